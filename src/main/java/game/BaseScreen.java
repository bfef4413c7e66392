/*
 * Abstract screen contract: subclasses draw in paint, advance state in update, and react to key
 * presses and releases and to pointer press, drag and release.
 */
package game;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen
{
  protected abstract void paint(Graphics g);
  
  protected abstract void update();
  
  protected abstract void keyPressed(int keyCode);
  
  protected abstract void keyReleased(int keyCode);
  
  protected abstract void pointerPressed(int x, int y);
  
  protected abstract void pointerDragged(int x, int y);
  
  protected abstract void pointerReleased(int x, int y);
}
