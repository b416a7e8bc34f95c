/*
 * Runs the score server as a separate java process on a free local port and points the JVM's HTTP
 * proxy at it. The MIDlet's connections for the global scorecard and for score submission then
 * reach that process. Each test gets a new server from startServer and stopServer, and one test
 * stops and restarts it itself. Forms are driven by calling commandAction on the event thread.
 * Tests wait for Display.getCurrent to change, because a form appears only after the event thread
 * has run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 12 and 13: the global scorecard and the score submission, through the MIDlet's own forms
 * and connections, against the score server stand-in (stubs/ScoreServer.java) started here and
 * reached through the JVM's HTTP proxy setting.
 */
public class ScoreTest {

    private static int port;
    private Process server;

    @BeforeClass
    public static void start() throws Exception {
        // Binding port 0 picks a free port. The socket is closed at once so the server process can
        // bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The proxy properties are set before the emulator starts, so every later HTTP connection
        // uses them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        Emu.start();
    }

    @Before
    public void startServer() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The java launcher runs the server straight from its source file. inheritIO sends its
        // output to the test's console.
        server = new ProcessBuilder(java, "stubs/ScoreServer.java", "" + port).inheritIO().start();
        // The server is ready once it accepts a connection. Before that, each attempt fails and
        // the wait retries.
        Emu.waitFor("the score server", () -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        }, 30000);
    }

    @After
    public void stopServer() throws Exception {
        server.destroy();
        // Waiting for the process to end frees the port before the next test starts a server on
        // it.
        server.waitFor();
    }

    private static String text(Form form) {
        String s = "";
        for (int i = 0; i < form.size(); i++) {
            // Every item is cast to StringItem, and each text ends with '|'. This lets the asserts
            // compare a whole form as one string.
            s += ((StringItem) form.get(i)).getText() + "|";
        }
        return s;
    }

    /** Waits until the display shows d; setCurrent takes effect on the event thread. */
    private static void shows(String what, Object d) throws Exception {
        Emu.waitFor(what, () -> GMIDlet.display.getCurrent() == d, 10000);
    }

    private static void command(Form form, Command c) throws Exception {
        // commandAction is called directly on the event thread, as if the user had chosen the
        // command.
        Emu.onEventThread(() -> ((javax.microedition.lcdui.CommandListener) form).commandAction(c, form));
    }

    /** Quits a game with the given score through the pause menu's EXIT, then YES on the prompt. */
    private static ScoreSubmitForm2 submitForm(int score) throws Exception {
        Emu.newGame();
        GMIDlet.gameView.score = score;
        Emu.press(Emu.SOFT_RIGHT);
        // Item 6 of the pause menu is EXIT. SOFT_LEFT answers YES on the submit prompt, which
        // opens the details form.
        Emu.select(6);
        Emu.press(Emu.FIRE);
        assertEquals("submit prompt", 27, GMIDlet.gameView.screen);
        Emu.press(Emu.SOFT_LEFT);
        ScoreSubmitForm2 form = GMIDlet.gameView.midlet.detailsForm;
        shows("the name, email and country form", form);
        return form;
    }

    private static void fill(ScoreSubmitForm2 form, String name, String email, String country) throws Exception {
        Emu.onEventThread(() -> {
            form.nameField.setString(name);
            form.emailField.setString(email);
            form.countryField.setString(country);
        });
    }

    private static String globalList() throws Exception {
        Emu.toMainMenu();
        Emu.select(4);
        Emu.press(Emu.FIRE);
        assertEquals("GLOBAL SCORECARD", 26, GMIDlet.gameView.screen);
        Emu.press(Emu.FIRE);
        GlobalScoreForm list = GMIDlet.gameView.midlet.globalScoreForm;
        // A failed connection shows an Alert instead of the list, so the test waits for either.
        Emu.waitFor("the list or the error", () -> text(list).startsWith("Top 10 scores")
                || GMIDlet.display.getCurrent() instanceof Alert, 10000);
        return text(list);
    }

    @Test
    public void aSubmittedScoreIsSavedLocallyAndListedByTheGlobalScorecard() throws Exception {
        ScoreSubmitForm2 form = submitForm(420);
        fill(form, "ann & co", "ann@example.org", "New Zealand");
        command(form, form.okCommand);
        ScoreSubmitForm points = GMIDlet.gameView.midlet.submitForm;
        shows("Submit Points", points);
        // The Submit Points form shows the entered details and the score in one item.
        assertEquals("Name: ann & co\nEmail: ann@example.org\nCountry: New Zealand\nScore: 420\n|", text(points));
        String[][] local = new HighScoreStore().loadRecords();
        // OK on the details form has already saved the score locally, before anything is sent.
        assertEquals("saved locally", "ann & co 420", local[local.length - 1][0] + " " + local[local.length - 1][1]);

        command(points, points.okCommand);
        shows("the menu", GMIDlet.gameView);
        assertEquals(0, GMIDlet.gameView.screen);
        // The test waits for the connection to report a null URL before it opens the list.
        Emu.waitFor("the submission's connection closed", () -> points.connection.getURL() == null, 5000);

        String list = globalList();
        // The listing shows the name with its spaces turned into underscores. Empty places read
        // "No player played".
        assertTrue(list, list.startsWith("Top 10 scores\n|1. ann_&_co - 420\n|No player played|"));
        // There are 11 items: the heading and ten rows.
        assertEquals(11, GMIDlet.gameView.midlet.globalScoreForm.size());
        GlobalScoreForm form2 = GMIDlet.gameView.midlet.globalScoreForm;
        command(form2, (Command) Emu.field(form2, "backCommand"));
        shows("the menu", GMIDlet.gameView);
        assertEquals(0, GMIDlet.gameView.screen);
    }

    @Test
    public void anEmptyStarredFieldIsRefusedAndNothingSaved() throws Exception {
        ScoreSubmitForm2 form = submitForm(300);
        String[][] before = new HighScoreStore().loadRecords();
        fill(form, "bob", "", "DE");
        command(form, form.okCommand);
        // An empty email, a starred field, is refused with an alert.
        Emu.waitFor("the alert", () -> GMIDlet.display.getCurrent() instanceof Alert, 10000);
        Alert alert = (Alert) GMIDlet.display.getCurrent();
        assertEquals("Please fill the fields marked with '*'", alert.getString());
        String[][] after = new HighScoreStore().loadRecords();
        // A null result means no records, so a null read counts as 0.
        assertEquals(before == null ? 0 : before.length, after == null ? 0 : after.length);

        // The test dismisses the alert itself by showing the form again.
        Emu.onEventThread(() -> GMIDlet.display.setCurrent(form)); // the alert dismissed
        shows("the form again", form);
        command(form, form.cancelCommand);
        shows("the menu", GMIDlet.gameView);
        assertEquals(0, GMIDlet.gameView.screen);
    }

    @Test
    public void withoutTheServerTheListAlertsAndASubmissionCanBeTriedAgain() throws Exception {
        // With the server stopped, the listing's connection fails.
        stopServer();
        globalList();
        Alert error = (Alert) GMIDlet.display.getCurrent();
        assertEquals("Connection Error", error.getTitle());
        assertEquals(0, GMIDlet.gameView.screen);
        shows("the menu after the alert", GMIDlet.gameView);

        ScoreSubmitForm2 form = submitForm(510);
        fill(form, "cid", "cid@example.org", "PL");
        command(form, form.okCommand);
        ScoreSubmitForm points = GMIDlet.gameView.midlet.submitForm;
        command(points, points.okCommand);
        // The failed submission replaces the form's text with this message.
        Emu.waitFor("Connection Failed", () -> text(points).equals("Connection Failed\n|"), 10000);

        startServer();
        // With the server back, retrying sends the same submission and returns to the menu.
        command(points, points.retryCommand);
        shows("the menu", GMIDlet.gameView);
        // The server is asked directly for the top two through the same proxy setting. The reply
        // holds the retried score and an empty second entry.
        try (InputStream in = new URL("http://games.example/backend/globalhighscore.asp?game=belotepoker&series=SE1&top=2").openStream()) {
            assertEquals("cid~~510~~~~", new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }
}
