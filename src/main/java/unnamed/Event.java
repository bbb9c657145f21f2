/*
 * Base state shared by placed map entities. Subclasses fill `parts` in buildParts, and invalidate
 * then registers each part on the World tile grid. clearParts takes the parts off the grid again,
 * and leave does the same while also marking the entity removed and dropping it from its owner.
 * writeState and readState form one saved record; subclass overrides append their own fields after
 * calling the base method, so both sides must keep the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Base of every map entity: anchor tile, footprint, slot in World.entities and its parts on the map grid.
public abstract class Event
{
	public byte type;
	public World owner;
	public int slot = -1;
	public byte tileX;
	public byte tileY;
	public byte sizeX;
	public byte sizeY;
	public Item[] parts = new Item[0];
	public boolean removed;
	public boolean inactive = true;
	public int income;
	public int totalIncome;
	public boolean blocking = true;
	public boolean colorSet;
	public boolean colorLocked;
	public boolean needsRebuild;
	public long elapsedMs;
	public boolean occupied;
	public boolean hasAction;
	public Item accessory;
	public Item headItem;
	public Item footItem;

	protected Event(byte kind, World owner, byte tileX, byte tileY, byte sizeX, byte sizeY)
	{
		this.type = kind;
		this.owner = owner;
		this.tileX = tileX;
		this.tileY = tileY;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}

	protected abstract void buildParts();

	public abstract void update(long dt);

	protected final void applyParts()
	{
		for (int i = 0; i < parts.length; i++)
			if (parts[i] != null)
			{
				// Parts of a non-blocking entity are registered with layer mask 0 instead of
				// Item's default 15.
				if (!blocking)
					parts[i].layerMask = 0;
				World.removeTileObject(parts[i]);
				World.addTileObject(parts[i]);
			}
	}

	public final void clearParts()
	{
		for (int i = 0; i < parts.length; i++)
			if (parts[i] != null)
				World.removeTileObject(parts[i]);
	}

	public final void invalidate()
	{
		buildParts();
		applyParts();
	}

	protected final void updateBounds()
	{
	}

	public void writeState(DataOutputStream out) throws IOException
	{
		out.writeBoolean(inactive);
		out.writeBoolean(colorSet);
		out.writeBoolean(colorLocked);
		out.writeBoolean(needsRebuild);
		out.writeInt(totalIncome);
	}

	public void readState(DataInputStream in, byte version) throws IOException
	{
		inactive = in.readBoolean();
		colorSet = in.readBoolean();
		colorLocked = in.readBoolean();
		needsRebuild = in.readBoolean();
		totalIncome = in.readInt();
	}

	public void leave()
	{
		removed = true;
		clearParts();
		owner.removeEntity(this);
	}

	public void complete()
	{
		inactive = false;
	}

	public void showIncome()
	{
		// The popup text is '+' plus the income and an '&1' icon marker, so an income of 25 shows
		// '+25' followed by icon frame 1.
		place(ItemFactory.createPopup(owner, tileX, tileY, "+" + income + "&1"));
	}

	public void spawnVisitor()
	{
		place(ItemFactory.createItem(ItemFactory.KIND_VISITOR, owner, tileX, tileY));
	}

	private void place(Event e)
	{
		// Added to the owner before invalidate, so buildParts runs after addEntity; subclasses
		// pass `slot` as each part's id.
		owner.addEntity(e);
		e.invalidate();
	}

	public void performAction()
	{
	}

	public int getX()
	{
		// Anchor tile's isometric pixel position shifted by the first part's offset, when there is
		// one; a Fixture, for example, sits 12 pixels above its tile.
		return World.isoPixelX(tileX, tileY) + (parts.length > 0 && parts[0] != null ? parts[0].offset.x : 0);
	}

	public int getY()
	{
		return World.isoPixelY(tileX, tileY) + (parts.length > 0 && parts[0] != null ? parts[0].offset.y : 0);
	}

	public void addIncome(int amount)
	{
		totalIncome += amount;
		CreditShop.getInstance().addBalance(amount, Strings.CURRENCY_GEMS);
	}
}
