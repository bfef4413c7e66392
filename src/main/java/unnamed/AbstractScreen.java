/*
 * Defines what a screen implements: painting with a Graphics, a per-frame update, and handlers for
 * key codes and for pointer press, drag and release positions.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

abstract public class AbstractScreen {
	protected abstract void paint(Graphics g);

	protected abstract void update();

	protected abstract void onKeyPressed(int keycode);

	protected abstract void onKeyReleased(int keycode);

	protected abstract void onPointerPressed(int x, int y);

	protected abstract void onPointerDragged(int x, int y);
	
	protected abstract void onPointerReleased(int x, int y);
}
