/*
 * Screens run a state machine here: setState records the previous and new state, counts the change
 * and asks for a repaint. update runs the subclass's onUpdate and clears stateChanged only when
 * that tick made no new change, so a state entered during onUpdate stays flagged into the next
 * tick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Base of every screen: state id, closed flag, repaint request, start/tick/paint protocol.
public abstract class TimedAnimation
{
	protected int currentState;
	protected int previousState;
	protected boolean stateChanged;
	public boolean closed;
	private boolean repaint;
	private int changes;
	
	protected TimedAnimation()
	{
		currentState = previousState = -1;
		repaint = true;
	}
	
	protected final void jumpTo(int state)
	{
		setState(state);
		closed = false;
	}
	
	protected final void setState(int state)
	{
		previousState = currentState;
		currentState = state;
		stateChanged = true;
		changes++;
		repaint = true;
	}
	
	protected final void requestRepaint()
	{
		repaint = true;
	}
	
	public final boolean needsRepaint()
	{
		// Reading the flag clears it, so each request yields one paint.
		boolean result = repaint;
		repaint = false;
		return result;
	}
	
	public final void update(long deltaTime)
	{
		int count = changes;
		onUpdate(deltaTime);
		if (count == changes)
			stateChanged = false;
	}
	
	protected abstract void onUpdate(long deltaTime);
	
	protected abstract void paint(Graphics g);
	
	public abstract void start();
}
