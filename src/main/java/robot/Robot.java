package robot;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class Robot provides the facility to create robots that are placed in the
 * World. This class contains a range of methods such as movement of a robot
 * and other activities, which belong to a robot.
 * 
 */
public class Robot {
	/**
	 * Pixels per animation frame. A move ends only when the pixel position lands exactly on the
	 * new cell, so PIECE_SIZE must be a multiple of STEP: 40 with STEP 10 takes four frames, with
	 * STEP 5 eight.
	 */
	int STEP; // Number of pixels in a step

	static final int MARKER = 4; // Constant for Markers

	/**
	 * Index order matches the strip loaded by loadImages and getImage, and MARKER is index 4.
	 */
	Image images[]; // Robot images: EAST SOUTH WEST NORTH MARKER
	World currentWorld; // World this Robot is added to
	Point position; // Current position in World
	Point lastPosition; // Previous Position in World
	Point pixelPosition; // Current position in World - in pixels

	String name; // Name of Robot
	Color colour; // Colour of Robot
	/**
	 * Once true, queries return false and actions do nothing.
	 */
	boolean disabled; // True if robot has crashed

	/**
	 * Holds Item objects; the last element is the one dropped by dropLastItem and checked by
	 * isLastItem.
	 */
	ArrayList inventory; // An inventory of items which we can grab,
							// add to, remove from, sort

	// This field is false by default. It is set to true in a subclass
	// (such as Drone) that runs on its own Thread, so that the whole
	// panel is repainted instead of only the area around the robot.
	protected boolean threadRobot = false;

	Direction direction; // Current Direction
	/**
	 * The same value is written into Section.robotNo of every cell this robot occupies.
	 */
	int robotNo; // Number of this Robot in the world's array
	int moveCount; // Number of moves this Robot has made

	/**
	 * Create a default Robot object, with default colour blue and a default
	 * name of Robot.
	 * 
	 */
	public Robot() {
		this("Robot", Color.blue);
	}

	/**
	 * Create a new blue Robot with the given name.
	 *
	 * @param theName This is name of Robot.
	 */
	public Robot(String theName) {
		this(theName, Color.blue);
	}

	/**
	 * Create a new Robot.
	 *
	 * @param theName This is name of Robot.
	 * @param c This is colour of robot.
	 */
	public Robot(String theName, Color c) {
		name = theName;
		colour = c;
		moveCount = 0;
		disabled = false;
		STEP = 5;
		inventory = new ArrayList();
	}

	/**
	 * Move 5 pixels per animation step.
	 */
	public void takeSmallSteps() {
		STEP = 5;
	}

	/**
	 * Move 10 pixels per animation step.
	 */
	public void takeBigSteps() {
		STEP = 10;
	}

	/**
	 * Move 20 pixels per animation step.
	 */
	public void takeReallyBigSteps() {
		STEP = 20;
	}

	/**
	 * Method used by the world panel status panel to display number of items for this robot.
	 * 
	 * @return Number of items held by robot
	 */
	public int getNoOfItems() {
		return inventory.size();
	}

	/**
	 * Method used by the world panel. Not used by user programs.
	 * 
	 * @return Position of Robot
	 */
	Point getPosition() // Get position of this Robot
	{
		return position;
	}

	/**
	 * Method used by the world panel. Not used by user programs.
	 * 
	 * @return Direction of Robot
	 */
	Direction getDirection() // Get current direction of this Robot
	{
		return direction;
	}

	/**
	 * Method used by the world panel. Not used by user programs.
	 * 
	 * @return Colour of Robot
	 */
	Color getColour() // Get colour of this Robot
	{
		return colour;
	}

	// Direction methods & orientation-----------------------------------------------

