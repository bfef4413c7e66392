/*
 * Declares the hooks each screen must supply, covering painting, being entered, key press and
 * release, and pointer press, drag and release with coordinates.
 */
package app.render;

import javax.microedition.lcdui.Graphics;

public abstract class AbstractScreen {

    protected abstract void paint(Graphics graphics);

    protected abstract void onEnter();

    protected abstract void onKeyReleased(int keyCode);

    protected abstract void onKeyPressed(int keyCode);

    protected abstract void onPointerPressed(int px, int py);

    protected abstract void onPointerDragged(int px, int py);

    protected abstract void onPointerReleased(int px, int py);

}
