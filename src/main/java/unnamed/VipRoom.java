/*
 * A 2 by 2 attraction without behaviour, built from four parts of one sprite file in ACCENT
 * colour.
 */
package unnamed;

public final class VipRoom extends Event
{
	public VipRoom(World owner, byte tileX, byte tileY)
	{
		super(ItemFactory.KIND_VIP_ROOM, owner, tileX, tileY, (byte) 2, (byte) 2);
	}

	protected final void buildParts()
	{
		Parts.build(this, "universal_vip_erotic.bin", new int[] {0, 1, 2, 3}, 2, false, ColorTable.ACCENT, 3);
	}

	public final void update(long dt)
	{
	}
}
