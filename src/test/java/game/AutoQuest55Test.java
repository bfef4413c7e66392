/*
 * Checks AutoQuest55, which travels from map 63 to map 24 and hands in item 219 at (372, 336).
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AutoQuest55Test {

    @Test
    public void travelsToMap24AndHandsInThere() throws Exception {
        AutoQuest55 task = new AutoQuest55();
        TestWorld.load("player 100 0 0 40", "map 63 0", "bag 2 219:1");
        task.init();
        task.runTask();
        assertEquals(24, GameState.currentMap);
        // The tick after arrival walks to that point and hands in the single 219, leaving none in
        // the bag.
        task.runTask();
        assertEquals(372, GameState.getPlayer().x);
        assertEquals(336, GameState.getPlayer().y);
        assertNull(GameState.getItem(219));
    }

    @Test
    public void walksToThePointFromItsColumn() throws Exception {
        AutoQuest55 task = new AutoQuest55();
        TestWorld.load("player 100 372 300 40", "map 24 0", "bag 2 219:2");
        task.init();
        // Starting in the point's column at y 300, one tick walks the player to y 336.
        task.runTask();
        assertEquals(336, GameState.getPlayer().y);
    }
}
