/*
 * Pins MathUtil's integer trigonometry: sin and cos take whole degrees and return the ratio times
 * 1024, atan2 takes the cosine-side value first and returns whole degrees, and normalizeAngle
 * folds angles into 0 to 359.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {

    @Test
    public void sinAndCosGiveDegreesTimes1024InEveryQuadrant() {
        assertEquals(0, MathUtil.sin(0));
        assertEquals(1024, MathUtil.sin(90));
        assertEquals(512, MathUtil.sin(150));
        assertEquals(-1024, MathUtil.sin(270));
        // Negative and over-one-turn inputs wrap first: sin(-30) is -0.5 times 1024, and cos(420)
        // acts as cos(60).
        assertEquals(-512, MathUtil.sin(-30));
        assertEquals(-1024, MathUtil.cos(180));
        assertEquals(512, MathUtil.cos(420));
    }

    @Test
    public void atan2InvertsCosAndSin() {
        for (int angle = 0; angle < 360; angle++) {
            assertEquals(angle, MathUtil.atan2(MathUtil.cos(angle) * 3, MathUtil.sin(angle) * 3));
        }
        assertEquals(0, MathUtil.atan2(0, 0));
    }

    @Test
    public void normalizeAngleWrapsIntoOneTurn() {
        assertEquals(345, MathUtil.normalizeAngle(-15));
        assertEquals(15, MathUtil.normalizeAngle(375));
        assertEquals(0, MathUtil.normalizeAngle(-720));
        assertEquals(7, MathUtil.abs(-7));
    }
}
