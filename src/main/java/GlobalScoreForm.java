/*
 * Fetches the top ten online scores over HTTP on a background thread and lists them on this form.
 * Once refreshState is set positive, repeated refresh calls show a wait line and then start run,
 * which waits until the form is shown, reads the response and passes it to parseScores.
 * parseScores splits the text into name and score rows, rewrites the form and sets refreshState to
 * 0. On a network error the form is cleared and an alert is shown before the game view.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class GlobalScoreForm extends Form implements CommandListener,Runnable
    {
    public GMIDlet game = null;
    private String [][]scores = null;
    private String rawResponse = null;
    public int refreshState = 0;
    private Command backCommand = null;
    private Alert errorAlert = null;
    public HttpConnection connection;
    
    public GlobalScoreForm(GMIDlet pGame)
        {
        super("Global Scorecard");
        game = pGame;
        
        backCommand = new Command("Back",Command.BACK,1);
        
        errorAlert = new Alert("Connection Error");
        errorAlert.setString("Couldn't retrieve data from the server.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(3000);
        
        setCommandListener(this);
        }
    
    /**
     * Each call with refreshState above 0 adds one to it. Starting from 1, the first call appends
     * the wait line and the tenth call, seeing 10, starts the fetch thread. Later calls only keep
     * counting until parseScores sets the state to 0.
     */
    public final void refresh()
        {
	        if(refreshState == 10)
	        {
	        Thread t = new Thread(this);
	        t.start();
	        }
	        
	        if(refreshState == 1)
	        append("Please wait while retrieving online scores...");
	        
	        if(refreshState > 0)
	        refreshState++;
        }
    public final void run()
        {
        append("Please wait while retrieving online scores...");
        fetchScores();
        }
    private void fetchScores()
        {
        try
            {
            // setCurrent shows this form later; an error alert shown before it would be covered.
            while(!isShown()) Thread.sleep(50);
            // Eleven rows of name and score: the parser can fill all eleven, but the list shows
            // only the first ten.
            scores = new String[11][2];
            
            rawResponse = "";
            
            connection = (HttpConnection)Connector.open("http://games.example/backend/globalhighscore.asp?game=" + game.appId + "&series="+ game.platformCode + "&top=" + 10);
            InputStream inputStream = connection.openInputStream();
            // getLength is -1 when the server sends no length, so the else branch reads to end of
            // stream; with a length, reading stops after that many bytes.
            int len = (int)connection.getLength();
            int c;
            
            connection.getResponseCode();
            
            if(len > 0)
                {
                        int read = 0;
                        while(read < len && (c=inputStream.read())!=-1)
                        {
                            rawResponse += (char)c;
                            read++;
                        }
                }
                else
                {
                while((c=inputStream.read())!=-1)
                    {
                    rawResponse += (char)c;
                    }
                }
            inputStream.close();
            parseScores();
            }
        catch(Exception ex)
            {
            // Sets the game view's screen to 0, shows the alert for its 3-second timeout followed
            // by the game view, and drops the wait lines from this form.
            GMIDlet.gameView.screen = 0;
            GMIDlet.display.setCurrent(errorAlert,GMIDlet.gameView);
            while(size() > 0)
            delete(size() - 1);
            ex.printStackTrace();
            }
        finally
            {
            try
                {
                connection.close();
                connection = null;
                System.gc();
                }
            catch(Exception ex)
                {
                ex.printStackTrace();
                }
            }
        }
    /**
     * Splits rawResponse on "~~" into rows of name then score. Example: "BRUNO~~120~~MAX~~90"
     * gives row 0 BRUNO and 120 and row 1 MAX and 90, since text before the first separator goes
     * to column 0 and every second separator moves to the next row. Parsing stops at a separator
     * that would move past the last row.
     */
    private void parseScores()
        {
        try
        {
        int i = 0;
        int j = 0;
        int k = 0;
        int m = 0;
        
            // fields are separated by "~~", alternating name and score
            
            delete(0);

            // Row 0's name must start as an empty string, since the text before the first
            // separator is appended to it.
            scores[0][0] = "";
            
            for(i=0;i<rawResponse.length();i++)
                {
                if(i + 1 < rawResponse.length() && rawResponse.charAt(i) == '~' && rawResponse.charAt(i + 1) == '~')
                    {
                    if(j == 1)
                        {
                        if(k + 1 >= scores.length)
                            {
                            break;
                            }
                        j = 0;
                        k++;
                        }
                    else
                        {
                        j++;
                        }
                    
                    //begin string
                    scores[k][j] = "";
                    i++;
                    }
                else
                    {
                    scores[k][j] += rawResponse.charAt(i);
                    }
                }
            
            while(size() > 0)
            delete(size() - 1);
            
            append("Top 10 scores\n");
            
            // Lines are numbered from 1; an empty name or the literal text "null" is shown as "No
            // player played".
            for(m = 0; (m < scores.length - 1); m++)
                {
                if(scores[m][0].length() != 0 && !scores[m][0].equals("null"))
                    {
                    append((m + 1) + ". " + scores[m][0] + " - " + scores[m][1] + "\n");
                    }
                else if(scores[m][0].length() == 0 || scores[m][0].equals("null"))
                    {
                    append("No player played");
                    }
                }
                
                    refreshState = 0;
        }
        catch(Exception ex)
        {ex.printStackTrace();}

        // Added after the try, so Back is offered even when parsing threw.
        addCommand(backCommand);
        }
    public final void commandAction(Command c, Displayable d)
        {
        if (c == backCommand)
            {
            try
                {
                connection.close();
                connection = null;
                System.gc();
                }
            catch(Exception ex)
                {
                ex.printStackTrace();
                }
            
            GMIDlet.gameView.screen = 0;
            GMIDlet.display.setCurrent(GMIDlet.gameView);
            
            while(size() > 0)
            delete(size() - 1);
            
            removeCommand(backCommand);
            }
        }
    }
