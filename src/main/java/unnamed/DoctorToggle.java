/*
 * Doctor fixture that covers a 2x2 tile block as four Item parts cut from one sprite sheet and can
 * be shown mirrored. toggle removes the placed parts, flips the flag and invalidates, so
 * buildParts later lays the parts out again in the new orientation. The flag is saved and restored
 * after the base Event state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class DoctorToggle extends Event implements Stageable {
    private boolean flipped = false;

    public DoctorToggle(World w, byte c, byte r) {
        super(ItemFactory.KIND_DOCTOR, w, c, r, (byte) 2, (byte) 2);
    }

    /**
     * The parts array is allocated only on the first build and reused after that. Mirroring swaps
     * the tiles of parts 1 and 2: unmirrored, part 1 sits at (x+1, y) and part 2 at (x, y+1), and
     * mirrored they change places. Part 3 stays on the diagonal tile in both layouts and always
     * gets the ACCENT color and frame 0.
     */
    protected final void buildParts() {
        if (this.parts.length == 0) {
            this.parts = new Item[4];
        }
        if (this.flipped) {
            this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_doctor.bin", Sprite.TRANS_MIRROR, 0, 0, -12);
            this.parts[1] = new Item(this.slot, this.tileX, (byte) (this.tileY + 1), "universal_doctor.bin", Sprite.TRANS_MIRROR, 1, 0, -12);
            this.parts[2] = new Item(this.slot, (byte) (this.tileX + 1), this.tileY, "universal_doctor.bin", Sprite.TRANS_MIRROR, 2, 0, -12);
            this.parts[3] = new Item(this.slot, (byte) (this.tileX + 1), (byte) (this.tileY + 1), "universal_doctor.bin", Sprite.TRANS_MIRROR, 3, 0, -12);
        } else {
            this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_doctor.bin", 0, 0, 0, -12);
            this.parts[1] = new Item(this.slot, (byte) (this.tileX + 1), this.tileY, "universal_doctor.bin", 0, 1, 0, -12);
            this.parts[2] = new Item(this.slot, this.tileX, (byte) (this.tileY + 1), "universal_doctor.bin", 0, 2, 0, -12);
            this.parts[3] = new Item(this.slot, (byte) (this.tileX + 1), (byte) (this.tileY + 1), "universal_doctor.bin", 0, 3, 0, -12);
        }
        this.parts[3].color = ColorTable.ACCENT;
        this.parts[3].frame = 0;
        applyParts();
    }

    /**
     * clearParts runs before the flag changes, while the parts still hold the old layout.
     */
    public final void toggle() {
        clearParts();
        this.flipped = !this.flipped;
        invalidate();
    }

    public final void update(long dt) {
    }

    public final void writeState(DataOutputStream out) throws IOException {
        super.writeState(out);
        out.writeBoolean(this.flipped);
    }

    /**
     * Reads the flag after the base state, matching the order writeState writes it.
     */
    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        this.flipped = in.readBoolean();
    }
}
