/*
 * Places a fixed 3x3 spacesuit piece: a centre spacesuit sprite surrounded by eight floor tiles
 * from this world's floor file. The floor tiles get the spacesuit colour unless a colour is
 * already set or locked. The piece has no level and no per-tick behaviour, and it saves nothing
 * beyond the base state; loading only resets the rebuild and colour flags.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class Spacesuit
extends Event {
    public Spacesuit(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_SPACESUIT, world, tileX, tileY, (byte)3, (byte)3);
    }

    protected final void buildParts() {
        // Allocated only when empty, so rebuilds reuse the same nine slots.
        if (this.parts.length == 0) {
            this.parts = new Item[9];
        }
        this.parts[0] = new Item(this.slot, this.tileX, this.tileY, Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        this.parts[1] = new Item(this.slot, (byte)(this.tileX + 1), this.tileY, Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        this.parts[2] = new Item(this.slot, (byte)(this.tileX + 2), this.tileY, Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        this.parts[3] = new Item(this.slot, this.tileX, (byte)(this.tileY + 1), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        // Index 4 is the centre tile, (tileX + 1, tileY + 1), and is the only part not drawn from
        // the floor file.
        this.parts[4] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 1), "cosmic_spacesuit.bin", 0, 0, 0, -12);
        this.parts[5] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 1), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        this.parts[6] = new Item(this.slot, this.tileX, (byte)(this.tileY + 2), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        this.parts[7] = new Item(this.slot, (byte)(this.tileX + 1), (byte)(this.tileY + 2), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        this.parts[8] = new Item(this.slot, (byte)(this.tileX + 2), (byte)(this.tileY + 2), Strings.floorFiles[this.owner.worldIndex], 0, 1, 0, -12);
        // The centre spacesuit part is left out of the tint; only the eight floor tiles take
        // spacesuitColor.
        if (!this.colorSet && !this.colorLocked) {
            this.parts[0].color = ColorTable.spacesuitColor;
            this.parts[1].color = ColorTable.spacesuitColor;
            this.parts[2].color = ColorTable.spacesuitColor;
            this.parts[3].color = ColorTable.spacesuitColor;
            this.parts[5].color = ColorTable.spacesuitColor;
            this.parts[6].color = ColorTable.spacesuitColor;
            this.parts[7].color = ColorTable.spacesuitColor;
            this.parts[8].color = ColorTable.spacesuitColor;
        }
        this.applyParts();
    }

    public final void update(long elapsedMs) {
    }

    @Override
    public final void readState(DataInputStream inputStream, byte worldVersion) throws IOException {
        super.readState(inputStream, worldVersion);
        this.needsRebuild = false;
        // colorSet is cleared so the next buildParts tints the floor tiles again unless
        // colorLocked is set.
        this.colorSet = false;
    }
}
