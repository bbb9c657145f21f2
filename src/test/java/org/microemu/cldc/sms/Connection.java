package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/** Test-only sms:// transport: MicroEmulator has none; a test sets {@link #sends} to let one SMS go out. */
public class Connection implements ConnectionImplementation, MessageConnection, TextMessage
{
	public static boolean sends;
	public static String lastNumber;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException
	{
		// Fails unless a test set sends; the field is static, so it stays set across tests until
		// cleared.
		if (!sends)
			throw new IOException("no SMS transport");
		// The address is kept so a test can check where the message went.
		lastNumber = name;
		return this;
	}

	public Message newMessage(String type) { return this; }
	public void send(Message msg) { }
	public void setPayloadText(String data) { }
	public void close() { }
}
