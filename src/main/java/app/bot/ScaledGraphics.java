/*
 * Lets callers draw in unscaled units on a wrapped MIDP Graphics, which receives device pixels.
 * Drawing methods scale their arguments before forwarding them. getOffsetX, getOffsetY and the
 * image-size helpers divide by scale to convert device values back. The static initializer sets
 * scale to 1 when the class loads, and clears sets it to 0.
 */
package app.bot;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Wraps a Graphics and multiplies every coordinate and size by scale.
public final class ScaledGraphics {
	public Graphics graphics;
	/**
	 * Shared by every instance and the static image-size helpers, so a change affects all wrappers
	 * at once.
	 */
	public static int scale;

	static {
		// Runs when the class loads, so scale holds 1 before any drawing or size call reads it.
		Static.regClass(36);
		cinitclone();
	}

	public ScaledGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	/**
	 * Leaves graphics null; it must be assigned before any instance method is used.
	 */
	public ScaledGraphics() {
	}

	public final void drawImage(Image img, int x, int y, int anchor) {
		x *= scale;
		y *= scale;
		this.graphics.drawImage(img, x, y, anchor);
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

	public final void drawRegion(Image img, int x_src, int y_src, int width, int height, int transform, int x_dest,
			int y_dest, int anchor) {
		// The source coordinates and region size are scaled too, not just the destination, so the
		// region is read from the image in scaled pixels. transform and anchor pass through
		// unchanged.
		x_dest *= scale;
		y_dest *= scale;
		x_src *= scale;
		y_src *= scale;
		width *= scale;
		height *= scale;
		this.graphics.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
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

	public final int getOffsetX() {
		// Integer division: with scale 2 and a translation of 5, this returns 2.
		return (this.graphics.getTranslateX() / scale);
	}

	public final int getOffsetY() {
		return (this.graphics.getTranslateY() / scale);
	}

	public final void setClip(int x, int y, int width, int height) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		this.graphics.setClip(x, y, width, height);
	}

	public final void setColor(int c) {
		// A colour is not a coordinate, so it passes through unscaled.
		this.graphics.setColor(c);
	}

	public final void translate(int x, int y) {
		x *= scale;
		y *= scale;
		this.graphics.translate(x, y);
	}

	public static int getImageWidth(Image texture) {
		int width = texture.getWidth();
		// Converts the image's pixel width to caller units; for example, 64 pixels at scale 2
		// gives 32.
		width /= scale;
		return width;
	}

	public static int getImageHeight(Image texture) {
		int height = texture.getHeight();
		height /= scale;
		return height;
	}

	public final void drawArc(int x, int y, int width, int height) {
		x *= scale;
		y *= scale;
		width *= scale;
		height *= scale;
		// Always draws a full 360-degree arc starting at angle 0, giving an ellipse outline inside
		// the scaled box.
		this.graphics.drawArc(x, y, width, height, 0, 360);
	}

	public static void cinitclone() {
		scale = 1;
	}

	public static void clears() {
		scale = 0;
	}

}
