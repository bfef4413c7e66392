package g.main;

import game.AutoMissionTask;
import game.AutoQuest27;
import game.AutoQuest38;
import game.AutoQuest53;
import game.AutoQuest55;
import game.AutoTask;
import game.BaseScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The auto menu: lists the tasks; Up and Down move the choice, Fire starts the chosen task on the
 * task thread.
 */
final class AutoMenu extends BaseScreen {

    private static final int ROW = 16;

    private final Canvas canvas;
    private final AutoTask[] tasks = { new AutoMissionTask(), new AutoQuest27(), new AutoQuest38(),
            new AutoQuest53(), new AutoQuest55() };
    private int chosen;

    AutoMenu(Canvas canvas) {
        this.canvas = canvas;
    }

    protected void paint(Graphics g) {
        for (int i = 0; i < tasks.length; i++) {
            g.setColor(i == chosen ? 0xFFFF00 : 0xA0A0A0);
            g.drawString(tasks[i].toString(), 4, i * ROW, Graphics.LEFT | Graphics.TOP);
        }
    }

    protected void update() {
    }

    protected void keyPressed(int keyCode) {
        switch (canvas.getGameAction(keyCode)) {
        case Canvas.UP:
            chosen = (chosen + tasks.length - 1) % tasks.length;
            break;
        case Canvas.DOWN:
            chosen = (chosen + 1) % tasks.length;
            break;
        case Canvas.FIRE:
            AutoTask.start(tasks[chosen]);
            break;
        }
    }

    protected void keyReleased(int keyCode) {
    }

    /** A tap on a row chooses it; a tap on the chosen row starts it. */
    protected void pointerPressed(int x, int y) {
        if (y / ROW == chosen) {
            AutoTask.start(tasks[chosen]);
        } else if (y / ROW < tasks.length) {
            chosen = y / ROW;
        }
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }
}
