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

	public final void load(DataInputStream stream, byte version) throws IOException
	{
		super.load(stream, version);
		byte kind = stream.readByte();
		inner = EntityFactory.createEntity(kind, world, owner);
		inner.load(stream, version);
	}
}
