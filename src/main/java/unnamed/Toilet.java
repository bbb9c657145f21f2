package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Toilet
extends Event
implements Stageable, Variantable {
    private boolean mirrored = false;
    private int stage = 0;

    public Toilet(World parent, byte x, byte y) {
        super(ItemFactory.KIND_TOILET, parent, x, y, (byte)2, (byte)1);
    }

    protected final void buildParts() {
        if (this.bounds.length == 0) {
            this.bounds = new Item[2];
        }
        if (this.mirrored) {
            this.sizeX = (byte)1;
            this.sizeY = (byte)2;
            this.updateBounds();
            if (this.stage == 0) {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_toilet.bin", 2, 0, 0, -12);
                this.bounds[1] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), "universal_toilet.bin", 2, 3, 0, -12);
            } else if (this.stage == 1) {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_toilet.bin", 2, 1, 0, -12);
                this.bounds[1] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), "universal_toilet.bin", 2, 4, 0, -12);
            } else {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_toilet.bin", 2, 2, 0, -12);
                this.bounds[1] = new Item(this.visible, this.tileX, (byte)(this.tileY + 1), "universal_toilet.bin", 2, 5, 0, -12);
            }
            this.bounds[0].frame = 27;
            this.bounds[1].frame = 27;
        } else {
            this.sizeX = (byte)2;
            this.sizeY = (byte)1;
            this.updateBounds();
            if (this.stage == 0) {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_toilet.bin", 0, 0, 0, -12);
                this.bounds[1] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, "universal_toilet.bin", 0, 3, 0, -12);
            } else if (this.stage == 1) {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_toilet.bin", 0, 1, 0, -12);
                this.bounds[1] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, "universal_toilet.bin", 0, 4, 0, -12);
            } else {
                this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_toilet.bin", 0, 2, 0, -12);
                this.bounds[1] = new Item(this.visible, (byte)(this.tileX + 1), this.tileY, "universal_toilet.bin", 0, 5, 0, -12);
            }
            this.bounds[0].frame = 23;
            this.bounds[1].frame = 23;
        }
        if (!this.colorSet && !this.colorLocked) {
            byte color;
            if (this.stage == 0) {
                color = ColorTable.toiletColorStage0;
            } else if (this.stage == 1) {
                color = ColorTable.toiletColorStage1;
            } else {
                color = ColorTable.toiletColorStage2;
            }
            this.bounds[0].color = color;
            this.bounds[1].color = color;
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
        if (this.stage < Balance.toiletCosts[this.owner.worldIndex].length - 1) {
            return true;
        }
        return false;
    }

    public final AnimatedSprite createMarker() {
        AnimatedSprite animatedSprite = new AnimatedSprite("universal_toilet.bin");
        if (this.stage == 0) {
            animatedSprite.frame = 15;
        } else {
            animatedSprite.frame = 16;
        }
        return animatedSprite;
    }

    public final AnimatedSprite createAltMarker() {
        AnimatedSprite animatedSprite = new AnimatedSprite("universal_toilet.bin");
        if (this.stage == 0) {
            animatedSprite.frame = 17;
        } else if (this.stage == 1) {
            animatedSprite.frame = 15;
        } else {
            animatedSprite.frame = 16;
        }
        return animatedSprite;
    }

    public final int getCost() {
        return Balance.toiletCosts[this.owner.worldIndex][this.stage + 1];
    }

    public final int getDuration() {
        return Balance.toiletDurations[this.owner.worldIndex][this.stage + 1];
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
