package game;

/**
 * A stack in the bag.
 */
public final class Item {
    public int template;
    /** Bag slot, passed to Client.useItem. */
    public int index;
    public int quantity;
}
