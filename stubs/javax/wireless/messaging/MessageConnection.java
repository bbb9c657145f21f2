// Stand-in for the JSR-120 Wireless Messaging API, which MicroEmulator lacks; nothing here implements it, so no SMS can be sent.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Only text messages and send; JSR-120 also offers binary messages, receive and listeners.
 */
public interface MessageConnection extends Connection
{
	String TEXT_MESSAGE = "text";
	
	Message newMessage(String type);
	
	void send(Message msg) throws IOException;
}
