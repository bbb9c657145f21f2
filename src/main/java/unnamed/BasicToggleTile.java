/*
 * A one-tile switch item with a flipped flag. buildParts makes its single part with Parts.build
 * and then sets that part's frame from the flag. toggle clears the parts, flips the flag and calls
 * invalidate. The flag is saved right after Event's state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BasicToggleTile extends Event implements Stageable
{
	private boolean flipped;

	public BasicToggleTile(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_BASIC_TOGGLE_TILE, owner, tileX, tileY, (byte) 1, (byte) 1);
	}

	protected final void buildParts()
	{
		Parts.build(this, Strings.toggleTileFiles[owner.worldIndex], new int[] {1}, 1, flipped, ColorTable.switchItem, 0);
		// Set after Parts.build, so this frame replaces whatever frame the build chose; the flag
		// alone selects between the two frames.
		parts[0].frame = flipped ? 27 : 23;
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
