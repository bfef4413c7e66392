package game;

/**
 * A point a shot flies at; hit is set when the shot arrives.
 */
public class Target {
    public int x;
    public int y;
    public boolean hit;
}
