// Stand-in for the JSR-75 PIM API, which MicroEmulator lacks: a read-only contact list from the UTF-8 file named by the system property pim.contacts, one "Name;number[;number...]" a line.
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

final class ContactFile extends PIM implements ContactList
{
	private final Vector contacts = new Vector();
	
	public PIMList openPIMList(int listType, int mode)
	{
		contacts.removeAllElements();
		String path = System.getProperty("pim.contacts");
		if (path == null)
			return this;
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			try
			{
				String line;
				while ((line = in.readLine()) != null)
					if (line.trim().length() > 0)
						contacts.addElement(new FileContact(line));
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
		}
		return this;
	}
	
	public Enumeration items()
	{
		return contacts.elements();
	}
	
	public void close()
	{
	}
}
