/*
 * Pairs an Image with a long start time; the class itself never reads or changes either field.
 */
package app.core;

import javax.microedition.lcdui.Image;

public final class TimedImage  {
	
	public Image image;

	public long startTime;
}
