package robot;

import java.util.ArrayList;

/**
 * A Section is one square of the game board, holding its background,
 * the items and markers on it and the number of the robot occupying it.
 *
 */
class Section 
{
	//***************Following fields for Section*****************
	int background;
	ArrayList markers;
	ArrayList items;
	/**
	 * Index in robotsInWorld of the robot on this square, or -1 when the square is empty.
	 */
	int robotNo;

	public Section(int background, ArrayList items,ArrayList markers,int robotNo)
	{
		this.background=background;
		// The lists are stored as given, so squares built with the same list share its contents.
		this.items=items;
		this.markers=markers;
		this.robotNo=robotNo;
	}
	
}
