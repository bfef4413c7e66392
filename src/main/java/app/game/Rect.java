/*
 * Holds four public int coordinates, x1, y1, x2, y2, with no behavior.
 */
package app.game;

public final class Rect {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
}
