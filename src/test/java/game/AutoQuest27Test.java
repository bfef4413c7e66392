/*
 * Checks AutoQuest27 on map 63: it walks to (1691, 336) and hands in item 219 one at a time, then
 * shows "Xong!" once none is left. Pulling lastActionTime back by 2000 lets the next hand-in
 * through at once, without a real two-second wait.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AutoQuest27Test {

    private final AutoQuest27 task = new AutoQuest27();
    private final GameState player = GameState.getPlayer();

    @Test
    public void handsInEveryTwoSecondsUntilNoneIsLeft() throws Exception {
        TestWorld.load("player 100 1500 300 40", "map 63 0", "bag 2 219:2");
        task.init();
        task.runTask();
        assertEquals(1691, player.x);
        assertEquals(336, player.y);
        assertEquals(1, GameState.getItem(219).quantity);
        // This tick comes too soon after the last hand-in, so the count stays at 1.
        task.runTask();
        assertEquals(1, GameState.getItem(219).quantity);
        task.lastActionTime -= 2000;
        task.runTask();
        assertNull(GameState.getItem(219));
        // With no 219 left there is no message yet; the next tick that is due shows "Xong!".
        assertNull(GameData.message);
        task.lastActionTime -= 2000;
        task.runTask();
        assertEquals("Xong!", GameData.message);
    }

    @Test
    public void travelsToMap63InTheZoneOfTheStart() throws Exception {
        TestWorld.load("player 100 0 0 40", "map 20 3", "bag 2 219:2");
        task.init();
        // The zone is changed after init, yet the travel uses zone 3, the zone the task started
        // in.
        GameState.zoneId = 0;
        task.runTask();
        assertEquals(63, GameState.currentMap);
        assertEquals(3, GameState.zoneId);
        assertEquals(2, GameState.getItem(219).quantity);
    }

    @Test
    public void walksToThePointFromItsColumnOrItsRow() throws Exception {
        TestWorld.load("player 100 1691 300 40", "map 63 0", "bag 2 219:2");
        task.init();
        task.runTask();
        assertEquals(336, player.y);
        // Already on row y 336 but moved off to x 1500, the player is walked back to x 1691 on the
        // next tick.
        player.x = 1500;
        task.runTask();
        assertEquals(1691, player.x);
    }
}
