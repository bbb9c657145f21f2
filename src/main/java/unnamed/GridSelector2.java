/*
 * A grid of sprite cells with one selected index, driven by arrow keys or touch. layout sizes the
 * element from the row count and cell size. onTouch and handleKeys change selectedIndex and report
 * moveEvent to the listener. A touch on a cell or the fire key starts a short flash, and onTick
 * ends it after more than 150 ms and reports flashEvent. paintContent draws every cell and then a
 * border around the selected cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GridSelector2 extends Element {
    private AnimatedSprite sprite = null;
    private Rect cellRect = null;
    private int[] frames = null;
    private int rows = 0;
    private int columns = 0;
    /**
     * Index in row-major order, row * columns + column.
     */
    public int selectedIndex = 0;
    private int flashEvent = 0;
    private int moveEvent = 0;
    private boolean flashing = false;
    private long flashTime = 0L;

    public GridSelector2(AnimatedSprite spr, int[] frames, int rows, int cols, Label keyLabel, int flashEvent, int moveEvent) {
        super(keyLabel);
        this.sprite = spr;
        // Every cell is placed using the size of the first frame's cell.
        this.cellRect = spr.getCell(frames[0]);
        this.frames = frames;
        this.rows = rows;
        this.columns = cols;
        this.flashEvent = flashEvent;
        this.moveEvent = moveEvent;
        this.focusable = true;
        this.active = true;
    }

    public final void layout(int width) {
        this.bounds.width = width;
        // Spare width is split into columns + 1 equal gaps, and cells use cellRect.width for both
        // axes. For example, width 200, cell 40 and 3 columns give (200 - 120) / 4 = 20; with 2
        // rows the height is 2 * 40 + 1 * 20 = 100.
        int hPad = (this.bounds.width - this.cellRect.width * this.columns) / (this.columns + 1);
        this.bounds.height = this.rows * this.cellRect.width;
        if (this.rows > 1) {
            this.bounds.height += (this.rows - 1) * hPad;
        }
    }

    public final void onTouch(ActionListener l, int baseX, int baseY) {
        if (hitTest(InputRouter.pointer, baseX, baseY)) {
            int lx = InputRouter.pointer.position.x - baseX;
            int ly = InputRouter.pointer.position.y - baseY;
            int selected = -1;
            int hPad = (this.bounds.width - this.cellRect.width * this.columns) / (this.columns + 1);
            for (int r = 0; r < this.rows; r++) {
                for (int c = 0; c < this.columns; c++) {
                    // A column has a leading gap ((c + 1) * hPad) but a row has no top gap (r *
                    // hPad). Edges are inclusive, and the first cell hit in row-major order wins.
                    int cx = this.bounds.x + c * this.cellRect.width + (c + 1) * hPad;
                    int cy = this.bounds.y + r * this.cellRect.width + r * hPad;
                    if (lx >= cx && lx <= cx + this.cellRect.width
                            && ly >= cy && ly <= cy + this.cellRect.width) {
                        selected = r * this.columns + c;
                        break;
                    }
                }
                if (selected != -1) {
                    break;
                }
            }
            // A touch inside the bounds but between cells changes nothing, though the pointer is
            // still consumed.
            if (selected != -1) {
                this.selectedIndex = selected;
                this.flashing = true;
                this.flashTime = 0L;
                this.dirty = true;
                l.onAction(this, this.moveEvent);
            }
            InputRouter.pointer.consume();
        }
    }

    /**
     * Left and right step through the row-major order, so with 3 columns, right from index 2 moves
     * to 3, the start of the next row. Up and down move by a whole row and stop at the top and
     * bottom edges. A pressed key is consumed even when the move is blocked.
     */
    public final void handleKeys(ActionListener l) {
        if (InputRouter.leftPressed) {
            InputRouter.consumeKey();
            if (this.selectedIndex > 0) {
                this.selectedIndex--;
                l.onAction(this, this.moveEvent);
                this.dirty = true;
            }
        }
        if (InputRouter.rightPressed) {
            InputRouter.consumeKey();
            if (this.selectedIndex < this.rows * this.columns - 1) {
                this.selectedIndex++;
                l.onAction(this, this.moveEvent);
                this.dirty = true;
            }
        }
        if (InputRouter.upPressed) {
            InputRouter.consumeKey();
            if (this.selectedIndex >= this.columns) {
                this.selectedIndex -= this.columns;
                l.onAction(this, this.moveEvent);
                this.dirty = true;
            }
        }
        if (InputRouter.downPressed) {
            InputRouter.consumeKey();
            if (this.selectedIndex + this.columns < this.rows * this.columns) {
                this.selectedIndex += this.columns;
                l.onAction(this, this.moveEvent);
                this.dirty = true;
            }
        }
        // Fire only starts the flash. The listener hears flashEvent later, from onTick.
        if (InputRouter.fire) {
            this.flashing = true;
            this.flashTime = 0L;
            InputRouter.consumeKey();
        }
    }

    /**
     * The flash ends on the first tick where the total passes 150 ms, for example after three 60
     * ms ticks (180). flashEvent is reported once per flash.
     */
    public final void onTick(ActionListener l, long dt) {
        if (this.flashing) {
            this.flashTime += dt;
            if (this.flashTime > 150L) {
                this.flashing = false;
                l.onAction(this, this.flashEvent);
            }
        }
    }

    public final void paintContent(Graphics g, int px, int py) {
        int ox = this.bounds.x + px;
        int oy = this.bounds.y + py;
        int hPad = (this.bounds.width - this.cellRect.width * this.columns) / (this.columns + 1);
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                // frames needs at least rows * columns entries.
                this.sprite.frame = this.frames[r * this.columns + c];
                this.sprite.position.x = ox + c * this.cellRect.width + (c + 1) * hPad;
                this.sprite.position.y = oy + r * this.cellRect.width + r * hPad;
                this.sprite.paint(g);
            }
        }
        // Key devices always show the selection border, while touch devices show it only while
        // flashing. With 3 columns, index 5 gives row 1, column 2.
        if (!Config.touchScreen || (Config.touchScreen && this.flashing)) {
            int row = this.selectedIndex / this.columns;
            int col = this.selectedIndex - row * this.columns;
            int sx = ox + col * this.cellRect.width + (col + 1) * hPad;
            int sy = oy + row * this.cellRect.width + row * hPad;
            Borders.drawBorder(g, 0, sx, sy, this.cellRect.width, this.cellRect.height);
        }
    }
}
