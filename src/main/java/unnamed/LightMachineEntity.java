package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class LightMachineEntity extends Event implements Variantable {
   private int level = 0;

   public LightMachineEntity(World world, byte x, byte y) {
      super(ItemFactory.KIND_LIGHT_MACHINE, world, x, y, (byte)3, (byte)3);
   }

   protected final void buildSprites() {
      if (this.sprites.length == 0) {
         this.sprites = new Item[9];
      }

      if (super.world.worldIndex == 2) {
         this.sprites[0] = new Item(this.layer, this.tileX, this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.sprites[1] = new Item(this.layer, (byte)(this.tileX + 1), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.sprites[2] = new Item(this.layer, (byte)(this.tileX + 2), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.sprites[3] = new Item(this.layer, this.tileX, (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      } else {
         this.sprites[0] = new Item(this.layer, this.tileX, this.tileY, Strings.worldSprites[super.world.worldIndex], 0, 1, 0, -12);
         this.sprites[1] = new Item(this.layer, (byte)(this.tileX + 1), this.tileY, Strings.worldSprites[super.world.worldIndex], 0, 1, 0, -12);
         this.sprites[2] = new Item(this.layer, (byte)(this.tileX + 2), this.tileY, Strings.worldSprites[super.world.worldIndex], 0, 1, 0, -12);
         this.sprites[3] = new Item(this.layer, this.tileX, (byte)(this.tileY + 1), Strings.worldSprites[super.world.worldIndex], 0, 1, 0, -12);
      }

      // the centre tile shows the machine for the current level
      if (this.level == 0) {
         this.sprites[4] = new Item(this.layer, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_light_machine.bin", 0, 0, 0, -12);
      } else if (this.level == 1) {
         this.sprites[4] = new Item(this.layer, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_light_machine.bin", 0, 1, 0, -12);
      } else {
         this.sprites[4] = new Item(this.layer, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_light_machine.bin", 0, 2, 0, -12);
      }

      if (super.world.worldIndex == 2) {
         this.sprites[5] = new Item(this.layer, (byte)(this.tileX + 2), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.sprites[6] = new Item(this.layer, this.tileX, (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.sprites[7] = new Item(this.layer, (byte)(this.tileX + 1), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.sprites[8] = new Item(this.layer, (byte)(this.tileX + 2), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      } else {
         this.sprites[5] = new Item(this.layer, (byte)(this.tileX + 2), (byte)(this.tileY + 1), Strings.worldSprites[super.world.worldIndex], 0, 1, 0, -12);
         this.sprites[6] = new Item(this.layer, this.tileX, (byte)(this.tileY + 2), Strings.worldSprites[super.world.worldIndex], 0, 1, 0, -12);
         this.sprites[7] = new Item(this.layer, (byte)(this.tileX + 1), (byte)(this.tileY + 2), Strings.worldSprites[super.world.worldIndex], 0, 1, 0, -12);
         this.sprites[8] = new Item(this.layer, (byte)(this.tileX + 2), (byte)(this.tileY + 2), Strings.worldSprites[super.world.worldIndex], 0, 1, 0, -12);
      }

      byte color = 0;
      if (!super.customColor && !super.lockedColor) {
         if (this.level == 0) {
            color = ColorTable.LEVEL_COLOR_0;
         } else if (this.level == 1) {
            color = ColorTable.LEVEL_COLOR_1;
         } else {
            color = ColorTable.LEVEL_COLOR_2;
         }

         sprites[0].color = color;
         sprites[1].color = color;
         sprites[2].color = color;
         sprites[3].color = color;
         sprites[5].color = color;
         sprites[6].color = color;
         sprites[7].color = color;
         sprites[8].color = color;
      }

      this.refreshSprites();
   }

   public final void idleTick(long delta) {
   }

   public final int getLevel() {
      return this.level;
   }

   public final boolean hasNextLevel() {
      if (this.level < Balance.TILE_WIDTHS.length - 1) {
         return true;
      } else {
         return false;
      }
   }

   public final AnimatedSprite createIcon() {
      AnimatedSprite icon = new AnimatedSprite("universal_light_machine.bin");
      if (this.level == 0) {
         icon.frame = 73;
      } else {
         icon.frame = 75;
      }

      return icon;
   }

   public final AnimatedSprite createAltIcon() {
      AnimatedSprite icon = new AnimatedSprite("universal_light_machine.bin");
      if (this.level == 0) {
         icon.frame = 74;
      } else if (this.level == 1) {
         icon.frame = 73;
      } else {
         icon.frame = 75;
      }

      return icon;
   }

   public final int getTileWidth() {
      return Balance.TILE_WIDTHS[super.world.worldIndex][this.level + 1];
   }

   public final int getTileHeight() {
      return Balance.TILE_HEIGHTS[super.world.worldIndex][this.level + 1];
   }

   public final void nextLevel() {
      this.removeSprites();
      ++this.level;
      this.rebuildSprites();
   }

   public final void writeState(DataOutputStream out) throws IOException {
      super.writeState(out);
      out.writeInt(this.level);
   }

   public final void readState(DataInputStream in, byte version) throws IOException {
      super.readState(in, version);
      this.level = in.readInt();
      super.built = false;
      super.customColor = false;
   }
}
