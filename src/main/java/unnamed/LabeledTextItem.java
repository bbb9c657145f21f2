package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabeledTextItem extends Element {
    private static Rect cell = null;
    private TextEditor editor = null;
    private Label prefixLabel = null;
    private Label valueLabel = null;

    public LabeledTextItem(Label label1, Label label2, String dialogText, int maxLength, byte inputMode, Label footer) {
        super(footer);
        this.prefixLabel = label1;
        this.valueLabel = label2;
        if (cell == null) {
            cell = Cache.currentEntry.getCell(28);
        }
        this.editor = new TextEditor(dialogText, label2.toString(), maxLength, inputMode);
        this.bounds.height = cell.height;
        this.visible = true;
    }

    public LabeledTextItem(Label label, String dialogText, int maxLength, byte inputMode, Label footer) {
        super(footer);
        this.valueLabel = label;
        if (cell == null) {
            cell = Cache.currentEntry.getCell(28);
        }
        this.editor = new TextEditor(dialogText, label.toString(), maxLength, inputMode);
        this.bounds.height = cell.height;
        this.visible = true;
    }

    public final void setText(String text) {
        this.valueLabel.setText(text);
        if (this.prefixLabel == null) {
            this.valueLabel.setWidth(this.bounds.width);
        } else {
            this.valueLabel.setWidth(this.bounds.width >> 1);
        }
        this.editor.setText(text);
        this.dirty = true;
    }

    public final String getText() {
        return this.valueLabel.toString();
    }

    public final void handleInput(int width) {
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

    public final void onRelease(ActionListener listener) {
        if (InputRouter.fire) {
            this.editor.open();
            InputRouter.consumeKey();
        }
    }

    public final void onTick(ActionListener listener, long elapsedMs) {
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
        AnimatedSprite draw = Cache.currentEntry;
        int cellWidth = cell.width;
        int stepWidth = cell.width;
        int valueOffsetX = 0;
        int valueOffsetY = (this.bounds.height - this.valueLabel.getHeight()) >> 1;
        if (this.prefixLabel != null) {
            valueOffsetX = this.bounds.width >> 1;
            this.prefixLabel.paint(g, boundsX, boundsY + valueOffsetY, 2);
        }
        draw.frame = 27;
        draw.flip = 0;
        draw.position.x = boundsX + valueOffsetX;
        draw.position.y = boundsY;
        draw.paint(g);
        int count = (((this.prefixLabel != null ? (this.bounds.width >> 1) - (cellWidth << 1) : this.bounds.width - (cellWidth << 1)) / stepWidth) + 1) - 1;
        draw.frame = 28;
        draw.position.x += cellWidth;
        for (int k = 0; k < count; k++) {
            draw.paint(g);
            draw.position.x += stepWidth;
        }
        draw.position.x = (boundsX + this.bounds.width) - cellWidth;
        draw.position.x -= stepWidth;
        draw.paint(g);
        draw.frame = 27;
        draw.flip = 2;
        draw.position.x = (boundsX + this.bounds.width) - 1;
        draw.paint(g);
        this.valueLabel.paint(g, boundsX + valueOffsetX, boundsY + valueOffsetY, 0);
    }

    final void paintOverlay(Graphics g, int x, int y) {
        if (this.prefixLabel == null) {
            Borders.drawFrame(g, 0, this.bounds.x + x, this.bounds.y + y, this.bounds.width, this.bounds.height);
            return;
        }
        int offsetValueX = this.bounds.width >> 1;
        Borders.drawFrame(g, 0, this.bounds.x + x + offsetValueX, this.bounds.y + y, this.bounds.width - offsetValueX, this.bounds.height);
    }
}
