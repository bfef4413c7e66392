/*
 * Wraps an LCDUI Graphics so callers can draw in logical units. Drawing, clip and translate calls
 * multiply their positions and sizes by the shared static scale before forwarding them to the
 * wrapped Graphics. getOffsetX/Y and the image size helpers divide by the scale to convert back.
 * The static block registers the class and sets the scale to 1 when the class loads.
 */
package app.view;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps a Graphics and multiplies all coordinates and sizes by the scale factor.
 */
public final class ScaledGraphics {
    public Graphics graphics;

    /**
     * Shared by every instance. After clearScale sets it to 0, the draw calls collapse every
     * position and size to 0, and the divide-based getters throw ArithmeticException.
     */
    public static int scale;

    public ScaledGraphics(Graphics uGraphics) {
        graphics = uGraphics;

    }

    /**
     * Leaves graphics null, so the field must be assigned before any instance method is called.
     */
    public ScaledGraphics() {}

    public final void drawImage(Image uImage, int uX, int uY, int uAnchor) {
        uX *= scale;
        uY *= scale;
        graphics.drawImage(uImage, uX, uY, uAnchor);
    }

    public final void drawLine(int uX1, int uY1, int uX2, int uY2) {
        uX1 *= scale;
        uY1 *= scale;
        uX2 *= scale;
        uY2 *= scale;
        graphics.drawLine(uX1, uY1, uX2, uY2);
    }

    public final void drawRect(int uX, int uY, int uWidth, int uHeight) {
        uX *= scale;
        uY *= scale;
        uWidth *= scale;
        uHeight *= scale;
        graphics.drawRect(uX, uY, uWidth, uHeight);
    }

    /**
     * The source rectangle is scaled as well as the destination point, so the region is read from
     * the image in device pixels. At scale 2, a source at (3,4) of size 5x6 becomes (6,8) of size
     * 10x12. The transform and anchor pass through unchanged.
     */
    public final void drawRegion(Image uImage, int uSrcX, int uSrcY,
            int uWidth, int uHeight, int uRotate, int uDestX, int uDestY,
            int uAnchor) {
        uDestX *= scale;
        uDestY *= scale;
        uSrcX *= scale;
        uSrcY *= scale;
        uWidth *= scale;
        uHeight *= scale;
        graphics.drawRegion(uImage, uSrcX, uSrcY, uWidth, uHeight, uRotate, uDestX, uDestY, uAnchor);
    }

    public final void drawRoundRect(int uX, int uY, int uWidth, int uHeight, int uArcWidth, int uArcHeight) {
        uX *= scale;
        uY *= scale;
        uWidth *= scale;
        uHeight *= scale;
        uArcWidth *= scale;
        uArcHeight *= scale;
        graphics.drawRoundRect(uX, uY, uWidth, uHeight, uArcWidth, uArcHeight);
    }

    public final void fillRect(int uX, int uY, int uWidth, int uHeight) {
        uX *= scale;
        uY *= scale;
        uWidth *= scale;
        uHeight *= scale;
        graphics.fillRect(uX, uY, uWidth, uHeight);
    }

    public final void fillRoundRect(int uX, int uY, int uWidth, int uHeight, int uArcWidth, int uArcHeight) {
        uX *= scale;
        uY *= scale;
        uWidth *= scale;
        uHeight *= scale;
        uArcWidth *= scale;
        uArcHeight *= scale;
        graphics.fillRoundRect(uX, uY, uWidth, uHeight, uArcWidth, uArcHeight);
    }

    public final int getOffsetX() {
        // Integer division truncates: a translate of 7 device pixels at scale 2 reports 3.
        return graphics.getTranslateX() / scale;
    }

    public final int getOffsetY() {
        return graphics.getTranslateY() / scale;
    }

    public final void setClip(int uX, int uY, int uWidth, int uHeight) {
        uX *= scale;
        uY *= scale;
        uWidth *= scale;
        uHeight *= scale;
        graphics.setClip(uX, uY, uWidth, uHeight);
    }

    public final void setColor(int uRGB) {
        // Colour is passed through without scaling.
        graphics.setColor(uRGB);
    }

    public final void translate(int uX, int uY) {
        uX *= scale;
        uY *= scale;
        graphics.translate(uX, uY);
    }

    public static int getImageWidth(Image uImage) {
        return uImage.getWidth() / scale;
    }

    public static int getImageHeight(Image uImage) {
        return uImage.getHeight() / scale;
    }

    /**
     * Always sweeps from 0 through 360 degrees, so the result is a full ellipse outline inside the
     * scaled box.
     */
    public final void drawArc(int uX, int uY, int uWidth, int uHeight) {
        uX *= scale;
        uY *= scale;
        uWidth *= scale;
        uHeight *= scale;
        graphics.drawArc(uX, uY, uWidth, uHeight, 0, 360);
    }

    public static void initScale() {
        scale = 1;
    }

    public static void clearScale() {
        scale = 0;
    }

    static {
        // Registers the class before initScale sets the default scale of 1.
        Static.regClass(36);
        initScale();
    }
}
