/*
 * Lists each scene by its title. Picking a scene records its index, opens the scene if it is not
 * open yet and closes this screen; Back closes it with chosen at -1. The owner reads the result
 * through hasChoice and getChoice once closed is set. Each start resets chosen and rebuilds the
 * menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Club selection screen of the root.
final class SequenceScreen extends TimedAnimation implements ActionListener
{
	private static final int CMD_BACK = 0;
	private static final int CMD_PICK = 1;
	
	private GameScreen2[] scenes;
	private Menu menu;
	private int chosen;
	
	SequenceScreen(GameScreen2[] scenes)
	{
		this.scenes = scenes;
	}
	
	public final void start()
	{
		chosen = -1;
		menu = new Menu(this, new Label(Strings.MENU));
		menu.setLeftCommand(Strings.BACK_LABEL, 42, CMD_BACK);
		for (int i = 0; i < scenes.length; i++)
			menu.add(new LabelWidget(new Label(scenes[i].getTitle()), 0, i, new Label(Strings.SELECT_LABEL), CMD_PICK));
		menu.build();
		jumpTo(0);
	}
	
	protected final void onUpdate(long deltaTime)
	{
		menu.update(deltaTime);
		if (menu.needsRepaint())
			requestRepaint();
	}
	
	final boolean hasChoice()
	{
		return chosen >= 0;
	}
	
	final int getChoice()
	{
		return chosen;
	}
	
	public final void onAction(Object source, int code)
	{
		if (code == CMD_PICK)
		{
			// The widget's index is the scene index passed in when its row was added in start.
			chosen = ((LabelWidget) source).getIndex();
			if (!scenes[chosen].isOpened())
				scenes[chosen].open();
		}
		else
			chosen = -1;
		closed = true;
	}
	
	protected final void paint(Graphics g)
	{
		Background.paint(g);
		menu.paint(g);
	}
}
