package app.auto;

import javax.microedition.lcdui.Graphics;

/**
 * Subclasses must implement all seven callbacks. paint receives a plain Graphics, not a Painter,
 * so any scaling is up to the subclass.
 */
public abstract class Widget {
    
    /**
     * This method is responsible for rendering the component using the provided graphics.
     */
    protected abstract void paint(Graphics graphics);
    
        // This method handles the logic that changes the component's state.
    protected abstract void update();
    
        // This method is triggered when a key is pressed.
    protected abstract void keyPressed(int keyCode);
    
        // This method is triggered when a key is released.
    protected abstract void keyReleased(int keyCode);
    
        // This method is triggered when the pointer (mouse or touch) is pressed down.
    protected abstract void pointerPressed(int x, int y);
    
        // This method is triggered when the pointer (mouse or touch) is dragged.
    protected abstract void pointerDragged(int x, int y);
    
        // This method is triggered when the pointer (mouse or touch) is released.
    protected abstract void pointerReleased(int x, int y);
}
