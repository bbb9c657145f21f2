/*
 * Draws a 2-pixel line in the first border colour, centred in a 6-pixel-high row that spans the
 * width given to layout.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Passive horizontal separator between groups of rows.
public final class ProgressBar extends Element
{
	public ProgressBar()
	{
		super(null);
	}

	public final void layout(int width)
	{
		bounds.width = width;
		bounds.height = 6;
	}

	protected final void paintContent(Graphics g, int x, int y)
	{
		g.setColor(BorderStyle.colors[0]);
		g.fillRect(x + bounds.x, y + bounds.y + 2, bounds.width, 2);
	}
}
