package unnamed;

import javax.microedition.lcdui.Graphics;

public final class VisitorScreen extends TimedAnimation
{
	private static Rect metrics;
	
	private AnimatedSprite[] visitors;
	private int progress;
	private Rect frame;
	private Label caption;
	
	private static VisitorScreen instance;
	
	private int[] logs;
	
	public static void applyTarget()
	{
		Cache.clearPending();
	}
	
	public static void logMessage(String file)
	{
		Cache.requestFile(file);
	}
	
	public static void logMessages(String[] files)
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
		
		logs = new int[5];
		logs[0] = Strings.visitorFrame1;
		logs[1] = Strings.visitorFrame2;
		logs[2] = Strings.visitorFrame3;
		logs[3] = Strings.visitorFrame4;
		logs[4] = Strings.visitorFrame5;
		
		frame = null;
		caption = null;
		
		if (metrics == null)
			metrics = Cache.currentEntry.getCell(37);
		
		AnimatedSprite sample = new AnimatedSprite("universal_visitor_woman_1.bin");
		Rect vis = sample.getCell(41);
		// visitors are spaced apart by their own width
		int spacing = vis.width;
		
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
		
		frame = new Rect();
		frame.width = (vis.width * visitors.length) + (spacing * (visitors.length + 1));
		frame.height = metrics.height;
		
		frame.x = (Config.screen.width - frame.width) >> 1;
		frame.y = (Config.screen.height - vis.height - (frame.height >> 2) - frame.height) >> 1;
		frame.y += vis.height + (frame.height >> 2);
		
		int baseLine = frame.y - (frame.height >> 2);
		
		for (int i = 0; i < visitors.length; i++)
		{
			visitors[i].position.x = frame.x + (vis.width * i) + (vis.width >> 1) + (spacing * (i + 1));
			visitors[i].position.y = baseLine;
		}
	}
	
	public final void start()
	{
		progress = 0;
		int id = Cache.randomInt(0, logs.length - 1);
		caption = new Label(logs[id]);
		caption.setWidth(Config.screen.width - 24);
		jumpTo(-1);
	}
	
	public final void onUpdate(long elapsed)
	{
		if (!stateChanged)
		{
			int temp = progress;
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
		
		AnimatedSprite loading = Cache.currentEntry;
		int width = metrics.width;
		int coreWidth = (frame.width - (width << 1)) / width;
		if ((width * coreWidth) < metrics.width)
			coreWidth++;
		
		// background
		loading.frame = 35;
		loading.flip = 0;
		loading.position.x = frame.x;
		loading.position.y = frame.y;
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
		
		loading.position.x = frame.x + frame.width - (width * 3);
		loading.paint(g);
		
		loading.frame = 35;
		loading.flip = 2;
		loading.position.x = frame.x + frame.width - 1;
		loading.paint(g);
		
		loading.frame = 36;
		loading.position.x -= width;
		loading.paint(g);
		
		// progress
		int value = ((frame.width - (width << 1)) * progress) / 100;
		int oX = g.getClipX();
		int oY = g.getClipY();
		int oW = g.getClipWidth();
		int oH = g.getClipHeight();		
		g.setClip(frame.x + width, frame.y, value, frame.height);
		
		loading.frame = 38;
		loading.flip = 0;
		loading.position.x = frame.x + width;
		loading.paint(g);
		
		loading.frame = 39;
		for (int i = 0; i < (coreWidth - 1); i++)
		{
			loading.position.x += width;
			loading.paint(g);
		}
		
		loading.position.x = frame.x + frame.width - (width * 3);
		loading.paint(g);
		
		loading.frame = 38;
		loading.flip = 2;
		loading.position.x = frame.x + frame.width - width - 1;
		loading.paint(g);
		
		g.setClip(oX, oY, oW, oH);
		
		// info
		caption.paint(g, 12, Config.screen.height - 12 - caption.getHeight(), 0);
	}
}
