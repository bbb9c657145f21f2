/*
 * Starts a new game, taps the first club on the list and steps frames. It checks the root state,
 * then a loading progress strictly between 0 and 100 after ten frames, and finally the club's map
 * entities and labels once loading ends. Private fields are read by reflection.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import phone.Phone;

/** J1 Start, J2 Open a club. */
public class StartTest
{
	/**
	 * Looks only among c's own declared fields, so c must be the class that declares name; o is
	 * the instance whose value is read.
	 */
	static Object field(Object o, Class c, String name) throws Exception
	{
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void startShowsClubListThenOpeningAClubLoadsItsMap() throws Exception
	{
		GameScreen root = Phone.newGame();
		assertEquals(0, root.currentState);
		Phone.tap(Config.screenCenter.x, 40);
		Phone.frames(5);
		assertEquals(1, root.currentState);
		GameScreen2 club = ((GameScreen2[]) field(root, GameScreen.class, "scenes"))[0];
		assertEquals(0, club.currentState); // the loading screen
		Phone.frames(10);
		int progress = ((Integer) field(VisitorScreen.getInstance(), VisitorScreen.class, "progress")).intValue();
		assertTrue(progress > 0 && progress < 100);
		Phone.frames(100);
		// After 100 more frames loading is expected to be complete, and the emulated app must
		// still be open.
		assertEquals(100, Cache.loadPending());
		assertFalse(Phone.closed());
		assertEquals(1, club.currentState); // the map
		World world = (World) field(club, GameScreen2.class, "world");
		assertTrue(world.getEntity(0) instanceof Generator);
		assertTrue(world.getEntity(1) instanceof BasicToggleBlock);
		assertTrue(world.getEntity(2) instanceof BasicToggleTile);
		assertTrue(world.getEntity(3) instanceof VisitorNpc);
		assertEquals("10000&0", field(world, World.class, "balanceLabel").toString()); // money
		assertEquals("100&1", field(world, World.class, "levelLabel").toString()); // rating
	}
}
