package game;

import javax.microedition.lcdui.Image;

/**
 * Draws sprite images. The game's art is missing, so every image id draws one blank placeholder.
 */
public final class SpriteDrawer {

    private static final int SIZE = 8;

    private static Image blank;

    public static void draw(Painter g, int imageId, int x, int y, int transform, int anchor) {
        if (blank == null) {
            blank = Image.createImage(SIZE, SIZE);
        }
        g.drawRegion(blank, 0, 0, SIZE, SIZE, transform, x, y, anchor);
    }
}
