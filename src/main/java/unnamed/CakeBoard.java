package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class CakeBoard extends Event {
   public CakeBoard(World world, byte x, byte y) {
      super(ItemFactory.KIND_CAKE, world, x, y, (byte)3, (byte)3);
   }

   protected final void buildParts() {
      if (this.bounds.length == 0) {
         this.bounds = new Item[9];
      }

      this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.bounds[1] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.bounds[2] = new Item(this.visible, (byte)(this.tileX + 2), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.bounds[3] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.bounds[4] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 1, 0, -12);
      this.bounds[5] = new Item(this.visible, (byte)(this.tileX + 2), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.bounds[6] = new Item(this.visible, this.tileX, (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.bounds[7] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.bounds[8] = new Item(this.visible, (byte)(this.tileX + 2), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      if (!super.colorSet && !super.colorLocked) {
         this.bounds[0].color = ColorTable.CAKE_COLOR;
         this.bounds[1].color = ColorTable.CAKE_COLOR;
         this.bounds[2].color = ColorTable.CAKE_COLOR;
         this.bounds[3].color = ColorTable.CAKE_COLOR;
         this.bounds[5].color = ColorTable.CAKE_COLOR;
         this.bounds[6].color = ColorTable.CAKE_COLOR;
         this.bounds[7].color = ColorTable.CAKE_COLOR;
         this.bounds[8].color = ColorTable.CAKE_COLOR;
      }

      this.applyParts();
   }

   public final void update(long delta) {
   }

   public final void readState(DataInputStream in, byte version) throws IOException {
      super.readState(in, version);
      super.needsRebuild = false;
      super.colorSet = false;
   }
}
