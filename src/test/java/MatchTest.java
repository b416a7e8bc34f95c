/*
 * Plays a Belote match through the running MIDlet, using Emu for keys and waits, and checks the
 * results. It covers bidding keys and refused bids, redeals after all pass, the card cursor and
 * the hand-off after a trick, every played card against CardPlayerAi.simulatePlay, Belote scoring,
 * declaring a meld through the level menu, running totals, a saved state read back, and a won
 * match. All tests share one emulator, and Emu.game() reads the current game. Most tests begin
 * with Emu.newGame, and many deal again until a random deal shows the case they need, failing
 * after a fixed number of tries. The phases read here are 0 bidding, 1 bidding over, 2 trick play,
 * 3 round summary, 4 and 5 score tables, and 6 the result screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 3 to 7 through the running MIDlet: bidding, trick play, declarations, round and match end. */
public class MatchTest {

    /**
     * MIDP key codes are the characters '8' and '#'. The asserts show that 8 sets an 80 bid and #
     * clears the bid to 0.
     */
    private static final int KEY_8 = 56, KEY_HASH = 35;

    @BeforeClass
    public static void start() throws Exception {
        // The emulator starts only once per JVM, so only the first test class to run waits for the
        // splash.
        Emu.start();
    }

    private static BelotGame game() {
        return Emu.game();
    }

    @Test
    public void humanBidsWithTheKeysAndABidNotAboveTheHighestIsRefused() throws Exception {
        int tries = 0;
        do {
            assertTrue("no deal where a computer seat bid first", tries++ < 100);
            // settle returns once it is the human's turn to bid. A maxPoints of at least 80 at
            // that point means a computer seat has already bid.
            Emu.newGame();
        } while (game().bidding.maxPoints < 80);
        BelotGame g = game();
        // Both values are read before the human acts. A refused bid must leave count unchanged.
        int max = g.bidding.maxPoints, count = g.bidding.count;

        // 80 is not above a highest bid of at least 80, so FIRE is refused and the turn stays with
        // seat 0.
        Emu.press(KEY_8);
        assertEquals(80, g.seats[0].points);
        Emu.press(Emu.FIRE);
        Emu.settle();
        assertEquals("refused", count, g.bidding.count);
        assertEquals(0, g.turn);

        Emu.press(KEY_HASH);
        assertEquals(0, g.seats[0].points);
        Emu.press(Emu.UP);
        // From a cleared bid, UP goes one level of 10 above the highest bid: with a highest bid of
        // 90 it gives 100.
        assertEquals(max + 10, g.seats[0].points);
        // RIGHT steps the suit forward and wraps around, so suit 3 becomes 0.
        int suit = (g.seats[0].bidSuit + 1) % 4;
        Emu.press(Emu.RIGHT);
        assertEquals(suit, g.seats[0].bidSuit);
        // The check runs before any computer seat answers, so the bidding state is exactly what
        // the human's bid left.
        Emu.press(Emu.FIRE, () -> {
            assertEquals(count + 1, g.bidding.count);
            assertEquals(max + 10, g.bidding.maxPoints);
            assertEquals("the trump suit", suit, g.bidding.highestSuit);
            assertEquals("the bidder's seat", 0, g.bidding.bidderSeat);
        });
    }

    @Test
    public void aDealWhereAllPassIsDealtAgain() throws Exception {
        int tries = 0;
        do {
            // A deal where everyone passes is rarer, so more deals are allowed.
            assertTrue("no deal where all passed", tries++ < 2000);
            Emu.newGame();
            // Phase 1 with maxPoints 0 means nobody bid.
            Emu.playUntil("the end of the bidding", () -> game().phase == 1);
        } while (game().bidding.maxPoints != 0);
        BelotGame g = game();
        int round = g.roundNumber, dealer = g.dealer;
        Emu.press(Emu.FIRE, () -> {
            assertEquals(round + 1, g.roundNumber);
            // The dealer moves one seat on, so dealer 3 becomes 0.
            assertEquals((dealer + 1) % 4, g.dealer);
            assertEquals(0, g.phase);
            for (int s = 0; s < 4; s++) {
                assertEquals(8, g.seats[s].cardCount);
            }
        });
    }

