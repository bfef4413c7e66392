/*
 * Holds an Image together with a long timestamp, both public.
 */
package bot.quest;

import javax.microedition.lcdui.Image;

public final class CachedImage {
	public long timestamp;
	public Image image;
}
