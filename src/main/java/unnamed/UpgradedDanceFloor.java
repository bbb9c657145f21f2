/*
 * A 3 by 4 dance floor that toggle mirrors and whose parts Parts.dance draws from its level. It
 * reports no next level, zero cost and duration, and no icons, yet advanceLevel still raises the
 * level and rebuilds. Level and mirror flag are saved and read back in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UpgradedDanceFloor extends Event implements Stageable, Variantable
{
	private boolean flipped;
	private int level;

	public UpgradedDanceFloor(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_UPGRADED_DANCE_FLOOR, owner, tileX, tileY, (byte) 3, (byte) 4);
	}

	protected final void buildParts()
	{
		Parts.dance(this, level, 12, flipped);
	}

	public final void update(long dt)
	{
	}

	public final void toggle()
	{
		clearParts();
		flipped = !flipped;
		invalidate();
	}

	public final int getLevel()
	{
		return level;
	}

	// no Balance table gives this kind an upgrade price or time, so it has no level to reach
	public final boolean hasNextLevel()
	{
		return false;
	}

	public final int getCost()
	{
		return 0;
	}

	public final int getDuration()
	{
		return 0;
	}

	public final AnimatedSprite createNextLevelIcon()
	{
		return null;
	}

	public final AnimatedSprite createLevelIcon()
	{
		return null;
	}

	public final void advanceLevel()
	{
		// As in toggle, parts are dropped before the change and invalidated after it, so the next
		// build draws the new level.
		clearParts();
		level++;
		invalidate();
	}

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		out.writeInt(level);
		out.writeBoolean(flipped);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		level = in.readInt();
		flipped = in.readBoolean();
		needsRebuild = false;
		colorSet = false;
	}
}
