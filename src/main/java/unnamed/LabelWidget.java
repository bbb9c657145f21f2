/*
 * Focusable row showing a text label on a background, with an optional arrow at its right edge. A
 * touch inside its bounds or the fire key starts a pending press and draws a highlight frame.
 * onTick then adds up elapsed time and, once it passes 150 ms, clears the press and sends the
 * stored command to the listener. The arrow width is static, read from the shared UI sheet the
 * first time any instance shows an arrow.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class LabelWidget extends Element {
   private static int arrowWidth = 0;
   private Label label = null;
   private int index = -1;
   private int command = 0;
   private boolean holdPending = false;
   private long elapsedMillis = 0L;
   private int alignment = 1;
   private boolean arrowShown = false;

   public LabelWidget(Label label, int alignment, int index, Label caption, int command) {
      super(caption);
      this.label = label;
      this.index = index;
      this.command = command;
      this.alignment = alignment;
      // Height is at least twice the background margin so the background fits around the text;
      // width stays 0 until layout.
      this.bounds.height = Math.max(label.getHeight(), Background.getMargin() << 1);
      this.bounds.width = 0;
      super.focusable = true;
   }

   public final void showArrow() {
      this.arrowShown = true;
      if (arrowWidth == 0) {
         arrowWidth = Cache.uiSheet.getCell(50).width;
      }

   }

   public final String getText() {
      return this.label.toString();
   }

   public final int getIndex() {
      return this.index;
   }

   public final void layout(int width) {
      this.bounds.width = width;
      // The label gets the row width minus one margin on each side.
      this.label.setWidth(width - (Background.getMargin() << 1));
   }

   public final void onTick(ActionListener listener, long delta) {
      // the action fires once the press highlight has been shown for 150 ms
      if (this.holdPending) {
         this.elapsedMillis += delta;
         // The test is strictly greater, so with 100 ms ticks the command fires on the second
         // tick, at 200 ms.
         if (this.elapsedMillis > 150L) {
            this.holdPending = false;
            this.elapsedMillis = 0L;
            listener.onAction(this, this.command);
         }
      }

   }

   public final void onTouch(ActionListener listener, int x, int y) {
      if (this.hitTest(InputRouter.pointer, x, y)) {
         // A touch during a pending press does not restart the timer, but the pointer is consumed
         // for every hit.
         if (!this.holdPending) {
            this.holdPending = true;
            super.dirty = true;
         }

         InputRouter.pointer.consume();
      }

   }

   public final void handleKeys(ActionListener listener) {
      if (InputRouter.fire) {
         this.holdPending = true;
         super.dirty = true;
         InputRouter.consumeKey();
      }

   }

   protected final void paintContent(Graphics graphics, int offsetX, int offsetY) {
      int left = this.bounds.x + offsetX;
      int top = this.bounds.y + offsetY;
      // Centres the label vertically: (height - label height) / 2, since the subtraction binds
      // before the shift.
      int labelOffset = this.bounds.height - this.label.getHeight() >> 1;
      Background.drawBackground(graphics, left, top, this.bounds.width, this.bounds.height);
      this.label.paint(graphics, left + Background.getMargin(), top + labelOffset, this.alignment);
      if (this.arrowShown) {
         Cache.uiSheet.flip = Sprite.TRANS_NONE;
         Cache.uiSheet.frame = 50;
         // The arrow is right-aligned inside the row, at its vertical middle.
         Cache.uiSheet.position.x = left + (this.bounds.width - arrowWidth);
         Cache.uiSheet.position.y = top + (this.bounds.height >> 1);
         Cache.uiSheet.paint(graphics);
      }

      if (this.holdPending) {
         // The press highlight is drawn one pixel outside the bounds on every side.
         Borders.drawFrame(graphics, 0, this.bounds.x + offsetX - 1, this.bounds.y + offsetY - 1, this.bounds.width + 2, this.bounds.height + 2);
      }

   }

   /**
    * Unlike the press highlight, this frame lies exactly on the bounds.
    */
   final void paintOverlay(Graphics graphics, int offsetX, int offsetY) {
      Borders.drawFrame(graphics, 0, this.bounds.x + offsetX, this.bounds.y + offsetY, this.bounds.width, this.bounds.height);
   }
}
