/*
 * On the first start, startApp fills Config from the canvas, builds the GameScreen root and
 * restores it from the single RMS record, or restarts it if that fails. It then starts the canvas
 * loop. pauseApp and destroyApp stop the loop before saving, so state is written when no update is
 * running. The record is one clear version byte followed by the root's data and then CreditShop's,
 * written through XorOutputStream with KEY. load reverses this by XOR-ing every byte after the
 * first with KEY. The static fields let other classes reach the MIDlet, canvas and root.
 */
package phone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.Config;
import unnamed.CreditShop;
import unnamed.GameScreen;
import unnamed.Point;
import unnamed.Rect;
import unnamed.XorOutputStream;

// The MIDlet: startup, RMS save/load and resources.
public class Midlet extends MIDlet
{
	private static final String STORE = "save";
	private static final byte SAVE_VERSION = 2;
	private static final byte KEY = 0x5A;
	
	public static Midlet midlet;
	public static MainCanvas canvas;
	static GameScreen root;
	
	public Midlet()
	{
		midlet = this;
	}
	
	protected void startApp()
	{
		// root is null only on the first start; a resume after pauseApp skips all setup and just
		// restarts the loop thread.
		if (root == null)
		{
			canvas = new MainCanvas();
			canvas.setFullScreenMode(true);
			Display.getDisplay(this).setCurrent(canvas);
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			Config.screen = new Rect(0, 0, width, height);
			Config.screenCenter = new Point(width / 2, height / 2);
			Config.touchScreen = canvas.hasPointerEvents();
			// A null protocol asks for the content types of all protocols; sound is marked
			// supported only if MIDI is among them.
			String[] types = Manager.getSupportedContentTypes(null);
			for (int i = 0; i < types.length; i++)
				if (types[i].equals("audio/midi"))
					Config.soundSupported = true;
			root = new GameScreen();
			root.createClubList();
			// Any failure falls back to a fresh game. That covers the first run, where opening the
			// store without create throws, as well as a short or unreadable record.
			try
			{
				load();
			}
			catch (Exception e)
			{
				root.restart();
			}
			root.start();
		}
		canvas.start();
	}
	
	protected void pauseApp()
	{
		canvas.stop();
		saveState();
	}
	
	protected void destroyApp(boolean unconditional)
	{
		canvas.stop();
		saveState();
	}
	
	public static InputStream openResource(String name) throws IOException
	{
		InputStream in = Midlet.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
		if (in == null)
			throw new IOException("resource not found: " + name);
		return in;
	}
	
	public static void notifyUser()
	{
		Display.getDisplay(midlet).vibrate(300);
	}
	
	/**
	 * Synchronized because it is called both from the loop thread when the root closes and from
	 * the lifecycle callbacks; I/O and RMS failures are swallowed, so pausing or exiting never
	 * throws.
	 */
	public static synchronized void saveState()
	{
		if (root == null)
			return;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The version byte goes straight into the buffer, ahead of the XOR stream, so it stays
			// unmasked; load reads data[0] as is.
			bytes.write(SAVE_VERSION);
			DataOutputStream out = new DataOutputStream(new XorOutputStream(bytes, KEY));
			root.save(out);
			CreditShop.getInstance().save(out);
			out.flush();
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			try
			{
				// Record IDs in a new store start at 1, so the first save creates record 1 and
				// every later save overwrites it; load reads only that record.
				if (store.getNumRecords() == 0)
					store.addRecord(data, 0, data.length);
				else
					store.setRecord(1, data, 0, data.length);
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (IOException e) { }
		catch (RecordStoreException e) { }
	}
	
	private static void load() throws IOException, RecordStoreException
	{
		RecordStore store = RecordStore.openRecordStore(STORE, false);
		byte[] data;
		try
		{
			data = store.getRecord(1);
		}
		finally
		{
			store.closeRecordStore();
		}
		// Starts at index 1 so the clear version byte is left untouched.
		for (int i = 1; i < data.length; i++)
			data[i] ^= KEY;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 1, data.length - 1));
		// CreditShop reads right after the root, in the same order saveState wrote them.
		root.load(in, data[0]);
		CreditShop.getInstance().load(in);
	}
}
