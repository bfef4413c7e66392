/*
 * Pairs an Image with a long lastUsed value and has no behavior of its own.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class ImageEntry {
  public Image image;
  public long lastUsed;
}
