package unnamed;

// Party overlay on a floor entity; it goes away with the party.
public final class ClubEvent extends Event
{
	public ClubEvent(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_CLUB_EVENT, owner, tileX, tileY, (byte) 1, (byte) 1);
		blocking = false;
	}

	protected final void buildParts()
	{
		// An existing parts array is reused; only its first slot is rebuilt.
		if (parts.length == 0)
		{
			parts = new Item[1];
		}
		parts[0] = new Item(slot, tileX, tileY, "empty.bin", 0, 0, 0, -12);
	}

	public final void update(long dt)
	{
		// The party overlay removes itself on the first update with no promotion running.
		if (owner.getPromotionList().getPromotion() == null)
		{
			leave();
		}
	}
}
