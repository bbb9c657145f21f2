/*
 * A 3×3 event built from nine tiles of one fireshow sprite, each drawn with a 12-pixel upward
 * offset. buildParts fills the parts row by row, gives the four corners the highlight color unless
 * a color is already set or locked, then passes everything to applyParts. The event does nothing
 * per frame.
 */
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
		// An array of any nonzero length is reused as is; only an empty one is replaced with nine
		// slots.
		if (super.parts.length == 0)
			super.parts = new Item[9];
		
		// Parts are indexed row * 3 + column, so indices 0, 2, 6 and 8 are the corners that get
		// the highlight.
		int yOffset = -12;
		super.parts[0] = new Item(slot, tileX, tileY,
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		super.parts[1] = new Item(slot, (byte) (tileX + 1), tileY,
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		super.parts[2] = new Item(slot, (byte) (tileX + 2), tileY,
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		
		super.parts[3] = new Item(slot, tileX, (byte) (tileY + 1),
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		super.parts[4] = new Item(slot, (byte) (tileX + 1), (byte) (tileY + 1),
				"mulen_rouge_fireshow.bin", 0, 1, 0, yOffset);
		super.parts[5] = new Item(slot, (byte) (tileX + 2), (byte) (tileY + 1),
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		
		super.parts[6] = new Item(slot, tileX, (byte) (tileY + 2),
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		super.parts[7] = new Item(slot, (byte) (tileX + 1), (byte) (tileY + 2),
				"mulen_rouge_fireshow.bin", 0, 0, 0, yOffset);
		super.parts[8] = new Item(slot, (byte) (tileX + 2), (byte) (tileY + 2),
				"mulen_rouge_fireshow.bin", 0, 2, 0, yOffset);
		
		if ((!colorSet) && (!colorLocked))
		{
			super.parts[0].color = ColorTable.highlight;
			super.parts[2].color = ColorTable.highlight;
			super.parts[6].color = ColorTable.highlight;
			super.parts[8].color = ColorTable.highlight;
		}
		
		applyParts();
	}
	
	public final void update(long elapsed) { }
	
	public final void readState(DataInputStream stream, byte version)
	throws IOException
	{
		super.readState(stream, version);
		// After loading, no rebuild is requested and colorSet is cleared, so the next buildParts
		// applies the corner highlight again unless colorLocked is set.
		super.needsRebuild = false;
		super.colorSet = false;
	}
}
