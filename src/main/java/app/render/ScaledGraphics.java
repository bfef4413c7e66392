/*
 * Callers work in logical units. Every drawing call multiplies positions and sizes by the static
 * scale that all instances share, while the size and offset getters divide device values back down
 * by it. Colour, anchor and transform values pass through unchanged.
 */
package app.render;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps a Graphics and multiplies every coordinate and size by a shared scale factor.
 */
public final class ScaledGraphics {

    public Graphics graphics;
    /**
     * Shared by every instance and by the static getters. Integer division truncates, so with
     * scale 2 an image 33 pixels wide reports a width of 16.
     */
    public static int scale;

    public ScaledGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public static int getImageWidth(Image image) {
        return image.getWidth() / scale;
    }

    public static int getImageHeight(Image image) {
        return image.getHeight() / scale;
    }

    public final int getOffsetX() {
        return graphics.getTranslateX() / scale;
    }

    public final int getOffsetY() {
        return graphics.getTranslateY() / scale;
    }

    public final void setColor(int color) {
        graphics.setColor(color);
    }

    public final void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.fillRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale, arcHeight * scale);
    }

    public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        // The source rectangle is scaled as well as the destination, so the region is read from
        // the image in device pixels. For example, with scale 2, srcX 10 reads from pixel 20.
        graphics.drawRegion(image, srcX * scale, srcY * scale, width * scale, height * scale, transform, x * scale, y * scale, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
    }

    public final void translate(int x, int y) {
        // Because the translation is stored in device pixels, getOffsetX and getOffsetY divide it
        // by scale to give logical values again.
        graphics.translate(x * scale, y * scale);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.drawRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale, arcHeight * scale);
    }

    public final void setClip(int x, int y, int width, int height) {
        graphics.setClip(x * scale, y * scale, width * scale, height * scale);
    }

    public final void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        graphics.drawImage(image, x * scale, y * scale, anchor);
    }

    // Draws a full ellipse outline
    public final void drawArc(int x, int y, int width, int height) {
        graphics.drawArc(x * scale, y * scale, width * scale, height * scale, 0, 360);
    }

    /**
     * Leaves graphics null, so the field must be assigned before any drawing method is used.
     */
    public ScaledGraphics() {
    }

    static {
        Static.regClass(36);
        // Sets scale to 1 when the class loads, so until it is changed, coordinates pass through
        // unscaled.
        cinitclone();
    }

    public static void cinitclone() {
        scale = 1;
    }

    public static void clears() {
        scale = 0;
    }
}
