package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// Shared UI sprites, random numbers, the sheet preload queue and the music.
public final class Cache
{
	public static final int NO_TEXT = -1;
	public static final Random random = new Random();
	/**
	 * Two instances of one file share the cached sheet but keep their own frame and position.
	 */
	public static AnimatedSprite uiSheet = new AnimatedSprite("interface.bin");
	public static AnimatedSprite icons = new AnimatedSprite("interface.bin");
	public static SoundBank soundBank = new SoundBank();

	private static final Vector pending = new Vector();
	private static int loaded;
	private static Image bigImage;

	public static int randomInt(int min, int max)
	{
		// For 2..5: nextInt % 4 falls in -3..3, abs gives 0..3, so the result is 2..5. If max <
		// min, the result is min.
		return max < min ? min : min + Math.abs(random.nextInt() % (max - min + 1));
	}

	public static void requestFile(String file)
	{
		// Duplicates are skipped so each file counts once in the progress.
		if (!pending.contains(file))
			pending.addElement(file);
	}

	public static void requestFiles(String[] files)
	{
		for (int i = 0; i < files.length; i++)
			requestFile(files[i]);
	}

	public static void clearPending()
	{
		pending.removeAllElements();
		loaded = 0;
	}

	// loads one pending sheet; returns the progress 0..100
	public static int loadPending()
	{
		// An empty queue reports 100 at once.
		if (loaded >= pending.size())
			return 100;
		// Constructing the sprite fills the sheet cache; the instance itself is thrown away. With
		// 4 files queued, the first call returns 25.
		new AnimatedSprite((String) pending.elementAt(loaded++));
		return loaded * 100 / pending.size();
	}

	public static void cleanup()
	{
		System.gc();
	}

	// keeps the latest off-screen buffer; a replaced one can be collected
	public static void trackImage(Image img)
	{
		bigImage = img;
	}
}
