package game;

/**
 * Where the local player stands.
 */
public final class GameState2 {
    public static int currentMap;
    public static int zoneId;
}
