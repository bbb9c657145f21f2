/*
 * Event of kind KIND_JUNGLE_FOUNTAIN built by Parts.build from the single file
 * jungle_fountain.bin, the same in every world, with a four-entry table and
 * ColorTable.spacesuitColor; loading clears needsRebuild and colorSet.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class JungleFountain extends Event
{
	public JungleFountain(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_JUNGLE_FOUNTAIN, owner, tileX, tileY, (byte) 2, (byte) 2);
	}

	protected final void buildParts()
	{
		Parts.build(this, "jungle_fountain.bin", new int[] {0, 1, 2, 3}, 2, false, ColorTable.spacesuitColor, 3);
	}

	public final void update(long dt)
	{
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		needsRebuild = false;
		colorSet = false;
	}
}
