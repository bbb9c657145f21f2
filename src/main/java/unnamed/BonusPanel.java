package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BonusPanel extends Element {
   private static int cellHeight = 0;
   private static AnimatedSprite fontHandle = null;
   private boolean empty = true;
   private boolean compact = false;
   private Label plusLabelA = null;
   private Label plusLabelB = null;
   private Label minusLabelA = null;
   private Label minusLabelB = null;
   private Label currencyText = null;
   private int textStyle = 0;
   private int iconA = 53;
   private int iconB = 54;
   private Label header = null;

   public BonusPanel() {
      super(null);
   }

   public final void setValues(int plusA, int plusB, int style, int minusA, int minusB) {
      // all values -1 hides the panel; only the last one set shows just the currency line
      if (plusA == -1 && plusB == -1 && style == -1 && minusA == -1 && minusB == -1) {
         this.empty = true;
      } else {
         this.compact = plusA == -1 && plusB == -1 && style == -1 && minusA == -1;

         this.empty = false;
         this.plusLabelA = new Label(new StringBuffer().append(" +").append(Math.abs(plusA)).toString());
         this.plusLabelB = new Label(new StringBuffer().append(" +").append(Math.abs(plusB)).toString());
         this.minusLabelA = new Label(new StringBuffer().append(" +").append(Math.abs(minusA)).toString());
         this.minusLabelB = new Label(new StringBuffer().append(" -").append(Math.abs(minusB)).toString());
         this.currencyText = new Label(Strings.CURRENCY_LABEL, "currency.bin");
         this.currencyText.setText(new StringBuffer().append(": ").append(CreditShop.getInstance().formatPrice(Math.abs(minusB), Strings.CURRENCY_GEMS)).toString());
         this.textStyle = style;
         if (minusA == 0 && minusB == 0) {
            this.minusLabelA = null;
            this.minusLabelB = null;
         }

      }
   }

   public final int getStyle() {
      return this.textStyle;
   }

   public final void setHeader(int kind) {
      if (kind < 0) {
         this.header = null;
      } else if (kind == 0) {
         this.header = new Label(Strings.HEADER_0);
      } else if (kind == 1) {
         this.header = new Label(Strings.HEADER_1);
      } else {
         this.header = new Label(Strings.HEADER_2);
      }

   }

   public final void handleInput(int width) {
      if (cellHeight == 0) {
         fontHandle = new AnimatedSprite("universal_visitors_emotions.bin");
         cellHeight = fontHandle.getCell(0).width;
      }

      if (this.empty) {
         this.bounds.height = 0;
      } else if (this.compact) {
         this.currencyText.setWidth(width);
         this.bounds.width = width;
         this.bounds.height = this.currencyText.getHeight();
      } else {
         this.bounds.height = cellHeight;
         if (this.header != null) {
            this.header.setWidth(width);
         }

         this.plusLabelA.setWidth(width);
         this.plusLabelB.setWidth(width);
         if (this.minusLabelA != null && this.minusLabelB != null) {
            this.minusLabelA.setWidth(width);
            this.minusLabelB.setWidth(width);
            this.bounds.height = (cellHeight << 1) + (cellHeight >> 2);
         }

         this.currencyText.setWidth(width);
         this.bounds.width = width;
      }
   }

   public final void paintContent(Graphics graphics, int offsetX, int offsetY) {
      if (!this.empty) {
         int top = this.bounds.y + offsetY;
         if (this.compact) {
            this.currencyText.paint(graphics, this.bounds.x + offsetX, top, 0);
         } else if (this.header == null) {
            int left = this.bounds.x + offsetX;
            int gap = (this.bounds.width - (cellHeight << 1) - this.plusLabelA.getWidth() - this.plusLabelB.getWidth()) / 3;
            fontHandle.frame = 2;
            fontHandle.flip = 0;
            fontHandle.position.x = left + gap;
            fontHandle.position.y = top;
            fontHandle.paint(graphics);
            this.plusLabelA.paint(graphics, fontHandle.position.x + cellHeight, fontHandle.position.y, 1);
            fontHandle.frame = this.textStyle;
            fontHandle.position.x = left + (gap << 1) + cellHeight + this.plusLabelA.getWidth();
            fontHandle.position.y = top;
            fontHandle.paint(graphics);
            this.plusLabelB.paint(graphics, fontHandle.position.x + cellHeight, fontHandle.position.y, 1);
            if (this.minusLabelA != null && this.minusLabelB != null) {
               fontHandle.frame = this.iconA;
               fontHandle.flip = 0;
               fontHandle.position.x = left + gap;
               fontHandle.position.y = top + cellHeight + (cellHeight >> 2);
               fontHandle.paint(graphics);
               this.minusLabelA.paint(graphics, fontHandle.position.x + cellHeight, fontHandle.position.y, 1);
               fontHandle.frame = this.iconB;
               fontHandle.position.x = left + (gap << 1) + cellHeight + this.plusLabelA.getWidth();
               fontHandle.position.y = top + cellHeight + (cellHeight >> 2);
               fontHandle.paint(graphics);
               this.minusLabelB.paint(graphics, fontHandle.position.x + cellHeight, fontHandle.position.y, 1);
            }
         } else {
            int rowWidth = this.header.getWidth() + (cellHeight << 1) + this.plusLabelA.getWidth() + (cellHeight << 1) + this.plusLabelB.getWidth();
            int startX = this.bounds.x + offsetX + (this.bounds.width - rowWidth >> 1);
            this.header.paint(graphics, startX, top, 1);
            fontHandle.frame = 2;
            fontHandle.flip = 0;
            fontHandle.position.x = startX + this.header.getWidth() + cellHeight;
            fontHandle.position.y = top;
            fontHandle.paint(graphics);
            this.plusLabelA.paint(graphics, fontHandle.position.x + cellHeight, fontHandle.position.y, 1);
            fontHandle.frame = this.textStyle;
            fontHandle.position.x += this.plusLabelA.getWidth() + (cellHeight << 1);
            fontHandle.position.y = top;
            fontHandle.paint(graphics);
            this.plusLabelB.paint(graphics, fontHandle.position.x + cellHeight, fontHandle.position.y, 1);
            if (this.minusLabelA != null && this.minusLabelB != null) {
               int secondRowX = this.bounds.x + offsetX + ((this.bounds.width - (cellHeight + this.minusLabelA.getWidth() + (cellHeight << 1) + this.minusLabelB.getWidth())) >> 1);
               fontHandle.frame = this.iconA;
               fontHandle.flip = 0;
               fontHandle.position.x = secondRowX + cellHeight;
               fontHandle.position.y = top + cellHeight + (cellHeight >> 2);
               fontHandle.paint(graphics);
               this.minusLabelA.paint(graphics, fontHandle.position.x + cellHeight, fontHandle.position.y, 1);
               fontHandle.frame = this.iconB;
               fontHandle.position.x += this.minusLabelA.getWidth() + (cellHeight << 1);
               fontHandle.position.y = top + cellHeight + (cellHeight >> 2);
               fontHandle.paint(graphics);
               this.minusLabelB.paint(graphics, fontHandle.position.x + cellHeight, fontHandle.position.y, 1);
            }
         }

      }
   }
}
