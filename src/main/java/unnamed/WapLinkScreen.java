/*
 * A singleton screen with three menu states for sending a link by SMS. State 0 is the main menu
 * with a number field, state 1 lists contacts that have both a name and a number, and state 2
 * lists the numbers of a contact that has several. Menus report choices to onAction as command
 * codes, which switch state, fill the number field, or start a SendTask thread that later sets
 * done through the static helpers. The link and sample number come from sms.ini, overridden by
 * non-empty application properties of the same names.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

import phone.Midlet;

public final class WapLinkScreen extends TimedAnimation implements ActionListener
{
	private String link;
	private String numberSample;
	private Menu mainMenu;
	private LabeledTextItem numberField;
	private Menu contactMenu;
	private Menu numberMenu;
	private LruList contacts;
	private boolean done;
	
	private static WapLinkScreen instance;
	
	private WapLinkScreen()
	{
		link = null;
		numberSample = null;
		mainMenu = null;
		numberField = null;
		contactMenu = null;
		numberMenu = null;
		contacts = new LruList((byte) 5, (byte) 5, 20);
		done = false;
		
		ConfigFile conf = ConfigFile.loadFileUtf("sms.ini", ':');
		
		link = conf.getParamUnsafe("WAP-Link");
		numberSample = conf.getParamUnsafe("WAP-Number-Sample");
		
		String temp = null;
		// A missing or empty property keeps the value read from sms.ini.
		temp = ((MIDlet) Midlet.midlet).getAppProperty("WAP-Link");
		if ((temp != null) && (!temp.equals("")))
			link = temp;
		
		temp = ((MIDlet) Midlet.midlet).getAppProperty("WAP-Number-Sample");
		if ((temp != null) && (!temp.equals("")))
			numberSample = temp;
	}

	public static WapLinkScreen getInstance()
	{
		if (instance == null)
			instance = new WapLinkScreen();
		return instance;
	}
	
	public final void start()
	{
		// Each start returns to the main menu, but the menu is built only on the first start and
		// then reused, so the last entered number stays.
		jumpTo(0);
		
		if (mainMenu == null)
		{
			mainMenu = new Menu(this, new Label(Strings.wapLinkTitle));
			// The last argument is the command sent to onAction; 0 closes the screen.
			mainMenu.setLeftCommand(Strings.wapBackLabel, 42, 0);
			
			Label label = new Label(Strings.numberPrefix);
			label.setText(' ' + numberSample);
			mainMenu.add(new Label2(label, 0));
			
			numberField = new LabeledTextItem(new Label(-1),
					new Label(Strings.numberHint).toString(),
					18, (byte) 2,
					new Label(Strings.numberLabel));
			mainMenu.add(numberField);
			numberField.setText("+");
			
			// The trailing codes match onAction: 1 reads contacts and 3 sends.
			mainMenu.add(new LabelWidget(new Label(Strings.contactsLabel), 0, -1,
							new Label(Strings.callLabel), 1));
			mainMenu.add(new LabelWidget(new Label(Strings.sendLabel), 0, -1,
							new Label(Strings.callLabel), 3));
			
			mainMenu.build();
		}
		
		// done is reset here so that isDone reports only a send finished after this start.
		done = false;
	}
	
	public final boolean isDone()
	{
		return done;
	}
	
	public final String getNumber()
	{
		return numberField.getText();
	}
	
	protected final void onUpdate(long elapsed)
	{
		// Only the current state's menu is updated, so states 1 and 2 depend on onAction creating
		// their menus before it calls setState.
		if (currentState == 0)
		{
			mainMenu.update(elapsed);
			
			if (mainMenu.needsRepaint())
				requestRepaint();
		}
		else if (currentState == 1)
		{
			contactMenu.update(elapsed);
			
			if (contactMenu.needsRepaint())
				requestRepaint();
		}
		else if (currentState == 2)
		{
			numberMenu.update(elapsed);
			
			if (numberMenu.needsRepaint())
				requestRepaint();
		}
	}
	
	public final void onAction(Object source, int command)
	{
		if (command == 0)
		{
			mainMenu.hideMessage();
			closed = true;
			return;
		}
		else if (command == 1)
		{
			PIMList list = null;
			
			try
			{
				// Contacts are read from scratch each time this entry is chosen, replacing the
				// previous list.
				list = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
				Enumeration enumeration = list.items();
				contacts.clear();
				
				while (enumeration.hasMoreElements())
				{
					Contact contact = (Contact) enumeration.nextElement();
					int nameCount = contact.countValues(Contact.NAME);
					int telCount = contact.countValues(Contact.TEL);
					
					// Contacts lacking either a name or a phone number are skipped, so every
					// stored entry has at least one number.
					if ((telCount <= 0) || (nameCount <= 0))
						continue;
					
					String key = new String();
					String[] nameParts = contact.getStringArray(Contact.NAME, 0);
					
					// The non-null name parts are joined with spaces and normalized. The result is
					// both the text shown in the list and the key used to find the numbers again.
					for (int i = 0; i < nameParts.length; i++)
					{
						if (nameParts[i] == null)
							continue;
						key += nameParts[i] + ' ';
					}
					key = StringUtil.normalize(key);
					
					String[] numbers = new String[telCount];
					
					for (int i = 0; i < numbers.length; i++)
						numbers[i] = StringUtil.normalize(contact.getString(Contact.TEL, i));
					contacts.put(key, numbers);
				}
			}
			catch (Exception e) { }
			finally
			{
				if (list != null)
					try 
					{
						list.close();
					}
					catch (Exception e) { }
			}
			
			// If no usable contact was found, an error message is shown instead of an empty list.
			if (contacts.count != 0)
			{
				contactMenu = new Menu(this, new Label(Strings.contactsLabel));
				contactMenu.setLeftCommand(Strings.wapBackLabel, 42, 2);
				
				Object[] keys =  contacts.keys();
				
				for (int i = 0; i < contacts.count; i++)
					contactMenu.add(new LabelWidget(new Label(Cache.NO_TEXT,
							(String) keys[i], null), 1,
							-1, new Label(Strings.SELECT_LABEL), 4));
				
				setState(1);
				return;
			}
			mainMenu.showMessage(new Label(Strings.errorText), Strings.errorOkLabel, 6, -1, -1);
		}
		else if (command == 4)
		{
			LabelWidget caller = (LabelWidget) source;
			String key = caller.getText();
			String[] numbers;
			
			// A single number fills the field directly; two or more open a number menu whose
			// entries send command 5.
			if ((numbers = (String[]) contacts.get(key)).length != 1)
			{
				numberMenu = new Menu(this, new Label(Strings.contactsLabel));
				numberMenu.setLeftCommand(Strings.wapBackLabel, 42, 1);
				
				for (int i = 0; i < numbers.length; i++)
					numberMenu.add(new LabelWidget(new Label(Cache.NO_TEXT,
							numbers[i], null), 1,
							-1, new Label(Strings.SELECT_LABEL), 5));
				
				setState(2);
				return;
			}
			
			numberField.setText(numbers[0]);
			setState(0);
		}
		else if (command == 5)
		{
			LabelWidget caller = (LabelWidget) source;
			String value = caller.getText();
			numberField.setText(value);
			setState(0);
			return;
		}
		else if (command == 3)
		{			
			// SendTask runs on its own thread, so this handler returns at once while the message
			// stays up.
			mainMenu.showMessage(new Label(Strings.sendingText), -1, 6, -1, -1);
			Device.requestSms(numberField.getText().toString(), link);
			SendTask task = new SendTask(this);
			Thread thread = new Thread(task);
			thread.start();
		}
		else if (command == 2)
			setState(0);
		else if (command == 6)
			mainMenu.hideMessage();
	}
	
	protected final void paint(Graphics g)
	{
		if (currentState == 0)
		{
			Background.paint(g);
			mainMenu.paint(g);
		}
		else if (currentState == 1)
		{
			Background.paint(g);
			contactMenu.paint(g);
		}
		else if (currentState == 2)
		{
			Background.paint(g);
			numberMenu.paint(g);
		}
	}
	
	// used by SendTask
	static boolean setDone(WapLinkScreen screen, boolean done)
	{
		// The stored value is returned so that the caller can use it within one expression.
		screen.done = done;
		return done;
	}
	
	// used by SendTask
	static Menu getMainMenu(WapLinkScreen screen)
	{
		return screen.mainMenu;
	}
}
