package unnamed;

import javax.microedition.lcdui.Graphics;

public final class VisitorsScreen extends TimedAnimation implements ActionListener {
    private World world = null;
    private Menu menu = null;

    public VisitorsScreen(VisitorNpc npc, World world) {
        this.world = world;
        this.menu = new Menu(this, new Label(Strings.visitorTitle));
        this.menu.setLeftCommand(Strings.closeCommand, 42, 0);
        Label label4 = new Label(Strings.moodLabel);
        label4.setText(new StringBuffer().append(": ").append(npc.getMood()).toString());
        this.menu.add(new TextItem("universal_visitors_emotions.bin", 2, label4, 1));
        this.menu.add(new ProgressBar());
        this.menu.add(new Label2(new Label(Strings.statsHeader), 1));
        Label label = new Label(Strings.happyLabel);
        label.setText(new StringBuffer().append(": ").append(npc.getStat(7)).append("%").toString());
        this.menu.add(new TextItem("universal_visitors_emotions.bin", 0, label, 1));
        Label label2 = new Label(Strings.calmLabel);
        label2.setText(new StringBuffer().append(": ").append(npc.getStat(6)).append("%").toString());
        this.menu.add(new TextItem("universal_visitors_emotions.bin", 1, label2, 1));
        Label label3 = new Label(Strings.sadLabel);
        label3.setText(new StringBuffer().append(": ").append(npc.getStat(5)).append("%").toString());
        this.menu.add(new TextItem("universal_visitors_emotions.bin", 3, label3, 1));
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
