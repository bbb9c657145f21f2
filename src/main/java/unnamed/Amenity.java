/*
 * Event of kind KIND_AMENITY whose parts Parts.build makes from the owner world's sprite file and
 * a nine-entry table; update does nothing.
 */
package unnamed;

public final class Amenity extends Event
{
	public Amenity(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_AMENITY, owner, tileX, tileY, (byte) 3, (byte) 3);
	}

	protected final void buildParts()
	{
		Parts.build(this, Strings.AMENITY_SPRITES[owner.worldIndex], new int[] {3, 4, 5, 8, 8, 8, 8, 8, 8}, 3, false, ColorTable.SHADOW, 3);
	}

	public final void update(long dt)
	{
	}
}
