package robot;

import java.awt.Color;

/**
 * Starts Robot World: opens the world file named by the first argument, or
 * the sample maze maze.txt, and sets a Drone going from its start square.
 * The Drone waits until Start is pressed.
 * 
 */
public class Main {

	public static void main(String[] args) {
		World world = new World(args.length > 0 ? args[0] : "maze.txt");
		Drone drone = new Drone("Drone", Color.red);
		world.addRobotAtStart(drone);
		drone.activate();
	}
}
