package game;

/**
 * The kind of a monster.
 */
public final class MonsterTemplate {
    public int id;
}
