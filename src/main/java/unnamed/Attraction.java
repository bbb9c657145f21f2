/*
 * Event of kind KIND_ATTRACTION built like Amenity from the owner world's sprite file, but with
 * its own nine-entry table and last argument 6; update does nothing.
 */
package unnamed;

public final class Attraction extends Event
{
	public Attraction(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_ATTRACTION, owner, tileX, tileY, (byte) 3, (byte) 3);
	}

	protected final void buildParts()
	{
		Parts.build(this, Strings.ATTRACTION_SPRITES[owner.worldIndex], new int[] {3, 4, 5, 0, 1, 6, 8, 8, 8}, 3, false, ColorTable.SHADOW, 6);
	}

	public final void update(long dt)
	{
	}
}
