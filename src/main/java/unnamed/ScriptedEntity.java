/*
 * Chains four PathMover walks. leg 0 to 3 chooses the target corner; each finished walk increments
 * leg and starts the next, and the fourth finish ends the round. leg and the running walk are
 * saved, so a restored round resumes in the middle of its leg.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// a guard's patrol round: walks to the four inner corners of the club in turn
public final class ScriptedEntity extends Effect
{
	private Effect inner;
	private int leg = 0;

	public ScriptedEntity(Event guard, World world)
	{
		super(TYPE_PATROL, guard, world);
		walk();
	}

	private void walk()
	{
		Rect club = world.getClubArea();
		inner = new PathMover(entity, world);
		((PathMover) inner).setPathFromLevel(entity.tileX, entity.tileY,
			club.x + 1 + (leg == 1 || leg == 2 ? club.width - 3 : 0), club.y + 1 + (leg >= 2 ? club.height - 3 : 0));
	}

	public final void update(long dt)
	{
		if (isFinished())
			return;
		inner.update(dt);
		if (inner.isFinished())
		{
			if (++leg == 4)
				finish();
			else
				walk();
		}
	}

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		out.writeInt(leg);
		writeEffect(inner, out);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		leg = in.readInt();
		inner = readEffect(in, version, world, entity);
	}
}
