/*
 * Event of kind KIND_EQUIPMENT whose parts Parts.machine makes from the owner world's sprite file;
 * update does nothing.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class Equipment extends Event
{
	public Equipment(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_EQUIPMENT, owner, tileX, tileY, (byte) 3, (byte) 3);
	}

	protected final void buildParts()
	{
		Parts.machine(this, Strings.EQUIPMENT_SPRITES[owner.worldIndex]);
	}

	public final void update(long dt)
	{
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		// The inherited load runs first, then needsRebuild and colorSet are cleared whatever the
		// saved data set.
		super.readState(in, version);
		needsRebuild = false;
		colorSet = false;
	}
}
