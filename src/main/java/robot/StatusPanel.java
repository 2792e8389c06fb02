/*
 * Paints a status column showing the robots on the current page of the shared World's robot list.
 * It reads World.firstRobot and World.ROBOTS_PER_PAGE to choose which robots to show. Each robot
 * gets a block 200 pixels tall with its image, name, row and column, active state, item count and
 * inventory icons. World's paging buttons change firstRobot and call repaint, which moves the
 * window of robots drawn here.
 */
package robot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

class StatusPanel extends JPanel {
  World world;

  public StatusPanel(World world) {
    this.world= world;
  }
  
  public void paintComponent(Graphics g) {
    // Height of one robot's block; every y coordinate adds (robotIndex - firstRobot) * SHIFT, so
    // the first robot on the page always starts at the top.
    final int SHIFT= 200;
    int robotIndex;
    boolean active;
    String name;
    Point pos;
    int itemNo, itemCount, firstRobot, limit;
    Color colour;
    Image image;
    Point position;
    Item nextItem;
 
    ArrayList inventory;
   
    super.paintComponent(g);
    g.clearRect(0, 0, 100, world.size().height);
    firstRobot= world.firstRobot;
    // Clamped to the list size so a short last page does not read past the end; for example, with
    // firstRobot 3, two per page and 4 robots, limit is 4 and only one block is drawn.
    limit= Math.min(firstRobot + World.ROBOTS_PER_PAGE, world.robotsInWorld.size());

    for (robotIndex= firstRobot; robotIndex < limit; robotIndex++) {
      active= ((Robot)world.robotsInWorld.get(robotIndex)).isActive();
      pos= ((Robot)world.robotsInWorld.get(robotIndex)).getPosition();
      name= ((Robot)world.robotsInWorld.get(robotIndex)).getName();      
      colour= ((Robot)world.robotsInWorld.get(robotIndex)).colour;
      image= ((Robot)world.robotsInWorld.get(robotIndex)).getImage();      
      itemCount= ((Robot)world.robotsInWorld.get(robotIndex)).getNoOfItems();
      inventory= ((Robot)world.robotsInWorld.get(robotIndex)).inventory;

      // The image's top edge depends on piece size: 35 for 40-pixel pieces and 40 otherwise.
      if (world.PIECE_SIZE == 40)
        g.drawImage(image, 40, 35 + (robotIndex - firstRobot) * SHIFT, null);
      else
        g.drawImage(image, 40, 40 + (robotIndex - firstRobot) * SHIFT, null);
           
      g.drawString(name, 5, 35 + (robotIndex - firstRobot) * SHIFT);
      // Row is taken from pos.y and column from pos.x.
      g.drawString("R: " + String.valueOf(pos.y), 5, 50 + (robotIndex - firstRobot) * SHIFT);
      g.drawString("C: " + String.valueOf(pos.x), 5, 65 + (robotIndex - firstRobot) * SHIFT);

      if (!active)
        g.drawString("Crashed", 20, 85 + (robotIndex - firstRobot) * SHIFT);
      else
        g.drawString(" Active", 20, 85 + (robotIndex - firstRobot) * SHIFT);

     // The count line is drawn only when the robot carries at least one item.
     if (itemCount > 0)
       g.drawString("Item Count: " + String.valueOf(itemCount), 10, 105 + (robotIndex- firstRobot) * SHIFT);
     
     for (itemNo= 0; itemNo < inventory.size(); itemNo++) {
       nextItem= (Item)inventory.get(itemNo);
       // Icons go four to a row in 20-pixel cells; for example, itemNo 5 gives x = 1 * 20 + 2 = 22
       // and y = 110 + 20 = 130, plus the page offset.
       position= new Point(itemNo % 4 * 20 + 2, 110 + itemNo / 4 * 20 + (robotIndex - firstRobot) * SHIFT);
       nextItem.draw(g, position, 32);
     }
   }  
 }
}
