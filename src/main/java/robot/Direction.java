package robot;

/**
 * The four ways a Robot can face in the World. Screen rows grow downward, so NORTH is up.
 * 
 */
public enum Direction {
	NORTH, SOUTH, EAST, WEST
}
