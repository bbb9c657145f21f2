/*
 * Wraps a Menu that has an empty Label title and adds one LabelWidget per entry, each with the
 * SELECT_LABEL caption and its own command. The Menu reports to this object. onAction records the
 * widget's index and forwards every command to the owner with this menu as the source, so the
 * owner can read getSelectedIndex inside its handler.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Untitled pop-up list "which object on this tile"; remembers which entry fired.
public final class IconPackMenu implements ActionListener
{
	private final ActionListener listener;
	private final Menu menu = new Menu(this, new Label());
	private int count;
	/**
	 * -1 until a LabelWidget fires; actions from other sources leave it unchanged.
	 */
	private int selected = -1;

	public IconPackMenu(ActionListener l)
	{
		listener = l;
	}

	public final void addItem(Label name, int cmd)
	{
		menu.add(new LabelWidget(name, 0, count++, new Label(Strings.SELECT_LABEL), cmd));
	}

	public final void setLeftCommand(int textId, int iconFrame, int cmd)
	{
		menu.setLeftCommand(textId, iconFrame, cmd);
	}

	public final void update(long dt)
	{
		menu.update(dt);
	}

	public final void paint(Graphics g)
	{
		menu.paint(g);
	}

	public final int getSelectedIndex()
	{
		return selected;
	}

	public final void onAction(Object source, int cmd)
	{
		if (source instanceof LabelWidget)
		{
			selected = ((LabelWidget) source).getIndex();
		}
		listener.onAction(this, cmd);
	}
}
