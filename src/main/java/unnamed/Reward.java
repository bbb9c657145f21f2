package unnamed;

// Geometry helpers: inclusive hit test and point interpolation
public final class Reward
{
	public static boolean contains(Point p, Rect r)
	{
		return p.x >= r.x && p.x <= r.x + r.width && p.y >= r.y && p.y <= r.y + r.height;
	}

	public static Point interpolate(Point a, Point b, long parts, long part)
	{
		return new Point((int) (a.x + (b.x - a.x) * part / parts), (int) (a.y + (b.y - a.y) * part / parts));
	}
}
