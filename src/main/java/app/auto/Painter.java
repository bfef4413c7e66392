package app.auto;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps a Graphics and multiplies every position and size by scale before drawing, so callers work
 * in unscaled units. With scale 2, fillRect(3, 4, 10, 5) fills 20 by 10 pixels at (6, 8).
 */
public final class Painter {
    public Graphics graphics;
    public static int scale; // Factor applied to coordinates and sizes
    
    static {
        Static.regClass(36);  // Register this class
        cinitclone();  // Initialize scaling after registration
    }
    
    public Painter(Graphics graphics) {
        this.graphics = graphics;
    }
    
    /**
     * Leaves graphics null, so every drawing call throws NullPointerException until the field is
     * assigned.
     */
    public Painter() {
    }
    
        // Draws an image at the given location with scaling
    public final void drawImage(Image image, int x, int y, int anchor) {
        x *= scale;
        y *= scale;
        graphics.drawImage(image, x, y, anchor);
    }
    
        // Draws a line between two points with scaling
    public final void drawLine(int x1, int y1, int x2, int y2) {
        x1 *= scale;
        y1 *= scale;
        x2 *= scale;
        y2 *= scale;
        graphics.drawLine(x1, y1, x2, y2);
    }
    
        // Draws a rectangle with scaling
    public final void drawRect(int x, int y, int width, int height) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.drawRect(x, y, width, height);
    }
    
        // Draws a region from an image with scaling
    public final void drawRegion(Image image, int sourceX, int sourceY, int width, int height, int transform, int destX, int destY, int anchor) {
        destX *= scale;
        destY *= scale;
        // Source coordinates are multiplied as well, so they index the image at its drawn size,
        // not its unscaled size.
        sourceX *= scale;
        sourceY *= scale;
        width *= scale;
        height *= scale;
        graphics.drawRegion(image, sourceX, sourceY, width, height, transform, destX, destY, anchor);
    }
    
        // Draws a rounded rectangle with scaling
    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;
        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }
    
        // Fills a rectangle with scaling
    public final void fillRect(int x, int y, int width, int height) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.fillRect(x, y, width, height);
    }
    
        // Fills a rounded rectangle with scaling
    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }
    
        // Gets the current translation in x direction, adjusted for scaling
    public final int getOffsetX() {
        // Integer division truncates, so a translation of 7 with scale 2 reads back as 3. After
        // clears() sets scale to 0, this throws ArithmeticException.
        return graphics.getTranslateX() / scale;
    }
    
        // Gets the current translation in y direction, adjusted for scaling
    public final int getOffsetY() {
        return graphics.getTranslateY() / scale;
    }
    
        // Sets the clipping region with scaling
    public final void setClip(int x, int y, int width, int height) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.setClip(x, y, width, height);
    }
    
        // Sets the color for drawing operations
    public final void setColor(int color) {
        // Colors are passed through unscaled.
        graphics.setColor(color);
    }
    
        // Translates the origin of the graphics context by the given amounts, adjusted for scaling
    public final void translate(int x, int y) {
        x *= scale;
        y *= scale;
        graphics.translate(x, y);
    }
    
        // Returns the width of the image, adjusted for scaling
    public static int getImageWidth(Image image) {
        // Truncates like the offset getters, so a 45-pixel image with scale 2 reports 22.
        return image.getWidth() / scale;
    }
    
        // Returns the height of the image, adjusted for scaling
    public static int getImageHeight(Image image) {
        return image.getHeight() / scale;
    }
    
        // Draws a full 360-degree arc (ellipse outline) with scaling
    public final void drawArc(int x, int y, int width, int height) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.drawArc(x, y, width, height, 0, 360);
    }
    
        // Sets the scaling factor to 1
    public static void cinitclone() {
        scale = 1;
    }
    
        // Clears the scaling factor to 0
    public static void clears() {
        // With scale 0 every drawing call collapses to the origin with zero size, and every getter
        // that divides by scale throws.
        scale = 0;
    }
}
