/*
 * Wraps an LCDUI Graphics so callers can draw in logical units. Every position and size is
 * multiplied by the static scale before reaching g, and origins and image sizes read back are
 * divided by it. scale is shared by all instances and is set to 1 by the static initializer, so
 * drawing is unscaled unless it is changed. Colour, anchor and transform values pass through
 * unchanged.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
    /**
     * Target of all drawing calls; it is null after the no-argument constructor until assigned.
     */
    public Graphics g;
    /**
     * Shared multiplier: with scale 2, fillRect(3, 4, 10, 5) fills 6, 8, 20, 10 on g.
     */
    public static int scale;

    static {
        Static.regClass(36);
        initScale();
    }

    public ScaledGraphics(Graphics graphics) {
        this.g = graphics;
    }

    public ScaledGraphics() {
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        g.drawImage(image, x * scale, y * scale, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
    }

    public final void drawRect(int x, int y, int width, int height) {
        g.drawRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        // Both the source region inside the image and the destination point are multiplied by
        // scale; transform and anchor are passed through unchanged.
        g.drawRegion(image, srcX * scale, srcY * scale, width * scale, height * scale, transform, x * scale, y * scale, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.drawRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale, arcHeight * scale);
    }

    public final void fillRect(int x, int y, int width, int height) {
        g.fillRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.fillRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale, arcHeight * scale);
    }

    public final int getOriginX() {
        // Integer division truncates, so a translation of 21 with scale 2 reports 10.
        return g.getTranslateX() / scale;
    }

    public final int getOriginY() {
        return g.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int width, int height) {
        g.setClip(x * scale, y * scale, width * scale, height * scale);
    }

    public final void setColor(int color) {
        g.setColor(color);
    }

    public final void translate(int x, int y) {
        g.translate(x * scale, y * scale);
    }
    /**
     * Returns the logical width, so a 33-pixel image at scale 2 gives 16.
     */
    public static int getImageWidth(Image img) {
        return img.getWidth() / scale;
    }

    public static int getImageHeight(Image img) {
        return img.getHeight() / scale;
    }
    
    public final void drawArc(int x, int y, int w, int h) {
        // Always draws a full ellipse, from 0 to 360 degrees, inside the scaled box.
        g.drawArc(x * scale, y * scale, w * scale, h * scale, 0, 360);
    }
   
    public static void initScale() { scale = 1; }
    public static void resetScale() { scale = 0; }
}
