/*
 * Drives the app by an integer state. STATE_START paints the game with currentMenu over it,
 * STATE_PLAY paints only the game, and other states show the splash, stats, rules or a no-save
 * message. keyPressed turns raw key codes into game actions and sends them to BelotGame during
 * play, or to the current MenuView at the start screen. handleMenuAction dispatches a selected
 * index according to which of the three menus is current. onGameEnd either saves the unfinished
 * game to ScoreStore or records a win or loss and clears the store. The constructor reads
 * GMIDlet.gameView, so the canvas must exist first.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A high level controller for the menu.
 */
public final class MenuController {
	/**
	 * The index order here matches the branches 0–5 in handleMainAction. Reordering the items
	 * means changing those branches too.
	 */
	public static String[] mainMenuItems = {
		"New game", "Resume", "Stats", "Help", "About", "Exit"	};

	/**
	 * The order matches handleSettingsAction: 0 suspends the game, 1 shows the rules, 2 ends the
	 * game and 3 resumes.
	 */
	public static final String[] settingsItems = {
		"Score", "Points", "Exit to Main","Resume" };

    /**
     * handleLevelAction parses the first five entries as integers and skips index 5, so "Back"
     * must stay last.
     */
    public static final String[] levelItems = {
		"20", "50", "100", "150", "200", "Back" };

    public static final int STATE_START = 0;
    public static final int STATE_PLAY = 1;
    private static final int STATE_HELP = 2;
    public static final int STATE_ABOUT = 3;
    private static final int STATE_NO_RESUME = 4;
	public static final int STATE_STATS = 5;
	public static final int STATE_RULES = 6;
	


	public int state;
	public MenuView mainMenu;
	public MenuView currentMenu;
	public GMIDlet midlet;
	public MenuView settingsMenu;
	public MenuView levelMenu;
	public BelotGame game;
	public ScoreStore scoreboard;
    public GameStats scoreScreen;
    public Display display;

	
	public MenuController( final GMIDlet midlet) {
		
		this.midlet = midlet;
		
		initMenus();
		
	}

