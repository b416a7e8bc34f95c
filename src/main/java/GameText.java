/**
 * Shared constant tables of main-menu labels, pause-menu labels and player names, plus a public,
 * non-final highScores table that starts out null.
 */
public final class GameText
    {
    public static final String []mainMenuItems = {"START GAME","INSTRUCTIONS","SOUND ON","TOP SCORE","GLOBAL SCORECARD","ABOUT","EXIT"};
    public static final String []pauseMenuItems = {"RESUME","INSTRUCTIONS","SOUND OFF","TOP SCORE","GLOBAL SCORECARD","MAIN MENU","EXIT"};
    
    public static final String []playerNames = 
    	{
    	"BRUNO","MAX","DUKE","SAM"
    	};
    
    public static String [][]highScores = null;
    }
