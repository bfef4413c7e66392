/*
 * Checks that Painter multiplies positions, sizes and its translation by the static scale, while
 * getTranslateX still reports the unscaled offset; tearDown calls initScale so the scale of 2
 * doesn't carry into other tests.
 */
package game;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

public class PainterTest {

    @After
    public void tearDown() {
        Painter.initScale();
    }

    @Test
    public void scalesPositionsSizesAndTheTranslation() throws Exception {
        TestWorld.device();
        Image image = Image.createImage(20, 20);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 20, 20);
        Painter.scale = 2;
        Painter painter = new Painter(g);
        painter.translate(1, 0);
        painter.setColor(0xFF0000);
        painter.fillRect(1, 2, 3, 1);
        assertEquals(1, painter.getTranslateX());
        // Worked: x (1 + 1) × 2 = 4 and width 3 × 2 = 6 fill columns 4 to 9; y 2 × 2 = 4 and
        // height 1 × 2 fill rows 4 and 5.
        assertEquals(0, TestWorld.pixel(image, 3, 4));
        assertEquals(0xFF0000, TestWorld.pixel(image, 4, 4));
        assertEquals(0xFF0000, TestWorld.pixel(image, 9, 5));
        assertEquals(0, TestWorld.pixel(image, 10, 5));
        assertEquals(0, TestWorld.pixel(image, 9, 6));
    }
}
