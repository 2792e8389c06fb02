/*
 * Builds the main robot window and holds the state that StatusPanel and WorldPanel read when
 * painting. Each constructor ends in createWorld, which picks piece and grid sizes, builds the
 * panels, buttons and menus, loads the tile images and fills layout either from a world file or
 * with plain path sections. Robots and items are then added with addRobot, addRobotAtStart and
 * addItem, which write into layout and robotsInWorld and repaint. createWorld must run before
 * those methods, since they use layout, robotsInWorld and the nextRobot button that it creates.
 */
package robot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.border.Border;

public class World extends JFrame {   
  /**
   * Number of tiles cut side by side from one background image file; also the length of
   * backgroundImages.
   */
  final int IMAGES_PER_FILE= 3;
  int PIECE_SIZE= 40; // can be 40 or 20

  /**
   * Static, so it is shared by every World; createWorld overwrites it from each window's height.
   */
  static int ROBOTS_PER_PAGE= 2; // determines how much is shown in the robot status panel
  
  /**
   * Background codes stored in Section.background; a digit in a world file is stored as its
   * numeric value, so '0', '1' and '2' give PATH, WALL and START.
   */
  static final int PATH= 0, WALL= 1, START= 2;
  /**
   * EXIT and GOAL lie far above the digit range 0 to 9, so file digits can never produce them.
   */
  static final int EXIT= 999;
  static final int GOAL= 888;
  
  static final int MIN_ROWS= 7, MIN_COLUMNS= 7;
  static final int MAX_ROWS= 32, MAX_COLUMNS= 44;
  /**
   * Above either BIG_MAX bound, createWorld switches to 20-pixel pieces; MAX bounds limit file
   * sizes and small-piece grids.
   */
  static final int BIG_MAX_ROWS= 14, BIG_MAX_COLUMNS= 20;

  // Sets the speed at which the robots move
  int DELAY= 50; 

  /**
   * Indexed [column][row], not [row][column].
   */
  Section[][] layout;
  Image[] backgroundImages= new Image[IMAGES_PER_FILE];
  JLabel statusLabel;
  JButton pauseButton;
  JRadioButtonMenuItem slowSpeed, mediumSpeed, fastSpeed;
  JLabel instruct;
  /**
   * Holds Robot objects; a robot's index here is the number stored in Section.robotNo and passed
   * to addRobotToWorld.
   */
  ArrayList robotsInWorld;
  int noOfRows, noOfColumns;
  boolean done;
  boolean newWorld;
  WorldPanel imagePanel;
  StatusPanel robotStatusPanel;
  /**
   * Starts true in createWorld and is toggled by the Start/Pause button.
   */
  boolean paused;
  JButton nextRobot;
  JButton previousRobot;
  /**
   * Index of the first robot shown in StatusPanel; the paging buttons move it by one.
   */
  int firstRobot=0;

  /****************************************************************************************/
  /* Constructor creates Unbounded World                                                  */
  /****************************************************************************************/
  public World() {
    setTitle("Robot World");
    // 12 by 12 stays within the BIG_MAX bounds, so this world uses 40-pixel pieces.
    createWorld(12, 12, "");
  }

  /****************************************************************************************/
  /* Constructor creates Unbounded World with given height and width (in blocks)          */
  /****************************************************************************************/
  public World(int maxRows, int maxColumns) {
    // Only zero or negative sizes are rejected here; small positive sizes are raised to the
    // minimums in createWorld.
    if (maxRows < 1 || maxColumns < 1)
      throw new IllegalArgumentException("Must be Positive Rows and Columns");
    setTitle("Robot World");
    createWorld(maxRows, maxColumns, "");
  }

