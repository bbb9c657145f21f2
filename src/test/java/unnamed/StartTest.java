package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import phone.Phone;

/** J1 Start, J2 Open a club. */
public class StartTest
{
	@Test
	public void startShowsClubListThenOpeningAClubLoadsItsMap() throws Exception
	{
		GameScreen root = Phone.newGame();
		assertEquals(0, root.currentFrame);
		Phone.tap(Config.screenCenter.x, 40);
		Phone.frames(5);
		assertEquals(1, root.currentFrame);
		Phone.frames(100);
		assertEquals(100, Cache.loadPending());
		assertFalse(Phone.closed());
	}
}
