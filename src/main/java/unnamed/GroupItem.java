/*
 * The showcase animation is 1 plus the kind's distance from KIND_GROUP_ONE, so that kind shows
 * animation 1 and the next kind shows 2; nothing updates per frame.
 */
package unnamed;

// The six group kinds: one showcase part each.
public final class GroupItem extends Event
{
	public GroupItem(byte kind, World owner, byte tileX, byte tileY)
	{
		super(kind, owner, tileX, tileY, (byte) 1, (byte) 1);
	}

	protected final void buildParts()
	{
		if (parts.length == 0)
		{
			parts = new Item[1];
		}
		parts[0] = new Item(slot, tileX, tileY, Strings.SHOWCASE_SPRITES[owner.worldIndex], 0, 1 + type - ItemFactory.KIND_GROUP_ONE, 0, -12);
	}

	public final void update(long dt)
	{
	}
}
