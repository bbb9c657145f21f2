/*
 * Places a 3x3 upgradeable machine on the world grid. buildParts lays eight floor tiles around a
 * centre machine sprite whose look depends on level, and tints the floor tiles by level unless a
 * colour is already set or locked. advanceLevel moves the level up, while the cost, the duration
 * and whether a further step exists are all read from per-world Balance tables at column level +
 * 1. Saving writes the base state and then level; loading reads them back in that order and clears
 * colorSet, so the level colour can be applied again.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BubbleMachine
extends Event
implements Variantable {
    /**
     * Upgrade step, starting at 0; buildParts treats any value above 1 like 2, and the Balance
     * lookups use it as a column index.
     */
    private int level = 0;

    /**
     * The footprint is 3 by 3 tiles, matching the nine parts buildParts fills.
     */
    public BubbleMachine(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_BUBBLE_MACHINE, world, tileX, tileY, (byte)3, (byte)3);
    }

    protected final void buildParts() {
        // The array is allocated only when empty, so a rebuild overwrites the same nine slots in
        // place.
        if (this.parts.length == 0) {
            this.parts = new Item[9];
        }
        // World 2 uses its own tile file with a sixth argument of 0; every other world takes its
        // tile file from Strings.floorFiles by world index, with 1.
        if (this.owner.worldIndex == 2) {
            this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
            this.parts[1] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
            this.parts[2] = new Item(this.slot, (byte)(this.tileX + 2), this.tileY, "mulen_rouge_cake.bin", 0, 0, 0, -12);
            this.parts[3] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
        } else {
            this.parts[0] = new Item(this.slot, this.tileX, this.tileY, Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
            this.parts[1] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
            this.parts[2] = new Item(this.slot, (byte)(this.tileX + 2), this.tileY, Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
            this.parts[3] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        }
        // Index 4 is the centre tile (tileX + 1, tileY + 1); its sixth argument follows level, so
        // level 0, 1 and anything higher give 0, 1 and 2.
        if (this.level == 0) {
            this.parts[4] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_bubble_machine.bin", 0, 0, 0, -12);
        } else if (this.level == 1) {
            this.parts[4] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_bubble_machine.bin", 0, 1, 0, -12);
        } else {
            this.parts[4] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_bubble_machine.bin", 0, 2, 0, -12);
        }
        if (this.owner.worldIndex == 2) {
            this.parts[5] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 1), "mulen_rouge_cake.bin", 0, 0, 0, -12);
            this.parts[6] = new Item(this.slot, this.tileX, (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
            this.parts[7] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
            this.parts[8] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 2), "mulen_rouge_cake.bin", 0, 0, 0, -12);
        } else {
            this.parts[5] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 1), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
            this.parts[6] = new Item(this.slot, this.tileX, (byte)(this.tileY + 2), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
            this.parts[7] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 2), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
            this.parts[8] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 2), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        }
        // Only the eight surrounding tiles are tinted and reset to frame 0; the centre machine
        // part is left as built. This is skipped when colorSet is true or the colour is locked.
        if (!this.colorSet && !this.colorLocked) {
            byte color;
            if (this.level == 0) {
                color = ColorTable.bubbleColorVariant0;
            } else if (this.level == 1) {
                color = ColorTable.bubbleColorVariant1;
            } else {
                color = ColorTable.bubbleColorVariant2;
            }
            this.parts[0].color = color;
            this.parts[0].frame = 0;
            this.parts[1].color = color;
            this.parts[1].frame = 0;
            this.parts[2].color = color;
            this.parts[2].frame = 0;
            this.parts[3].color = color;
            this.parts[3].frame = 0;
            this.parts[5].color = color;
            this.parts[5].frame = 0;
            this.parts[6].color = color;
            this.parts[6].frame = 0;
            this.parts[7].color = color;
            this.parts[7].frame = 0;
            this.parts[8].color = color;
            this.parts[8].frame = 0;
        }
        this.applyParts();
    }

    /**
     * No per-tick work; the machine changes only through advanceLevel and readState.
     */
    public final void update(long elapsedMs) {
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * True while this world's cost row has a column beyond level: with a row of length 3, levels 0
     * and 1 return true and level 2 returns false.
     */
    public final boolean hasNextLevel() {
        if (this.level < Balance.bubbleCosts[this.owner.worldIndex].length - 1) {
            return true;
        }
        return false;
    }

    /**
     * Shows the icon of the following level, so its frames are createLevelIcon's shifted by one:
     * level 0 shows 19, which is level 1's own icon.
     */
    public final AnimatedSprite createNextLevelIcon() {
        AnimatedSprite animatedSprite = new AnimatedSprite("universal_bubble_machine.bin");
        if (this.level == 0) {
            animatedSprite.frame = 19;
        } else {
            animatedSprite.frame = 20;
        }
        return animatedSprite;
    }

    public final AnimatedSprite createLevelIcon() {
        AnimatedSprite animatedSprite = new AnimatedSprite("universal_bubble_machine.bin");
        if (this.level == 0) {
            animatedSprite.frame = 18;
        } else if (this.level == 1) {
            animatedSprite.frame = 19;
        } else {
            animatedSprite.frame = 20;
        }
        return animatedSprite;
    }

    /**
     * Price of the next level, read at column level + 1; call only while hasNextLevel is true,
     * since at the last level that column lies past the row's end.
     */
    public final int getCost() {
        return Balance.bubbleCosts[this.owner.worldIndex][this.level + 1];
    }

    /**
     * Duration of the next upgrade, read from the same column as getCost and under the same
     * precondition.
     */
    public final int getDuration() {
        return Balance.bubbleDurations[this.owner.worldIndex][this.level + 1];
    }

    /**
     * buildParts reads level, so the parts are cleared while they still match the old level, and
     * invalidate follows once the new level is set.
     */
    public final void advanceLevel() {
        this.clearParts();
        ++this.level;
        this.invalidate();
    }

    /**
     * Field order must match readState: base state first, then level as an int.
     */
    @Override
    public final void writeState(DataOutputStream outputStream) throws IOException {
        super.writeState(outputStream);
        outputStream.writeInt(this.level);
    }

    @Override
    public final void readState(DataInputStream inputStream, byte worldVersion) throws IOException {
        super.readState(inputStream, worldVersion);
        this.level = inputStream.readInt();
        this.needsRebuild = false;
        // Clearing colorSet lets the next buildParts apply the colour for the loaded level unless
        // colorLocked is set.
        this.colorSet = false;
    }
}
