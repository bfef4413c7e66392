package game;

/**
 * The NPCs' menus, indexed by NPC id.
 */
public final class MissionTable {
    public static MissionData[] quests = new MissionData[0];
}
