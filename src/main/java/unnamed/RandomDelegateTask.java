package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class RandomDelegateTask extends Effect
{
	private Effect inner;

	public RandomDelegateTask(Event source, World level)
	{
		super(Effect.TYPE_RANDOM, source, level);
		inner = null;
		Point[] enClasse = World.getTileRing(source.tileX, source.tileY, (byte) 5);
		int index = Cache.randomInt(0, enClasse.length - 1);
		inner = new PathMover(source, level);
		((PathMover) inner).setPathFromLevel(
				source.tileX, source.tileY, enClasse[index].x, enClasse[index].y);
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

	public final void readState(DataInputStream stream, byte version) throws IOException
	{
		super.readState(stream, version);
		byte kind = stream.readByte();
		inner = EntityFactory.createEntity(kind, world, entity);
		inner.readState(stream, version);
	}
}
