package unnamed;

public final class FightEvent extends Event
{
	private long timeLeft;
	
	public FightEvent(World world, byte x, byte y)
	{
		super(ItemFactory.KIND_FIGHT, world, x, y,
				(byte) 1, (byte) 1);
		super.solid = false;
		timeLeft = 10000l;
	}
	
	protected final void initFrames()
	{
		if (super.items.length == 0)
			super.items = new Item[1];
		
		super.items[0] = new Item(kind, tileX, tileY, "fight.bin", 0, 0, 0, 0);
	}
	
	public final void update(long elapsed)
	{
		timeLeft -= elapsed;
		if (timeLeft <= 0)
		{
			world.conflictActive = false;
			remove();
		}
	}
}
