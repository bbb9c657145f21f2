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

	public final int getLevel()
	{
		return level;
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
