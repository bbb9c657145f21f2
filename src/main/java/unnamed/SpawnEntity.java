/*
 * Picks a random tile among those World.getTileRing returns around the door tile and walks the
 * visitor there with a PathMover. The effect finishes when the walk does. The walk itself is saved
 * and restored, so a new target is not chosen after loading.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// a new visitor walks from the street to a free tile inside the club door
public final class SpawnEntity extends Effect
{
	private Effect inner;

	public SpawnEntity(VisitorNpc visitor, World world)
	{
		super(TYPE_ARRIVE, visitor, world);
		Point[] free = World.getTileRing(World.doorTile.x, World.doorTile.y, (byte) 2);
		Point to = free[Cache.randomInt(0, free.length - 1)];
		inner = new PathMover(visitor, world);
		((PathMover) inner).setPathFromLevel(visitor.tileX, visitor.tileY, to.x, to.y);
	}

	public final void update(long dt)
	{
		if (!isFinished())
		{
			inner.update(dt);
			if (inner.isFinished())
				finish();
		}
	}

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		writeEffect(inner, out);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		inner = readEffect(in, version, world, entity);
	}
}
