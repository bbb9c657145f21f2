/*
 * A blocking block that covers 4 by 3 tiles and switches to 3 by 4 each time toggle is called.
 * toggle clears the current parts, flips the flag and invalidates the event. buildParts lays out
 * twelve Item parts for the current orientation and draws them mirrored when flipped. The flipped
 * flag is written after the base event state and read back in the same order, so the orientation
 * is kept across save and load. update does nothing, so the block only changes through toggle.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class ToggleBlock2 extends Event implements Stageable
{
	private boolean flipped = false;

	public ToggleBlock2(World world,byte tileX,byte tileY)
	{
		super(ItemFactory.KIND_TOGGLE_BLOCK2,world,tileX,tileY,(byte)4,(byte)3);
		this.blocking = true;
	}

	protected final void buildParts()
	{
		// The array is allocated only while empty. Later builds reuse it and overwrite all twelve
		// slots.
		if (parts.length == 0)
		{
			parts = new Item[12];
		}

		if (flipped)
		{
			// sizeX and sizeY are set before updateBounds so the bounds follow the new
			// orientation.
			sizeX = 3;
			sizeY = 4;
			updateBounds();

			// The flipped layout transposes the unflipped one: each part keeps its frame but swaps
			// its X and Y tile steps. For example, part 1 moves from (tileX+1, tileY) to (tileX,
			// tileY+1).
			parts[0] = new Item(this.slot,this.tileX,this.tileY,Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,3,0,-12);
			parts[1] = new Item(this.slot,this.tileX,(byte)(this.tileY+1),Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,4,0,-12);
			parts[2] = new Item(this.slot,this.tileX,(byte)(this.tileY+2),Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,4,0,-12);
			parts[3] = new Item(this.slot,this.tileX,(byte)(this.tileY+3),Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,5,0,-12);

			parts[4] = new Item(this.slot,(byte)(this.tileX+1),this.tileY,Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,0,0,-12);
			parts[5] = new Item(this.slot,(byte)(this.tileX+1),(byte)(this.tileY+1),Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,7,0,-12);
			parts[6] = new Item(this.slot,(byte)(this.tileX+1),(byte)(this.tileY+2),Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,1,0,-12);
			parts[7] = new Item(this.slot,(byte)(this.tileX+1),(byte)(this.tileY+3),Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,6,0,-12);

			parts[8] = new Item(this.slot,(byte)(this.tileX+2),this.tileY,Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,8,0,-12);
			parts[9] = new Item(this.slot,(byte)(this.tileX+2),(byte)(this.tileY+1),Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,8,0,-12);
			parts[10] = new Item(this.slot,(byte)(this.tileX+2),(byte)(this.tileY+2),Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,8,0,-12);
			parts[11] = new Item(this.slot,(byte)(this.tileX+2),(byte)(this.tileY+3),Strings.blockFiles[owner.worldIndex],Sprite.TRANS_MIRROR,8,0,-12);
		}
		else
		{
			sizeX = 4;
			sizeY = 3;
			updateBounds();

			// Unflipped, parts 0–3, 4–7 and 8–11 are three rows of four that run along X, at
			// tileY, tileY+1 and tileY+2.
			parts[0] = new Item(this.slot,this.tileX,this.tileY,Strings.blockFiles[owner.worldIndex],0,3,0,-12);
			parts[1] = new Item(this.slot,(byte)(this.tileX+1),this.tileY,Strings.blockFiles[owner.worldIndex],0,4,0,-12);
			parts[2] = new Item(this.slot,(byte)(this.tileX+2),this.tileY,Strings.blockFiles[owner.worldIndex],0,4,0,-12);
			parts[3] = new Item(this.slot,(byte)(this.tileX+3),this.tileY,Strings.blockFiles[owner.worldIndex],0,5,0,-12);

			parts[4] = new Item(this.slot,this.tileX,(byte)(this.tileY+1),Strings.blockFiles[owner.worldIndex],0,0,0,-12);
			parts[5] = new Item(this.slot,(byte)(this.tileX+1),(byte)(this.tileY+1),Strings.blockFiles[owner.worldIndex],0,7,0,-12);
			parts[6] = new Item(this.slot,(byte)(this.tileX+2),(byte)(this.tileY+1),Strings.blockFiles[owner.worldIndex],0,1,0,-12);
			parts[7] = new Item(this.slot,(byte)(this.tileX+3),(byte)(this.tileY+1),Strings.blockFiles[owner.worldIndex],0,6,0,-12);

			parts[8] = new Item(this.slot,this.tileX,(byte)(this.tileY+2),Strings.blockFiles[owner.worldIndex],0,8,0,-12);
			parts[9] = new Item(this.slot,(byte)(this.tileX+1),(byte)(this.tileY+2),Strings.blockFiles[owner.worldIndex],0,8,0,-12);
			parts[10] = new Item(this.slot,(byte)(this.tileX+2),(byte)(this.tileY+2),Strings.blockFiles[owner.worldIndex],0,8,0,-12);
			parts[11] = new Item(this.slot,(byte)(this.tileX+3),(byte)(this.tileY+2),Strings.blockFiles[owner.worldIndex],0,8,0,-12);
		}

		// Unless a colour has been set or locked, the last group of four parts (8–11) takes the
		// disabled colour and frame 0, whichever way the block faces.
		if (!this.colorSet && !this.colorLocked)
		{
			parts[8].color = ColorTable.disabledColor;
			parts[8].frame = 0;
			parts[9].color = ColorTable.disabledColor;
			parts[9].frame = 0;
			parts[10].color = ColorTable.disabledColor;
			parts[10].frame = 0;
			parts[11].color = ColorTable.disabledColor;
			parts[11].frame = 0;
		}

		applyParts();
	}

	public final void toggle()
	{
		// clearParts runs while flipped still describes the layout the current parts were built
		// from.
		clearParts();

		this.flipped = !this.flipped;

		invalidate();

	}

	public final void update(long deltaTime)
	{
		// do nothing
	}
	
	public final void writeState(DataOutputStream dos) throws IOException
	{
		super.writeState(dos);
		// Must stay after super.writeState, matching the read order in readState.
		dos.writeBoolean(flipped);
	}
	
	public final void readState(DataInputStream dis,byte version) throws IOException
	{
		super.readState(dis,version);
		flipped = dis.readBoolean();
	}
}
