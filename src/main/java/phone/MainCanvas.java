/*
 * A worker thread started by start runs run() until stop clears running, and stop joins it. Each
 * pass measures the time since the previous pass and hands it to InputRouter.beginFrame and then
 * Midlet.root.update. It repaints synchronously only when the root asks for it. Key and pointer
 * callbacks arrive on the system event thread and go straight to InputRouter, so the router is
 * shared by both threads. When the root reports closed, the loop saves, ends itself and asks the
 * MIDlet to be destroyed.
 */
package phone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.InputRouter;

// Full-screen game canvas: feeds input to InputRouter and runs the 50 ms main loop.
public final class MainCanvas extends Canvas implements Runnable
{
	private static final long FRAME_TIME = 50;
	
	/**
	 * Volatile so that the loop thread sees the false written by stop() on another thread and
	 * leaves its while loop.
	 */
	private volatile boolean running;
	private Thread thread;
	
	final void start()
	{
		running = true;
		thread = new Thread(this);
		thread.start();
	}
	
	final void stop()
	{
		running = false;
		if (thread == null)
			return;
		try
		{
			// Waiting for the loop to finish its current pass means a saveState called right after
			// stop() never runs alongside an update.
			thread.join();
		}
		catch (InterruptedException e) { }
		thread = null;
	}
	
	public void run()
	{
		long last = System.currentTimeMillis();
		while (running)
		{
			long start = System.currentTimeMillis();
			long deltaTime = start - last;
			last = start;
			InputRouter.beginFrame(deltaTime);
			Midlet.root.update(deltaTime);
			if (Midlet.root.closed)
			{
				Midlet.saveState();
				running = false;
				Midlet.midlet.notifyDestroyed();
				return;
			}
			if (Midlet.root.needsRepaint())
			{
				repaint();
				serviceRepaints();
			}
			try
			{
				// Sleeps for the rest of the 50 ms frame: a pass that took 30 ms sleeps 20 ms. A
				// pass that took 70 ms gives -20, which is raised to 1 ms, so the loop always
				// yields at least briefly.
				Thread.sleep(Math.max(1, FRAME_TIME - (System.currentTimeMillis() - start)));
			}
			catch (InterruptedException e) { }
		}
	}
	
	protected void paint(Graphics g)
	{
		if (Midlet.root != null)
			Midlet.root.paint(g);
	}
	
	private int action(int keyCode)
	{
		try
		{
			// getGameAction throws IllegalArgumentException for a key code that is not valid on
			// the device, and 0 then stands for "no game action".
			return getGameAction(keyCode);
		}
		catch (IllegalArgumentException e)
		{
			return 0;
		}
	}
	
	protected void keyPressed(int keyCode)
	{
		InputRouter.pressKey(keyCode, action(keyCode));
	}
	
	protected void keyRepeated(int keyCode)
	{
		InputRouter.pressKey(keyCode, action(keyCode));
	}
	
	protected void keyReleased(int keyCode)
	{
		InputRouter.releaseKey(keyCode, action(keyCode));
	}
	
	protected void pointerPressed(int x, int y)
	{
		InputRouter.pressPointer(x, y);
	}
	
	protected void pointerDragged(int x, int y)
	{
		InputRouter.dragPointer(x, y);
	}
	
	protected void pointerReleased(int x, int y)
	{
		InputRouter.releasePointer(x, y);
	}
	
	protected void showNotify()
	{
		repaint();
	}
}
