package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckBox extends Element
{
	// section: fields
	private Label icon = null;
	public boolean checked = false;
	private int index = -1;
	// section: fields

	// section: lifecycle
	public CheckBox(Label icon,boolean checked,
					Label keyLabel,int index)
	{
		super(keyLabel);
		this.icon = icon;
		this.checked = checked;
		this.index = index;

		this.bounds.height = Background.getMargin()<<1;
		this.visible = true;
	}

	public final void setChecked(boolean checked)
	{
		this.checked = checked;
		this.dirty = true;
	}

	public final void handleInput(int availableWidth)
	{
		bounds.width = availableWidth;
	}

	public final void onTouch(ActionListener listener,int touchX,int touchY)
	{
		if (this.hitTest(InputRouter.pointer, touchX, touchY))
		{
			this.checked = !this.checked;
			listener.onAction(this, index);

			this.dirty = true;

			InputRouter.pointer.consume();
		}
	}

	public final void onRelease(ActionListener listener)
	{
		if (InputRouter.fire)
		{
			this.checked = !this.checked;
			listener.onAction(this, index);

			this.dirty = true;

			InputRouter.consumeKey();
		}
	}

	protected final void paintContent(Graphics g,int x,int y)
	{
		int px = bounds.x+x;
		int py = bounds.y+y;

		Background.drawBackground(g,px,py,bounds.width,bounds.height);
		icon.paint(g,px+Background.getMargin(),(py+((bounds.height-icon.getHeight())>>1)), 1);

		Cache.currentEntry.flip = 0;

		if (checked)
		{
			Cache.currentEntry.frame = 41;
		}
		else
		{
			Cache.currentEntry.frame = 40;
		}

		Cache.currentEntry.position.x = px + bounds.width - (Background.getMargin()<<1);
		Cache.currentEntry.position.y = py + (bounds.height>>1);

		Cache.currentEntry.paint(g);
	}

	final void paintOverlay(Graphics g,int x,int y)
	{
		Borders.drawFrame(g,0,bounds.x+x,bounds.y+y,bounds.width,bounds.height);
	}
	// section: lifecycle
}
