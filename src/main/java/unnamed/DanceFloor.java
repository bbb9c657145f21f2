package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DanceFloor
extends Event
implements Stageable, Variantable {
    private boolean mirrored = false;
    private int stage = 0;

    public DanceFloor(World parent, byte x, byte y) {
        super(ItemFactory.KIND_DANCE_FLOOR, parent, x, y, (byte)2, (byte)3);
    }

    protected final void buildParts() {
        if (this.bounds.length == 0) {
            this.bounds = new Item[6];
        }
        if (this.mirrored) {
            this.sizeX = (byte)3;
            this.sizeY = (byte)2;
            this.updateBounds();
            if (this.stage == 0) {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", 2, 0, 0, -12);
                this.bounds[1] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", 2, 5, 0, -12);
            } else if (this.stage == 1) {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", 2, 3, 0, -12);
                this.bounds[1] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", 2, 6, 0, -12);
            } else {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", 2, 2, 0, -12);
                this.bounds[1] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", 2, 6, 0, -12);
            }
            this.bounds[2] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, "universal_dance_floor_and_scene.bin", 2, 23, 0, -12);
            this.bounds[3] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", 2, 23, 0, -12);
            this.bounds[4] = new Item(this.visible, (byte)(this.tileX + 2), this.tileY, "universal_dance_floor_and_scene.bin", 2, 23, 0, -12);
            this.bounds[5] = new Item(this.visible, (byte)(this.tileX + 2), (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", 2, 23, 0, -12);
        } else {
            this.sizeX = (byte)2;
            this.sizeY = (byte)3;
            this.updateBounds();
            if (this.stage == 0) {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", 0, 0, 0, -12);
                this.bounds[1] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, "universal_dance_floor_and_scene.bin", 0, 5, 0, -12);
            } else if (this.stage == 1) {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", 0, 3, 0, -12);
                this.bounds[1] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, "universal_dance_floor_and_scene.bin", 0, 6, 0, -12);
            } else {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_dance_floor_and_scene.bin", 0, 2, 0, -12);
                this.bounds[1] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, "universal_dance_floor_and_scene.bin", 0, 6, 0, -12);
            }
            this.bounds[2] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", 0, 23, 0, -12);
            this.bounds[3] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "universal_dance_floor_and_scene.bin", 0, 23, 0, -12);
            this.bounds[4] = new Item(this.visible, this.tileX, (byte)(this.tileY + 2), "universal_dance_floor_and_scene.bin", 0, 23, 0, -12);
            this.bounds[5] = new Item(this.visible, (byte)(this.tileX + 1), (byte)(this.tileY + 2), "universal_dance_floor_and_scene.bin", 0, 23, 0, -12);
        }
        if (!this.colorSet && !this.colorLocked) {
            byte color;
            if (this.stage == 0) {
                color = ColorTable.danceColorStage0;
            } else if (this.stage == 1) {
                color = ColorTable.danceColorStage1;
            } else {
                color = ColorTable.danceColorStage2;
            }
            this.bounds[2].color = color;
            this.bounds[3].color = color;
            this.bounds[4].color = color;
            this.bounds[5].color = color;
        }
        this.applyParts();
    }

    public final void toggle() {
        this.clearParts();
        this.mirrored = !this.mirrored;
        this.invalidate();
    }

    public final void update(long elapsedMs) {
    }

    public final int getLevel() {
        return this.stage;
    }

    public final boolean hasNextStage() {
        if (this.stage < Balance.danceCosts[this.owner.worldIndex].length - 1) {
            return true;
        }
        return false;
    }

    public final AnimatedSprite createMarker() {
        AnimatedSprite animatedSprite = new AnimatedSprite("universal_dance_floor_and_scene.bin");
        if (this.stage == 0) {
            animatedSprite.frame = 132;
        } else {
            animatedSprite.frame = 119;
        }
        return animatedSprite;
    }

    public final AnimatedSprite createAltMarker() {
        AnimatedSprite animatedSprite = new AnimatedSprite("universal_dance_floor_and_scene.bin");
        if (this.stage == 0) {
            animatedSprite.frame = 118;
        } else if (this.stage == 1) {
            animatedSprite.frame = 132;
        } else {
            animatedSprite.frame = 119;
        }
        return animatedSprite;
    }

    public final int getCost() {
        return Balance.danceCosts[this.owner.worldIndex][this.stage + 1];
    }

    public final int getDuration() {
        return Balance.danceDurations[this.owner.worldIndex][this.stage + 1];
    }

    public final void advanceStage() {
        this.clearParts();
        ++this.stage;
        this.invalidate();
    }

    @Override
    public final void writeState(DataOutputStream outputStream) throws IOException {
        super.writeState(outputStream);
        outputStream.writeInt(this.stage);
        outputStream.writeBoolean(this.mirrored);
    }

    @Override
    public final void readState(DataInputStream inputStream, byte worldVersion) throws IOException {
        super.readState(inputStream, worldVersion);
        this.stage = inputStream.readInt();
        this.mirrored = inputStream.readBoolean();
        this.needsRebuild = false;
        this.colorSet = false;
    }
}
