/*
 * Checks moving around the club map, inspecting what stands on a tile, and leaving the club, by
 * sending input through the Phone harness and reading private state through StartTest.field. Each
 * test starts a new game and calls openClub, which opens the first scene's club by tap or by FIRE
 * and requires it to reach PLAY. tapTile turns a tile into screen coordinates from the world's
 * current centre, and popup reads the static currentPopup to tell an object card from a visitor
 * card. pointer calls the canvas pointer handlers one at a time, so a press can be held across
 * frames. The last test checks that menu item 7 writes one save record and returns to the club
 * list, while Back on the map closes the phone.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import phone.Phone;

/** J3 Move around, J4 Inspect, J14 Leave the club. */
public class ClubMapTest
{
	static final int PLAY = 1, MENU = 2, CHOOSER = 3, CARD = 4; // GameScreen2 states
	GameScreen root;
	GameScreen2 club;
	World world;

	/**
	 * Uses FIRE when Config.touchScreen is false, so the keypad test opens the club the same way
	 * as the others.
	 */
	void openClub() throws Exception
	{
		club = ((GameScreen2[]) StartTest.field(root, GameScreen.class, "scenes"))[0];
		world = (World) StartTest.field(club, GameScreen2.class, "world");
		if (Config.touchScreen)
			Phone.tap(Config.screenCenter.x, 40);
		else
			Phone.key(Phone.FIRE);
		Phone.frames(100);
		assertEquals(PLAY, club.currentState);
	}

	/**
	 * No camera move here, so the tile must already be on screen. With tile pixel (400, 300),
	 * world centre (380, 290) and screen centre (88, 110), the tap lands at (108, 120).
	 */
	void tapTile(int x, int y)
	{
		Phone.tap(World.isoPixelX(x, y) - world.getCenterX() + Config.screenCenter.x, World.isoPixelY(x, y) - world.getCenterY() + Config.screenCenter.y);
	}

	Object popup() throws Exception
	{
		// currentPopup is static, hence the null target.
		return StartTest.field(null, GameScreen2.class, "currentPopup");
	}

	void back()
	{
		Phone.tap(10, Config.screen.height - 10);
		Phone.frames(2);
	}

	/**
	 * setAccessible lets this reach the handler whatever its access, and calling press and release
	 * separately allows frames between them, which Phone.tap does not.
	 */
	static void pointer(String event, int x, int y) throws Exception
	{
		java.lang.reflect.Method m = phone.MainCanvas.class.getDeclaredMethod(event, new Class[] { int.class, int.class });
		m.setAccessible(true);
		m.invoke(phone.Midlet.canvas, new Object[] { Integer.valueOf(x), Integer.valueOf(y) });
	}

	@Test
	public void dragScrollsAndHoldingScrollsTowardsItsQuarter() throws Exception
	{
		root = Phone.newGame();
		openClub();
		int x = world.getCenterX(), y = world.getCenterY();
		// The finger moves by (-30, -20) and the view centre moves by (+30, +20), so the map
		// follows the finger.
		Phone.drag(100, 100, 70, 80);
		assertEquals(x + 30, world.getCenterX());
		assertEquals(y + 20, world.getCenterY());
		pointer("pointerPressed", 10, 10); // held in the upper left quarter for a second
		Phone.frames(20);
		pointer("pointerReleased", 10, 10);
		Phone.frames(1);
		// A second held in the upper-left quarter must carry the centre more than 50 pixels
		// further up and left than where the drag left it.
		assertTrue(world.getCenterX() < x + 30 - 50 && world.getCenterY() < y + 20 - 50);
		assertEquals(PLAY, club.currentState); // a hold is no tap
	}

	@Test
	public void keypadArrowsMoveCursorAndViewAndFireInspects() throws Exception
	{
		root = Phone.newGame();
		// Set before root.start() so the game starts in keypad mode.
		Config.touchScreen = false; // a keypad phone
		root.start();
		openClub();
		Point cursor = world.getCursor();
		int x = cursor.x, y = cursor.y, cx = world.getCenterX(), cy = world.getCenterY();
		Phone.key(Phone.LEFT);
		Phone.frames(2);
		assertEquals(x - 1, cursor.x);
		assertTrue(world.getCenterX() < cx);
		Phone.key(Phone.DOWN);
		Phone.frames(2);
		assertEquals(y + 1, cursor.y);
		assertTrue(world.getCenterY() > cy);
		// Slot 1 holds the bar; the cursor has just moved left and down, and these loops step it
		// right and up until it stands on the bar's tile.
		Event bar = world.getEntity(1);
		while (cursor.x < bar.tileX)
		{
			Phone.key(Phone.RIGHT);
			Phone.frames(2);
		}
		while (cursor.y > bar.tileY)
		{
			Phone.key(Phone.UP);
			Phone.frames(2);
		}
		Phone.key(Phone.FIRE);
		assertEquals(CARD, club.currentState);
		assertTrue(popup() instanceof ScreenDialog);
		Phone.key(Phone.SOFT_LEFT);
		Phone.frames(2);
		assertEquals(PLAY, club.currentState);
	}

	@Test
	public void tapOpensObjectCardVisitorCardOrChooserFirst() throws Exception
	{
		Cache.random.setSeed(3);
		root = Phone.newGame();
		openClub();
		Event bar = world.getEntity(1);
		tapTile(bar.tileX, bar.tileY);
		assertEquals(CARD, club.currentState);
		assertTrue(popup() instanceof ScreenDialog);
		back();
		assertEquals(PLAY, club.currentState);
		Event guest = ItemFactory.createItem(ItemFactory.KIND_VISITOR, world, (byte) 22, (byte) 18); // a guest arrives, as World.update adds them
		world.addEntity(guest);
		guest.invalidate();
		tapTile(22, 18);
		assertEquals(CARD, club.currentState);
		assertTrue(popup() instanceof VisitorsScreen);
		back();
		// A second guest on the bar's tile puts two things there, so the tap opens the chooser
		// instead of a card.
		guest = ItemFactory.createItem(ItemFactory.KIND_VISITOR, world, bar.tileX, bar.tileY);
		world.addEntity(guest);
		guest.invalidate();
		tapTile(bar.tileX, bar.tileY);
		assertEquals(CHOOSER, club.currentState);
		Phone.tap(Config.screenCenter.x, 52); // its second row: the guest
		Phone.frames(3);
		assertEquals(CARD, club.currentState);
		assertTrue(popup() instanceof VisitorsScreen);
		back();
		tapTile(bar.tileX, bar.tileY);
		back(); // the chooser's Back
		assertEquals(PLAY, club.currentState);
	}

	@Test
	public void menuItem7SavesAndReturnsToTheClubListWhileBackQuits() throws Exception
	{
		root = Phone.newGame();
		openClub();
		Phone.tap(Config.screen.width - 10, Config.screen.height - 10);
		Phone.frames(2);
		assertEquals(MENU, club.currentState);
		Phone.tap(Config.screenCenter.x, 140); // the middle of the bottom row
		Phone.frames(5);
		// State 0 of the root screen is the club list.
		assertEquals(0, root.currentState);
		assertFalse(Phone.closed());
		// Opening with false does not create the store, so this throws if nothing was saved.
		RecordStore store = RecordStore.openRecordStore("save", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
		// The club is opened again from the list, this time to leave it with Back.
		openClub();
		back(); // Back on the map leaves the game
		assertTrue(Phone.closed());
	}
}
