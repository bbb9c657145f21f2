package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import phone.Phone;

/** J15 Coin exchange, J16 Credits shop, J17 Recommend a friend, J20 Offer warning. Taps are in screen pixels. */
public class ShopTest
{
	/**
	 * Balance 0 holds coins and MONEY holds the money. One coin exchanges for 100 money.
	 */
	private static final int MONEY = Strings.CURRENCY_GEMS;
	private GameScreen root;
	private CreditShop shop;

	private GameScreen2 openClub() throws Exception
	{
		// JUnit makes a new instance per test, so the singletons and flags are cleared once per
		// test and reused by later calls in that test.
		if (root == null)
		{
			root = Phone.newGame();
			field(CreditShop.class, "instance").set(null, null);
			field(WapLinkScreen.class, "instance").set(null, null);
			GameScreen2.trialWarningShown = false;
			org.microemu.cldc.sms.Connection.sends = false;
		}
		shop = CreditShop.getInstance();
		tap(Config.screenCenter.x, 40);
		Phone.frames(150);
		GameScreen2 scene = ((GameScreen2[]) get(root, "scenes"))[0];
		assertEquals(1, scene.currentState);
		return scene;
	}

	private static void tap(int x, int y)
	{
		Phone.tap(x, y);
		Phone.frames(5);
	}

	// menu button, coin exchange, "100 for 1"; without coins: the shop's dialog, "Yes": the purse
	private void openPurse()
	{
		tap(167, 212);
		tap(134, 141);
		tap(87, 86);
		tap(164, 212);
		assertEquals(1, shop.currentState);
	}

	// picks a purse option (x 57: the SMS, 117: the friend bonus), scrolls down and presses "Buy"
	private static void buy(int x) throws Exception
	{
		// The option sits higher on the page and "Buy" lower, so the list is scrolled to pick one
		// and back to press the other.
		Phone.drag(87, 56, 87, 166);
		tap(x, 88);
		Phone.drag(87, 166, 87, 56);
		tap(87, 176);
		waitForSms();
	}

	// until Device has answered the last request and its reporting thread is through
	private static void waitForSms() throws Exception
	{
		// Polls until the answered count catches up with the requested count. The sleep then gives
		// the reporting thread time to finish.
		while (!get(Device.class, "answered").equals(get(Device.class, "requested")))
			Thread.sleep(10);
		Thread.sleep(100);
		Phone.frames(2);
	}

	private static String message(Object menu) throws Exception
	{
		return get(get(menu, "message"), "body").toString();
	}

