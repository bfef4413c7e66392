package game;

/**
 * Closes the NPC's dialog.
 */
public final class DialogHelper {
    public static void close() {
        Client.get().closeMenu();
    }
}
