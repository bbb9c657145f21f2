package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TimedEffect extends Effect {
    private long elapsed = 0;

    public TimedEffect(Dispenser d, World area) {
        super(Effect.TYPE_TIMED, d, area);
    }

    public final void startAnimation() {
        this.owner.sprites[0].animation.setFrame(4);
    }

    public final void update(long delta) {
        if (!this.isFinished()) {
            this.elapsed += delta;
            if (this.elapsed > 30000) {
                finish();
            } else if (this.owner.sprites[0].animation.isFinished()) {
                this.owner.sprites[0].animation.setFrame(4 + (Math.abs(Cache.random.nextInt()) % 4));
            }
        }
    }

    public final void save(DataOutputStream out) throws IOException {
        super.save(out);
        out.writeLong(this.elapsed);
    }

    public final void load(DataInputStream in, byte version) throws IOException {
        super.load(in, version);
        this.elapsed = in.readLong();
    }
}
