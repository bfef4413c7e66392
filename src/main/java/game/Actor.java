package game;

import java.util.Vector;

/**
 * Something on the map that the canvas updates and draws every frame.
 */
public abstract class Actor {

    public static Vector actors = new Vector();

    public abstract void update();

    public abstract void draw(Painter g);
}
