/*
 * Three-by-one Stageable: the flipped flag sets the Parts.build flip and the first part's frame,
 * 25 or 22, while the other two parts always show frame 19. toggle unregisters the old parts
 * before flipping and rebuilding, and the flag is saved after the base record.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class KaraokeToggle3 extends Event implements Stageable
{
	private boolean flipped;

	public KaraokeToggle3(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_KARAOKE_TOGGLE3, owner, tileX, tileY, (byte) 3, (byte) 1);
	}

	protected final void buildParts()
	{
		Parts.build(this, "universal_karaoke.bin", new int[] {2, 1, 1}, 3, flipped, ColorTable.MUTED, 0);
		parts[0].frame = flipped ? 25 : 22;
		parts[1].frame = parts[2].frame = 19;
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
