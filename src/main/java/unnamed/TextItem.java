package unnamed;

import javax.microedition.lcdui.Graphics;

// Passive row: an icon frame on the left, wrapped text beside it.
public final class TextItem extends Element
{
	private final AnimatedSprite icon;
	private Rect cell;
	private final Label label;
	private final int align;

	public TextItem(String spriteFile, int frame, Label text, int align)
	{
		this(new AnimatedSprite(spriteFile), text, align);
		// The delegate took the cell of the sprite's previous frame, so the cell is read again
		// once the frame is set.
		icon.frame = frame;
		cell = icon.getCell(frame);
	}

	// a sprite with its frame set, such as an upgradable entity's level icon
	public TextItem(AnimatedSprite sprite, Label text, int align)
	{
		super(null);
		icon = sprite;
		cell = icon.getCell(icon.frame);
		label = text;
		this.align = align;
	}

	// replaces the whole text, keeping the label's icon sheet
	public final void setText(String s)
	{
		label.base = s;
		label.setText("");
		dirty = true;
	}

	public final void layout(int width)
	{
		bounds.width = width;
		// The text gets what the cell and one margin leave, e.g. 176 - 20 - 4 = 152.
		label.setWidth(width - cell.width - Background.getMargin());
		bounds.height = Math.max(cell.height, label.getHeight());
	}

	protected final void paintContent(Graphics g, int x, int y)
	{
		x += bounds.x;
		y += bounds.y;
		// Cell offsets are subtracted so the frame itself starts at x.
		icon.position.x = x - cell.x;
		icon.position.y = y + ((bounds.height - cell.height) >> 1) - cell.y;
		icon.paint(g);
		label.paint(g, x + cell.width + Background.getMargin(), y + ((bounds.height - label.getHeight()) >> 1), align);
	}
}
