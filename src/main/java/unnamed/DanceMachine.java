/*
 * A 2 by 2 item whose look follows its level: buildParts passes 1 + level and a colour code chosen
 * by level to Parts.build. The Variantable methods report no next level, a zero cost and duration,
 * and no icons. advanceLevel still bumps the level and rebuilds when it is called. The level is
 * saved after Event's state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DanceMachine extends Event implements Variantable
{
	private int level;

	public DanceMachine(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_DANCE_MACHINE, owner, tileX, tileY, (byte) 2, (byte) 2);
	}

	protected final void buildParts()
	{
		// Levels 0 and 1 use their own colour code, and any level of 2 or more uses hookahLevel2:
		// level 3 gives frame value 4 with the level-2 colour.
		Parts.build(this, "universal_dance_machine.bin", new int[] {1 + level, 0, 0, 0}, 2, false, level == 0 ? ColorTable.hookahLevel0 : (level == 1 ? ColorTable.hookahLevel1 : ColorTable.hookahLevel2), 2);
	}

	public final void update(long dt)
	{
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
		// The old parts are cleared before the increment and invalidate follows it, so the next
		// build uses the new level.
		clearParts();
		level++;
		invalidate();
	}

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		out.writeInt(level);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		level = in.readInt();
		// Both Event flags are cleared after super.readState, so they end false whatever the Event
		// record restored.
		needsRebuild = false;
		colorSet = false;
	}
}
