/*
 * A non-blocking one-tile event that shows its text through a CurrencySprite part and removes
 * itself from its world once that sprite's elapsed time passes 1000.
 */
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

    protected final void buildParts() {
        if (this.parts.length == 0) {
            this.parts = new Item[1];
        }
        this.parts[0] = new CurrencySprite(this.slot, this.tileX, this.tileY, true);
        ((CurrencySprite) this.parts[0]).label.setText(this.text);
    }

    public final void update(long delta) {
        // Relies on the part being the CurrencySprite that buildParts creates.
        if (((CurrencySprite) this.parts[0]).elapsed <= 1000) {
            return;
        }
        leave();
    }

    public final void leave() {
        clearParts();
        this.owner.removeEntity(this);
    }

    public final void writeState(DataOutputStream out) throws IOException {
        super.writeState(out);
        // The text follows the base state and must be read back in the same order.
        out.writeUTF(this.text);
    }

    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        this.text = in.readUTF();
    }
}
