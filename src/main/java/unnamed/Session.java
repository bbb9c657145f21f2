/*
 * Holds one int per scene in a static array. init allocates it zeroed; save writes the length as a
 * byte and then each int; load rebuilds the array from that same layout. reset and save need init
 * or load to have run first.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Per-scene values saved after the scenes.
final class Session
{
	private static int[] values;
	
	static void init(int sceneCount)
	{
		values = new int[sceneCount];
	}
	
	static void save(DataOutputStream out) throws IOException
	{
		out.writeByte(values.length);
		for (int i = 0; i < values.length; i++)
			out.writeInt(values[i]);
	}
	
	static void load(DataInputStream in) throws IOException
	{
		values = new int[in.readByte()];
		for (int i = 0; i < values.length; i++)
			values[i] = in.readInt();
	}
	
	static void reset()
	{
		for (int i = 0; i < values.length; i++)
			values[i] = 0;
	}
}
