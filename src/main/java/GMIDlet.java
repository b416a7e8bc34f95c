/*
 * Entry point that keeps the shared Display, the GameScreen canvas and a Graphics in static
 * fields, which other classes read through GMIDlet.gameView. startApp builds and shows the canvas
 * once. startGame then calls initScreens, showMenu and handleMainAction(0) in that order, because
 * each step uses objects the one before it created. One static Player plays looping background
 * MIDI: playBackgroundMusic creates or restarts it, and stopMusic releases it. The help form is
 * built on the first showHelp call and reused after that.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class GMIDlet extends MIDlet implements PlayerListener{

	/**
	 * Set in startApp. playBackgroundMusic uses it both to load the resource and as the player
	 * listener. Before startApp runs it is null, so playBackgroundMusic falls into its catch block
	 * and plays nothing.
	 */
	private static GMIDlet instance;
    public static  Display display;
    public static GameScreen gameView;
    public static Graphics graphics;

    public GlobalScoreForm globalScoreForm;
    public ScoreSubmitForm2 detailsForm;
    public ScoreSubmitForm submitForm;
    public String savedDetails;
    
    public String userId="0";
    public String appId="belotepoker";
    public String platformCode="SE1";
    public Display mdisplay;
    
    /**
     * The one player shared by all calls. Null means no player exists, and stopMusic resets it to
     * null so that the next playBackgroundMusic builds a fresh one.
     */
    private static Player _player;

	public MenuController menuController;
	public Command backCommand;
	public String bidHelpText;
	public String helpText;
    private Form helpForm;


    public GMIDlet() {
        globalScoreForm = new GlobalScoreForm(this);
        detailsForm = new ScoreSubmitForm2(this);
        submitForm = new ScoreSubmitForm(this);
        savedDetails="::::::";
    }

    public final void pauseApp() {
    }


    public final void startApp() {
        try {

            instance = this;
            // MIDP calls startApp again after a pause, so this null check builds the canvas only
            // once and keeps the existing gameView on resume.
            if (display == null) {
                display = Display.getDisplay(this);
                gameView = new GameScreen(this);
                gameView.setFullScreenMode(true);

                gameView.loadImages();
                gameView.run();
                display.setCurrent(gameView);
            }

        } catch (Exception e) {
            // display is already non-null by this point, so if loadImages or run throws, a later
            // startApp will not retry the setup and the canvas is never made current.
            System.out.println("start up exception."+e);
        }
    }

    public static void playBackgroundMusic() {
		try {
			
			if (_player != null) 
            {
				// Music already playing is left alone. In any other state, or with no player yet, a
				// new looping player is built from /bgsound.mid at full volume.
				if (_player.getState() != Player.STARTED) 
                {
                    // Instantiate the player, releasing the old one.
                    _player.close();
				  	// The old player is closed just above, which frees its resources before it is
				  	// replaced.
				  	_player = Manager.createPlayer(instance.getClass().getResourceAsStream(
                                                                                           "/bgsound.mid"), "audio/midi");
					_player.realize();
        		
					_player.prefetch();
					_player.addPlayerListener(instance);
				  	_player.setLoopCount(-1);// loop forever
					
					VolumeControl vc = (VolumeControl)_player.getControl("VolumeControl");
					// A device may not offer VolumeControl, hence the null check. Level 100 is the
					// top of its 0–100 range.
					if (vc != null)
						vc.setLevel(100);
					
					_player.start();
				}
			}else{			
				
				_player = Manager.createPlayer(instance
								.getClass().getResourceAsStream(
										"/bgsound.mid"),
								"audio/midi");
				_player.realize();
					
				_player.prefetch();
				_player.addPlayerListener(instance);
				_player.setLoopCount(-1);// loop forever

				VolumeControl vc = (VolumeControl) _player
						.getControl("VolumeControl");
				if (vc != null)
					vc.setLevel(100);

				_player.start();
			}
		} catch (Exception ex) {
			try {
				// If creating the player failed while _player was still null, close throws here
				// and the inner catch swallows it.
				_player.close();
			} catch (Exception e) {
			}

		}
	}

	public static void stopMusic() {
		if (_player != null) {
			// Each release step has its own try, so a failing stop still lets deallocate and close
			// run before the reference is cleared.
			try {
				_player.stop();
			} catch (Exception e) {
			}
			try {
				_player.deallocate();
			} catch (Exception ex2) {
			}
			try {
				_player.close();
			} catch (Exception ex1) {
			}
			_player = null;
		}
	}

	public final void playerUpdate(Player player, String event, Object eventData) {
	}

    public final void showMenu()
	{
		// This only switches the state. currentMenu and the screen are left unchanged.
		menuController.state = MenuController.STATE_START;
	}

	
	public final void showHelp()
	{
 		// The form takes helpText and backCommand as they were on the first call, so later changes
 		// to helpText are not shown.
 		if(helpForm == null)
		{
			helpForm = new Form("Belote Help");
			helpForm.append(helpText);	
			helpForm.addCommand(backCommand);
		}
	
		mdisplay.setCurrent(helpForm);
	}


    /**
     * Must run before showMenu and showHelp because it creates menuController, mdisplay and backCommand.
     * MenuController reads GMIDlet.gameView, so startApp must have created it.
     */
    public final void initScreens()
	{

		Command exitCommand = new Command("Exit", Command.EXIT, 60);
		Command topMenuCommand = new Command("Menu", Command.SCREEN, 60);

        Command declCommand = new Command("Decl", Command.SCREEN, 60);
        backCommand = new Command("Back", Command.BACK, 60);
	
		bidHelpText = 
			"Bidding controls: use the stick or keys to enter the bid.\n"+
			"left/right/* - change the suit\n# - clears the bid to pass";
		
		helpText = bidHelpText;
		
		// Display.getDisplay returns the MIDlet's single Display, so mdisplay is the same object
		// as display.
		mdisplay = Display.getDisplay( this );
		
		menuController = new MenuController( this );
	
				
	}
	

	public final void startGame()
	{
		System.out.println("--------startApp----------="+1);
		
		// initScreens creates menuController, which showMenu needs. handleMainAction(0) then starts a new
		// game at once, moving the state on to STATE_PLAY.
		initScreens();
		showMenu();
		
        menuController.handleMainAction(0);
	}
    		

	
	public final void destroyApp(boolean unconditional){
        System.out.println("--------destroyApp----------=");
        // notifyDestroyed tells the platform the MIDlet has ended. The same method serves both a
        // platform-initiated destroy and exitGame.
        notifyDestroyed();
    }

    public final void exitGame() {
        destroyApp(false);
    }
}
