/*
 * Effect that finishes once frame times add up to 10,000 ms; the time so far is saved after the
 * base state, so a reload resumes the countdown.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// the cleaner's work: animation 4 for 10 s
public final class Intro extends Effect
{
	private long elapsed = 0L;

	public Intro(SceneHolder cleaner, World world)
	{
		super(TYPE_CLEANER_WORK, cleaner, world);
	}

	public final void update(long dt)
	{
		if (isFinished())
			return;
		// Set only when animation 4 is not already playing, so it isn't restarted every frame.
		if (!entity.parts[0].animation.isPlaying(4))
			entity.parts[0].animation.setAnimation(4);
		elapsed += dt;
		if (elapsed >= 10000L)
			finish();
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
