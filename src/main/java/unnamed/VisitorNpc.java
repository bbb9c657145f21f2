/*
 * A club visitor runs one Effect at a time, and update moves it through a fixed chain: spawn, then
 * the counter effect, then visits to attractions until mood reaches 0 or the stay time runs out,
 * then a leaving task whose end calls the base class's leave. A visit picks a random coloured spot
 * and moves next to it with a TimedMove whose kind comes from the spot colour, or falls back to
 * standing or strolling. Effect, mood, stats and flags are saved together and read back in the
 * same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// a club visitor: walks in, pays, uses attractions, leaves when bored, unhappy or in a fight
public final class VisitorNpc extends Event
{
	// the visit kind for each attraction spot colour (colour % 26); the kinds that wait for service during a
	// party belong to the spots that GameScreen2.selectAt serves by tap, the other five to the rest
	// (ACCENT, switchItem, toiletColorStage0..2)
	private static final byte[] VISITS = { Effect.KIND_CHOCOLATE, Effect.KIND_PEPPER, Effect.KIND_SLOTTED,
		Effect.KIND_GIANT_PEPPER, Effect.KIND_PLAIN, Effect.KIND_ICE, Effect.KIND_THERMOMETER, Effect.KIND_PIG,
		Effect.KIND_PARACHUTE_FISH, Effect.KIND_TV, Effect.KIND_PLANE, Effect.KIND_SOAP, Effect.KIND_BALL,
		Effect.KIND_FILES, Effect.KIND_CAT, Effect.KIND_BLACK_CAT, Effect.KIND_TEACHER, Effect.KIND_RANGED_TURN,
		Effect.KIND_RANGED_REPEAT, Effect.KIND_RANGED_SLOT, Effect.KIND_TABLE, Effect.KIND_CHILI, Effect.KIND_CARROT,
		Effect.KIND_CANDLESTICK, Effect.KIND_FLOWER_POT, Effect.KIND_CHAMPAGNE };

	/**
	 * While set, the visitor starts no new visit, and update sends it away as soon as the world
	 * has no conflict active.
	 */
	boolean busy = false;
	boolean fighter = false;
	boolean angry = false;
	/**
	 * Eight counters, read through getStat and saved in index order.
	 */
	int[] stats = new int[8];
	/**
	 * addMood keeps this within 0 to 100; at 0 the visitor leaves once its current effect ends.
	 */
	private int mood = 50;
	private int look = Cache.randomInt(1, 4);
	/**
	 * Stay time in ms, two to five minutes, counted down by every update.
	 */
	private long stay = Cache.randomInt(120000, 300000);
	private Effect effect = null;

	public VisitorNpc(World world, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_VISITOR, world, tileX, tileY, (byte) 1, (byte) 1);
	}

	static int getNameId()
	{
		return Strings.NAME_VISITOR;
	}

	protected final void buildParts()
	{
		// The array is created only when empty; later rebuilds reuse it and replace both entries.
		if (parts.length == 0)
			parts = new Item[2];
		parts[0] = new Item(slot, tileX, tileY, "universal_visitor_woman_" + look + ".bin", 0, 0, 0, 0);
		parts[0].layerMask = 16;
		// A negative colour keeps visit from ever choosing a visitor's body as an attraction spot.
		parts[0].color = -2;
		parts[1] = new Item(slot, tileX, tileY, "universal_visitors_emotions.bin", 0, 11, 0, 0);
		parts[1].layerMask = 0;
	}

	public final int getMood()
	{
		return mood;
	}

	public final void addMood(int delta)
	{
		mood = Math.max(0, Math.min(100, mood + delta));
	}

	public final int getStat(int index)
	{
		return stats[index];
	}

	public final boolean isIdle()
	{
		return effect == null || effect instanceof TimerEntity;
	}

	// the service request the visitor waits on, or null
	private TimedAction waiting()
	{
		// A TimedMove wraps the action done on arrival, so the request is looked for in its child.
		Effect e = effect instanceof TimedMove ? ((TimedMove) effect).child : effect;
		return e instanceof TimedAction && !e.isFinished() ? (TimedAction) e : null;
	}

	// the attraction whose spot the visitor stands on doing its action now, or null
	final Event getActivityHost()
	{
		// Only a move whose child is an AnimationEvent counts as an activity at an attraction.
		if (!(effect instanceof TimedMove && ((TimedMove) effect).child instanceof AnimationEvent))
			return null;
		int[] ids = owner.getEntitiesAt(effect.target.x, effect.target.y);
		// Other visitors can share the target tile, so the first non-visitor entity there is taken
		// as the host.
		for (int i = 0; i < ids.length; i++)
			if (!(owner.getEntity(ids[i]) instanceof VisitorNpc))
				return owner.getEntity(ids[i]);
		return null;
	}

	public final boolean needsAttention()
	{
		return waiting() != null;
	}

	public final void react()
	{
		TimedAction action = waiting();
		if (action != null)
			action.handleInput();
	}

	public final void playEmotion()
	{
		// An emotion only replaces standing or strolling, never a visit or the leaving sequence.
		if (effect instanceof TimerEntity || effect instanceof RandomDelegateTask)
		{
			TimedScreen emotion = new TimedScreen(this, owner);
			emotion.setEmotion(13);
			effect = emotion;
		}
	}

	public final void leave()
	{
		// Already leaving; a second call would restart the leaving task.
		if (effect instanceof DelegatingTask)
			return;
		if (effect instanceof TimedMove)
		{
			effect.cleanup();
			// An unfinished move still holds its target tile, so that mark is released here.
			if (!effect.isFinished())
				World.unmarkTile(effect.target);
		}
		effect = new DelegatingTask(this, owner);
	}

	public final void update(long dt)
	{
		// The first update starts the spawn effect, so a new visitor needs nothing beyond
		// construction.
		if (effect == null)
			effect = new SpawnEntity(this, owner);
		stay -= dt;
		if (busy && !owner.conflictActive)
			leave();
		effect.update(dt);
		if (!effect.isFinished())
			return;
		// Leaving ends first, then spawn leads to the counter; after any other effect the visitor
		// leaves if mood is 0 or the stay ran out, otherwise visits, and a busy visitor keeps its
		// finished effect until it is free.
		if (effect instanceof DelegatingTask)
			super.leave();
		else if (effect instanceof SpawnEntity)
			effect = new CounterEntity(this, owner);
		else if (mood == 0 || stay <= 0)
			leave();
		else if (!busy)
			visit();
	}

	// heads for a random free attraction spot, or stands or strolls when there is none
	private void visit()
	{
		Event host = null;
		Item spot = null;
		int count = 0;
		Event[] all = owner.entities;
		// Reservoir sampling: the n-th coloured part replaces the pick with chance 1 in n, so with
		// three spots the first is kept by randomInt(0,0), the second with 1 in 2, the third with
		// 1 in 3, leaving each at 1/3.
		for (int i = 0; i < all.length; i++)
			if (all[i] != null && !all[i].inactive)
				for (int j = 0; j < all[i].parts.length; j++)
					if (all[i].parts[j] != null && all[i].parts[j].color >= 0 && Cache.randomInt(0, count++) == 0)
					{
						host = all[i];
						spot = all[i].parts[j];
					}
		// A spot another visitor is already moving to is dropped, not re-rolled, and counts as no
		// free spot.
		for (int i = 0; spot != null && i < all.length; i++)
			if (all[i] instanceof VisitorNpc && ((VisitorNpc) all[i]).effect instanceof TimedMove)
			{
				Point taken = ((VisitorNpc) all[i]).effect.target;
				if (taken.x == spot.tileX && taken.y == spot.tileY)
					spot = null;
			}
		if (spot == null)
		{
			// Starting from 50, ten misses in a row bring mood to 0 and the visitor leaves.
			addMood(-5);
			effect = Cache.randomInt(0, 1) == 0 ? new TimerEntity(this, owner) : new RandomDelegateTask(this, owner);
			return;
		}
		// init gets a random tile of the distance-1 ring around the spot, the spot tile and the
		// host's level, 0 for hosts without levels.
		Point[] near = World.getTileRing(spot.tileX, spot.tileY, (byte) 1);
		// The colour wraps modulo 26, so colour 27 gives the same kind as colour 1, KIND_PEPPER.
		TimedMove move = new TimedMove(VISITS[spot.color % VISITS.length], this, owner);
		move.init(near[Cache.randomInt(0, near.length - 1)], new Point(spot.tileX, spot.tileY),
			host instanceof Variantable ? ((Variantable) host).getLevel() : 0);
		effect = move;
	}

	public final void writeState(DataOutputStream out) throws IOException
	{
		super.writeState(out);
		out.writeInt(mood);
		for (int i = 0; i < stats.length; i++)
			out.writeInt(stats[i]);
		out.writeInt(look);
		out.writeLong(stay);
		out.writeBoolean(busy);
		out.writeBoolean(fighter);
		out.writeBoolean(angry);
		// The effect goes last and readState restores it last, with this visitor as its owner.
		Effect.writeEffect(effect, out);
	}

	public final void readState(DataInputStream in, byte version) throws IOException
	{
		super.readState(in, version);
		mood = in.readInt();
		for (int i = 0; i < stats.length; i++)
			stats[i] = in.readInt();
		look = in.readInt();
		stay = in.readLong();
		busy = in.readBoolean();
		fighter = in.readBoolean();
		angry = in.readBoolean();
		effect = Effect.readEffect(in, version, owner, this);
	}
}
