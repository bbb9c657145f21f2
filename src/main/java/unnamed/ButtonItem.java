/*
 * layout takes the whole width offered and the frame's height. paintContent centres the frame
 * horizontally in those bounds and turns the cell's anchor offset back into a sprite position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Passive header picture: one frame of a sprite sheet, centred.
public final class ButtonItem extends Element
{
	private final AnimatedSprite icon;
	private final Rect cell;

	public ButtonItem(String spriteFile, int frame)
	{
		super(null);
		icon = new AnimatedSprite(spriteFile);
		icon.frame = frame;
		cell = icon.getCell(frame);
	}

	public final void layout(int width)
	{
		bounds.width = width;
		bounds.height = cell.height;
	}

	protected final void paintContent(Graphics g, int x, int y)
	{
		// With a width of 100, a cell width of 40 and cell.x of -20, the sprite x is 30 + 20 = 50
		// past the left edge, so the frame spans 30..70.
		icon.position.x = x + bounds.x + ((bounds.width - cell.width) >> 1) - cell.x;
		icon.position.y = y + bounds.y - cell.y;
		icon.paint(g);
	}
}
