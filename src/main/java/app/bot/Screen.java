/*
 * Declares the callbacks a screen implements: painting onto a Graphics, a per-frame update, and
 * key and pointer press, drag and release handlers.
 */
package app.bot;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {
	protected abstract void paint(Graphics g);

	protected abstract void update();

	protected abstract void onKeyPressed(int keyCode);

	protected abstract void onKeyReleased(int keyCode);

	protected abstract void onPointerPressed(int x, int y);

	protected abstract void onPointerDragged(int x, int y);
	
	protected abstract void onPointerReleased(int x, int y);

}
