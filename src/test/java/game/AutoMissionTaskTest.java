/*
 * Checks AutoMissionTask by calling runTask directly on a world that world() loads again for each
 * case. The same task object keeps its fields across these loads while the world starts fresh each
 * time. The requests sent so far are read back from TestWorld.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AutoMissionTaskTest {

    private final AutoMissionTask task = new AutoMissionTask();
    private final GameState player = GameState.getPlayer();

    /** Loads a world on the map with the quest at STEP SUBSTEP; the giver, npc 5, is on map 22. */
    private void world(String map, String quest) throws Exception {
        TestWorld.load("player 100 0 0 40", "map " + map + " 0", "bag 4 194:1",
                "mob 22 1 0 30 0 20", "mob 21 2 3 0 0 20", "npc 5 22 Mua bán|Nói chuyện",
                "quest " + quest + " 5 5");
    }

    /** The options of the dialog answers sent so far. */
    private static String choices() throws Exception {
        StringBuilder options = new StringBuilder();
        // Each answer line begins with the 18-character prefix "[server] choice 5 ", so charAt(18)
        // is the first digit of the option.
        for (String line : TestWorld.requests().split("\n")) {
            if (line.startsWith("[server] choice 5 ")) {
                options.append(line.charAt(18));
            }
        }
        return options.toString();
    }

    @Test
    public void answersTheDialogHandsInAndAcceptsTheNext() throws Exception {
        world("22", "1 0");
        for (int i = 0; i < 6; i++) {
            task.runTask();
        }
        // Six ticks from step 1, sub-step 0 answer with options 1, 0, 1, 2, 0 and 0 in that order.
        // They hand in the quest and accept the next, so the player reaches step 2 with the new
        // quest's sub-step at 0.
        assertEquals("101200", choices());
        assertEquals(2, player.step);
        assertEquals(0, player.quest.stepIndex);
    }

    @Test
    public void travelsToTheGiverBeforeAccepting() throws Exception {
        world("21", "1 -");
        // The first tick only travels to the giver's map 22 and accepts nothing.
        task.runTask();
        assertEquals(22, GameState.currentMap);
        assertNull(player.quest);
        task.target = 7;
        // The second tick accepts the quest there and puts the target set to 7 back to -1.
        task.runTask();
        assertNotNull(player.quest);
        assertEquals(-1, task.target);
    }

    @Test
    public void talksUsesItemsAndHuntsByStep() throws Exception {
        world("22", "0 0");
        task.runTask();
        assertTrue(TestWorld.requests().contains("menu 5 row 1 0"));

        // Two ticks at step 2 use item 194 once and no more: one use request in total, and the
        // item is gone.
        world("22", "2 0");
        task.runTask();
        task.runTask();
        assertNull(GameState.getItem(194));
        assertEquals(1, TestWorld.requests().split("server] use").length - 1);

        // From map 21 the first tick travels to map 22, and the next hunts there. The monster list
        // empties and the bag gains one of item 0.
        world("21", "2 1");
        task.runTask();
        assertEquals(22, GameState.currentMap);
        task.runTask();
        assertEquals(0, GameData.monsters.size());
        assertEquals(1, GameState.getItem(0).quantity);

        // At step 4, sub-step 1 a single tick sets the target to 209 and gains one of item 3.
        world("21", "4 1");
        task.runTask();
        assertEquals(209, task.target);
        assertEquals(1, GameState.getItem(3).quantity);
    }

    @Test
    public void isDoneAtStepNineAndIdleWhenDead() throws Exception {
        // Step 9 counts as done even at hp 0, so the message still shows.
        world("22", "9 0");
        player.hp = 0;
        task.runTask();
        assertEquals("Xong!", GameData.message);

        world("22", "1 0");
        // At hp 0 a quest in progress sends no answer, and its sub-step stays at 0.
        player.hp = 0;
        task.runTask();
        assertEquals("", choices());
        assertEquals(0, player.quest.stepIndex);
    }
}
