/*
 * A singleton loading screen. start resets progress and picks a random tip. onUpdate polls
 * Cache.loadPending as a percentage and closes at 100. paint draws a row of visitor sprites that
 * appear in turn as progress grows, a bar with end pieces whose fill is clipped to the progress,
 * and the tip at the bottom. All layout is computed once in the constructor from a sample visitor
 * cell and the screen size, and the static request helpers only forward to Cache.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class VisitorScreen extends TimedAnimation
{
	/**
	 * This cell is fetched once for all instances, and its width is the tile unit used across the
	 * whole bar.
	 */
	private static Rect barCell;
	
	private AnimatedSprite[] visitors;
	private int progress;
	private Rect bar;
	private Label caption;
	
	private static VisitorScreen instance;
	
	private int[] tipIds;
	
	public static void clearPending()
	{
		Cache.clearPending();
	}
	
	public static void requestFile(String file)
	{
		Cache.requestFile(file);
	}
	
	public static void requestFiles(String[] files)
	{
		Cache.requestFiles(files);
	}
	
	public static final VisitorScreen getInstance()
	{
		if (instance == null)
			instance = new VisitorScreen();
		return instance;
	}
	
	private VisitorScreen()
	{
		visitors = null;
		progress = 0;
		
		tipIds = new int[5];
		tipIds[0] = Strings.loadingTip1;
		tipIds[1] = Strings.loadingTip2;
		tipIds[2] = Strings.loadingTip3;
		tipIds[3] = Strings.loadingTip4;
		tipIds[4] = Strings.loadingTip5;
		
		bar = null;
		caption = null;
		
		if (barCell == null)
			barCell = Cache.uiSheet.getCell(37);
		
		AnimatedSprite sample = new AnimatedSprite("universal_visitor_woman_1.bin");
		Rect vis = sample.getCell(41);
		// visitors are spaced apart by their own width
		int spacing = vis.width;
		
		// Five visitors are used when fifteen cell widths exceed the screen width, and seven
		// otherwise. For example, a 20-pixel cell on a 240-pixel screen gives 300 > 240, so five.
		if ((vis.width * 15) > Config.screen.width)
		{
			visitors = new AnimatedSprite[5];
			visitors[0] = new AnimatedSprite("universal_visitor_woman_1.bin");
			visitors[0].frame = 41;
			visitors[1] = new AnimatedSprite("universal_visitor_woman_2.bin");
			visitors[1].frame = 35;
			visitors[2] = new AnimatedSprite("universal_visitor_woman_3.bin");
			visitors[2].frame = 36;
			visitors[3] = new AnimatedSprite("universal_visitor_woman_4.bin");
			visitors[3].frame = 37;
			visitors[4] = new AnimatedSprite("universal_visitor_woman_1.bin");
			visitors[4].frame = 42;
		}
		else
		{
			visitors = new AnimatedSprite[7];
			visitors[0] = new AnimatedSprite("universal_visitor_woman_1.bin");
			visitors[0].frame = 41;
			visitors[1] = new AnimatedSprite("universal_visitor_woman_2.bin");
			visitors[1].frame = 35;
			visitors[2] = new AnimatedSprite("universal_visitor_woman_3.bin");
			visitors[2].frame = 36;
			visitors[3] = new AnimatedSprite("universal_visitor_woman_4.bin");
			visitors[3].frame = 37;
			visitors[4] = new AnimatedSprite("universal_visitor_woman_1.bin");
			visitors[4].frame = 42;
			visitors[5] = new AnimatedSprite("universal_visitor_woman_2.bin");
			visitors[5].frame = 34;
			visitors[6] = new AnimatedSprite("universal_visitor_woman_3.bin");
			visitors[6].frame = 37;
		}
		
		bar = new Rect();
		// The bar holds n cells and n + 1 gaps of one cell width each. With 5 visitors of width 20
		// that is 100 + 120 = 220 pixels.
		bar.width = (vis.width * visitors.length) + (spacing * (visitors.length + 1));
		bar.height = barCell.height;
		
		bar.x = (Config.screen.width - bar.width) >> 1;
		// The block made of visitor height, a quarter-bar gap and the bar is centred vertically,
		// then moved down past the visitor and the gap so that bar.y is the bar's top.
		bar.y = (Config.screen.height - vis.height - (bar.height >> 2) - bar.height) >> 1;
		bar.y += vis.height + (bar.height >> 2);
		
		// Visitors stand a quarter of the bar height above the bar's top edge.
		int baseLine = bar.y - (bar.height >> 2);
		
		for (int i = 0; i < visitors.length; i++)
		{
			// Each x is the centre of slot i, which starts after i cells and i + 1 gaps. For i = 0
			// and width 20 that is bar.x + 10 + 20.
			visitors[i].position.x = bar.x + (vis.width * i) + (vis.width >> 1) + (spacing * (i + 1));
			visitors[i].position.y = baseLine;
		}
	}
	
	public final void start()
	{
		progress = 0;
		int id = Cache.randomInt(0, tipIds.length - 1);
		caption = new Label(tipIds[id]);
		caption.setWidth(Config.screen.width - 24);
		jumpTo(-1);
	}
	
	public final void onUpdate(long elapsed)
	{
		if (!stateChanged)
		{
			int temp = progress;
			// The returned value is treated as a 0 to 100 percentage, and a repaint is requested
			// only when it rises.
			progress = Cache.loadPending();
			
			if (progress > temp)
				requestRepaint();
			
			if (progress >= 100)
				closed = true;
		}
	}
	
	protected final void paint(Graphics g)
	{
		Background.paint(g);
		
		for (int i = 0; i < visitors.length; i++)
			if (((i * 100) / visitors.length) <= progress)
				visitors[i].paint(g);
		
		AnimatedSprite loading = Cache.uiSheet;
		int width = barCell.width;
		// This is the number of whole cells that fit between the two end widths.
		int coreWidth = (bar.width - (width << 1)) / width;
		if ((width * coreWidth) < barCell.width)
			coreWidth++;
		
		// background
		loading.frame = 35;
		loading.flip = Sprite.TRANS_NONE;
		loading.position.x = bar.x;
		loading.position.y = bar.y;
		loading.paint(g);
		
		loading.frame = 36;
		loading.position.x += width;
		loading.paint(g);
		
		loading.frame = 37;
		for (int i = 0; i < (coreWidth - 1); i++)
		{
			loading.position.x += width;
			loading.paint(g);
		}
		
		// One more body tile is placed three cell widths from the right edge to cover any gap left
		// by the integer division.
		loading.position.x = bar.x + bar.width - (width * 3);
		loading.paint(g);
		
		loading.frame = 35;
		// The right end reuses the left-end frames, drawn mirrored.
		loading.flip = Sprite.TRANS_MIRROR;
		loading.position.x = bar.x + bar.width - 1;
		loading.paint(g);
		
		loading.frame = 36;
		loading.position.x -= width;
		loading.paint(g);
		
		// progress
		int value = ((bar.width - (width << 1)) * progress) / 100;
		int oX = g.getClipX();
		int oY = g.getClipY();
		int oW = g.getClipWidth();
		int oH = g.getClipHeight();		
		// The fill tiles are laid along the full length and cut to the fill width by the clip. The
		// previous clip is restored afterwards so that the caption is not cut.
		g.setClip(bar.x + width, bar.y, value, bar.height);
		
		loading.frame = 38;
		loading.flip = Sprite.TRANS_NONE;
		loading.position.x = bar.x + width;
		loading.paint(g);
		
		loading.frame = 39;
		for (int i = 0; i < (coreWidth - 1); i++)
		{
			loading.position.x += width;
			loading.paint(g);
		}
		
		loading.position.x = bar.x + bar.width - (width * 3);
		loading.paint(g);
		
		loading.frame = 38;
		loading.flip = Sprite.TRANS_MIRROR;
		loading.position.x = bar.x + bar.width - width - 1;
		loading.paint(g);
		
		g.setClip(oX, oY, oW, oH);
		
		// info
		caption.paint(g, 12, Config.screen.height - 12 - caption.getHeight(), 0);
	}
}
