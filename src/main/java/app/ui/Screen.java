/*
 * Declares the callbacks a screen implements: paint draws with a raw Graphics, update advances
 * state, and the key and pointer handlers receive key codes and coordinates.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {
     protected abstract void paint(Graphics g);
     protected abstract void update();
     protected abstract void onKeyPressed(int code);
     protected abstract void onKeyReleased(int code);
     protected abstract void onPointerPressed(int x, int y);
     protected abstract void onPointerDragged(int x, int y);
     protected abstract void onPointerReleased(int x, int y);
}
