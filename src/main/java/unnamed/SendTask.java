package unnamed;

// Waits off the UI thread for the answer to the "recommend a friend" SMS and reports it on the screen.
final class SendTask implements Runnable
{
	private final WapLinkScreen screen;
	
	SendTask(WapLinkScreen screen)
	{
		this.screen = screen;
	}
	
	public void run()
	{
		// Blocks until the device reports the send result, which is why this runs off the UI
		// thread. Success acts as command 0 on the screen; failure shows the error message.
		if (WapLinkScreen.setDone(screen, Device.waitForResult()))
			screen.onAction(screen, 0);
		else
			WapLinkScreen.getMainMenu(screen).showMessage(new Label(Strings.errorText), Strings.errorOkLabel, 6, -1, -1);
	}
}