  /****************************************************************************************/
  /* Constructor loads a (bounded) world from given file                                  */
  /****************************************************************************************/
  public World(String worldFilename) {
    String line;
    // Starts at 1 because the first line is read before the loop.
    int columnSize, rowCount= 1;
    boolean errorInFile= false;

    setTitle("Robot World");

    try (BufferedReader worldFile= new BufferedReader(new FileReader(worldFilename))) {
      line= worldFile.readLine();
      // The first line's length sets the expected width; an empty file leaves line null, and the
      // resulting exception is caught by the last handler, which builds the default 10 by 10
      // world.
      columnSize= line.length();
      while ((line= worldFile.readLine()) != null) {
        // A line of a different length marks the file as corrupt, but counting continues so
        // rowCount still covers every line.
        if (line.length() != columnSize) {
	  errorInFile= true;
	}
        rowCount++;
      }
      worldFile.close();

      // Checks run in order corrupt, too small, too large; each failure shows a warning and falls
      // back to a blank 10 by 10 world.
      if (errorInFile) {
	JOptionPane.showMessageDialog(null,
				      "File corrupted",
				      "Error in \"" + worldFilename + "\"",
				      JOptionPane.WARNING_MESSAGE);	
	createWorld(10, 10, "");
      }
      else if (rowCount < MIN_ROWS || columnSize < MIN_COLUMNS) {
	JOptionPane.showMessageDialog(null,
				      "Minimum file size: " + MIN_ROWS +
                                      " rows by " + MIN_COLUMNS +  " columns",
				      "Error in \"" + worldFilename + "\"",
				      JOptionPane.WARNING_MESSAGE);
	createWorld(10, 10, "");
      }
      else if (rowCount > MAX_ROWS || columnSize > MAX_COLUMNS) {
	JOptionPane.showMessageDialog(null,
				      "Maximum file size: " + MAX_ROWS + " rows by " + MAX_COLUMNS +
                                      " columns",
				      "Error in \"" + worldFilename + "\"",
				      JOptionPane.WARNING_MESSAGE);
	createWorld(10, 10, "");
      }
      else
	createWorld(rowCount, columnSize, worldFilename);	
    }
    catch (FileNotFoundException e) {
      System.err.println(worldFilename + " not found");
      createWorld(10, 10, "");
    }
    catch (IOException e) {
      System.err.println("Error reading file: " + worldFilename);
      createWorld(10, 10, "");
   }
    catch (Exception e) {
      System.err.println("Error creating world from file");
      createWorld(10, 10, "");
    }
  }

  /******************************************************************************************/
  /* Given a position a Robot is placed at that position facing the given way               */
  /******************************************************************************************/
  public void addRobot(Robot newRobot, int row, int column, Direction direction) {
    if (row >= noOfRows || row < 0 || column >= noOfColumns || column < 0)
      throw new IllegalArgumentException("Position - Out of This World");
    // The new robot's number is the current list size, which becomes its index once it is added
    // below.
    layout[column][row].robotNo= robotsInWorld.size();
    newRobot.addRobotToWorld(robotsInWorld.size(), row, column, direction, this);
    robotsInWorld.add(newRobot);
    // The next button appears only when robots exist past the current page; for example, with
    // firstRobot 0 and two per page, adding a third robot makes the size 3, which exceeds 2.
    if (robotsInWorld.size() > firstRobot + ROBOTS_PER_PAGE)
      nextRobot.show();
    else
      nextRobot.hide();
    repaint();
  }

  /*********************************************************************************************/
  /* Given the position of the starting point (stored in the world file) a Robot is placed at  */
  /* that position facing South                                                                */
  /*********************************************************************************************/
  public void addRobotAtStart(Robot newRobot) {
    int startRow= 0, startColumn= 0;
    boolean startFound= false;

    // Scans row by row, and the startFound test in both loop conditions stops both loops at the
    // first START section found.
    for (int row= 0; !startFound && row < noOfRows; row++)
      for (int column= 0; !startFound && column < noOfColumns; column++)
        if (layout[column][row].background == START) {
          startFound= true;
	  startRow= row;
	  startColumn= column;
	}
    // With no START section the robot goes to row 0, column 0 after a warning.
    if (!startFound) {
      startRow= 0;
      startColumn= 0;
      JOptionPane.showMessageDialog(null,
  	 			    "Start not Found",
				    "Error in File",
				    JOptionPane.WARNING_MESSAGE);
    }
    layout[startColumn][startRow].robotNo= robotsInWorld.size();
    newRobot.addRobotToWorld(robotsInWorld.size(), startRow, startColumn, Direction.SOUTH, this);
    robotsInWorld.add(newRobot);
    if (robotsInWorld.size() > firstRobot + ROBOTS_PER_PAGE)
      nextRobot.show();
    else
      nextRobot.hide();    
    repaint();
  }

