/*
 * Holds four public int fields, two x and two y values.
 */
package bot.quest;

public final class IntBox {
	public int x1, x2, y1, y2;
}
