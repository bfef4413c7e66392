package g.main;

import game.Actor;
import game.GameData;
import game.GameState;
import game.Item;
import game.Painter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen. Its frame loop advances gameTick, updates every actor and the screen, and
 * repaints; paint draws the actors around the player, the screen, the last message and a status
 * line. Keys and pointer go to the screen.
 */
public class GameCanvas extends Canvas implements Runnable {

    /** Pause between two frames, in milliseconds. */
    private static final long FRAME = 50L;

    public static int gameTick;
    /** Set while effect 120 plays. */
    public static boolean specialEffectActive;

    /** The part of the map on screen: the player stands at its centre. */
    private static int viewX;
    private static int viewY;
    private static int viewWidth;
    private static int viewHeight;

    private final AutoMenu screen;

    public GameCanvas() {
        screen = new AutoMenu(this);
        GameData.bulletImage = Image.createImage(31, 69);
    }

    public static boolean isOnScreen(int x, int y) {
        return x >= viewX && x < viewX + viewWidth && y >= viewY && y < viewY + viewHeight;
    }

    public void run() {
        while (true) {
            gameTick++;
            Object[] list = actors();
            for (int i = 0; i < list.length; i++) {
                ((Actor) list[i]).update();
            }
            screen.update();
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(FRAME);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        GameState p = GameState.getPlayer();
        viewWidth = getWidth();
        viewHeight = getHeight();
        viewX = p.x - viewWidth / 2;
        viewY = p.y - viewHeight / 2;
        g.setColor(0);
        g.fillRect(0, 0, viewWidth, viewHeight);
        Painter painter = new Painter(g);
        painter.translate(-viewX, -viewY);
        Object[] list = actors();
        for (int i = 0; i < list.length; i++) {
            ((Actor) list[i]).draw(painter);
        }
        painter.translate(viewX, viewY);
        screen.paint(g);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(font);
        g.setColor(0xFFFFFF);
        if (GameData.message != null) {
            g.drawString(GameData.message, viewWidth / 2, viewHeight - 2 * font.getHeight(),
                    Graphics.HCENTER | Graphics.BOTTOM);
        }
        // The status, wrapped before the bag: the screen is narrow.
        g.drawString("map " + GameState.currentMap + '/' + GameState.zoneId + " (" + p.x + ','
                + p.y + ") hp " + p.hp, 0, viewHeight - font.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
        StringBuffer bag = new StringBuffer("bag");
        for (int i = 0; i < GameState.bag.length; i++) {
            Item item = GameState.bag[i];
            if (item != null) {
                bag.append(' ').append(item.template).append('x').append(item.quantity);
            }
        }
        g.drawString(bag.toString(), 0, viewHeight, Graphics.LEFT | Graphics.BOTTOM);
    }

    /** The actors as they are now: an update may add or remove some while the list is read. */
    private static Object[] actors() {
        synchronized (Actor.actors) {
            Object[] list = new Object[Actor.actors.size()];
            Actor.actors.copyInto(list);
            return list;
        }
    }

    protected void keyPressed(int keyCode) {
        screen.keyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        screen.keyReleased(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        screen.pointerPressed(x, y);
    }

    protected void pointerDragged(int x, int y) {
        screen.pointerDragged(x, y);
    }

    protected void pointerReleased(int x, int y) {
        screen.pointerReleased(x, y);
    }
}
