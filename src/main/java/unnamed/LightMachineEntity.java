/*
 * Board event covering 3 by 3 tiles: the centre shows a light machine sprite chosen by level, and
 * the eight outer tiles use the owning world's floor file, or the cake file in world 2. The level
 * starts at 0, advanceLevel raises it, and it is saved after the base state. The cost and duration
 * of the next step come from Balance tables indexed by world and level + 1, and hasNextLevel
 * compares the level against the length of the world's cost row. The outer tiles take a level
 * color unless a color is already set or locked.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class LightMachineEntity extends Event implements Variantable {
   /**
    * Current upgrade step, starting at 0.
    */
   private int level = 0;

   public LightMachineEntity(World world, byte x, byte y) {
      super(ItemFactory.KIND_LIGHT_MACHINE, world, x, y, (byte)3, (byte)3);
   }

   protected final void buildParts() {
      if (this.parts.length == 0) {
         this.parts = new Item[9];
      }

      // World 2 uses the cake file with 0 as the sixth argument; other worlds use their floor file
      // with 1.
      if (super.owner.worldIndex == 2) {
         this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.parts[1] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.parts[2] = new Item(this.slot, (byte)(this.tileX + 2), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.parts[3] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      } else {
         this.parts[0] = new Item(this.slot, this.tileX, this.tileY, Strings.floorFiles[super.owner.worldIndex], 0, 1, 0, -12);
         this.parts[1] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, Strings.floorFiles[super.owner.worldIndex], 0, 1, 0, -12);
         this.parts[2] = new Item(this.slot, (byte)(this.tileX + 2), this.tileY, Strings.floorFiles[super.owner.worldIndex], 0, 1, 0, -12);
         this.parts[3] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), Strings.floorFiles[super.owner.worldIndex], 0, 1, 0, -12);
      }

      // the centre tile shows the machine for the current level
      if (this.level == 0) {
         this.parts[4] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_light_machine.bin", 0, 0, 0, -12);
      } else if (this.level == 1) {
         this.parts[4] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_light_machine.bin", 0, 1, 0, -12);
      } else {
         // Every level of 2 or above shows the third machine frame.
         this.parts[4] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_light_machine.bin", 0, 2, 0, -12);
      }

      if (super.owner.worldIndex == 2) {
         this.parts[5] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.parts[6] = new Item(this.slot, this.tileX, (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.parts[7] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
         this.parts[8] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
      } else {
         this.parts[5] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 1), Strings.floorFiles[super.owner.worldIndex], 0, 1, 0, -12);
         this.parts[6] = new Item(this.slot, this.tileX, (byte)(this.tileY + 2), Strings.floorFiles[super.owner.worldIndex], 0, 1, 0, -12);
         this.parts[7] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 2), Strings.floorFiles[super.owner.worldIndex], 0, 1, 0, -12);
         this.parts[8] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 2), Strings.floorFiles[super.owner.worldIndex], 0, 1, 0, -12);
      }

      // Stays 0 when the color is set or locked, in which case nothing is assigned.
      byte color = 0;
      if (!super.colorSet && !super.colorLocked) {
         if (this.level == 0) {
            color = ColorTable.LEVEL_COLOR_0;
         } else if (this.level == 1) {
            color = ColorTable.LEVEL_COLOR_1;
         } else {
            color = ColorTable.LEVEL_COLOR_2;
         }

         parts[0].color = color;
         parts[1].color = color;
         parts[2].color = color;
         parts[3].color = color;
         parts[5].color = color;
         parts[6].color = color;
         parts[7].color = color;
         parts[8].color = color;
      }

      this.applyParts();
   }

   public final void update(long delta) {
   }

   public final int getLevel() {
      return this.level;
   }

   public final boolean hasNextLevel() {
      // The last index of the cost row is the top level; for a row of length 3, levels 0 and 1 can
      // advance and level 2 cannot.
      if (this.level < Balance.lightMachineCosts[super.owner.worldIndex].length - 1) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Frame 73 at level 0 and 75 otherwise; these match the current-level icons for levels 1 and 2.
    */
   public final AnimatedSprite createNextLevelIcon() {
      AnimatedSprite icon = new AnimatedSprite("universal_light_machine.bin");
      if (this.level == 0) {
         icon.frame = 73;
      } else {
         icon.frame = 75;
      }

      return icon;
   }

   /**
    * Frames 74, 73 and 75 for levels 0, 1 and 2 and above.
    */
   public final AnimatedSprite createLevelIcon() {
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

   /**
    * Call only while hasNextLevel is true; at the top level, level + 1 is past the end of the cost
    * row and throws ArrayIndexOutOfBoundsException.
    */
   public final int getCost() {
      return Balance.lightMachineCosts[super.owner.worldIndex][this.level + 1];
   }

   public final int getDuration() {
      return Balance.lightMachineDurations[super.owner.worldIndex][this.level + 1];
   }

   /**
    * The parts are cleared before the level rises, then invalidate is called so the parts can be
    * rebuilt for the new level.
    */
   public final void advanceLevel() {
      this.clearParts();
      ++this.level;
      this.invalidate();
   }

   public final void writeState(DataOutputStream out) throws IOException {
      super.writeState(out);
      // Written after the base state; readState reads it back in the same order.
      out.writeInt(this.level);
   }

   public final void readState(DataInputStream in, byte version) throws IOException {
      super.readState(in, version);
      this.level = in.readInt();
      // As in CakeBoard, colorSet is cleared so the next buildParts reapplies the level color.
      super.needsRebuild = false;
      super.colorSet = false;
   }
}
