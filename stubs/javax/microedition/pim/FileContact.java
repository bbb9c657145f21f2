// Stand-in for the JSR-75 PIM API, which MicroEmulator lacks: one contact, parsed from a "Name;number[;number...]" line.
package javax.microedition.pim;

import java.util.Vector;

final class FileContact implements Contact
{
	private final String name;
	private final String[] numbers;
	
	FileContact(String line)
	{
		Vector parts = new Vector();
		int start = 0;
		for (int end; (end = line.indexOf(';', start)) >= 0; start = end + 1)
			parts.addElement(line.substring(start, end).trim());
		parts.addElement(line.substring(start).trim());
		name = (String) parts.elementAt(0);
		parts.removeElementAt(0);
		for (int i = parts.size() - 1; i >= 0; i--)
			if (((String) parts.elementAt(i)).length() == 0)
				parts.removeElementAt(i);
		numbers = new String[parts.size()];
		parts.copyInto(numbers);
	}
	
	public int countValues(int field)
	{
		if (field == NAME)
			return name.length() > 0 ? 1 : 0;
		return field == TEL ? numbers.length : 0;
	}
	
	/**
	 * Ignores field and index and gives the whole name in one slot; JSR-75 splits NAME into parts.
	 */
	public String[] getStringArray(int field, int index)
	{
		return new String[] { name };
	}
	
	public String getString(int field, int index)
	{
		return numbers[index];
	}
}
