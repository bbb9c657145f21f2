package unnamed;

// One pointer event of the current frame.
public final class TouchState
{
	boolean active;
	final Point position = new Point();
	final Point delta = new Point();
	
	void consume()
	{
		active = false;
	}
}
