package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ToggleBlock2 extends Event implements Stageable
{
	// section: fields
	private boolean flipped = false;
	// section: fields

	// section: lifecycle
	public ToggleBlock2(World world,byte tileX,byte tileY)
	{
		super(ItemFactory.KIND_TOGGLE_BLOCK2,world,tileX,tileY,(byte)4,(byte)3);
		this.blocking = true;
	}

	protected final void buildParts()
	{
		if (bounds.length == 0)
		{
			bounds = new Item[12];
		}

		if (flipped)
		{
			sizeX = 3;
			sizeY = 4;
			updateBounds();

			bounds[0] = new Item(this.visible,this.tileX,this.tileY,Strings.frames[owner.worldIndex],2,3,0,-12);
			bounds[1] = new Item(this.visible,this.tileX,(byte)(this.tileY+1),Strings.frames[owner.worldIndex],2,4,0,-12);
			bounds[2] = new Item(this.visible,this.tileX,(byte)(this.tileY+2),Strings.frames[owner.worldIndex],2,4,0,-12);
			bounds[3] = new Item(this.visible,this.tileX,(byte)(this.tileY+3),Strings.frames[owner.worldIndex],2,5,0,-12);

			bounds[4] = new Item(this.visible,(byte)(this.tileX+1),this.tileY,Strings.frames[owner.worldIndex],2,0,0,-12);
			bounds[5] = new Item(this.visible,(byte)(this.tileX+1),(byte)(this.tileY+1),Strings.frames[owner.worldIndex],2,7,0,-12);
			bounds[6] = new Item(this.visible,(byte)(this.tileX+1),(byte)(this.tileY+2),Strings.frames[owner.worldIndex],2,1,0,-12);
			bounds[7] = new Item(this.visible,(byte)(this.tileX+1),(byte)(this.tileY+3),Strings.frames[owner.worldIndex],2,6,0,-12);

			bounds[8] = new Item(this.visible,(byte)(this.tileX+2),this.tileY,Strings.frames[owner.worldIndex],2,8,0,-12);
			bounds[9] = new Item(this.visible,(byte)(this.tileX+2),(byte)(this.tileY+1),Strings.frames[owner.worldIndex],2,8,0,-12);
			bounds[10] = new Item(this.visible,(byte)(this.tileX+2),(byte)(this.tileY+2),Strings.frames[owner.worldIndex],2,8,0,-12);
			bounds[11] = new Item(this.visible,(byte)(this.tileX+2),(byte)(this.tileY+3),Strings.frames[owner.worldIndex],2,8,0,-12);
		}
		else
		{
			sizeX = 4;
			sizeY = 3;
			updateBounds();

			bounds[0] = new Item(this.visible,this.tileX,this.tileY,Strings.frames[owner.worldIndex],0,3,0,-12);
			bounds[1] = new Item(this.visible,(byte)(this.tileX+1),this.tileY,Strings.frames[owner.worldIndex],0,4,0,-12);
			bounds[2] = new Item(this.visible,(byte)(this.tileX+2),this.tileY,Strings.frames[owner.worldIndex],0,4,0,-12);
			bounds[3] = new Item(this.visible,(byte)(this.tileX+3),this.tileY,Strings.frames[owner.worldIndex],0,5,0,-12);

			bounds[4] = new Item(this.visible,this.tileX,(byte)(this.tileY+1),Strings.frames[owner.worldIndex],0,0,0,-12);
			bounds[5] = new Item(this.visible,(byte)(this.tileX+1),(byte)(this.tileY+1),Strings.frames[owner.worldIndex],0,7,0,-12);
			bounds[6] = new Item(this.visible,(byte)(this.tileX+2),(byte)(this.tileY+1),Strings.frames[owner.worldIndex],0,1,0,-12);
			bounds[7] = new Item(this.visible,(byte)(this.tileX+3),(byte)(this.tileY+1),Strings.frames[owner.worldIndex],0,6,0,-12);

			bounds[8] = new Item(this.visible,this.tileX,(byte)(this.tileY+2),Strings.frames[owner.worldIndex],0,8,0,-12);
			bounds[9] = new Item(this.visible,(byte)(this.tileX+1),(byte)(this.tileY+2),Strings.frames[owner.worldIndex],0,8,0,-12);
			bounds[10] = new Item(this.visible,(byte)(this.tileX+2),(byte)(this.tileY+2),Strings.frames[owner.worldIndex],0,8,0,-12);
			bounds[11] = new Item(this.visible,(byte)(this.tileX+3),(byte)(this.tileY+2),Strings.frames[owner.worldIndex],0,8,0,-12);
		}

		if (!this.colorSet && !this.colorLocked)
		{
			bounds[8].color = ColorTable.disabledColor;
			bounds[8].frame = 0;
			bounds[9].color = ColorTable.disabledColor;
			bounds[9].frame = 0;
			bounds[10].color = ColorTable.disabledColor;
			bounds[10].frame = 0;
			bounds[11].color = ColorTable.disabledColor;
			bounds[11].frame = 0;
		}

		applyParts();
	}

	public final void toggle()
	{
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
		dos.writeBoolean(flipped);
	}
	
	public final void readState(DataInputStream dis,byte version) throws IOException
	{
		super.readState(dis,version);
		flipped = dis.readBoolean();
	}
	// section: lifecycle
}
