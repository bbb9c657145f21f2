/*
 * Base of UI elements that a container lays out, hit-tests and paints: a subclass must set
 * bounds.width and bounds.height in layout and draw itself in paintContent, while draw calls
 * paintContent and then clears dirty. Movement, touch, key and tick hooks do nothing by default,
 * and canMoveUp and canMoveDown return false.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Element {
	public int size = 4;
	
	// Сбрасывается после каждой отрисовки
	boolean dirty = false;
	
	// Прикосновение создаст событие прикосновения на этот фрагмент 
	// только при попадании в этот диапазон
	public Rect bounds = new Rect();

	public boolean focusable = false;
	
	public boolean active = false;
	
	public boolean hovered = false;

	public Label keyLabel = null;

	
	public Element(Label keyLabel) { 
		this.keyLabel = keyLabel;
	}
	
	// Разместить по ширине: задать bounds.width и bounds.height
	public abstract void layout(int width);
	
	public void moveUp() {}
	
	public void moveDown() {}
	
	public int getTop() {
		return bounds.y;
	}

	public int getBottom() {
		return bounds.y+bounds.height;
	}
	
	public boolean canMoveUp() {
		return false;
	}
	
	public boolean canMoveDown() {
		return false;
	}
	
	public void onTouch(ActionListener window, int x, int y) {}
	
	public void handleKeys(ActionListener window) {}
	
	public void onTick(ActionListener window, long d) {}
	
	
	
	// ------------------------------------------------------------------------
	// Функции Ui:
	
	protected final boolean hitTest(TouchState state, int aOfsX, int aOfsY) {
		// The touch point is shifted by the offset and must lie within bounds, with both edges
		// counted as inside. For example, bounds x 10 and width 20, with offset 5 and touch x 35,
		// give 30, which still hits.
		if (state.active &&
			state.position.x-aOfsX >= bounds.x &&
			state.position.x-aOfsX <= bounds.x+bounds.width &&
			state.position.y-aOfsY >= bounds.y &&
			state.position.y-aOfsY <= bounds.y+bounds.height)
		{
			return true;
		}
		return false;
	}

	final void draw(Graphics graphics, int x, int y) {
		paintContent(graphics, x, y);
		// The flag is cleared only after painting, so anything that sets dirty during paintContent
		// is overwritten here.
		dirty = false;
	}
	
	protected abstract void paintContent(Graphics graphics, int x, int y);
	
    void paintOverlay(Graphics graphics, int x, int y) {}
}
