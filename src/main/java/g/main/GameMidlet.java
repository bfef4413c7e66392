package g.main;

import game.Client;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import server.GameServer;

/**
 * The client's MIDlet: connects to the game server and shows the game canvas.
 */
public class GameMidlet extends MIDlet {

    private GameCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            Client.connect(GameServer.open());
            canvas = new GameCanvas();
            new Thread(canvas).start();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
