/*
 * Turns Canvas key and pointer callbacks into per-frame input. The callbacks record pending state
 * under the class lock. beginFrame runs once per frame with that frame's duration, publishes the
 * pending state into the static fields that screens read, and resets the one-shot parts. The five
 * game actions map to slots 0-4 by their place in ACTIONS. consumeKey disarms every slot until its
 * key is pressed again, and clearPointer consumes the four pointer states.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

// Per-frame key and pointer state: the canvas feeds pending events, beginFrame publishes them.
public final class InputRouter
{
	private static final int DRAG_THRESHOLD = 8;
	private static final long HOLD_TIME = 500;
	private static final int[] ACTIONS = { Canvas.LEFT, Canvas.RIGHT, Canvas.UP, Canvas.DOWN, Canvas.FIRE };
	
	static boolean keyPressed;
	static int lastKey;
	static boolean leftPressed;
	static boolean rightPressed;
	static boolean upPressed;
	static boolean downPressed;
	static boolean fire;
	static final TouchState pointer = new TouchState();
	static final TouchState tap = new TouchState();
	static final TouchState drag = new TouchState();
	static final TouchState hold = new TouchState();
	static boolean[] toggles = new boolean[4];
	
	private static final boolean[] held = new boolean[5];
	private static final boolean[] hit = new boolean[5];
	private static final boolean[] armed = new boolean[5];
	private static int pendingKey;
	
	private static boolean down;
	private static boolean dragging;
	private static boolean holding;
	private static boolean pendingPress;
	private static boolean pendingTap;
	private static long downTime;
	private static final Point start = new Point();
	private static final Point current = new Point();
	private static final Point tapPoint = new Point();
	private static final Point moved = new Point();
	
	private static int indexOf(int gameAction)
	{
		for (int i = 0; i < ACTIONS.length; i++)
			if (ACTIONS[i] == gameAction)
				return i;
		return -1;
	}
	
	private static boolean takeFlag(int i)
	{
		// A slot reports while its key is held or when it was pressed since the last frame, so a
		// press released within one frame still counts once; either way it reports only while
		// armed.
		boolean flag = (held[i] || hit[i]) && armed[i];
		hit[i] = false;
		return flag;
	}
	
	public static synchronized void pressKey(int keyCode, int gameAction)
	{
		pendingKey = keyCode;
		int i = indexOf(gameAction);
		if (i >= 0)
			held[i] = hit[i] = armed[i] = true;
	}
	
	public static synchronized void releaseKey(int keyCode, int gameAction)
	{
		int i = indexOf(gameAction);
		if (i >= 0)
			held[i] = false;
	}
	
	public static synchronized void pressPointer(int x, int y)
	{
		pendingPress = true;
		down = true;
		dragging = holding = false;
		downTime = 0;
		start.x = current.x = x;
		start.y = current.y = y;
	}
	
	public static synchronized void dragPointer(int x, int y)
	{
		// Only movement after crossing the threshold counts: from a start of 100, moving to 105
		// adds nothing, then moving to 109 starts dragging and adds 4.
		if (!dragging && (Math.abs(x - start.x) > DRAG_THRESHOLD || Math.abs(y - start.y) > DRAG_THRESHOLD))
			dragging = true;
		if (dragging)
		{
			moved.x += x - current.x;
			moved.y += y - current.y;
		}
		current.x = x;
		current.y = y;
	}
	
	public static synchronized void releasePointer(int x, int y)
	{
		down = false;
		// A release counts as a tap only when the press neither dragged nor became a hold.
		if (!dragging && !holding)
		{
			pendingTap = true;
			tapPoint.x = x;
			tapPoint.y = y;
		}
	}
	
	public static synchronized void beginFrame(long deltaTime)
	{
		keyPressed = pendingKey != 0;
		lastKey = pendingKey;
		pendingKey = 0;
		leftPressed = takeFlag(0);
		rightPressed = takeFlag(1);
		upPressed = takeFlag(2);
		downPressed = takeFlag(3);
		fire = takeFlag(4);
		
		pointer.active = pendingPress;
		pointer.position.set(start);
		pendingPress = false;
		tap.active = pendingTap;
		tap.position.set(tapPoint);
		pendingTap = false;
		// Reports the movement summed since the last frame, then starts a new sum.
		drag.active = moved.x != 0 || moved.y != 0;
		drag.delta.set(moved);
		moved.clear();
		// The hold timer runs only while pressed and not dragging; with 50 ms frames it reaches
		// HOLD_TIME on the tenth frame.
		if (down && !dragging)
		{
			downTime += deltaTime;
			holding = downTime >= HOLD_TIME;
		}
		hold.active = down && holding && !dragging;
		hold.position.set(current);
	}
	
	static synchronized void consumeKey()
	{
		keyPressed = false;
		lastKey = 0;
		leftPressed = rightPressed = upPressed = downPressed = fire = false;
		for (int i = 0; i < armed.length; i++)
			armed[i] = false;
	}
	
	static void clearPointer()
	{
		pointer.consume();
		tap.consume();
		drag.consume();
		hold.consume();
		drag.delta.clear();
	}
}
