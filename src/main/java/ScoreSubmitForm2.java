import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Collects name, email and country before saving the score; OK saves and opens the submit
 * form, Cancel returns to the game view without saving.
 */
public final class ScoreSubmitForm2 extends Form implements  CommandListener {
	public Command okCommand;

	public String playerName ="-";
	public String email;
	public String country;
	public String savedDetails;
	private String[] savedFields = new String[4];
	
	public GMIDlet midlet;
	public TextField nameField;
	public TextField emailField;
	public TextField countryField;
	public Command cancelCommand;
	
	public ScoreSubmitForm2(GMIDlet _midlet) {
		super("Submit Your Score");
		this.midlet = _midlet;

		okCommand = new Command("OK", Command.SCREEN, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);

		nameField = new TextField("*Your name:", "", 15, TextField.ANY);
		emailField = new TextField("*Email:", "", 30, TextField.ANY);
		countryField = new TextField("*Country:", "", 15, TextField.ANY);

		if(midlet.savedDetails != null && midlet.savedDetails != ""){
			savedDetails = midlet.savedDetails;
			int i=0;
			// Each piece ending in "::" becomes one entry and text after the last "::" is dropped,
			// so "ann::a@b::" gives "ann" and "a@b". The array has four slots, so the string may
			// hold at most four "::" separators.
			while(savedDetails.indexOf("::") != -1){
				savedFields[i] = savedDetails.substring(0, savedDetails.indexOf("::"));
				savedDetails = savedDetails.substring(savedDetails.indexOf("::") + 2);
				i++;
			}
			
			// Only entries 0 and 1 prefill the form; the country field always starts empty.
			nameField.setString(savedFields[0]);
			emailField.setString(savedFields[1]);
		}

		addCommand(okCommand);
		addCommand(cancelCommand);

		this.append(nameField);
		this.append(emailField);
		this.append(countryField);

		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable s) {
		if (c == okCommand) {
			// All three starred fields are required; the alert waits for the user to dismiss it
			// and nothing is saved.
			if(nameField.getString().length() == 0 || emailField.getString().length() == 0 || countryField.getString().length() == 0){
				Alert alert = new Alert("");
				alert.setString("Please fill the fields marked with '*'");
				alert.setType(AlertType.INFO);
				alert.setTimeout(Alert.FOREVER);
				GMIDlet.display.setCurrent(alert);
				return;
			}
			playerName = nameField.getString();
			email = emailField.getString();
			country = countryField.getString();

			//to add only 5 scores in the database
			HighScoreStore store =new HighScoreStore();
			String[][] scores = store.loadRecords();
			try {
				if(scores == null || scores.length ==0){
					new HighScoreStore().saveRecord(GMIDlet.gameView.score+"",null ,midlet.detailsForm.playerName);
				}
				else {
					// Fewer than five stored records always saves. At five or more, the score is
					// saved only if it beats the second column of the first row, and that value is
					// passed to saveRecord with it.
					if(scores.length <5){
						new HighScoreStore().saveRecord(GMIDlet.gameView.score+"",null ,midlet.detailsForm.playerName);
					}
					else {
						// A non-numeric stored score throws here; the catch below prints it and
						// the flow still goes on to the submit form.
						if(GMIDlet.gameView.score >Integer.parseInt(scores[0][1]))
							new HighScoreStore().saveRecord(GMIDlet.gameView.score+"",scores[0][1],midlet.detailsForm.playerName);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The screen switches to the submit form before showResult runs.
			GMIDlet.display.setCurrent(midlet.submitForm);
			
			midlet.submitForm.showResult(GMIDlet.gameView.score,midlet.detailsForm.playerName);
			
		}  else if (c == cancelCommand) {
			// Cancel sets the game view back to screen 0, the main menu, without saving.
			GMIDlet.gameView.screen=0;
			GMIDlet.display.setCurrent(GMIDlet.gameView);
		}
	}

	
}
