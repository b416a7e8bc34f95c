import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that bidding and trick play rest on: the AI's bids, which cards simulatePlay allows,
 * and the AI's cards.
 */
public class RulesTest {

    private static final int TRUMP = 0;

    @BeforeClass
    public static void start() throws Exception {
        Emu.start(); // BidHistory reads the game view's fonts
    }

    private static int card(int rankValue, int suit) {
        return Card2.toIndex(rankValue, suit, false);
    }

    /** A trick led by seat leader with the given cards, trump suit TRUMP. */
    private static GameState trick(int leader, int[] cards) {
        GameState t = new GameState(240, 305);
        t.startRound(leader, TRUMP);
        for (int i = 0; i < cards.length; i++) {
            t.playCard(cards[i]);
        }
        return t;
    }

    @Test
    public void theComputerBidsInPointsAndRaisesFromTheHighestBid() {
        // a weak suit with four queens (100) opens one level above no bid: 80
        Hand h = Emu.hand(1, new int[] {card(12, 0), card(12, 1), card(12, 2), card(12, 3),
            card(7, 0), card(8, 0), card(7, 1), card(8, 1)});
        h.buildMelds();
        CardPlayerAi.applyBid(h, new BidHistory(240, 305, null), 0);
        assertEquals(80, h.points);

        // the seat that bid 80 raises its own bid a level for each ace on the side: 100
        BidHistory bidding = new BidHistory(240, 305, null);
        bidding.addBid(1, 2, 80);
        h = Emu.hand(1, new int[] {card(11, 2), card(9, 2), card(1, 2), card(10, 2),
            card(1, 0), card(1, 3), card(7, 1), card(8, 1)});
        CardPlayerAi.applyBid(h, bidding, 2);
        assertEquals(100, h.points);
        assertEquals(2, h.bidSuit);
    }

    @Test
    public void simulatePlayAllowsOnlyTheCardsTheRulesAllow() {
        // cards sort by suit strength 2, 3, 0, 1, and within a suit by rank
        // a held lead suit must be followed
        Hand h = Emu.hand(2, new int[] {card(13, 1), card(11, TRUMP), card(7, 2)});
        Hand a = CardPlayerAi.simulatePlay(h, trick(1, new int[] {card(10, 1)}));
        assertTrue(a.hasSuit(1));
        assertEquals(1, a.cardCount);

        // a seat that cannot follow must trump
        h = Emu.hand(2, new int[] {card(7, TRUMP), card(13, 2)});
        a = CardPlayerAi.simulatePlay(h, trick(1, new int[] {card(10, 1)}));
        assertEquals(1, a.cardCount);
        assertTrue(a.containsRank(card(7, TRUMP)));

        // ... and over-trump a trump on the table when it can
        h = Emu.hand(3, new int[] {card(7, TRUMP), card(11, TRUMP), card(13, 2)});
        a = CardPlayerAi.simulatePlay(h, trick(1, new int[] {card(10, 1), card(8, TRUMP)}));
        assertEquals(1, a.cardCount);
        assertTrue(a.containsRank(card(11, TRUMP)));

        // with no higher trump any card may go
        h = Emu.hand(3, new int[] {card(7, TRUMP), card(13, 2)});
        assertEquals(2, CardPlayerAi.simulatePlay(h, trick(1, new int[] {card(10, 1), card(8, TRUMP)})).cardCount);

        // while the partner wins with no trump on the table, any card may go
        h = Emu.hand(2, new int[] {card(7, TRUMP), card(13, 2)});
        assertEquals(2, CardPlayerAi.simulatePlay(h, trick(0, new int[] {card(1, 1), card(7, 1)})).cardCount);

        // a trump lead must be over-trumped by a seat that holds a higher trump
        h = Emu.hand(1, new int[] {card(7, TRUMP), card(9, TRUMP), card(1, 2)});
        a = CardPlayerAi.simulatePlay(h, trick(0, new int[] {card(10, TRUMP)}));
        assertEquals(1, a.cardCount);
        assertTrue(a.containsRank(card(9, TRUMP)));
    }

    @Test
    public void theBidderWithoutTrumpsLeadsACardItHolds() {
        // every trump but the 7 is out of play and the bidder holds none: no trump lead to make
        BidHistory bidding = new BidHistory(240, 305, null);
        bidding.addBid(1, TRUMP, 80);
        GameState table = trick(1, new int[0]);
        for (int face = 1; face < 8; face++) {
            table.seenCards[TRUMP][face] = true;
        }
        table.suitCounts[TRUMP] = 7;
        CardPlayerAi.resetSuitTracking();
        Hand h = Emu.hand(1, new int[] {card(1, 1), card(13, 1), card(10, 2), card(8, 3)});
        h.selectedIndex = 6; // left from an earlier trick
        int played = CardPlayerAi.selectCard(h, table, bidding);
        assertTrue("played " + played, h.containsRank(played));
    }
}
