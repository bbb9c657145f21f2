package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class FireshowEvent extends Event
{
	public FireshowEvent(World world, byte x, byte y)
	{
		super(ItemFactory.KIND_FIRESHOW, world, x, y,
				(byte) 3, (byte) 3);
	}
	
	protected final void buildParts()
	{
		if (super.bounds.length == 0)
			super.bounds = new Item[9];
		
		int yOffset = -12;
		super.bounds[0] = new Item(visible, tileX, tileY,
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		super.bounds[1] = new Item(visible, (byte) (tileX + 1), tileY,
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		super.bounds[2] = new Item(visible, (byte) (tileX + 2), tileY,
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		
		super.bounds[3] = new Item(visible, tileX, (byte) (tileY + 1),
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		super.bounds[4] = new Item(visible, (byte) (tileX + 1), (byte) (tileY + 1),
				"mulen_rouge_fireshow.bin", 0, 1, 0, yOffset);
		super.bounds[5] = new Item(visible, (byte) (tileX + 2), (byte) (tileY + 1),
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		
		super.bounds[6] = new Item(visible, tileX, (byte) (tileY + 2),
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		super.bounds[7] = new Item(visible, (byte) (tileX + 1), (byte) (tileY + 2),
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		super.bounds[8] = new Item(visible, (byte) (tileX + 2), (byte) (tileY + 2),
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		
		if ((!colorSet) && (!colorLocked))
		{
			super.bounds[0].color = ColorTable.highlight;
			super.bounds[2].color = ColorTable.highlight;
			super.bounds[6].color = ColorTable.highlight;
			super.bounds[8].color = ColorTable.highlight;
		}
		
		applyParts();
	}
	
	public final void update(long elapsed) { }
	
	public final void readState(DataInputStream stream, byte version)
	throws IOException
	{
		super.readState(stream, version);
		super.needsRebuild = false;
		super.colorSet = false;
	}
}
