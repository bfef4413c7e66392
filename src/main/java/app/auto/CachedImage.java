/*
 * Holder pairing an image with a long timestamp; callers set both.
 */
package app.auto;

import javax.microedition.lcdui.Image;

public final class CachedImage{

    public Image icon;
    public long timestamp;
}
