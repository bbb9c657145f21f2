/*
 * A two-tile floor piece with two looks: toggle drops its parts, flips the flag and invalidates,
 * and buildParts then draws both parts in the flipped layout with frame 27, or frame 23 when
 * unflipped.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ToggleTile extends Event implements Stageable
{
	private boolean flipped;

	public ToggleTile(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_TOGGLE_TILE, owner, tileX, tileY, (byte) 2, (byte) 1);
	}

	protected final void buildParts()
	{
		Parts.build(this, Strings.toggleTileFiles[owner.worldIndex], new int[] {2, 1}, 2, flipped, ColorTable.switchItem, 0);
		parts[0].frame = parts[1].frame = flipped ? 27 : 23;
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
		// The flag is written after the base state, in the order readState reads it back.
		out.writeBoolean(flipped);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		flipped = in.readBoolean();
	}
}
