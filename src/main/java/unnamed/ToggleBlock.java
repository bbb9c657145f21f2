package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ToggleBlock extends Event implements Stageable {
    // Два состояния блока
    private boolean flipped = false;


    public ToggleBlock(World aLevel, byte atomX, byte atomY) {
		super(ItemFactory.KIND_TOGGLE_BLOCK, aLevel, atomX, atomY, (byte)3, (byte)3);
		blocking = true;
	}

    protected final void buildParts() {
        if (bounds.length == 0) { bounds = new Item[9]; }

        if (flipped) {
            bounds[0] = new Item(visible, tileX, tileY, Strings.frames[owner.worldIndex], 2, 3, 0, -12);
            bounds[1] = new Item(visible, tileX, (byte)(tileY+1), Strings.frames[owner.worldIndex], 2, 4, 0, -12);
            bounds[2] = new Item(visible, tileX, (byte)(tileY+2), Strings.frames[owner.worldIndex], 2, 5, 0, -12);

            bounds[3] = new Item(visible, (byte)(tileX+1), tileY, Strings.frames[owner.worldIndex], 2, 0, 0, -12);
            bounds[4] = new Item(visible, (byte)(tileX+1), (byte)(tileY+1), Strings.frames[owner.worldIndex], 2, 1, 0, -12);
            bounds[5] = new Item(visible, (byte)(tileX+1), (byte)(tileY+2), Strings.frames[owner.worldIndex], 2, 6, 0, -12);

            bounds[6] = new Item(visible, (byte)(tileX+2), tileY, Strings.frames[owner.worldIndex], 2, 8, 0, -12);
            bounds[7] = new Item(visible, (byte)(tileX+2), (byte)(tileY+1), Strings.frames[owner.worldIndex], 2, 8, 0, -12);
            bounds[8] = new Item(visible, (byte)(tileX+2), (byte)(tileY+2), Strings.frames[owner.worldIndex], 2, 8, 0, -12);
        } else {
            bounds[0] = new Item(visible, tileX, tileY, Strings.frames[owner.worldIndex], 0, 3, 0, -12);
            bounds[1] = new Item(visible, (byte)(tileX+1), tileY, Strings.frames[owner.worldIndex], 0, 4, 0, -12);
            bounds[2] = new Item(visible, (byte)(tileX+2), tileY, Strings.frames[owner.worldIndex], 0, 5, 0, -12);

            bounds[3] = new Item(visible, tileX, (byte)(tileY+1), Strings.frames[owner.worldIndex], 0, 0, 0, -12);
            bounds[4] = new Item(visible, (byte)(tileX+1), (byte)(tileY+1), Strings.frames[owner.worldIndex], 0, 1, 0, -12);
            bounds[5] = new Item(visible, (byte)(tileX+2), (byte)(tileY+1), Strings.frames[owner.worldIndex], 0, 6, 0, -12);

            bounds[6] = new Item(visible, tileX, (byte)(tileY+2), Strings.frames[owner.worldIndex], 0, 8, 0, -12);
            bounds[7] = new Item(visible, (byte)(tileX+1), (byte)(tileY+2), Strings.frames[owner.worldIndex], 0, 8, 0, -12);
            bounds[8] = new Item(visible, (byte)(tileX+2), (byte)(tileY+2), Strings.frames[owner.worldIndex], 0, 8, 0, -12);
        }

        if (!colorSet && !colorLocked) {
            bounds[6].color = ColorTable.SHADOW;
            bounds[7].color = ColorTable.SHADOW;
            bounds[8].color = ColorTable.SHADOW;
        }

        applyParts();
    }

    public final void toggle() {
        // Переключаем блок в другое состояние
        clearParts();
        flipped = !flipped;
        invalidate();
    }

    public final void update(long d) {}

    public final void writeState(DataOutputStream output) throws IOException {
        super.writeState(output);
        output.writeBoolean(flipped);
    }

    public final void readState(DataInputStream input, byte version) throws IOException {
        super.readState(input, version);
        flipped = input.readBoolean();
    }
}
