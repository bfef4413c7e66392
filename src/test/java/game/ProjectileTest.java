/*
 * Checks Projectile flights: shots spawned at a character, with damage and an aim point, or at a
 * Target are updated through the static Actor list until they leave it, then drawn onto black
 * images where white pixels mark the bullet; setUp resets the static tables and list before each
 * test.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class ProjectileTest {

    @Before
    public void setUp() throws Exception {
        TestWorld.device();
        Projectile.initTables();
        Actor.actors.removeAllElements();
        // A new mutable image starts white, so any bullet sprite drawn from it shows as white
        // pixels.
        GameData.bulletImage = Image.createImage(31, 69);
    }

    private static Target target(int x, int y) {
        Target target = new Target();
        target.x = x;
        target.y = y;
        return target;
    }

    /** Updates the only actor until it leaves the list; returns how many updates that took. */
    private static int flyOut() {
        Actor shot = (Actor) Actor.actors.elementAt(0);
        int updates = 0;
        // The cap of 100 keeps a shot that never leaves from hanging the test.
        while (Actor.actors.contains(shot) && updates < 100) {
            shot.update();
            updates++;
        }
        return updates;
    }

    /** The shot drawn on a black 100 x 100 image. */
    private static Image drawn(Actor shot) {
        Image image = Image.createImage(100, 100);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 100, 100);
        shot.draw(new Painter(g));
        return image;
    }

    @Test
    public void aShotAtACharacterShowsTheHitAtTheAimPoint() throws Exception {
        GameState character = new GameState();
        character.x = 300;
        character.y = 200;
        character.height = 40;
        // Aimed at y 180, half the 40 height above the character's y of 200; once the shot lands,
        // the one remaining actor is an Effect.
        Projectile.spawn(0, 0, false, (short) 60, 0, 300, 180, character);
        flyOut();
        assertEquals(1, Actor.actors.size());
        assertTrue(Actor.actors.elementAt(0) instanceof Effect);

        Actor.actors.removeAllElements();
        character.x = 5000;
        Projectile.spawn(0, 0, false, (short) 60, 0, 5000, 180, character);
        // A character 5000 away is never reached in flight, yet the shot still leaves on its 61st
        // update.
        assertEquals(61, flyOut());
    }

    @Test
    public void aShotAtATargetHitsWithin16OrAfter60Updates() {
        Target near = target(15, 25);
        Projectile.spawn(0, 0, near);
        assertEquals(1, flyOut());
        assertTrue(near.hit);

        Target edge = target(16, 10);
        // A target 16 across, one more than the near one, is not yet hit after the first update.
        Projectile.spawn(0, 0, edge);
        ((Actor) Actor.actors.elementAt(0)).update();
        assertFalse(edge.hit);
        Actor.actors.removeAllElements();

        Target far = target(5000, 10);
        Projectile.spawn(0, 0, far);
        assertEquals(61, flyOut());
        assertTrue(far.hit);
    }

    @Test
    public void aShotAtATargetTurnsItsFlightTowardIt() {
        // A character shot is spawned and discarded first, so the target shot is checked after
        // spawn has already run for a character.
        Projectile.spawn(0, 0, false, (short) 60, 0, 0, 0, new GameState());
        Actor.actors.removeAllElements();
        Projectile.spawn(50, 50, target(150, 60));
        Actor shot = (Actor) Actor.actors.elementAt(0);
        for (int i = 0; i < 30; i++) {
            shot.update();
        }
        Image image = drawn(shot);
        int left = 0;
        while (left < 100 && TestWorld.pixel(image, left, 56) != 0xFFFFFF) {
            left++;
        }
        // After 30 updates, the first white pixel on row 56 must lie at x 40 or beyond.
        assertTrue("bullet's left edge " + left, left >= 40);
    }

    @Test
    public void trailAndBulletFollowTheDamageBand() {
        int[][] bands = { // damage, trail colour, bullet width, bullet height
            { 120, 0xFF4000, 31, 23 }, { 60, 0xFFC000, 14, 14 }, { 40, 0x40C0FF, 8, 8 },
            { 10, 0xFFFFFF, 8, 8 }, { 0, 0, 0, 0 } };
        GameState character = new GameState();
        character.x = 400;
        character.y = 400;
        for (int[] band : bands) {
            Projectile.initTables();
            Actor.actors.removeAllElements();
            Projectile.spawn(20, 20, false, (short) band[0], 0, 400, 400, character);
            Actor shot = (Actor) Actor.actors.elementAt(0);
            shot.update();
            Image image = drawn(shot);
            // The trail is read at (19, 19), one pixel up and left of the spawn, behind a shot
            // heading to (400, 400); damage 0 leaves it black.
            assertEquals("trail of " + band[0], band[1], TestWorld.pixel(image, 19, 19));
            int white = 0;
            for (int x = 0; x < 100; x++) {
                for (int y = 0; y < 100; y++) {
                    white += TestWorld.pixel(image, x, y) == 0xFFFFFF ? 1 : 0;
                }
            }
            int area = band[2] * band[3];
            // The slack of 4 allows a few extra white pixels; at damage 10 the white trail pixel
            // is itself counted.
            assertTrue("bullet of " + band[0] + ": " + white, white >= area && white <= area + 4);
        }
    }
}
