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
		super(ItemFactory.KIND_C,world,tileX,tileY,(byte)4,(byte)3);
		this.blocking = true;
	}

	protected final void buildParts()
	{
		if (parts.length == 0)
		{
			parts = new Item[12];
		}

		if (flipped)
		{
			sizeX = 3;
			sizeY = 4;
			updateSize();

			parts[0] = new Item(this.kind,this.tileX,this.tileY,Strings.frames[world.worldIndex],2,3,0,-12);
			parts[1] = new Item(this.kind,this.tileX,(byte)(this.tileY+1),Strings.frames[world.worldIndex],2,4,0,-12);
			parts[2] = new Item(this.kind,this.tileX,(byte)(this.tileY+2),Strings.frames[world.worldIndex],2,4,0,-12);
			parts[3] = new Item(this.kind,this.tileX,(byte)(this.tileY+3),Strings.frames[world.worldIndex],2,5,0,-12);

			parts[4] = new Item(this.kind,(byte)(this.tileX+1),this.tileY,Strings.frames[world.worldIndex],2,0,0,-12);
			parts[5] = new Item(this.kind,(byte)(this.tileX+1),(byte)(this.tileY+1),Strings.frames[world.worldIndex],2,7,0,-12);
			parts[6] = new Item(this.kind,(byte)(this.tileX+1),(byte)(this.tileY+2),Strings.frames[world.worldIndex],2,1,0,-12);
			parts[7] = new Item(this.kind,(byte)(this.tileX+1),(byte)(this.tileY+3),Strings.frames[world.worldIndex],2,6,0,-12);

			parts[8] = new Item(this.kind,(byte)(this.tileX+2),this.tileY,Strings.frames[world.worldIndex],2,8,0,-12);
			parts[9] = new Item(this.kind,(byte)(this.tileX+2),(byte)(this.tileY+1),Strings.frames[world.worldIndex],2,8,0,-12);
			parts[10] = new Item(this.kind,(byte)(this.tileX+2),(byte)(this.tileY+2),Strings.frames[world.worldIndex],2,8,0,-12);
			parts[11] = new Item(this.kind,(byte)(this.tileX+2),(byte)(this.tileY+3),Strings.frames[world.worldIndex],2,8,0,-12);
		}
		else
		{
			sizeX = 4;
			sizeY = 3;
			updateSize();

			parts[0] = new Item(this.kind,this.tileX,this.tileY,Strings.frames[world.worldIndex],0,3,0,-12);
			parts[1] = new Item(this.kind,(byte)(this.tileX+1),this.tileY,Strings.frames[world.worldIndex],0,4,0,-12);
			parts[2] = new Item(this.kind,(byte)(this.tileX+2),this.tileY,Strings.frames[world.worldIndex],0,4,0,-12);
			parts[3] = new Item(this.kind,(byte)(this.tileX+3),this.tileY,Strings.frames[world.worldIndex],0,5,0,-12);

			parts[4] = new Item(this.kind,this.tileX,(byte)(this.tileY+1),Strings.frames[world.worldIndex],0,0,0,-12);
			parts[5] = new Item(this.kind,(byte)(this.tileX+1),(byte)(this.tileY+1),Strings.frames[world.worldIndex],0,7,0,-12);
			parts[6] = new Item(this.kind,(byte)(this.tileX+2),(byte)(this.tileY+1),Strings.frames[world.worldIndex],0,1,0,-12);
			parts[7] = new Item(this.kind,(byte)(this.tileX+3),(byte)(this.tileY+1),Strings.frames[world.worldIndex],0,6,0,-12);

			parts[8] = new Item(this.kind,this.tileX,(byte)(this.tileY+2),Strings.frames[world.worldIndex],0,8,0,-12);
			parts[9] = new Item(this.kind,(byte)(this.tileX+1),(byte)(this.tileY+2),Strings.frames[world.worldIndex],0,8,0,-12);
			parts[10] = new Item(this.kind,(byte)(this.tileX+2),(byte)(this.tileY+2),Strings.frames[world.worldIndex],0,8,0,-12);
			parts[11] = new Item(this.kind,(byte)(this.tileX+3),(byte)(this.tileY+2),Strings.frames[world.worldIndex],0,8,0,-12);
		}

		if (!this.hidden && !this.disabled)
		{
			parts[8].color = ColorTable.disabledColor;
			parts[8].alpha = 0;
			parts[9].color = ColorTable.disabledColor;
			parts[9].alpha = 0;
			parts[10].color = ColorTable.disabledColor;
			parts[10].alpha = 0;
			parts[11].color = ColorTable.disabledColor;
			parts[11].alpha = 0;
		}

		updateParts();
	}

	public final void toggle()
	{
		removeFromMap();

		this.flipped = !this.flipped;

		rebuild();

	}

	public final void tick(long deltaTime)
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
