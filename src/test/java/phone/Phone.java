package phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import unnamed.GameScreen;
import unnamed.InputRouter;

/** Test harness: starts phone.Midlet in MicroEmulator's headless device (memory RMS) and runs its loop frame by frame. */
public final class Phone
{
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	private static Image screen;

	/** Starts the emulator once per JVM and a new game (no save), the way the MIDlet starts; the loop is then driven by frames(). */
	public static GameScreen newGame() throws Exception
	{
		// The emulator is started once per JVM; later calls only delete the save and restart the
		// MIDlet.
		if (Midlet.midlet == null)
		{
			Headless headless = new Headless();
			java.lang.reflect.Field field = Headless.class.getDeclaredField("emulator");
			field.setAccessible(true);
			Common emulator = (Common) field.get(headless);
			// Memory RMS keeps saves off disk; the system class loader lets the test read the
			// MIDlet's own statics.
			List args = new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--usesystemclassloader", "--propertiesjad", "src/main/resources/club.jad", "phone.Midlet" }));
			emulator.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
			emulator.initMIDlet(true);
			// The MIDlet's thread creates the canvas, so this waits for it.
			while (Midlet.canvas == null)
				Thread.sleep(10);
			// The canvas's own loop is stopped so that only step() advances the game.
			Midlet.canvas.stop();
			screen = Image.createImage(Midlet.canvas.getWidth(), Midlet.canvas.getHeight());
		}
		try
		{
			// No save store means a new game; an absent store is ignored.
			RecordStore.deleteRecordStore("save");
		}
		catch (RecordStoreException e) { }
		return restart();
	}

	/** Closes the MIDlet (it saves) and starts it again, as a player does. */
	public static GameScreen exitAndRestart() throws Exception
	{
		Midlet.midlet.destroyApp(true);
		return restart();
	}

	private static GameScreen restart()
	{
		Midlet.root = null;
		Midlet.midlet.startApp();
		// Stopped again after startApp, so the frames stay under the test's control.
		Midlet.canvas.stop();
		frames(1);
		return Midlet.root;
	}

	/** One pass of MainCanvas.run per frame, 50 ms each, painting when asked. */
	public static void frames(int count)
	{
		step(50, count);
	}

	public static void step(long deltaTime, int count)
	{
		for (int i = 0; i < count; i++)
		{
			InputRouter.beginFrame(deltaTime);
			Midlet.root.update(deltaTime);
			if (Midlet.root.needsRepaint())
				Midlet.root.paint(screen.getGraphics());
		}
	}

	public static void key(int keyCode)
	{
		// A frame between press and release lets the game see the key held down.
		Midlet.canvas.keyPressed(keyCode);
		frames(1);
		Midlet.canvas.keyReleased(keyCode);
		frames(1);
	}

	public static void tap(int x, int y)
	{
		Midlet.canvas.pointerPressed(x, y);
		frames(1);
		Midlet.canvas.pointerReleased(x, y);
		frames(1);
	}

	public static void drag(int x, int y, int toX, int toY)
	{
		Midlet.canvas.pointerPressed(x, y);
		frames(1);
		Midlet.canvas.pointerDragged(toX, toY);
		frames(1);
		Midlet.canvas.pointerReleased(toX, toY);
		frames(1);
	}

	public static boolean closed()
	{
		return Midlet.root.closed;
	}
}
