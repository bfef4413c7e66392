package game;

/**
 * Look-up of items held.
 */
public final class ItemTable {
    /** The bag's item of that template, null while the bag holds none. */
    public static Object find(int template) {
        return GameState.getItem(template);
    }
}
