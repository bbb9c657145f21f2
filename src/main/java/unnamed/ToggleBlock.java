package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ToggleBlock extends WorldObject implements Stageable {
    // Два состояния блока
    private boolean flipped = false;


    public ToggleBlock(World aLevel, byte atomX, byte atomY) {
		super(ItemFactory.KIND_TOGGLE_BLOCK, aLevel, atomX, atomY, (byte)3, (byte)3);
		blocking = true;
	}

    protected final void createCells() {
        if (cells.length == 0) { cells = new Item[9]; }

        if (flipped) {
            cells[0] = new Item(layer, cellX, cellY, Strings.SHEETS[level.variant], 2, 3, 0, -12);
            cells[1] = new Item(layer, cellX, (byte)(cellY+1), Strings.SHEETS[level.variant], 2, 4, 0, -12);
            cells[2] = new Item(layer, cellX, (byte)(cellY+2), Strings.SHEETS[level.variant], 2, 5, 0, -12);

            cells[3] = new Item(layer, (byte)(cellX+1), cellY, Strings.SHEETS[level.variant], 2, 0, 0, -12);
            cells[4] = new Item(layer, (byte)(cellX+1), (byte)(cellY+1), Strings.SHEETS[level.variant], 2, 1, 0, -12);
            cells[5] = new Item(layer, (byte)(cellX+1), (byte)(cellY+2), Strings.SHEETS[level.variant], 2, 6, 0, -12);

            cells[6] = new Item(layer, (byte)(cellX+2), cellY, Strings.SHEETS[level.variant], 2, 8, 0, -12);
            cells[7] = new Item(layer, (byte)(cellX+2), (byte)(cellY+1), Strings.SHEETS[level.variant], 2, 8, 0, -12);
            cells[8] = new Item(layer, (byte)(cellX+2), (byte)(cellY+2), Strings.SHEETS[level.variant], 2, 8, 0, -12);
        } else {
            cells[0] = new Item(layer, cellX, cellY, Strings.SHEETS[level.variant], 0, 3, 0, -12);
            cells[1] = new Item(layer, (byte)(cellX+1), cellY, Strings.SHEETS[level.variant], 0, 4, 0, -12);
            cells[2] = new Item(layer, (byte)(cellX+2), cellY, Strings.SHEETS[level.variant], 0, 5, 0, -12);

            cells[3] = new Item(layer, cellX, (byte)(cellY+1), Strings.SHEETS[level.variant], 0, 0, 0, -12);
            cells[4] = new Item(layer, (byte)(cellX+1), (byte)(cellY+1), Strings.SHEETS[level.variant], 0, 1, 0, -12);
            cells[5] = new Item(layer, (byte)(cellX+2), (byte)(cellY+1), Strings.SHEETS[level.variant], 0, 6, 0, -12);

            cells[6] = new Item(layer, cellX, (byte)(cellY+2), Strings.SHEETS[level.variant], 0, 8, 0, -12);
            cells[7] = new Item(layer, (byte)(cellX+1), (byte)(cellY+2), Strings.SHEETS[level.variant], 0, 8, 0, -12);
            cells[8] = new Item(layer, (byte)(cellX+2), (byte)(cellY+2), Strings.SHEETS[level.variant], 0, 8, 0, -12);
        }

        if (!flagged && !marked) {
            cells[6].color = ColorTable.SHADOW;
            cells[7].color = ColorTable.SHADOW;
            cells[8].color = ColorTable.SHADOW;
        }

        applyCells();
    }

    public final void rotate() {
        // Переключаем блок в другое состояние
        detach();
        flipped = !flipped;
        attach();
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
