package unnamed;

// Border data per style (only style 0 is used): frames of the UI sheet Cache.uiSheet and the edge colour.
final class BorderStyle
{
	/**
	 * Indexed by style; each table has one entry, so 0 is the only valid style.
	 */
	static final int[] topCornerFrames = {0};
	static final int[] bottomCornerFrames = {1};
	static final int[] colors = {0xE0C060};
}
