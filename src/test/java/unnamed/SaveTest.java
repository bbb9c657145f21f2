/*
 * Checks saving and resuming. The club is kept in record 1 of the "save" record store, and a save
 * made right after loading must repeat the loaded bytes. Time away must be reported and credited
 * when the club is opened again. Every effect kind must read back exactly what it wrote. field
 * returns the reflected Field itself, so a test can set a value as well as read one, and it
 * accepts a Class for static fields. openClub taps and then polls for map state 1.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import phone.Midlet;
import phone.Phone;

/** J18 Save and resume. */
public class SaveTest
{
	static java.lang.reflect.Field field(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = (o instanceof Class ? (Class) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Opening with false fails if no save exists; the store is closed in finally even when
	 * getRecord throws. RMS record ids start at 1.
	 */
	static byte[] record() throws Exception
	{
		RecordStore store = RecordStore.openRecordStore("save", false);
		try
		{
			return store.getRecord(1);
		}
		finally
		{
			store.closeRecordStore();
		}
	}

	static GameScreen2 club(GameScreen root) throws Exception
	{
		return ((GameScreen2[]) field(root, "scenes").get(root))[0];
	}

	/**
	 * Waits at most 200 frames and returns the scene even if state 1 was never reached, so callers
	 * check the state themselves.
	 */
	static GameScreen2 openClub(GameScreen root) throws Exception
	{
		Phone.tap(Config.screenCenter.x, 40);
		for (int i = 0; i < 200 && club(root).currentState != 1; i++)
			Phone.frames(1);
		return club(root);
	}

	static byte[] write(Effect e) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Effect.writeEffect(e, new DataOutputStream(bytes));
		return bytes.toByteArray();
	}

	static int money()
	{
		return CreditShop.getInstance().getBalance(Strings.CURRENCY_GEMS);
	}

	@Test
	public void autosaveAndExitSaveTheClubAndItResumesWithItsObjectsAndWalkingVisitors() throws Exception
	{
		GameScreen root = Phone.newGame();
		World world = (World) field(openClub(root), "world").get(club(root));
		// Places each kind up to KIND_FIGHT except the visitor on a five-wide grid of tiles five
		// apart: n = 0 at (8, 8), n = 4 at (28, 8), n = 5 at (8, 13). n advances only for placed
		// kinds.
		for (byte kind = 1, n = 0; kind <= ItemFactory.KIND_FIGHT; kind++)
			if (kind != ItemFactory.KIND_VISITOR)
			{
				Event e = ItemFactory.createItem(kind, world, (byte) (8 + n % 5 * 5), (byte) (8 + n++ / 5 * 5));
				world.addEntity(e);
				e.invalidate();
				e.complete();
			}
		Phone.step(200, 905);
		assertNotNull("autosave after 3 minutes", record());
		root = Phone.exitAndRestart();
		byte[] saved = record();
		// Saving right after the restart must reproduce the loaded record byte for byte, which
		// shows that loading loses nothing.
		Midlet.saveState();
		assertArrayEquals("everything loaded is saved again unchanged", saved, record());

		GameScreen2 scene = openClub(root);
		world = (World) field(scene, "world").get(scene);
		Event cash = world.getEntity(1);
		Point camera = ((TileMap) field(World.class, "isoMap").get(null)).cameraPos;
		// The tile's iso pixel minus the camera position gives its place on screen.
		Phone.tap(World.isoPixelX(cash.tileX, cash.tileY) - camera.x, World.isoPixelY(cash.tileX, cash.tileY) - camera.y);
		assertTrue("a tap on a loaded object opens it", scene.currentState != 1);
		// The loaded club keeps running for 300 more steps; any exception thrown by it fails the
		// test.
		Phone.step(200, 300);
	}

	@Test
	public void comingBackADayLaterReportsAndBooksTheTimeAway() throws Exception
	{
		GameScreen root = Phone.newGame();
		openClub(root);
		Phone.frames(100);
		Phone.tap(8, Config.screen.height - 8);
		assertTrue("the left HUD button leaves the game", Phone.closed());
		root = Phone.exitAndRestart();
		java.lang.reflect.Field left = field(club(root), "lastResumeTime");
		// Moving the last resume time back 26 hours makes this resume look like a return after 26
		// hours away.
		left.setLong(club(root), left.getLong(club(root)) - 26L * 3600000L);
		int before = money();
		openClub(root);
		Phone.frames(2);
		String report = field(Engine.getInstance(), "message").get(Engine.getInstance()).toString();
		assertTrue(report, report.startsWith("While you were away:^Income: "));
		// The first ": " is the one after "Income", since "away:" is followed by "^"; so "Income:
		// 340&..." yields 340.
		int income = Integer.parseInt(report.substring(report.indexOf(": ") + 2, report.indexOf('&')));
		assertTrue(income > 0);
		assertEquals(before + income, money());
	}

	@Test
	public void everyEffectKindReadsBackWhatItWrote() throws Exception
	{
		GameScreen root = Phone.newGame();
		World world = (World) field(openClub(root), "world").get(club(root));
		Event guest = world.getEntity(3);
		Event holder = ItemFactory.createItem(ItemFactory.KIND_SCENE_HOLDER, world, (byte) 10, (byte) 10);
		Event dispenser = ItemFactory.createItem(ItemFactory.KIND_DISPENSER, world, (byte) 12, (byte) 12);
		for (byte kind = 0; kind <= Effect.TYPE_TIMED; kind++)
		{
			// Cleaner work needs the scene holder and dispenser work needs the dispenser; every
			// other kind is owned by the guest in slot 3.
			Event owner = kind == Effect.TYPE_CLEANER_WORK ? holder : kind == Effect.TYPE_DISPENSER_WORK ? dispenser : guest;
			Effect e = EntityFactory.createEffect(kind, world, owner);
			// A path to the two tiles east of the owner gives the move some state to write.
			if (e instanceof TimedMove)
				((TimedMove) e).init(new Point(owner.tileX + 1, owner.tileY), new Point(owner.tileX + 2, owner.tileY), 1);
			byte[] written = write(e);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(written));
			byte[] rewritten = write(Effect.readEffect(in, (byte) 2, world, owner));
			// Nothing left unread means readEffect consumed exactly the bytes that writeEffect
			// wrote.
			assertEquals("kind " + kind, 0, in.available());
			assertArrayEquals("kind " + kind, written, rewritten);
		}
	}
}
