/*
 * Stacks elements in one column: each is placed at the running content height, laid out to the
 * content width, and then adds its height plus GAP. Below the title, a clipped view shows that
 * column shifted by scroll. While a message Dialog is shown it alone updates. Otherwise the
 * elements tick, and input goes either to touches and drags in touch mode or to the focused
 * element, with the up and down keys moving focus between focusable elements. A repaint is needed
 * when the menu, any element or the dialog is dirty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Modal list window: title, a column of elements, a back command and an optional message box.
public final class Menu
{
	private static final int GAP = 2;

	private final ActionListener listener;
	private final Label title;
	private final Vector elements = new Vector();
	private TutorialBox softKeys;
	private Background backButton;
	private Dialog message;
	private int focus = -1;
	private int scroll;
	private int contentHeight = GAP;
	private boolean dirty = true;

	public Menu(ActionListener l, Label title)
	{
		listener = l;
		this.title = title;
		title.setWidth(contentWidth());
		// a key still held from the opener must not reach the new window
		InputRouter.consumeKey();
	}

	public final void setLeftCommand(int textId, int iconFrame, int cmd)
	{
		if (Config.touchScreen)
		{
			backButton = new Background(Cache.icons, iconFrame, listener, cmd);
			backButton.setPosition(3, Config.screen.height - backButton.bounds.height - 3);
		}
		else
		{
			softKeys = new TutorialBox(listener);
			softKeys.setLeftButton(new Label(textId), cmd);
		}
	}

	public final void add(Element e)
	{
		elements.addElement(e);
		place(e);
		if (focus < 0 && e.focusable)
		{
			// The first focusable element added gets focus.
			focus = elements.size() - 1;
		}
		dirty = true;
	}

	public final void build()
	{
		layout();
		// Cleared so nextFocus(1) searches from index 0.
		focus = -1;
		focus = nextFocus(1);
		scroll = 0;
		hideMessage();
	}

	public final void invalidate()
	{
		layout();
		dirty = true;
	}

	public final void showMessage(Label text, int leftTextId, int leftCmd, int rightTextId, int rightCmd)
	{
		Dialog box = new Dialog(listener, 0);
		box.addLine(text);
		if (leftTextId != -1)
		{
			box.setLeftButton(new Label(leftTextId), leftCmd);
		}
		if (rightTextId != -1)
		{
			box.addOption(new Label(rightTextId), rightCmd);
		}
		message = box;
		dirty = true;
	}

	// hides the message box
	public final void hideMessage()
	{
		message = null;
		dirty = true;
	}

	public final void update(long dt)
	{
		Dialog box = message;
		if (box != null)
		{
			box.update(dt);
			return;
		}
		for (int i = 0; i < elements.size(); i++)
		{
			element(i).onTick(listener, dt);
		}
		int top = viewTop();
		if (Config.touchScreen)
		{
			int y = InputRouter.pointer.position.y;
			// Touches reach the elements only when the press point lies within the view's rows,
			// and the elements get the content's on-screen origin.
			if (y >= top && y < top + viewHeight())
			{
				for (int i = 0; i < elements.size(); i++)
				{
					element(i).onTouch(listener, Background.getMargin() << 1, top - scroll);
				}
			}
			if (InputRouter.drag.active)
			{
				scrollBy(-InputRouter.drag.delta.y);
			}
			backButton.tick(dt);
			return;
		}
		Element f = focus >= 0 ? element(focus) : null;
		if (f != null)
		{
			f.handleKeys(listener);
		}
		boolean up = InputRouter.upPressed;
		if (up || InputRouter.downPressed)
		{
			InputRouter.consumeKey();
			int dir = up ? -1 : 1;
			// If the focused element can still move within itself in that direction, focus stays
			// on it. The old element is stepped either way, and a newly focused element is also
			// stepped once.
			boolean inside = f != null && (up ? f.canMoveUp() : f.canMoveDown());
			step(f, up);
			int next = inside ? focus : nextFocus(dir);
			if (next >= 0)
			{
				if (!inside)
				{
					focus = next;
					step(element(next), up);
				}
				f = element(focus);
				// Scrolls just enough to show the focus: a top of 40 with scroll 60 sets scroll to
				// 40, and a bottom of 200 in a 150-pixel view sets scroll to 50.
				if (f.getTop() < scroll)
				{
					scroll = f.getTop();
				}
				else if (f.getBottom() > scroll + viewHeight())
				{
					scroll = f.getBottom() - viewHeight();
				}
				scrollBy(0);
			}
			else
			{
				// With no further focusable element in that direction, the list scrolls by one
				// text line.
				scrollBy(dir * Label.font.getHeight());
			}
		}
		softKeys.update();
	}

	public final boolean needsRepaint()
	{
		for (int i = 0; i < elements.size(); i++)
		{
			if (element(i).dirty)
			{
				return true;
			}
		}
		Dialog box = message;
		return dirty || box != null && box.needsRepaint();
	}

	public final void paint(Graphics g)
	{
		int m = Background.getMargin();
		int top = viewTop();
		int h = viewHeight();
		int w = Config.screen.width - (m << 1);
		Background.drawBackground(g, m, m, w, top + h);
		Borders.drawFrame(g, 0, m, m, w, top + h);
		title.paint(g, m << 1, m << 1, 0);
		g.setColor(BorderStyle.colors[0]);
		g.fillRect(m << 1, top - (m >> 1), contentWidth(), 1);
		// Clips to the view so scrolled elements stay off the title and the bottom bar.
		g.setClip(m, top, w, h);
		for (int i = 0; i < elements.size(); i++)
		{
			element(i).draw(g, m << 1, top - scroll);
		}
		if (softKeys != null && focus >= 0)
		{
			element(focus).paintOverlay(g, m << 1, top - scroll);
		}
		g.setClip(0, 0, Config.screen.width, Config.screen.height);
		if (backButton != null)
		{
			backButton.paintHud(g);
		}
		else
		{
			softKeys.setCenterButton(focus >= 0 ? element(focus).keyLabel : null, -1);
			softKeys.paint(g);
		}
		Dialog box = message;
		if (box != null)
		{
			box.paint(g);
		}
		dirty = false;
	}

	private Element element(int i)
	{
		return (Element) elements.elementAt(i);
	}

	private static int contentWidth()
	{
		return Config.screen.width - (Background.getMargin() << 2);
	}

	private int viewTop()
	{
		// The view starts three margins plus the title height down the screen.
		return Background.getMargin() * 3 + title.getHeight();
	}

	private int viewHeight()
	{
		int bar = Config.touchScreen ? backButton.bounds.height + 6 : TutorialBox.getHeight();
		// For example, a 320-pixel screen with a 30-pixel bar, margin 4 and view top 40 leaves a
		// view height of 246.
		return Config.screen.height - bar - Background.getMargin() - viewTop();
	}

	private void place(Element e)
	{
		e.bounds.x = 0;
		e.bounds.y = contentHeight;
		e.layout(contentWidth());
		contentHeight += e.bounds.height + GAP;
	}

	private void layout()
	{
		contentHeight = GAP;
		for (int i = 0; i < elements.size(); i++)
		{
			place(element(i));
		}
	}

	private int nextFocus(int dir)
	{
		// Returns -1 when no focusable element lies in that direction.
		for (int i = focus + dir; i >= 0 && i < elements.size(); i += dir)
		{
			if (element(i).focusable)
			{
				return i;
			}
		}
		return -1;
	}

	// UP moves the focus inside an element up, DOWN moves it down (Element.moveUp / moveDown)
	private static void step(Element e, boolean up)
	{
		if (e == null)
		{
			return;
		}
		if (up)
		{
			e.moveUp();
		}
		else
		{
			e.moveDown();
		}
	}

	private void scrollBy(int d)
	{
		// Clamps the high end first, then the low end, so content shorter than the view keeps
		// scroll at 0: content 100 in a 150-pixel view gives max(0, -50) = 0.
		scroll = Math.max(0, Math.min(scroll + d, contentHeight - viewHeight()));
		dirty = true;
	}
}
