package app.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps a Graphics and multiplies logical coordinates and sizes by the shared scale before
 * drawing. For example, at scale 2, fillRect(3, 4, 10, 5) fills device pixels (6, 8) with size
 * 20x10.
 */
public final class ScaledGraphics {

	public Graphics graphics;
	/**
	 * This value is shared by every instance. After clears() sets it to 0, the dividing getters
	 * throw ArithmeticException.
	 */
	public static int scale;

	public ScaledGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	public final void drawImage(Image image, int x, int y, int anchor) {
		x *= scale;
		y *= scale;
		this.graphics.drawImage(image, x, y, anchor);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		x1 *= scale;
		y1 *= scale;
		x2 *= scale;
		y2 *= scale;
		this.graphics.drawLine(x1, y1, x2, y2);
	}

	public final void drawRect(int x, int y, int width, int height) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		this.graphics.drawRect(x, y, width, height);
	}

	public final void drawRegion(Image image, int xSrc, int ySrc, int width, int height, int transf, int xDest, int yDest,
			int anchor) {
		xDest *= scale;
		yDest *= scale;
		// The source rectangle is scaled too, so the image must already be stored at the same
		// scale factor.
		xSrc *= scale;
		ySrc *= scale;
		width *= scale;
		height *= scale;
		this.graphics.drawRegion(image, xSrc, ySrc, width, height, transf, xDest, yDest, anchor);
	}

	public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		arcWidth *= scale;
		arcHeight *= scale;
		this.graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final void fillRect(int x, int y, int width, int height) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		this.graphics.fillRect(x, y, width, height);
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

	/**
	 * Integer division truncates. A device translation of 7 at scale 2 reads back as 3.
	 */
	public final int getOriginX() {
		return this.graphics.getTranslateX() / scale;
	}

	public final int getOriginY() {
		return this.graphics.getTranslateY() / scale;
	}

	public final void setClip(int x, int y, int width, int height) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		this.graphics.setClip(x, y, width, height);
	}

	/**
	 * Colours pass through unchanged; only geometry is scaled.
	 */
	public final void setColor(int rgb) {
		this.graphics.setColor(rgb);
	}

	public final void translate(int x, int y) {
		x *= scale;
		y *= scale;
		this.graphics.translate(x, y);
	}

	public static int getImageWidth(Image image) {
		return image.getWidth() / scale;
	}

	public static int getImageHeight(Image image) {
		return image.getHeight() / scale;
	}

	public final void drawArc(int x, int y, int width, int height) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		// Always draws the full outline, from 0 to 360 degrees.
		this.graphics.drawArc(x, y, width, height, 0, 360);
	}

	public ScaledGraphics() {
	}

	static {
		Static.regClass(36);
		// Starts at 1 so drawing is unscaled until something else sets the factor.
		cinitclone();
	}

	public static void cinitclone() {
		scale = 1;
	}

	public static void clears() {
		scale = 0;
	}
}
