/*
 * Keeps keys and values in two parallel Vectors at the same positions, with count equal to their
 * length. put finds a key with indexOf, so by equals; it replaces the value of a key already
 * present and otherwise appends the pair. The int overloads box the key into an Integer, so put(5,
 * v) and get(new Integer(5)) match.
 */
package unnamed;

import java.util.Vector;

// Growing key/value table in insertion order; keys compare with equals, nothing is ever evicted.
public final class LruList
{
	private final Vector keyList;
	private final Vector values;
	public int count;

	public LruList(byte keyType, byte valueType, int capacity)
	{
		keyList = new Vector(capacity);
		values = new Vector(capacity);
	}

	public final void clear()
	{
		keyList.removeAllElements();
		values.removeAllElements();
		count = 0;
	}

	public final void put(Object key, Object value)
	{
		int i = keyList.indexOf(key);
		if (i >= 0)
		{
			values.setElementAt(value, i);
			return;
		}
		keyList.addElement(key);
		values.addElement(value);
		count++;
	}

	public final void put(int key, Object value)
	{
		put(new Integer(key), value);
	}

	public final Object get(Object key)
	{
		int i = keyList.indexOf(key);
		// A stored null value and an absent key both give null.
		return i < 0 ? null : values.elementAt(i);
	}

	public final Object get(int key)
	{
		return get(new Integer(key));
	}

	public final Object[] keys()
	{
		// Keys come out in first-insertion order; replacing a value does not move its key.
		Object[] result = new Object[count];
		keyList.copyInto(result);
		return result;
	}
}
