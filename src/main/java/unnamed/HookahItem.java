package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class HookahItem extends Event implements Variantable {
    private int level = 0;

    public HookahItem(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_HOOKAH, world, tileX, tileY, (byte) 2, (byte) 2);
    }

    protected final void createSprites() {
        if (this.sprites.length == 0) {
            this.sprites = new Item[4];
        }
        if (this.level == 0) {
            this.sprites[0] = new Item(this.tileX, this.tileY, this.layer, "universal_hookah.bin", 0, 1, 0, -12);
        } else if (this.level == 1) {
            this.sprites[0] = new Item(this.tileX, this.tileY, this.layer, "universal_hookah.bin", 0, 2, 0, -12);
        } else {
            this.sprites[0] = new Item(this.tileX, this.tileY, this.layer, "universal_hookah.bin", 0, 3, 0, -12);
        }
        this.sprites[1] = new Item(this.tileX, (byte) (this.tileY + 1), this.layer, "universal_hookah.bin", 0, 0, 0, -12);
        this.sprites[2] = new Item(this.tileX, this.tileY, (byte) (this.layer + 1), "universal_hookah.bin", 0, 0, 0, -12);
        this.sprites[3] = new Item(this.tileX, (byte) (this.tileY + 1), (byte) (this.layer + 1), "universal_hookah.bin", 0, 0, 0, -12);
        if (!this.built && !this.hidden) {
            byte palette;
            if (this.level == 0) {
                palette = ColorTable.hookahLevel0;
            } else if (this.level == 1) {
                palette = ColorTable.hookahLevel1;
            } else {
                palette = ColorTable.hookahLevel2;
            }
            this.sprites[1].palette = palette;
            this.sprites[2].palette = palette;
            this.sprites[3].palette = palette;
        }
        finishSprites();
    }

    public final void update(long delta) {
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean hasNextLevel() {
        return this.level < Balance.thresholds[this.world.worldIndex].length - 1;
    }

    public final AnimatedSprite createIcon() {
        AnimatedSprite sprite = new AnimatedSprite("universal_hookah.bin");
        if (this.level == 0) {
            sprite.frame = 5;
        } else {
            sprite.frame = 4;
        }
        return sprite;
    }

    public final AnimatedSprite createLabelIcon() {
        AnimatedSprite sprite = new AnimatedSprite("universal_hookah.bin");
        if (this.level == 0) {
            sprite.frame = 6;
        } else if (this.level == 1) {
            sprite.frame = 5;
        } else {
            sprite.frame = 4;
        }
        return sprite;
    }

    public final int getNextThreshold() {
        return Balance.thresholds[this.world.worldIndex][this.level + 1];
    }

    public final int getNextValue() {
        return Balance.values[this.world.worldIndex][this.level + 1];
    }

    public final void upgrade() {
        detach();
        this.level++;
        attach();
    }

    public final void save(DataOutputStream out) throws IOException {
        super.save(out);
        out.writeInt(this.level);
    }

    public final void load(DataInputStream in, byte version) throws IOException {
        super.load(in, version);
        this.level = in.readInt();
        this.dirty = false;
        this.built = false;
    }
}
