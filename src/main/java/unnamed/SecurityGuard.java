/*
 * A one-tile staff entity that alternates a patrol round (ScriptedEntity) with a
 * RandomDelegateTask. When it has no task or its task has finished, it starts a RandomDelegateTask
 * after a round and a round otherwise, so the first task is always a round. The running task is
 * stepped each frame and saved and restored with the entity.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// staff: a guard who patrols the club and strolls between rounds
public final class SecurityGuard extends Event
{
	private Effect child = null;

	public SecurityGuard(World world, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_SECURITY, world, tileX, tileY, (byte) 1, (byte) 1);
	}

	protected final void buildParts()
	{
		if (parts.length == 0)
			parts = new Item[1];
		parts[0] = new Item(slot, tileX, tileY, "universal_security.bin", 0, 0, 0, 0);
		parts[0].layerMask = 16;
		parts[0].color = -2;
	}

	public final void update(long dt)
	{
		if (inactive)
			return;
		if (child == null || child.isFinished())
			child = child instanceof ScriptedEntity ? new RandomDelegateTask(this, owner) : new ScriptedEntity(this, owner);
		child.update(dt);
	}

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		Effect.writeEffect(child, out);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		child = Effect.readEffect(in, version, owner, this);
	}
}
