/*
 * Queues Label messages and shows one at a time across the top of the screen for three seconds
 * each. show only enqueues. When nothing is shown, onUpdate takes the oldest message and fits its
 * width to the screen; on later frames it adds up frame time until SHOW_TIME, then clears the
 * message so the next one can follow. start empties both the queue and the current message, and
 * every change asks for a repaint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Global notification overlay: shows queued messages one at a time at the top of the screen.
final class Engine extends TimedAnimation
{
	private static final long SHOW_TIME = 3000;
	
	private static Engine instance;
	
	private final Vector queue = new Vector();
	private Label message;
	private long shownTime;
	
	public static Engine getInstance()
	{
		if (instance == null)
			instance = new Engine();
		return instance;
	}
	
	public static boolean hasOverlay()
	{
		return instance.message != null;
	}
	
	public final void show(Label message)
	{
		queue.addElement(message);
	}
	
	public final void start()
	{
		queue.removeAllElements();
		message = null;
		jumpTo(0);
	}
	
	protected final void onUpdate(long deltaTime)
	{
		if (message == null)
		{
			if (queue.isEmpty())
				return;
			message = (Label) queue.elementAt(0);
			queue.removeElementAt(0);
			// Wraps inside one margin per side: a 240-pixel screen with margin 4 gives a wrap
			// width of 232.
			message.setWidth(Config.screen.width - (Background.getMargin() << 1));
			shownTime = 0;
			requestRepaint();
		}
		else
		{
			shownTime += deltaTime;
			if (shownTime >= SHOW_TIME)
			{
				message = null;
				requestRepaint();
			}
		}
	}
	
	protected final void paint(Graphics g)
	{
		int margin = Background.getMargin();
		int height = message.getHeight() + (margin << 1);
		Background.drawBackground(g, 0, 0, Config.screen.width, height);
		Borders.drawFrame(g, 0, 0, 0, Config.screen.width, height);
		message.paint(g, margin, margin, 0);
	}
}
