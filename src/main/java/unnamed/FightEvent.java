/*
 * A non-blocking 1×1 event with one fight sprite that leaves after ten seconds and clears its
 * owner's conflict flag.
 */
package unnamed;

public final class FightEvent extends Event
{
	private long timeLeft;
	
	public FightEvent(World world, byte x, byte y)
	{
		super(ItemFactory.KIND_FIGHT, world, x, y,
				(byte) 1, (byte) 1);
		super.blocking = false;
		timeLeft = 10000l;
	}
	
	protected final void buildParts()
	{
		if (super.parts.length == 0)
			super.parts = new Item[1];
		
		super.parts[0] = new Item(slot, tileX, tileY, "fight.bin", 0, 0, 0, 0);
	}
	
	public final void update(long elapsed)
	{
		// For example, 40 updates of 250 ms bring 10000 down to zero.
		timeLeft -= elapsed;
		if (timeLeft <= 0)
		{
			owner.conflictActive = false;
			leave();
		}
	}
}
