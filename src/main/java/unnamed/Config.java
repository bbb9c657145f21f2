package unnamed;

// Device and build switches; phone.Midlet fills the screen values before the root is built.
public final class Config
{
	public static boolean touchScreen;
	public static Rect screen;
	public static Point screenCenter;
	public static boolean soundSupported;
	static final boolean lite = false;
	static final boolean vipEnabled = false;
	static final boolean soundEnabled = true;
}