  /***************************************************************************************/
  /* Adds an item to the World at the given position                                     */
  /***************************************************************************************/
  public void addItem(Item newItem, int row, int column) {
    if (row >= noOfRows || row < 0 || column >= noOfColumns || column < 0)
      throw new IllegalArgumentException("Position - Out of This World");      
    // A section may hold several items; each call appends one more.
    layout[column][row].items.add(newItem);
    repaint();
  }

  /***************************************************************************************/
  /* Sets the delay when a robot is moving                                               */
  /***************************************************************************************/
  public void setDelay(int delay) {
    // Any delay of zero or less becomes 40; the speed menu can later overwrite DELAY.
    if (delay > 0)
      DELAY= delay;
    else
      DELAY= 40;
  }

  /***************************************************************************************/
  /* Sets up the World with given dimensions and background files                        */
  /***************************************************************************************/ 
  private void createWorld(int rows, int columns, String worldFilename) {  
    // The world starts paused, and the Start button clears the flag.
    paused= true;
    newWorld= true;
    // A fresh robot list is made for each world, so any robots from an earlier list are dropped.
    robotsInWorld= new ArrayList();
    rows= Math.max(rows, MIN_ROWS);
    columns= Math.max(columns, MIN_COLUMNS);
    // If either dimension exceeds its BIG_MAX bound, pieces shrink to 20 pixels and the grid is
    // capped at MAX; for example, 20 rows by 30 columns gives a 702 by 485 window.
    if (columns > BIG_MAX_COLUMNS || rows > BIG_MAX_ROWS) {
      PIECE_SIZE= 20;
      noOfRows= Math.min(rows, MAX_ROWS);
      noOfColumns= Math.min(columns, MAX_COLUMNS);
    }
    else {
      PIECE_SIZE= 40;
      noOfRows= rows;
      noOfColumns= columns;
    }
    // Width adds 102 pixels to the grid and height adds 85; the 100 matches the strip StatusPanel
    // clears.
    setSize(noOfColumns * PIECE_SIZE + 100 + 2, 25 + noOfRows * PIECE_SIZE + 60);
    // Each robot block in StatusPanel is 200 pixels tall, so a shorter window shows one robot per
    // page. For example, 10 rows at 40 pixels gives 25 + 400 + 60 = 485, which is below 530, so
    // one robot is shown. The field is static, so each world sets it again from its own height.
    if (25 + noOfRows * PIECE_SIZE + 60 < 530)
      ROBOTS_PER_PAGE= 1;
    else
      ROBOTS_PER_PAGE= 2;
    done= false;
    setResizable(false);

    JPanel topPanel= new JPanel();
    topPanel.setLayout(new BorderLayout());

    // WorldPanel copies PIECE_SIZE in its constructor, so it must be created after the piece size
    // is chosen above.
    imagePanel= new WorldPanel(this);
    topPanel.add(imagePanel, "Center");

    robotStatusPanel= new StatusPanel(this);
    robotStatusPanel. setLayout(new BorderLayout());
    Border etched;
    etched= BorderFactory.createEtchedBorder();
    Border blackline= BorderFactory.createLineBorder(Color.blue);
    Border titled= BorderFactory.createTitledBorder(etched, "Robot Status");
    robotStatusPanel.setPreferredSize(new Dimension(95, 20));
    robotStatusPanel.setBorder(titled);
    JPanel buttonPanel= new JPanel();
    buttonPanel.setLayout(new GridLayout(1, 2));
    nextRobot= new JButton(">");
    nextRobot.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Paging moves the window by one robot, not a whole page, then both buttons' visibility is
        // recomputed.
        firstRobot++;
        if (robotsInWorld.size() > firstRobot + ROBOTS_PER_PAGE)
          nextRobot.show();
        else
          nextRobot.hide();

        if (firstRobot > 0)
          previousRobot.show();
        else
          previousRobot.hide();
        repaint();
      }
    });

    previousRobot= new JButton("<");
    previousRobot.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {	
        // Mirror of the next button: steps back one robot and hides the previous button once the
        // first robot is at the top.
        firstRobot--;
        if (firstRobot > 0)
          previousRobot.show();
       else
         previousRobot.hide();
        if (robotsInWorld.size() > firstRobot + ROBOTS_PER_PAGE)
          nextRobot.show();
        else
          nextRobot.hide();
        repaint();
      }
    });

    // Both buttons start hidden; addRobot and addRobotAtStart show the next button when more
    // robots exist than fit.
    previousRobot.hide();
    nextRobot.hide();
    buttonPanel.add(previousRobot);
    buttonPanel.add(nextRobot);
    robotStatusPanel.add(buttonPanel, "South");
    topPanel.add(robotStatusPanel, "West");
 
    JPanel statusPanel= new JPanel();
    statusPanel.setLayout(new GridLayout(1, 5));
    statusPanel.setBorder(etched);
    pauseButton= new JButton("Start");
    pauseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        instruct.setText("");
        // The label cycles Start, then Pause, then Resume and Pause, while paused flips each
        // press.
        if (paused) {
          paused= false;
          pauseButton.setLabel("Pause");	  
        }
        else {
          paused= true; 
          pauseButton.setLabel("Resume");
        }
        repaint();
      }
    });

    statusLabel= new JLabel("");  
    instruct= new JLabel("Press Start to Begin");
    JLabel dummy1= new JLabel("");
    JLabel dummy2= new JLabel("");
    statusPanel.add(dummy1);
    statusPanel.add(instruct);
    statusPanel.add(pauseButton);
    statusPanel.add(dummy2);
    statusPanel.add(statusLabel);
    topPanel.add(statusPanel, "South");
    
    getContentPane().add(topPanel);
    addMenus();
    // The tile set matches the piece size, and setUpWorld relies on noOfRows and noOfColumns
    // already being set.
    if (PIECE_SIZE == 20) 
      loadBackgroundImages("bgsmall.gif");
    else
      loadBackgroundImages("bglarge.gif");
    setUpWorld(worldFilename);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    Dimension screen= Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the grid and status strip on the screen, raised by 52 pixels.
    setLocation((screen.width - (PIECE_SIZE * noOfColumns + 95)) / 2, 
		(screen.height - PIECE_SIZE * noOfRows) / 2 - 52);
    show();
  }

  /**************************************************************************************/
  /* Sets up the World layout with the background image numbers                         */
  /**************************************************************************************/
  private void setUpWorld(String worldFilename) {
    String line;
    char ch;
    int row, column;

    layout= new Section[noOfColumns][noOfRows];
    // An empty filename gives a world made entirely of PATH sections.
    if (worldFilename.length() == 0) {
      for (row= 0; row < noOfRows; row++)
        for (column= 0; column < noOfColumns; column++)
          layout[column][row]= new Section(PATH, new ArrayList(), new ArrayList(), -1);
      return;
    }
    try (BufferedReader worldFile= new BufferedReader(new FileReader(worldFilename))) {
      for (row= 0; row < noOfRows; row++) {
        line= worldFile.readLine();
        // Loops over each line's own length; the constructor already required every line to have
        // the same width.
        for (column= 0; column < line.length(); column++) {
	  ch= line.charAt(column);
          // ch - '0' turns a digit into 0 to 9, so for example '1' becomes WALL.
          if (Character.isDigit(ch))
            layout[column][row]= new Section(ch - '0', new ArrayList(), new ArrayList(), -1);
	  else if (ch == 'e')
            layout[column][row]= new Section(EXIT, new ArrayList(), new ArrayList(), -1);
 	  else if (ch == 's')
            layout[column][row]= new Section(START, new ArrayList(), new ArrayList(), -1);
	  else if (ch == 'g')
            layout[column][row]= new Section(GOAL, new ArrayList(), new ArrayList(), -1);
	  else if (Character.isUpperCase(ch)) {
            layout[column][row]= new Section(PATH, new ArrayList(), new ArrayList(), -1);
            layout[column][row].items.add(new Item(ch, Color.red));
	  }
          else
            layout[column][row]= new Section(PATH, new ArrayList(), new ArrayList(), -1);
        }	  
      }
      worldFile.close();	
    }
    catch (FileNotFoundException e) {
      System.err.println(worldFilename + " not found");
    }
    catch (IOException e) {
      System.err.println("Error reading file: " + worldFilename);
    }
  }
  
  /************************************************************************************/
  /* Adds the menu items to the World                                                 */
  /************************************************************************************/
  private void addMenus() {
    ButtonGroup group;

    JMenuBar menuBar= new JMenuBar();
    JMenu gameMenu= new JMenu("Robot World");
    gameMenu.setMnemonic('R');
    JMenuItem quitMenuItem= new JMenuItem("Exit", 'x');
    quitMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
	System.exit(0);
      }
    });
    gameMenu.addSeparator();
    gameMenu.add(quitMenuItem);
    menuBar.add(gameMenu);

    JMenu speedMenu= new JMenu("Run Speed");
    speedMenu.setMnemonic('S');
    // The button group keeps only one speed selected, and each choice sets DELAY directly: 80, 25
    // or 2.
    group= new ButtonGroup();
    slowSpeed= new JRadioButtonMenuItem("Slow");
    mediumSpeed= new JRadioButtonMenuItem("Medium");
    fastSpeed= new JRadioButtonMenuItem("Fast");
    mediumSpeed.setSelected(true);

    group.add(slowSpeed);
    group.add(mediumSpeed);
    group.add(fastSpeed);
    speedMenu.add(slowSpeed);
    speedMenu.add(mediumSpeed);
    speedMenu.add(fastSpeed);
    menuBar.add(speedMenu);

    slowSpeed.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
	DELAY= 80;
      }
    });

    mediumSpeed.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
	DELAY= 25;
      }
    });

    fastSpeed.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
	DELAY= 2;
      }
    });

    JMenu helpMenu= new JMenu("Help");
    helpMenu.setMnemonic('H');
    JMenuItem aboutMenuItem= new JMenuItem("About", KeyEvent.VK_A);
    aboutMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
	JOptionPane.showMessageDialog(null,
				      "Robot World Version 1.0 by J. Sample",
				      "About",
				      JOptionPane.INFORMATION_MESSAGE);	
      }
    });
    helpMenu.add(aboutMenuItem);
    menuBar.add(helpMenu);
    setJMenuBar(menuBar);
  }

  /*************************************************************************************/
  /* Loads the background images from the specified file                               */
  /*************************************************************************************/
  private void loadBackgroundImages(String picFilename) {
    Image allImages;
    CropImageFilter f;
    MediaTracker tracker;
    int imageNo, imageWidth, imageHeight;

    try {
      tracker= new MediaTracker(this);
      allImages= Toolkit.getDefaultToolkit().getImage(picFilename);
      if (allImages == null)
        System.err.println("Error");
      tracker.addImage(allImages, 0);
      // Waits for the whole strip to load, since getWidth and getHeight return -1 until the size
      // is known.
      tracker.waitForID(0);
      tracker= new MediaTracker(this);  
      // The strip is split into equal tiles; for example, a 120-pixel strip gives 40-pixel tiles
      // cut at x = 0, 40 and 80.
      imageWidth= allImages.getWidth(null) / IMAGES_PER_FILE;
      imageHeight= allImages.getHeight(null);
      for(imageNo= 0; imageNo < IMAGES_PER_FILE; imageNo++) {
	f= new CropImageFilter(imageNo * imageWidth, 0, imageWidth, imageHeight);
        backgroundImages[imageNo]= createImage(new FilteredImageSource(allImages.getSource(), f));
	tracker.addImage(backgroundImages[imageNo], imageNo);
      }
      // Waits for every cropped tile so painting never finds a tile still loading.
      tracker.waitForAll(0);
    }
    catch(InterruptedException e) {}
  }
}
