package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelWidget extends Element {
   private static int cachedId = 0;
   private Label label = null;
   private int index = -1;
   private int listenerId = 0;
   private boolean holdPending = false;
   private long elapsedMillis = 0L;
   private int alignment = 1;
   private boolean overlayShown = false;

   public LabelWidget(Label label, int alignment, int index, Label caption, int listenerId) {
      super(caption);
      this.label = label;
      this.index = index;
      this.listenerId = listenerId;
      this.alignment = alignment;
      this.bounds.height = Math.max(label.getHeight(), Background.getMargin() << 1);
      this.bounds.width = 0;
      super.visible = true;
   }

   public final void activate() {
      this.overlayShown = true;
      if (cachedId == 0) {
         cachedId = Cache.currentEntry.getCell(50).width;
      }

   }

   public final String getText() {
      return this.label.toString();
   }

   public final int getIndex() {
      return this.index;
   }

   public final void handleInput(int width) {
      this.bounds.width = width;
      this.label.setWidth(width - (Background.getMargin() << 1));
   }

   public final void onTick(ActionListener listener, long delta) {
      // the action fires once the press highlight has been shown for 150 ms
      if (this.holdPending) {
         this.elapsedMillis += delta;
         if (this.elapsedMillis > 150L) {
            this.holdPending = false;
            this.elapsedMillis = 0L;
            listener.onAction(this, this.listenerId);
         }
      }

   }

   public final void onTouch(ActionListener listener, int x, int y) {
      if (this.hitTest(InputRouter.pointer, x, y)) {
         if (!this.holdPending) {
            this.holdPending = true;
            LabelWidget widget = this;
            super.dirty = true;
         }

         InputRouter.pointer.consume();
      }

   }

   public final void onRelease(ActionListener listener) {
      if (InputRouter.fire) {
         this.holdPending = true;
         LabelWidget widget = this;
         super.dirty = true;
         InputRouter.consumeKey();
      }

   }

   protected final void paintContent(Graphics graphics, int offsetX, int offsetY) {
      int left = this.bounds.x + offsetX;
      int top = this.bounds.y + offsetY;
      int labelOffset = this.bounds.height - this.label.getHeight() >> 1;
      Background.drawBackground(graphics, left, top, this.bounds.width, this.bounds.height);
      this.label.paint(graphics, left + Background.getMargin(), top + labelOffset, this.alignment);
      if (this.overlayShown) {
         Cache.currentEntry.flip = 0;
         Cache.currentEntry.frame = 50;
         Cache.currentEntry.position.x = left + (this.bounds.width - cachedId);
         Cache.currentEntry.position.y = top + (this.bounds.height >> 1);
         Cache.currentEntry.paint(graphics);
      }

      if (this.holdPending) {
         Borders.drawFrame(graphics, 0, this.bounds.x + offsetX - 1, this.bounds.y + offsetY - 1, this.bounds.width + 2, this.bounds.height + 2);
      }

   }

   final void paintOverlay(Graphics graphics, int offsetX, int offsetY) {
      Borders.drawFrame(graphics, 0, this.bounds.x + offsetX, this.bounds.y + offsetY, this.bounds.width, this.bounds.height);
   }
}
