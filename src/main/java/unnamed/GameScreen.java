/*
 * Top-level game screen that switches between a scene-selection sequence and one active scene,
 * ticking and painting whichever is current and then the engine overlay. The constructor builds
 * two or three scenes depending on Config.lite, opens only the first, and sizes Session to match.
 * createClubList must run before start, restart, or any update or paint in the menu state, because
 * those use the sequence screen it builds. When the active scene closes, control returns to the
 * selection on a quit to the list; otherwise this screen closes too.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class GameScreen extends TimedAnimation {
    private static int StateCounter;
    private static final int stateMenu;
    private static final int statePlay;
    private GameScreen2[] scenes = null;
    private int activeIndex = -1;
    private SequenceScreen sequenceScreen = null;

    // stateMenu is 0, statePlay is 1.
    static {
        StateCounter = 0;
        // Leaves StateCounter at 1, so statePlay takes 1 and StateCounter ends at 2.
        StateCounter = 0 + 1;
        stateMenu = 0;
        statePlay = StateCounter++;
    }

    public GameScreen() {
        if (Config.lite) {
            this.scenes = new GameScreen2[2];
        } else {
            this.scenes = new GameScreen2[3];
        }
        this.scenes[0] = new GameScreen2(0);
        this.scenes[0].open();
        this.scenes[1] = new GameScreen2(1);
        if (!Config.lite) {
            this.scenes[2] = new GameScreen2(2);
        }
        Session.init(this.scenes.length);
    }

    public final void createClubList() {
        this.sequenceScreen = new SequenceScreen(this.scenes);
    }

    public final void start() {
        this.sequenceScreen.start();
        jumpTo(stateMenu);
    }

    public final void onUpdate(long delta) {
        // The engine ticks on every frame, before either state is handled.
        Engine.getInstance().update(delta);
        if (Engine.getInstance().needsRepaint()) {
            requestRepaint();
        }
        if (super.currentState == statePlay) {
            this.scenes[this.activeIndex].update(delta);
            if (this.scenes[this.activeIndex].closed) {
                if (GameScreen2.isQuitToList()) {
                    this.sequenceScreen.start();
                    setState(stateMenu);
                    return;
                }
                this.closed = true;
            } else if (this.scenes[this.activeIndex].needsRepaint()) {
                requestRepaint();
            }
        } else if (super.currentState == stateMenu) {
            this.sequenceScreen.update(delta);
            if (this.sequenceScreen.needsRepaint()) {
                requestRepaint();
            }
            if (this.sequenceScreen.closed) {
                if (this.sequenceScreen.hasChoice()) {
                    // The choice indexes scenes, so it must be below the two or three scenes built
                    // in the constructor.
                    this.activeIndex = this.sequenceScreen.getChoice();
                    this.scenes[this.activeIndex].start();
                    jumpTo(statePlay);
                    return;
                }
                this.closed = true;
            }
        }
    }

    /**
     * Writes unlocks, each scene in array order, the session, then the two times and the warning
     * flag; load must read them back in this same order.
     */
    public final void save(DataOutputStream out) throws IOException {
        UnlockFlags.writeUnlocks(out);
        for (int i = 0; i < this.scenes.length; i++) {
            this.scenes[i].save(out);
        }
        Session.save(out);
        out.writeLong(GameScreen2.firstLaunchTime);
        out.writeLong(GameScreen2.trialStartTime);
        out.writeBoolean(GameScreen2.trialWarningShown);
    }

    public final void load(DataInputStream in, byte version) throws IOException {
        UnlockFlags.readUnlocks(in);
        for (int i = 0; i < this.scenes.length; i++) {
            this.scenes[i].load(in, version);
        }
        Session.load(in);
        // Saves older than version 2 lack the trailing timing fields, so those statics keep
        // whatever values they already hold.
        if (version >= 2) {
            GameScreen2.firstLaunchTime = in.readLong();
            GameScreen2.trialStartTime = in.readLong();
            GameScreen2.trialWarningShown = in.readBoolean();
        }
    }

    public final void paint(Graphics g) {
        if (super.currentState == statePlay) {
            this.scenes[this.activeIndex].paint(g);
        } else if (super.currentState == stateMenu) {
            this.sequenceScreen.paint(g);
        }
        if (Engine.hasOverlay()) {
            Engine.getInstance().paint(g);
        }
    }

    public final int computeProgress() {
        int prg = 0;
        for (int i = 0; i < this.scenes.length; i++) {
            // Each scene's score is weighted by its position; for example, scores 10, 20 and 30
            // give 10 + 40 + 90 = 140.
            prg += (i + 1) * this.scenes[i].getTotalScore();
        }
        return prg;
    }

    public final void restart() {
        for (int i = 0; i < this.scenes.length; i++) {
            this.scenes[i].reset();
        }
        // Matches the constructor: after the reset, only the first scene is open again.
        this.scenes[0].open();
        Engine.getInstance().start();
        UnlockFlags.resetUnlocks();
        Session.reset();
        this.sequenceScreen.start();
        jumpTo(stateMenu);
    }
}
