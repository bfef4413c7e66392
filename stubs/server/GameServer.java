/*
 * Stand-in for the game server, not the real one: a plain in-process replacement that fills the
 * client's world from a small world file (world.txt beside this folder, or the file that the
 * system property "world" names) and answers each request of game.Client with its plain effect.
 * It prints every request and its effect on standard output.
 */
package server;

import game.GameData;
import game.GameState;
import game.Item;
import game.MissionData;
import game.MissionTable;
import game.Monster;
import game.MonsterTemplate;
import game.Projectile;
import game.Quest;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public final class GameServer {

    /** The monsters of each map, by map id. */
    private final Map<Integer, Vector<Monster>> maps = new HashMap<>();
    /** How hard each monster strikes back. */
    private final Map<Monster, Integer> damage = new HashMap<>();
    /** Sub-steps of each quest of the chain. */
    private int questLength;

    /** The server of the world file that the setting "world" names, else of the shipped one. */
    public static GameServer open() {
        String path = System.getProperty("world");
        try (InputStream in = path != null ? new FileInputStream(path)
                : GameServer.class.getResourceAsStream("/world.txt")) {
            return new GameServer(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("world file " + path + ": " + e.getMessage());
        }
    }

    /**
     * Reads the world, one entry a line (# starts a comment):
     * player HP X Y HEIGHT; map MAP ZONE; bag SIZE TEMPLATE:COUNT...;
     * mob MAP ID TEMPLATE X Y DAMAGE; npc ID MAP ROW|ROW...;
     * quest STEP SUBSTEP SUBSTEPS NPC (SUBSTEP - while none is accepted; after the NPC's line).
     */
    public GameServer(Reader world) throws IOException {
        GameState p = GameState.getPlayer();
        p.quest = null;
        p.attackTarget = null;
        GameState.bag = new Item[0];
        TreeMap<Integer, String[][]> menus = new TreeMap<>();
        Map<Integer, Integer> npcMaps = new HashMap<>();
        BufferedReader lines = new BufferedReader(world);
        for (String line; (line = lines.readLine()) != null;) {
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] t = line.split("\\s+");
            switch (t[0]) {
            case "player":
                p.hp = Integer.parseInt(t[1]);
                p.x = Integer.parseInt(t[2]);
                p.y = Integer.parseInt(t[3]);
                p.height = Integer.parseInt(t[4]);
                break;
            case "map":
                GameState.currentMap = Integer.parseInt(t[1]);
                GameState.zoneId = Integer.parseInt(t[2]);
                break;
            case "bag":
                GameState.bag = new Item[Integer.parseInt(t[1])];
                for (int i = 2; i < t.length; i++) {
                    String[] stack = t[i].split(":");
                    Item item = put(Integer.parseInt(stack[0]));
                    item.quantity = Integer.parseInt(stack[1]);
                }
                break;
            case "mob":
                Monster m = new Monster();
                m.id = Integer.parseInt(t[2]);
                m.template = new MonsterTemplate();
                m.template.id = Integer.parseInt(t[3]);
                m.x = Integer.parseInt(t[4]);
                m.y = Integer.parseInt(t[5]);
                damage.put(m, Integer.valueOf(t[6]));
                monsters(Integer.parseInt(t[1])).addElement(m);
                break;
            case "npc":
                String[] rows = line.split("\\s+", 4)[3].split("\\|");
                String[][] menu = new String[rows.length][];
                for (int i = 0; i < rows.length; i++) {
                    menu[i] = new String[] { rows[i].trim() };
                }
                menus.put(Integer.valueOf(t[1]), menu);
                npcMaps.put(Integer.valueOf(t[1]), Integer.valueOf(t[2]));
                break;
            case "quest":
                p.step = Integer.parseInt(t[1]);
                questLength = Integer.parseInt(t[3]);
                if (!t[2].equals("-")) {
                    p.quest = newQuest(Integer.parseInt(t[2]));
                }
                GameData.questNpc = Byte.parseByte(t[4]);
                GameData.questMap = npcMaps.get(Integer.valueOf(t[4])).byteValue();
                break;
            default:
                throw new IOException("unknown world entry: " + line);
            }
        }
        MissionTable.quests = new MissionData[menus.isEmpty() ? 0 : menus.lastKey() + 1];
        for (Map.Entry<Integer, String[][]> e : menus.entrySet()) {
            MissionTable.quests[e.getKey()] = new MissionData();
            MissionTable.quests[e.getKey()].steps = e.getValue();
        }
        GameData.monsters = monsters(GameState.currentMap);
        log("connect", "map " + GameState.currentMap + " zone " + GameState.zoneId + ", "
                + GameData.monsters.size() + " monsters, quest step " + p.step);
    }

    public void selectMenu(int npc, int row, int sub) {
        log("menu " + npc + " row " + row + " " + sub, "opens " + MissionTable.quests[npc].steps[row][0]);
    }

    public void focusNpc(int npc) {
        log("focus " + npc, "npc " + npc + " selected");
    }

    public void closeMenu() {
        log("close", "menu closed");
    }

    /** A dialog answer: accepts the quest, moves to its next sub-step, or hands it in at the last. */
    public void choose(int npc, int option) {
        GameState p = GameState.getPlayer();
        String effect;
        if (p.quest == null) {
            p.quest = newQuest(0);
            effect = "quest " + p.step + " accepted";
        } else if (p.quest.stepIndex < p.quest.steps.length - 1) {
            p.quest.stepIndex++;
            effect = "quest " + p.step + " sub-step " + p.quest.stepIndex;
        } else {
            p.quest = null;
            p.step++;
            effect = "quest handed in, step " + p.step;
        }
        log("choice " + npc + " " + option, effect);
    }

    /** One of the slot's items leaves the bag. */
    public void useItem(int slot) {
        Item item = GameState.bag[slot];
        if (item == null) {
            log("use " + slot, "slot empty");
            return;
        }
        if (--item.quantity == 0) {
            GameState.bag[slot] = null;
        }
        log("use " + slot, "item " + item.template + " used, " + item.quantity + " left");
    }

    public void action(int action, int arg1, int arg2) {
        log("action " + action + " " + arg1 + " " + arg2, "done");
    }

    /** Puts the player on the map, with its monsters. */
    public void changeMap(int map, int zone) {
        GameState.currentMap = map;
        if (zone >= 0) {
            GameState.zoneId = zone;
        }
        GameData.monsters = monsters(map);
        GameState.getPlayer().attackTarget = null;
        log("map " + map + " " + zone, "on map " + map + " zone " + GameState.zoneId + " with "
                + GameData.monsters.size() + " monsters");
    }

    /** The monster leaves the map, drops one item of its template into the bag, and strikes back. */
    public void attack(int mobId) {
        for (Monster m : monsters(GameState.currentMap)) {
            if (m.id == mobId) {
                GameData.monsters.removeElement(m);
                Item item = put(m.template.id);
                String effect = "bag full";
                if (item != null) {
                    item.quantity++;
                    effect = "item " + m.template.id + " x" + item.quantity;
                }
                GameState p = GameState.getPlayer();
                Projectile.spawn(m.x, m.y, false, damage.get(m).shortValue(), 0, p.x, p.y - p.height / 2, p);
                log("attack " + mobId, "monster " + m.template.id + " down, " + effect);
                return;
            }
        }
        log("attack " + mobId, "no such monster here");
    }

    private Vector<Monster> monsters(int map) {
        return maps.computeIfAbsent(map, k -> new Vector<>());
    }

    /** The bag's stack of the template, else a new empty one in the first free slot, else null. */
    private static Item put(int template) {
        Item item = GameState.getItem(template);
        for (int i = 0; item == null && i < GameState.bag.length; i++) {
            if (GameState.bag[i] == null) {
                item = GameState.bag[i] = new Item();
                item.template = template;
                item.index = i;
            }
        }
        return item;
    }

    private Quest newQuest(int stepIndex) {
        Quest quest = new Quest();
        quest.steps = new int[questLength];
        quest.stepIndex = stepIndex;
        return quest;
    }

    private static void log(String request, String effect) {
        System.out.println("[server] " + request + " -> " + effect);
    }
}
