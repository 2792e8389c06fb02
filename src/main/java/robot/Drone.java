package robot;

import java.awt.Color;

/**
 * When a Drone object is placed in the World, it will start navigating around
 * the 'maze' made of walls, turning at random when blocked, until it reaches
 * the goal.
 * 
 */
public class Drone extends Robot implements Runnable {

	Thread robotThread;

	/**
	 * Create a Drone with the given name and colour, running on its own thread.
	 * 
	 */
	public Drone(String name, Color c) {
		super(name, c);
		// The thread is created here but only started by activate(); a Thread can be started once,
		// so activate() must not be called twice.
		robotThread = new Thread(this, name);
		// Drones move off the event thread, so their redraws repaint the whole panel.
		threadRobot = true;
	}

	public void activate() {
		robotThread.start(); // Run Drone
	}

	/**
	 * Drone navigation code using isDroneAhead.
	 * 
	 */
	@Override
	public void run() {
		// While the drone has not reached the goal,
		while (!isGoalHere()) {
			// If there is a wall in front or a drone in front, then choose to
			// go left or right.
			if (isWallAhead() || isDroneAhead()) {
				// A random choice means two drones facing each other do not keep making the same
				// turn.
				if (Math.random() > 0.5) {
					turnRight();
				} else {
					turnLeft();
				}
			} else if (isRobotAhead()) {
				// If there is a robot in front of it, turn around.
				turnRight();
				// Two right turns face the opposite way.
				turnRight();
			} else {
				move();
			}
		}
		// Go towards the exit gate.
		while (!isWallAhead() && !isRobotAhead()) {
			move();
		}

		// At the wall past the goal, the right-hand side is tried first; if that is blocked, two
		// more right turns face left.
		turnRight(); // Go to the exit gate.

		// if there is a wall next to the exit gate.
		if (isWallAhead() || isRobotAhead()) {
			turnRight();
			turnRight();
		}

		// Move towards the exit gate.
		while (!isWallAhead() && !isRobotAhead()) {
			move();
		}
	}

}
