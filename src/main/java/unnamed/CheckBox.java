/*
 * A focusable checkbox element that draws its label on the left and a checked or unchecked icon on
 * the right. A pointer hit inside its bounds or the fire key flips the state, reports it to the
 * listener with the element's command, marks the element dirty for repaint and consumes the input.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class CheckBox extends Element
{
	private Label label = null;
	public boolean checked = false;
	private int command = -1;

	public CheckBox(Label label,boolean checked,
					Label keyLabel,int command)
	{
		super(keyLabel);
		this.label = label;
		this.checked = checked;
		this.command = command;

		// The height is two background margins; the width stays unset until layout gives it the
		// available width.
		this.bounds.height = Background.getMargin()<<1;
		this.focusable = true;
	}

	public final void setChecked(boolean checked)
	{
		this.checked = checked;
		this.dirty = true;
	}

	public final void layout(int availableWidth)
	{
		bounds.width = availableWidth;
	}

	public final void onTouch(ActionListener listener,int touchX,int touchY)
	{
		// The state is flipped before the listener runs, so onAction already sees the new value.
		if (this.hitTest(InputRouter.pointer, touchX, touchY))
		{
			this.checked = !this.checked;
			listener.onAction(this, command);

			this.dirty = true;

			InputRouter.pointer.consume();
		}
	}

	public final void handleKeys(ActionListener listener)
	{
		if (InputRouter.fire)
		{
			this.checked = !this.checked;
			listener.onAction(this, command);

			this.dirty = true;

			InputRouter.consumeKey();
		}
	}

	protected final void paintContent(Graphics g,int x,int y)
	{
		int px = bounds.x+x;
		int py = bounds.y+y;

		Background.drawBackground(g,px,py,bounds.width,bounds.height);
		label.paint(g,px+Background.getMargin(),(py+((bounds.height-label.getHeight())>>1)), 1);

		Cache.uiSheet.flip = Sprite.TRANS_NONE;

		if (checked)
		{
			Cache.uiSheet.frame = 41;
		}
		else
		{
			Cache.uiSheet.frame = 40;
		}

		// The icon sits two margins in from the right edge, halfway down the box.
		Cache.uiSheet.position.x = px + bounds.width - (Background.getMargin()<<1);
		Cache.uiSheet.position.y = py + (bounds.height>>1);

		Cache.uiSheet.paint(g);
	}

	final void paintOverlay(Graphics g,int x,int y)
	{
		Borders.drawFrame(g,0,bounds.x+x,bounds.y+y,bounds.width,bounds.height);
	}
}
