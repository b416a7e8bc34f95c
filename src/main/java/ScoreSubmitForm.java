/*
 * Shows a player's name, details and score, then sends them as query parameters in one HTTP
 * request on a background thread. showResult fills the form and adds OK; OK or Try Again starts
 * the thread, and submitAttempts lets only the first press per round start it. Success or Cancel
 * empties the form and returns to the game view with screen 0; failure swaps OK for Try Again,
 * shows "Connection Failed" and resets submitAttempts.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class ScoreSubmitForm extends Form
	implements CommandListener, Runnable {
	public GMIDlet midlet;

	public String playerName;

	public Command cancelCommand;

	public Command okCommand;

	public Command retryCommand;

	public int score;

	public int submitAttempts;

	public HttpConnection connection;

	public ScoreSubmitForm(GMIDlet game) {
		super("Submit Points");
		midlet = game;

		okCommand = new Command("OK", Command.SCREEN, 1);
		retryCommand = new Command("Try Again", Command.SCREEN, 1);

		cancelCommand = new Command("Cancel", Command.CANCEL, 1);

		addCommand(cancelCommand);

		setCommandListener(this);
	}

	private void startSubmit() {
		Thread t = new Thread(this);
		t.start();
	}

	public final void run() {
		submitScore();
	}

	private void submitScore() {
		try {
			// Spaces in the name become underscores before encoding; the request counts as sent
			// once a response code arrives, whatever its value.
			connection = (HttpConnection) Connector
					.open("http://games.example/backend/scoresubmission.asp?game="
							+ midlet.appId
							+ "&name="
							+ encode(playerName.replace(' ', '_'))
							+ "&score="
							+ score
							+ "&series="
							+ midlet.platformCode
							+ "&email="
							+ encode(midlet.detailsForm.email)
							+ "&country="
							+ encode(midlet.detailsForm.country)
							+ "&UID="
							+ midlet.userId);
			connection.getResponseCode();

			while (size() > 0) {
				delete(size() - 1);
			}

			removeCommand(okCommand);
			removeCommand(retryCommand);
			GMIDlet.gameView.screen = 0;
			GMIDlet.display.setCurrent(GMIDlet.gameView);
		} catch (Exception ex) {
			ex.printStackTrace();
			removeCommand(okCommand);
			addCommand(retryCommand);
			while (size() >= 1) {
				delete(size() - 1);
			}
			submitAttempts = 0;
			append("Connection Failed\n");
		} finally {
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Percent-encodes a query value as UTF-8, keeping only letters, digits and -_.~ as they are.
	 */
	private static String encode(String value) throws IOException {
		StringBuffer encoded = new StringBuffer();
		byte[] bytes = value.getBytes("UTF-8");
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xFF;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
					|| "-_.~".indexOf(b) >= 0) {
				encoded.append((char) b);
			} else {
				// OR-ing with 0x100 makes toHexString give three digits, and dropping the first
				// keeps two: byte 0x0A gives "10a", then "%0A".
				encoded.append('%').append(Integer.toHexString(0x100 | b).substring(1).toUpperCase());
			}
		}
		return encoded.toString();
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == cancelCommand) {
			while (size() > 0) {
				delete(size() - 1);
			}
			removeCommand(okCommand);
			removeCommand(retryCommand);
			GMIDlet.gameView.screen = 0;
			GMIDlet.display.setCurrent(GMIDlet.gameView);
			submitAttempts = 0;
		} else if (c == okCommand) {
			submitAttempts++;

			if (submitAttempts == 1) {
				append("Submitting your score please wait...");
				startSubmit();
			}
		} else if (c == retryCommand) {
			submitAttempts++;
			if (submitAttempts == 1) {
				// After a failure the form holds only the "Connection Failed" line; keeping the
				// first item leaves it above the new wait line.
				while (size() > 1) {
					delete(size() - 1);
				}
				append("Submitting your score please wait...");
				startSubmit();
			}
		}
	}

	/**
	 * Must run before OK can be chosen, since it adds that command; it also resets submitAttempts
	 * for a new round.
	 */
	public final void showResult(int pts, String pname) {
		score = pts;
		submitAttempts = 0;

		playerName = pname;

		append("Name: " + pname + "\nEmail: " + midlet.detailsForm.email
				+ "\nCountry: " + midlet.detailsForm.country + "\nScore: "
				+ score + "\n");

		addCommand(okCommand);
	}

}
