/*
 * Subclasses implement update to advance their activity and call finish when it is done, and
 * owners poll isFinished. The entity and world are set at construction, and target is an optional
 * point a subclass may fill. writeState records the finished flag and the optional target, and
 * subclasses append their own fields after calling super. writeEffect and readEffect wrap this
 * with a presence flag and the kind byte, and readEffect rebuilds the right subclass through
 * EntityFactory.createEffect before reading its state. Each subclass's readState must therefore
 * mirror its writeState field for field.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// base of every timed activity driven by one entity; the codes are the EntityFactory types
public abstract class Effect
{
	/**
	 * Every code is a distinct byte from 0 to 63 and is stored by writeEffect, so renumbering one
	 * would make stored effects read back as another kind.
	 */
	public static final byte KIND_CHOCOLATE = 0, KIND_PEPPER = 1, KIND_CHILI = 2, KIND_GIANT_PEPPER = 3, KIND_CARROT = 4,
		KIND_ICE = 5, TYPE_CLEANER_WORK = 6, KIND_THERMOMETER = 7, KIND_PIG = 8, KIND_PARACHUTE_FISH = 9, KIND_TV = 10, KIND_PLANE = 11,
		TYPE_DISPENSER_WORK = 12, KIND_SOAP = 13, KIND_BALL = 14, KIND_FILES = 15, KIND_CAT = 16, TYPE_PATH = 17, TYPE_PATROL = 18,
		KIND_BLACK_CAT = 19, KIND_TEACHER = 20, KIND_CANDLESTICK = 21, KIND_FLOWER_POT = 22, KIND_CHAMPAGNE = 23,
		KIND_TABLE = 24, KIND_SLOTTED = 25, KIND_PLAIN = 26, TYPE_TARGETED = 27, KIND_RANGED_TURN = 28,
		KIND_RANGED_REPEAT = 29, KIND_RANGED_SLOT = 30, TYPE_RANDOM = 31, TYPE_ARRIVE = 32, TYPE_PAY_ENTRY = 33,
		TYPE_DELEGATING = 34, TYPE_IDLE = 35, TYPE_EMOTION = 36,
		ANIM_CHOCOLATE = 37, ANIM_PEPPER = 38, ANIM_CHILI = 39, ANIM_GIANT_PEPPER = 40, ANIM_CARROT = 41, ANIM_ICE = 42,
		ANIM_THERMOMETER = 43, ANIM_PIG = 44, ANIM_PARACHUTE_FISH = 45, ANIM_TV = 46, ANIM_PLANE = 47, ANIM_SOAP = 48,
		ANIM_BALL = 49, ANIM_FILES = 50, ANIM_CAT = 51, ANIM_BLACK_CAT = 52, ANIM_TEACHER = 53, ANIM_CANDLESTICK = 54,
		ANIM_FLOWER_POT = 55, ANIM_CHAMPAGNE = 56, ANIM_TABLE = 57, ANIM_SLOTTED = 58, ANIM_PLAIN = 59,
		ANIM_RANGED_TURN = 60, ANIM_RANGED_REPEAT = 61, ANIM_RANGED_SLOT = 62, TYPE_TIMED = 63;

	/**
	 * Written by writeEffect so that readEffect can pick the subclass to rebuild.
	 */
	public final byte kind;
	protected Event entity;
	protected World world;
	protected Point target = null;
	private boolean finished = false;

	protected Effect(byte kind, Event entity, World world)
	{
		this.kind = kind;
		this.entity = entity;
		this.world = world;
	}

	public abstract void update(long dt);

	public final void finish()
	{
		finished = true;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public void cleanup()
	{
	}

	protected final void updateView()
	{
		World.refreshTile(entity.tileX, entity.tileY);
	}

	public void writeState(DataOutputStream out) throws IOException
	{
		out.writeBoolean(finished);
		out.writeBoolean(target != null);
		if (target != null)
		{
			out.writeInt(target.x);
			out.writeInt(target.y);
		}
	}

	public void readState(DataInputStream in, byte version) throws IOException
	{
		finished = in.readBoolean();
		// The two coordinates are read only when the presence flag is true, matching writeState.
		target = in.readBoolean() ? new Point(in.readInt(), in.readInt()) : null;
	}

	// an optional effect as presence flag, kind and state
	static void writeEffect(Effect e, DataOutputStream out) throws IOException
	{
		out.writeBoolean(e != null);
		if (e != null)
		{
			out.writeByte(e.kind);
			e.writeState(out);
		}
	}

	static Effect readEffect(DataInputStream in, byte version, World world, Event owner) throws IOException
	{
		if (!in.readBoolean())
			return null;
		// The factory builds a fresh object of the right kind; readState then overwrites its
		// constructor defaults, with the save version passed on to the subclass.
		Effect e = EntityFactory.createEffect(in.readByte(), world, owner);
		e.readState(in, version);
		return e;
	}
}
