/*
 * 3x3 entity built from jungle_pool.bin. Unless its color is set or locked, the four parts given 2
 * in the table (0, 2, 6 and 8) take the highlight color. Loading clears needsRebuild and colorSet
 * after the base fields are read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class JunglePool extends Event
{
	public JunglePool(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_JUNGLE_POOL, owner, tileX, tileY, (byte) 3, (byte) 3);
	}

	protected final void buildParts()
	{
		Parts.build(this, "jungle_pool.bin", new int[] {2, 0, 2, 0, 1, 0, 2, 0, 2}, 3, false, ColorTable.highlight, 9);
		if (!colorSet && !colorLocked)
		{
			parts[0].color = parts[2].color = parts[6].color = parts[8].color = ColorTable.highlight;
		}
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
