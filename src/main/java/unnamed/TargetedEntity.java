package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TargetedEntity extends Effect
{
	// section: fields
	private int targetX = 0, targetY = 0;
	// section: fields

	// section: lifecycle
	public TargetedEntity(Event parent, World world)
	{
		super(Effect.TYPE_TARGETED, parent, world);
	}

	public final void setTarget(int newX, int newY)
	{
		targetX = newX;
		targetY = newY;
	}

	public final void tick(long deltaTime)
	{
		if (!this.isDone())
		{
			byte tileX = World.isoTileX(targetX, targetY);
			byte tileY = World.isoTileY(targetX, targetY);

			int newPixelX = World.isoPixelX(tileX, tileY);
			int newPixelY = World.isoPixelY(tileX, tileY);

			if ((parent.tileX != tileX) || (((Event) parent).tileY != tileY))
			{
				parent.removeFromMap();
				parent.tileX = tileX;
				((Event) parent).tileY = tileY;

				parent.parts[0].tileX = parent.tileX;
				((Item) parent.parts[0]).tileY = ((Event) parent).tileY;
				if (parent instanceof VisitorNpc)
				{
					parent.parts[1].tileX = parent.parts[0].tileX;
					((Item) parent.parts[1]).tileY = ((Item) parent.parts[0]).tileY;
				}
				if (parent.extraItem != null)
				{
					parent.extraItem.tileX = parent.tileX;
					((Item) parent.extraItem).tileY = ((Event) parent).tileY;
				}
				if (parent.leftItem != null)
				{
					parent.leftItem.tileX = parent.tileX;
					((Item) parent.leftItem).tileY = ((Event) parent).tileY;
					parent.rightItem.tileX = parent.tileX;
					((Item) parent.rightItem).tileY = ((Event) parent).tileY;
				}
				
				parent.addToMap();
			}

			parent.parts[0].offset.x = targetX - newPixelX;
			parent.parts[0].offset.y = targetY - newPixelY;

			parent.parts[0].animation.setTarget(12);

			if (parent instanceof VisitorNpc)
			{
				parent.parts[1].offset.set(parent.parts[0].offset);
			}

			if (parent.extraItem != null)
			{
				parent.extraItem.offset.set(parent.parts[0].offset);
			}

			if (parent.leftItem != null)
			{
				parent.leftItem.offset.set(parent.parts[0].offset);
				parent.rightItem.offset.set(parent.parts[0].offset);
			}

			this.updateView();
		}
	}
		
	public final void writeState(DataOutputStream dos) throws IOException
	{
		super.writeState(dos);
		dos.writeInt(targetX);
		dos.writeInt(targetY);
	}
	
	public final void readState(DataInputStream dis,byte version) throws IOException
	{
		super.readState(dis,version);
		targetX = dis.readInt();
		targetY = dis.readInt();
	}
	// section: lifecycle
}
