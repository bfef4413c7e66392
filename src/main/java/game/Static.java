package game;

/**
 * Registry of the classes whose statics a reset sets up again. Nothing in this program resets
 * them, so registering keeps nothing.
 */
public final class Static {
    public static void regClass(int id) {
    }
}
