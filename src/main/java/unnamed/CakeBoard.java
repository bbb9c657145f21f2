/*
 * Board event covering 3 by 3 tiles, all drawn from one cake sprite file. buildParts places nine
 * items at x and y offsets 0 to 2 around the event's tile; the centre item differs from the rest
 * only in its sixth constructor argument. The eight outer items are tinted with a fixed cake color
 * unless a color is already set or locked.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class CakeBoard extends Event {
   public CakeBoard(World world, byte x, byte y) {
      super(ItemFactory.KIND_CAKE, world, x, y, (byte)3, (byte)3);
   }

   protected final void buildParts() {
      // The array is allocated only when empty; an existing nine-slot array is refilled in place.
      if (this.parts.length == 0) {
         this.parts = new Item[9];
      }

      this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.parts[1] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.parts[2] = new Item(this.slot, (byte)(this.tileX + 2), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.parts[3] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.parts[4] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 1, 0, -12);
      this.parts[5] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.parts[6] = new Item(this.slot, this.tileX, (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.parts[7] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.parts[8] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      // The centre item (index 4) is left out and keeps its default color.
      if (!super.colorSet && !super.colorLocked) {
         this.parts[0].color = ColorTable.CAKE_COLOR;
         this.parts[1].color = ColorTable.CAKE_COLOR;
         this.parts[2].color = ColorTable.CAKE_COLOR;
         this.parts[3].color = ColorTable.CAKE_COLOR;
         this.parts[5].color = ColorTable.CAKE_COLOR;
         this.parts[6].color = ColorTable.CAKE_COLOR;
         this.parts[7].color = ColorTable.CAKE_COLOR;
         this.parts[8].color = ColorTable.CAKE_COLOR;
      }

      // Runs once all nine parts exist, so it sees the full set.
      this.applyParts();
   }

   /**
    * The cake has no per-tick behaviour.
    */
   public final void update(long delta) {
   }

   public final void readState(DataInputStream in, byte version) throws IOException {
      super.readState(in, version);
      // Clearing colorSet after loading makes the next buildParts apply the cake color again
      // unless the color is locked.
      super.needsRebuild = false;
      super.colorSet = false;
   }
}
