/*
 * Abstract screen contract: draw with MIDP Graphics, advance per update, and react to key codes
 * and pointer coordinates.
 */
package bot.quest;

import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {
   protected abstract void paint(Graphics g);

   protected abstract void update();

   protected abstract void onKeyPressed(int keyCode);

   protected abstract void onKeyReleased(int keyCode);

   protected abstract void onPointerPressed(int x, int y);

   protected abstract void onPointerDragged(int x, int y);

   protected abstract void onPointerReleased(int x, int y);
}
