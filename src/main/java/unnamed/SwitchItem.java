package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SwitchItem extends Event implements Stageable {
    private boolean toggled = false;

    public SwitchItem(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_SWITCH, world, tileX, tileY, (byte) 3, (byte) 1);
    }

    protected final void buildParts() {
        if (bounds.length == 0) {
            bounds = new Item[3];
        }
        if (toggled) {
            sizeX = 1;
            sizeY = 3;
            updateBounds();
            bounds[0] = new Item(visible, tileX, tileY, Strings.spriteNames[owner.worldIndex], 2, 2, 0, -12);
            bounds[0].frame = 27;
            bounds[1] = new Item(visible, tileX, (byte) (tileY + 1), Strings.spriteNames[owner.worldIndex], 2, 3, 0, -12);
            bounds[1].frame = 27;
            bounds[2] = new Item(visible, tileX, (byte) (tileY + 2), Strings.spriteNames[owner.worldIndex], 2, 1, 0, -12);
            bounds[2].frame = 27;
        } else {
            sizeX = 3;
            sizeY = 1;
            updateBounds();
            bounds[0] = new Item(visible, tileX, tileY, Strings.spriteNames[owner.worldIndex], 0, 2, 0, -12);
            bounds[0].frame = 23;
            bounds[1] = new Item(visible, (byte) (tileX + 1), tileY, Strings.spriteNames[owner.worldIndex], 0, 3, 0, -12);
            bounds[1].frame = 23;
            bounds[2] = new Item(visible, (byte) (tileX + 2), tileY, Strings.spriteNames[owner.worldIndex], 0, 1, 0, -12);
            bounds[2].frame = 23;
        }
        bounds[0].color = ColorTable.switchItem;
        bounds[1].color = ColorTable.switchItem;
        bounds[2].color = ColorTable.switchItem;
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
        toggled = in.readBoolean();
    }
}
