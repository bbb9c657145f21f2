/*
 * Holds three captions and commands in slots 0 (left), 1 (centre) and 2 (right), where -1 means no
 * command. update picks at most one slot per call and sends its command to the listener. paint
 * draws a bar of getHeight pixels along the bottom edge with each set caption.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Soft-key bar at the bottom of the screen: left, centre and right captions with their commands.
public final class TutorialBox
{
	private static final int[] ALIGN = {1, 0, 2};

	private final ActionListener listener;
	private final Label[] captions = new Label[3];
	private final int[] commands = {-1, -1, -1};

	public TutorialBox(ActionListener l)
	{
		listener = l;
	}

	public final void setLeftButton(Label text, int cmd)
	{
		captions[0] = text;
		commands[0] = cmd;
	}

	public final void setCenterButton(Label text, int cmd)
	{
		captions[1] = text;
		commands[1] = cmd;
	}

	public final void setRightButton(Label text, int cmd)
	{
		captions[2] = text;
		commands[2] = cmd;
	}

	public static int getHeight()
	{
		// Font height plus 2 pixels above and below the caption, matching the y + 2 used in paint.
		return Label.font.getHeight() + 4;
	}

	public final void update()
	{
		int button = -1;
		TouchState tap = InputRouter.tap;
		// Checked in order: key -6, key -7, a tap inside the bar, then fire; the first match wins.
		if (InputRouter.keyPressed && InputRouter.lastKey == -6)
		{
			button = 0;
		}
		else if (InputRouter.keyPressed && InputRouter.lastKey == -7)
		{
			button = 2;
		}
		else if (tap.active && tap.position.y >= Config.screen.height - getHeight())
		{
			// The bar splits into thirds: on a 240-pixel-wide screen x = 100 gives 100 * 3 / 240 =
			// 1, the centre slot.
			button = tap.position.x * 3 / Config.screen.width;
		}
		else if (InputRouter.keyPressed && InputRouter.fire)
		{
			button = 1;
		}
		// A slot without a command does nothing and leaves the key and the tap unconsumed.
		if (button >= 0 && commands[button] != -1)
		{
			// fire stays readable after the centre command: GameScreen2 also opens the party info with it
			if (button != 1)
			{
				InputRouter.consumeKey();
				tap.consume();
			}
			listener.onAction(this, commands[button]);
		}
	}

	public final void paint(Graphics g)
	{
		int w = Config.screen.width;
		int h = getHeight();
		int y = Config.screen.height - h;
		Background.drawBackground(g, 0, y, w, h);
		g.setColor(BorderStyle.colors[0]);
		g.fillRect(0, y, w, 1);
		// Caption anchors are 2 pixels in from the left, the screen centre and 2 pixels in from
		// the right, each paired with the ALIGN entry of its slot.
		int[] x = {2, w >> 1, w - 2};
		for (int i = 0; i < 3; i++)
		{
			if (captions[i] != null)
			{
				captions[i].paint(g, x[i], y + 2, ALIGN[i]);
			}
		}
	}
}
