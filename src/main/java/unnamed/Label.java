/*
 * Text is kept as base plus tail: setText replaces only the tail, while append folds both into
 * base together with the new text. Lines are laid out lazily and cached until the text or the
 * width changes, and height, width and paint all lay out first. Measuring calls drawLine with no
 * Graphics, so icon widths count too. Icon sheets are loaded once per file and shared by every
 * Label that names that file.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// Wrappable text: '^' breaks a line, '&N' draws frame N of the icon sheet inline.
public final class Label
{
	static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private static final Hashtable sheets = new Hashtable();

	String base;
	private String tail = "";
	private AnimatedSprite icons;
	private int wrapWidth;
	private Vector lines;
	private int widest;

	public Label()
	{
		this("");
	}

	public Label(int textId)
	{
		this(Strings.getText(textId), null);
	}

	public Label(int textId, String iconFile)
	{
		this(Strings.getText(textId), iconFile);
	}

	public Label(int textId, String text, String iconFile)
	{
		this(Strings.getText(textId) + text, iconFile);
	}

	public Label(String text)
	{
		this(text, null);
	}

	public Label(String text, String iconFile)
	{
		base = text;
		if (iconFile != null)
		{
			icons = (AnimatedSprite) sheets.get(iconFile);
			if (icons == null)
			{
				icons = new AnimatedSprite(iconFile);
				sheets.put(iconFile, icons);
			}
		}
	}

	public final void setText(String s)
	{
		tail = s;
		lines = null;
	}

	public final void append(Label other)
	{
		append(other.toString());
	}

	public final void append(String s)
	{
		base = base + tail + s;
		setText("");
	}

	public final void setWidth(int w)
	{
		wrapWidth = w;
		lines = null;
	}

	public final int getWidth()
	{
		layout();
		return widest;
	}

	public final int getHeight()
	{
		layout();
		// Height is the line count times the font height: three lines at font height 14 give 42.
		return lines.size() * font.getHeight();
	}

	public final void paint(Graphics g, int x, int y, int align)
	{
		layout();
		g.setFont(font);
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.elementAt(i);
			int left = x;
			// Align 1 is left, 0 centres and any other value is flush right; a 60-pixel line in
			// width 100 shifts by 20 or by 40.
			if (align != 1)
			{
				int free = wrapWidth - drawLine(null, line, 0, 0);
				left += align == 0 ? free >> 1 : free;
			}
			drawLine(g, line, left, y + i * font.getHeight());
		}
	}

	public final String toString()
	{
		return base + tail;
	}

	// Greedy word wrap of every '^' paragraph; a width of 0 wraps nothing.
	private void layout()
	{
		if (lines != null)
		{
			return;
		}
		lines = new Vector();
		widest = 0;
		String s = toString();
		int from = 0;
		// '<=' yields a final line even when it is empty: '' gives one empty line, and 'a^' gives
		// 'a' and ''.
		while (from <= s.length())
		{
			int end = s.indexOf('^', from);
			if (end < 0)
			{
				end = s.length();
			}
			int start = from;
			int cut = -1;
			int pos = from;
			while (true)
			{
				int next = s.indexOf(' ', pos);
				if (next < 0 || next > end)
				{
					next = end;
				}
				// Breaks only after a space has been seen, so a single word wider than wrapWidth
				// stays whole. For 'aa bb cc' where only 'aa bb' fits, adding the third word
				// overflows, so 'aa bb' is emitted and 'cc' follows from the next start.
				if (wrapWidth > 0 && cut >= 0 && drawLine(null, s.substring(start, next), 0, 0) > wrapWidth)
				{
					addLine(s.substring(start, cut));
					start = cut + 1;
					cut = -1;
					continue;
				}
				if (next == end)
				{
					addLine(s.substring(start, end));
					break;
				}
				cut = next;
				pos = next + 1;
			}
			from = end + 1;
		}
	}

	private void addLine(String line)
	{
		lines.addElement(line);
		widest = Math.max(widest, drawLine(null, line, 0, 0));
	}

	// Draws one line at (x, y) when g is set; returns its width either way.
	private int drawLine(Graphics g, String s, int x, int y)
	{
		int start = x;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '&' && i + 1 < s.length() && Character.isDigit(s.charAt(i + 1)))
			{
				// Only one digit is read, so frames 0 to 9; an '&' that is not before a digit is
				// drawn as a plain character.
				int frame = s.charAt(++i) - '0';
				if (icons != null)
				{
					Rect cell = icons.getCell(frame);
					if (g != null)
					{
						icons.frame = frame;
						icons.flip = Sprite.TRANS_NONE;
						// Subtracting the cell origin puts the cell's top-left at x and at a
						// vertically centred y; a 10-pixel cell in 14-pixel text sits 2 pixels
						// down.
						icons.position.x = x - cell.x;
						icons.position.y = y + ((font.getHeight() - cell.height) >> 1) - cell.y;
						icons.paint(g);
					}
					x += cell.width;
				}
			}
			else
			{
				if (g != null)
				{
					g.setColor(0xFFFFFF);
					g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
				}
				x += font.charWidth(c);
			}
		}
		return x - start;
	}
}