	private static Field field(Object o, String name) throws Exception
	{
		Field f = (o instanceof Class ? (Class) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static Object get(Object o, String name) throws Exception
	{
		return field(o, name).get(o);
	}

	@Test
	public void coinExchangeTradesOneCoinForHundredMoney() throws Exception
	{
		openClub();
		shop.addBalance(3, 0);
		tap(167, 212); // HUD menu button
		tap(134, 141); // item 8: coin exchange
		tap(87, 86); // "100 for 1"
		assertEquals(2, shop.getBalance(0));
		// 10000 to start plus 100 from one coin.
		assertEquals(10100, shop.getBalance(MONEY));
		tap(87, 114); // "1000 for 10" with 2 coins: the shop's "not enough" dialog
		assertEquals(2, shop.getBalance(0));
		assertEquals(0, shop.currentState);
	}

	@Test
	public void creditsShopReportsTheRefusedSmsAndBuysMissingMoneyWithCoins() throws Exception
	{
		openClub();
		openPurse();
		buy(57);
		assertEquals(new Label(Strings.TEXT_FAILED).toString(), message(get(shop, "menu")));
		assertEquals(0, shop.getBalance(0));
		tap(34, 212); // Close
		tap(14, 206); // back to the exchange
		tap(14, 206); // back to the map
		// Leaves 300 of 10000. The 500 card then lacks 200, which is 2 coins.
		shop.addBalance(-9700, MONEY);
		shop.addBalance(5, 0);
		tap(167, 212);
		tap(54, 95); // item 3: boost cards
		tap(87, 136); // buy the 500 money card with 300 money
		tap(164, 212); // "Yes": exchange 2 coins for the missing 200
		assertTrue(shop.isConfirmed());
		assertEquals(3, shop.getBalance(0));
		assertEquals(0, shop.getBalance(MONEY));
	}

	@Test
	public void recommendFriendPicksAContactAndReportsNotSent() throws Exception
	{
		System.setProperty("pim.contacts", "stubs/contacts.txt");
		openClub();
		openPurse();
		buy(117);
		assertEquals(new Label(Strings.TEXT_PRICE).toString(), get(get(shop, "rateLabel"), "label").toString());
		assertEquals(2, shop.currentState);
		WapLinkScreen friend = WapLinkScreen.getInstance();
		tap(87, 86); // Contacts (stubs/contacts.txt)
		tap(87, 38); // Anna Berg, one number
		assertEquals("+15555550101", friend.getNumber());
		java.util.Vector rows = (java.util.Vector) get(WapLinkScreen.getMainMenu(friend), "elements");
		assertEquals("Send", ((LabelWidget) rows.lastElement()).getText());
		tap(87, 100); // send
		waitForSms();
		assertFalse(friend.isDone());
		assertEquals(new Label(Strings.errorText).toString(), message(WapLinkScreen.getMainMenu(friend)));
		assertEquals(0, shop.getBalance(0));
	}

	@Test
	public void offerWarningFiveDaysAfterFirstStartCountsDownAndOpensTheShop() throws Exception
	{
		GameScreen2 scene = openClub();
		tap(167, 212);
		tap(87, 141); // item 7: leave the club
		assertFalse(GameScreen2.trialWarningShown);
		// Moves the first launch five days back.
		GameScreen2.firstLaunchTime -= 5L * 24 * 3600 * 1000;
		openClub();
		assertTrue(GameScreen2.trialWarningShown);
		GameScreen2.trialStartTime -= 65000;
		Phone.step(1000, 2);
		assertTrue(get(get(GameScreen2.class, "trialWarningDialog"), "body").toString().indexOf("8:5") >= 0);
		tap(34, 212); // "Shop"
		assertEquals(6, scene.currentState);
		assertEquals(1, shop.currentState);
		assertTrue(((String[]) get(shop, "labels"))[0].indexOf(" + ") > 0);
	}

	// only a test's own sms:// transport (org.microemu.cldc.sms.Connection) lets an SMS go out
	@Test
	public void aSentSmsCreditsCoinsEachFriendOnceAndCompletesThePendingExchange() throws Exception
	{
		System.setProperty("pim.contacts", "stubs/contacts.txt");
		openClub();
		openPurse();
		// From here on, an SMS is sent.
		org.microemu.cldc.sms.Connection.sends = true;
		buy(117);
		tap(87, 86);
		tap(87, 38);
		tap(87, 100);
		waitForSms();
		assertEquals("sms://+15555550101", org.microemu.cldc.sms.Connection.lastNumber);
		// A sent recommendation credits 10 coins.
		assertEquals(10, shop.getBalance(0));
		assertEquals(new Label(Strings.TEXT_RESULT).toString(), message(get(shop, "menu")));
		tap(34, 212); // Close: the pending "100 for 1" completes
		assertEquals(9, shop.getBalance(0));
		assertEquals(10100, shop.getBalance(MONEY));
		tap(87, 114); // "1000 for 10" with 9 coins
		tap(164, 212);
		// The same number again earns nothing, so the coins stay at 9.
		buy(117); // the same friend again: sent, no reward
		tap(87, 100);
		waitForSms();
		assertEquals(1, shop.currentState);
		assertEquals(9, shop.getBalance(0));
		buy(57);
		// The SMS purchase adds 100 coins. Closing then completes the pending "1000 for 10": 109 -
		// 10 = 99 coins, 10100 + 1000 = 11100 money.
		assertEquals(109, shop.getBalance(0));
		tap(34, 212);
		assertEquals(99, shop.getBalance(0));
		assertEquals(11100, shop.getBalance(MONEY));
	}
}
