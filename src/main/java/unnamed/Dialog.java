package unnamed;

import javax.microedition.lcdui.Graphics;

// Modal text box with up to two soft-key buttons; it takes all input while it is updated.
public final class Dialog
{
	private final TutorialBox buttons;
	private Label body;
	private boolean dirty = true;

	public Dialog(ActionListener l, int style)
	{
		buttons = new TutorialBox(l);
	}

	// replaces the body (callers re-send a countdown every second)
	public final void addLine(Label text)
	{
		body = text;
		// The text width leaves four margins. A 240 px screen with margin 6 gives 216 px.
		body.setWidth(Config.screen.width - (Background.getMargin() << 2));
		dirty = true;
	}

	public final void setLeftButton(Label text, int cmd)
	{
		buttons.setLeftButton(text, cmd);
		dirty = true;
	}

	public final void addOption(Label text, int cmd)
	{
		buttons.setRightButton(text, cmd);
		dirty = true;
	}

	public final void show()
	{
		dirty = true;
	}

	public final void update(long dt)
	{
		buttons.update();
		// After the buttons have run, leftover key and pointer input is discarded so nothing under
		// the dialog reacts.
		InputRouter.consumeKey();
		InputRouter.clearPointer();
	}

	public final boolean needsRepaint()
	{
		return dirty;
	}

	public final void paint(Graphics g)
	{
		int m = Background.getMargin();
		int w = Config.screen.width - (m << 1);
		int h = body.getHeight() + (m << 1);
		// The panel is centred vertically in the space above the button bar.
		int y = (Config.screen.height - TutorialBox.getHeight() - h) >> 1;
		Background.drawBackground(g, m, y, w, h);
		Borders.drawFrame(g, 0, m, y, w, h);
		body.paint(g, m << 1, y + m, 0);
		buttons.paint(g);
		// Cleared only after a full paint, so changes made before it still force one.
		dirty = false;
	}
}
