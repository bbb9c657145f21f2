package unnamed;

// String helpers.
final class StringUtil
{
	// leading/trailing whitespace removed; null gives ""
	static String normalize(String s)
	{
		return s == null ? "" : s.trim();
	}
}
