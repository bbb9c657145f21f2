package unnamed;

import javax.microedition.lcdui.Graphics;

// Base of every screen: state id, closed flag, repaint request, start/tick/paint protocol.
public abstract class TimedAnimation
{
	protected int currentFrame;
	protected int previousFrame;
	protected boolean frameChanged;
	public boolean looping;
	private boolean repaint;
	private int changes;
	
	protected TimedAnimation()
	{
		currentFrame = previousFrame = -1;
		repaint = true;
	}
	
	protected final void jumpTo(int state)
	{
		setTarget(state);
		looping = false;
	}
	
	protected final void setTarget(int state)
	{
		previousFrame = currentFrame;
		currentFrame = state;
		frameChanged = true;
		changes++;
		repaint = true;
	}
	
	protected final void requestRepaint()
	{
		repaint = true;
	}
	
	public final boolean needsRepaint()
	{
		boolean result = repaint;
		repaint = false;
		return result;
	}
	
	public final void update(long deltaTime)
	{
		int count = changes;
		onUpdate(deltaTime);
		if (count == changes)
			frameChanged = false;
	}
	
	protected abstract void onUpdate(long deltaTime);
	
	protected abstract void paint(Graphics g);
	
	public abstract void onFrameChanged();
}
