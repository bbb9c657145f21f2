package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class LightMachineEntity extends Event implements Variantable {
   private int level = 0;

   public LightMachineEntity(World world, byte x, byte y) {
      super(ItemFactory.KIND_LIGHT_MACHINE, world, x, y, (byte)3, (byte)3);
   }

   protected final void buildParts() {
      if (this.bounds.length == 0) {
         this.bounds = new Item[9];
      }

      if (super.owner.worldIndex == 2) {
         this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.bounds[1] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.bounds[2] = new Item(this.visible, (byte)(this.tileX + 2), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.bounds[3] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      } else {
         this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, Strings.worldSprites[super.owner.worldIndex], 0, 1, 0, -12);
         this.bounds[1] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, Strings.worldSprites[super.owner.worldIndex], 0, 1, 0, -12);
         this.bounds[2] = new Item(this.visible, (byte)(this.tileX + 2), this.tileY, Strings.worldSprites[super.owner.worldIndex], 0, 1, 0, -12);
         this.bounds[3] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), Strings.worldSprites[super.owner.worldIndex], 0, 1, 0, -12);
      }

      // the centre tile shows the machine for the current level
      if (this.level == 0) {
         this.bounds[4] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_light_machine.bin", 0, 0, 0, -12);
      } else if (this.level == 1) {
         this.bounds[4] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_light_machine.bin", 0, 1, 0, -12);
      } else {
         this.bounds[4] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_light_machine.bin", 0, 2, 0, -12);
      }

      if (super.owner.worldIndex == 2) {
         this.bounds[5] = new Item(this.visible, (byte)(this.tileX + 2), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.bounds[6] = new Item(this.visible, this.tileX, (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.bounds[7] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.bounds[8] = new Item(this.visible, (byte)(this.tileX + 2), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      } else {
         this.bounds[5] = new Item(this.visible, (byte)(this.tileX + 2), (byte)(this.tileY + 1), Strings.worldSprites[super.owner.worldIndex], 0, 1, 0, -12);
         this.bounds[6] = new Item(this.visible, this.tileX, (byte)(this.tileY + 2), Strings.worldSprites[super.owner.worldIndex], 0, 1, 0, -12);
         this.bounds[7] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 2), Strings.worldSprites[super.owner.worldIndex], 0, 1, 0, -12);
         this.bounds[8] = new Item(this.visible, (byte)(this.tileX + 2), (byte)(this.tileY + 2), Strings.worldSprites[super.owner.worldIndex], 0, 1, 0, -12);
      }

      byte color = 0;
      if (!super.colorSet && !super.colorLocked) {
         if (this.level == 0) {
            color = ColorTable.LEVEL_COLOR_0;
         } else if (this.level == 1) {
            color = ColorTable.LEVEL_COLOR_1;
         } else {
            color = ColorTable.LEVEL_COLOR_2;
         }

         bounds[0].color = color;
         bounds[1].color = color;
         bounds[2].color = color;
         bounds[3].color = color;
         bounds[5].color = color;
         bounds[6].color = color;
         bounds[7].color = color;
         bounds[8].color = color;
      }

      this.applyParts();
   }

   public final void update(long delta) {
   }

   public final int getLevel() {
      return this.level;
   }

   public final boolean hasNextStage() {
      if (this.level < Balance.TILE_WIDTHS[super.owner.worldIndex].length - 1) {
         return true;
      } else {
         return false;
      }
   }

   public final AnimatedSprite createMarker() {
      AnimatedSprite icon = new AnimatedSprite("universal_light_machine.bin");
      if (this.level == 0) {
         icon.frame = 73;
      } else {
         icon.frame = 75;
      }

      return icon;
   }

   public final AnimatedSprite createAltMarker() {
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

   public final int getCost() {
      return Balance.TILE_WIDTHS[super.owner.worldIndex][this.level + 1];
   }

   public final int getDuration() {
      return Balance.TILE_HEIGHTS[super.owner.worldIndex][this.level + 1];
   }

   public final void advanceStage() {
      this.clearParts();
      ++this.level;
      this.invalidate();
   }

   public final void writeState(DataOutputStream out) throws IOException {
      super.writeState(out);
      out.writeInt(this.level);
   }

   public final void readState(DataInputStream in, byte version) throws IOException {
      super.readState(in, version);
      this.level = in.readInt();
      super.needsRebuild = false;
      super.colorSet = false;
   }
}
