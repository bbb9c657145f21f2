/*
 * Runs a single-tile dispenser that, while active, keeps one child effect and swaps it each time
 * that effect finishes. The two phases are a TimedEffect, whose animation is started on creation,
 * and a RandomDelegateTask. update drives the child and makes the swap. Saving stores whether a
 * child exists and, if so, its kind byte and its state, so that loading can rebuild it through
 * EntityFactory.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Dispenser
extends Event {
    /**
     * The current phase; null until the first active update, or after loading a save that held
     * none.
     */
    private Effect child = null;

    public Dispenser(World world, byte tileX, byte tileY) {
        super(ItemFactory.KIND_DISPENSER, world, tileX, tileY, (byte)1, (byte)1);
    }

    protected final void buildParts() {
        if (this.parts.length == 0) {
            this.parts = new Item[1];
        }
        this.parts[0] = new Item(this.slot, this.tileX, this.tileY, Strings.DISPENSER_SPRITES[this.owner.worldIndex], 0, 0, 0, 0);
        this.parts[0].layerMask = 16;
        this.parts[0].color = -2;
    }

    public final void update(long elapsedMs) {
        // An inactive dispenser neither creates nor advances its child.
        if (this.inactive) {
            return;
        }
        // alternate between the two effect phases, starting with the timed one
        if (this.child == null) {
            this.child = new TimedEffect(this, this.owner);
            ((TimedEffect)this.child).startAnimation();
        }
        this.child.update(elapsedMs);
        if (this.child.isFinished()) {
            // Only a finished RandomDelegateTask leads back to a started TimedEffect; any other
            // finished child, including one of another kind restored by readState, is followed by
            // a RandomDelegateTask.
            if (this.child instanceof RandomDelegateTask) {
                this.child = new TimedEffect(this, this.owner);
                ((TimedEffect)this.child).startAnimation();
                return;
            }
            this.child = new RandomDelegateTask(this, this.owner);
        }
    }

    /**
     * Parts are cleared before the world drops this entity.
     */
    public final void leave() {
        this.clearParts();
        this.owner.removeEntity(this);
    }

    @Override
    public final void writeState(DataOutputStream outputStream) throws IOException {
        super.writeState(outputStream);
        if (this.child == null) {
            outputStream.writeBoolean(false);
            return;
        }
        outputStream.writeBoolean(true);
        // The kind byte goes before the child's own state so readState can choose the effect class
        // before reading its fields.
        outputStream.writeByte(this.child.kind);
        this.child.writeState(outputStream);
    }

    @Override
    public final void readState(DataInputStream inputStream, byte worldVersion) throws IOException {
        super.readState(inputStream, worldVersion);
        if (inputStream.readBoolean()) {
            this.child = EntityFactory.createEffect(inputStream.readByte(), this.owner, this);
            this.child.readState(inputStream, worldVersion);
            return;
        } else {
            this.child = null;
        }
    }
}
