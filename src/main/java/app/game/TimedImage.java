/*
 * Pairs a MIDP Image with a long createdAt value and has no methods.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class TimedImage {
    public Image image;
    public long createdAt;
}
