package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import phone.Phone;

/** J8 Goals and rewards, J9 Parties, J10 Boost cards, J12 Entry price, J13 Statistics (menu items 1, 2, 3, 5, 6). */
public class ClubManageTest
{
	/**
	 * The same corner serves as OK and, 5 pixels higher (OK_Y - 5), as cancel and back.
	 */
	static final int OK_X = 10, OK_Y = 213;
	GameScreen2 scene;
	World world;
	IconShopScreen menu;

	static Object field(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	void openClub() throws Exception
	{
		GameScreen root = Phone.newGame();
		Phone.tap(Config.screenCenter.x, 40);
		Phone.frames(100);
		scene = ((GameScreen2[]) field(root, "scenes"))[0];
		world = (World) field(scene, "world");
		menu = (IconShopScreen) field(scene, "menuScreen");
	}

	/** HUD menu button, then the grid item (3x3). */
	static void openMenuItem(int item)
	{
		Phone.tap(Config.screen.width - 10, Config.screen.height - 10);
		// Cells are 46 pixels apart, starting at 43, 50. For example, item 6 is column 0, row 2,
		// at (43, 142).
		Phone.tap(43 + 46 * (item % 3), 50 + 46 * (item / 3));
		Phone.frames(10);
	}

	static void tapAndWait(int x, int y)
	{
		Phone.tap(x, y);
		Phone.frames(10);
	}

	/**
	 * Unlike ClubLifeTest.count, this skips entities already flagged removed.
	 */
	static int count(World world, Class kind)
	{
		int n = 0;
		Event[] all = world.getEntities();
		for (int i = 0; i < all.length; i++)
			if (kind.isInstance(all[i]) && !all[i].removed)
				n++;
		return n;
	}

	static int money()
	{
		return CreditShop.getInstance().getBalance(Strings.CURRENCY_GEMS);
	}

	/**
	 * Places an item as if it had been bought and set down: create, add to the world, then
	 * invalidate and complete.
	 */
	Event add(int kind, int x, int y)
	{
		Event e = ItemFactory.createItem((byte) kind, world, (byte) x, (byte) y);
		world.addEntity(e);
		e.invalidate();
		e.complete();
		return e;
	}

	@Test
	public void goalIsShownAndItsRewardGrantedWhenMet() throws Exception
	{
		openClub();
		openMenuItem(1);
		// The goal item opens the goal page while a goal is still open.
		assertEquals(2, menu.currentState); // the goal page (stateGoal)
		assertNotNull(field(menu, "goalMenu"));
		tapAndWait(OK_X, OK_Y - 5); // cancel -> grid
		tapAndWait(OK_X, OK_Y - 5); // back -> map
		assertEquals(1, scene.currentState);

		int level = world.getLevel(), cash = money();
		Phone.frames(120);
		assertEquals("goal 1 (a plant) is not met yet", 0, world.getPlayerInfo().goalIndex);
		add(ItemFactory.KIND_DECORATION, 20, 20);
		Phone.frames(120);
		assertEquals(1, world.getPlayerInfo().goalIndex);
		// Meeting a goal adds 5 to the level and 500 to the money.
		assertEquals(level + 5, world.getLevel());
		assertEquals(cash + 500, money());
		String notice = new Label(Strings.rewardMessage).toString(), shown = String.valueOf(field(Engine.getInstance(), "message"));
		// The notice may show up a few frames later, so it is polled for up to 80 frames.
		for (int i = 0; i < 80 && !shown.equals(notice); i++, Phone.frames(1))
			shown = String.valueOf(field(Engine.getInstance(), "message"));
		assertEquals(notice, shown);

		world.getPlayerInfo().goalIndex = 10; // every goal reached: the goal item says so
		openMenuItem(1);
		// With every goal reached, the item stays on the grid (state 0) instead of opening the
		// goal page.
		assertEquals(0, menu.currentState);
	}

	@Test
	public void partyStartsWithGiftsServesWaitingGuestsAndEnds() throws Exception
	{
		openClub();
		openMenuItem(2);
		tapAndWait(88, 100); // Welcome party: the starter bar and ticket meet its needs
		tapAndWait(88, 94); // Start the party
		Promotion party = world.getPromotionList().getPromotion();
		assertNotNull(party);
		assertTrue(count(world, BalloonItem.class) > 0);
		assertTrue(count(world, ClubEvent.class) > 0);
		tapAndWait(OK_X, OK_Y);
		assertEquals(1, scene.currentState); // back on the map

		int served = 0;
		// Waits up to 4000 frames for a guest who needs attention. The camera is centred on it
		// first, so the tap lands on screen.
		for (int k = 0; k < 4000 && served == 0; k++)
		{
			Phone.frames(1);
			Event[] all = world.getEntities();
			for (int i = 0; i < all.length; i++)
				if (all[i] instanceof VisitorNpc && ((VisitorNpc) all[i]).needsAttention())
				{
					Event v = all[i];
					world.centerCameraOn(v.getX(), v.getY());
					// Screen position = iso pixel of the tile - view centre + screen centre.
					Phone.tap(World.isoPixelX(v.tileX, v.tileY) - world.getCenterX() + Config.screenCenter.x,
						World.isoPixelY(v.tileX, v.tileY) - world.getCenterY() + Config.screenCenter.y);
					// Read right after the tap. A served guest shows as progress 1.
					served = world.getPromotionList().progress;
					break;
				}
		}
		assertEquals("a tap serves a waiting guest", 1, served);
		assertEquals(1, party.count);

		// 61 steps of one minute end just past the hour.
		Phone.step(60000L, 61); // the party lasts one hour
		assertNull(world.getPromotionList().getPromotion());
		assertEquals(0, count(world, BalloonItem.class));
		assertEquals(0, count(world, ClubEvent.class));
		assertFalse("ready again only after 8 h", party.isReady());
	}

	@Test
	public void missingPartyItemsOpenTheCatalogOrAskForAnUpgradeAndBlockTheStart() throws Exception
	{
		openClub();
		openMenuItem(2);
		tapAndWait(88, 128); // Foam party: needs dance floor 2, bubble machine and a bar
		tapAndWait(88, 134); // its 2nd missing item (bubble machine)
		PageScreen page = (PageScreen) field(menu, "pageView");
		assertEquals(2, ((IconPackScreen) field(menu, "partyScreen")).currentState); // the catalog
		tapAndWait(OK_X, OK_Y - 5); // card -> list
		tapAndWait(OK_X, OK_Y - 5); // list -> party details
		// Backing out of the catalog closes the page view.
		assertTrue(page.closed);
		tapAndWait(88, 162); // Start the party
		// With items missing, Start does nothing: no promotion and no balloons.
		assertNull(world.getPromotionList().getPromotion());
		assertEquals(0, count(world, BalloonItem.class));

		add(ItemFactory.KIND_DANCE_FLOOR, 20, 20); // owned, but below the level 2 the party needs
		tapAndWait(OK_X, OK_Y); // close the message
		tapAndWait(OK_X, OK_Y - 5); // details -> list
		tapAndWait(88, 128);
		tapAndWait(88, 120); // Dance floor (level 2): upgrade it, not buy another
		// State 1 is the upgrade offer, not the catalog (state 2) seen above.
		assertEquals(1, ((IconPackScreen) field(menu, "partyScreen")).currentState);
	}

	@Test
	public void boostCardRaisesRatingForItsMinutesThenCoolsDown() throws Exception
	{
		openClub();
		openMenuItem(3);
		int level = world.getLevel(), cash = money();
		tapAndWait(88, 137); // Buy the bronze card (500 money, +1 for 10 min)
		assertTrue(world.isBoostActive());
		assertEquals(level + 1, world.getLevel());
		assertEquals(cash - 500, money());
		tapAndWait(OK_X, OK_Y);
		tapAndWait(88, 137); // again: "already active"
		assertEquals(cash - 500, money());
		tapAndWait(OK_X, OK_Y);

		// 11 minutes ends just past the card's 10.
		Phone.step(60000L, 11);
		assertFalse(world.isBoostActive());
		assertEquals(level, world.getLevel());
		tapAndWait(88, 137); // the same card within its hour of cooldown
		assertFalse(world.isBoostActive());
		assertEquals(cash - 500 - 5 * 60, money()); // and five times the club's upkeep
	}

	@Test
	public void entryPriceIsChosenAndKept() throws Exception
	{
		openClub();
		openMenuItem(5);
		tapAndWait(160, 74); // right arrow: 20
		tapAndWait(88, 113); // Set price
		assertEquals(20, world.entryPrice);
		tapAndWait(OK_X, OK_Y);
		tapAndWait(OK_X, OK_Y - 5);
		tapAndWait(135, 96); // item 5 again
		// The right arrow was pressed once from the first price, so index 1 (price 20) must be
		// kept.
		assertEquals(1, ((OptionList) field(menu, "priceList")).getSelectedIndex());
	}

	@Test
	public void statisticsSummariseTheClub() throws Exception
	{
		Cache.random.setSeed(7);
		openClub();
		add(ItemFactory.KIND_DANCE_FLOOR, 20, 20);
		int cash = money();
		Phone.frames(2500); // two minutes of club life: the upkeep is charged once
		StatusBar stats = world.statusBar;
		// One upkeep of 60 is charged, and "spending" holds what guests paid in the same time.
		assertEquals(cash - 60 + ((Integer) field(stats, "spending")).intValue(), money());
		int dancing = 0;
		for (int k = 0; k < 6000 && dancing == 0; k++) // until a guest starts to dance
		{
			Phone.frames(1);
			for (int i = 0; i < world.entities.length; i++)
				if (world.entities[i] instanceof VisitorNpc && ((VisitorNpc) world.entities[i]).getActivityHost() instanceof DanceFloor)
					dancing++;
		}
		assertTrue("a guest dances on the floor", dancing > 0);
		Phone.tap(Config.screen.width - 10, Config.screen.height - 10);
		// Moods are forced to 100, 50, 10 in turn. addMood takes a difference, hence set -
		// current.
		int[] moods = new int[3], set = { 100, 50, 10 };
		for (int i = 0, n = 0; i < world.entities.length; i++)
			if (world.entities[i] instanceof VisitorNpc)
			{
				VisitorNpc guest = (VisitorNpc) world.entities[i];
				guest.addMood(set[n % 3] - guest.getMood());
				moods[n++ % 3]++;
			}
		tapAndWait(43 + 46 * 0, 50 + 46 * 2); // item 6
		assertEquals(8, menu.currentState); // stateStats
		assertEquals(new Label(Strings.LEVEL_LABEL) + ": " + world.getLevel() + "&1", stats.getLevelChangeText().toString());
		assertEquals(new Label(Strings.DURATION_LABEL) + ": 2 " + new Label(Strings.MINUTES_LABEL), stats.getPlayTimeText().toString());
		assertEquals(new Label(Strings.EXPENSES) + ": " + CreditShop.getInstance().formatPrice(60, Strings.CURRENCY_GEMS), stats.getExpensesText().toString());
		int guests = moods[0] + moods[1] + moods[2];
		assertEquals(new Label(Strings.happyLabel) + ": " + moods[0] * 100 / guests + "%", stats.getHappyText().toString());
		// Percentages are rounded down and "calm" takes the rest, so the three add to 100. For
		// example, with 7 guests: 300 / 7 = 42 happy, 200 / 7 = 28 sad, 30 calm.
		assertEquals(new Label(Strings.calmLabel) + ": " + (100 - moods[0] * 100 / guests - moods[2] * 100 / guests) + "%", stats.getNormalText().toString());
		assertEquals(new Label(Strings.sadLabel) + ": " + moods[2] * 100 / guests + "%", stats.getSadText().toString());
		assertEquals(new Label(Strings.DANCE_TEXT) + ": " + dancing, stats.getDanceText().toString());
	}
}
