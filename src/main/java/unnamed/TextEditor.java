/*
 * Shows an lcdui TextBox with the title, current text, length limit and constraints, and saves the
 * screen it replaces. commandAction copies the typed string and raises a flag only for OK, then
 * restores the saved screen for either command. The game polls isChanged, which reports an OK
 * once, and reads getText.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import phone.Midlet;

// Native full-screen text entry (lcdui TextBox); OK keeps the text, both commands return to the game.
public final class TextEditor implements CommandListener
{
	private static final Command OK = new Command("OK", Command.OK, 1);
	private static final Command CANCEL = new Command("Cancel", Command.CANCEL, 2);

	private final String title;
	private final int maxLength;
	private final int constraints;
	private String text;
	private boolean changed;
	private Displayable previous;

	public TextEditor(String title, String text, int maxLength, byte inputMode)
	{
		this.title = title;
		this.text = text;
		this.maxLength = maxLength;
		// Input mode 2 limits entry to a phone number; any other mode allows any text.
		constraints = inputMode == 2 ? TextField.PHONENUMBER : TextField.ANY;
	}

	public final void setText(String s)
	{
		text = s;
	}

	public final void open()
	{
		// A new box is built on each open, so a setText before open sets the initial contents.
		TextBox box = new TextBox(title, text, maxLength, constraints);
		box.addCommand(OK);
		box.addCommand(CANCEL);
		box.setCommandListener(this);
		Display display = Display.getDisplay(Midlet.midlet);
		// Saved before the switch so that commandAction can return to it; open must run before any
		// command arrives.
		previous = display.getCurrent();
		display.setCurrent(box);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == OK)
		{
			// The text is read from the box that issued the command, and Cancel leaves the old
			// text in place.
			text = ((TextBox) d).getString();
			changed = true;
		}
		Display.getDisplay(Midlet.midlet).setCurrent(previous);
	}

	// true once after OK
	public final boolean isChanged()
	{
		boolean result = changed;
		changed = false;
		return result;
	}

	public final String getText()
	{
		return text;
	}
}
