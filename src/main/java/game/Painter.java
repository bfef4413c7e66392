/*
 * Draws through a wrapped MIDP Graphics and scales geometry by the shared static scale before
 * delegating. Translation offsets and image sizes are divided by that scale, so callers read them
 * back in logical units. Class loading sets scale to 1, so drawing starts at native size.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps a Graphics object and multiplies all coordinates and sizes by a global scale factor.
 */
public final class Painter {
  static {
    // Runs once, when the class is loaded, before initScale.
    Static.regClass(36);

    initScale();
  }

  public Graphics graphics;
  /**
   * Shared by every Painter and read on each call, so changing it affects all instances at once.
   */
  public static int scale;

  public Painter(Graphics graphics) {
    this.graphics = graphics;
  }

  public final void drawImage(Image image, int x, int y, int anchor) {
    // Only the position is scaled; the image itself is drawn at its stored pixel size.
    x *= scale;
    y *= scale;
    this.graphics.drawImage(image, x, y, anchor);
  }

  public final void setColor(int color) {
    this.graphics.setColor(color);
  }

  public final int getTranslateX() {
    // Integer division truncates: an underlying offset of 7 at scale 2 reads back as 3.
    return this.graphics.getTranslateX() / scale;
  }

  public final int getTranslateY() {
    return this.graphics.getTranslateY() / scale;
  }

  public final void translate(int x, int y) {
    x *= scale;
    y *= scale;
    this.graphics.translate(x, y);
  }

  public final void fillRect(int x, int y, int width, int height) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    this.graphics.fillRect(x, y, width, height);
  }

  public final void drawRect(int x, int y, int width, int height) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    this.graphics.drawRect(x, y, width, height);
  }

  public final void drawArc(int x, int y, int width, int height) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    // Always draws the full 0 to 360 degree arc, so it outlines the ellipse inside the given box.
    this.graphics.drawArc(x, y, width, height, 0, 360);
  }

  public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    arcWidth *= scale;
    arcHeight *= scale;
    this.graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
  {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    arcWidth *= scale;
    arcHeight *= scale;
    this.graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public final void setClip(int x, int y, int width, int height) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    this.graphics.setClip(x, y, width, height);
  }

  public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor)
  {
    // The source rectangle is scaled too, so the image must already be stored at the scaled size.
    // At scale 2, a region at (4,4) of size 8x8 reads pixels at (8,8) of size 16x16. transform and
    // anchor pass through unchanged.
    srcX *= scale;
    srcY *= scale;
    width *= scale;
    height *= scale;
    x *= scale;
    y *= scale;
    this.graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
  }

  public final void drawLine(int x1, int y1, int x2, int y2) {
    x1 *= scale;
    y1 *= scale;
    x2 *= scale;
    y2 *= scale;
    this.graphics.drawLine(x1, y1, x2, y2);
  }

  public static void initScale()
  {
    scale = 1;
  }

  public static void clearScale() {
    // With scale 0, every drawing call collapses its geometry to 0. The translate and image-size
    // getters then divide by zero and throw ArithmeticException.
    scale = 0;
  }

  public static int getImageWidth(Image image) {
    // A 100-pixel-wide image at scale 2 reports 50, which matches its size in the logical units
    // used by the drawing methods.
    return image.getWidth() / scale;
  }

  public static int getImageHeight(Image image) {
    return image.getHeight() / scale;
  }

  /**
   * Leaves graphics null; it must be assigned before any drawing method is called.
   */
  public Painter() {}
}
