package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The task thread: a task runs until it stops itself, its player dies or another one starts. */
public class TaskThreadTest {

    /**
     * The one player object that each TestWorld.load resets, so this field stays current across
     * loads.
     */
    private final GameState player = GameState.getPlayer();

    @Test
    public void aDeadPlayerStopsTheTask() throws Exception {
        TestWorld.load("player 0 0 0 40", "map 63 0", "bag 2 219:1");
        AutoTask.start(new AutoQuest27());
        Thread.sleep(300);
        // Reviving the player after the task has seen zero hp must not restart it: x and item 219
        // stay unchanged.
        player.hp = 100;
        Thread.sleep(400);
        assertEquals(0, player.x);
        assertEquals(1, GameState.getItem(219).quantity);
    }

    @Test
    public void aFinishedTaskStops() throws Exception {
        TestWorld.load("player 100 0 0 40", "map 63 0", "bag 2");
        AutoTask.start(new AutoQuest27());
        Thread.sleep(400);
        assertEquals("Xong!", GameData.message);
        Item item = new Item();
        item.template = 219;
        item.quantity = 1;
        GameState.bag[0] = item;
        Thread.sleep(400);
        assertEquals(1, item.quantity);
    }

    @Test
    public void startingATaskStopsTheRunningOne() throws Exception {
        TestWorld.load("player 100 0 0 40", "map 64 0", "bag 5");
        AutoTask.start(new AutoQuest38());
        Thread.sleep(300);
        AutoTask.start(new AutoQuest27());
        Thread.sleep(500);
        assertEquals(63, GameState.currentMap);
        assertEquals("Xong!", GameData.message);
    }
}
