/*
 * Sheets are parsed once per file name and cached statically, so all instances from one file share
 * the image, the frame table and the animation table. Per instance there is only the frame, flip,
 * position and animation progress. A sheet file holds an image resource name, then a frame count
 * with six shorts per frame, then an animation count where each animation is a loop byte, a step
 * count and (frame, ms) pairs. Callers either set frame directly or start an animation with
 * setAnimation and advance it with update. paint then draws the current frame anchored at
 * position.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import phone.Midlet;

// One drawable instance of a .bin sprite sheet: frame, mirror flag, position and the running animation.
public final class AnimatedSprite
{
	/**
	 * Keyed by file name and never cleared, so a sheet stays loaded once any instance (or
	 * Cache.loadPending) has created it.
	 */
	private static final Hashtable sheets = new Hashtable();

	public int frame;
	public int flip;
	public final Point position = new Point();

	private final Image image;
	// per frame: x, y, w, h, ax, ay
	private final short[] cells;
	// per animation: loop flag, then (frame, ms) per step
	private final short[][] anims;
	private int animation = -1;
	private int step;
	private long elapsed;
	private boolean finished = true;

	public AnimatedSprite(String file)
	{
		Object[] sheet = (Object[]) sheets.get(file);
		if (sheet == null)
		{
			sheet = load(file);
			sheets.put(file, sheet);
		}
		image = (Image) sheet[0];
		cells = (short[]) sheet[1];
		anims = (short[][]) sheet[2];
	}

	private static Object[] load(String file)
	{
		// Defaults kept if reading fails: no image, no frames and no animations, which makes paint
		// fall back to grey placeholder boxes.
		Object[] sheet = {null, new short[0], new short[0][]};
		try
		{
			DataInputStream in = new DataInputStream(Midlet.openResource(file));
			String imageName = in.readUTF();
			short[] cells = new short[in.readShort() * 6];
			for (int i = 0; i < cells.length; i++)
				cells[i] = in.readShort();
			short[][] anims = new short[in.readShort()][];
			for (int a = 0; a < anims.length; a++)
			{
				byte loop = in.readByte();
				// Room for the loop flag plus two shorts per step: 3 steps give 7 shorts, with the
				// loop flag at 0 and (frame, ms) pairs at 1-2, 3-4 and 5-6.
				anims[a] = new short[1 + in.readShort() * 2];
				anims[a][0] = loop;
				for (int i = 1; i < anims[a].length; i++)
					anims[a][i] = in.readShort();
			}
			in.close();
			sheet[1] = cells;
			sheet[2] = anims;
			// An empty image name yields a sheet with frame geometry but no picture, so paint
			// draws outlines with the frame sizes.
			if (imageName.length() > 0)
			{
				in = new DataInputStream(Midlet.openResource(imageName));
				sheet[0] = Image.createImage(in);
				in.close();
			}
		}
		catch (Exception e)
		{
		}
		return sheet;
	}

	public final Rect getCell(int frameIndex)
	{
		int c = frameIndex * 6;
		if (frameIndex < 0 || c >= cells.length)
			return new Rect(0, 0, 16, 16);
		// Returns the frame relative to its anchor: an anchor of (8, 20) and a size of 16x24 give
		// Rect(-8, -20, 16, 24). An unknown index gives a 16x16 box at the anchor.
		return new Rect(-cells[c + 4], -cells[c + 5], cells[c + 2], cells[c + 3]);
	}

	public final void paint(Graphics g)
	{
		int c = frame * 6;
		boolean known = frame >= 0 && c < cells.length;
		int w = known ? cells[c + 2] : 16;
		int h = known ? cells[c + 3] : 16;
		int ax = known ? cells[c + 4] : 0;
		// When mirrored, the anchor is measured from the right edge: with w 16 and ax 4, left is
		// position.x - 11 instead of position.x - 4.
		int left = position.x - (flip == Sprite.TRANS_MIRROR ? w - 1 - ax : ax);
		int top = position.y - (known ? cells[c + 5] : 0);
		if (known && image != null)
			ImagePainter.drawRegion(g, image, cells[c], cells[c + 1], w, h, flip, left, top, Graphics.TOP | Graphics.LEFT);
		else
		{
			g.setColor(0x808080);
			g.drawRect(left, top, w - 1, h - 1);
		}
	}

	public final void setAnimation(int anim)
	{
		animation = anim;
		restartAnimation();
	}

	public final boolean isPlaying(int anim)
	{
		return animation == anim;
	}

	public final void restartAnimation()
	{
		step = 0;
		elapsed = 0;
		// An index outside the table, including -1, leaves the sprite finished and does not touch
		// frame.
		finished = animation < 0 || animation >= anims.length;
		if (!finished)
			frame = anims[animation][1];
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final void update(long dtMs)
	{
		if (finished)
			return;
		short[] a = anims[animation];
		elapsed += dtMs;
		// a[step * 2 + 2] is the duration of the current step; a large dt can pass through several
		// steps in one call.
		while (!finished && elapsed >= a[step * 2 + 2])
		{
			elapsed -= a[step * 2 + 2];
			// With a.length 7 (3 steps), moving to step 3 gives 7, which is not below 7, so the
			// end of the sequence has been reached.
			if (++step * 2 + 1 < a.length)
				continue;
			if (a[0] == 0)
			{
				// A one-shot animation stays on its last step; a looping one wraps to step 0 and
				// keeps using up the leftover time.
				step--;
				finished = true;
			}
			else
				step = 0;
		}
		frame = a[step * 2 + 1];
	}
}
