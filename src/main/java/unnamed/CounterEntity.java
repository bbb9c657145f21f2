/*
 * While it runs, the visitor's body is kept on animation 0 and elapsed time builds up. Once 1000
 * ms are reached, world.entryPrice is credited both to the entity's income and to the status bar's
 * spending, and the effect finishes. The elapsed time is saved after Effect's state, so a reload
 * resumes the wait where it stopped.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// a visitor pays the entrance fee after standing 1 s
public final class CounterEntity extends Effect
{
	private long elapsed = 0L;

	public CounterEntity(VisitorNpc visitor, World world)
	{
		super(TYPE_PAY_ENTRY, visitor, world);
	}

	public final void update(long dt)
	{
		if (isFinished())
			return;
		// Only switched when something else is playing, because setAnimation restarts the
		// animation from its first step.
		if (!entity.parts[0].animation.isPlaying(0))
			entity.parts[0].animation.setAnimation(0);
		elapsed += dt;
		if (elapsed >= 1000L)
		{
			entity.addIncome(world.entryPrice);
			world.statusBar.addSpending(world.entryPrice);
			finish();
		}
	}

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		out.writeLong(elapsed);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		elapsed = in.readLong();
	}
}
