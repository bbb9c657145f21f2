/*
 * A one-row text field, optionally preceded by a prefix label, that opens a TextEditor on touch or
 * fire and copies edited text back on each tick. With a prefix, the row is split in half: the
 * prefix on the left and the framed value box on the right; without one, the box spans the full
 * width. The box is drawn from UI sheet cells as a left cap, repeated middle tiles and a mirrored
 * right cap.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class LabeledTextItem extends Element {
    /**
     * Middle tile of the box, shared by every instance; its height sets each item's height, and
     * its width sets the tiling step.
     */
    private static Rect cell = null;
    private TextEditor editor = null;
    private Label prefixLabel = null;
    private Label valueLabel = null;

    public LabeledTextItem(Label prefix, Label value, String dialogText, int maxLength, byte inputMode, Label footer) {
        super(footer);
        this.prefixLabel = prefix;
        this.valueLabel = value;
        if (cell == null) {
            cell = Cache.uiSheet.getCell(28);
        }
        // The editor starts from the value label's current text.
        this.editor = new TextEditor(dialogText, value.toString(), maxLength, inputMode);
        this.bounds.height = cell.height;
        this.focusable = true;
    }

    public LabeledTextItem(Label label, String dialogText, int maxLength, byte inputMode, Label footer) {
        super(footer);
        this.valueLabel = label;
        if (cell == null) {
            cell = Cache.uiSheet.getCell(28);
        }
        this.editor = new TextEditor(dialogText, label.toString(), maxLength, inputMode);
        this.bounds.height = cell.height;
        this.focusable = true;
    }

    public final void setText(String text) {
        this.valueLabel.setText(text);
        if (this.prefixLabel == null) {
            this.valueLabel.setWidth(this.bounds.width);
        } else {
            // Whenever a prefix exists, the value box takes the right half; layout and onTick
            // apply the same rule and must stay in step with this.
            this.valueLabel.setWidth(this.bounds.width >> 1);
        }
        this.editor.setText(text);
        this.dirty = true;
    }

    public final String getText() {
        return this.valueLabel.toString();
    }

    public final void layout(int width) {
        this.bounds.width = width;
        if (this.prefixLabel == null) {
            this.valueLabel.setWidth(this.bounds.width);
            return;
        }
        this.prefixLabel.setWidth((this.bounds.width >> 1) - 7);
        this.valueLabel.setWidth(this.bounds.width >> 1);
    }

    public final void onTouch(ActionListener listener, int x, int y) {
        if (hitTest(InputRouter.pointer, x, y)) {
            this.editor.open();
            InputRouter.pointer.consume();
            return;
        }
    }

    public final void handleKeys(ActionListener listener) {
        if (InputRouter.fire) {
            this.editor.open();
            InputRouter.consumeKey();
        }
    }

    public final void onTick(ActionListener listener, long elapsedMs) {
        // Polled on each tick: edits made in the editor reach the label only here.
        if (this.editor.isChanged()) {
            this.valueLabel.setText(this.editor.getText());
            if (this.prefixLabel == null) {
                this.valueLabel.setWidth(this.bounds.width);
            } else {
                this.valueLabel.setWidth(this.bounds.width >> 1);
            }
            this.dirty = true;
        }
    }

    protected final void paintContent(Graphics g, int x, int y) {
        int boundsX = this.bounds.x + x;
        int boundsY = this.bounds.y + y;
        AnimatedSprite sheet = Cache.uiSheet;
        int cellWidth = cell.width;
        int valueOffsetX = 0;
        // Centres the value text vertically in the row.
        int valueOffsetY = (this.bounds.height - this.valueLabel.getHeight()) >> 1;
        if (this.prefixLabel != null) {
            valueOffsetX = this.bounds.width >> 1;
            this.prefixLabel.paint(g, boundsX, boundsY + valueOffsetY, 2);
        }
        sheet.frame = 27;
        sheet.flip = Sprite.TRANS_NONE;
        sheet.position.x = boundsX + valueOffsetX;
        sheet.position.y = boundsY;
        sheet.paint(g);
        // Number of middle tiles that fit between the two caps; for example, with no prefix, width
        // 120 and 8-pixel tiles gives (120 - 16) / 8 = 13 tiles starting at x + 8.
        int count = (((this.prefixLabel != null ? (this.bounds.width >> 1) - (cellWidth << 1) : this.bounds.width - (cellWidth << 1)) / cellWidth) + 1) - 1;
        sheet.frame = 28;
        sheet.position.x += cellWidth;
        for (int k = 0; k < count; k++) {
            sheet.paint(g);
            sheet.position.x += cellWidth;
        }
        sheet.position.x = (boundsX + this.bounds.width) - cellWidth;
        // One more middle tile is placed one tile before the right cap, covering any remainder
        // left by the integer division; in the example it lands at x + 104.
        sheet.position.x -= cellWidth;
        sheet.paint(g);
        sheet.frame = 27;
        sheet.flip = Sprite.TRANS_MIRROR;
        // The mirrored cap leaves uiSheet flipped; the flip is reset at the start of the next
        // paint.
        sheet.position.x = (boundsX + this.bounds.width) - 1;
        sheet.paint(g);
        this.valueLabel.paint(g, boundsX + valueOffsetX, boundsY + valueOffsetY, 0);
    }

    final void paintOverlay(Graphics g, int x, int y) {
        if (this.prefixLabel == null) {
            Borders.drawFrame(g, 0, this.bounds.x + x, this.bounds.y + y, this.bounds.width, this.bounds.height);
            return;
        }
        int offsetValueX = this.bounds.width >> 1;
        // When a prefix is shown, the focus frame surrounds only the value box.
        Borders.drawFrame(g, 0, this.bounds.x + x + offsetValueX, this.bounds.y + y, this.bounds.width - offsetValueX, this.bounds.height);
    }
}
