/*
 * Checks Effect, an actor that leaves Actor.actors on an update in three cases: when its frames
 * have played the number of times asked, when its time has run out, or once the character it
 * follows is gone. When effect 120 ends, GameCanvas.specialEffectActive is cleared as well.
 */
package game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import g.main.GameCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EffectTest {

    /**
     * Taken when JUnit builds the test object, before setUp swaps the table, so tearDown can put
     * the shipped animations back.
     */
    private final SpriteData[] shipped = GameData.spriteData;

    @Before
    public void setUp() {
        Actor.actors.removeAllElements();
        GameData.characters.removeAllElements();
        GameCanvas.gameTick = 1;
        // 121 slots make id 120 a valid index; animations 1 and 120 have three frames each.
        GameData.spriteData = new SpriteData[121];
        GameData.spriteData[1] = new SpriteData(1, 3);
        GameData.spriteData[120] = new SpriteData(120, 3);
    }

    @After
    public void tearDown() {
        GameData.spriteData = shipped;
    }

    private static Effect only() {
        return (Effect) Actor.actors.elementAt(0);
    }

    private static void update(Effect effect, int times) {
        for (int i = 0; i < times; i++) {
            effect.update();
        }
    }

    @Test
    public void playsItsFramesAsOftenAsAskedThenGoes() {
        // Three frames played twice take six updates: after five the effect is still listed, and
        // the sixth removes it.
        Effect.spawn(1, 10, 10, 2);
        Effect effect = only();
        update(effect, 5);
        assertTrue(Actor.actors.contains(effect));
        effect.update();
        assertFalse(Actor.actors.contains(effect));
    }

    @Test
    public void aTimedEffectLoopsUntilItsTimeIsOver() throws Exception {
        // However many updates it gets, a timed effect stays until its time has passed; after more
        // than a second, the next update removes it.
        Effect.spawnTimed(1, GameState.getPlayer(), 1);
        Effect effect = only();
        update(effect, 20);
        assertTrue(Actor.actors.contains(effect));
        Thread.sleep(1100);
        effect.update();
        assertFalse(Actor.actors.contains(effect));
    }

    @Test
    public void theEndOfEffect120EndsTheSpecialEffect() {
        GameCanvas.specialEffectActive = true;
        Effect.spawn(120, 10, 10, 1);
        // One play of effect 120's three frames: the flag stays set through two updates and clears
        // on the third.
        update(only(), 2);
        assertTrue(GameCanvas.specialEffectActive);
        update(only(), 1);
        assertFalse(GameCanvas.specialEffectActive);

        GameCanvas.specialEffectActive = true;
        // An effect that follows a character who is neither the player nor in GameData.characters
        // goes on the update at tick 11, and the flag clears with it.
        Effect.spawn(120, new GameState(), 10);
        GameCanvas.gameTick = 11;
        only().update();
        assertTrue(Actor.actors.isEmpty());
        assertFalse(GameCanvas.specialEffectActive);
    }

    @Test
    public void anEffectGoesEvery11thTickOnceItsCharacterLeft() {
        GameState present = new GameState();
        GameData.characters.addElement(present);
        Effect.spawn(1, present, 10);
        Effect.spawn(1, new GameState(), 10);
        Effect.spawn(1, GameState.getPlayer(), 10);
        Effect gone = (Effect) Actor.actors.elementAt(1);
        // At tick 1 no effect is removed, not even the one whose character is absent.
        for (int i = 0; i < 3; i++) {
            ((Effect) Actor.actors.elementAt(i)).update();
        }
        assertTrue(Actor.actors.contains(gone));
        GameCanvas.gameTick = 11;
        // The loop runs backwards, so removing index 1 shifts only an element that has already
        // been updated.
        for (int i = 2; i >= 0; i--) {
            ((Effect) Actor.actors.elementAt(i)).update();
        }
        assertFalse(Actor.actors.contains(gone));
        // The effects on the listed character and on the player both stay.
        assertTrue(Actor.actors.size() == 2);
    }
}
