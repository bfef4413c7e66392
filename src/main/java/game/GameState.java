package game;

/**
 * A character on the map. The static members speak of the local player and of the bag.
 */
public class GameState {

    private static final GameState player = new GameState();

    /** The bag: one item or null a slot. */
    public static Item[] bag = new Item[0];
    /** Where the local player stands. */
    public static int currentMap;
    public static int zoneId;

    public int x;
    public int y;
    public int hp;
    /** Body height; shots aim at y - height / 2. */
    public int height;
    /** Action state. */
    public int state;
    /** Position in the quest chain; 9 or more is all done. */
    public int step;
    /** The accepted quest, null while none is. */
    public Quest quest;
    public Monster attackTarget;

    public static GameState getPlayer() {
        return player;
    }

    /** Shows the hit at the point the shot was aimed at. */
    public void receiveHit(int tx, int ty, boolean homing, int type) {
        Effect.spawn(GameData.HIT_EFFECT, tx, ty, 1);
    }

    /** The bag's item of that template, or null. */
    public static Item getItem(int template) {
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].template == template) {
                return bag[i];
            }
        }
        return null;
    }

    /** Walks the local player to a point. */
    public static void moveTo(int x, int y) {
        player.x = x;
        player.y = y;
    }

    /** Free bag slots. */
    public static int getFreeSlots() {
        int free = 0;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] == null) {
                free++;
            }
        }
        return free;
    }

    /** True when the bag lacks the item. */
    public static boolean isItemMissing(int template) {
        return getItem(template) == null;
    }
}
