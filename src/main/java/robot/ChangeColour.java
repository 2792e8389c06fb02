package robot;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Colours a part of an image with the specified colour.
 * 
 */
class ChangeColour extends RGBImageFilter {

	/**
	 * Target colour for the pure-blue pixels that filterRGB recolours.
	 */
	Color newColour;

	/**
	 * Construct change colour filter, which is used by the Robot class to
	 * colour images of itself. The Robot images are created in a program
	 * particularly to enable them to be recoloured. It is possible to change
	 * colour of any coloured object
	 *
	 * @param colour This is the colour that the image will be transformed to.
	 */
	public ChangeColour(Color colour) {
		newColour = colour;

		// The filter's operation does not depend on the
		// pixel's location, so IndexColorModels can be
		// filtered directly.
		canFilterIndexColorModel = true;
	}

	@Override
	public int filterRGB(int x, int y, int rgb) {
		// Unpacks the 8-bit channels of the packed ARGB pixel; alpha is ignored. For example,
		// 0xFF1E00C8 gives r=30, g=0, b=200.
		int r = (rgb >> 16) & 0xff;
		int g = (rgb >> 8) & 0xff;
		int b = rgb & 0xff;

		// Only pixels with no red, no green and blue above 200 are recoloured, so shaded or mixed
		// pixels keep their original colour.
		if ((b > 200) && (g == 0) && (r == 0)) {
			// Change all strong blue pixels to new colour.
			return newColour.getRGB();
		} else if (newColour == Color.yellow && rgb == Color.yellow.getRGB()) {// don't
																				// change
																				// yellow...unless
																				// instructed
																				// to
																				// change
																				// to
																				// yellow....
																				// then
																				// change
																				// back
																				// to
																				// blue
																				// instead
			return Color.blue.getRGB();
		} else {
			// leave unmodified
			return rgb;
		}
	}
}
