/*
 * A blocking 3 by 3 world object drawn as nine parts from the current world's block image, in one
 * of two layouts chosen by flipped. buildParts fills all nine parts for whichever layout flipped
 * selects and then calls applyParts. toggle clears the parts, flips the flag and invalidates the
 * object. The flag is saved right after the base state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public final class ToggleBlock extends Event implements Stageable {
    // Два состояния блока
    private boolean flipped = false;


    public ToggleBlock(World owner, byte tileX, byte tileY) {
		// The footprint is 3 by 3 tiles, starting at tileX and tileY.
		super(ItemFactory.KIND_TOGGLE_BLOCK, owner, tileX, tileY, (byte)3, (byte)3);
		blocking = true;
	}

    protected final void buildParts() {
        // The array is allocated once; later rebuilds overwrite the same nine entries.
        if (parts.length == 0) { parts = new Item[9]; }

        // Flipped swaps the axes and mirrors every part: frames 3, 4 and 5 run along y at tileX
        // instead of along x at tileY, and the frame-8 edge moves from row tileY+2 to column
        // tileX+2.
        if (flipped) {
            parts[0] = new Item(slot, tileX, tileY, Strings.blockFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 3, 0, -12);
            parts[1] = new Item(slot, tileX, (byte)(tileY+1), Strings.blockFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 4, 0, -12);
            parts[2] = new Item(slot, tileX, (byte)(tileY+2), Strings.blockFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 5, 0, -12);

            parts[3] = new Item(slot, (byte)(tileX+1), tileY, Strings.blockFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 0, 0, -12);
            parts[4] = new Item(slot, (byte)(tileX+1), (byte)(tileY+1), Strings.blockFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 1, 0, -12);
            parts[5] = new Item(slot, (byte)(tileX+1), (byte)(tileY+2), Strings.blockFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 6, 0, -12);

            parts[6] = new Item(slot, (byte)(tileX+2), tileY, Strings.blockFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 8, 0, -12);
            parts[7] = new Item(slot, (byte)(tileX+2), (byte)(tileY+1), Strings.blockFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 8, 0, -12);
            parts[8] = new Item(slot, (byte)(tileX+2), (byte)(tileY+2), Strings.blockFiles[owner.worldIndex], Sprite.TRANS_MIRROR, 8, 0, -12);
        } else {
            parts[0] = new Item(slot, tileX, tileY, Strings.blockFiles[owner.worldIndex], 0, 3, 0, -12);
            parts[1] = new Item(slot, (byte)(tileX+1), tileY, Strings.blockFiles[owner.worldIndex], 0, 4, 0, -12);
            parts[2] = new Item(slot, (byte)(tileX+2), tileY, Strings.blockFiles[owner.worldIndex], 0, 5, 0, -12);

            parts[3] = new Item(slot, tileX, (byte)(tileY+1), Strings.blockFiles[owner.worldIndex], 0, 0, 0, -12);
            parts[4] = new Item(slot, (byte)(tileX+1), (byte)(tileY+1), Strings.blockFiles[owner.worldIndex], 0, 1, 0, -12);
            parts[5] = new Item(slot, (byte)(tileX+2), (byte)(tileY+1), Strings.blockFiles[owner.worldIndex], 0, 6, 0, -12);

            parts[6] = new Item(slot, tileX, (byte)(tileY+2), Strings.blockFiles[owner.worldIndex], 0, 8, 0, -12);
            parts[7] = new Item(slot, (byte)(tileX+1), (byte)(tileY+2), Strings.blockFiles[owner.worldIndex], 0, 8, 0, -12);
            parts[8] = new Item(slot, (byte)(tileX+2), (byte)(tileY+2), Strings.blockFiles[owner.worldIndex], 0, 8, 0, -12);
        }

        // Parts 6 to 8 form that far edge in both layouts, and they get the shadow color unless a
        // color was set or locked.
        if (!colorSet && !colorLocked) {
            parts[6].color = ColorTable.SHADOW;
            parts[7].color = ColorTable.SHADOW;
            parts[8].color = ColorTable.SHADOW;
        }

        applyParts();
    }

    public final void toggle() {
        // Переключаем блок в другое состояние
        clearParts();
        // The old parts are cleared while flipped still describes them.
        flipped = !flipped;
        invalidate();
    }

    /**
     * Static: nothing changes per tick.
     */
    public final void update(long d) {}

    public final void writeState(DataOutputStream output) throws IOException {
        super.writeState(output);
        // readState reads the flag at this same point, after the base state.
        output.writeBoolean(flipped);
    }

    public final void readState(DataInputStream input, byte version) throws IOException {
        super.readState(input, version);
        flipped = input.readBoolean();
    }
}
