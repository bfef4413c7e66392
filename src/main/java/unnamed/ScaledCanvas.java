/*
 * Wraps a Graphics so callers draw in logical units. Each drawing, clipping and translate call
 * multiplies its coordinates and sizes by the shared static scale, while getTranslateX,
 * getTranslateY and the image-size helpers divide by it to report logical values. Colour passes
 * through unchanged. The static initializer sets scale to 1, and cinitclone and clears set it to 1
 * or 0 for every instance at once.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledCanvas {
	
	public Graphics graphics;
	
	/**
	 * Static, so one value governs every ScaledCanvas.
	 */
	public static int scale;
	
	static {
		Static.regClass(36);
		cinitclone();
	}
	
	public ScaledCanvas(Graphics graphics) {
		this.graphics = graphics;
	}
	
	public final void drawImage(Image image, int x, int y, int anchor) {
		// Example with scale 2: position (10, 5) is drawn at (20, 10); the image itself is not
		// resized.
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
	
	/**
	 * The source rectangle is scaled as well, so the image's pixels are taken as device-sized,
	 * matching getImageWidth and getImageHeight, which divide by scale.
	 */
	public final void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
		y_dest *= scale;
		x_dest *= scale;
		x_src *= scale;
		y_src *= scale;
		width *= scale;
		height *= scale;
		this.graphics.drawRegion(src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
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
	
	public final int getTranslateX() {
		// Integer division: a device offset of 21 with scale 2 reports 10.
		return this.graphics.getTranslateX() / scale;
	}
	
	public final int getTranslateY() {
		return this.graphics.getTranslateY() / scale;
	}
	
	public final void setClip(int x, int y, int width, int height) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		this.graphics.setClip(x, y, width, height);
	}
	
	public final void setColor(int color) {
		// Colour has no geometry, so it is passed on unscaled.
		this.graphics.setColor(color);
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
	
	/** Draws the outline of a full ellipse inside the given bounds. */
	public final void drawArc(int x, int y, int width, int height) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		this.graphics.drawArc(x, y, width, height, 0, 360);
	}
	
	public ScaledCanvas() {
		
	}
	
	/** Restores the default scale of 1. */
	public static void cinitclone() {
		scale = 1;
	}
	
	public static void clears() {
		// With scale 0 every scaled coordinate and size becomes 0 until cinitclone sets 1 again.
		scale = 0;
	}
}
