package robot;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Inverts the colours of an image, which shows that a robot has crashed.
 * 
 */
class InvertImage extends RGBImageFilter {

	/**
	 * Construct invert image filter, which is used by the Robot class when it
	 * crashes.
	 *
	 * @param colour This is the colour of the robot; every pixel is inverted
	 * whatever its colour.
	 */
	public InvertImage(Color colour) {
		// The filter's operation does not depend on the
		// pixel's location, so IndexColorModels can be
		// filtered directly.
		canFilterIndexColorModel = true;
	}

	@Override
	public int filterRGB(int x, int y, int rgb) {
		// Keeps the alpha and inverts red, green and blue, so transparent pixels stay
		// transparent. For example, 0xFF1E00C8 gives 0xFFE1FF37.
		return (rgb & 0xff000000) | (~rgb & 0x00ffffff);
	}
}
