package robot;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Each Item (such as Piece, Coin) will belong to one of the shape types <br>
 * defined in this class (circle, square or triangle) as well as having a <br>
 * colour. To add new types of Item, you will need to add a new type <br>
 * information variable such as public final static int TRIANGLE=3; and <br>
 * change the constructor and draw method.
 * 
 */
public class Item implements Comparable {

	final Font smallFont = new Font("Arial", Font.BOLD, 13);
	final Font largeFont = new Font("Arial", Font.BOLD, 25);
	public final static int CIRCLE = 1; // Circle shape
	public final static int SQUARE = 2; // Square shape
	public final static int TRIANGLE = 3; // Triangular shape
	/**
	 * LETTER is rejected by the (int, Color) constructor, so letter items can only be made through
	 * the char constructors.
	 */
	final static int LETTER = 4; // Letter drawn as text

	int type; // 1=circle, 2=square, 3=triangle etc
	Color colour; // Is used for the item or the letter
	char letter; // Used only with Type==LETTER

	/**
	 * Create a new Item object that your robot can pick up.
	 *
	 * @param type Type of item. Use only integers 1 to 3 as defined in this
	 * class as final constants
	 * @param colour Colour of item
	 */
	public Item(int type, Color colour) {
		// Only CIRCLE, SQUARE and TRIANGLE are accepted; any other value, LETTER included, throws.
		if (type < CIRCLE || type > TRIANGLE) {
			throw new IllegalArgumentException("Invalid type of Item");
		}

		this.type = type;
		this.colour = colour;
		this.letter = 'X'; // Default unused letter, use a char constructor
							// to set
	}

	/**
	 * Create a new Item that your robot can pick up. This version consists of a
	 * character drawn in black.
	 *
	 * @param ch This is the letter that will be drawn
	 */
	public Item(char ch) {
		this(ch, Color.black);
	}

	/**
	 * Create a new Item object that your robot can pick up. This version
	 * consists of a character drawn in the given colour.
	 *
	 * @param ch This is the letter that will be drawn
	 * @param colour Colour of the item
	 */
	public Item(char ch, Color colour) {
		this.type = Item.LETTER;
		this.colour = colour;
		this.letter = ch;
	}

	/**
	 * Return an integer less than 0 if this Item comes before the specified
	 * object o in an ordering, 0 if they are equivalent, or an integer greater
	 * than 0 if this Item comes after o in an ordering.
	 * 
	 * When both items are letters they are ordered by their letter, otherwise
	 * they are ordered by their type.
	 *
	 * @return the result of comparison
	 *
	 * @param o an Item to compare this Item with
	 */
	@Override
	public int compareTo(Object o) {
		// Throws ClassCastException if o is not an Item.
		Item I = (Item) o;
		if (this.type == Item.LETTER && I.type == Item.LETTER) {
			// Letters compare by char code, so 'A' against 'C' gives -2 and lower case sorts after
			// upper case. In any other pairing the types are compared, so shapes (1 to 3) always
			// come before letters (4).
			return this.letter - I.letter;
		} else {
			return this.type - I.type;
		}
	}

	/**
	 * Paint an item on a graphics area at the specified position with the
	 * specified size. If letters are used, then they are positioned so that
	 * they appear centrally within the square.
	 *
	 * @param g This is graphics area to paint the item on
	 * @param position This is position of the paint
	 * @param pieceSize This is the size to paint the item
	 */
	void draw(Graphics g, Point position, int pieceSize) {
		// Only the colour is saved and restored; the font set for letters stays on g afterwards.
		Color currentColour = g.getColor();
		g.setColor(colour);
		int offset = 10; // Number of pixels to offset item from grid

		// With a 40-pixel cell a shape is 20x20 at offset 10; with a 20-pixel cell it is 12x12 at
		// offset 4.
		if (pieceSize <= 20) {
			offset = 4;
		} else {
			offset = 10;
		}

		switch (type) {
		case CIRCLE: // Circular piece

			g.fillOval(position.x + offset, position.y + offset, pieceSize
					- offset * 2, pieceSize - offset * 2);
			break;
		case SQUARE: // Square piece

			g.fill3DRect(position.x + offset, position.y + offset, pieceSize
					- offset * 2, pieceSize - offset * 2, true);
			break;
		case TRIANGLE: // Triangular piece
			// Apex at the top centre, base along the bottom, both inset by offset.
			int x[] = { position.x + pieceSize / 2, position.x + offset,
					position.x + pieceSize - offset };
			int y[] = { position.y + offset, position.y + pieceSize - offset,
					position.y + pieceSize - offset };
			g.fillPolygon(x, y, 3);
			break;
		case LETTER: // Letter piece
			// Baselines are tuned for 40- and 20-pixel cells; any other size uses the small font
			// at 11,21.
			if (pieceSize == 40) {
				g.setFont(largeFont);
				g.drawString(String.valueOf(letter), position.x + 12, position.y + 28);
			} else if (pieceSize == 20) {
				g.setFont(smallFont);
				g.drawString(String.valueOf(letter), position.x + 6, position.y + 15);
			} else {
				g.setFont(smallFont);
				g.drawString(String.valueOf(letter), position.x + 11, position.y + 21);
			}
			break;
		}

		g.setColor(currentColour);
	}
}
