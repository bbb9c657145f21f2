/*
 * Walks its visitor to the street's end tile by running an inner PathMover, and finishes on the
 * first update after that mover finishes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DelegatingTask extends Effect
{
	private Effect inner;

	public DelegatingTask(VisitorNpc source, World world)
	{
		super(Effect.TYPE_DELEGATING, source, world);
		inner = null;
		inner = new PathMover(source, world);
		((PathMover) inner).setPathFromLevel(source.tileX, source.tileY, World.streetEndTile.x, World.streetEndTile.y);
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

	public final void writeState(DataOutputStream stream) throws IOException
	{
		super.writeState(stream);
		// The inner effect's kind byte is written before its state so that readState can recreate
		// the right effect type first.
		stream.writeByte(inner.kind);
		inner.writeState(stream);
	}

	public final void readState(DataInputStream stream, byte version)
			throws IOException
	{
		super.readState(stream, version);
		byte kind = stream.readByte();
		// The factory must build the effect before its state can be read, so this order has to
		// match writeState.
		inner = EntityFactory.createEffect(kind, world, entity);
		inner.readState(stream, version);
	}
}
