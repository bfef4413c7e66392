package game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Static game data and helpers.
 */
public final class GameData {

    /** Sprite shown where a shot hits a character. */
    public static final int HIT_EFFECT = 0;

    /** Monsters of the current map. */
    public static Vector monsters = new Vector();
    /** Characters present besides the local player. */
    public static Vector characters = new Vector();
    /** Animations by id; the game's art is missing, so the one here has blank frames. */
    public static SpriteData[] spriteData = { new SpriteData(HIT_EFFECT, 4) };
    /** Bullet strip, cells of 31 x 23; the canvas makes a blank placeholder. */
    public static Image bulletImage;
    /** Last text given to showMessage. */
    public static String message;
    /** The quest giver and the map it stands on. */
    public static byte questNpc;
    public static byte questMap;

    /** Opens the NPC's menu and picks row idx. */
    public static void selectOption(int npc, int idx, int sub) {
        Client.get().selectMenu(npc, idx, sub);
    }

    /** Goes to the NPC: selects it before talking to it again. */
    public static void resetQuest(int npc) {
        Client.get().focusNpc(npc);
    }

    public static void showMessage(String text) {
        message = text;
    }

    /** The map of the quest. */
    public static byte getTargetMap() {
        return questMap;
    }

    /** The quest giver's NPC id. */
    public static byte getQuestNpc() {
        return questNpc;
    }
}
