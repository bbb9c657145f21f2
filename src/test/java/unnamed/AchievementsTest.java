/*
 * Plays a new game through the emulator harness, opens menu item 5 twice and waits out play time,
 * reading by reflection which notices the engine shows; after an exit and restart it checks that
 * earlier achievements stay unshown while later ones still unlock.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import phone.Phone;

/** J19 Achievements. */
public class AchievementsTest
{
	/** The notices shown while the game runs for the given seconds. */
	static String notices(int seconds) throws Exception
	{
		java.lang.reflect.Field f = Engine.class.getDeclaredField("message");
		f.setAccessible(true);
		StringBuffer shown = new StringBuffer();
		Object last = null;
		// Ten 100 ms steps per second; a notice is recorded only when the message object changes,
		// so one held over several steps counts once.
		for (int i = 0; i < seconds * 10; i++)
		{
			Phone.step(100, 1);
			Object message = f.get(Engine.getInstance());
			if (message != null && message != last)
				shown.append(message).append('|');
			last = message;
		}
		return shown.toString();
	}

	static void openMenuItem(int item)
	{
		Phone.tap(Config.screen.width - 10, Config.screen.height - 10);
		Phone.frames(10);
		// Menu icons sit in three columns 46 pixels apart, so item 5 is column 2, row 1, tapped at
		// (135, 96).
		Phone.tap(43 + 46 * (item % 3), 50 + 46 * (item / 3));
		Phone.frames(10);
	}

	static String text(int achievement)
	{
		return new Label(Strings.ACHIEVEMENT_1 + achievement) + "|";
	}

	@Test
	public void playingTimeAndMenuUseUnlockEachAchievementOnceAndTheSaveKeepsThem() throws Exception
	{
		Phone.newGame();
		Phone.tap(Config.screenCenter.x, 40);
		assertEquals(text(0), notices(10)); // welcome
		openMenuItem(5);
		assertEquals(text(13), notices(5)); // price setter
		Phone.tap(10, 208);
		Phone.frames(10);
		openMenuItem(5);
		assertEquals("", notices(5));
		Phone.tap(10, 208);
		Phone.frames(10);
		Phone.tap(10, 208);
		assertEquals(text(4), notices(180)); // 3 minutes in the club

		Phone.exitAndRestart();
		Phone.tap(Config.screenCenter.x, 40);
		openMenuItem(5);
		Phone.tap(10, 208);
		Phone.frames(10);
		Phone.tap(10, 208);
		assertEquals(text(22) + text(5), notices(610)); // 5 and 10 minutes, nothing shown twice
	}
}
