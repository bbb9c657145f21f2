package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import phone.Phone;

/** J6 In-game menu, J7 Build (menu item 0), J11 Expand the club (menu item 4). */
public class BuildTest
{
	GameScreen2 scene;
	World world;
	IconShopScreen menu;
	PageScreen page;

	/**
	 * o may be a Class, for static fields.
	 */
	static Object field(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = (o instanceof Class ? (Class) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	void openClub() throws Exception
	{
		GameScreen root = Phone.newGame();
		Phone.tap(Config.screenCenter.x, 37);
		// 100 frames of 50 ms each make 5 s.
		Phone.frames(100);
		scene = ((GameScreen2[]) field(root, "scenes"))[0];
		world = (World) field(scene, "world");
		menu = (IconShopScreen) field(scene, "menuScreen");
		page = (PageScreen) field(menu, "pageView");
		CreditShop shop = CreditShop.getInstance(); // the shop's balances outlive a new game in this JVM
		// Gems are set to exactly 10000 and coins to 0, whatever earlier tests left.
		shop.addBalance(10000 - money(), Strings.CURRENCY_GEMS);
		shop.addBalance(-shop.getBalance(0), 0);
	}

	/** HUD menu button, then the grid item (3x3). */
	static void openMenuItem(int item)
	{
		Phone.tap(Config.screen.width - 10, Config.screen.height - 10);
		// No frames are needed between the taps, since tap already runs two.
		Phone.tap(43 + 46 * (item % 3), 50 + 46 * (item / 3));
		Phone.frames(3);
	}

	static void back()
	{
		Phone.tap(10, Config.screen.height - 12);
		Phone.frames(3);
	}

	static void dialogButton(boolean right)
	{
		Phone.tap(right ? Config.screen.width - 10 : 10, Config.screen.height - 7);
		Phone.frames(3);
	}

	/** Taps the index-th row of a menu (negative: from the end). */
	static void tapRow(String menuField, Object owner, int index) throws Exception
	{
		Menu m = (Menu) field(owner, menuField);
		Vector rows = (Vector) field(m, "elements");
		// -1 is the last row: with 5 rows, that is element 4.
		Element e = (Element) rows.elementAt(index < 0 ? rows.size() + index : index);
		// Rows start below three margins and the title; the tap hits the row's vertical centre.
		int top = Background.getMargin() * 3 + ((Label) field(m, "title")).getHeight();
		Phone.tap(Config.screenCenter.x, top + e.bounds.y + e.bounds.height / 2);
		Phone.frames(6);
	}

	/** Taps map tile (x, y), bringing it to the screen centre first. */
	void tapTile(int x, int y)
	{
		// After centring, the tile sits at the screen centre, which is the point the formula below
		// gives.
		world.centerCameraOn(World.isoPixelX(x, y), World.isoPixelY(x, y));
		Phone.tap(World.isoPixelX(x, y) - world.getCenterX() + Config.screenCenter.x, World.isoPixelY(x, y) - world.getCenterY() + Config.screenCenter.y);
		Phone.frames(3);
	}

	static int money()
	{
		return CreditShop.getInstance().getBalance(Strings.CURRENCY_GEMS);
	}

	int entryOf(int kind) throws Exception
	{
		EntityFactory[] entries = (EntityFactory[]) field(page, "entries");
		for (int i = 0; i < entries.length; i++)
			if (entries[i].type == kind)
				return i;
		return -1;
	}

	@Test
	public void hudButtonOpensTheMenuAndBackReturnsToTheMap() throws Exception
	{
		openClub();
		Phone.tap(Config.screen.width - 10, Config.screen.height - 10);
		assertEquals(2, scene.currentState); // STATE_MENU
		assertEquals(0, menu.currentState); // the 3x3 grid
		Phone.tap(43, 50); // grid item 0 opens its page
		Phone.frames(3);
		assertEquals(1, menu.currentState);
		back(); // page -> grid
		assertEquals(0, menu.currentState);
		back(); // grid -> map
		assertEquals(1, scene.currentState);
		assertFalse(menu.isQuitSelected());

		GameScreen root = Phone.newGame(); // a phone with keys only: the soft keys
		Phone.tap(Config.screenCenter.x, 37);
		while (root.currentState == 0)
			Phone.frames(1);
		// Restored in finally so that later tests keep touch input.
		Config.touchScreen = false;
		try
		{
			Phone.frames(100);
			scene = ((GameScreen2[]) field(root, "scenes"))[0];
			Phone.key(Phone.SOFT_RIGHT);
			assertEquals(2, scene.currentState);
			Phone.key(Phone.SOFT_LEFT);
			assertEquals(1, scene.currentState);
		}
		finally
		{
			Config.touchScreen = true;
		}
	}

	@Test
	public void boughtItemIsPlacedOnAFreeTileAndPaidOnlyThen() throws Exception
	{
		openClub();
		int cash = money();
		openMenuItem(0);
		tapRow("listMenu", page, 1 + entryOf(ItemFactory.KIND_TOGGLE_BLOCK)); // "Bar", after the header
		assertEquals(1, page.currentState); // its card
		tapRow("cardMenu", page, -1); // Buy
		assertEquals(2, page.currentState); // placing
		Event bar = (Event) field(page, "entity");
		assertTrue(bar.inactive);
		tapTile(19, 15); // on the starter bar: red, stays
		assertEquals(2, page.currentState);
		assertFalse(((MapData) field(World.class, "tileGrid")).freeMask[0][0]); // red footprint
		assertEquals(cash, money());
		tapTile(22, 22); // free: placed and paid
		assertEquals(1, scene.currentState);
		assertEquals(22, bar.tileX);
		assertFalse(bar.inactive);
		// The bar costs 600.
		assertEquals(cash - 600, money());
		assertSame(bar, world.getEntity(bar.slot));

		openMenuItem(0); // an item being placed meets no goal; cancelling it costs nothing
		tapRow("listMenu", page, 1); // Plant, which goal 1 asks for
		tapRow("cardMenu", page, -1);
		Event plant = (Event) field(page, "entity");
		// 120 frames are 6 s, past one 5 s goal check.
		Phone.frames(120); // goals are checked every 5 s
		assertEquals(0, world.getPlayerInfo().goalIndex);
		back();
		assertEquals(1, page.currentState);
		assertTrue(plant.removed);
		assertEquals(cash - 600, money());
		// The cancelled plant's slot no longer holds it.
		assertNotSame(plant, world.getEntity(plant.slot));
		// Entry 0 is the plant; this is its level 0 price.
		int price = ((EntityFactory[]) field(page, "entries"))[0].getPrice(0);
		tapRow("cardMenu", page, -1); // placed, it is paid, and only then goal 1 gives its 500
		tapTile(19, 24);
		Phone.frames(120);
		assertEquals(1, world.getPlayerInfo().goalIndex);
		// The balance after the bar, the plant and goal 1's reward.
		assertEquals(cash - 600 - price + 500, money());

		openMenuItem(0); // the game closed during a placement does not save the item
		tapRow("listMenu", page, 1);
		tapRow("cardMenu", page, -1);
		GameScreen root = Phone.exitAndRestart();
		world = (World) field(((GameScreen2[]) field(root, "scenes"))[0], "world");
		int plants = 0;
		for (int i = 0; i < world.entities.length; i++)
			if (world.entities[i] instanceof Decoration)
				plants++;
		// Only the plant that was placed got saved.
		assertEquals(1, plants);
	}

	@Test
	public void objectCardUpgradesAndTurnsAPlacedObjectAndTheSaveKeepsBoth() throws Exception
	{
		openClub();
		openMenuItem(0);
		page.showKind(ItemFactory.KIND_DANCE_FLOOR);
		tapRow("cardMenu", page, -1);
		tapTile(20, 22);
		DanceFloor floor = (DanceFloor) field(page, "entity");
		CreditShop.getInstance().addBalance(30000 - money(), Strings.CURRENCY_GEMS); // goal 6: 30000, a guard and dance floor level 1
		// goalIndex is zero-based, so 5 is goal 6.
		world.getPlayerInfo().goalIndex = 5;
		Event guard = ItemFactory.createItem(ItemFactory.KIND_SECURITY, world, (byte) 16, (byte) 16);
		world.addEntity(guard);
		guard.invalidate();
		Phone.frames(120);
		// Not met yet, because the dance floor is still level 0.
		assertEquals(5, world.getPlayerInfo().goalIndex);

		tapTile(floor.tileX, floor.tileY);
		ScreenDialog card = (ScreenDialog) field(GameScreen2.class, "currentPopup");
		tapRow("menu", card, -2); // Upgrade, for 1000
		assertEquals(1, floor.getLevel());
		// Upgrade cost: 30000 - 1000 = 29000.
		assertEquals(29000, money());
		tapRow("menu", card, -1); // Turn
		assertEquals(3, floor.sizeX);
		back();
		// Topped up again, since goal 6 asks for 30000.
		CreditShop.getInstance().addBalance(30000 - money(), Strings.CURRENCY_GEMS);
		Phone.frames(120);
		assertEquals(6, world.getPlayerInfo().goalIndex);

		CreditShop.getInstance().addBalance(-money(), Strings.CURRENCY_GEMS); // short of money: the shop's dialog; No keeps the level
		tapTile(floor.tileX, floor.tileY);
		card = (ScreenDialog) field(GameScreen2.class, "currentPopup");
		tapRow("menu", card, -2);
		// State 1 is the shop's dialog.
		assertEquals(1, card.currentState);
		dialogButton(false);
		assertEquals(0, card.currentState);
		assertEquals(1, floor.getLevel());

		GameScreen2 club = SaveTest.openClub(Phone.exitAndRestart());
		DanceFloor saved = (DanceFloor) ((World) field(club, "world")).getEntity(floor.slot);
		assertEquals(1, saved.getLevel());
		assertEquals(3, saved.sizeX);
	}

	@Test
	public void everyCatalogKindIsBoughtPlacedDrawnTurnedAndUpgraded() throws Exception
	{
		openClub();
		CreditShop.getInstance().addBalance(100000, Strings.CURRENCY_GEMS);
		EntityFactory[] entries = (EntityFactory[]) field(page, "entries");
		assertEquals(42, entries.length);
		for (int k = 0; k < 2; k++) // plants next to the club's corner tile, so that staff put there are walled in
		{
			Event plant = ItemFactory.createItem(ItemFactory.KIND_DECORATION, world, (byte) (15 - k), (byte) (14 + k));
			world.addEntity(plant);
			plant.invalidate();
		}
		for (int i = 0; i < entries.length; i++)
		{
			openMenuItem(0);
			page.showKind(entries[i].type);
			Object panel = ((Vector) field(field(page, "cardMenu"), "elements")).elementAt(0); // the card shows the upkeep the club is charged
			if (field(panel, "minusLabelB") != null)
				assertEquals(" -" + ItemFactory.getUpkeep(entries[i].type, 0, 0), field(panel, "minusLabelB").toString());
			tapRow("cardMenu", page, -1);
			Event e = (Event) field(page, "entity");
			Rect club = world.getClubArea();
			if (e instanceof SecurityGuard)
				tapTile(14, 14); // its patrol finds no way out
			// Tries the club tiles row by row: t % width is the column and t / width the row.
			for (int t = 0; t < club.width * club.height && e.inactive; t++)
				tapTile(club.x + t % club.width, club.y + t / club.width); // red tiles keep it, a green one places it
			// The message names the class that found no tile.
			assertFalse(e.getClass().getName(), e.inactive);
			Phone.frames(20);
			int w = e.sizeX, h = e.sizeY;
			if (e instanceof Stageable)
			{
				((Stageable) e).toggle();
				// Turning swaps the sizes: 3x4 becomes 4x3, giving 304 on both sides; this holds
				// while sizes stay below 100.
				assertEquals(w * 100 + h, e.sizeY * 100 + e.sizeX);
			}
			// Kinds without a next level, such as UpgradedDanceFloor, are not upgraded.
			if (e instanceof Variantable && ((Variantable) e).hasNextLevel())
			{
				((Variantable) e).advanceLevel();
				assertEquals(1, ((Variantable) e).getLevel());
			}
			Phone.frames(20);
			e.leave(); // room for the next ones
		}
	}

	@Test
	public void shortOfMoneyTheShopIsOfferedAndLimitsHold() throws Exception
	{
		openClub();
		CreditShop shop = CreditShop.getInstance();
		// Gems are set to 100, too few for the VIP room.
		shop.addBalance(100 - money(), Strings.CURRENCY_GEMS);
		openMenuItem(0);
		page.showKind(ItemFactory.KIND_VIP_ROOM);
		tapRow("cardMenu", page, -1);
		assertEquals(3, page.currentState); // the "not enough money" dialog
		dialogButton(false); // No
		assertEquals(1, page.currentState);
		assertNull(field(page, "entity"));

		// After placing, gems are 0 and coins have gone from 50 to 26.
		shop.addBalance(50, 0); // coins enough: the dialog exchanges them, then placement
		tapRow("cardMenu", page, -1);
		dialogButton(true);
		assertEquals(2, page.currentState);
		tapTile(22, 22);
		assertEquals(1, scene.currentState);
		assertEquals(0, money());
		assertEquals(26, shop.getBalance(0));

		shop.addBalance(1000, Strings.CURRENCY_GEMS); // one UFO per club
		openMenuItem(0);
		page.showKind(ItemFactory.KIND_UFO);
		tapRow("cardMenu", page, -1);
		tapTile(16, 22);
		assertEquals(1, scene.currentState);
		openMenuItem(0);
		page.showKind(ItemFactory.KIND_UFO);
		tapRow("cardMenu", page, -1);
		assertEquals(1, page.currentState);
		// A second UFO is refused with a card message and no placement.
		assertNotNull(field(field(page, "cardMenu"), "message"));
	}

	@Test
	public void expandingTheClubMovesTheWallsOut() throws Exception
	{
		openClub();
		// Entity 0 is the club's walls.
		Generator walls = (Generator) world.getEntity(0);
		int cash = money();
		openMenuItem(4);
		tapRow("buyMenu", menu, -1); // Buy 20x20 for 2000
		dialogButton(false); // OK
		assertEquals(1, scene.currentState);
		assertEquals(20, world.getClubArea().width);
		// With the club's first tile at 14, as in the corner formula below, the new right wall at
		// 14 + 20 - 1 = 33 is 5 tiles past 28.
		assertFalse(contains(World.getItemIdsAt(28, 20), 0)); // the old right wall is gone
		assertTrue(contains(World.getItemIdsAt(33, 20), 0)); // the new one stands 5 tiles out
		assertEquals(cash - 2000, money());

		openMenuItem(4);
		tapRow("buyMenu", menu, -1); // 25x25 for 6000
		dialogButton(false);
		openMenuItem(4);
		tapRow("buyMenu", menu, -1); // 28x28 costs 15 coins: not enough
		assertEquals(5, menu.currentState); // the shop's dialog
		dialogButton(false);
		assertEquals(25, walls.sizeX);

		// 100 coins cover both remaining sizes.
		CreditShop.getInstance().addBalance(100, 0);
		for (int i = 0; i < 2; i++)
		{
			tapRow("buyMenu", menu, -1);
			dialogButton(false);
			openMenuItem(4);
		}
		assertFalse(walls.hasNext()); // the grid says so
		dialogButton(false);
		back();
		for (int i = 0; i < 60; i++)
			Phone.drag(88, 120, 88, 100); // scroll down as far as the map lets
		// top is the map y shown on the screen's first row.
		int corner = 14 + walls.sizeX - 1, top = world.getCenterY() - Config.screenCenter.y;
		assertTrue("the far corner of the largest club can be seen", World.isoPixelY(corner, corner) - top < Config.screen.height);
	}

	static boolean contains(int[] ids, int id)
	{
		// Null ids count as none.
		for (int i = 0; ids != null && i < ids.length; i++)
			if (ids[i] == id)
				return true;
		return false;
	}
}
