package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SwitchItem extends Event implements Stageable {
    private boolean toggled = false;

    public SwitchItem(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_SWITCH, world, tileX, tileY, (byte) 3, (byte) 1);
    }

    protected final void createSprites() {
        if (sprites.length == 0) {
            sprites = new Item[3];
        }
        if (toggled) {
            sizeX = 1;
            sizeY = 3;
            resize();
            sprites[0] = new Item(tileX, tileY, layer, Strings.spriteNames[world.worldIndex], 2, 2, 0, -12);
            sprites[0].frame = 27;
            sprites[1] = new Item(tileX, tileY, (byte) (layer + 1), Strings.spriteNames[world.worldIndex], 2, 3, 0, -12);
            sprites[1].frame = 27;
            sprites[2] = new Item(tileX, tileY, (byte) (layer + 2), Strings.spriteNames[world.worldIndex], 2, 1, 0, -12);
            sprites[2].frame = 27;
        } else {
            sizeX = 3;
            sizeY = 1;
            resize();
            sprites[0] = new Item(tileX, tileY, layer, Strings.spriteNames[world.worldIndex], 0, 2, 0, -12);
            sprites[0].frame = 23;
            sprites[1] = new Item(tileX, (byte) (tileY + 1), layer, Strings.spriteNames[world.worldIndex], 0, 3, 0, -12);
            sprites[1].frame = 23;
            sprites[2] = new Item(tileX, (byte) (tileY + 2), layer, Strings.spriteNames[world.worldIndex], 0, 1, 0, -12);
            sprites[2].frame = 23;
        }
        sprites[0].palette = ColorTable.switchItem;
        sprites[1].palette = ColorTable.switchItem;
        sprites[2].palette = ColorTable.switchItem;
        finishSprites();
    }

    public final void toggle() {
        detach();
        toggled = !toggled;
        attach();
    }

    public final void update(long delta) {
    }

    public final void save(DataOutputStream out) throws IOException {
        super.save(out);
        out.writeBoolean(toggled);
    }

    public final void load(DataInputStream in, byte version) throws IOException {
        super.load(in, version);
        toggled = in.readBoolean();
    }
}
