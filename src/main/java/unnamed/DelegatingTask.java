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
		((PathMover) inner).setPathFromLevel(source.tileX, ((Event) source).tileY, World.offset.x, World.offset.y);
	}

	public final void update(long elapsed)
	{
		if (!isDone())
		{
			inner.update(elapsed);
			if (inner.isDone())
				finish();
		}
	}

	public final void save(DataOutputStream stream) throws IOException
	{
		super.save(stream);
		stream.writeByte(inner.kind);
		inner.save(stream);
	}

	public final void load(DataInputStream stream, byte version)
			throws IOException
	{
		super.load(stream, version);
		byte kind = stream.readByte();
		inner = EntityFactory.createEntity(kind, world, owner);
		inner.load(stream, version);
	}
}
