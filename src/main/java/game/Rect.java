/*
 * Holds the four int edges of a rectangle, with no logic.
 */
package game;

public final class Rect {
    public int left, top, right, bottom;
}
