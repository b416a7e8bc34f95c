/*
 * Starts the emulated MIDlet, steps through the menu with key presses, starts a game and checks
 * the freshly dealt state.
 */
import static org.junit.Assert.assertEquals;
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
        // From START GAME, which is screen 0, UP wraps round to screen 6.
        assertEquals("UP wraps to EXIT", 6, GMIDlet.gameView.screen);
        Emu.press(Emu.DOWN);
        assertEquals(0, GMIDlet.gameView.screen);

        Emu.press(Emu.FIRE);
        // Both conditions must hold before the controller's state is read, because the controller
        // is null until then.
        Emu.waitFor("the loading bar to start the game", () -> GMIDlet.gameView.screen == 10
                && GMIDlet.gameView.midlet.menuController != null, 20000);
        assertEquals(MenuController.STATE_PLAY, GMIDlet.gameView.midlet.menuController.state);
        Emu.settle();
        BelotGame game = Emu.game();
        assertEquals("bidding", 0, game.phase);
        for (int s = 0; s < 4; s++) {
            assertEquals("seat " + s, 8, game.seats[s].cardCount);
        }
        // With dealer 0 the expected count is (4-0)%4 = 0, and with dealer 1 it is (4-1)%4 = 3.
        assertEquals("a bid entry for each computer seat before the human", (4 - game.dealer) % 4, game.bidding.count);
        assertTrue(game.seats[0].isHuman);
    }
}
