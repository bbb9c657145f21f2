package unnamed;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// SMS sender (Wireless Messaging API): each request is sent on its own thread; waitForResult gives the answer of the last one.
final class Device
{
	private static final Object lock = new Object();
	private static int requested;
	private static int answered;
	private static boolean sent;
	
	static void requestSms(final String number, final String text)
	{
		final int request;
		synchronized (lock)
		{
			request = ++requested;
		}
		new Thread()
		{
			public void run()
			{
				boolean ok = send(number, text);
				synchronized (lock)
				{
					if (request == requested)
					{
						sent = ok;
						answered = request;
						lock.notifyAll();
					}
				}
			}
		}.start();
	}
	
	// blocks until the last request has an answer; true only if the SMS went out (and so was paid)
	static boolean waitForResult()
	{
		synchronized (lock)
		{
			try
			{
				while (answered != requested)
					lock.wait();
			}
			catch (InterruptedException e)
			{
				return false;
			}
			return sent;
		}
	}
	
	private static boolean send(String number, String text)
	{
		Connection connection = null;
		try
		{
			connection = Connector.open("sms://" + number);
			MessageConnection sms = (MessageConnection) connection;
			TextMessage message = (TextMessage) sms.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(text);
			sms.send(message);
			return true;
		}
		catch (Throwable e)
		{
			return false;
		}
		finally
		{
			if (connection != null)
				try
				{
					connection.close();
				}
				catch (Throwable e)
				{
				}
		}
	}
}
