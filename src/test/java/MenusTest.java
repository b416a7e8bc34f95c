/*
 * Checks the pause and main menus, instructions and about, the sound setting and the local
 * top-score list through the running MIDlet. It presses keys through Emu and reads the game view's
 * screen number. The numbers used are 0 to 6 for menu items, 10 in game, 12 the quit question, 22
 * top score, 23 instructions, 24 about, and 27 the submit prompt. Each test begins from a new game
 * or the main menu, so it does not depend on the previous test's screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 8 to 11: pause, quit, instructions and about, sound, top score, through the running MIDlet. */
public class MenusTest {

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
    }

    private static Player player() throws Exception {
        // GMIDlet's private static _player is read by reflection. Null means no music player
        // exists.
        java.lang.reflect.Field f = GMIDlet.class.getDeclaredField("_player");
        f.setAccessible(true);
        return (Player) f.get(null);
    }

    @Test
    public void resumeReturnsToTheSameGameInTheSamePhaseAndHand() throws Exception {
        Emu.newGame();
        Emu.playUntil("the end of the bidding", () -> Emu.game().phase == 1);
        BelotGame g = Emu.game();
        // The hand's text is kept so the test can compare the cards after resuming.
        String hand = g.seats[0].toString();
        // SOFT_RIGHT during a game opens the pause menu with the highlight on RESUME, item 0.
        Emu.press(Emu.SOFT_RIGHT);
        assertEquals("pause menu", 0, GMIDlet.gameView.screen);
        assertFalse(GMIDlet.gameView.inGame);
        Emu.press(Emu.FIRE);
        assertEquals(10, GMIDlet.gameView.screen);
        assertSame(g, Emu.game());
        assertEquals(1, g.phase);
        assertEquals(hand, g.seats[0].toString());
    }

    @Test
    public void mainMenuAsksBeforeQuittingNoGoesBackYesAsksToSubmit() throws Exception {
        Emu.newGame();
        Emu.press(Emu.SOFT_RIGHT);
        // Item 5 is MAIN MENU. On the quit question SOFT_RIGHT answers NO and SOFT_LEFT answers
        // YES.
        Emu.select(5);
        Emu.press(Emu.FIRE);
        assertEquals("DO YOU WANT TO QUIT THE GAME?", 12, GMIDlet.gameView.screen);
        Emu.press(Emu.SOFT_RIGHT);
        assertEquals("NO: back to the pause menu", 0, GMIDlet.gameView.screen);
        Emu.press(Emu.FIRE);
        assertTrue("RESUME", GMIDlet.gameView.inGame);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.select(5);
        Emu.press(Emu.FIRE);
        Emu.press(Emu.SOFT_LEFT);
        assertEquals("YES: the submit prompt", 27, GMIDlet.gameView.screen);
        assertFalse(GMIDlet.gameView.inGame);
    }

    @Test
    public void instructionsAndAboutOpenScrollAndFireGoesBack() throws Exception {
        Emu.toMainMenu();
        Emu.select(1);
        Emu.press(Emu.FIRE);
        assertEquals("INSTRUCTIONS", 23, GMIDlet.gameView.screen);
        Emu.press(Emu.DOWN);
        Emu.press(Emu.UP);
        Emu.press(Emu.FIRE);
        assertEquals(1, GMIDlet.gameView.screen);
        Emu.select(5);
        Emu.press(Emu.FIRE);
        assertEquals("ABOUT", 24, GMIDlet.gameView.screen);
        Object about = Emu.field(GMIDlet.gameView, "dialog");
        Emu.press(Emu.DOWN);
        // The whole text fits, so DOWN leaves the first visible line at 0.
        assertEquals("at 240x320 the whole text fits", 0, Emu.field(about, "firstVisibleLine"));
        Emu.press(Emu.FIRE);
        assertEquals(5, GMIDlet.gameView.screen);

        // a text longer than the screen scrolls a line a key, and stops at either end
        String longText = "";
        for (int i = 0; i < 30; i++) {
            longText += "LINE " + i + "\n";
        }
        // Thirty lines are more than the screen shows, so this text scrolls.
        WrappedText text = new WrappedText(GMIDlet.gameView, GMIDlet.gameView.menuText, longText);
        text.scrollUp();
        assertEquals(0, Emu.field(text, "firstVisibleLine"));
        // Forty presses go past the end. The asserts show visibleLines stops at lineCount and
        // drops by one after a scrollUp.
        for (int i = 0; i < 40; i++) {
            text.scrollDown();
        }
        assertEquals(Emu.field(text, "lineCount"), Emu.field(text, "visibleLines"));
        text.scrollUp();
        assertEquals((Integer) Emu.field(text, "lineCount") - 1, Emu.field(text, "visibleLines"));
    }

    @Test
    public void soundOnPlaysTheMusicOnResumeAndMenuStopsIt() throws Exception {
        Emu.newGame();
        Emu.press(Emu.SOFT_RIGHT);
        Emu.select(2);
        boolean on = GMIDlet.gameView.soundOn;
        Emu.press(Emu.FIRE);
        assertEquals("the item toggles", !on, GMIDlet.gameView.soundOn);
        // If sound was on, the first FIRE turned it off, and a second FIRE turns it back on.
        if (on) {
            Emu.press(Emu.FIRE);
        }
        assertTrue("SOUND ON", GMIDlet.gameView.soundOn);
        Emu.select(0);
        Emu.press(Emu.FIRE);
        assertEquals("RESUME plays /bgsound.mid", Player.STARTED, player().getState());
        Emu.press(Emu.SOFT_RIGHT);
        assertNull("MENU stops it", player());

        Emu.select(2);
        Emu.press(Emu.FIRE);
        assertFalse("SOUND OFF", GMIDlet.gameView.soundOn);
        Emu.select(0);
        Emu.press(Emu.FIRE);
        assertNull("no music with sound off", player());
    }

    @Test
    public void topScoreListsTheScoresSavedOnQuittingHighestFirst() throws Exception {
        // The store name comes from a new HighScoreStore, so the test deletes the same record
        // store the game uses. An exception means there was nothing to delete.
        String store = (String) Emu.field(new HighScoreStore(), "storeName");
        Emu.toMainMenu();
        Emu.onEventThread(() -> {
            try {
                RecordStore.deleteRecordStore(store);
            } catch (Exception e) {
                // no scores saved yet
            }
        });
        Emu.select(3);
        Emu.press(Emu.FIRE);
        assertEquals("TOP SCORE", 22, GMIDlet.gameView.screen);
        assertNull("EMPTY", new HighScoreStore().loadRecords());
        Emu.press(Emu.FIRE);

        // Six games are quit with these scores. Even ones use MAIN MENU then YES, odd ones use
        // EXIT, and both reach the submit prompt, where NO saves the score locally.
        int[] scores = {150, 400, 250, 50, 300, 350};
        for (int i = 0; i < scores.length; i++) {
            Emu.newGame();
            GMIDlet.gameView.score = scores[i];
            Emu.press(Emu.SOFT_RIGHT);
            Emu.select(i % 2 == 0 ? 5 : 6); // MAIN MENU then YES, or EXIT
            Emu.press(Emu.FIRE);
            if (i % 2 == 0) {
                Emu.press(Emu.SOFT_LEFT);
            }
            assertEquals("submit prompt", 27, GMIDlet.gameView.screen);
            Emu.press(Emu.SOFT_RIGHT);
            assertEquals("NO saves locally and opens the main menu", 0, GMIDlet.gameView.screen);
        }
        Emu.select(3);
        Emu.press(Emu.FIRE);
        String[][] records = new HighScoreStore().loadRecords();
        String shown = "";
        // At most five records are read from the end backwards. The expected text is the top five
        // of the six scores, highest first, with 50 left out.
        for (int i = 1; i <= Math.min(5, records.length); i++) {
            shown += records[records.length - i][1] + " ";
        }
        assertEquals("400 350 300 250 150 ", shown);
        Emu.press(Emu.FIRE);
        assertEquals(3, GMIDlet.gameView.screen);
    }
}
