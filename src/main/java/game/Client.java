package game;

import server.GameServer;

/**
 * The client's requests to the game server. Here every request goes to the in-process stand-in
 * of stubs/.
 */
public final class Client {

    private static Client instance;

    private final GameServer server;

    private Client(GameServer server) {
        this.server = server;
    }

    public static Client get() {
        return instance;
    }

    /** Connects to the server, which fills the client's world. */
    public static void connect(GameServer server) {
        instance = new Client(server);
    }

    /** Answers the NPC's dialog with an option. */
    public void sendChoice(int npc, int option) {
        server.choose(npc, option);
    }

    /** Uses the item in that bag slot. */
    public void useItem(int slot) {
        server.useItem(slot);
    }

    public void sendAction(int action, int arg1, int arg2) {
        server.action(action, arg1, arg2);
    }

    /** Shoots at the monster with that instance id. */
    public void attack(int mobId) {
        for (int i = 0; i < GameData.monsters.size(); i++) {
            Monster m = (Monster) GameData.monsters.elementAt(i);
            if (m.id == mobId) {
                GameState p = GameState.getPlayer();
                Projectile.spawn(p.x, p.y, m);
            }
        }
        server.attack(mobId);
    }

    /** Opens the NPC's menu and picks a row. */
    public void selectMenu(int npc, int row, int sub) {
        server.selectMenu(npc, row, sub);
    }

    public void focusNpc(int npc) {
        server.focusNpc(npc);
    }

    public void closeMenu() {
        server.closeMenu();
    }

    public void changeMap(int map, int zone) {
        server.changeMap(map, zone);
    }
}