	private void initMenus() {

		int mainFontSize  = Font.SIZE_MEDIUM;
		
		// Screens under 130 pixels high get small main-menu items.
		if (GMIDlet.gameView.getHeight() < 130) {
			mainFontSize = Font.SIZE_SMALL;
		}

		mainMenu = new MenuView(mainMenuItems,"Belote",Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,mainFontSize),
                Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE),GMIDlet.gameView.getWidth(),GMIDlet.gameView.getHeight());
		settingsMenu = new MenuView(settingsItems,
				Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM),GMIDlet.gameView.getWidth(),GMIDlet.gameView.getHeight());
		levelMenu = new MenuView(levelItems,
				Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL),GMIDlet.gameView.getWidth(),GMIDlet.gameView.getHeight());

		
		mainMenu.setColors(BelotGame.backgroundColor, 0x000000, 0x99ff66, 0xffffff, 0x99ff66);
		settingsMenu.setColors(0xffff66, 0x000000, 0x99ff66, 0xffffff, 0x000000);
		levelMenu.setColors(0xffff66, 0x000000, 0x99ff66, 0xffffff, 0x000000);
		
		int graphWidth = GMIDlet.gameView.getWidth();
		int graphHeight = GMIDlet.gameView.getHeight();
		
		scoreboard = new ScoreStore();
		scoreScreen = new GameStats(graphWidth, graphHeight);
		display = Display.getDisplay( midlet );
		state = STATE_START;
		currentMenu = mainMenu;
	
		game = new BelotGame(this);
		CardRenderer.init(GMIDlet.gameView);

	}

	public final void paint(final Graphics g) {

		// The game is painted first, so the menu is drawn over the table.
		if (state == STATE_START ) {
			game.paint(g);
			currentMenu.draw(g);
		}
		else if (state == STATE_PLAY )
		{
			game.paint(g);
		}
		else if (state == STATE_ABOUT)
		{
			CardRenderer.drawSplash(g);

		}
		else if (state == MenuController.STATE_STATS)
		{
			scoreScreen.drawStats(g);
		}
		else if (state == MenuController.STATE_RULES)
		{
			game.drawRules(g);
		}

		else if (state == STATE_NO_RESUME) {
			CardRenderer.drawMessageBox(g, "No saved game","available");
        } 

	}

	public final void keyPressed(int keycode) {
 
		// gameKey defaults to 0. numKey defaults to -1 for any key that is not a digit.
		System.out.println("~~~~~~keyPressed~~~"+state+"="+keycode+"=gameStateInt="+game.phase);
		
		int gameKey = 0;
		// digit of a pressed number key, -1 for any other key
		int numKey = -1;

        // These two codes are checked before any state test. -7 always returns to the main menu
        // and goes no further, so the paused game stays as it is. -6 in game phase 2 opens the
        // level menu, then falls through to the handling below.
        if (keycode == -7) {
            GMIDlet.gameView.returnToMainMenu();
            return;
        }

        if (keycode == -6) {
     		if ( game.phase == 2)
     		{
        		state = STATE_START;
        		currentMenu = levelMenu;
    			GMIDlet.gameView.repaint();
     		}
        }

        // -1 is not a named state, but when state holds it, keys past the two special codes are
        // ignored.
        if (state == -1) {
        	return;
        }

        // On the About screen or the no-save message, any key returns to the main menu.
        if (state == STATE_ABOUT || state == STATE_NO_RESUME) {
        	showMainMenu();
        	GMIDlet.gameView.repaint();
		}
        else if (state == STATE_HELP) {
        	showMainMenu();
        	GMIDlet.gameView.repaint();
		} else if (state == STATE_RULES) {
			state = STATE_PLAY;
        	GMIDlet.gameView.repaint();
		}else{
                // Digits 2, 4, 5, 6 and 8 map to fixed directions and fire, so the keypad steers the
                // same on every handset, while the other keys fall back to getGameAction. numKey
                // keeps the digit for play.
                switch (keycode) {
                    case Canvas.KEY_NUM0:
                        gameKey = Canvas.GAME_C;
                        numKey = 0;
                        break;
                    case Canvas.KEY_NUM1:
                        gameKey = GMIDlet.gameView.getGameAction(keycode);
                        numKey = 1;
                        break;
                    case Canvas.KEY_NUM2:
                        gameKey = Canvas.UP;
                        numKey = 2;
                        break;
                    case Canvas.KEY_NUM3:
                        gameKey = GMIDlet.gameView.getGameAction(keycode);
                        numKey = 3;
                        break;
                    case Canvas.KEY_NUM4:
                        gameKey = Canvas.LEFT;
                        numKey = 4;
                        break;
                    case Canvas.KEY_NUM5:
                        gameKey = Canvas.FIRE;
                        numKey = 5;
                        break;
                    case Canvas.KEY_NUM6:
                        gameKey = Canvas.RIGHT;
                        numKey = 6;
                        break;
                    case Canvas.KEY_NUM7:
                        gameKey = GMIDlet.gameView.getGameAction(keycode);
                        numKey = 7;
                        break;
                    case Canvas.KEY_NUM8:
                        gameKey = Canvas.DOWN;
                        numKey = 8;
                        break;
                    case Canvas.KEY_NUM9:
                        gameKey = GMIDlet.gameView.getGameAction(keycode);
                        numKey = 9;
                        break;
                    case Canvas.KEY_STAR:
                        // Star and pound give GAME_A and GAME_B and leave numKey at -1.
                        gameKey = Canvas.GAME_A;
                        break;
                    case Canvas.KEY_POUND:
                        gameKey = Canvas.GAME_B;
                        break;
                    default:
                        gameKey = GMIDlet.gameView.getGameAction(keycode);
                        break;
                }
                // In any other state, such as STATE_STATS, the decoded key is dropped, so there
                // only -7 leads away.
                if (state == STATE_PLAY) {
                    game.keyPressed(GMIDlet.gameView, gameKey, numKey);
                } else if (state == STATE_START) {
                    currentMenu.handleKey(GMIDlet.gameView, gameKey);
                }
		}

	}

	/**
	 * Handles menu item selection. The method acts as a simple dispatch table.
	 */
	public final void handleMenuAction(int index) {
		
		System.out.println("~~~~~~handleMenuAction~~~"+currentMenu+"="+mainMenu+"="+settingsMenu+"="+levelMenu+"="+index);
		
		// Menus are compared by reference, so currentMenu must be one of the three instances built
		// in initMenus.
		if (currentMenu == mainMenu) {
			handleMainAction(index);
		} else if (currentMenu == settingsMenu) {
			handleSettingsAction(index);
		} else if (currentMenu == levelMenu) {
			handleLevelAction(index);	
		}

	}

	public final void handleMainAction(int index) {
		System.out.println("~~~~~~handleMainAction~~~"+index);
		
		if (index == 0) {
			
			// The state becomes STATE_PLAY before the stats and the game are started.
			state = STATE_PLAY;
			scoreScreen.startGame();
			
			game.startGame();

		} 
		else if (index == 1) {
			
			// Without a saved record the state switches to the no-save message, which the next key
			// clears.
			if (scoreboard.hasRecords) {
				state = STATE_PLAY;
				game.loadState(scoreboard.loadRecord());
			} else {
				state = STATE_NO_RESUME;
			}

		} 
		else if (index == 2) {
			state = STATE_STATS;

		} else if (index == 3) {
			// The state is set before the form is shown, so a key that reaches the canvas
			// afterwards goes back to the main menu.
			state = STATE_HELP;
			midlet.showHelp();
		} else if (index == 4) {
			state = STATE_ABOUT;
		} else if (index == 5) {
			midlet.exitGame();
		}
	}
	private void handleLevelAction(int index) {
		System.out.println("~~~~~~handleLevelAction~~~"+index);

		if(index != 5)
		{
			// Example: index 2 gives selectCard(100). Index 5 would make parseInt fail on "Back",
			// which is why it is skipped.
			game.selectCard(Integer.parseInt(levelItems[index]));
		}
		state = STATE_PLAY;

		GMIDlet.gameView.repaint();
		
	}

	private void handleSettingsAction(int index) {
		System.out.println("~~~~~~handleSettingsAction~~~"+index);

		if (index == 3) {
			state = STATE_PLAY;
		} 
		else if (index == 0) {
			// "Score" suspends the game but still leaves the state as STATE_PLAY.
			state = STATE_PLAY;
			game.suspend();
			
		} else if (index == 1) {
			state = STATE_RULES;
			
		} else if (index == 2) {
	
			onGameEnd();
		}
		
	}
	
	private void showMainMenu() {
		state = STATE_START;
		currentMenu = mainMenu;
		GMIDlet.gameView.repaint();
	}

	public final void onGameEnd() {
		state = STATE_START;
		currentMenu = mainMenu;
		// A winner of 0 saves the game so Resume can load it. A winner of 1 counts as a win and
		// any other value as a loss; both clear the saved record, so Resume then finds none.
		if (game.winner == 0)
			scoreboard.saveRecord(game.saveState());
        else {
			if (game.winner == 1) {
				scoreScreen.recordWin();
			} else {
                scoreScreen.recordLoss();
            }
			scoreboard.clearRecords();
		}
				
		// The canvas is stopped only after the record and the stats have been updated.
		GMIDlet.gameView.stopGame();
		System.out.println("!!!!!!!!!after game !!!!!!!!");
	}
	
}
