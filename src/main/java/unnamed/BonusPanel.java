/*
 * Draws a small panel of reward figures: up to two rows of sprite icons, each followed by a number
 * label, or in compact mode a single currency line. setValues builds the labels and picks the
 * mode, and setHeader optionally adds a level title in front of the first row. layout sizes the
 * panel for that mode and paintContent places icons and labels inside those bounds, so layout must
 * run after setValues, whose labels it reads. The icon sheet and its cell width are static and
 * shared by every instance, and the first layout call loads them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BonusPanel extends Element {
   /**
    * Width of the sheet's first cell, used as icon width and row height; zero means the sheet is
    * not loaded yet, which layout checks.
    */
   private static int iconSize = 0;
   /**
    * Shared sheet whose frame, flip and position each draw overwrites, so every paint step sets
    * the fields it needs before painting.
    */
   private static AnimatedSprite emotionIcons = null;
   /**
    * Stays true until setValues gets at least one value other than -1; an empty panel is laid out
    * with zero height and paints nothing.
    */
   private boolean empty = true;
   private boolean compact = false;
   private Label plusLabelA = null;
   private Label plusLabelB = null;
   private Label minusLabelA = null;
   private Label minusLabelB = null;
   private Label currencyText = null;
   /**
    * Frame index for the second icon of the first row, used as given.
    */
   private int activity = 0;
   /**
    * Frame indices for the two icons of the second row; nothing in this class changes them.
    */
   private int iconA = 53;
   private int iconB = 54;
   /**
    * Optional title at the left of the first row; null selects the gap-spaced layout in
    * paintContent instead of the centred one.
    */
   private Label header = null;

   public BonusPanel() {
      super(null);
   }

   public final void setValues(int plusA, int plusB, int activity, int minusA, int minusB) {
      // all values -1 hides the panel; only the last one set shows just the currency line
      if (plusA == -1 && plusB == -1 && activity == -1 && minusA == -1 && minusB == -1) {
         this.empty = true;
      } else {
         // Compact mode needs every value but minusB to be -1; for example (-1,-1,-1,-1,25) shows
         // only the currency line for 25, while any other non -1 value gives the full rows.
         this.compact = plusA == -1 && plusB == -1 && activity == -1 && minusA == -1;

         this.empty = false;
         // Math.abs drops any sign, so each label is its prefix followed by the magnitude.
         this.plusLabelA = new Label(new StringBuffer().append(" +").append(Math.abs(plusA)).toString());
         this.plusLabelB = new Label(new StringBuffer().append(" +").append(Math.abs(plusB)).toString());
         this.minusLabelA = new Label(new StringBuffer().append(" +").append(Math.abs(minusA)).toString());
         this.minusLabelB = new Label(new StringBuffer().append(" -").append(Math.abs(minusB)).toString());
         this.currencyText = new Label(Strings.CURRENCY_LABEL, "currency.bin");
         // The currency line replaces its constructor text with ": " and minusB formatted as a gem
         // price, so compact mode shows only that value.
         this.currencyText.setText(new StringBuffer().append(": ").append(CreditShop.getInstance().formatPrice(Math.abs(minusB), Strings.CURRENCY_GEMS)).toString());
         this.activity = activity;
         // With both second-row values at zero the second row is dropped; layout and paintContent
         // detect this through the null labels and treat the panel as one row.
         if (minusA == 0 && minusB == 0) {
            this.minusLabelA = null;
            this.minusLabelB = null;
         }

      }
   }

   public final int getActivity() {
      return this.activity;
   }

   public final void setHeader(int level) {
      if (level < 0) {
         this.header = null;
      } else if (level == 0) {
         this.header = new Label(Strings.LEVEL_NAME_0);
      } else if (level == 1) {
         this.header = new Label(Strings.LEVEL_NAME_1);
      } else {
         this.header = new Label(Strings.LEVEL_NAME_2);
      }

   }

   public final void layout(int width) {
      // Loaded once for all instances, on the first layout call by any of them.
      if (iconSize == 0) {
         emotionIcons = new AnimatedSprite("universal_visitors_emotions.bin");
         iconSize = emotionIcons.getCell(0).width;
      }

      if (this.empty) {
         // Width is left as it was; only the height collapses.
         this.bounds.height = 0;
      } else if (this.compact) {
         this.currencyText.setWidth(width);
         this.bounds.width = width;
         this.bounds.height = this.currencyText.getHeight();
      } else {
         this.bounds.height = iconSize;
         if (this.header != null) {
            this.header.setWidth(width);
         }

         this.plusLabelA.setWidth(width);
         this.plusLabelB.setWidth(width);
         if (this.minusLabelA != null && this.minusLabelB != null) {
            this.minusLabelA.setWidth(width);
            this.minusLabelB.setWidth(width);
            // Two rows plus a quarter-icon gap between them: with iconSize 16 this is 32 + 4 = 36.
            this.bounds.height = (iconSize << 1) + (iconSize >> 2);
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
            // Free width is split into three equal gaps: before the first icon, between the first
            // label and the second icon, and after the second label. With width 200, iconSize 16
            // and labels 30 and 40 wide, (200 - 32 - 30 - 40) / 3 = 32.
            int gap = (this.bounds.width - (iconSize << 1) - this.plusLabelA.getWidth() - this.plusLabelB.getWidth()) / 3;
            // Frame 2 is fixed for the first icon; the flip is reset because the sheet is shared.
            emotionIcons.frame = 2;
            emotionIcons.flip = Sprite.TRANS_NONE;
            emotionIcons.position.x = left + gap;
            emotionIcons.position.y = top;
            emotionIcons.paint(graphics);
            // Each label sits directly right of its icon at the icon's top y, with alignment
            // argument 1.
            this.plusLabelA.paint(graphics, emotionIcons.position.x + iconSize, emotionIcons.position.y, 1);
            emotionIcons.frame = this.activity;
            // The second column starts at left + gap + icon + first label + gap; with the numbers
            // above, 0 + 32 + 16 + 30 + 32 = 110.
            emotionIcons.position.x = left + (gap << 1) + iconSize + this.plusLabelA.getWidth();
            emotionIcons.position.y = top;
            emotionIcons.paint(graphics);
            this.plusLabelB.paint(graphics, emotionIcons.position.x + iconSize, emotionIcons.position.y, 1);
            if (this.minusLabelA != null && this.minusLabelB != null) {
               emotionIcons.frame = this.iconA;
               emotionIcons.flip = Sprite.TRANS_NONE;
               // The second row reuses the first row's column positions so the icons line up, one
               // icon plus a quarter icon lower, matching the height from layout.
               emotionIcons.position.x = left + gap;
               emotionIcons.position.y = top + iconSize + (iconSize >> 2);
               emotionIcons.paint(graphics);
               this.minusLabelA.paint(graphics, emotionIcons.position.x + iconSize, emotionIcons.position.y, 1);
               emotionIcons.frame = this.iconB;
               emotionIcons.position.x = left + (gap << 1) + iconSize + this.plusLabelA.getWidth();
               emotionIcons.position.y = top + iconSize + (iconSize >> 2);
               emotionIcons.paint(graphics);
               this.minusLabelB.paint(graphics, emotionIcons.position.x + iconSize, emotionIcons.position.y, 1);
            }
         } else {
            // The row counts the header, then for each pair an icon-wide space plus the icon
            // (iconSize << 1) and its label; startX then centres it as x + (width - rowWidth) / 2,
            // since the subtraction binds before the shift.
            int rowWidth = this.header.getWidth() + (iconSize << 1) + this.plusLabelA.getWidth() + (iconSize << 1) + this.plusLabelB.getWidth();
            int startX = this.bounds.x + offsetX + (this.bounds.width - rowWidth >> 1);
            this.header.paint(graphics, startX, top, 1);
            emotionIcons.frame = 2;
            emotionIcons.flip = Sprite.TRANS_NONE;
            // The first icon starts one icon width after the header, leaving an icon-wide space.
            emotionIcons.position.x = startX + this.header.getWidth() + iconSize;
            emotionIcons.position.y = top;
            emotionIcons.paint(graphics);
            this.plusLabelA.paint(graphics, emotionIcons.position.x + iconSize, emotionIcons.position.y, 1);
            emotionIcons.frame = this.activity;
            // Steps past the first icon, its label and another icon-wide space to the second
            // icon's x.
            emotionIcons.position.x += this.plusLabelA.getWidth() + (iconSize << 1);
            emotionIcons.position.y = top;
            emotionIcons.paint(graphics);
            this.plusLabelB.paint(graphics, emotionIcons.position.x + iconSize, emotionIcons.position.y, 1);
            if (this.minusLabelA != null && this.minusLabelB != null) {
               // The second row is centred on its own measured width, so its columns need not line
               // up with the first row's in this layout.
               int secondRowX = this.bounds.x + offsetX + ((this.bounds.width - (iconSize + this.minusLabelA.getWidth() + (iconSize << 1) + this.minusLabelB.getWidth())) >> 1);
               emotionIcons.frame = this.iconA;
               emotionIcons.flip = Sprite.TRANS_NONE;
               emotionIcons.position.x = secondRowX + iconSize;
               emotionIcons.position.y = top + iconSize + (iconSize >> 2);
               emotionIcons.paint(graphics);
               this.minusLabelA.paint(graphics, emotionIcons.position.x + iconSize, emotionIcons.position.y, 1);
               emotionIcons.frame = this.iconB;
               emotionIcons.position.x += this.minusLabelA.getWidth() + (iconSize << 1);
               emotionIcons.position.y = top + iconSize + (iconSize >> 2);
               emotionIcons.paint(graphics);
               this.minusLabelB.paint(graphics, emotionIcons.position.x + iconSize, emotionIcons.position.y, 1);
            }
         }

      }
   }
}
