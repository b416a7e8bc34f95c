import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 14: EXIT on the main menu ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitOnTheMainMenuEndsTheMidlet() throws Exception {
        Emu.start();
        Emu.press(Emu.FIRE);
        Emu.press(Emu.UP);
        GMIDlet midlet = GMIDlet.gameView.midlet;
        // the MIDlet ends inside the key, so the key is not waited for
        GMIDlet.display.callSerially(() -> GMIDlet.gameView.keyPressed(Emu.FIRE));
        Emu.waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(midlet) == null, 10000);
    }
}
