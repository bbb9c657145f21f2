/*
 * Keeps at most one MIDI player. play closes the current one, opens musicN.mid through
 * Midlet.openResource, sets the loop count and starts it; any exception is ignored.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import phone.Midlet;

// Plays the party music tracks music1.mid .. music4.mid.
public final class SoundBank
{
	private Player player;

	public final void play(int track, int loopCount)
	{
		stop();
		try
		{
			player = Manager.createPlayer(Midlet.openResource("music" + track + ".mid"), "audio/midi");
			player.setLoopCount(loopCount);
			player.start();
		}
		catch (Exception e)
		{
		}
	}

	public final void stop()
	{
		if (player != null)
		{
			player.close();
			player = null;
		}
	}
}
