/*
 * Keeps a dispenser's first part animating for a limited time. It starts on animation 4, switches
 * to a random one of animations 4 to 7 whenever the current one ends, and finishes once more than
 * 30000 of elapsed time has built up.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TimedEffect extends Effect {
    private long elapsed = 0;

    public TimedEffect(Dispenser dispenser, World world) {
        super(Effect.TYPE_DISPENSER_WORK, dispenser, world);
    }

    public final void startAnimation() {
        this.entity.parts[0].animation.setAnimation(4);
    }

    public final void update(long delta) {
        if (!this.isFinished()) {
            this.elapsed += delta;
            if (this.elapsed > 30000) {
                finish();
            } else if (this.entity.parts[0].animation.isFinished()) {
                this.entity.parts[0].animation.setAnimation(4 + (Math.abs(Cache.random.nextInt()) % 4));
            }
        }
    }

    public final void writeState(DataOutputStream out) throws IOException {
        super.writeState(out);
        // Saving the elapsed time lets the time limit carry over a reload.
        out.writeLong(this.elapsed);
    }

    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        this.elapsed = in.readLong();
    }
}
