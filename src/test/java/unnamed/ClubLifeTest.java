/*
 * Drives a new game's club through simulated time with the Phone harness and checks visitors and
 * staff by scanning World's entity array and reading private fields by reflection. The first test
 * sets an entry price of 20 through the menu with raw taps and runs fifteen minutes, sampling
 * visitor counts, fight markers and moods at each step. It then checks the status bar's upkeep and
 * spending against the change in the balance. The second test places three staff directly, checks
 * that no fight marker appears and that each of them moves, and compares every visitor's slot and
 * effect class before and after an exit and restart.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import phone.Phone;

/** J5 Club life: visitors, their visits and fights, staff, income. */
public class ClubLifeTest
{
	World world;

	/**
	 * getDeclaredField looks only at the object's own runtime class, so a field inherited from a
	 * superclass throws NoSuchFieldException here.
	 */
	static Object field(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * The world is taken from the first scene before the tap, then 100 frames let the club finish
	 * opening.
	 */
	void openClub(GameScreen root) throws Exception
	{
		world = (World) field(((GameScreen2[]) field(root, "scenes"))[0], "world");
		Phone.tap(Config.screenCenter.x, 40);
		Phone.frames(100);
	}

	/**
	 * Null slots never count, since isInstance(null) is false; removed entities still in the array
	 * do count.
	 */
	int count(Class kind)
	{
		int n = 0;
		for (int i = 0; i < world.entities.length; i++)
			if (kind.isInstance(world.entities[i]))
				n++;
		return n;
	}

	static int money()
	{
		return CreditShop.getInstance().getBalance(Strings.CURRENCY_GEMS);
	}

	@Test
	public void visitorsArriveVisitPayFightAndLeave() throws Exception
	{
		// A fixed seed makes the visitors' random choices repeat from run to run.
		Cache.random.setSeed(5);
		openClub(Phone.newGame());
		// Pairs of x, y; (135, 96) is grid cell 5 by the layout 43 + 46 * column, 50 + 46 * row,
		// with column 2 and row 1.
		int[] taps = { Config.screen.width - 10, Config.screen.height - 10, 135, 96, 160, 74, 88, 113, 10, 213, 10, 208, 10, 208 };
		for (int i = 0; i < taps.length; i += 2) // menu item 5: entry price 20, OK, back to the map
		{
			Phone.tap(taps[i], taps[i + 1]);
			Phone.frames(10);
		}
		assertEquals(20, world.entryPrice);
		// Slot 3 is remembered so the end of the test can show it now holds another guest.
		Event first = world.getEntity(3);
		int cash = money(), visitors = 0, fights = 0, happy = 0;
		for (int s = 0; s < 900; s++) // 15 minutes
		{
			Phone.step(100, 10);
			// Keeps the peak number of visitors present at once, not a total.
			visitors = Math.max(visitors, count(VisitorNpc.class));
			if (count(FightEvent.class) > 0 && !world.conflictActive)
				fail("the fight marker outlives the fight");
			fights += count(FightEvent.class);
			// Counts visitor-steps, so one guest above mood 50 for ten steps adds ten.
			for (int i = 0; i < world.entities.length; i++)
				if (world.entities[i] instanceof VisitorNpc && ((VisitorNpc) world.entities[i]).getMood() > 50)
					happy++;
		}
		assertTrue("guests arrive", visitors > 20);
		assertTrue("a visit to an attraction cheers a guest up", happy > 0);
		assertTrue("guests fight now and then", fights > 0);
		assertNotSame("the first guests have left", first, world.getEntity(3));
		int upkeep = 7 * 60; // the club's perimeter (15 + 15) * 2, charged every two minutes
		assertEquals(new Integer(upkeep), field(world.statusBar, "upkeep"));
		// Adding back the upkeep leaves the entry fees alone: cash 1000, balance 1140, upkeep 420
		// gives 560, which is 28 entries at 20.
		int paid = money() - cash + upkeep;
		assertTrue(paid > 0 && paid % 20 == 0);
		assertEquals(new Integer(paid), field(world.statusBar, "spending"));
		assertEquals(CreditShop.getInstance().formatPrice(money(), Strings.CURRENCY_GEMS), field(world, "balanceLabel").toString());
	}

	@Test
	public void staffWorkAndEveryoneResumesMidActivityAfterRestart() throws Exception
	{
		openClub(Phone.newGame());
		byte[] staff = { ItemFactory.KIND_SECURITY, ItemFactory.KIND_SCENE_HOLDER, ItemFactory.KIND_DISPENSER };
		Event[] hired = new Event[3];
		for (int k = 0; k < 3; k++)
		{
			world.addEntity(hired[k] = ItemFactory.createItem(staff[k], world, (byte) 20, (byte) (18 + k)));
			hired[k].invalidate();
			hired[k].complete();
		}
		int[] moves = new int[3];
		for (int s = 0; s < 3000; s++) // 5 minutes
		{
			Phone.frames(2);
			assertEquals("no fights while a guard is on duty", 0, count(FightEvent.class));
			for (int k = 0; k < 3; k++)
				moves[k] += hired[k].parts[0].offset.x != 0 ? 1 : 0;
		}
		for (int k = 0; k < 3; k++)
			assertTrue("staff " + k + " walks", moves[k] > 0);

		// Slot index and effect class together, so a guest in another slot or in another activity
		// makes the two strings differ.
		StringBuffer before = new StringBuffer();
		for (int i = 0; i < world.entities.length; i++)
			if (world.entities[i] instanceof VisitorNpc)
				before.append(i + ":" + field(world.entities[i], "effect").getClass().getName() + " ");
		GameScreen root = Phone.exitAndRestart();
		world = (World) field(((GameScreen2[]) field(root, "scenes"))[0], "world");
		StringBuffer after = new StringBuffer();
		for (int i = 0; i < world.entities.length; i++)
			if (world.entities[i] instanceof VisitorNpc)
				after.append(i + ":" + field(world.entities[i], "effect").getClass().getName() + " ");
		assertEquals(before.toString(), after.toString());
		openClub(root);
		// The three staff must still exist after the club has run again following the reload.
		Phone.step(100, 1200);
		assertEquals(3, count(SecurityGuard.class) + count(SceneHolder.class) + count(Dispenser.class));
	}
}
