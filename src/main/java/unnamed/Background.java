/*
 * The static helpers supply the shared margin and the fill colours for panels and for the
 * full-screen backdrop. An instance is an icon button. Its bounds take their size from the icon
 * frame's cell and setPosition moves them. tick tests InputRouter.tap against the bounds each
 * frame, and paintHud draws the icon with its frame's top-left corner at the bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// UI skin helpers (panel, backdrop, padding) and, as an instance, a tappable HUD icon button.
public final class Background
{
	private final AnimatedSprite icons;
	private final int frame;
	private final ActionListener listener;
	private final int command;
	public final Rect bounds;

	public Background(AnimatedSprite icons, int frame, ActionListener l, int cmd)
	{
		this.icons = icons;
		this.frame = frame;
		this.listener = l;
		this.command = cmd;
		// The hit area is the frame's own width and height, so it matches what paintHud draws.
		Rect cell = icons.getCell(frame);
		bounds = new Rect(0, 0, cell.width, cell.height);
	}

	public static int getMargin()
	{
		return 6;
	}

	public static void drawBackground(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(0x202850);
		g.fillRect(x, y, w, h);
		g.setColor(0x5060A0);
		g.drawRect(x, y, w - 1, h - 1);
	}

	public static void paint(Graphics g)
	{
		g.setColor(0x101020);
		g.fillRect(0, 0, Config.screen.width, Config.screen.height);
	}

	public final void setPosition(int x, int y)
	{
		bounds.x = x;
		bounds.y = y;
	}

	public final void tick(long dt)
	{
		TouchState tap = InputRouter.tap;
		// Half-open test: a tap on x == bounds.x + bounds.width is outside.
		if (tap.active && tap.position.x >= bounds.x && tap.position.x < bounds.x + bounds.width
				&& tap.position.y >= bounds.y && tap.position.y < bounds.y + bounds.height)
		{
			// The tap is consumed before the listener runs, and this button is passed as the
			// source so one listener can serve several buttons.
			tap.consume();
			listener.onAction(this, command);
		}
	}

	public final void paintHud(Graphics g)
	{
		Rect cell = icons.getCell(frame);
		icons.frame = frame;
		icons.flip = Sprite.TRANS_NONE;
		// cell.x and cell.y are minus the frame's anchor, so adding the anchor back puts the
		// frame's top-left corner at bounds.
		icons.position.x = bounds.x - cell.x;
		icons.position.y = bounds.y - cell.y;
		icons.paint(g);
	}
}
