/*
 * Drives Robot World through its windows, buttons and panels, one test per job and then the rules
 * each job rests on. Worlds are opened through track or started, so every one is disposed after
 * its test and steps with a one-unit delay, and maze text is written to temporary files by file.
 * Code that shows a modal dialog runs on a second thread while dialog finds the option pane,
 * checks its message and closes it. Status panel text is caught by a DebugGraphics that records
 * each drawString, and board colours are read from off-screen images that paint fills.
 */
package robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.DebugGraphics;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each job of Robot World, then the rules they rest on. Needs a display.
 */
class RobotWorldTest {

	/**
	 * Squares with no robot or item are expected to show this colour at their centre, for example
	 * pixel (20, 20) for the top-left 40-pixel square.
	 */
	static final int PATH_TILE = new Color(230, 225, 200).getRGB(); // path colour of the bg GIFs

	/**
	 * JUnit makes a new directory for each test and removes it afterwards; missing.txt is only
	 * resolved here, never created.
	 */
	@TempDir
	Path dir;

	/**
	 * Holds every world a test opened, so disposeWorlds can close each window even when an
	 * assertion fails partway through.
	 */
	final List<World> worlds = new ArrayList<>();

	@AfterEach
	void disposeWorlds() {
		// Runs after each test whether it passed or not; a world that was never passed to track,
		// such as the one Main opens, stays open.
		worlds.forEach(World::dispose);
	}

	World track(World world) {
		worlds.add(world);
		// A delay of 0 is not kept (setDelay(0) gives 40 in the run-control test), so 1 is used to
		// keep moving tests quick.
		world.setDelay(1);
		return world;
	}

	World started(World world) {
		// In a new world the first click starts it and the button then reads Pause; tests that
		// call move on the test thread need this, because move waits until the world is started.
		track(world).pauseButton.doClick();
		return world;
	}

	String file(String contents) throws Exception {
		// Each call makes a new uniquely named file, so one test can hold several worlds at once;
		// the path is returned because World takes a file name.
		Path path = Files.createTempFile(dir, "world", ".txt");
		Files.writeString(path, contents);
		return path.toString();
	}

	static String rows(int rows, int columns) {
		// Lines are joined with no trailing newline, so rows(2, 3) gives "000\n000": a block of
		// path squares of the given size.
		return String.join("\n", java.util.Collections.nCopies(rows, "0".repeat(columns)));
	}

