/*
 * Checks AutoQuest38 on map 64: it hunts monsters for items 236 and 237 until the bag holds a
 * hundred of each, then shows "Xong!".
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AutoQuest38Test {

    private final AutoQuest38 task = new AutoQuest38();
    private final GameState player = GameState.getPlayer();

    @Test
    public void huntsBothMonstersUntilAHundredOfEach() throws Exception {
        TestWorld.load("player 100 0 0 40", "map 64 0", "bag 3 236:99 237:99",
                "mob 64 1 236 100 0 20", "mob 64 2 237 100 10 20");
        task.init();
        Object first = GameData.monsters.elementAt(0);
        task.runTask();
        // The first tick picks the first monster in the list and walks to its x of 100.
        assertSame(first, player.attackTarget);
        assertEquals(100, player.x);
        task.runTask();
        task.runTask();
        assertEquals(100, GameState.getItem(236).quantity);
        assertEquals(100, GameState.getItem(237).quantity);
        assertNull(GameData.message);
        // Only the tick after both items reach 100 shows the message.
        task.runTask();
        assertEquals("Xong!", GameData.message);
    }

    @Test
    public void attacksWithin22OnBothAxesElseWalks() throws Exception {
        // A monster at (22, -22) is within 22 on both axes. It is attacked from where the player
        // stands, so the player's x stays 0 and the list empties.
        TestWorld.load("player 100 0 0 40", "map 64 0", "bag 5", "mob 64 1 236 22 -22 20");
        task.runTask();
        assertEquals(0, GameData.monsters.size());
        assertEquals(0, player.x);

        // At (0, 23) the y distance is one past that reach, so the player walks to y 23 and the
        // monster stays.
        TestWorld.load("player 100 0 0 40", "map 64 0", "bag 5", "mob 64 1 237 0 23 20");
        task.runTask();
        assertEquals(1, GameData.monsters.size());
        assertEquals(23, player.y);
    }

    @Test
    public void goesOnWhileSlotsAreFreeOrAnItemIsMissing() throws Exception {
        // A bag of five slots that holds both items at 100 still has free slots, so the task goes
        // on with no message.
        TestWorld.load("player 100 0 0 40", "map 64 0", "bag 5 236:100 237:100");
        task.runTask();
        assertNull(GameData.message);

        // Two slots but no 237: the task still goes on.
        TestWorld.load("player 100 0 0 40", "map 64 0", "bag 2 236:100");
        task.runTask();
        assertNull(GameData.message);

        // Only when both slots are full and both items are held does the task end with "Xong!".
        TestWorld.load("player 100 0 0 40", "map 64 0", "bag 2 236:100 237:100");
        task.runTask();
        assertEquals("Xong!", GameData.message);
    }
}