    @Test
    public void cursorVisitsOnlyAllowedCardsAndAFullTrickWaitsForFire() throws Exception {
        Emu.newGame();
        Emu.playUntil("the human following a lead", () -> game().phase == 2 && game().turn == 0
                && game().table.cardCount > 0 && game().table.cardCount < 4);
        BelotGame g = game();
        // The allowed set is computed from the same hand and table the game uses.
        Hand allowed = CardPlayerAi.simulatePlay(g.seats[0], g.table);
        int visited = 0, expected = 0;
        // One RIGHT press for each held card is enough to visit every card. The bitmask records
        // which card indexes the cursor landed on, and those indexes are below 32, so they fit in
        // an int.
        for (int i = 0; i < g.seats[0].cardCount; i++) {
            Emu.press(Emu.RIGHT);
            assertTrue(allowed.containsRank(g.seats[0].cards[g.selectedIndex].rank));
            visited |= 1 << g.seats[0].cards[g.selectedIndex].rank;
        }
        for (int i = 0; i < allowed.cardCount; i++) {
            expected |= 1 << allowed.cards[i].rank;
        }
        assertEquals("RIGHT reaches every allowed card", expected, visited);
        Emu.press(Emu.LEFT);
        assertTrue(allowed.containsRank(g.seats[0].cards[g.selectedIndex].rank));

        int card = g.seats[0].cards[g.selectedIndex].rank;
        Emu.press(Emu.FIRE);
        // The other seats finish the trick, and settle returns on a full table. The second settle
        // shows the trick is not cleared without a key.
        Emu.settle();
        assertFalse(g.seats[0].containsRank(card));
        assertEquals(4, g.table.cardCount);
        Emu.settle();
        assertEquals("the trick stays until FIRE", 4, g.table.cardCount);
        // The winner is read before FIRE clears the trick.
        int winner = g.table.handSeats[g.table.currentWinnerIndex()];
        Emu.press(Emu.FIRE);
        Emu.settle();
        if (g.phase == 2) {
            // The computer seats move without delay, so the winner may already have led. The
            // winner is then the first seat on the table rather than the seat to move.
            assertEquals("the winner leads", winner, g.table.cardCount == 0 ? g.turn : g.table.handSeats[0]);
        }
    }

    @Test
    public void everyCardPlayedOverManyDealsIsOneTheRulesAllow() throws Exception {
        Emu.newGame();
        for (int tricks = 0; tricks < 4000; ) {
            BelotGame g = game();
            if (g.phase == 2 && g.table.cardCount == 4) {
                // Each full trick is replayed on a fresh GameState with the same leader and trump.
                // This checks each card against the hand its seat held just before playing it.
                GameState before = new GameState(240, 305);
                before.startRound(g.table.handSeats[0], g.table.trumpSuit);
                for (int c = 0; c < 4; c++) {
                    int seat = g.table.handSeats[c], card = g.table.hand[c].rank;
                    // That earlier hand is the played card plus the cards the seat still holds.
                    int[] held = new int[g.seats[seat].cardCount + 1];
                    held[0] = card;
                    for (int i = 1; i < held.length; i++) {
                        held[i] = g.seats[seat].cards[i - 1].rank;
                    }
                    // card < 32 excludes the 99 placeholder that Emu.hand puts in played slots.
                    assertTrue("seat " + seat + " played " + card + " on " + c + " cards",
                            card < 32 && CardPlayerAi.simulatePlay(Emu.hand(seat, held), before).containsRank(card));
                    before.playCard(card);
                }
                tricks++;
            }
            // Phase 5 ends the match, so a new game keeps the tricks coming.
            if (g.phase == 5) {
                Emu.newGame();
            } else {
                Emu.press(Emu.FIRE);
                Emu.settle();
            }
        }
    }

    @Test
    public void beloteIsShownAndScoredOnce() throws Exception {
        Emu.newGame();
        BelotGame g = game();
        for (int rounds = 0; rounds < 40; rounds++) {
            Emu.playUntil("play", () -> g.phase == 2);
            int seat = -1;
            for (int s = 0; s < 4; s++) {
                // If several seats hold the cards, the last one wins here. Any single seat makes
                // the expected string well defined.
                if (g.seats[s].hasSpecial) {
                    seat = s;
                }
            }
            String shown = "";
            while (g.phase == 2) {
                // shown gathers each distinct belotSeat value in the order it appears. For seat 2,
                // Belote shows 2 and Rebelote shows 6, giving "26".
                if (g.belotSeat != -1 && shown.indexOf("" + g.belotSeat) < 0) {
                    shown += g.belotSeat;
                }
                Emu.press(Emu.FIRE);
                Emu.settle();
            }
            if (seat != -1) {
                assertEquals("Belote, then Rebelote", "" + seat + (seat + 4), shown);
                // The 20 points go only to the holder's team, seat % 2.
                assertEquals(20, g.table.belotPoints[seat % 2]);
                assertEquals(0, g.table.belotPoints[(seat + 1) % 2]);
                return;
            }
            assertEquals("", shown);
        }
        throw new AssertionError("no seat held Belote in 40 rounds");
    }

    @Test
    public void declKeyPutsAHeldMeldOnTheTable() throws Exception {
        int tries = 0;
        do {
            assertTrue("no deal with a meld in the human's hand", tries++ < 200);
            Emu.newGame();
            Emu.playUntil("play", () -> game().phase == 2 || game().phase == 3);
        } while (game().phase != 2 || game().seats[0].meldCount == 0);
        Emu.playUntil("the human's first card", () -> game().turn == 0 && game().table.cardCount < 4);
        BelotGame g = game();
        int points = g.seats[0].melds[0].points;
        // SOFT_LEFT opens the level menu. DOWN then walks levelItems until an item's number equals
        // the meld's points.
        Emu.press(Emu.SOFT_LEFT);
        MenuController mc = GMIDlet.gameView.midlet.menuController;
        assertTrue(mc.currentMenu == mc.levelMenu);
        for (int item = 0; Integer.parseInt(MenuController.levelItems[item]) != points; item++) {
            Emu.press(Emu.DOWN);
        }
        Emu.press(Emu.FIRE);
        assertEquals(MenuController.STATE_PLAY, mc.state);
        assertEquals(1, g.table.meldCounts[0]);
        assertEquals(points, g.table.melds[0][0].points);
    }

