/*
 * Shows one element of items at a time, centred between two arrows drawn from frame 50 of the
 * shared UI sheet. Left/right keys, or a tap on either half, step index with wrap-around and send
 * changeCmd; the fire key sends fireCmd. A command of -1 is not sent. layout and paint treat a
 * Label element as text and any other element as an AnimatedSprite.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// Focusable left/right chooser between arrows: pictures here, texts in OptionList.
public class Selector extends Element
{
	final Vector items = new Vector();
	/**
	 * Position of the shown element in items. change keeps it within 0 to size-1, and painting
	 * needs at least one item.
	 */
	int index;
	private final int changeCmd;
	private final int fireCmd;

	public Selector(int changeCmd, Label caption, int fireCmd)
	{
		super(caption);
		this.changeCmd = changeCmd;
		this.fireCmd = fireCmd;
		focusable = true;
	}

	public final void add(AnimatedSprite item, boolean flag)
	{
		items.addElement(item);
	}

	public final int getSelectedIndex()
	{
		return index;
	}

	public final void layout(int width)
	{
		bounds.width = width;
		// Starts at twice the background margin and grows to the tallest element; Labels are
		// wrapped to the width left between the two arrows.
		bounds.height = Background.getMargin() << 1;
		for (int i = 0; i < items.size(); i++)
		{
			Object item = items.elementAt(i);
			int h;
			if (item instanceof Label)
			{
				((Label) item).setWidth(width - (arrowWidth() << 1));
				h = ((Label) item).getHeight();
			}
			else
			{
				AnimatedSprite sprite = (AnimatedSprite) item;
				h = sprite.getCell(sprite.frame).height;
			}
			bounds.height = Math.max(bounds.height, h);
		}
	}

	public final void onTouch(ActionListener l, int x, int y)
	{
		if (hitTest(InputRouter.pointer, x, y))
		{
			// Subtracting the parent offset x makes the pointer position local. A tap left of the
			// bounds' centre steps back; any other tap steps forward.
			change(l, InputRouter.pointer.position.x - x < bounds.x + (bounds.width >> 1) ? -1 : 1);
			InputRouter.pointer.consume();
		}
	}

	public final void handleKeys(ActionListener l)
	{
		if (InputRouter.leftPressed || InputRouter.rightPressed)
		{
			change(l, InputRouter.leftPressed ? -1 : 1);
		}
		else if (InputRouter.fire && fireCmd != -1)
		{
			InputRouter.consumeKey();
			l.onAction(this, fireCmd);
		}
	}

	private void change(ActionListener l, int dir)
	{
		InputRouter.consumeKey();
		// Adding size before the modulo keeps the index non-negative: with 3 items, stepping back
		// from 0 gives (0 - 1 + 3) % 3 = 2.
		index = (index + dir + items.size()) % items.size();
		dirty = true;
		if (changeCmd != -1)
		{
			l.onAction(this, changeCmd);
		}
	}

	protected final void paintContent(Graphics g, int x, int y)
	{
		x += bounds.x;
		y += bounds.y;
		int arrow = arrowWidth();
		Background.drawBackground(g, x, y, bounds.width, bounds.height);
		Object item = items.elementAt(index);
		if (item instanceof Label)
		{
			Label label = (Label) item;
			label.paint(g, x + arrow, y + ((bounds.height - label.getHeight()) >> 1), 0);
		}
		else
		{
			AnimatedSprite sprite = (AnimatedSprite) item;
			Rect cell = sprite.getCell(sprite.frame);
			sprite.position.x = x + ((bounds.width - cell.width) >> 1) - cell.x;
			sprite.position.y = y + ((bounds.height - cell.height) >> 1) - cell.y;
			sprite.paint(g);
		}
		AnimatedSprite sprite = Cache.uiSheet;
		sprite.frame = 50;
		sprite.flip = Sprite.TRANS_MIRROR;
		// The mirrored arrow goes at the left edge and the plain one at the right edge. flip is
		// reset so the shared sheet is not left mirrored for its other users.
		sprite.position.x = x + arrow - 1;
		sprite.position.y = y + (bounds.height >> 1);
		sprite.paint(g);
		sprite.flip = Sprite.TRANS_NONE;
		sprite.position.x = x + bounds.width - arrow;
		sprite.paint(g);
	}

	final void paintOverlay(Graphics g, int x, int y)
	{
		Borders.drawFrame(g, 0, bounds.x + x, bounds.y + y, bounds.width, bounds.height);
	}

	private static int arrowWidth()
	{
		return Cache.uiSheet.getCell(50).width;
	}
}
