/*
 * Checks AutoQuest53: from map 63 the first tick travels to map 42, and the second hunts item 347
 * from 98 up to 99. Only the third tick shows "Xong!".
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AutoQuest53Test {

    @Test
    public void travelsToMap42AndHuntsUntil99() throws Exception {
        AutoQuest53 task = new AutoQuest53();
        TestWorld.load("player 100 0 0 40", "map 63 0", "bag 2 347:98", "mob 42 1 347 10 10 20");
        task.init();
        task.runTask();
        assertEquals(42, GameState.currentMap);
        task.runTask();
        assertEquals(99, GameState.getItem(347).quantity);
        assertNull(GameData.message);
        task.runTask();
        assertEquals("Xong!", GameData.message);
    }
}
