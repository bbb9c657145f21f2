package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class KaraokeToggle extends Event implements Stageable {
    private boolean flipped = false;

    public KaraokeToggle(World w, byte c, byte r) {
        super(ItemFactory.KIND_KARAOKE, w, c, r, (byte) 2, (byte) 1);
        this.solid = true;
    }

    protected final void createSprites() {
        if (this.items.length == 0) {
            this.items = new Item[2];
        }
        if (this.flipped) {
            this.width = 1;
            this.height = 2;
            this.updateFootprint();
            this.items[0] = new Item(this.type, this.tileX, this.tileY, "universal_karaoke.bin", 2, 2, 0, -12);
            this.items[1] = new Item(this.type, this.tileX, (byte) (this.tileY + 1), "universal_karaoke.bin", 2, 1, 0, -12);
            this.items[0].shift = 25;
            this.items[1].shift = 19;
        } else {
            this.width = 2;
            this.height = 1;
            this.updateFootprint();
            this.items[0] = new Item(this.type, this.tileX, this.tileY, "universal_karaoke.bin", 0, 2, 0, -12);
            this.items[1] = new Item(this.type, (byte) (this.tileX + 1), this.tileY, "universal_karaoke.bin", 0, 1, 0, -12);
            this.items[0].shift = 22;
            this.items[1].shift = 19;
        }
        if (!this.highlighted && !this.disabled) {
            this.items[0].color = ColorTable.MUTED;
            this.items[1].color = ColorTable.MUTED;
        }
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
