/*
 * Pairs a loaded Image with a long timestamp, with no logic.
 */
package game;

import javax.microedition.lcdui.Image;

/**
 * No code here sets or reads either field.
 */
public final class CachedImage {

	public Image image;
	
	public long timestamp;
}
