/*
 * Holds the four edges of a rectangle as mutable public int fields.
 */
package app.ui;

public final class Bounds {
  public int left;
  public int top;
  public int right;
  public int bottom;
}
