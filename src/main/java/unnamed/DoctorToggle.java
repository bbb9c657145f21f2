package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DoctorToggle extends Event implements Stageable {
    private boolean flipped = false;

    public DoctorToggle(World w, byte c, byte r) {
        super(ItemFactory.KIND_DOCTOR, w, c, r, (byte) 2, (byte) 2);
    }

    protected final void createSprites() {
        if (this.items.length == 0) {
            this.items = new Item[4];
        }
        if (this.flipped) {
            this.items[0] = new Item(this.type, this.tileX, this.tileY, "universal_doctor.bin", 2, 0, 0, -12);
            this.items[1] = new Item(this.type, this.tileX, (byte) (this.tileY + 1), "universal_doctor.bin", 2, 1, 0, -12);
            this.items[2] = new Item(this.type, (byte) (this.tileX + 1), this.tileY, "universal_doctor.bin", 2, 2, 0, -12);
            this.items[3] = new Item(this.type, (byte) (this.tileX + 1), (byte) (this.tileY + 1), "universal_doctor.bin", 2, 3, 0, -12);
        } else {
            this.items[0] = new Item(this.type, this.tileX, this.tileY, "universal_doctor.bin", 0, 0, 0, -12);
            this.items[1] = new Item(this.type, (byte) (this.tileX + 1), this.tileY, "universal_doctor.bin", 0, 1, 0, -12);
            this.items[2] = new Item(this.type, this.tileX, (byte) (this.tileY + 1), "universal_doctor.bin", 0, 2, 0, -12);
            this.items[3] = new Item(this.type, (byte) (this.tileX + 1), (byte) (this.tileY + 1), "universal_doctor.bin", 0, 3, 0, -12);
        }
        this.items[3].color = ColorTable.ACCENT;
        this.items[3].shift = 0;
        registerSprites();
    }

    public final void toggle() {
        detachSprites();
        this.flipped = !this.flipped;
        attachSprites();
    }

    public final void onTick(long dt) {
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
