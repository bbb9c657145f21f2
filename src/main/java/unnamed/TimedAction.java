/*
 * Waits for a VisitorNpc to be served before a delay runs out. The constructor picks a random
 * digit and sets the delay from the size of the world's entity 0. update keeps the waiting
 * animations running and counts time. On timeout it shows animation 13, raises the current
 * promotion's extra count, may unlock achievement 20, and finishes. handleInput serves the
 * visitor: on touch screens any call does it, while on key devices the NPC must be near the
 * viewport and the last key must match the digit. Serving credits the price, advances the
 * promotion list, shows animation 12 and finishes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;

public final class TimedAction extends Effect {
    private long delay = 5000L;
    private long elapsed = 0L;
    boolean served = false;
    private int digit = -1;

    public TimedAction(VisitorNpc owner, World world) {
        super(Effect.TYPE_TIMED, owner, world);
        // Key devices show animation 14 + digit, so digits 0 to 9 map to animations 14 to 23.
        this.digit = Cache.randomInt(0, 9);
        Generator gen = (Generator) world.getEntity(0);
        int count = gen.getSize();
        // A size of 15 or less waits 5000 ms, 16 to 20 waits 8000 ms, and above 20 waits 12000 ms,
        // so 18 gives 8000.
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
            // Restarting only when the animation is not already playing keeps it from resetting
            // every frame.
            if (!this.entity.parts[0].animation.isPlaying(0)) {
                this.entity.parts[0].animation.setAnimation(0);
                this.entity.parts[0].animation.restartAnimation();
            }
            if (Config.touchScreen) {
                if (!this.entity.parts[1].animation.isPlaying(10)) {
                    this.entity.parts[1].animation.setAnimation(10);
                    this.entity.parts[1].animation.restartAnimation();
                }
            } else {
                if (!this.entity.parts[1].animation.isPlaying(14 + this.digit)) {
                    this.entity.parts[1].animation.setAnimation(14 + this.digit);
                    this.entity.parts[1].animation.restartAnimation();
                }
            }
            // Time counts only while the effect is unfinished, so a served visitor never reaches
            // the timeout.
            this.elapsed += dt;
        }
        if (this.elapsed >= this.delay) {
            this.entity.parts[1].animation.setAnimation(13);
            this.entity.parts[1].animation.restartAnimation();
            Promotion promo;
            if ((promo = this.world.getPromotionList().getPromotion()) != null) {
                promo.extra++;
                // Achievement 20 unlocks once extra reaches 3, and unlock shows its message only
                // the first time.
                if (promo.extra >= 3) {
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
        // On touch screens, any call serves at once, with no digit or viewport check.
        if (Config.touchScreen) {
            this.served = true;
            // The price comes from the current world's entry and is credited to the visitor's
            // income and to the status bar.
            this.entity.addIncome(Balance.servingPrices[this.world.worldIndex]);
            this.world.statusBar.addSpending(Balance.servingPrices[this.world.worldIndex]);
            this.world.getPromotionList().advance();
            Promotion promo;
            if ((promo = this.world.getPromotionList().getPromotion()) != null) {
                promo.incrementCount();
                promo.addScore(Balance.servingPrices[this.world.worldIndex]);
            }
            this.entity.parts[1].animation.setAnimation(12);
            this.entity.parts[1].animation.restartAnimation();
            finish();
            return;
        }
        // On key devices, a visitor far from the viewport cannot be served, even when the key
        // matches.
        if (!World.isNearViewport((VisitorNpc) this.entity)) {
            return;
        }
        // The last key must be the keypad key for this visitor's digit.
        if (((this.digit == 0 && InputRouter.lastKey == Canvas.KEY_NUM0) || (this.digit == 1 && InputRouter.lastKey == Canvas.KEY_NUM1)
                || (this.digit == 2 && InputRouter.lastKey == Canvas.KEY_NUM2) || (this.digit == 3 && InputRouter.lastKey == Canvas.KEY_NUM3)
                || (this.digit == 4 && InputRouter.lastKey == Canvas.KEY_NUM4)
                || (this.digit == 5 && InputRouter.lastKey == Canvas.KEY_NUM5)
                || (this.digit == 6 && InputRouter.lastKey == Canvas.KEY_NUM6)
                || (this.digit == 7 && InputRouter.lastKey == Canvas.KEY_NUM7)
                || (this.digit == 8 && InputRouter.lastKey == Canvas.KEY_NUM8)
                || (this.digit == 9 && InputRouter.lastKey == Canvas.KEY_NUM9))) {
            this.served = true;
            this.entity.addIncome(Balance.servingPrices[this.world.worldIndex]);
            this.world.statusBar.addSpending(Balance.servingPrices[this.world.worldIndex]);
            this.world.getPromotionList().advance();
            Promotion promo;
            if ((promo = this.world.getPromotionList().getPromotion()) != null) {
                promo.incrementCount();
                promo.addScore(Balance.servingPrices[this.world.worldIndex]);
            }
            this.entity.parts[1].animation.setAnimation(12);
            this.entity.parts[1].animation.restartAnimation();
            finish();
        }
    }

    public final void writeState(DataOutputStream out) throws IOException {
        super.writeState(out);
        // Fields are written in the same order readState reads them.
        out.writeLong(this.elapsed);
        out.writeBoolean(this.served);
        out.writeInt(this.digit);
    }

    public final void readState(DataInputStream in, byte version) throws IOException {
        super.readState(in, version);
        this.elapsed = in.readLong();
        this.served = in.readBoolean();
        this.digit = in.readInt();
    }
}
