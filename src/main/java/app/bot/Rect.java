/*
 * Holds a mutable rectangle as public x, y, width and height, with no behaviour of its own.
 */
package app.bot;

public final class Rect {
    public int x;
    public int y;
    public int width;
    public int height;
}
