package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TimedPopup extends Event {
    private String text = null;

    public TimedPopup(World world, byte tileX, byte tileY, String text) {
        super(ItemFactory.KIND_POPUP, world, tileX, tileY, (byte) 1, (byte) 1);
        this.blocking = false;
        this.text = text;
    }

    protected final void createSprites() {
        if (this.sprites.length == 0) {
            this.sprites = new Item[1];
        }
        this.sprites[0] = new CurrencyItem(this.tileX, this.tileY, this.layer);
        ((CurrencyItem) this.sprites[0]).label.setText(this.text);
    }

    public final void update(long delta) {
        if (((CurrencyItem) this.sprites[0]).elapsed <= 1000) {
            return;
        }
        finish();
    }

    public final void finish() {
        detach();
        this.world.removeEntity(this);
    }

    public final void save(DataOutputStream out) throws IOException {
        super.save(out);
        out.writeUTF(this.text);
    }

    public final void load(DataInputStream in, byte version) throws IOException {
        super.load(in, version);
        this.text = in.readUTF();
    }
}
