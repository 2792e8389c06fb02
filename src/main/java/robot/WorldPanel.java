/*
 * Draws the world grid in layers each time it paints: background tiles, then markers, then items,
 * then robots, so later layers cover earlier ones. All data comes from the shared World: layout,
 * backgroundImages, robotsInWorld and the row and column counts. The piece size is copied once
 * when the panel is built, so it must match the World's value at that time. Painting is
 * synchronized on the panel object.
 */
package robot;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JPanel;

class WorldPanel extends JPanel {
  World world;
  int PIECE_SIZE;
  
  public WorldPanel(World world) {
    this.world= world;
    PIECE_SIZE= world.PIECE_SIZE;
  }

  public synchronized void paintComponent(Graphics g) {
    Image image;
    Point pos, position;
    Item nextItem;
    int robotIndex, marker, item, row, column, adjust;

    super.paintComponent(g);
    g.clearRect(0, 0, world.size().width, world.size().height);
    for (row= 0; row < world.noOfRows; row++)
      for (column= 0; column < world.noOfColumns; column++) {
        // EXIT uses tile 2 and WALL tile 1; every other code, including START and GOAL, uses tile
        // 0.
        if (world.layout[column][row].background == World.EXIT)
          g.drawImage(world.backgroundImages[2], column * PIECE_SIZE, row * PIECE_SIZE, null);
        else if (world.layout[column][row].background == World.WALL)
          g.drawImage(world.backgroundImages[1], column * PIECE_SIZE, row * PIECE_SIZE, null);
        else
          g.drawImage(world.backgroundImages[0], column * PIECE_SIZE, row * PIECE_SIZE, null);
      }

    for (row= 0; row < world.noOfRows; row++)
      for (column= 0; column < world.noOfColumns; column++) {
	// Markers on one section are staggered one pixel apart and centred on the cell corner; for
	// example, 4 markers give adjust 2 and offsets -2, -1, 0 and 1.
	adjust= world.layout[column][row].markers.size() / 2;
        for (marker= 0; marker < world.layout[column][row].markers.size(); marker++) {
	  image= (Image)world.layout[column][row].markers.get(marker);
          g.drawImage(image, column * PIECE_SIZE + marker - adjust, row * PIECE_SIZE + marker - adjust, null);
        }
      }

   for (row= 0; row < world.noOfRows; row++)
     for (column= 0; column < world.noOfColumns; column++)
       for (item= 0; item < world.layout[column][row].items.size(); item++) {
         nextItem= (Item)world.layout[column][row].items.get(item);
	 position= new Point(column * PIECE_SIZE, row * PIECE_SIZE);
	 // Items are drawn from the cell's top-left corner at the panel's piece size.
	 nextItem.draw(g, position, PIECE_SIZE);
       }
          
   for (robotIndex= 0; robotIndex < world.robotsInWorld.size(); robotIndex++) {
     // Robots are placed by pixel position rather than grid cell, so they are drawn wherever Robot
     // reports, not snapped to cells.
     pos= ((Robot)world.robotsInWorld.get(robotIndex)).getPixelPosition();
     image= ((Robot)world.robotsInWorld.get(robotIndex)).getImage();
     g.drawImage(image, pos.x, pos.y, null);

      // if goals are implemented
      int targetCount= 4;
     if (!world.done && targetCount == 0) {
       world.done= true;
       String name= ((Robot)world.robotsInWorld.get(robotIndex)).getName();
       world.statusLabel.setText(name + " Wins");
     }
    }   
 }
}