    @Test
    public void roundSummaryAndRunningTotalsCarryOverADealWhereAllPassed() throws Exception {
        Emu.newGame();
        int[] total = new int[2];
        boolean afterPass = false;
        for (int deals = 0; deals < 2000; deals++) {
            Emu.playUntil("a summary or an all-pass", () -> game().phase == 3
                    || game().phase == 1 && game().bidding.maxPoints == 0);
            BelotGame g = game();
            if (g.phase == 1) {
                // afterPass is set only if points were already scored. The next summary then
                // checks that the totals carried over the redeal, and the test ends there.
                afterPass = total[0] + total[1] > 0;
                Emu.press(Emu.FIRE);
                Emu.settle();
                continue;
            }
            // The bidder's team is seat % 2. The contract is made when tricks, declarations and
            // Belote reach the bid: a bid of 100 against 70 + 20 + 20 = 110 is made.
            int bidder = g.bidding.bidderSeat % 2;
            int sum = g.trickPoints[bidder] + g.declarationPoints[bidder] + g.table.belotPoints[bidder];
            assertEquals("contract made", sum >= g.bidding.maxPoints, g.contractMade);
            for (int w = 0; w < 2; w++) {
                // roundScores[w][roundNumber] is a running total: the earlier total plus this
                // round's points.
                assertEquals("team " + w + "'s total", total[w] + g.points[w], g.roundScores[w][g.roundNumber]);
                total[w] = g.roundScores[w][g.roundNumber];
            }
            Emu.press(Emu.FIRE);
            assertEquals("score table", g.winner == 0 ? 4 : 5, g.phase);
            // The score table sets gameView.score to team 0's total later, so the test waits for
            // it.
            Emu.waitFor("the table to set the player's score",
                    () -> GMIDlet.gameView.score == g.roundScores[0][g.roundNumber], 5000);
            if (afterPass) {
                return;
            }
            if (g.winner != 0) {
                Emu.newGame();
                // A won match begins again from zero totals.
                total = new int[2];
                continue;
            }
            Emu.press(Emu.FIRE, () -> assertEquals("next deal", 0, g.phase));
        }
        throw new AssertionError("no all-pass deal after a scored one in 2000 deals");
    }

    @Test
    public void aSavedGameReadsBackItsWonCardsAndALongBidding() throws Exception {
        Emu.newGame();
        BelotGame g = game();
        Emu.onEventThread(() -> {
            g.bidding.reset();
            // Seat 1 bids suit 2 from 80 to 120 in steps of 10, with seats 2 and 3 passing after
            // each bid. That gives 15 entries, a highest bid of 120, and bidder seat 1.
            for (int bid = 80; bid <= 120; bid += 10) { // 15 entries: each bid, then two passes
                g.bidding.addBid(1, 2, bid);
                g.bidding.addBid(2, 0, 0);
                g.bidding.addBid(3, 0, 0);
            }
            g.table.reset();
            g.table.wonCards[1][g.table.wonCounts[1]++] = new Card2(1);
            g.table.wonCards[1][g.table.wonCounts[1]++] = new Card2(6);
            // The data is built and round-tripped on the event thread, so no key handling runs in
            // between.
            g.loadState(g.saveState());
        });
        assertEquals(15, g.bidding.count);
        assertEquals(120, g.bidding.maxPoints);
        assertEquals("the trump suit", 2, g.bidding.highestSuit);
        assertEquals("the bidder's seat", 1, g.bidding.bidderSeat);
        assertEquals(2, g.table.wonCounts[1]);
        assertEquals(1, g.table.wonCards[1][0].rank);
        assertEquals(6, g.table.wonCards[1][1].rank);
    }

    @Test
    public void aWonMatchShowsTheResultRecordsItAndReturnsToTheMenu() throws Exception {
        Emu.newGame();
        BelotGame g = game();
        MenuController mc = GMIDlet.gameView.midlet.menuController;
        // won is read before the match, so the test can check that the result adds exactly one.
        int won = mc.scoreScreen.won;
        Emu.playUntil("play", () -> g.phase == 2);
        // A total of 3000 for team 0 in the previous round makes the match end at this round's
        // summary.
        Emu.onEventThread(() -> g.roundScores[0][g.roundNumber - 1] = 3000);
        Emu.playUntil("the round summary", () -> g.phase == 3);
        assertEquals(1, g.winner);
        Emu.press(Emu.FIRE);
        assertEquals("final score table", 5, g.phase);
        Emu.press(Emu.FIRE);
        assertEquals("You won!", 6, g.phase);
        Emu.press(Emu.FIRE);
        assertEquals(MenuController.STATE_START, mc.state);
        assertEquals("main menu", 0, GMIDlet.gameView.screen);
        assertFalse(GMIDlet.gameView.inGame);
        assertEquals(won + 1, mc.scoreScreen.won);
    }
}
