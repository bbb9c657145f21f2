/*
 * A one-tile furniture item: buildParts creates the one-slot part array on the first build and on
 * every build stores a new Item there from the owner world's furniture sprite.
 */
package unnamed;

public final class Decoration extends Event
{
	public Decoration(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_DECORATION, owner, tileX, tileY, (byte) 1, (byte) 1);
	}

	protected final void buildParts()
	{
		if (parts.length == 0)
		{
			parts = new Item[1];
		}
		parts[0] = new Item(slot, tileX, tileY, Strings.FURNITURE_SPRITES[owner.worldIndex], 0, 0, 0, -12);
	}

	public final void update(long dt)
	{
	}
}
