/*
 * Wraps an MIDP Graphics so callers draw in logical coordinates, which are multiplied by the
 * shared static scale before drawing and divided by it when reading back the translation or an
 * image size. The static initializer sets scale to 1 through cinitclone, and clears sets it to 0,
 * so reads that divide require a nonzero scale.
 */
package bot.quest;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
	/**
	 * Left null by the no-argument constructor, so it must be assigned before any draw call.
	 */
	public Graphics graphics;

	// Factor between logical coordinates and device pixels
	public static int scale;

	static {
		Static.regClass(36);
		cinitclone();
	}

	public ScaledGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	public final void drawImage(Image image, int x, int y, int anchor) {
		this.graphics.drawImage(image, x * scale, y * scale, anchor);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		this.graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
	}

	public final void drawRect(int x, int y, int width, int height) {
		this.graphics.drawRect(x * scale, y * scale, width * scale, height * scale);
	}

	public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		// The source region is scaled too, so images are expected at device size, while transform
		// and anchor pass through unchanged.
		this.graphics.drawRegion(image, srcX * scale, srcY * scale, width * scale, height * scale, transform, x * scale, y * scale, anchor);
	}

	public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		this.graphics.drawRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale, arcHeight * scale);
	}

	public final void fillRect(int x, int y, int width, int height) {
		this.graphics.fillRect(x * scale, y * scale, width * scale, height * scale);
	}

	public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		this.graphics.fillRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale, arcHeight * scale);
	}

	public final int getOffsetX() {
		// Integer division truncates: a device translation of 5 with scale 2 reads back as 2.
		return this.graphics.getTranslateX() / scale;
	}

	public final int getOffsetY() {
		return this.graphics.getTranslateY() / scale;
	}

	public final void setClip(int x, int y, int width, int height) {
		this.graphics.setClip(x * scale, y * scale, width * scale, height * scale);
	}

	public final void setColor(int color) {
		// Colors are not coordinates, so no scaling applies.
		this.graphics.setColor(color);
	}

	public final void translate(int x, int y) {
		this.graphics.translate(x * scale, y * scale);
	}

	public static int getImageWidth(Image image) {
		return image.getWidth() / scale;
	}

	public static int getImageHeight(Image image) {
		return image.getHeight() / scale;
	}

	public ScaledGraphics() {
	}

	// Draws a full ellipse outline
	public final void drawArc(int x, int y, int width, int height) {
		// Sweeps 0 to 360 degrees, giving a closed outline inside the scaled bounding box.
		this.graphics.drawArc(x * scale, y * scale, width * scale, height * scale, 0, 360);
	}

	public static void cinitclone() {
		scale = 1;
	}

	public static void clears() {
		scale = 0;
	}
}
