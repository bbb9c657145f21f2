package unnamed;

// Static notice flags (index 7: the clock-went-back notice was shown).
final class FontBank
{
	private static final boolean[] flags = new boolean[8];
	
	static boolean isFlagSet(int index)
	{
		return flags[index];
	}
	
	static void setFlag(int index, boolean value)
	{
		flags[index] = value;
	}
}
