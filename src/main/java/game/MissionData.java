package game;

/**
 * One NPC's menu: a row each, its label in [i][0].
 */
public final class MissionData {
    public String[][] steps;
}
