package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DoctorToggle extends Event implements Stageable {
    private boolean flipped = false;

    public DoctorToggle(World w, byte c, byte r) {
        super(ItemFactory.KIND_DOCTOR, w, c, r, (byte) 2, (byte) 2);
    }

    protected final void buildParts() {
        if (this.bounds.length == 0) {
            this.bounds = new Item[4];
        }
        if (this.flipped) {
            this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_doctor.bin", 2, 0, 0, -12);
            this.bounds[1] = new Item(this.visible, this.tileX, (byte) (this.tileY + 1), "universal_doctor.bin", 2, 1, 0, -12);
            this.bounds[2] = new Item(this.visible, (byte) (this.tileX + 1), this.tileY, "universal_doctor.bin", 2, 2, 0, -12);
            this.bounds[3] = new Item(this.visible, (byte) (this.tileX + 1), (byte) (this.tileY + 1), "universal_doctor.bin", 2, 3, 0, -12);
        } else {
            this.bounds[0] = new Item(this.visible, this.tileX, this.tileY, "universal_doctor.bin", 0, 0, 0, -12);
            this.bounds[1] = new Item(this.visible, (byte) (this.tileX + 1), this.tileY, "universal_doctor.bin", 0, 1, 0, -12);
            this.bounds[2] = new Item(this.visible, this.tileX, (byte) (this.tileY + 1), "universal_doctor.bin", 0, 2, 0, -12);
            this.bounds[3] = new Item(this.visible, (byte) (this.tileX + 1), (byte) (this.tileY + 1), "universal_doctor.bin", 0, 3, 0, -12);
        }
        this.bounds[3].color = ColorTable.ACCENT;
        this.bounds[3].frame = 0;
        applyParts();
    }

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

    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        this.flipped = in.readBoolean();
    }
}
