/*
 * Karaoke fixture that blocks its tiles and switches between a horizontal 2x1 footprint and a
 * vertical 1x2 one. buildParts sets the size and calls updateBounds before placing the two parts
 * for the current orientation. toggle clears the placed parts, flips the flag and invalidates so
 * the parts are rebuilt. The flag is persisted after the base state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class KaraokeToggle extends Event implements Stageable {
    private boolean flipped = false;

    public KaraokeToggle(World w, byte c, byte r) {
        super(ItemFactory.KIND_KARAOKE_TOGGLE, w, c, r, (byte) 2, (byte) 1);
        this.blocking = true;
    }

    /**
     * Flipped, both parts share one column and are stacked, mirrored, with part 0 on frame 25.
     * Unflipped, they sit side by side with part 0 on frame 22. Part 1 uses frame 19 in both
     * layouts.
     */
    protected final void buildParts() {
        if (this.parts.length == 0) {
            this.parts = new Item[2];
        }
        if (this.flipped) {
            this.sizeX = 1;
            this.sizeY = 2;
            this.updateBounds();
            this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_karaoke.bin", Sprite.TRANS_MIRROR, 2, 0, -12);
            this.parts[1] = new Item(this.slot, this.tileX, (byte) (this.tileY + 1), "universal_karaoke.bin", Sprite.TRANS_MIRROR, 1, 0, -12);
            this.parts[0].frame = 25;
            this.parts[1].frame = 19;
        } else {
            this.sizeX = 2;
            this.sizeY = 1;
            this.updateBounds();
            this.parts[0] = new Item(this.slot, this.tileX, this.tileY, "universal_karaoke.bin", 0, 2, 0, -12);
            this.parts[1] = new Item(this.slot, (byte) (this.tileX + 1), this.tileY, "universal_karaoke.bin", 0, 1, 0, -12);
            this.parts[0].frame = 22;
            this.parts[1].frame = 19;
        }
        // MUTED is applied only when no color has been set and the color is not locked.
        if (!this.colorSet && !this.colorLocked) {
            this.parts[0].color = ColorTable.MUTED;
            this.parts[1].color = ColorTable.MUTED;
        }
        applyParts();
    }

    public final void toggle() {
        // The parts are cleared while the flag still matches where they were placed.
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
