/*
 * Keeps a visitor idle for a random 2000 to 6000 ms, restarting the first part's animation 0
 * whenever it stops, and finishes once the elapsed time reaches that duration.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// a visitor stands idle for 2 to 6 s
public final class TimerEntity extends Effect
{
	private long duration = Cache.randomInt(2000, 6000);
	private long elapsed = 0L;

	public TimerEntity(VisitorNpc visitor, World world)
	{
		super(TYPE_IDLE, visitor, world);
	}

	public final void update(long dt)
	{
		if (isFinished())
			return;
		if (!entity.parts[0].animation.isPlaying(0))
			entity.parts[0].animation.setAnimation(0);
		elapsed += dt;
		if (elapsed >= duration)
			finish();
	}

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		// Both times are saved, so a reloaded wait resumes instead of keeping a new random
		// duration.
		out.writeLong(duration);
		out.writeLong(elapsed);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		duration = in.readLong();
		elapsed = in.readLong();
	}
}
