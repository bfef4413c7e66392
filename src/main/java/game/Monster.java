package game;

/**
 * A monster on the map.
 */
public final class Monster extends Target {
    /** Instance id. */
    public int id;
    public MonsterTemplate template;
}
