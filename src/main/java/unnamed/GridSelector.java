/*
 * Selectable grid of square sprite cells laid out with equal gaps, driven by touch, left/right
 * keys, up/down moves and fire. All geometry comes from the width given to layout: gap = (width -
 * cellWidth * columns) / (columns + 1), and row height also uses the cell width, so cells are
 * square. selectedIndex -1 means nothing is selected; moves can also push it outside the grid, and
 * each entry point treats such a value as no selection. Choosing a cell by touch, or pressing
 * fire, reports actionCode to the listener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GridSelector extends Element {
    private AnimatedSprite sheet = null;
    private Rect cell = null;
    private int rows = 0;
    private int columns = 0;
    public int selectedIndex = -1;
    private int actionCode = 0;

    public GridSelector(AnimatedSprite sprite, int rows, int columns, Label label, int actionCode) {
        super(label);
        // The grid is always 4 rows by 5 columns and reports action code 16.
        this.rows = 4;
        this.columns = 5;
        this.sheet = sprite;
        // Frame 0 supplies only the cell size; the items themselves are painted from frame 1
        // onwards.
        this.cell = sprite.getCell(0);
        this.actionCode = 16;
        this.focusable = true;
        this.active = true;
    }

    public final void layout(int width) {
        this.bounds.width = width;
        // Example: width 176 with 24-pixel cells and 5 columns gives a gap of (176 - 120) / 6 = 9,
        // so height = 4 * 24 + 5 * 9 = 141.
        int spacing = (this.bounds.width - (this.cell.width * this.columns)) / (this.columns + 1);
        this.bounds.height = (this.rows * this.cell.width) + ((this.rows + 1) * spacing);
    }

    public final void moveUp() {
        // From no selection, or from past the end, moving up jumps to the last cell; from the top
        // row it clears the selection to -1.
        if (this.selectedIndex < 0 || this.selectedIndex >= this.rows * this.columns) {
            this.selectedIndex = (this.rows * this.columns) - 1;
        } else if (this.selectedIndex >= this.columns) {
            this.selectedIndex -= this.columns;
        } else {
            this.selectedIndex = -1;
        }
        this.dirty = true;
    }

    public final void moveDown() {
        if (this.selectedIndex < 0 || this.selectedIndex >= this.rows * this.columns) {
            this.selectedIndex = 0;
        } else {
            // There is no upper clamp: from the bottom row the index goes past rows * columns,
            // which later calls treat as unselected. canMoveDown reports whether a row below
            // exists.
            this.selectedIndex += this.columns;
        }
        this.dirty = true;
    }

    // Top of the selected row.
    public final int getTop() {
        // Starts one gap below the top and adds one cell width plus gap for each row above the
        // selected one.
        int spacing = (this.bounds.width - (this.cell.width * this.columns)) / (this.columns + 1);
        int result = spacing + this.bounds.y;
        int targetRow = this.selectedIndex / this.columns;
        for (int i = 0; i < targetRow; i++) {
            result += this.cell.width + spacing;
        }
        return result;
    }

    public final int getBottom() {
        int spacing = (this.bounds.width - (this.cell.width * this.columns)) / (this.columns + 1);
        int result = spacing + this.bounds.y;
        int targetRow = this.selectedIndex / this.columns;
        // Steps one row further than getTop, so the result is the selected row's bottom edge plus
        // one gap.
        for (int i = 0; i <= targetRow; i++) {
            result += this.cell.width + spacing;
        }
        return result;
    }

    public final boolean canMoveUp() {
        // True for a selection below the first row; false for -1 or any out-of-range value.
        return this.selectedIndex >= this.columns && this.selectedIndex <= (this.rows * this.columns) - 1;
    }

    public final boolean canMoveDown() {
        // True only when a valid selection lies above the last row.
        return this.selectedIndex >= 0 && this.selectedIndex <= ((this.rows - 1) * this.columns) - 1;
    }

    public final void onTouch(ActionListener listener, int x, int y) {
        if (hitTest(InputRouter.pointer, x, y)) {
            // The pointer is made relative to x, y and compared with cell rectangles that start at
            // bounds.x and bounds.y. Example: with a gap of 9 and 24-pixel cells, column 2 spans
            // bounds.x + 75 to bounds.x + 99, edges included.
            int touchXrel = InputRouter.pointer.position.x - x;
            int touchYrel = InputRouter.pointer.position.y - y;
            int allowedItemWidth = this.cell.width;
            int gap = (this.bounds.width - (allowedItemWidth * this.columns)) / (this.columns + 1);
            int clickedIdx = -1;
            for (int r = 0; r < this.rows && clickedIdx == -1; r++) {
                for (int c = 0; c < this.columns && clickedIdx == -1; c++) {
                    int itemLeft = this.bounds.x + (c * allowedItemWidth) + ((c + 1) * gap);
                    int itemTop = this.bounds.y + (r * allowedItemWidth) + ((r + 1) * gap);
                    if (touchXrel >= itemLeft && touchXrel <= itemLeft + allowedItemWidth && touchYrel >= itemTop && touchYrel <= itemTop + allowedItemWidth) {
                        clickedIdx = (r * this.columns) + c;
                    }
                }
            }
            if (clickedIdx != -1) {
                this.selectedIndex = clickedIdx;
                listener.onAction(this, this.actionCode);
            }
            // The touch is consumed whenever it lands inside the element, even in a gap that
            // selected nothing.
            InputRouter.pointer.consume();
            return;
        }
    }

    public final void handleKeys(ActionListener listener) {
        if (InputRouter.leftPressed) {
            // Left stops at index 0 and right stops at the last cell; the key is consumed even
            // when the selection does not move.
            if (this.selectedIndex > 0 && this.selectedIndex < this.rows * this.columns) {
                this.selectedIndex--;
                this.dirty = true;
            }
            InputRouter.consumeKey();
        }
        if (InputRouter.rightPressed) {
            if (this.selectedIndex >= 0 && this.selectedIndex < (this.rows * this.columns) - 1) {
                this.selectedIndex++;
                this.dirty = true;
            }
            InputRouter.consumeKey();
        }
        if (InputRouter.fire) {
            // Fire reports the action whatever selectedIndex holds, including -1.
            listener.onAction(this, this.actionCode);
            InputRouter.consumeKey();
        }
    }

    public final void paintContent(Graphics g, int ox, int oy) {
        int allowedItemWidth = this.cell.width;
        int gap = (this.bounds.width - (allowedItemWidth * this.columns)) / (this.columns + 1);
        for (int r = 0; r < this.rows; r++) {
            for (int c = 0; c < this.columns; c++) {
                // Frame numbers run row by row starting at 1; for example, row 1, column 2 paints
                // frame 8.
                this.sheet.frame = (r * this.columns) + c + 1;
                this.sheet.position.x = this.bounds.x + ox + (c * allowedItemWidth) + ((c + 1) * gap);
                this.sheet.position.y = this.bounds.y + oy + (r * allowedItemWidth) + ((r + 1) * gap);
                this.sheet.paint(g);
            }
        }
    }

    final void paintOverlay(Graphics g, int ox, int oy) {
        int x = this.bounds.x + ox;
        int y = this.bounds.y + oy;
        int r = this.selectedIndex / this.columns;
        int c = this.selectedIndex - (this.columns * r);
        int allowedItemWidth = this.cell.width;
        int gap = (this.bounds.width - (allowedItemWidth * this.columns)) / (this.columns + 1);
        g.setColor(16777215);
        // Two white (0xFFFFFF) outlines, 1 and 2 pixels outside the selected cell.
        g.drawRect(x + (c * allowedItemWidth) + ((c + 1) * gap) - 1, y + (r * allowedItemWidth) + ((r + 1) * gap) - 1, allowedItemWidth + 1, allowedItemWidth + 1);
        g.drawRect(x + (c * allowedItemWidth) + ((c + 1) * gap) - 2, y + (r * allowedItemWidth) + ((r + 1) * gap) - 2, allowedItemWidth + 3, allowedItemWidth + 3);
    }
}
