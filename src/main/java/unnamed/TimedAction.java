package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TimedAction extends Effect {
    private long delay = 5000L;
    private long elapsed = 0L;
    boolean done = false;
    private int variant = -1;

    public TimedAction(VisitorNpc owner, World world) {
        super(Effect.TYPE_TIMED, owner, world);
        this.variant = Cache.randomInt(0, 9);
        Generator gen = (Generator) world.getEntity(0);
        int count = gen.getCount();
        if (count <= 15) {
            this.delay = 5000L;
        } else if (count <= 20) {
            this.delay = 8000L;
        } else {
            this.delay = 12000L;
        }
    }

    public final void update(long dt) {
        if (!isFinished()) {
            if (!this.entity.bounds[0].animation.isAtFrame(0)) {
                this.entity.bounds[0].animation.setAnimation(0);
                this.entity.bounds[0].animation.onFrameChanged();
            }
            if (Config.touchScreen) {
                if (!this.entity.bounds[1].animation.isAtFrame(10)) {
                    this.entity.bounds[1].animation.setAnimation(10);
                    this.entity.bounds[1].animation.onFrameChanged();
                }
            } else {
                if (!this.entity.bounds[1].animation.isAtFrame(14 + this.variant)) {
                    this.entity.bounds[1].animation.setAnimation(14 + this.variant);
                    this.entity.bounds[1].animation.onFrameChanged();
                }
            }
            this.elapsed += dt;
        }
        if (this.elapsed >= this.delay) {
            ((VisitorNpc) this.entity).bounds[1].animation.setAnimation(13);
            this.entity.bounds[1].animation.onFrameChanged();
            Promotion promo;
            if ((promo = this.world.getClock().getPromotion()) != null) {
                Promotion promotion = promo;
                promo.extra++;
                if (promotion.extra >= 3) {
                    UnlockFlags.unlock(20);
                }
            }
            finish();
        }
    }

    public final void handleInput() {
        if (isFinished()) {
            return;
        }
        if (Config.touchScreen) {
            this.done = true;
            this.entity.applyCost(Balance.costs[this.world.worldIndex]);
            this.world.statusBar.spend(Balance.costs[this.world.worldIndex]);
            this.world.getClock().advance();
            Promotion promo;
            if ((promo = this.world.getClock().getPromotion()) != null) {
                promo.incrementCount();
                promo.addScore(Balance.costs[this.world.worldIndex]);
            }
            this.entity.bounds[1].animation.setAnimation(12);
            this.entity.bounds[1].animation.onFrameChanged();
            finish();
            return;
        }
        if (!World.isNearViewport((VisitorNpc) this.entity)) {
            return;
        }
        if (((this.variant == 0 && InputRouter.lastKey == 48) || (this.variant == 1 && InputRouter.lastKey == 49)
                || (this.variant == 2 && InputRouter.lastKey == 50) || (this.variant == 3 && InputRouter.lastKey == 51)
                || (this.variant == 4 && InputRouter.lastKey == 52)
                || (this.variant == 5 && InputRouter.lastKey == 53)
                || (this.variant == 6 && InputRouter.lastKey == 54)
                || (this.variant == 6 && InputRouter.lastKey == 54)
                || (this.variant == 7 && InputRouter.lastKey == 55)
                || (this.variant == 8 && InputRouter.lastKey == 56)
                || (this.variant == 9 && InputRouter.lastKey == 57))) {
            this.done = true;
            this.entity.applyCost(Balance.costs[this.world.worldIndex]);
            this.world.statusBar.spend(Balance.costs[this.world.worldIndex]);
            this.world.getClock().advance();
            Promotion promo;
            if ((promo = this.world.getClock().getPromotion()) != null) {
                promo.incrementCount();
                promo.addScore(Balance.costs[this.world.worldIndex]);
            }
            this.entity.bounds[1].animation.setAnimation(12);
            this.entity.bounds[1].animation.onFrameChanged();
            finish();
        }
    }

    public final void writeState(DataOutputStream out) throws IOException {
        super.writeState(out);
        out.writeLong(this.elapsed);
        out.writeBoolean(this.done);
        out.writeInt(this.variant);
    }

    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        this.elapsed = in.readLong();
        this.done = in.readBoolean();
        this.variant = in.readInt();
    }
}
