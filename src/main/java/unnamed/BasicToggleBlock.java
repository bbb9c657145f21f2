/*
 * A 2 by 3 tile item whose only own state is a flipped flag. toggle clears the parts, flips the
 * flag and calls invalidate; buildParts hands the flag to Parts.build along with the owner world's
 * block sprite file. The flag is saved after Event's state and read back in the same place.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BasicToggleBlock extends Event implements Stageable
{
	private boolean flipped;

	public BasicToggleBlock(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_BASIC_TOGGLE_BLOCK, owner, tileX, tileY, (byte) 2, (byte) 3);
	}

	protected final void buildParts()
	{
		// The sprite file depends on the owner world's index, so the same kind looks different per
		// world.
		Parts.build(this, Strings.blockFiles[owner.worldIndex], new int[] {3, 5, 0, 6, 8, 8}, 2, flipped, ColorTable.SHADOW, 4);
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

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		out.writeBoolean(flipped);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		flipped = in.readBoolean();
	}
}
