package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class CakeBoard extends Event {
   public CakeBoard(World world, byte x, byte y) {
      super(ItemFactory.KIND_CAKE_BOARD, world, x, y, (byte)3, (byte)3);
   }

   protected final void buildSprites() {
      if (this.sprites.length == 0) {
         this.sprites = new Item[9];
      }

      this.sprites[0] = new Item(this.layer, this.tileX, this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.sprites[1] = new Item(this.layer, (byte)(this.tileX + 1), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.sprites[2] = new Item(this.layer, (byte)(this.tileX + 2), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.sprites[3] = new Item(this.layer, this.tileX, (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.sprites[4] = new Item(this.layer, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 1, 0, -12);
      this.sprites[5] = new Item(this.layer, (byte)(this.tileX + 2), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.sprites[6] = new Item(this.layer, this.tileX, (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.sprites[7] = new Item(this.layer, (byte)(this.tileX + 1), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      this.sprites[8] = new Item(this.layer, (byte)(this.tileX + 2), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      if (!super.customColor && !super.lockedColor) {
         this.sprites[0].color = ColorTable.CAKE_COLOR;
         this.sprites[1].color = ColorTable.CAKE_COLOR;
         this.sprites[2].color = ColorTable.CAKE_COLOR;
         this.sprites[3].color = ColorTable.CAKE_COLOR;
         this.sprites[5].color = ColorTable.CAKE_COLOR;
         this.sprites[6].color = ColorTable.CAKE_COLOR;
         this.sprites[7].color = ColorTable.CAKE_COLOR;
         this.sprites[8].color = ColorTable.CAKE_COLOR;
      }

      this.refreshSprites();
   }

   public final void idleTick(long delta) {
   }

   public final void readState(DataInputStream in, byte version) throws IOException {
      super.readState(in, version);
      super.built = false;
      super.customColor = false;
   }
}
