package unnamed;

import javax.microedition.lcdui.Graphics;

// Passive text row of a Menu.
public final class Label2 extends Element
{
	private final Label label;
	private final int align;

	public Label2(Label label, int align)
	{
		super(null);
		this.label = label;
		this.align = align;
	}

	// replaces the whole text, keeping the label's icon sheet
	public final void setText(String s)
	{
		// Clearing tail also drops any prefix given to the Label constructor. dirty makes the menu
		// repaint.
		label.base = s;
		label.setText("");
		dirty = true;
	}

	public final void layout(int width)
	{
		bounds.width = width;
		label.setWidth(width);
		// The row height follows the text wrapped at the given width.
		bounds.height = label.getHeight();
	}

	protected final void paintContent(Graphics g, int x, int y)
	{
		label.paint(g, x + bounds.x, y + bounds.y, align);
	}
}
