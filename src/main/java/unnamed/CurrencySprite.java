/*
 * Draws only a currency label from an item whose own sprite file is empty, and only when
 * constructed visible.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CurrencySprite extends Item
{
	public Label label;
	private boolean visible;
	public long elapsed;
	
	public CurrencySprite(int slot, byte x, byte y, boolean visible)
	{
		super(slot, x, y, "empty.bin", 0, 0, 0, 0);
		label = new Label(-1, "currency.bin");
		this.visible = visible;
	}
	
	public final void update(long elapsed) { this.elapsed += elapsed; }
	
	public final void paint(Graphics g, int x, int y)
	{
		// The label is centred 12 pixels right of x and 81 pixels (96 - 12 - 3) above y.
		if (visible)
			label.paint(
					g, x + 12,
					y - 96 + 12 + 3,
					Graphics.HCENTER);
	}
}
