/*
 * Pairs an lcdui Image with a long timestamp in two public fields, with no behaviour.
 */
package app.bot;

import javax.microedition.lcdui.Image;

public final class TimedImage {
    public Image image;
    public long timestamp;
}