	/**
	 * Method used by user programs to check the Robot's direction.
	 * 
	 * @return True if Robot is facing this direction
	 */
	public boolean isFacing(Direction d) {
		if (direction == d) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * ########################## Robots and Colours #########################
	 * The colours we can use with this Robot class are made available
	 * from the Java standard class Color. A colour is simply an object created
	 * with the Color class. Common colours that you will use include
	 * 
	 * Color.black, Color.white and Color.darkGray.
	 * 
	 * #######################################################################
	 */

	/**
	 * Checks whether the Robot is facing south.
	 * 
	 * @return True if Robot is facing south
	 */
	public boolean isFacingSouth() {
		if (direction == Direction.SOUTH) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFacingNorth() {
		if (direction == Direction.NORTH) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFacingEast() {
		if (direction == Direction.EAST) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFacingWest() {
		if (direction == Direction.WEST) {
			return true;
		} else {
			return false;
		}
	}

	/*--------------------------------- Position -----------------------------*/

	/**
	 * Use this method to check if you have reached the exit gate of the maze.
	 * 
	 * @return True if the Robot is at the exit gate
	 */
	public boolean isExitHere() {
		if (disabled == false) {
			// position and currentWorld are set by addRobotToWorld, so this needs the robot to be
			// placed first.
			if (currentWorld.layout[position.x][position.y].background == World.EXIT) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isGoalHere() {
		if (disabled == false) {
			if (currentWorld.layout[position.x][position.y].background == World.GOAL) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
/*----------------------------------- Markers -----------------------------*
 * A robot can drop a marker at its current location. A robot only recognises
 * its own markers, which are identified by the robot's marker image.*/

	public void dropMarker() {
		if (disabled == false) {
			// Stores this robot's own marker image; the marker checks match by reference, so
			// markers dropped by other robots are never reported.
			currentWorld.layout[position.x][position.y].markers.add(images[MARKER]);
		}
	}

	public boolean isMarkerHere() {
		if (disabled == false) {
			int y = position.y;
			int x = position.x;
			int count = 0;

			for (count = 0; count < currentWorld.layout[x][y].markers.size(); count++) {
				Image markerImage = (Image) currentWorld.layout[x][y].markers
						.get(count);
				if (markerImage == images[MARKER]) {
					return true;
				}
			}
			return false;

		} else {
			return false;
		}
	}


	public boolean isMarkerAhead() {
		if (disabled == false) {
			Point aheadPosition = lookAhead();
			int ay = aheadPosition.y;
			int ax = aheadPosition.x;
			// Return false when position out of array bounds
			if (ax < 0 || ay < 0 || ax >= currentWorld.noOfColumns || ay >= currentWorld.noOfRows) {
				return false;
			}

			int count = 0;
			for (count = 0; count < currentWorld.layout[ax][ay].markers.size(); count++) {
				Image markerImage = (Image) currentWorld.layout[ax][ay].markers
						.get(count);
				if (markerImage == images[MARKER]) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

/*----------------------------------------Looking Ahead -----------------------
 * The maze contains walls, and a grid slot may also be occupied by another Robot.
 *  We look ahead before moving into a particular grid slot.
 *  These methods will help you do that
 */
	
	public boolean isWallAhead() {
	Point aheadPosition = lookAhead();
	return isWallAhead(aheadPosition);
	}

	public boolean isWallAheadLeft() {
		Point aheadPosition = lookAheadLeft();
		return isWallAhead(aheadPosition);
	}

	public boolean isWallAheadRight() {
		Point aheadPosition = lookAheadRight();
		return isWallAhead(aheadPosition);
	}
	
	//return true if wall is ahead of position (the world's edge counts as a wall)
	boolean isWallAhead(Point aheadPosition) {
		if (disabled == false) {
			// Cells outside the grid count as walls, so move() crashes instead of stepping off the
			// board.
			if (aheadPosition.x < 0 || aheadPosition.y < 0
					|| aheadPosition.x >= currentWorld.noOfColumns
					|| aheadPosition.y >= currentWorld.noOfRows) {
				return true;
			}
			if (currentWorld.layout[aheadPosition.x][aheadPosition.y].background == World.WALL) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isRobotAhead() {
		if (disabled == false) {
			// Any robot counts, drones included. Unlike isWallAhead, a position outside the grid
			// counts as no robot.
			Point aheadPosition = lookAhead(); 
			// Return false when position out of array bounds
					if ((aheadPosition.x < 0) || (aheadPosition.x >= currentWorld.noOfColumns)) {
						return false;
					}
					if ((aheadPosition.y < 0) || (aheadPosition.y >= currentWorld.noOfRows)) {
						return false;
					}

					// -1 marks a cell with no robot.
					if (currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo == -1) {
						return false;
					} else {
						return true;
					}

		} else {
			return false;
		}

	}

	/**Returns true if the Robot which makes this call has the given Robot in front of it.*/
	public boolean isRobotAhead(Robot r) {
		if (disabled == false) {
			Point aheadPosition = lookAhead();

			if ((aheadPosition.x < 0) || (aheadPosition.x >= currentWorld.noOfColumns)) {
				return false;
			}
			if ((aheadPosition.y < 0) || (aheadPosition.y >= currentWorld.noOfRows)) {
				return false;
			}

			if (currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo == -1) {
				return false;
			}

			// Reference comparison: true only for that exact Robot object.
			if (currentWorld.robotsInWorld
					.get(currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo) == r) {
				return true;
			}
			return false;
		} else {
			return false;
		}

	}

	/**
	 * Returns true if the Robot which makes this call has a Robot of a given colour placed in front of it.<BR>
	 * Method always returns false for empty space and wall in front of the caller Robot, and when the caller is disabled.
	 * 
	 * @return True if a Robot of the given colour is ahead
	 */
	public boolean isRobotAhead(Color c) {
		if (disabled == false) {
			Point aheadPosition = lookAhead();

			if ((aheadPosition.x < 0)
					|| (aheadPosition.x >= currentWorld.noOfColumns)) {
				return false;
			}
			if ((aheadPosition.y < 0) || (aheadPosition.y >= currentWorld.noOfRows)) {
				return false;
			}

			if (currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo == -1) {
				return false;
			}

			// Color.equals compares the RGB and alpha values, so equal colours from different
			// instances match.
			if (((Robot) currentWorld.robotsInWorld
					.get(currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo))
					.getColour().equals(c)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}
	
	/*-------------- Drone ----------------
	 * Drones are robots of various colours that wander in the maze on their own
	 * threads. They have the same size and shape as Robots.--------------*/
	
	public boolean isDroneAhead() {
		Point aheadPosition = lookAhead();
		return isDroneAhead(aheadPosition);
	}


	
	public boolean isDroneAheadLeft() {
		Point aheadPosition = lookAheadLeft();
		return (isDroneAhead(aheadPosition));
	}

	public boolean isDroneAheadRight() {
		Point aheadPosition = lookAheadRight();
		return (isDroneAhead(aheadPosition));
	}

	
	public boolean isDroneAhead(Point aheadPosition) {
		if (disabled == false) {
			if ((aheadPosition.x < 0)
					|| (aheadPosition.x >= currentWorld.noOfColumns)) {
				return false;
			}
			if ((aheadPosition.y < 0) || (aheadPosition.y >= currentWorld.noOfRows)) {
				return false;
			}

			if (currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo == -1) {
				return false;
			}

			if (!(currentWorld.robotsInWorld
					.get(currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo) instanceof Drone)) {
				return false;
			}

			if ((currentWorld.robotsInWorld
					.get(currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo) instanceof Drone)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}
	/*-----------------------------Bump Drone--------------------------
	 * A drone in front can be bumped to make it face the same
	 * direction as the bumping robot---------------------------*/


	public void bumpDrone() {
		if (disabled == false && isDroneAhead()) {
			Point aheadPosition = lookAhead();
			Object d = currentWorld.robotsInWorld
					.get(currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo);
			// Sets the drone's direction field directly, without the turn animation or the pause
			// check.
			if (d instanceof Drone) {
				((Robot) d).direction = direction;
			}
		}
	}


	public boolean isDroneAhead(Point aheadPosition, Color c) {
		if (disabled == false) {
			if ((aheadPosition.x < 0)
					|| (aheadPosition.x >= currentWorld.noOfColumns)) {
				return false;
			}
			if ((aheadPosition.y < 0) || (aheadPosition.y >= currentWorld.noOfRows)) {
				return false;
			}

			if (currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo == -1) {
				return false;
			}

			if (!(currentWorld.robotsInWorld
					.get(currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo) instanceof Drone)) {
				return false;
			}

			if (((Robot) currentWorld.robotsInWorld
					.get(currentWorld.layout[aheadPosition.x][aheadPosition.y].robotNo))
					.getColour().equals(c)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}
	
	public boolean isDroneAhead(Color c) {
		Point aheadPosition = lookAhead();
		return isDroneAhead(aheadPosition,c);
	}
	
	public boolean isDroneAheadLeft(Color c) {
		Point aheadPosition = lookAheadLeft();
		return (isDroneAhead(aheadPosition,c));
	}

	public boolean isDroneAheadRight(Color c) {
		Point aheadPosition = lookAheadRight();
		return (isDroneAhead(aheadPosition,c));
	}

	/*---------------------------------- Items -----------------------------------
	* Many items are placed within the World. An item can be one of these shapes (square, triangle, circle)
	* or a letter (A,B,C,D---so on).*/

	public boolean isItemHere() {
		if (disabled == false) {
			if (currentWorld.layout[position.x][position.y].items.size() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}


	public void pickUpItem() {
		if (disabled == false) {
			// The 4 x DELAY wait happens even when there is nothing to pick up.
			sleep(currentWorld.DELAY * 4);
			// The cell's last item is taken, so items on a cell behave as a stack: the one dropped
			// most recently is picked up first.
			int itemNo = currentWorld.layout[position.x][position.y].items.size() - 1;
			if (itemNo >= 0) {
				Item item = (Item) currentWorld.layout[position.x][position.y].items
						.get(itemNo);
				inventory.add(item); // Add to end of inventory
				currentWorld.layout[position.x][position.y].items.remove(itemNo);
				drawAreaAroundRobot();
				currentWorld.robotStatusPanel.repaint();
			} else {
				// An empty cell only costs an extra half-second pause; nothing is thrown.
				sleep(500); // Wait if there is no item to pick up
			}
		}
	}


	public boolean isLastItem(Item i) {
		if (disabled == false) {
			int n = inventory.size() - 1;
			if (n >= 0) {
				Item item = (Item) inventory.get(n);
				// Color.equals compares the RGB and alpha values, so equal colours from different
				// instances match.
				if (item.type == i.type && item.colour.equals(i.colour)
						&& item.letter == i.letter) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public int compareLastItemToItemHere() {
		if (disabled == false) {
			if (isItemHere() && inventory.size() != 0) {
				int n = inventory.size() - 1;
				Item item = (Item) inventory.get(n);
				n = currentWorld.layout[position.x][position.y].items.size() - 1;
				Item i = (Item) currentWorld.layout[position.x][position.y].items
						.get(n);
				// Compares the last held item with the top item of the cell.
				return item.compareTo(i);

			} else {
				// -1000 means no comparison was possible. A real result can only equal it for two
				// letters whose codes are 1000 apart.
				return -1000;
			}
		} else {
			return -1000;
		}
	}

	public void dropLastItem() {
		if (disabled == false) {
			sleep(currentWorld.DELAY * 4);
			int n = inventory.size() - 1;
			if (n >= 0) {
				Item item = (Item) inventory.get(n);
				currentWorld.layout[position.x][position.y].items.add(item);
				inventory.remove(n);
				drawAreaAroundRobot();
				currentWorld.robotStatusPanel.repaint();
			} else {
				sleep(500);
			}
		}
	}

	public void dropFirstItem() {
		if (disabled == false) {
			sleep(currentWorld.DELAY * 4);
			if (inventory.size() > 0) {
				Item item = (Item) inventory.get(0);
				currentWorld.layout[position.x][position.y].items.add(item);
				// Removing index 0 shifts the remaining items down by one.
				inventory.remove(0);
				drawAreaAroundRobot();
				currentWorld.robotStatusPanel.repaint();
			} else {
				sleep(500);
			}
		}
	}


	/**
	 * Not guarded by disabled, so a crashed robot can still sort.
	 */
	public void sortItems() {
		int noOfItems = inventory.size();
		Object[] itemArray = inventory.toArray();
		// Arrays.sort on objects uses compareTo and is stable, so items of the same type keep
		// their relative order.
		Arrays.sort(itemArray);

		inventory.clear();
		for (int count = 0; count < noOfItems; count++) {
			inventory.add(itemArray[count]);
		}
	}
	
	/*------------------------------Orientation--------------------------------
	 * These methods allow a Robot to change its direction in the World*/

	public void turnLeft() {
		if (disabled == false) {
			// Waits in 1 ms steps while the world is paused, before any part of the turn starts.
			while (currentWorld.paused) {
				sleep(1); // Wait until there is no pause
			}
			sleep(currentWorld.DELAY * 2);
			// After this change we have to repaint the area of the screen that
			// has changed
			drawAreaAroundRobot();

			// Cycles NORTH, WEST, SOUTH, EAST; any other value, including null, becomes NORTH.
			if (direction == Direction.NORTH) {
				direction = Direction.WEST;
			} else if (direction == Direction.SOUTH) {
				direction = Direction.EAST;
			} else if (direction == Direction.WEST) {
				direction = Direction.SOUTH;
			} else {
				direction = Direction.NORTH;
			}

			// The area is drawn before and after the change, so the old image is erased and the
			// new one shown.
			drawAreaAroundRobot(); // Draw image in new direction
			sleep(currentWorld.DELAY * 2);
		}
	}

	public void turnRight() {
		if (disabled == false) {
			while (currentWorld.paused) {
				sleep(1); // Wait until there is no pause
			}
			sleep(currentWorld.DELAY * 2);
			// After this change we have to repaint the area of the screen that
			// has changed
			drawAreaAroundRobot();

			// Cycles NORTH, EAST, SOUTH, WEST; any other value, including null, becomes SOUTH.
			if (direction == Direction.NORTH) {
				direction = Direction.EAST;
			} else if (direction == Direction.SOUTH) {
				direction = Direction.WEST;
			} else if (direction == Direction.WEST) {
				direction = Direction.NORTH;
			} else {
				direction = Direction.SOUTH;
			}

			drawAreaAroundRobot(); // Draw image pointing in correct direction
			sleep(currentWorld.DELAY * 2);
		}
	}
	
	/*-------------------------------------Movement-----------------------------
	 *Moving into a wall crashes the robot; otherwise it moves one grid slot
	 *in its current direction.*/

	public void move() {
		if (disabled == false) {
			while (currentWorld.paused) {
				sleep(1); // Wait until there is no pause
			}
			// Store old position
			lastPosition = new Point(position.x, position.y);
			// The animation always starts from the exact corner of the current cell.
			pixelPosition = new Point(position.x * currentWorld.PIECE_SIZE,
					position.y * currentWorld.PIECE_SIZE);

			// Change in pixels per animation step
			int deltaX = 0, deltaY = 0;

			// If there is a wall in front, crash the robot
			if (isWallAhead()) {
				// The crash happens before position changes, so the robot stays on its last valid
				// cell.
				crashRobot();
				return;

			}

			if (direction == Direction.NORTH) {
				position.y--;
				deltaY = -STEP;
			} else if (direction == Direction.SOUTH) {
				position.y++;
				deltaY = STEP;
			} else if (direction == Direction.WEST) {
				position.x--;
				deltaX = -STEP;
			} else if (direction == Direction.EAST) {
				position.x++;
				deltaX = STEP;
			}

			// Update the layout array to show the new position
			currentWorld.layout[position.x][position.y].robotNo = robotNo;

			// The target cell is claimed before the animation and the old cell is released only
			// after it, so during a move the robot occupies both cells and other robots see it in
			// either.
			Point newPixelPosition = new Point(position.x
					* currentWorld.PIECE_SIZE, position.y * currentWorld.PIECE_SIZE);

			// Gradually move the pixels to the new position
			while ((pixelPosition.x != newPixelPosition.x)
					|| (pixelPosition.y != newPixelPosition.y)) {
				// Checked on every frame, so a pause can freeze the robot partway between cells.
				while (currentWorld.paused) {
					sleep(1); // Wait until there is no pause
				}
 
				sleep(currentWorld.DELAY);
				drawAreaAroundRobot(); // Erase old image

				// With PIECE_SIZE 40 and STEP 10 there are four frames of DELAY ms each.
				pixelPosition.x += deltaX;
				pixelPosition.y += deltaY;
				drawAreaAroundRobot(); // Draw image in new position
			}
			// clear old Robot position
			currentWorld.layout[lastPosition.x][lastPosition.y].robotNo = -1;
			
			// Move complete, now update move counter
			moveCount++;
			currentWorld.robotStatusPanel.repaint(); // Update counter on the
														// status panel
		}
	}

	public String toString() {
		if (disabled == false) {
			return (name + " " + colour + " " + "X: " + position.x + " Y:  " + position.y); 
		} else {
			return (name + " " + colour + " " + "X: " + position.x + " Y:  " + position.y + "Disabled");
		}
	}

	// This has been called when a Robot hits a wall
	void crashRobot() {
		disabled = true;

		try {
			// Switch to an inverted image of the robot
			MediaTracker mt = new MediaTracker(currentWorld);
			// All five frames, the marker included, are replaced by inverted copies.
			for (int no = 0; no < 5; no++) {
				images[no] = currentWorld
						.createImage(new FilteredImageSource(images[no]
								.getSource(), new InvertImage(colour)));
				mt.addImage(images[no], no);
			}
			mt.waitForAll(0);
		} catch (InterruptedException e) {
		}

		drawAreaAroundRobot();

		// Repaint the whole panel to show the inverted robot
		currentWorld.repaint();
	}

	/**
	 * Repaints the area of the screen around the robot
	 */
	private synchronized void drawAreaAroundRobot() {
		// A robot running on its own thread repaints the whole panel.
		// Otherwise only the area around the robot's current position
		// is painted immediately.
		if (threadRobot) // This is a threadRobot Robot
		{
			currentWorld.repaint(); // Repaint the whole panel
									// It is slow but safe with Threads
		} else {
			// The cell plus a STEP margin on every side, clipped to the panel edges. For example,
			// PIECE_SIZE 40, STEP 5 and pixel (80,40) give the rectangle (75,35,50,50).
			Rectangle repaintArea = new Rectangle(Math.max(
					(pixelPosition.x - STEP), 0), Math.max(
					(pixelPosition.y - STEP), 0),
					(int) Math.min(
							(currentWorld.PIECE_SIZE + 2 * STEP),
							(currentWorld.imagePanel.size().getWidth()
									- pixelPosition.x + STEP)),
					(int) Math.min(
							(currentWorld.PIECE_SIZE + 2 * STEP),
							(currentWorld.imagePanel.size().getHeight()
									- pixelPosition.y + STEP)));
			// Painting immediately makes each animation frame show before the next sleep; robots
			// with their own thread use repaint() instead.
			currentWorld.imagePanel.paintImmediately(repaintArea);
		}
	}

	// The following code is only to set up the robots for placement in the
	// World
	void addRobotToWorld(int no, int y, int x, Direction d, World world) {
		String robotPic;
		robotNo = no; // This global variable is the robot number
		currentWorld = world; // Now we know which world this Robot is in
		// The arguments arrive as (y, x) but position is stored as (x, y), matching layout[x][y].
		position = new Point(x, y);
		// Stays null until the first move().
		lastPosition = null;
		pixelPosition = new Point(x * currentWorld.PIECE_SIZE, y
				* currentWorld.PIECE_SIZE);
		direction = d;

		// A 20-pixel cell selects the small strip; any other size uses the large one.
		if (currentWorld.PIECE_SIZE == 20) {
			robotPic = "rbsmall.gif";
		} else {
			robotPic = "rblarge.gif";
		}
		// Load the robot's images
		loadImages(robotPic);
	}

	private void loadImages(String filename) {
		try {
			// Use a media tracker to load the image
			MediaTracker mt = new MediaTracker(currentWorld);
			Image bigImage = Toolkit.getDefaultToolkit().getImage(filename);
			if (bigImage == null) {
				System.err.println("Error");
			}
			mt.addImage(bigImage, 0);
			// Waits for the strip to load, because getWidth and getHeight return -1 until its size
			// is known.
			mt.waitForID(0);

			// Now continue with loading & changing image colour
			// Setup the media tracker for a new image
			mt = new MediaTracker(currentWorld);

			// Work out the width of each segment
			int segWidth = bigImage.getWidth(null) / 5;
			int segHeight = bigImage.getHeight(null);

			// For each segment,
			// 1) create new image
			// 2) change it to the robot's colour
			// 3) add to media tracker
			images = new Image[5];

			// The strip holds five equal frames side by side. A 200-pixel-wide strip gives
			// 40-pixel frames starting at x = 0, 40, 80, 120 and 160; integer division drops any
			// leftover columns.
			for (int no = 0; no < 5; no++) {
				// Each image comes from a different part of the big image so
				// first we need to crop the segment of interest
				CropImageFilter cropImage = new CropImageFilter(
						(no * segWidth), 0, segWidth, segHeight);
				images[no] = currentWorld.createImage(new FilteredImageSource(
						bigImage.getSource(), cropImage));

				// Recolour the segment with the robot's colour
				images[no] = currentWorld
						.createImage(new FilteredImageSource(images[no]
								.getSource(), new ChangeColour(colour)));

				mt.addImage(images[no], no);
			}
			// Wait until all images are loaded.
			mt.waitForAll(0);
		} catch (InterruptedException e) {
		}
	}

	Point getPixelPosition() // Get position of this Robot in pixels
	{
		return pixelPosition;
	}

	int getRobotNo() // Get robot number of this Robot
	{
		return robotNo;
	}

	boolean isActive() // Return true if Robot is working
	{
		return !disabled;
	}

	// Get name of this Robot
	String getName() 
	{
		return name;
	}

	//returns the robot's image
	//the robot image is based on the current direction
	Image getImage() 
	{
		// Any direction other than EAST, SOUTH or WEST, including null, shows the NORTH frame.
		if (direction == Direction.EAST)
			return images[0];
		else if (direction == Direction.SOUTH)
			return images[1];
		else if (direction == Direction.WEST)
			return images[2];
		else
			return images[3];
	}

	// Returns the image of the marker
	Image getMarkerImage() 
	{
		return images[MARKER];
	}
	
	/*-------------------------- Direction and look around ----------------------
	 * The following private methods work out the grid positions around the Robot*/

	private Point lookAhead() {
		int x = position.x;
		int y = position.y;

		// Screen y grows downward, so NORTH decreases y.
		if (direction == Direction.NORTH) { // one step up
			y--;
		} else if (direction == Direction.SOUTH) { // one step down
			y++;
		} else if (direction == Direction.WEST) { // one step to the left
			x--;
		} else if (direction == Direction.EAST) { // one step to the right
			x++;
		}
		return (new Point(x, y));
	}

	/**
	 * The diagonal cell ahead and to the robot's own left. Facing EAST at (3,3) this gives (4,2).
	 */
	private Point lookAheadLeft() {
		int x = position.x;
		int y = position.y;

		if (direction == Direction.NORTH) { // one step up and one step to the
											// left
			y--;
			x--;
		} else if (direction == Direction.SOUTH) { // one step down and one step
													// to the right
			y++;
			x++;
		} else if (direction == Direction.WEST) { // one step left and one step
													// down
			x--;
			y++;
		} else if (direction == Direction.EAST) { // one step to the right and
													// one step up.
			x++;
			y--;
		}
		return (new Point(x, y));
	}

	/**
	 * The diagonal cell ahead and to the robot's own right. Facing EAST at (3,3) this gives (4,4).
	 */
	private Point lookAheadRight() {
		int x = position.x;
		int y = position.y;

		if (direction == Direction.NORTH) { // one step up and one step to the
											// right
			y--;
			x++;
		} else if (direction == Direction.SOUTH) { // one step down and one
													// step to the left
			y++;
			x--;
		} else if (direction == Direction.WEST) { // one step left and one step
													// up
			x--;
			y--;
		} else if (direction == Direction.EAST) { // one step to the right and
													// one step down
			x++;
			y++;
		}
		return (new Point(x, y));
	}
	/** 
	 * Pauses the robot, used to animate its motion.
	 * @param milliseconds Number of milliseconds to cause a robot to sleep.*/
		public void sleep(int milliseconds) {
			try {
				// Any exception, an interrupt included, ends the pause early and is discarded; the
				// interrupt status is left cleared.
				Thread.sleep(milliseconds);
	} catch (Exception ex) {}
}
}
