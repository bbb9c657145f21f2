/*
 * An effect that keeps its entity at a free pixel target. Each update converts the target to an
 * isometric tile and moves the entity and its attached parts onto that tile if the tile changed.
 * It then stores the leftover pixel distance as an offset shared by every part. The target is
 * saved as two ints after the base effect state, and readState reads them back in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TargetedEntity extends Effect
{
	private int targetX = 0, targetY = 0;

	public TargetedEntity(Event parent, World world)
	{
		super(Effect.TYPE_TARGETED, parent, world);
	}

	public final void setTarget(int newX, int newY)
	{
		targetX = newX;
		targetY = newY;
	}

	public final void update(long deltaTime)
	{
		if (!this.isFinished())
		{
			byte tileX = World.isoTileX(targetX, targetY);
			byte tileY = World.isoTileY(targetX, targetY);

			int newPixelX = World.isoPixelX(tileX, tileY);
			int newPixelY = World.isoPixelY(tileX, tileY);

			// Parts are only re-tiled when the tile changes. clearParts before the move and
			// applyParts after it bracket the change of tile.
			if ((entity.tileX != tileX) || (entity.tileY != tileY))
			{
				entity.clearParts();
				entity.tileX = tileX;
				entity.tileY = tileY;

				entity.parts[0].tileX = entity.tileX;
				entity.parts[0].tileY = entity.tileY;
				if (entity instanceof VisitorNpc)
				{
					entity.parts[1].tileX = entity.parts[0].tileX;
					entity.parts[1].tileY = entity.parts[0].tileY;
				}
				if (entity.accessory != null)
				{
					entity.accessory.tileX = entity.tileX;
					entity.accessory.tileY = entity.tileY;
				}
				if (entity.headItem != null)
				{
					entity.headItem.tileX = entity.tileX;
					entity.headItem.tileY = entity.tileY;
					entity.footItem.tileX = entity.tileX;
					entity.footItem.tileY = entity.tileY;
				}
				
				entity.applyParts();
			}

			// The offset is the target minus the tile's pixel position; for example targetX 100
			// against a tile pixel X of 96 gives an offset of 4.
			entity.parts[0].offset.x = targetX - newPixelX;
			entity.parts[0].offset.y = targetY - newPixelY;

			entity.parts[0].animation.setAnimation(12);

			if (entity instanceof VisitorNpc)
			{
				// The other parts copy part 0's offset so the whole entity is drawn shifted
				// together.
				entity.parts[1].offset.set(entity.parts[0].offset);
			}

			if (entity.accessory != null)
			{
				entity.accessory.offset.set(entity.parts[0].offset);
			}

			if (entity.headItem != null)
			{
				entity.headItem.offset.set(entity.parts[0].offset);
				entity.footItem.offset.set(entity.parts[0].offset);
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
}
