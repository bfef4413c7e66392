/*
 * Abstract contract for a screen: painting onto an LCDUI Graphics, an update hook, and handlers
 * for key codes and for pointer press, drag and release coordinates.
 */
package app.view;

import javax.microedition.lcdui.Graphics;

public abstract class AbstractTouchScreen {
    protected abstract void paint(Graphics uGraphic);

    protected abstract void update();

    protected abstract void onKeyPressed(int uKey);

    protected abstract void onKeyReleased(int uKey);

    protected abstract void onPointerPressed(int uX, int uY);

    protected abstract void onPointerDragged(int uX, int uY);

    protected abstract void onPointerReleased(int uX, int uY);


}
