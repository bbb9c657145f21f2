/*
 * A three-tile world item that lies horizontally or, when toggled, vertically, and is always
 * tinted with the switch colour. buildParts sets the footprint size and recomputes bounds before
 * placing the three parts along the chosen axis: mirrored on frame 27 when toggled, unmirrored on
 * frame 23 otherwise. toggle clears the parts, flips the state and invalidates, so the next build
 * uses the new orientation.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class SwitchItem extends Event implements Stageable {
    private boolean toggled = false;

    public SwitchItem(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_SWITCH, world, tileX, tileY, (byte) 3, (byte) 1);
    }

    protected final void buildParts() {
        if (parts.length == 0) {
            parts = new Item[3];
        }
        if (toggled) {
            sizeX = 1;
            sizeY = 3;
            // The footprint size has just changed, so bounds are recomputed before any part is
            // placed.
            updateBounds();
            parts[0] = new Item(slot, tileX, tileY, Strings.toggleTileFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 2, 0, -12);
            parts[0].frame = 27;
            parts[1] = new Item(slot, tileX, (byte) (tileY + 1), Strings.toggleTileFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 3, 0, -12);
            parts[1].frame = 27;
            parts[2] = new Item(slot, tileX, (byte) (tileY + 2), Strings.toggleTileFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 1, 0, -12);
            parts[2].frame = 27;
        } else {
            sizeX = 3;
            sizeY = 1;
            updateBounds();
            parts[0] = new Item(slot, tileX, tileY, Strings.toggleTileFiles[owner.worldIndex], 0, 2, 0, -12);
            parts[0].frame = 23;
            parts[1] = new Item(slot, (byte) (tileX + 1), tileY, Strings.toggleTileFiles[owner.worldIndex], 0, 3, 0, -12);
            parts[1].frame = 23;
            parts[2] = new Item(slot, (byte) (tileX + 2), tileY, Strings.toggleTileFiles[owner.worldIndex], 0, 1, 0, -12);
            parts[2].frame = 23;
        }
        parts[0].color = ColorTable.switchItem;
        parts[1].color = ColorTable.switchItem;
        parts[2].color = ColorTable.switchItem;
        applyParts();
    }

    public final void toggle() {
        clearParts();
        toggled = !toggled;
        invalidate();
    }

    public final void update(long delta) {
    }

    public final void writeState(DataOutputStream out) throws IOException {
        super.writeState(out);
        out.writeBoolean(toggled);
    }

    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        // Must be read in the order writeState wrote it: the base state, then the flag.
        toggled = in.readBoolean();
    }
}
