/*
 * Drives a square club area whose side length steps up through a per-world Balance table by index.
 * buildParts sizes the area, registers it with the world through setClubArea and lays a border of
 * parts around it. accrue, called on every update, charges upkeep in proportion to the perimeter
 * once per fixed period. advance moves to the next size, and the getNext methods report size, cost
 * and rate at index + 1; only index is saved beyond the base state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Generator
extends Event {
    private int index = 0;

    public Generator(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_GENERATOR, world, tileX, tileY, (byte)15, (byte)15);
        this.inactive = false;
    }

    protected final void buildParts() {
        this.sizeX = Balance.generatorSizes[this.owner.worldIndex][this.index];
        this.sizeY = Balance.generatorSizes[this.owner.worldIndex][this.index];
        this.owner.setClubArea(this.tileX, this.tileY, this.sizeX, this.sizeY);
        // One slot per border tile plus one, so side 10 gives 20 + 20 + 1 = 41. The five fixed
        // left-column parts and the loops below fill exactly this length when the side is at least
        // 4. The array is reallocated on every build because its length depends on the size.
        this.parts = new Item[(this.sizeX << 1) + (this.sizeY << 1) + 1];
        // The left column runs along tileX - 1 from the corner at tileY - 1 down to tileY + 3;
        // part 3 alone gets layerMask 0.
        this.parts[0] = new Item(this.slot, (byte)(this.tileX - 1), (byte)(this.tileY - 1), Strings.generatorFiles[this.owner.worldIndex], 0, 22, 0, 12);
        this.parts[0].layerMask = 31;
        this.parts[1] = new Item(this.slot, (byte)(this.tileX - 1), this.tileY, Strings.generatorFiles[this.owner.worldIndex], 0, 1, 0, 12);
        this.parts[1].layerMask = 31;
        this.parts[2] = new Item(this.slot, (byte)(this.tileX - 1), (byte)(this.tileY + 1), Strings.generatorFiles[this.owner.worldIndex], 0, 0, 0, 12);
        this.parts[2].layerMask = 31;
        this.parts[3] = new Item(this.slot, (byte)(this.tileX - 1), (byte)(this.tileY + 2), Strings.generatorFiles[this.owner.worldIndex], 0, 5, 0, 12);
        this.parts[3].layerMask = 0;
        this.parts[4] = new Item(this.slot, (byte)(this.tileX - 1), (byte)(this.tileY + 3), Strings.generatorFiles[this.owner.worldIndex], 0, 4, 0, 12);
        this.parts[4].layerMask = 31;
        int part = 5;
        int offset = 4;
        // The rest of the left column alternates a sixth argument of 1 on even offsets and 0 on
        // odd ones.
        while (offset < this.sizeY) {
            this.parts[part] = new Item(this.slot, (byte)(this.tileX - 1), (byte)(this.tileY + offset), Strings.generatorFiles[this.owner.worldIndex], 0, offset % 2 == 0 ? 1 : 0, 0, 12);
            this.parts[part].layerMask = 31;
            ++part;
            ++offset;
        }
        offset = 0;
        // The top row sits outside the area at tileY - 1 and alternates 3 and 2.
        while (offset < this.sizeX) {
            this.parts[part] = new Item(this.slot, (byte)(this.tileX + offset), (byte)(this.tileY - 1), Strings.generatorFiles[this.owner.worldIndex], 0, offset % 2 == 0 ? 3 : 2, 0, 12);
            this.parts[part].layerMask = 31;
            ++part;
            ++offset;
        }
        offset = 0;
        // The bottom row and the right column lie on the area's last row and column, inside it,
        // and keep their default layerMask.
        while (offset < this.sizeX) {
            this.parts[part] = new Item(this.slot, (byte)(this.tileX + offset), (byte)(this.tileY + this.sizeY - 1), Strings.generatorFiles[this.owner.worldIndex], 0, 21, 0, 12);
            ++part;
            ++offset;
        }
        offset = 0;
        while (offset < this.sizeY) {
            this.parts[part] = new Item(this.slot, (byte)(this.tileX + this.sizeX - 1), (byte)(this.tileY + offset), Strings.generatorFiles[this.owner.worldIndex], 0, 20, 0, 12);
            ++part;
            ++offset;
        }
    }

    public final void advance() {
        this.clearParts();
        ++this.index;
        this.invalidate();
    }

    public final boolean hasNext() {
        // True while the size row has an entry past index; getNextSize, getNextCost and
        // getNextRate read index + 1 and rely on this.
        if (this.index < Balance.generatorSizes[this.owner.worldIndex].length - 1) {
            return true;
        }
        return false;
    }

    public final int getNextSize() {
        return Balance.generatorSizes[this.owner.worldIndex][this.index + 1];
    }

    public final int getSize() {
        return Balance.generatorSizes[this.owner.worldIndex][this.index];
    }

    public final int getNextCost() {
        return Balance.generatorNextCosts[this.owner.worldIndex][this.index + 1];
    }

    public final int getNextRate() {
        return Balance.generatorNextRates[this.owner.worldIndex][this.index + 1];
    }

    public final void accrue(long elapsedMs) {
        int upkeep;
        this.elapsedMs += elapsedMs;
        // every 120 seconds, charge the upkeep, based on the perimeter length
        if (this.elapsedMs >= 120000L) {
            // Addition binds tighter than shift, so this is (sizeX + sizeY) * 2; a 10 by 10 area
            // with rate 3 is charged 40 * 3 = 120.
            upkeep = this.sizeX + this.sizeY << 1;
            upkeep *= Balance.generatorUpkeepRates[this.owner.worldIndex];
            // A zero rate charges nothing and leaves the status bar untouched.
            if (upkeep != 0) {
                this.addIncome(- upkeep);
                this.owner.statusBar.addUpkeep(upkeep);
            }
            // Resetting to zero drops any time past 120000 ms, so a single call charges at most
            // once even if elapsedMs spans several periods.
            this.elapsedMs = 0L;
        }
    }

    public final void update(long elapsedMs) {
        this.accrue(elapsedMs);
    }

    @Override
    public final void writeState(DataOutputStream outputStream) throws IOException {
        super.writeState(outputStream);
        outputStream.writeInt(this.index);
    }

    @Override
    public final void readState(DataInputStream inputStream, byte worldVersion) throws IOException {
        super.readState(inputStream, worldVersion);
        this.index = inputStream.readInt();
    }
}
