/*
 * Manages an upgradeable dance floor that can be turned between a 2-wide by 3-deep layout and a
 * 3-wide by 2-deep one. buildParts first sets the footprint from mirrored and refreshes bounds. It
 * then places two level-dependent tiles along the first column or row and four plain floor tiles
 * over the rest, tinting those four by level unless colour is set or locked. toggle and
 * advanceLevel each clear parts, change one field and invalidate, while cost, duration and upgrade
 * availability come from per-world Balance tables.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class DanceFloor
extends Event
implements Stageable, Variantable {
    /**
     * When true, the floor occupies 3 by 2 tiles and every part is drawn with Sprite.TRANS_MIRROR;
     * when false, it occupies 2 by 3 with no transform.
     */
    private boolean mirrored = false;
    private int level = 0;

    public DanceFloor(World parent, byte x, byte y) {
        // Starts in the unmirrored 2 by 3 footprint; buildParts resets the size on every build
        // from mirrored.
        super(ItemFactory.KIND_DANCE_FLOOR, parent, x, y, (byte)2, (byte)3);
    }

    protected final void buildParts() {
        // Both layouts use six parts, so one array of length 6 serves either orientation across
        // toggles.
        if (this.parts.length == 0) {
            this.parts = new Item[6];
        }
        if (this.mirrored) {
            this.sizeX = 3;
            this.sizeY = 2;
            // Bounds are refreshed after the size swap and before the parts are placed, so they
            // match the new footprint.
            this.updateBounds();
            // Level 0, 1 and any higher value give the first two parts sixth arguments of 0/5, 3/6
            // and 2/6; in this layout they run down column tileX.
            if (this.level == 0) {
                this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 0, 0, -12);
                this.parts[1] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 5, 0, -12);
            } else if (this.level == 1) {
                this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 3, 0, -12);
                this.parts[1] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 6, 0, -12);
            } else {
                this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 2, 0, -12);
                this.parts[1] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 6, 0, -12);
            }
            // The four plain floor tiles (23) fill columns tileX + 1 and tileX + 2 across both
            // rows.
            this.parts[2] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 23, 0, -12);
            this.parts[3] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 23, 0, -12);
            this.parts[4] = new Item(this.slot, (byte)(this.tileX + 2), this.tileY, "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 23, 0, -12);
            this.parts[5] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", Sprite.TRANS_MIRROR, 23, 0, -12);
        } else {
            this.sizeX = 2;
            this.sizeY = 3;
            this.updateBounds();
            if (this.level == 0) {
                this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", 0, 0, 0, -12);
                this.parts[1] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, "universal_dance_floor_and_scene.bin", 0, 5, 0, -12);
            } else if (this.level == 1) {
                this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", 0, 3, 0, -12);
                this.parts[1] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, "universal_dance_floor_and_scene.bin", 0, 6, 0, -12);
            } else {
                this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", 0, 2, 0, -12);
                this.parts[1] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, "universal_dance_floor_and_scene.bin", 0, 6, 0, -12);
            }
            // Unmirrored, the two level tiles sit across row tileY and the four plain tiles fill
            // rows tileY + 1 and tileY + 2.
            this.parts[2] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", 0, 23, 0, -12);
            this.parts[3] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", 0, 23, 0, -12);
            this.parts[4] = new Item(this.slot, this.tileX, (byte)(this.tileY + 2), "universal_dance_floor_and_scene.bin", 0, 23, 0, -12);
            this.parts[5] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 2), "universal_dance_floor_and_scene.bin", 0, 23, 0, -12);
        }
        // Only the four plain floor parts, indexes 2 to 5, take the level colour; the two level
        // tiles keep theirs.
        if (!this.colorSet && !this.colorLocked) {
            byte color;
            if (this.level == 0) {
                color = ColorTable.danceColorStage0;
            } else if (this.level == 1) {
                color = ColorTable.danceColorStage1;
            } else {
                color = ColorTable.danceColorStage2;
            }
            this.parts[2].color = color;
            this.parts[3].color = color;
            this.parts[4].color = color;
            this.parts[5].color = color;
        }
        this.applyParts();
    }

    /**
     * Parts are cleared while still laid out for the old orientation, because buildParts derives
     * the footprint from mirrored.
     */
    public final void toggle() {
        this.clearParts();
        this.mirrored = !this.mirrored;
        this.invalidate();
    }

    public final void update(long elapsedMs) {
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * True while this world's cost row has a column beyond level; a row of length 3 allows
     * upgrades from levels 0 and 1.
     */
    public final boolean hasNextLevel() {
        if (this.level < Balance.danceCosts[this.owner.worldIndex].length - 1) {
            return true;
        }
        return false;
    }

    /**
     * Previews the next level: level 0 shows 132, which is level 1's icon, and higher levels show
     * 119, the top-level icon.
     */
    public final AnimatedSprite createNextLevelIcon() {
        AnimatedSprite animatedSprite = new AnimatedSprite("universal_dance_floor_and_scene.bin");
        if (this.level == 0) {
            animatedSprite.frame = 132;
        } else {
            animatedSprite.frame = 119;
        }
        return animatedSprite;
    }

    public final AnimatedSprite createLevelIcon() {
        AnimatedSprite animatedSprite = new AnimatedSprite("universal_dance_floor_and_scene.bin");
        if (this.level == 0) {
            animatedSprite.frame = 118;
        } else if (this.level == 1) {
            animatedSprite.frame = 132;
        } else {
            animatedSprite.frame = 119;
        }
        return animatedSprite;
    }

    /**
     * Reads column level + 1, so call it only while hasNextLevel is true; getDuration below
     * follows the same rule.
     */
    public final int getCost() {
        return Balance.danceCosts[this.owner.worldIndex][this.level + 1];
    }

    public final int getDuration() {
        return Balance.danceDurations[this.owner.worldIndex][this.level + 1];
    }

    public final void advanceLevel() {
        this.clearParts();
        ++this.level;
        this.invalidate();
    }

    /**
     * Writes level and then mirrored after the base state; readState reads them in this same
     * order.
     */
    @Override
    public final void writeState(DataOutputStream outputStream) throws IOException {
        super.writeState(outputStream);
        outputStream.writeInt(this.level);
        outputStream.writeBoolean(this.mirrored);
    }

    @Override
    public final void readState(DataInputStream inputStream, byte worldVersion) throws IOException {
        super.readState(inputStream, worldVersion);
        this.level = inputStream.readInt();
        this.mirrored = inputStream.readBoolean();
        this.needsRebuild = false;
        // colorSet is cleared so the rebuild for the loaded level and orientation applies the
        // level colour unless it is locked.
        this.colorSet = false;
    }
}
