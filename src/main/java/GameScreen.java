/*
 * Draws every screen of a four-player card game and turns key presses into moves between those
 * screens. The int field screen selects what paint draws. keyPressed, handleSelect and handleBack
 * change screen and then call repaint. Startup is a timed chain: the loading bar (111), then the
 * logo (112), then the splash (99). Each step is driven by a one-shot timer from scheduleScreen,
 * and keys are ignored until the last timer clears inputLocked. loadImages must run before run,
 * because run reads cardImage's size; run in turn loads the fonts and images that the menu and
 * game screens draw. Several screens animate by counting frameCounter up and calling repaint from
 * inside paint, and screen 10 hands painting and keys to midlet.menuController when it exists.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Canvas implements Runnable {

    /**
     * Label drawn on screen 21. Pressing select there flips it between "YES" and "NO".
     */
    private String soundState = "YES";

	/**
	 * Index of the first high-score row drawn on screen 14. Leaving screen 13 sets it so that the
	 * last four rows of GameText.highScores show; with 6 rows it becomes 2, and rows 3 to 6 are
	 * listed.
	 */
	private int pageOffset = 0;

	/**
	 * score is printed as YOUR SCORE on the final sheet of screen 14, and saveScore writes it to
	 * the high-score store.
	 */
	public int score=0,reservedB=0,reservedC=0,reservedD=0;
	/**
	 * finalSheetShown is set when screen 14 draws a final result, and it decides whether select
	 * and back there continue or quit. pendingQuit marks a quit started from the continue prompt.
	 * Screen 20 reads it to skip startPlay, and screen 12 reads it to choose where NO returns.
	 */
	private  boolean finalSheetShown=false,pendingQuit=false;

	/**
	 * Scrollable wrapped text painted by screens 23, 24, 26 and 27. handleSelect builds it before
	 * switching to any of them, and paint calls it without a null check.
	 */
	private WrappedText dialog;
	/**
	 * Scratch array holding the lines of whichever prompt is being drawn; each paint overwrites
	 * it.
	 */
	private String[] wrappedLines = null;

    /**
     * Game state read for turnIndex, currentPlayer, tableCards, player1, playedCards and the table
     * status used on screen 14.
     */
    private GameLoop game;

	/**
	 * Besides being drawn behind the menus, its size becomes the canvas size reported by the
	 * overridden getWidth and getHeight once it is loaded.
	 */
	public Image menuBackground;
	private Image  maxImage,dukeImage,samImage,brunoImage,
				   nameMaxImage,nameDukeImage,nameSamImage,nameBrunoImage,scoreBackground,resultSheet,
				   cardImage,loadingImage,warningImage,lineImage,gameBackground;
	public Image  pointerImage = null;

	/**
	 * Selects what paint draws and how keys act. 0 to 6 are the menu with that item highlighted,
	 * 10 is play, 12 and 25 are quit prompts, 13 and 14 are game over, and 15 is a timed message.
	 * 20 loads before play, 21 is sound, 22 is high scores, 23, 24, 26 and 27 are text pages, 99
	 * is the splash, 111 is loading and 112 is the logo. The constructor replaces the initial 10
	 * with 111.
	 */
	public int screen = 10;
	/**
	 * selectedIndex is the cursor into lastHand, moved with wrap-around by left and right.
	 * turnMessage picks which of the five texts screen 15 shows.
	 */
	private int selectedIndex = 0,
			    turnMessage;
	/**
	 * Frame count shared by the self-animating screens 13, 15, 20 and 111. Each paint of those
	 * screens advances it, and it is reset to 0 when the screen moves on.
	 */
	public int frameCounter = 0;
	/**
	 * While true, keys go to menuController when one exists, left and right move the card cursor,
	 * and up and down no longer move the menu.
	 */
	public boolean inGame = false;

	private int[] counters = null;
    /**
     * keyPressed returns at once while this is true. Only the mode 3 timer, which fires 2.5 s
     * after the splash is drawn, clears it.
     */
    private boolean inputLocked = true;
	/**
	 * Copy of the player's hand, cycled through with the left and right keys.
	 */
	private Vector lastHand = new Vector();

	/**
	 * Cards picked for the next play. handleSelect validates them with game.isLegalPlay, copies
	 * them to the table on success, then empties this vector.
	 */
	private Vector selectedCards = new Vector();

	/**
	 * This canvas's copy of the table; it is emptied on every play attempt and on every pass.
	 */
	public  Vector playedCards = new Vector();//cards on table

	/**
	 * Default card size until run replaces it with cardImage's size. promptY and actionY are
	 * recomputed on every paint.
	 */
	private int cardHeight = 20,
				cardWidth = 13,
				promptY = 130,
				actionY = 136,
				halfHeight,
		        halfWidth;
	/**
	 * Refreshed at the start of every paint from the overridden getWidth and getHeight. Once
	 * loaded, these give the menu background's size rather than the display's.
	 */
	public int screenHeight,
		       screenWidth;

	/**
	 * Set by the constructor to the newest canvas. Layout code reads the logical size through it.
	 */
	public static GameScreen instance = null;

    public GMIDlet midlet = null;

	/**
	 * Bottom gap used by the action row and the loading bars. run replaces the default with
	 * menuText.originY.
	 */
	private int margin = 15;

	private Image whiteTextImage = null,
				  redTextImage = null,
				  blackTextImage = null,
	              textFontImage = null;

	public BitmapFont2  redText,
						  whiteText,
						  blackText,
						  menuText;

	/**
	 * Variable-width font cut from textFont.png, using the per-glyph widths in cardFontWidths.
	 */
	public BitmapFont cardFont = null;

	/**
	 * One pixel width per glyph, 62 entries, passed to BitmapFont together with the 5 by 10 cell
	 * size.
	 */
	private int[] cardFontWidths = {5,5,5,5,5,5,5,5,5,5,5,5,7,6,5,5,5,5,5,5,5,5,7,5,5,4,5,4,5,5,5,5,
			5,5,5,5,5,5,3,3,3,3,4,5,7,7,4,4,7,5,4,4,5,7,5,6,5,10,5,5,5,6};

	/**
	 * Controls the label of menu item 2, and each music start or stop call in this class is made
	 * only while it is true.
	 */
	public boolean soundOn = false;

	/**
	 * Set when a game is left with back, or when the canvas is hidden during play. Menu items 0, 1
	 * and 5 then draw their pauseMenuItems labels. Item 0 resumes instead of loading, and item 5
	 * opens the quit prompt.
	 */
	private boolean gamePaused = false;
	/**
	 * Horizontal inset of the left and right soft-key labels.
	 */
	private int buttonInset = 10;
	/**
	 * Recomputed on every paint as two sevenths of the height plus 15. For a height of 320 that is
	 * 640/7 = 91, plus 15, giving 106.
	 */
	private static int titleY = 50;
	// set when the canvas is hidden during play
	private boolean suspended = false;

    /**
     * Starts on loading screen 111 in full-screen mode and publishes itself as instance. paint
     * computes its own sizes, so nothing else has to run before the first paint.
     */
    public GameScreen(GMIDlet midlet) {
        super();

		setFullScreenMode(true);

        this.midlet = midlet;
        screen = 111;//loading screen


		instance = this;

		counters = new int[13];

		for(int i=0; i<13;i++){
			counters[i]=0;
		}
    }

    /**
     * Loads the card face and the menu background, leaving either one null if loading fails.
     * Because getWidth and getHeight switch to the background's size once it exists, the half
     * sizes computed here already use it.
     */
    public void loadImages() {
		try {


			cardImage = Image.createImage("/card.png");

			menuBackground = Image.createImage("/menu.png");
		} catch (Exception e) { }

		screenHeight=instance.getHeight();
		screenWidth=instance.getWidth();

		halfHeight= screenHeight>> 1;
		halfWidth= screenWidth>> 1;


	}

	/**
	 * Creates the font sheets and the fonts first, then the remaining images. An IOException stops
	 * at the failing file and leaves every later image null. The final repaint shows whatever
	 * screen is current with the loaded assets.
	 */
	public void run() {
		try {

			whiteTextImage = Image.createImage("/txt_white.png");
			redTextImage = Image.createImage("/txt_red.png");
			blackTextImage = Image.createImage("/txt_black.png");
			textFontImage = Image.createImage("/textFont.png");

			redText     = new BitmapFont2(6,8,null,redTextImage);
			whiteText     = new BitmapFont2(6,8,null,whiteTextImage);
			blackText     = new BitmapFont2(6,8,null,blackTextImage);
			menuText     = new BitmapFont2(6,8,null,whiteTextImage);
			cardFont     = new BitmapFont(5,10,cardFontWidths,textFontImage);

			System.out.println("---3");


           pointerImage = Image.createImage("/pointerM.png");

			Image passImage = Image.createImage("/pass.png");
			warningImage = Image.createImage("/warning.png");
			resultSheet = Image.createImage("/resultSheet.png");
			lineImage = Image.createImage("/line.png");
			gameBackground = Image.createImage("/gamebg.png");
			Image gameIconBackground = Image.createImage("/icon.png");
			Image arrowMarksImage = Image.createImage("/arrow.png");
			Image yourTurnImage = Image.createImage("/your_turn.png");
			maxImage = Image.createImage("/max.png");
			dukeImage = Image.createImage("/duke.png");
			samImage = Image.createImage("/sam.png");
			brunoImage = Image.createImage("/bruno.png");
			nameMaxImage = Image.createImage("/name_max.png");
			nameDukeImage = Image.createImage("/name_duke.png");
			nameSamImage = Image.createImage("/name_sam.png");
			nameBrunoImage = Image.createImage("/name_bruno.png");
			scoreBackground=Image.createImage("/scorebg.png");
			// Makes the bottom gap one menu-font line tall, matching the soft-key rows drawn at
			// screenHeight - menuText.originY.
			margin = menuText.originY;

			// Card size comes from cardImage, which loadImages must already have loaded.
			cardHeight = cardImage.getHeight();
			cardWidth = cardImage.getWidth();

		} catch (IOException e) {
			System.out.println("Unable to locate or read the png file"+e);
		}
		repaint();

	}


	public void paint(Graphics g){


		screenHeight=instance.getHeight();
		screenWidth=instance.getWidth();
		halfHeight= screenHeight >> 1;
		halfWidth= screenWidth >> 1;
		titleY = ((screenHeight * 2)/7) + 15;

		// The action row sits above the bottom gap. With height 320, margin 8 and card height 20:
		// actionY = 320 - 16 - 10 - 4 = 290, and promptY = 290 - 20/7 = 288.
		actionY = screenHeight - (margin * 2) - cardHeight/2 - 4;
		promptY = actionY - cardHeight/7;

		// Publishes this frame's Graphics in the static GMIDlet.graphics. It then undoes any
		// translation left on it and resets the clip to the logical area before drawing.
		GMIDlet.graphics = g;
		GMIDlet.graphics.translate(-GMIDlet.graphics.getTranslateX(),-GMIDlet.graphics.getTranslateY());
		GMIDlet.graphics.setClip(0, 0, getWidth(), getHeight());

		switch(screen){
			// main menu; the screen number is the highlighted item
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6: {
				clearScreen(g);
				g.drawImage(menuBackground,
						halfWidth,
						 halfHeight,
						Graphics.HCENTER | Graphics.VCENTER);

				// Menu rows start at one third of the height and step by redText.originY + 4. The
				// 8 in y2 shifts every row down, so with originY 8 the rows land at y1 + 8, y1 +
				// 20, y1 + 32 and so on.
				int y1 = screenHeight / 3;

				for(int i = 0; i < GameText.mainMenuItems.length ; i++) {
					int y2 = (redText.originY + 4) * i + 8/*space b/w two menu items*/;
					int palette;
					// The row whose index equals screen draws in palette 1, the red font; every
					// other row uses palette 2, the white font.
					if(i == screen)
					{
						palette = 1;

					} else {
						palette = 2;
					}
				 switch(i){
				 case 0 : {//start or resume game
					 if(gamePaused){
                        drawTextWithFont(palette, g, GameText.pauseMenuItems[i],
								(screenWidth - BitmapFont2.textWidth(GameText.pauseMenuItems[i]))/2,
								y1 + y2);
					}else
						{
                        drawTextWithFont(palette, g, GameText.mainMenuItems[i],
								(screenWidth - BitmapFont2.textWidth(GameText.mainMenuItems[i]))/2,
								y1 + y2);
					}

				 	break;
                 }
				 case 1 : {//instructions
					 if(gamePaused){
                        drawTextWithFont(palette, g, GameText.pauseMenuItems[i],
								(screenWidth - BitmapFont2.textWidth(GameText.pauseMenuItems[i]))/2,
								y1 + y2);

					}else{
                        drawTextWithFont(palette, g, GameText.mainMenuItems[i],
							(screenWidth - BitmapFont2.textWidth(GameText.mainMenuItems[i]))/2,
							y1 + y2);

					}
				 	break;
                 }
				 case 2 : {//music on/off
					// This label follows soundOn, so the entry shows its pauseMenuItems text
					// while the sound is off and its mainMenuItems text while it is on.
					if(!soundOn){
                        drawTextWithFont(palette, g, GameText.pauseMenuItems[i],
							(screenWidth - BitmapFont2.textWidth(GameText.pauseMenuItems[i]))/2,
							y1 + y2);

					}else{
                        drawTextWithFont(palette, g, GameText.mainMenuItems[i],
							(screenWidth - BitmapFont2.textWidth(GameText.mainMenuItems[i]))/2,
							y1 + y2);

					}
					break;
					}
				 case 3 : {//high score
                    drawTextWithFont(palette, g, GameText.mainMenuItems[i],
							(screenWidth - BitmapFont2.textWidth(GameText.mainMenuItems[i]))/2,
							y1 + y2);

					break;
				 }
				 case 4 : {//global scorecard
                    drawTextWithFont(palette, g, GameText.mainMenuItems[i],
							(screenWidth - BitmapFont2.textWidth(GameText.mainMenuItems[i]))/2,
							y1 + y2);

					break;
				 }
				 case 5 : {//about, or quit while paused
					 if(gamePaused){
                        drawTextWithFont(palette, g, GameText.pauseMenuItems[i],
								(screenWidth - BitmapFont2.textWidth(GameText.pauseMenuItems[i]))/2,
								y1 + y2);
					}else{
                        drawTextWithFont(palette, g, GameText.mainMenuItems[i],
								(screenWidth - BitmapFont2.textWidth(GameText.mainMenuItems[i]))/2,
								y1 + y2);

					}
				 	break;
                 }
				 case 6 : {//EXIT
                    drawTextWithFont(palette, g, GameText.mainMenuItems[i],
							(screenWidth - BitmapFont2.textWidth(GameText.mainMenuItems[i]))/2,
							y1 + y2);

					break;
                 }
				 }//switch i

				}//for
				break;
			}




			// Play screen: background, portrait banner, then the menu controller's own drawing
			// with DECL and MENU labels. The return inside the if skips the final break; without a
			// controller only the background and banner appear.
			case 10: {
				clearScreen(g);
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(gameBackground,halfWidth,halfHeight,Graphics.HCENTER | Graphics.VCENTER);
				this.drawHeaderBanner(g);
				// the menu controller draws itself on the canvas
				if (midlet.menuController != null) {
					midlet.menuController.paint(g);
					drawTextWithFont(2,g, "DECL",
							0,
							screenHeight-menuText.originY);
					drawTextWithFont(2,g, "MENU",
							screenWidth - BitmapFont2.textWidth("MENU")-0,
							screenHeight-menuText.originY);
					return;
				}
				break;
			}
			// Quit confirmation: the wrapped question starts at mid-height. YES is handled by
			// handleSelect and NO by handleBack.
			case 12: {
				clearScreen(g);
				g.drawImage(menuBackground,
						halfWidth,
						halfHeight,
						Graphics.HCENTER | Graphics.VCENTER);

				int y2 = (screenHeight)/2;

				WrappedText message = new WrappedText(this, menuText, "DO YOU WANT TO QUIT THE GAME?");
				wrappedLines = message.getLines();

				for(int i = 0 ; i< wrappedLines.length; i++){
					drawTextWithFont(5,g, wrappedLines[i],
							(screenWidth - BitmapFont2.textWidth(wrappedLines[i]))/2,
							y2 + (menuText.originY+2)* i);
				}
				drawTextWithFont(5,g, "YES",
						buttonInset ,
						screenHeight-menuText.originY);

				drawTextWithFont(5,g, "NO",
						screenWidth - BitmapFont2.textWidth("NO")-buttonInset,
						screenHeight-menuText.originY);


				break;
			}


			case 13:{
				// game over screen
				if(this.frameCounter < 10) {
					frameCounter ++;
					this.repaint();
				} else {
					if (this.game!=null ) {
						GameLoop.stopGame();

					}
					// Shows the last four rows when there are more than four; for example, 9 rows
					// give offset 5, and rows 6 to 9 appear.
					pageOffset = (GameText.highScores.length - 4 > 0)? GameText.highScores.length - 4 : 0;
					this.screen = 14;
					frameCounter = 0;
					this.repaint();
				}
				break;
			}


			case 14:{
				clearScreen(g);

				// A status of 0 or more means a final result, with 4 showing CONGRATULATIONS. A
				// negative status shows the SCORE title with a continue prompt instead.
				int gameStatus =  game.getTableStatus();
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(menuBackground,
						halfWidth,
						halfHeight,
						Graphics.HCENTER | Graphics.VCENTER);

				int y2 = 0;
				if(gameStatus >= 0){
					if(gameStatus == 4){
						drawTextWithFont(2,g, "CONGRATULATIONS",
								(screenWidth - BitmapFont2.textWidth("CONGRATULATIONS"))/2,
								titleY - 4);

					}else
					{
					drawTextWithFont(2,g, "GAME OVER ",
							(screenWidth - BitmapFont2.textWidth("GAME OVER "))/2,
							titleY - 4);
					}
					y2 = titleY + menuText.originY;
				}else{
					drawTextWithFont(2,g, "SCORE",
							(screenWidth - ("SCORE".length() * redText.originX))/2,
							titleY - 8);
					y2 = titleY + 4;
				}


				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(resultSheet,
						(screenWidth -	resultSheet.getWidth())/2 + 1,
						y2,
						Graphics.TOP | Graphics.LEFT);




				// Each name is centered in its quarter of the sheet. With a sheet 160 wide on a
				// 176-wide screen, the sheet starts at 8 and columns are 40 wide, so a 24-wide
				// name lands at 5 + 8 + i*40 + 8.
				for(int i =0;i<4;i++){
					drawTextWithFont(5, g,
							GameText.playerNames[i],
							5 + (screenWidth - resultSheet.getWidth())/2/*startpoint*/+
							i * resultSheet.getWidth()/4 +
							((resultSheet.getWidth()/4) -
							BitmapFont2.textWidth(GameText.playerNames[i]))/2/*center the text in its field of the sheet*/ ,
							y2 + (resultSheet.getHeight()/5 - menuText.originY) + 4);

				}

				// At most four score rows fit on the sheet.
				int rowCount =(GameText.highScores.length>4)? 4:GameText.highScores.length;

				for(int row = 0 ; row < rowCount ; row++){

					// Column 0 draws nothing. Columns 1 to 4 show highScores[row + pageOffset][i -
					// 1] followed by "$", right-aligned inside that player's quarter.
					for(int i =0 ; i < 5 ; i++){
						String val = "" + (row + 1 + pageOffset);

                        if(i!=0){

                           String cellText = "" +  GameText.highScores[row + pageOffset][i-1]+"$";

                          	drawTextWithFont(4, g, cellText,
							1+(screenWidth -	resultSheet.getWidth())/2 + (i-1) * resultSheet.getWidth()/4 +
									resultSheet.getWidth()/4 - BitmapFont2.textWidth(cellText),
							y2 + ((row+2) * (resultSheet.getHeight()-6/*gap*/)/5 - menuText.originY) + 3);

                        }



                    }
					// A separator is drawn under each row except the last entry of highScores.
					if(row+pageOffset+1 != GameText.highScores.length){
						g.setClip(0, 0, instance.getWidth(), instance.getHeight());
						g.drawImage(lineImage,
							(screenWidth -	lineImage.getWidth())/2,
							(y2 + ((row+2) * (resultSheet.getHeight()-6/*gap*/)/5 - resultSheet.getHeight()/10) + 3),
							Graphics.TOP | Graphics.LEFT);
					}
				}

				if(gameStatus >= 0){
					// Recording that the final sheet is showing makes select here reset the game
					// and open the submit prompt, instead of continuing.
					finalSheetShown=true;
					WrappedText displayScore = new WrappedText(this, menuText, "YOUR SCORE "+score);
					wrappedLines = displayScore.getLines();

					for(int i = 0 ; i< wrappedLines.length; i++){
						drawTextWithFont(4,g, wrappedLines[i],
								(screenWidth - BitmapFont2.textWidth(wrappedLines[i]))/2,
								(screenHeight-menuText.originY*3)-3 + menuText.originY*i);
					}

					drawTextWithFont(4,g, "MENU",
							screenWidth - BitmapFont2.textWidth("MENU")-buttonInset,
							screenHeight-menuText.originY);
				}else{
					WrappedText message = new WrappedText(this, menuText, "DO YOU WANT TO CONTINUE?");
					wrappedLines = message.getLines();

					for(int i = 0 ; i< wrappedLines.length; i++){
						drawTextWithFont(4,g, wrappedLines[i],
								(screenWidth - BitmapFont2.textWidth(wrappedLines[i]))/2,
								(screenHeight-menuText.originY*3)-3 + menuText.originY*i);
					}

					drawTextWithFont(4,g, "CONTINUE",
							buttonInset,
							screenHeight-menuText.originY);


					drawTextWithFont(4,g, "EXIT",
							screenWidth - BitmapFont2.textWidth("EXIT")-buttonInset,
							screenHeight-menuText.originY);

				}
				break;


				}

		case 15: {
			if(frameCounter < 20) {
				// x2 shifts the text right by an eighth of the warning image's width. Each block
				// below is drawn so that its last line ends at y2, because it starts at y2 minus
				// its line count times the line height.
				int x2 = (screenWidth - warningImage.getWidth())/2 + (warningImage.getWidth()/8);
				int y2 = (screenHeight - warningImage.getHeight()/2)/2 +
						(warningImage.getHeight() - menuText.originY)/2 + 5;

				g.drawImage(warningImage,
						(screenWidth - warningImage.getWidth())/2,
						(screenHeight - warningImage.getHeight())/2,
						Graphics.TOP | Graphics.LEFT);


				// handleSelect sets 4 for a rejected selection and 5 for an empty one; keyPressed
				// sets 1 when the player presses pass while holding the turn.
				switch(turnMessage){

					case 1: {
						WrappedText message = new WrappedText(this, menuText, "YOUR TURN!");
						wrappedLines = message.getLines();

						for(int i = 0 ; i< wrappedLines.length; i++){
							drawTextWithFont(5,g, wrappedLines[i],
									x2 +
											(warningImage.getWidth() - BitmapFont2.textWidth(wrappedLines[i]))/2,
									y2 - ((wrappedLines.length) * menuText.originY) +
										(menuText.originY * i));
						}
						break;
					}
					case 2 : {
						WrappedText message = new WrappedText(this, menuText, "TOO SMALL!");
						wrappedLines = message.getLines();

						for(int i = 0 ; i< wrappedLines.length; i++){
							drawTextWithFont(5,g, wrappedLines[i],
									x2 +
											(warningImage.getWidth() - BitmapFont2.textWidth(wrappedLines[i]))/2,
									y2 - ((wrappedLines.length) * menuText.originY) +
										(menuText.originY * i));
						}
						break;
					}

					case 3 : {
						WrappedText message = new WrappedText(this, menuText, "NOT TURN!");
						wrappedLines = message.getLines();

						for(int i = 0 ; i< wrappedLines.length; i++){
							drawTextWithFont(5,g, wrappedLines[i],
									x2 +
											(warningImage.getWidth() - BitmapFont2.textWidth(wrappedLines[i]))/2,
									y2 - ((wrappedLines.length) * menuText.originY) +
										(menuText.originY * i));
						}
						break;
					}
					case 4 : {
						WrappedText message = new WrappedText(this, menuText, "WRONG SELECTION, PRESS 1 KEY TO PASS!");
						wrappedLines = message.getLines();

						for(int i = 0 ; i< wrappedLines.length; i++){
							drawTextWithFont(5,g, wrappedLines[i],
									x2 +
											(warningImage.getWidth() - BitmapFont2.textWidth(wrappedLines[i]))/2,
									y2 - ((wrappedLines.length) * menuText.originY) +
										(menuText.originY * i));
						}
						break;
					}
					case 5 : {
						WrappedText message = new WrappedText(this, menuText, "SELECT CARD TO PLAY, PRESS 1 KEY TO PASS!");
						wrappedLines = message.getLines();

						for(int i = 0 ; i< wrappedLines.length; i++){
							drawTextWithFont(5,g, wrappedLines[i],
									x2 +
										(warningImage.getWidth() - BitmapFont2.textWidth(wrappedLines[i]))/2,
									y2 - ((wrappedLines.length) * menuText.originY) +
										(menuText.originY * i));
						}
						break;
					}
				}


				// The message lasts 20 paint cycles, not a fixed time, since each paint requests
				// the next one.
				frameCounter ++;
				this.repaint();
			} else {
				screen = 10;
				frameCounter = 0;
				this.repaint();
			}
			break;
		}

			// loading bar shown before a game starts
			case 20: {

				// The bar is half the screen wide and centered; its box is centered vertically in
				// the area above the bottom gap.
				int barHeight, barWidth, barX, barY;


				barWidth = (screenWidth/2);

				barHeight = (screenHeight - margin)/3;


				barX = (screenWidth - barWidth) / 2;

				barY = (screenHeight - margin)/2 - barHeight/2;


				// The background is drawn only on the first frame; later frames draw over what is
				// already on screen.
				if (frameCounter == 0) {
					g.drawImage(gameBackground,
							halfWidth,
							halfHeight,
							Graphics.HCENTER | Graphics.VCENTER);

				}

				// Frames 0 to 10 fill the bar in tenths. With barWidth 88 the inner width is 80,
				// so frame 5 fills 40 pixels.
				if (frameCounter < 11) {
					drawHomeScreen(g);

					g.setColor(255,255,200);
					g.drawRect(barX + 3, barY + barHeight/2, barWidth - 6, 8);

					g.setColor(255,0,0);
					g.fillRect(barX + 4, barY + barHeight/2 + 2, (barWidth - 8) * frameCounter / 10, 6);

					drawTextWithFont(2,g, "LOADING...",
							barX + 5,
							barY + (barHeight/4));



					frameCounter ++;
					repaint();
				} else {


					g.setColor(255,0,0);
					g.fillRect(barX + 4, barY + barHeight/2 + 2, (barWidth - 8), 6);

					// A pendingQuit set by CONTINUE on screen 14 is cleared here and skips
					// startPlay; either way the screen becomes 10.
					if(pendingQuit){

						pendingQuit=false;
					}else{
						startPlay();
					}
					screen=10;
					frameCounter = 0;


					this.repaint();
				}

				break;
			}

			case 21:{
				clearScreen(g);
				g.drawImage(menuBackground,
							halfWidth,
							halfHeight,
						Graphics.HCENTER | Graphics.VCENTER);
				// Centered by a fixed per-character width, like the SCORE title on screen 14.
				drawTextWithFont(2,g, "SOUND",
						(screenWidth - ("SOUND".length() * redText.originX))/2,
						titleY - 4);

				drawTextWithFont(1,g, soundState,
						(screenWidth - BitmapFont2.textWidth(soundState))/2,
						(screenHeight >> 1));

				drawTextWithFont(5,g, "CHANGE",
						buttonInset,
						screenHeight-menuText.originY);
				drawTextWithFont(5,g, "BACK",
						screenWidth - BitmapFont2.textWidth("BACK")-buttonInset,
						screenHeight-menuText.originY);

				break;
			}
			case 22:{

				clearScreen(g);
				g.drawImage(menuBackground,
							halfWidth,
							halfHeight,Graphics.HCENTER | Graphics.VCENTER);

				drawTextWithFont(1,g, "SCORE",

								  (screenWidth - BitmapFont2.textWidth("SCORE"))/2,
									titleY - 5);



				// Records are loaded from the store again on every paint of this screen.
				String[][] records =
					new HighScoreStore().loadRecords();

				if (records == null || records.length == 0) {

					drawTextWithFont(4,g, "EMPTY",

							 (screenWidth - BitmapFont2.textWidth("EMPTY"))/2,(screenHeight >> 1));

				} else {
					int startPoint = (instance.getHeight()/3)  ;

					drawTextWithFont(4,g, "Name",

										(screenWidth - BitmapFont2.textWidth("Name"))/2,
											startPoint + (menuText.originY * 1));

					drawTextWithFont(4,g, "Score",
										screenWidth -(menuText.originX * 5) - BitmapFont2.textWidth("Score"),
											startPoint + (menuText.originY * 1));

					drawTextWithFont(4,g, "NO",
										menuText.originX * 5 - 5,
											startPoint + (menuText.originY * 1));
					g.setClip(0, 0, getWidth(), getHeight());
					g.setColor(255,255,255);
					g.fillRect(menuText.originX * 3, startPoint + (menuText.originY * 2) + 2,screenWidth - (menuText.originX * 6), 2);

						// Up to five rows are listed from the end of the array backwards. With 7
						// records, i = 1..5 shows indices 6, 5, 4, 3 and 2, numbered 1 to 5.
						for (int i = 1; i <= (( records.length > 5)?5:records.length)  ; i++){
							drawTextWithFont(4,g,records[records.length - i][0],
												 (screenWidth - BitmapFont2.textWidth(records[records.length - i][0]))/2,
													startPoint + (menuText.originY * 3) + (menuText.originY+5) * (i-1));

							drawTextWithFont(4,g, records[records.length - i][1],
												 screenWidth - (menuText.originX * 5) -  BitmapFont2.textWidth(records[records.length - i][1]),
													startPoint + (menuText.originY * 3) + (menuText.originY+5) * (i - 1));

							drawTextWithFont(4,g," "+i,
												menuText.originX * 5  ,
													startPoint + (menuText.originY * 3) + (menuText.originY+5) * (i - 1));

							g.setClip(0, 0, getWidth(), getHeight());
							g.setColor(255,255,255);
							// A divider is drawn only when another record follows this one.
							if( i < records.length)
							g.fillRect(menuText.originX * 3, startPoint + (menuText.originY * 3) + (menuText.originY+5) * i - 5,screenWidth - (menuText.originX * 6), 1);

						}

				}

				break;
			}
			case 23:{

				clearScreen(g);
				g.drawImage(menuBackground,
							halfWidth,
							halfHeight,
							Graphics.HCENTER | Graphics.VCENTER);
				drawTextWithFont(1,g, "INSTRUCTIONS",
						(screenWidth - BitmapFont2.textWidth("INSTRUCTIONS"))/2,
						titleY - 4);


				// dialog holds the bidding and point text built by handleSelect for menu item 1.
				dialog.paint(g);

				break;
			}

			case 24:{

				clearScreen(g);
				g.drawImage(menuBackground,
							halfWidth,
							halfHeight,
							Graphics.HCENTER | Graphics.VCENTER);

				drawTextWithFont(1,g, "ABOUT",
						(screenWidth - BitmapFont2.textWidth("ABOUT"))/2,
						titleY - 4);

				dialog.paint(g);

				break;
			}

			// YES closes the application through handleSelect, and NO returns to menu item 0
			// through handleBack.
			case 25: {
				clearScreen(g);
				g.drawImage(menuBackground,
							halfWidth,
							halfHeight,
							Graphics.HCENTER | Graphics.VCENTER);

				wrappedLines = (new WrappedText(this, menuText, "WANNA TO QUIT?")).getLines();

				for(int i = 0 ; i< wrappedLines.length; i++){
					drawTextWithFont(5,g,
							wrappedLines[i],
							(screenWidth - BitmapFont2.textWidth(wrappedLines[i]))/2,
							((screenHeight)/2) + (menuText.originY+2)* i);
				}

				drawTextWithFont(5,g, "YES",
						buttonInset,
						screenHeight-menuText.originY);

				drawTextWithFont(5,g, "NO",
						screenWidth - BitmapFont2.textWidth("NO")-buttonInset,
						screenHeight-menuText.originY);

				break;
			}

			case 26:{

				clearScreen(g);
				g.drawImage(menuBackground,
							halfWidth,
							halfHeight,
							Graphics.HCENTER | Graphics.VCENTER);
				drawTextWithFont(1,g, "GLOBAL SCORECARD",
						(screenWidth - BitmapFont2.textWidth("GLOBAL SCORECARD"))/2,
						titleY - 4);


				dialog.paint(g);


				drawTextWithFont(5,g, "CONTINUE",
							buttonInset,
							screenHeight-menuText.originY);
				drawTextWithFont(5,g, "BACK",
										screenWidth - BitmapFont2.textWidth("BACK")-buttonInset,
										screenHeight-menuText.originY);

				break;
			}

			case 27:{

				clearScreen(g);
				g.drawImage(menuBackground,
							halfWidth,
							halfHeight,
							Graphics.HCENTER | Graphics.VCENTER);



				// This is the submit prompt. YES opens the details form, while NO saves the score
				// and returns to the menu.
				dialog.paint(g);


				drawTextWithFont(5,g, "YES",
							buttonInset,
							screenHeight-menuText.originY);
				drawTextWithFont(5,g, "NO",
										screenWidth - BitmapFont2.textWidth("NO")-buttonInset,
										screenHeight-menuText.originY);


				break;
			}


			// logo screen
			case 112:{
				// The logo is reloaded on every paint. If it fails to load, only the white fill
				// shows.
				try {
					g.setColor(255,255,255);
					g.fillRect(0,0,screenWidth,screenHeight);

					loadingImage = Image.createImage("/logo.png");

					g.drawImage(loadingImage,
							halfWidth,
							halfHeight,
								Graphics.HCENTER | Graphics.VCENTER);

				} catch (Exception ex) {}

				// Mode 2 moves to splash screen 99 once 2.5 s have passed.
				scheduleScreen( 1, 2);



				break;
			}

			// loading screen with progress bar
			case 111:{
					int barHeight, barWidth, barX, barY;
				try {

					g.setColor(255,255,255);
					g.fillRect(0,0,screenWidth,screenHeight);

					loadingImage = Image.createImage("/loading.png");

					g.drawImage(loadingImage,
							halfWidth,
							halfHeight,
								Graphics.HCENTER | Graphics.VCENTER);

				} catch (Exception ex) {}


				// Only the first frame schedules the mode 1 timer, so this screen arms one timer
				// in total.
				if(frameCounter == 0)
				scheduleScreen( 1, 1);

				barWidth = (screenWidth/2);

				barHeight = ((screenHeight - margin) * 2)/3;


				barX = (screenWidth - barWidth) / 2;

				barY = ((screenHeight - margin) * 2)/3;

				g.setColor(0, 0, 0);

				g.drawRect(barX + 3, barY + barHeight/3, barWidth - 6, 8);

					g.setColor(255,0,0);
					// The fill grows in twentieths of the inner width as frameCounter climbs to
					// 20.
					g.fillRect(barX + 4, barY + barHeight/3 + 2, (barWidth - 8) * frameCounter / 20, 6);
				// Repainting on every pass keeps the bar drawn, and full once frameCounter reaches
				// 20, until the timer switches to the logo.
				repaint();

				if(frameCounter < 20){
					frameCounter++;
					break;
				}
				break;
			}


			// splash screen
			case 99:{
				clearScreen(g);

				Image splashImage = null;
				try {

					splashImage = Image.createImage("/splash.png");

					g.drawImage(splashImage,
							instance.getWidth() >> 1,
							instance.getHeight() >> 1,
								Graphics.HCENTER | Graphics.VCENTER);
					splashImage = null;
				} catch (Exception ex) {}

				// The mode 3 timer unlocks the keys 2.5 s later. The splash then stays until a key
				// is pressed.
				scheduleScreen( 1, 3);

				break;
			}

		}//switch
	}//paint



	/**
	 * Checks run in a fixed order: the lock, the splash, delegation to the menu controller during
	 * play, and only then the key mapping below.
	 */
	public void keyPressed(int keyCode) {

        if (inputLocked) {
            return;
        }



		// Any key leaves the splash for the main menu with item 0 highlighted.
		if(screen == 99) {
			screen = 0;//DRAW MENU
			repaint();
			return;
		}

        // While a controller exists during play, it receives every key, so the inGame branches
        // below only act without a controller.
        if (inGame && midlet.menuController != null) {
            midlet.menuController.keyPressed(keyCode);
            return;
        }
        if (keyCode == KEY_NUM1) {//FOR PASSING
            // Passing only counts when turnIndex is 0. If another player holds the turn, the turn
            // advances and the table is cleared. If "p1" holds it, screen 15 shows message 1
            // instead.
            if(screen == 10){//gamelogic


                    //check if you are the first to play
                    if(inGame&&game.turnIndex == 0&&!game.currentPlayer.equals("p1")){
						//set pass action
						game.advanceTurn();

						playedCards.removeAllElements();//clear table
						repaint();
						return;

				}else if(inGame&&game.turnIndex == 0 && game.currentPlayer.equals("p1")){
					screen = 15;
					turnMessage = 1;
					repaint();
					return;
				}
           }


        }else if ((keyCode == KEY_NUM2)||
                (this.getGameAction(keyCode) == UP)) {
            // go up
			if(!inGame){
				if(screen == 23||screen == 24||screen == 27||screen == 26){
					// Screens 23, 24, 26 and 27 show dialog text, so up scrolls it instead of
					// moving a menu.
					dialog.scrollUp();
					repaint();

				}else if(screen >= 0 && screen <= 6){
					// Moving up from item 0 gives -1, which wraps to item 6.
					if (screen != -1){
						screen--;
					}
					if (screen == -1){
						screen = 6;
					}
				}
			}
            repaint();
        } else if ((keyCode == KEY_NUM4)||
                (this.getGameAction(keyCode) == LEFT)) {
            // go left
            if(inGame){
                if (selectedIndex > 0){
					selectedIndex--;
                }
				else if (selectedIndex == 0){
					// Moving left from the first card wraps to the last. An empty hand gives -1.
					selectedIndex = (lastHand.size()-1);
				}
				repaint();
				return;
            }

        } else if ((keyCode == KEY_NUM6)||
                (this.getGameAction(keyCode) == RIGHT)) {
            // go right
            if(inGame){
                // Moving right from the last card wraps to 0; with 5 cards, index 4 goes to 0.
                if (selectedIndex == (lastHand.size()-1)){
					selectedIndex = 0;
				}
				else  if (selectedIndex >= 0){
					selectedIndex++;
				}
                repaint();
                return;
            }
		} else if ((keyCode == KEY_NUM8)||
                (this.getGameAction(keyCode) == DOWN)) {
            // go down
			if(!inGame){
				if(screen == 23||screen == 24||screen == 27||screen == 26){
					dialog.scrollDown();

				}else if(screen >= 0 && screen <= 6){
					// Moving down from item 6 gives 7, which wraps to 0, so screen 7 never
					// persists from navigation.
					if (screen != 7){
						screen++;
					}
					if (screen == 7){
						screen = 0;
					}
				}
			}
            repaint();
        } else if ((keyCode == KEY_NUM5)||
                (this.getGameAction(keyCode) == FIRE)) {
            // fire
            handleSelect();

        } else if (keyCode == -6) {
            // left soft key
            handleSelect();

        } else if (keyCode == -7) {
            // right soft key
        	handleBack();
        }
    }

    public void keyReleased(int keyCode) {
	}


	/**
	 * Acts for the select key on the current screen: it opens the menu entries, plays the selected
	 * cards on screen 10, and answers the YES, CONTINUE and CHANGE prompts.
	 */
	private void handleSelect() {
		if(screen == 0){

			// Resuming goes straight back to screen 10, while a new game goes through loading
			// screen 20, which calls startPlay.
			if(gamePaused){

				gamePaused = false;
				inGame = true;
				screen = 10;
				if(soundOn)
				GMIDlet.playBackgroundMusic();


			}else{
				inGame = true;

				screen=20;
				repaint();
			}
			repaint();
			return;
		}
        if (screen == 1) {//game rules and bidding
			// The instructions text is built here, since screen 23 paints dialog without creating
			// it.
			screen = 23;
			dialog = new WrappedText(
				this,
				menuText,
				"Bidding controls:\n " +
				"use the stick or keys to enter the bid.\n" +
				"left/right/* - change the suit\n# - clears the bid to pass \n" +
				" --------------- " +
				"\n Points:\n " +
				"\nTrump    Other" +
				"\nJ - 20p   A - 11p" +
				"\n9 - 14p   10 - 10p" +
				"\nA - 11p   K - 4p" +
				"\n10 - 10p   Q - 3p" +
				"\nK - 4p   J - 2p" +
				"\nQ - 3p   9 - 0p" +
				"\n8 - 0p   8 - 0p" +
				"\n7 - 0p   7 - 0p"

			);
			repaint();

            return;
        }
        // Toggles soundOn, which picks the label of menu item 2 and gates every music start and
        // stop call.
        if (screen == 2) {//music on/off
			// Flipping soundOn only changes the label and gates later music calls; no music is
			// started or stopped here.
			repaint();
			if(soundOn){
				soundOn = false;

			}else{
				soundOn = true;

				}
			repaint();
            return;
        }
		if (screen == 3) {//high scores
			screen = 22;
			repaint();
            return;
        }
		if (screen == 4) {//global scorecard
			screen = 26;
			dialog = new WrappedText(
								this,
								menuText,
								"Retrieval of Global Scorecard will depend on carrier networks and handset compatibility."
								);
			repaint();
            return;
        }
		if (screen ==5) {//about
			if(gamePaused){
			   // While paused, item 5 is the quit entry and opens confirmation screen 12.
			   screen = 12;


			}else{

				dialog = new WrappedText(
					this,
					menuText,
					"DID YOU KNOW THAT PUFFERFISH IS A FATAL DELICACY? NOW EXPERIENCE THE SAME HEART POUNDING YET " +
					" DELICIOUSLY PREPARED MENU OF GAMES AT WWW.NORTHWIND.EXAMPLE. WHAT R U WAITING FOR? GET HOOKED! \n"+
					"-------------------\n\n"+
					"DEVELOPED BY BLUEPEAK STUDIO, SAMPLE CITY. ALL RIGHTS RESERVED. NOV, 2007.\n"+
					"CREDITS:\n"+
					"DEVELOPMENT HOUSE - BLUEPEAK STUDIO\n"+
					"PORTING HOUSE - BLUEPEAK STUDIO\n"+
					"DESIGNED & PUBLISHED BY - NORTHWIND LTD.\n"+
					"VISIT WWW.BLUEPEAK.EXAMPLE"
				);
			   screen = 24;
			}
            repaint();

            return;
        }
		if (screen == 7) {
			this.repaint();
            return;
        }

        // On the continue prompt, CONTINUE sets pendingQuit and goes to loading screen 20. On the
        // final sheet it resets and opens submit prompt 27.
        if (screen == 14) {//game over.. continue or exit
			if(!finalSheetShown){
				pendingQuit = true;
				screen = 20;//Loading

			}else if(finalSheetShown){
			    resetGame();
				dialog = new WrappedText(
								this,
								menuText,
								"Before quitting submit your score to compete with gamers all round the globe. (This feature will depend on carrier networks and handset compatibility.)"
								);
				screen = 27 ;//submit response
				inGame = false;
			}

				repaint();

            return;
        }

        if (screen == 10) {//gamelogic


			if (inGame){
					System.out.println(
						"Turn " + game.turnIndex);
					if (game.turnIndex == 0 ){

						// When "p1" leads, the old table is cleared before validation.
						if(game.currentPlayer.equals("p1")){
							game.tableCards.removeAllElements();
						}

						boolean checkValid = true;
						// isLegalPlay judges the whole current selection; its answer decides
						// between the play and the warning screen.
						checkValid = game.isLegalPlay(selectedCards);

						playedCards.removeAllElements();//clear table

						System.out.println("Check valid "+checkValid);
						if(checkValid){
							// The selection goes onto the game table and onto this canvas's table.
							// "p1" is recorded as the last player, and the cards are added to
							// game.playedCards.
							game.tableCards.removeAllElements();//clear table
							for(int i = 0; i < selectedCards.size(); i++){
								game.tableCards.addElement(selectedCards.elementAt(i));
								playedCards.addElement(selectedCards.elementAt(i));

							}
							game.currentPlayer = "p1";

							for(int i = 0; i < game.tableCards.size(); i++){
								game.playedCards.addElement(game.tableCards.elementAt(i));
							}

							// After each removal, i is set to -1 so the scan restarts at index 0,
							// since removeElementAt shifts later cards down. For a hand [a,b,c]
							// with b and c selected: i = 1 removes b, the scan restarts, and i = 1
							// then removes c.
							for(int i =0; i < game.player1.items.size(); i++){
								for(int j=0; j < selectedCards.size();j++)
									if(selectedCards.elementAt(j).equals(game.player1.items.elementAt(i))){
										game.player1.items.removeElementAt(i);
										i=-1;
										break;
								}
							}

							game.advanceTurn();
							System.out.println("[DISCARD]");
							selectedIndex = 0;//first card


							repaint();
							selectedCards.removeAllElements();
							// The hand copy is rebuilt from player1's remaining cards, but only if
							// it already held cards.
							if(lastHand.size()>0){
								lastHand.removeAllElements();
								for(int i=0; i<game.player1.items.size();i++)
									lastHand.addElement(game.player1.items.elementAt(i));

							}

						}
						else
						{
							// An empty selection shows message 5 and any other rejected one shows
							// message 4, each for 20 frames on screen 15.
							if(selectedCards.size()==0)
								turnMessage = 5;
							else
								turnMessage = 4;

							screen = 15;//invalid selection message
							repaint();
						}
						return;
					}
			}

        } else {

		//handle cursor selects and exit from all the screens mentioned below

			if(screen == 25 ){
				// destroyApp followed by notifyDestroyed is the MIDlet's exit sequence.
				midlet.destroyApp(true);
				midlet.notifyDestroyed();

			}else
		if (screen == 6) {
			if(gamePaused){
				// While paused, EXIT resets the game and offers the score submission prompt
				// instead of closing.
				resetGame();

				dialog = new WrappedText(
								this,
								menuText,
								"Before quitting submit your score to compete with gamers all round the globe. (This feature will depend on carrier networks and handset compatibility.)"
								);
				screen = 27;//quit response
				inGame = false;
				repaint();

			}else{

				midlet.destroyApp(true);
				midlet.notifyDestroyed();

			}
        }else if (screen == 21) {//music
					/* update the soundState string */
					soundState = soundState.equals("YES") ? "NO" : "YES";
					this.repaint();
       }else if (screen == 12) {//quit confirmation
			if(pendingQuit){
				// Both branches reset the game and open submit prompt 27.
				resetGame();

				dialog = new WrappedText(
								this,
								menuText,
								"Before quitting submit your score to compete with gamers all round the globe. (This feature will depend on carrier networks and handset compatibility.)"
								);
				screen = 27;
				inGame = false;
				pendingQuit = false;
			}else{

				resetGame();

				dialog = new WrappedText(
								this,
								menuText,
								"Before quitting submit your score to compete with gamers all round the globe. (This feature will depend on carrier networks and handset compatibility.)"
								);
				screen = 27;
				inGame = false;
			}

                repaint();

        }else if (screen == 26) {
			// CONTINUE hands the display to midlet.globalScoreForm with refreshState 10, which starts the fetch.
			midlet.globalScoreForm.refreshState=10;
			GMIDlet.display.setCurrent(midlet.globalScoreForm);
			midlet.globalScoreForm.refresh();

					repaint();
					return;

       }else if (screen == 27) {
			// YES on the submit prompt hands the display to midlet.detailsForm.
			GMIDlet.display.setCurrent(midlet.detailsForm);
			repaint();

       }else if (screen == 22) {
			// Returns to the menu with the matching item highlighted; 23 and 24 below do the same
			// for items 1 and 5.
			screen = 3;
			repaint();
			return;
       }else if (screen == 23) {
			screen = 1;
			repaint();
			return;
       }else if (screen == 24) {
			screen = 5;
			repaint();

	}
		}

    }

	/**
	 * Acts for the right soft key: it backs out of play and the prompts, and gives the NO answers.
	 */
	private void handleBack() {

		// Leaving play marks the game paused, so menu item 0 later resumes it.
		if(screen == 10){//back to menu escape to main menu
			if(soundOn)
			GMIDlet.stopMusic();
            screen = 0;
            inGame = false;
            gamePaused = true;
			repaint();
			return;


        }else if(screen == 14){//gameover / continue screen
			// Only the continue prompt reacts. It marks pendingQuit and asks for confirmation; on
			// the final sheet this key only repaints.
			if(!finalSheetShown){
				if(soundOn)
					GMIDlet.stopMusic();
				pendingQuit = true;
				screen = 12;//quit screen
				}
				repaint();
				return;
		}else if(screen == 12){//quit confirmation


			// pendingQuit means the prompt was reached from screen 14, so NO returns there;
			// otherwise NO goes to the main menu.
			if(pendingQuit){
				pendingQuit = false;
                screen = 14;
				}
				else{
					screen = 0;
				}
				repaint();
				return;
		}else if(screen == 21){

            repaint();
				return;
		}else if(screen == 26){

            screen =4;
				repaint();
				return;
		}else if(screen == 27){
			// Saving happens on NO, after the player has declined to open the details form.
			saveScore();
            screen = 0;
            repaint();
				return;

		}else if (screen == 25 ){
			screen = 0;
			repaint();
		}

	}

	/**
	 * Invoked when the canvas is hidden; stops the music and remembers an interrupted game.
	 */
	public void hideNotify() {

		if(soundOn)
		GMIDlet.stopMusic();

		// Only the play screen records a suspension; other screens come back unchanged.
		if(screen == 10)//suspend
			suspended = true;
	}

	/**
	 * Invoked when the canvas is shown again; an interrupted game returns to the pause menu.
	 */
	public void showNotify() {

		// A suspended game comes back as the pause menu, with the keys routed to the menu.
		if(suspended){
			gamePaused = true;
			this.suspended = false;
			this.inGame = false;
			screen = 0;
		}
		this.repaint();
	}


	/**
	 * Puts the screen on the main menu with gamePaused false, so item 0 starts a new game. It
	 * clears the table, the selection, the hand copy, the quit flag and the final-sheet flag.
	 */
	private void resetGame(){
		// Any exception while clearing is caught and ignored, so the remaining fields may then
		// keep their values.
		try{
			gamePaused = false;
			screen = 0;
			inGame = false;

			if(playedCards.size()>0)
				playedCards.removeAllElements();//clear table
			selectedCards.removeAllElements();//clear previous selections
			lastHand.removeAllElements();
			pendingQuit=false;
			finalSheetShown=false;

		}catch(Exception e){

		}
	}


	private void startPlay(){
		// Called by loading screen 20 once the bar is full; inGame is set before the midlet starts
		// the game.
		inGame = true;
        midlet.startGame();

		repaint();
	}



	/**
	 * Draws text in one of the bitmap fonts: 1 red, 2 white, 3 and 4 black, 5 menu font; 0 draws nothing.
	 */
	public void drawTextWithFont(int colour, Graphics g, String message, int x, int y) {
		// Colour 0 draws nothing, and any number outside 0 to 5 draws nothing too.
		switch (colour){
			case 0: {
				return;
			}
			case 1: {
				redText.drawText(g, message, x, y);
				return;
			}
			case 2: {
				whiteText.drawText(g, message, x, y);
				return;
			}
			case 3:
			case 4: {
				blackText.drawText(g, message, x, y);
				return;
			}
			case 5: {
				menuText.drawText(g, message, x, y);
				break;
			}
			default:
				break;
		}
	}


	/**
	 * Schedules the splash timer to fire 2.5 seconds from now.
	 *
	 * @param count number of timer runs before the action happens
	 * @param mode which splash step to perform
	 */
	private void scheduleScreen(int count, int mode) {
		// Every caller waits 2.5 s: 2500 ms added to the current time.
		long l = 2500;
		scheduleTimer(System.currentTimeMillis() + l, count, mode);
	}

	 /**
	  * Each call creates a new Timer with a one-shot task at absolute time l, so the task runs
	  * once. Every caller passes a count of 1, so the countdown reaches 0 on that single run.
	  */
	 private void scheduleTimer(long l, final int count, final int choice) {
		// The Date taken from the Calendar is simply overwritten with l, giving a Date for that
		// instant.
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		date.setTime(l);
		final Timer splashTimer = new Timer();
		splashTimer.schedule(new TimerTask() {
		   // The task keeps its own Timer so it can cancel it once its work is done, which ends
		   // that Timer's thread.
		   private Timer timer = splashTimer;
		   private int mode = choice;
		   public int countdown = count;
			  public final void run() {

				  System.out.println("------SPLASH_HOME-11--"+mode);
				  // Mode 1 ends the loading screen. It moves to logo 112 and resets frameCounter,
				  // which screen 111 left counting.
				  if(mode == 1){//loading screen done, show the logo

					  countdown = countdown - 1;

					  if(countdown == 0) {
						  repaint();
						  timer.cancel();
						  screen = 112;
						  frameCounter = 0;
						  return;
					  }
				  }
				  else if(mode == 2){//logo done, show the splash

					  // Mode 2 ends the logo and moves to splash screen 99.
					  countdown = countdown - 1;

					  if(countdown == 0) {
						  repaint();
						  timer.cancel();
						  screen = 99;
						  return;
					  }
				  }

				  else if(mode == 3){//game splash, unlock the keys

					  // Mode 3 does not change the screen; it only releases the key lock.
					  countdown = countdown - 1;
						System.out.println("------SPLASH_HOME---");
					  if(countdown == 0) {
						timer.cancel();
                            inputLocked = false;
					   }
				  }


			  }
		   }
		, date);
	 }

	/**
	 * Uses the superclass size, so the whole display is blacked out, not only the logical area
	 * reported by the overridden getWidth and getHeight.
	 */
	private void clearScreen(Graphics g) {
			g.setClip(0, 0, super.getWidth(), super.getHeight());
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, super.getWidth(), super.getHeight());

	}


	/**
	 * Shows one region of a larger image: it clips to the target rectangle and shifts the image so
	 * that its pixel (x, y) lands at (clipX, clipY). For x = 20 with clipX = 50, the image is
	 * drawn at 30. An anchor of 0 places the image by its top-left corner.
	 */
	public static void drawClippedImage(Graphics g,Image image,
			int clipX, int clipY,
			int clipWidth, int clipHeight,
			int x, int y) {
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		g.drawImage(image, clipX - x, clipY - y, 0);
	}


	/**
	 * Reports the menu background's width once it is loaded, otherwise the display's. All layout
	 * here therefore uses the background's area.
	 */
	public final int getWidth() {

		if (menuBackground != null) {
			return menuBackground.getWidth();
		} else {
			return super.getWidth();
		}
	}

	/**
	 * Same rule as getWidth, for the height.
	 */
	public final int getHeight() {

		if (menuBackground != null) {
			return menuBackground.getHeight();
		} else {
			return super.getHeight();
		}

	}


	/**
	 * With fewer than five stored records the score is always added. With five or more it replaces
	 * records[0] only if it is higher; for example, score 150 against "120" saves 150 and passes
	 * "120" as the record to replace. A non-numeric stored score throws, which is caught and
	 * printed.
	 */
	private void saveScore(){
		String[][] records = new HighScoreStore().loadRecords();
		try {

			if (records == null || records.length == 0) {
				new HighScoreStore().saveRecord(score+"",/*String score*/
												null,/*String replace*/
												this.midlet.detailsForm.playerName);
			} else {
				if (records.length < 5) {

					new HighScoreStore().saveRecord(score+"",/*String score*/
													null,/*String replace*/
													this.midlet.detailsForm.playerName);
                } else if(score > Integer.parseInt(records[0][1])){//check if the total score is more than lowest

					new HighScoreStore().saveRecord(score+"",/*String score*/
													records[0][1],/*String replace*/
													this.midlet.detailsForm.playerName);
                }

            }

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Draws four portraits, each with its name plate: one at the left edge, one at top center, one
     * at the right edge, and one at bottom center above room left for the score background.
     * Vertical positions use barY, the height minus two bottom gaps.
     */
    private void drawHomeScreen(Graphics g) {
        final int screenWidth = getWidth();
        int barY = getHeight() - margin*2;
        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        // The left plate is centered over the portrait's width and sits just above it. For barY
        // 304 and a portrait 80 high, the portrait top is 112 and the plate ends at 111.
        g.drawImage(nameMaxImage,
                            (maxImage.getWidth()-nameMaxImage.getWidth())/2,
                            (barY-maxImage.getHeight())/2 + 0 - nameMaxImage.getHeight()-1,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, screenWidth, instance.getHeight());
        g.drawImage(maxImage, 0, (barY-maxImage.getHeight())/2 + 0,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        g.drawImage(nameDukeImage,
                            (getWidth()-nameDukeImage.getWidth())/2, 1,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        g.drawImage(dukeImage, (screenWidth-dukeImage.getWidth())/2,
                    nameDukeImage.getHeight() + 2,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        // The right plate uses the left portrait's heights for its vertical position, so both
        // plates sit on the same line.
        g.drawImage(nameSamImage,
                            screenWidth - samImage.getWidth() + (samImage.getWidth()-nameSamImage.getWidth())/2,
                            (barY-maxImage.getHeight())/2 + 0 - nameMaxImage.getHeight()-1,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        g.drawImage(samImage, screenWidth - samImage.getWidth(),
                    (barY-samImage.getHeight())/2 + 0,
                    Graphics.TOP | Graphics.LEFT);


        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        // The bottom portrait and plate are placed upward from the bottom edge, leaving the score
        // background's height plus 10 pixels free below them.
        g.drawImage(nameBrunoImage,
                            (getWidth()-nameBrunoImage.getWidth())/2,
                            (getHeight() - (nameBrunoImage.getHeight()+ brunoImage.getHeight() + 4 +scoreBackground.getHeight() + 10)),
                    Graphics.TOP | Graphics.LEFT);

        g.drawImage(brunoImage, (screenWidth-brunoImage.getWidth())/2,
                    (getHeight() - (brunoImage.getHeight()+ 2 +scoreBackground.getHeight() + 10)),
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
    }

	/**
	 * Same layout as drawHomeScreen without the bottom portrait; the play screen draws it under
	 * the menu controller.
	 */
	private void drawHeaderBanner(Graphics g) {
		final int screenWidth = getWidth();
		int barY = getHeight() - margin*2;
		g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        g.drawImage(nameMaxImage,
                            (maxImage.getWidth()-nameMaxImage.getWidth())/2,
                            (barY-maxImage.getHeight())/2 + 0 - nameMaxImage.getHeight()-1,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, screenWidth, instance.getHeight());
        g.drawImage(maxImage, 0, (barY-maxImage.getHeight())/2 + 0,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        g.drawImage(nameDukeImage,
                            (getWidth()-nameDukeImage.getWidth())/2, 1,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        g.drawImage(dukeImage, (screenWidth-dukeImage.getWidth())/2,
                    nameDukeImage.getHeight() + 2,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        g.drawImage(nameSamImage,
                            screenWidth - samImage.getWidth() + (samImage.getWidth()-nameSamImage.getWidth())/2,
                            (barY-maxImage.getHeight())/2 + 0 - nameMaxImage.getHeight()-1,
                    Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, instance.getWidth(), instance.getHeight());
        g.drawImage(samImage, screenWidth - samImage.getWidth(),
                    (barY-samImage.getHeight())/2 + 0,
                    Graphics.TOP | Graphics.LEFT);

		g.setClip(0, 0, instance.getWidth(), instance.getHeight());

    }

    /**
     * Same effect as back on the play screen: it stops the music if on, shows the menu and leaves
     * gamePaused true, so item 0 resumes.
     */
    public void returnToMainMenu() {
		if(soundOn)
		GMIDlet.stopMusic();

		screen = 0;
		inGame = false;

        gamePaused = true;

        repaint();

    }

	/**
	 * Unlike returnToMainMenu, this leaves gamePaused as it was.
	 */
	public void stopGame() {
		if(soundOn)
		GMIDlet.stopMusic();

		// show main menu

		screen = 0;


		inGame = false;

        repaint();

    }

}
