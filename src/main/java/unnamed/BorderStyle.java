package unnamed;

// Border data per style (only style 0 is used): frames of the UI sheet Cache.currentEntry and the edge colour.
final class BorderStyle
{
	static final int[] cornerFrames = {0};
	static final int[] edgeFrames = {1};
	static final int[] colors = {0xE0C060};
}