	/** Runs the action on its own thread, checks the message dialog it shows and closes it. */
	static <T> T dialog(String message, Callable<T> action) throws Exception {
		FutureTask<T> task = new FutureTask<>(action);
		// A modal dialog's show call blocks until the dialog closes, so the action must not run on
		// the test thread or the test would hang.
		new Thread(task).start();
		JOptionPane pane = null;
		// Polls every 10 ms for up to 500 rounds, about five seconds, and takes the content pane's
		// first component of a showing JDialog as the JOptionPane.
		for (int wait = 0; pane == null && wait < 500; wait++) {
			Thread.sleep(10);
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing())
					pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
		}
		assertNotNull(pane, "no dialog for " + message);
		// The message must match exactly, character for character.
		assertEquals(message, pane.getMessage());
		// A dispose that comes before the dialog's modal wait begins does not end it, so repeat it.
		Window shown = (Window) pane.getTopLevelAncestor();
		// Disposes every 10 ms, for up to 500 rounds, until the action has returned.
		for (int wait = 0; !task.isDone() && wait < 500; wait++) {
			shown.dispose();
			Thread.sleep(10);
		}
		// Hands back what the action returned, such as the world built from a bad file, so the
		// caller can track it; an exception from the action comes out wrapped in an
		// ExecutionException.
		return task.get(5, TimeUnit.SECONDS);
	}

	static BufferedImage paint(JComponent component) {
		// The image takes the component's current size, so the component must already be laid out
		// inside its shown window.
		BufferedImage shot = new BufferedImage(component.getWidth(), component.getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics g = shot.getGraphics();
		component.paint(g);
		g.dispose();
		return shot;
	}

	/** The strings the status panel draws. */
	static List<String> texts(World world) {
		List<String> texts = new ArrayList<>();
		// Only a drawing surface: its pixels are never read.
		BufferedImage shot = new BufferedImage(100, 600, BufferedImage.TYPE_INT_ARGB);
		// DebugGraphics passes other calls to the wrapped graphics; the override records each
		// string in drawing order instead of drawing it, trimmed so padding does not matter.
		world.robotStatusPanel.paintComponent(new DebugGraphics(shot.getGraphics()) {
			@Override
			public void drawString(String text, int x, int y) {
				texts.add(text.trim());
			}
		});
		return texts;
	}

	// Job 1
	@Test
	void startOpensTheSampleMazeWithADroneThatGoesWhenStartIsPressed() throws Exception {
		Main.main(new String[0]);
		// The first displayable World is the one Main just opened, because windows from earlier
		// tests have been disposed and so are not displayable.
		World world = track(Arrays.stream(Window.getWindows())
				.filter(window -> window instanceof World && window.isDisplayable())
				.map(window -> (World) window).findFirst().orElseThrow());
		Drone drone = (Drone) world.robotsInWorld.get(0);
		// The drone's thread is already running; the pause checks that it has not moved from the
		// start square before Start is pressed.
		Thread.sleep(200);
		assertEquals(new Point(1, 1), drone.getPosition());
		assertTrue(drone.isFacingSouth());

		world.pauseButton.doClick();
		// Waits at most 20 seconds; the drone's thread is expected to have ended by then, with the
		// drone standing on the exit at column 8, row 6.
		drone.robotThread.join(20000);
		assertFalse(drone.robotThread.isAlive());
		assertEquals(new Point(8, 6), drone.getPosition());
		assertTrue(drone.isExitHere());
	}

	// Job 2
	@Test
	void worldsOpenEmptyOrFromAMazeFile() throws Exception {
		World plain = track(new World());
		// The empty world is 12 by 12 with 40-pixel squares; sizes below 7 are raised to 7, zero
		// rows is rejected, 40 by 50 is cut to 32 rows by 44 columns, and 15 rows makes the
		// squares 20 pixels.
		assertEquals(12, plain.noOfRows);
		assertEquals(12, plain.noOfColumns);
		assertEquals(40, plain.PIECE_SIZE);
		assertThrows(IllegalArgumentException.class, () -> new World(0, 5));
		World small = track(new World(3, 2));
		assertEquals(7, small.noOfRows);
		assertEquals(7, small.noOfColumns);
		World tall = track(new World(15, 10));
		assertEquals(20, tall.PIECE_SIZE);
		World huge = track(new World(40, 50));
		assertEquals(32, huge.noOfRows);
		assertEquals(44, huge.noOfColumns);

		// Here 1 is wall, 0 path, g goal, e exit and 2 start, and a letter is a red letter item;
		// layout is indexed column first, so layout[6][1] is the e in row 1, column 6.
		World maze = track(new World(file("1111111\n1g0000e\n1011111\n1211111\n1011111\n10A0001\n1111111")));
		assertEquals(7, maze.noOfRows);
		assertEquals(World.WALL, maze.layout[0][0].background);
		assertEquals(World.PATH, maze.layout[1][2].background);
		assertEquals(World.GOAL, maze.layout[1][1].background);
		assertEquals(World.EXIT, maze.layout[6][1].background);
		assertEquals(World.START, maze.layout[1][3].background);
		Item letter = (Item) maze.layout[2][5].items.get(0);
		assertEquals('A', letter.letter);
		assertEquals(Color.red, letter.colour);
	}

	@Test
	void badWorldFilesAreReportedAndOpenTheDefaultWorld() throws Exception {
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Errors are caught in a buffer and System.err is put back in finally, so later tests
		// still print even if a constructor throws.
		System.setErr(new PrintStream(errors, true));
		try {
			World missing = track(new World(dir.resolve("missing.txt").toString()));
			// A missing or empty file falls back to a 10 by 10 world and is reported on the error
			// stream rather than in a dialog.
			assertEquals(10, missing.noOfRows);
			World empty = track(new World(file("")));
			assertEquals(10, empty.noOfColumns);
		} finally {
			System.setErr(err);
		}
		assertTrue(errors.toString().contains("missing.txt not found"));
		assertTrue(errors.toString().contains("Error creating world from file"));

		// Seven rows of 8 columns then one row of 7; tooSmall has 6 rows, one below the minimum,
		// and tooLarge has 45 columns, one above the maximum.
		String ragged = file(rows(7, 8) + "\n0000000");
		String tooSmall = file(rows(6, 9));
		String tooLarge = file(rows(8, 45));
		// Each badly shaped file shows its own dialog and still produces the 10-row default world.
		assertEquals(10, track(dialog("File corrupted", () -> new World(ragged))).noOfRows);
		assertEquals(10, track(dialog("Minimum file size: 7 rows by 7 columns",
				() -> new World(tooSmall))).noOfRows);
		assertEquals(10, track(dialog("Maximum file size: 32 rows by 44 columns",
				() -> new World(tooLarge))).noOfRows);
	}

	// Job 3
	@Test
	void robotsArePlacedAtAPositionOrAtTheStart() throws Exception {
		World world = track(new World("maze.txt"));
		Robot atStart = new Robot("Start");
		world.addRobotAtStart(atStart);
		// maze.txt's start square is column 1, row 1, and a robot placed there faces south.
		assertEquals(new Point(1, 1), atStart.getPosition());
		assertTrue(atStart.isFacingSouth());
		Robot placed = new Robot("Placed");
		// addRobot takes the row, then the column, and getPosition gives x as the column and y as
		// the row, so row 6, column 2 reads as (2, 6).
		world.addRobot(placed, 6, 2, Direction.EAST);
		assertEquals(new Point(2, 6), placed.getPosition());
		assertTrue(placed.isFacingEast());
		// robotNo holds the robot's place in the world's list: 1 for the second robot added.
		assertEquals(1, world.layout[2][6].robotNo);
		assertThrows(IllegalArgumentException.class, () -> world.addRobot(new Robot(), 8, 0, Direction.NORTH));
		assertThrows(IllegalArgumentException.class, () -> world.addRobot(new Robot(), 0, -1, Direction.NORTH));

		World open = track(new World());
		Robot lost = new Robot();
		// The empty world has no start square, so the dialog shows and the robot stays at (0, 0)
		// facing south.
		dialog("Start not Found", () -> {
			open.addRobotAtStart(lost);
			return null;
		});
		assertEquals(new Point(0, 0), lost.getPosition());
		assertTrue(lost.isFacingSouth());
	}

	// Job 4
	@Test
	void itemsArePlacedAndDrawnOnTheirSquare() {
		World world = track(new World());
		// addItem also takes the row, then the column; each square is checked at its centre,
		// column * 40 + 20 by row * 40 + 20.
		world.addItem(new Item(Item.CIRCLE, Color.red), 2, 3);
		world.addItem(new Item(Item.SQUARE, Color.green), 4, 5);
		world.addItem(new Item(Item.TRIANGLE, Color.magenta), 6, 7);
		world.addItem(new Item('Q', Color.orange), 8, 9);
		// Row 12 lies outside a 12-row world, whose rows run 0 to 11.
		assertThrows(IllegalArgumentException.class, () -> world.addItem(new Item('A'), 12, 0));
		assertThrows(IllegalArgumentException.class, () -> new Item(Item.LETTER, Color.red));

		BufferedImage shot = paint(world.imagePanel);
		assertEquals(Color.red.getRGB(), shot.getRGB(3 * 40 + 20, 2 * 40 + 20));
		assertEquals(Color.green.getRGB(), shot.getRGB(5 * 40 + 20, 4 * 40 + 20));
		// The triangle is read 5 pixels below the centre, where it is expected to be filled.
		assertEquals(Color.magenta.getRGB(), shot.getRGB(7 * 40 + 20, 6 * 40 + 25));
		boolean letterDrawn = false;
		// A letter need not cover the centre, so the whole square is searched for any orange
		// pixel.
		for (int x = 9 * 40; x < 10 * 40; x++)
			for (int y = 8 * 40; y < 9 * 40; y++)
				letterDrawn |= shot.getRGB(x, y) == Color.orange.getRGB();
		assertTrue(letterDrawn);
		assertEquals(PATH_TILE, shot.getRGB(20, 20));
	}

	// Job 5
	@Test
	void runControlsPauseTheRobotsAndSetTheSpeed() throws Exception {
		World world = track(new World());
		Robot robot = new Robot();
		world.addRobot(robot, 5, 5, Direction.EAST);
		// move runs on its own thread because it waits while the world is not started; after 200
		// ms the robot must still be at (5, 5).
		Thread mover = new Thread(robot::move);
		mover.start();
		Thread.sleep(200);
		assertEquals(new Point(5, 5), robot.getPosition());

		world.pauseButton.doClick();
		assertEquals("Pause", world.pauseButton.getText());
		mover.join(5000);
		// Once started, the waiting move ends one column east, at (6, 5).
		assertEquals(new Point(6, 5), robot.getPosition());
		world.pauseButton.doClick();
		assertEquals("Resume", world.pauseButton.getText());
		assertTrue(world.paused);
		world.pauseButton.doClick();
		assertEquals("Pause", world.pauseButton.getText());
		assertFalse(world.paused);

		// The speed menu items set DELAY to 80, 2 and 25.
		world.slowSpeed.doClick();
		assertEquals(80, world.DELAY);
		world.fastSpeed.doClick();
		assertEquals(2, world.DELAY);
		world.mediumSpeed.doClick();
		assertEquals(25, world.DELAY);
		world.setDelay(0);
		assertEquals(40, world.DELAY);

		// The first item of the third menu shows the About dialog, which is checked and closed.
		JMenuItem about = world.getJMenuBar().getMenu(2).getItem(0);
		dialog("Robot World Version 1.0 by J. Sample", () -> {
			about.doClick();
			return null;
		});
	}

	// Job 6, with paging
	@Test
	void statusPanelShowsEachRobotAndPagesThroughThem() {
		World shortWorld = track(new World(7, 7));
		shortWorld.addRobot(new Robot("One"), 0, 0, Direction.EAST);
		shortWorld.addRobot(new Robot("Two"), 0, 1, Direction.EAST);
		// The 7-row world's status panel fits fewer robots than the default world's, so two robots
		// already need the Next button there.
		assertTrue(shortWorld.nextRobot.isVisible());

		World world = started(new World());
		Robot red = new Robot("Red", Color.red);
		world.addRobot(red, 2, 3, Direction.SOUTH);
		world.addRobot(new Robot("Green", Color.green), 0, 1, Direction.EAST);
		assertFalse(world.nextRobot.isVisible());
		world.addItem(new Item(Item.SQUARE, Color.blue), 2, 3);
		red.pickUpItem();
		// Each robot shows its name, row, column and state; the item count line appears only for a
		// robot that carries items, so Green has none.
		assertEquals(List.of("Red", "R: 2", "C: 3", "Active", "Item Count: 1", "Green", "R: 0", "C: 1",
				"Active"), texts(world));
		BufferedImage panel = paint(world.robotStatusPanel);
		// The robot's colour is expected at (60, 55) in the panel and its carried item's colour at
		// (18, 126).
		assertEquals(Color.red.getRGB(), panel.getRGB(60, 55));
		assertEquals(Color.blue.getRGB(), panel.getRGB(18, 126));

		world.addRobot(new Robot("Magenta", Color.magenta), 0, 2, Direction.EAST);
		assertTrue(world.nextRobot.isVisible());
		assertFalse(world.previousRobot.isVisible());
		// Next moves the page on by one robot, so Green and Magenta show; Previous brings
		// firstRobot back to 0.
		world.nextRobot.doClick();
		assertEquals(List.of("Green", "R: 0", "C: 1", "Active", "Magenta", "R: 0", "C: 2", "Active"),
				texts(world));
		assertFalse(world.nextRobot.isVisible());
		assertTrue(world.previousRobot.isVisible());
		world.previousRobot.doClick();
		assertEquals(0, world.firstRobot);
		assertTrue(world.nextRobot.isVisible());
		assertFalse(world.previousRobot.isVisible());
	}

	// Job 7
	@Test
	void robotsMoveAndTurnOneSquareAtATime() {
		World world = started(new World());
		Robot robot = new Robot("Mover", Color.red);
		world.addRobot(robot, 2, 2, Direction.EAST);
		robot.move();
		assertEquals(new Point(3, 2), robot.getPosition());
		// Pixel position is the column and row times 40, so column 3, row 2 gives (120, 80).
		assertEquals(new Point(120, 80), robot.getPixelPosition());
		robot.turnLeft();
		assertTrue(robot.isFacing(Direction.NORTH));
		assertTrue(robot.isFacingNorth());
		// Step size changes but each move is still one square: north to (3, 1), south back to (3,
		// 2), then west to (2, 2).
		robot.takeBigSteps();
		robot.move();
		assertEquals(new Point(3, 1), robot.getPosition());
		robot.turnLeft();
		assertTrue(robot.isFacingWest());
		robot.turnLeft();
		assertTrue(robot.isFacingSouth());
		robot.takeReallyBigSteps();
		robot.move();
		robot.turnRight();
		assertTrue(robot.isFacingWest());
		robot.takeSmallSteps();
		robot.move();
		robot.turnRight();
		robot.turnRight();
		assertTrue(robot.isFacingEast());
		assertEquals(new Point(2, 2), robot.getPosition());
		assertEquals(0, world.layout[2][2].robotNo);
		// The square the robot left is cleared to -1.
		assertEquals(-1, world.layout[3][2].robotNo);
		// X is the column and Y the row.
		assertEquals("Mover java.awt.Color[r=255,g=0,b=0] X: 2 Y:  2", robot.toString());
	}

	@Test
	void movingIntoAWallOrOffTheEdgeCrashesTheRobot() {
		World world = started(new World("maze.txt"));
		Robot robot = new Robot("Crasher", Color.red);
		// maze.txt has a wall above column 3, row 1, so moving north crashes the robot where it
		// stands.
		world.addRobot(robot, 1, 3, Direction.NORTH);
		robot.move();
		assertEquals(new Point(3, 1), robot.getPosition());
		assertFalse(robot.isActive());
		assertTrue(texts(world).contains("Crashed"));
		// A crashed red robot is drawn through InvertImage: red (255, 0, 0) becomes (0, 255, 255),
		// which is cyan.
		assertEquals(Color.cyan.getRGB(), paint(world.imagePanel).getRGB(3 * 40 + 20, 40 + 20));
		assertTrue(robot.toString().endsWith("Disabled"));

		// Once crashed, turning, moving, dropping markers and picking up all have no effect, and
		// the item already on the square stays there.
		robot.turnLeft();
		robot.move();
		robot.dropMarker();
		robot.pickUpItem();
		assertTrue(robot.isFacingNorth());
		assertEquals(new Point(3, 1), robot.getPosition());
		assertTrue(world.layout[3][1].markers.isEmpty());
		assertEquals(1, world.layout[3][1].items.size());
		assertEquals(0, robot.getNoOfItems());

		Robot atEdge = new Robot("Edge");
		// The exit at column 8, row 6 is on the east edge, so moving east leaves the grid and
		// crashes the robot.
		world.addRobot(atEdge, 6, 8, Direction.EAST);
		atEdge.move();
		assertEquals(new Point(8, 6), atEdge.getPosition());
		assertFalse(atEdge.isActive());
	}

	// Job 8
	@Test
	void robotsLookAroundForWallsRobotsTheGoalAndTheExit() {
		World world = track(new World("maze.txt"));
		Robot looker = new Robot("Looker");
		// Other stands at row 5, column 5, directly east of Looker.
		world.addRobot(looker, 5, 4, Direction.EAST);
		Robot other = new Robot("Other", Color.green);
		world.addRobot(other, 5, 5, Direction.EAST);
		assertFalse(looker.isWallAhead());
		assertTrue(looker.isWallAheadLeft());
		assertFalse(looker.isWallAheadRight());
		assertTrue(looker.isRobotAhead());
		assertTrue(looker.isRobotAhead(other));
		assertFalse(looker.isRobotAhead(looker));
		// Colours match by value, so new Color(0, 255, 0) counts as green.
		assertTrue(looker.isRobotAhead(new Color(0, 255, 0)));
		assertFalse(looker.isRobotAhead(Color.red));

		Robot atExit = new Robot("Exit");
		world.addRobot(atExit, 6, 8, Direction.EAST);
		// The exit square has a wall ahead to the east, and the goal is at column 1, row 4.
		assertTrue(atExit.isExitHere());
		assertTrue(atExit.isWallAhead());
		assertFalse(atExit.isRobotAhead());
		assertFalse(atExit.isGoalHere());
		Robot atGoal = new Robot("Goal");
		world.addRobot(atGoal, 4, 1, Direction.NORTH);
		assertTrue(atGoal.isGoalHere());
		assertFalse(atGoal.isExitHere());
	}

	// Job 9
	@Test
	void robotsSeeOnlyTheirOwnMarkers() {
		World world = started(new World());
		Robot first = new Robot("First");
		world.addRobot(first, 2, 2, Direction.EAST);
		Robot second = new Robot("Second", Color.green);
		// Second stands at row 2, column 1, so the square ahead of it is where First drops its
		// marker.
		world.addRobot(second, 2, 1, Direction.EAST);
		assertFalse(first.isMarkerHere());
		first.dropMarker();
		assertTrue(first.isMarkerHere());
		first.move();
		first.turnLeft();
		first.turnLeft();
		// First has moved east and turned round, so its own marker is now the square ahead.
		assertFalse(first.isMarkerHere());
		assertTrue(first.isMarkerAhead());
		assertFalse(second.isMarkerAhead());
		Robot atEdge = new Robot("Edge");
		world.addRobot(atEdge, 0, 0, Direction.NORTH);
		// At the corner, facing north, the square ahead is off the grid: the answer is false and
		// nothing is thrown.
		assertFalse(atEdge.isMarkerAhead());
	}

	// Job 10
	@Test
	void robotsPickUpCompareSortAndDropItems() {
		World world = started(new World());
		Robot robot = new Robot();
		world.addRobot(robot, 1, 1, Direction.SOUTH);
		assertFalse(robot.isItemHere());
		// -1000 means there is nothing to compare, here with no item carried and none on the
		// square.
		assertEquals(-1000, robot.compareLastItemToItemHere());
		Item circle = new Item(Item.CIRCLE, Color.red);
		Item letterB = new Item('B');
		Item square = new Item(Item.SQUARE, Color.blue);
		Item letterA = new Item('A', Color.green);
		world.addItem(letterB, 1, 1);
		world.addItem(circle, 1, 1);
		assertTrue(robot.isItemHere());

		// The item added last, the circle, is picked up first, leaving letter B on the square.
		robot.pickUpItem();
		assertEquals(1, robot.getNoOfItems());
		assertTrue(robot.isLastItem(new Item(Item.CIRCLE, new Color(255, 0, 0))));
		assertFalse(robot.isLastItem(new Item(Item.CIRCLE, Color.blue)));
		assertFalse(robot.isLastItem(new Item(Item.SQUARE, Color.red)));
		// A circle carried against a letter on the square gives the difference of their kinds.
		assertEquals(Item.CIRCLE - Item.LETTER, robot.compareLastItemToItemHere());
		robot.pickUpItem();
		assertFalse(robot.isItemHere());
		assertEquals(-1000, robot.compareLastItemToItemHere());

		world.addItem(square, 1, 1);
		world.addItem(letterA, 1, 1);
		robot.pickUpItem();
		robot.pickUpItem();
		// The inventory is circle, B, A, square; sorting puts shapes before letters and letters in
		// order: circle, square, A, B.
		robot.sortItems();
		assertEquals(List.of(circle, square, letterA, letterB), robot.inventory);
		robot.dropLastItem();
		robot.dropFirstItem();
		assertEquals(List.of(square, letterA), robot.inventory);
		// Dropped items go after those on the square: B from the end, then circle from the front.
		assertEquals(List.of(letterB, circle), world.layout[1][1].items);
	}

	// Job 11
	@Test
	void robotsSeeAndBumpDrones() {
		World world = track(new World());
		Robot robot = new Robot();
		world.addRobot(robot, 5, 5, Direction.EAST);
		Drone ahead = new Drone("Ahead", Color.green);
		// Ahead is row 5, column 6, ahead-left row 4, column 6 and ahead-right row 6, column 6,
		// which holds a Robot, not a Drone.
		world.addRobot(ahead, 5, 6, Direction.NORTH);
		world.addRobot(new Drone("Left", Color.magenta), 4, 6, Direction.SOUTH);
		world.addRobot(new Robot("Right", Color.magenta), 6, 6, Direction.WEST);
		assertTrue(robot.isDroneAhead());
		assertTrue(robot.isDroneAhead(Color.green));
		assertFalse(robot.isDroneAhead(Color.magenta));
		assertTrue(robot.isDroneAheadLeft());
		assertTrue(robot.isDroneAheadLeft(Color.magenta));
		assertFalse(robot.isDroneAheadRight());
		assertFalse(robot.isDroneAheadRight(Color.magenta));
		robot.bumpDrone();
		// The bumped drone, facing north before, now faces east.
		assertTrue(ahead.isFacingEast());
		Robot atEdge = new Robot("Edge");
		world.addRobot(atEdge, 0, 0, Direction.NORTH);
		// Bumping off the edge or into an empty square returns without throwing.
		atEdge.bumpDrone();
		Robot facingNothing = new Robot("Nothing");
		world.addRobot(facingNothing, 0, 2, Direction.SOUTH);
		facingNothing.bumpDrone();
	}

	@Test
	void aDroneTurnsRoundAtARobotThenWalksToTheGoalAndOnToTheExit() throws Exception {
		World world = started(new World(file("1111111\n1g0000e\n1011111\n1s11111\n1011111\n1000001\n1111111")));
		Drone drone = new Drone("Walker", Color.green);
		world.addRobotAtStart(drone);
		// Blocker stands at row 4, column 1, next to the start square, so the drone must turn
		// round before walking to the goal and on to the exit at (6, 1).
		world.addRobot(new Robot("Blocker"), 4, 1, Direction.NORTH);
		drone.activate();
		drone.robotThread.join(10000);
		assertFalse(drone.robotThread.isAlive());
		assertEquals(new Point(6, 1), drone.getPosition());
		assertTrue(drone.isExitHere());
	}

	// Job 12
	@Test
	void eachRobotIsDrawnInItsOwnColour() {
		World world = track(new World(30, 30));
		// Thirty rows shrink the squares to 20 pixels, so centres are at column * 20 + 10 by row *
		// 20 + 10.
		assertEquals(20, world.PIECE_SIZE);
		world.addRobot(new Robot("Red", Color.red), 3, 4, Direction.EAST);
		world.addRobot(new Robot("Green", Color.green), 5, 6, Direction.EAST);
		BufferedImage shot = paint(world.imagePanel);
		assertEquals(Color.red.getRGB(), shot.getRGB(4 * 20 + 10, 3 * 20 + 10));
		assertEquals(Color.green.getRGB(), shot.getRGB(6 * 20 + 10, 5 * 20 + 10));
		// Row 3, column 5 has no robot and shows the path colour.
		assertEquals(PATH_TILE, shot.getRGB(5 * 20 + 10, 3 * 20 + 10));
	}
}
