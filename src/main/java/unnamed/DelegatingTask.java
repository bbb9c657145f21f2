package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DelegatingTask extends Effect
{
	private Effect inner;

	public DelegatingTask(VisitorNpc source, World level)
	{
		super(Effect.TYPE_DELEGATING, source, level);
		inner = null;
		inner = new PathMover(source, level);
		((PathMover) inner).setPathFromLevel(source.tileX, ((Event) source).tileY, World.offsetTile.x, World.offsetTile.y);
	}

	public final void update(long elapsed)
	{
		if (!isFinished())
		{
			inner.update(elapsed);
			if (inner.isFinished())
				finish();
		}
	}

	public final void writeState(DataOutputStream stream) throws IOException
	{
		super.writeState(stream);
		stream.writeByte(inner.kind);
		inner.writeState(stream);
	}

	public final void readState(DataInputStream stream, byte version)
			throws IOException
	{
		super.readState(stream, version);
		byte kind = stream.readByte();
		inner = EntityFactory.createEntity(kind, world, entity);
		inner.readState(stream, version);
	}
}
