/*
 * Drives the menu through the canvas's key handlers: Down moves the choice to the second task,
 * AutoQuest27, and Fire starts that task on its own thread.
 */
package g.main;

import static org.junit.Assert.assertEquals;

import game.GameData;
import game.GameState;
import game.TestWorld;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameCanvasTest {

    @Test
    public void keysPickATaskOfTheMenuAndStartIt() throws Exception {
        TestWorld.device();
        TestWorld.load("player 100 0 0 40", "map 63 0", "bag 2");
        GameCanvas canvas = new GameCanvas();
        canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        // Four pauses of one 100 ms tick each let that thread walk the player to x 1691 and, with
        // nothing in the bag, show "Xong!".
        Thread.sleep(400);
        assertEquals(1691, GameState.getPlayer().x);
        assertEquals("Xong!", GameData.message);
    }
}
