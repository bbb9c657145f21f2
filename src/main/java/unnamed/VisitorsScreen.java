/*
 * Shows a visitor's mood and three percentage stats in a menu laid over the live world. The labels
 * are filled once in the constructor, so their values do not change while the screen is open.
 * State 0 is the only active state: each update ticks the menu and the world and requests a
 * repaint. paint draws the world, then the HUD, then the menu, so the menu sits on top. onAction
 * closes the screen on command 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class VisitorsScreen extends TimedAnimation implements ActionListener {
    private World world = null;
    private Menu menu = null;

    public VisitorsScreen(VisitorNpc npc, World world) {
        this.world = world;
        this.menu = new Menu(this, new Label(Strings.visitorTitle));
        this.menu.setLeftCommand(Strings.closeCommand, 42, 0);
        Label moodText = new Label(Strings.moodLabel);
        moodText.setText(new StringBuffer().append(": ").append(npc.getMood()).toString());
        this.menu.add(new TextItem("universal_visitors_emotions.bin", 2, moodText, 1));
        this.menu.add(new ProgressBar());
        this.menu.add(new Label2(new Label(Strings.statsHeader), 1));
        Label happyText = new Label(Strings.happyLabel);
        // Stats 7, 6 and 5 feed the happy, calm and sad rows; a stat of 40 reads ": 40%".
        happyText.setText(new StringBuffer().append(": ").append(npc.getStat(7)).append("%").toString());
        this.menu.add(new TextItem("universal_visitors_emotions.bin", 0, happyText, 1));
        Label calmText = new Label(Strings.calmLabel);
        calmText.setText(new StringBuffer().append(": ").append(npc.getStat(6)).append("%").toString());
        this.menu.add(new TextItem("universal_visitors_emotions.bin", 1, calmText, 1));
        Label sadText = new Label(Strings.sadLabel);
        sadText.setText(new StringBuffer().append(": ").append(npc.getStat(5)).append("%").toString());
        this.menu.add(new TextItem("universal_visitors_emotions.bin", 3, sadText, 1));
        this.menu.build();
    }

    protected final void onUpdate(long delta) {
        if (super.currentState == 0) {
            this.menu.update(delta);
            this.world.update(delta);
            requestRepaint();
        }
    }

    public final void onAction(Object sender, int command) {
        if (command == 0) {
            this.closed = true;
        }
    }

    public final void start() {
        jumpTo(0);
    }

    protected final void paint(Graphics g) {
        if (super.currentState == 0) {
            this.world.paint(g);
            this.world.paintHud(g);
            this.menu.paint(g);
        }
    }
}
