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
	
	protected final void initFrames()
	{
		if (super.items.length == 0)
			super.items = new Item[9];
		
		int yOffset = -12;
		super.items[0] = new Item(kind, tileX, tileY,
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		super.items[1] = new Item(kind, (byte) (tileX + 1), tileY,
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		super.items[2] = new Item(kind, (byte) (tileX + 2), tileY,
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		
		super.items[3] = new Item(kind, tileX, (byte) (tileY + 1),
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		super.items[4] = new Item(kind, (byte) (tileX + 1), (byte) (tileY + 1),
				"mulen_rouge_fireshow.bin", 0, 1, 0, yOffset);
		super.items[5] = new Item(kind, (byte) (tileX + 2), (byte) (tileY + 1),
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		
		super.items[6] = new Item(kind, tileX, (byte) (tileY + 2),
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		super.items[7] = new Item(kind, (byte) (tileX + 1), (byte) (tileY + 2),
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		super.items[8] = new Item(kind, (byte) (tileX + 2), (byte) (tileY + 2),
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		
		if ((!lit) && (!dark))
		{
			super.items[0].color = ColorTable.highlight;
			super.items[2].color = ColorTable.highlight;
			super.items[6].color = ColorTable.highlight;
			super.items[8].color = ColorTable.highlight;
		}
		
		refresh();
	}
	
	public final void update(long elapsed) { }
	
	public final void load(DataInputStream stream, byte version)
	throws IOException
	{
		super.load(stream, version);
		super.triggered = false;
		super.lit = false;
	}
}
