/*
 * Runs one visitor's use of an attraction. update keeps the body part on the animation chosen by
 * kind and slot, and accumulates time. At the end it raises the visitor's mood and one stat, then
 * finishes. start picks the animation variant and the mirroring. The state record extends Effect's
 * with slot, mirror flag and elapsed time, in that order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

// a visitor's action at an attraction: body animation 13 + 3 * action + slot for 3 s
public final class AnimationEvent extends Effect
{
	private int slot = 0;
	private boolean mirrored = false;
	private long elapsed = 0L;

	public AnimationEvent(byte kind, VisitorNpc visitor, World world)
	{
		super(kind, visitor, world);
	}

	public final void start(int slot, boolean mirrored)
	{
		this.slot = slot;
		this.mirrored = mirrored;
	}

	public final void update(long dt)
	{
		if (isFinished())
			return;
		// The action counts from ANIM_CHOCOLATE: kind ANIM_PIG (44) gives action 7 and animation
		// 34 + slot.
		int action = kind - ANIM_CHOCOLATE;
		AnimatedSprite body = entity.parts[0].animation;
		// setAnimation restarts from step 0, so it is only called when another animation is
		// playing; calling it every frame would pin the first frame.
		if (!body.isPlaying(13 + action * 3 + slot))
		{
			body.flip = mirrored ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
			body.setAnimation(13 + action * 3 + slot);
		}
		elapsed += dt;
		if (elapsed >= 3000L)
		{
			VisitorNpc visitor = (VisitorNpc) entity;
			visitor.addMood(10);
			// The stat index wraps at 8, so action 9 raises stat 1; each use adds 20, capped at
			// 100.
			visitor.stats[action % 8] = Math.min(100, visitor.stats[action % 8] + 20);
			finish();
		}
	}

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		out.writeInt(slot);
		out.writeBoolean(mirrored);
		out.writeLong(elapsed);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		slot = in.readInt();
		mirrored = in.readBoolean();
		elapsed = in.readLong();
	}
}
