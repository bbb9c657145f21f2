/*
 * A 2-by-2 upgradeable world item whose look and tint follow its level. buildParts places four
 * parts, with only the top-left one varying by level, and tints the other three with the level's
 * palette unless colour is already set or locked. Upgrade costs and durations come from per-world
 * Balance tables indexed by the next level. advanceLevel clears the parts and invalidates, so the
 * next build shows the new level.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class HookahItem extends Event implements Variantable {
    private int level = 0;

    public HookahItem(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_HOOKAH, world, tileX, tileY, (byte) 2, (byte) 2);
    }

    protected final void buildParts() {
        if (this.parts.length == 0) {
            this.parts = new Item[4];
        }
        // Any level above 1 draws as level 2, both here and in the palette choice below.
        if (this.level == 0) {
            this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_hookah.bin", 0, 1, 0, -12);
        } else if (this.level == 1) {
            this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_hookah.bin", 0, 2, 0, -12);
        } else {
            this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_hookah.bin", 0, 3, 0, -12);
        }
        this.parts[1] = new Item(this.slot, (byte) (this.tileX + 1), this.tileY, "universal_hookah.bin", 0, 0, 0, -12);
        this.parts[2] = new Item(this.slot, this.tileX, (byte) (this.tileY + 1), "universal_hookah.bin", 0, 0, 0, -12);
        this.parts[3] = new Item(this.slot, (byte) (this.tileX + 1), (byte) (this.tileY + 1), "universal_hookah.bin", 0, 0, 0, -12);
        if (!this.colorSet && !this.colorLocked) {
            byte palette;
            if (this.level == 0) {
                palette = ColorTable.hookahLevel0;
            } else if (this.level == 1) {
                palette = ColorTable.hookahLevel1;
            } else {
                palette = ColorTable.hookahLevel2;
            }
            this.parts[1].color = palette;
            this.parts[2].color = palette;
            this.parts[3].color = palette;
        }
        applyParts();
    }

    public final void update(long delta) {
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean hasNextLevel() {
        // Example: a cost row of length 3 allows levels 0 to 2, so at level 2 there is no next
        // level.
        return this.level < Balance.hookahCosts[this.owner.worldIndex].length - 1;
    }

    public final AnimatedSprite createNextLevelIcon() {
        AnimatedSprite sprite = new AnimatedSprite("universal_hookah.bin");
        if (this.level == 0) {
            // At each level, the next-level icon uses the frame that createLevelIcon gives one
            // level higher.
            sprite.frame = 5;
        } else {
            sprite.frame = 4;
        }
        return sprite;
    }

    public final AnimatedSprite createLevelIcon() {
        AnimatedSprite sprite = new AnimatedSprite("universal_hookah.bin");
        if (this.level == 0) {
            sprite.frame = 6;
        } else if (this.level == 1) {
            sprite.frame = 5;
        } else {
            sprite.frame = 4;
        }
        return sprite;
    }

    public final int getCost() {
        // Reads index level + 1, so it is only valid while hasNextLevel is true; at the top level
        // that index is past the end of the row.
        return Balance.hookahCosts[this.owner.worldIndex][this.level + 1];
    }

    public final int getDuration() {
        return Balance.hookahDurations[this.owner.worldIndex][this.level + 1];
    }

    public final void advanceLevel() {
        clearParts();
        this.level++;
        invalidate();
    }

    public final void writeState(DataOutputStream out) throws IOException {
        super.writeState(out);
        out.writeInt(this.level);
    }

    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        this.level = in.readInt();
        // Clearing colorSet makes the next buildParts reapply the palette for the loaded level.
        this.needsRebuild = false;
        this.colorSet = false;
    }
}
