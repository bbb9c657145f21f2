/*
 * Mutable x/y pair; the copy constructor and set copy both fields, and clear resets them to 0, 0.
 */
package unnamed;

// A pixel or tile position.
public final class Point
{
	public int x;
	public int y;

	public Point()
	{
	}

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public Point(Point p)
	{
		set(p);
	}

	public final void set(Point p)
	{
		x = p.x;
		y = p.y;
	}

	public final void clear()
	{
		x = 0;
		y = 0;
	}
}
