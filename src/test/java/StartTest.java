import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 1 and 2: the MIDlet starts, the splash opens the main menu, START GAME deals a game. */
public class StartTest {

    @Test
    public void startGameDealsEightCardsASeatAndStartsTheBidding() throws Exception {
        Emu.start();
        Emu.press(Emu.FIRE);
        assertEquals("main menu, START GAME highlighted", 0, GMIDlet.gameView.screen);
        Emu.press(Emu.UP);
        assertEquals("UP wraps to EXIT", 6, GMIDlet.gameView.screen);
        Emu.press(Emu.DOWN);
        assertEquals(0, GMIDlet.gameView.screen);

        Emu.press(Emu.FIRE);
        Emu.waitFor("the loading bar to start the game", new Emu.Condition() {
            public boolean holds() {
                return GMIDlet.gameView.screen == 10 && GMIDlet.gameView.midlet.menuController != null;
            }
        }, 20000);
        BelotGame game = GMIDlet.gameView.midlet.menuController.game;
        assertEquals(MenuController.STATE_PLAY, GMIDlet.gameView.midlet.menuController.state);
        assertEquals("bidding", 0, game.phase);
        for (int s = 0; s < 4; s++) {
            assertNotNull(game.seats[s]);
        }
        Emu.waitFor("the computer seats to bid up to the human", new Emu.Condition() {
            public boolean holds() {
                return GMIDlet.gameView.midlet.menuController.game.turn == 0
                        || GMIDlet.gameView.midlet.menuController.game.phase != 0;
            }
        }, 20000);
        Emu.onEventThread(new Runnable() { public void run() { } });
        assertEquals(0, game.phase);
        for (int s = 0; s < 4; s++) {
            assertEquals("seat " + s, 8, game.seats[s].cardCount);
        }
        assertEquals("one bid entry a computer seat that spoke", (4 - game.dealer) % 4, game.bidding.count);
        assertTrue(game.seats[0].isDealer);
    }
}
