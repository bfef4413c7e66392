/*
 * Holds the four edges of a rectangle, with no check that left ≤ right or top ≤ bottom.
 */
package app.core;

public final class Bounds  {

	public int left;
	public int top;
	public int right;
	public int bottom;
}
