import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BelotGame implements Runnable {

    private boolean paused = false;

    private boolean passed = false;

    private static int maxRounds = 100;

    private static int targetScore = 3000;

    private static int frameDelay = 500;

    public static int backgroundColor = 0xcc00;

    private static String[] seatNames = {"S", "E", "N", "W"};

    public int screenWidth, screenHeight;

    public Hand[] seats;

    /**
     * The cards the human may play, from CardPlayerAi.simulatePlay. moveSelection does nothing
     * while this is null.
     */
    public Hand selector;

    public GameState table;

    public BidHistory bidding;

    /**
     * phase: 0 bidding, 1 bidding over, 2 trick play, 3 round summary, 4 score table, 5 final
     * score table, 6 match result; adding 10 marks a suspended phase.
     */
    public int selectedIndex, roundNumber, phase, turn, dealer, winner;

    /**
     * roundScores[team][round] is the running total after that round.
     */
    public int[][] roundScores;

    public int[] announceCount, trickPoints, declarationPoints, points;

    public boolean contractMade;

    /**
     * -1 means no label. Seats 0..3 mean Belote by that seat, and 4..7 mean Rebelote by seat - 4.
     */
    public int belotSeat;

    public MenuController host;

    private static Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            rulesFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL),
            titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE),
            bidFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            scoreFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private Image resultBackground = null, resultSheet = null;

    /**
     * Allocates the per-team score arrays, caches the screen size, creates the table and bidding
     * state objects and loads the result screen images.
     *
     * @param host the enclosing menu controller
     */
    public BelotGame(MenuController host) {

        this.seats = new Hand[4];

        this.roundScores = new int[2][maxRounds];

        this.announceCount = new int[2];

        this.trickPoints = new int[2];

        this.declarationPoints = new int[2];

        this.points = new int[2];

        this.screenWidth = GMIDlet.gameView.getWidth();

        // The usable height leaves 15 pixels of the view unused.
        this.screenHeight = GMIDlet.gameView.getHeight() - 15;

        this.table = new GameState(this.screenWidth, this.screenHeight);

        this.bidding = new BidHistory(this.screenWidth, this.screenHeight, bidFont);

        this.host = host;
        // drawScoreTable and drawRoundSummary read both images, so phases 3 to 5 need them loaded.
        try {

            resultBackground = Image.createImage("/resultImg.png");
            resultSheet = Image.createImage("/resultSheet.png");
        } catch (Exception e) {
            // the result images stay unset
        }
    }

    /**
     * Starts a new match: builds four hands (only seat 0 is human), resets the table, the bidding
     * and the counters, picks a random starting seat and sets up the first round.
     */
    public final void startGame() {

        for (int s = 0; s < 4; s++) {

            this.seats[s] = new Hand(s == 0, s);

            this.roundScores[1][0] = 0;

        }

        this.table.startRound(0, 0);

        this.bidding.reset();

        this.roundNumber = 0;

        this.selectedIndex = 0;
        // 0 means no winner yet, 1 means team 0 won, 2 means team 1 won.
        this.winner = 0;

        // The random seat becomes the first dealer in startRound.
        this.turn = CardPlayerAi.randomBelow(4);

        this.startRound();

    }

    /**
     * Deals a new round, makes the current seat the dealer, enters the bidding phase, clears the
     * per-round counters and requests the first bid.
     */
    private void startRound() {

        dealCards();

        // The first round is 1, which keeps roundScores index 0 as the zero baseline. Bidding then
        // starts at the dealer, since turn is unchanged.
        this.roundNumber++;
        // A deal that all pass is never scored, so its row starts with the totals before it.
        this.roundScores[0][this.roundNumber] = this.roundScores[0][this.roundNumber - 1];
        this.roundScores[1][this.roundNumber] = this.roundScores[1][this.roundNumber - 1];

        this.dealer = this.turn;

        this.phase = 0;

        this.belotSeat = -1;

        this.announceCount[1] = this.announceCount[0] = 0;

        this.table.reset();

        this.bidding.reset();

        this.declarationPoints[1] = this.declarationPoints[0] = 0;

        this.requestMove();
    }

    /**
     * Shuffles the 32-card deck with random swaps, deals it round-robin to the four seats, then
     * sorts each hand and builds its melds.
     */
    private void dealCards() {


        int temp, pick,
                cards[] = new int[32];
        Random r = new Random();

        for (int c = 0; c < cards.length; c++) {

            cards[c] = c;
        }
        for (int s = 0; s < cards.length; s++) {


            // nextInt() % 32 lies between -31 and 31, and negating gives an index from 0 to 31.
            if ((pick = r.nextInt() % 32) < 0) {
                pick *= -1;
            }

            temp = cards[pick];

            cards[pick] = cards[s];

            cards[s] = temp;
        }
        for (int s = 0; s < 4; s++) {

            this.seats[s].reset();
        }
        // Round-robin dealing gives each seat 8 cards; seat 0 gets cards 0, 4, 8 and so on.
        for (int i = 0; i < cards.length; i++) {

            this.seats[i % 4].addCard(cards[i]);
        }
        for (int s = 0; s < 4; s++) {

            this.seats[s].sortCards();

            this.seats[s].buildMelds();
        }
    }

    /**
     * Switches the round from bidding to trick play: enters phase 2, resets the AI suit tracking,
     * seeds the table with the trump suit, updates every hand for the trump and requests the first move.
     */
    private void beginPlay() {

        this.phase = 2;
        this.belotSeat = -1;
        CardPlayerAi.resetSuitTracking();
        this.table.startRound(this.turn, this.bidding.highestSuit);
        for (int s = 0; s < 4; s++) {

            this.seats[s].updateSpecial(this.bidding.highestSuit);
        }
        this.requestMove();
    }

    /**
     * Closes the current trick; its winner leads next. When the human's hand is empty the round is
     * scored and phase 3 is entered, otherwise the next move is requested.
     */
    private void finishTrick() {

        // closeTrick returns the seat that leads the next trick.
        this.turn = this.table.closeTrick();
        // All seats play one card per trick, so an empty human hand means all 8 tricks are done.
        if (this.seats[0].cardCount != 0) {

            // The Belote label is shown only during the trick in which the card was played.
            this.belotSeat = -1;
            this.requestMove();
        } else {
            this.scoreRound();
            this.phase = 3;
        }
    }

    /**
     * Lets the current seat play one card. On an AI seat's first card its melds are put on the table.
     * Detects Belote / Rebelote, then either completes the trick or passes the turn on.
     */
    private void playCard() {

        int index = CardPlayerAi.selectCard(this.seats[this.turn], this.table, this.bidding);
        // A count of 8 means this seat has not played yet this round. Only AI seats lay their
        // melds here; the human declares through selectCard. The check must come before
        // removeCard, which lowers the count.
        if (this.seats[this.turn].cardCount == 8 && this.turn != 0) {

            for (int m = 0; m < this.seats[this.turn].meldCount; m++) {

                this.table.addMeld(this.turn, this.seats[this.turn].melds[m]);
            }
        }
        // The card must be on the table before applyTrickEffects and the belot check run, because
        // both read table.hand[cardCount - 1] as the card just played.
        this.table.playCard(index);
        applyTrickEffects();
        this.seats[this.turn].removeCard(index);
        // The first trump face card of a seat marked hasSpecial gives its team 20 belot points and
        // shows "Belote". If the team already has belot points, 20 is not added again. belotSeat
        // then gets +4, which drawTrickInfo shows as "Rebelote".
        if (this.seats[this.turn].hasSpecial && this.table.hand[this.table.cardCount - 1].isFaceOfSuit(this.bidding.highestSuit)) {
            this.belotSeat = this.turn;
            if (this.table.belotPoints[this.turn % 2] == 0) {
                this.table.belotPoints[this.turn % 2] = 20;
            } else {
                this.belotSeat = this.belotSeat + 4;
            }
        }
        // After the fourth card the turn is not advanced and no move is requested. The trick stays
        // visible until FIRE or autoAdvance calls finishTrick, and drawTrickInfo relies on turn
        // still being the seat that played last.
        if (this.table.cardCount == 4) {

            awardTrick();
            return;

        }
        this.turn = (this.turn + 1) % 4;
        this.requestMove();
    }

    /**
     * Updates the partner's flags after a card of the declaring team: a trump J or 9 clears the
     * partner's ready flag, and for the declarer's partner a non-trump card of rank value 1 lowers
     * the partner's counter.
     */
    private void applyTrickEffects() {

        // bidderSeat is the seat of the highest bidder, and % 2 gives its team. isTeammate is also
        // true for the bidder itself, so the first branch applies only to the bidder's partner.
        boolean isTeammate = this.bidding.bidderSeat % 2 == this.turn % 2,
                isBidder = this.bidding.bidderSeat == this.turn;
        if (isTeammate && !isBidder) {

            if (this.table.hand[this.table.cardCount - 1].rank == Card2.toIndex(11, this.bidding.highestSuit, false) ||
                    this.table.hand[this.table.cardCount - 1].rank == Card2.toIndex(9, this.bidding.highestSuit, false)) {
                this.seats[(this.turn + 2) % 4].isReady = false;

            }
            if (this.table.hand[this.table.cardCount - 1].rankValue() == 1 && this.table.hand[this.table.cardCount - 1].suit() != this.bidding.highestSuit) {
                // The counter is only lowered while it is above 0, so it never goes negative.
                if (this.seats[(this.turn + 2) % 4].phase > 0) {
                    this.seats[(this.turn + 2) % 4].phase--;
                }
            }
        }
        if (isBidder) {
            if (this.table.hand[this.table.cardCount - 1].rank == Card2.toIndex(11, this.bidding.highestSuit, false) ||
                    this.table.hand[this.table.cardCount - 1].rank == Card2.toIndex(9, this.bidding.highestSuit, false)) {
                this.seats[(this.turn + 2) % 4].isReady = false;
            }
        }
    }

    /**
     * Records what the finished trick tells the AI: the led suit as preferred / backup suit for the
     * seats, suit signals, and which seats could not follow.
     */
    private void awardTrick() {

        // handSeats[c] is the seat that put down table card c, so index 0 is the leader.
        int leader = this.table.handSeats[0];
        if (this.table.hand[0].suit() != this.bidding.highestSuit) {

            // A leader that leads its own preferred suit loses that preference. Otherwise the suit
            // becomes the partner's preferred suit, and both opponents get it as backup.
            if (CardPlayerAi.seatPreferredSuit[leader] == this.table.hand[0].suit()) {
                CardPlayerAi.seatPreferredSuit[leader] = -1;
            } else {
                CardPlayerAi.seatPreferredSuit[(leader + 2) % 4] = this.table.hand[0].suit();
            }
            CardPlayerAi.seatBackupSuit[(leader + 1) % 4] = this.table.hand[0].suit();
            CardPlayerAi.seatBackupSuit[(leader + 3) % 4] = this.table.hand[0].suit();
        }
        // When trump is led, any seat that played a non-trump card is marked as passed in trump.
        // The return skips the suit signals below.
        if (this.table.hand[0].suit() == this.bidding.highestSuit) {

            for (int c = 0; c < 4; c++) {

                if (this.table.hand[c].suit() != this.bidding.highestSuit) {
                    CardPlayerAi.seatPassed[this.table.handSeats[c]] = true;
                }
            }
            return;

        }
        for (int c = 0; c < 4; c++) {


            if (this.table.hand[c].suit() != this.table.hand[0].suit()) {
                CardPlayerAi.recordSuitSignal(this.table.hand[0].suit(), this.table.handSeats[c]);
            }
            // A seat that did not follow and did not trump is marked only when table.winnerSuit(c)
            // differs from that seat's team parity.
            if (this.table.hand[c].suit() != this.table.hand[0].suit() && this.table.hand[c].suit() != this.bidding.highestSuit && this.table.winnerSuit(c) != (this.table.handSeats[c] % 2)) {
                CardPlayerAi.seatPassed[this.table.handSeats[c]] = true;
            }
        }
    }

    /**
     * Lets the current seat bid, records the bid, ends the bidding when it is over, otherwise
     * updates the team's announce counter and partner flags and passes the turn on.
     */
    private void playBid() {

        // Both values are read before applyBid and addBid change the bidding. delta compares the
        // highest bid before this bid with the one after it.
        int max = this.bidding.maxPoints,
                level = this.bidding.findLastBidSuit(this.turn % 2);
        CardPlayerAi.applyBid(this.seats[this.turn], this.bidding, this.announceCount[this.turn % 2]);
        this.bidding.addBid(this.turn, this.seats[this.turn].bidSuit, this.seats[this.turn].points);
        int points = this.seats[this.turn].points;
        // Zeroing points makes the next bid entry start empty; drawBidPrompt shows "--" for 0.
        this.seats[this.turn].points = 0;
        // Phase 1 requests no further move; the round waits for a key press or autoAdvance.
        if (this.bidding.isBidOver()) {
            this.phase = 1;
            return;
        }
        if (points != 0) {
            // findLastBidSuit returns the team's last bid suit, or -1 if the team has not bid,
            // so a first bid also counts as a new level.
            boolean newLevel = level != this.seats[this.turn].bidSuit;
            // With no earlier bid the base is 70, so an opening 80 gives delta 1 and an opening
            // 100 gives (100 - 70) / 10 = 3.
            if (max == 0) {
                max = 70;
            }
            // delta is the number of 10-point steps this bid raised the highest bid. Raising 90 to
            // 110 gives 2.
            int delta = (this.bidding.maxPoints - max) / 10;
            this.seats[this.turn].updatePassState(true, newLevel);
            this.seats[(this.turn + 2) % 4].updatePassState(false, newLevel);

            // A team's first announcement sets its counter to 2 for a jump of 2 or more steps, and
            // to 1 otherwise.
            if (this.announceCount[this.turn % 2] == 0) {
                if (delta >= 2) {
                    this.announceCount[this.turn % 2] = 2;
                } else {
                    this.announceCount[this.turn % 2] = 1;
                }
            } else if (newLevel) {
                this.announceCount[this.turn % 2] = 1;
                if (delta > 1) {
                    this.announceCount[this.turn % 2]++;
                }
            } else {
                if (this.bidding.findSuitOpener(this.turn % 2) != this.turn && this.announceCount[this.turn % 2] == 1) {

                    this.seats[(this.turn + 2) % 4].isReady = true;
                    this.seats[(this.turn + 2) % 4].phase += delta - 1;

                } else if (this.bidding.findSuitOpener(this.turn % 2) != this.turn && this.seats[(this.turn + 2) % 4].phase == 0) {

                    this.seats[(this.turn + 2) % 4].phase += delta;

                }
                this.announceCount[this.turn % 2]++;
                if (delta > 1) {
                    this.announceCount[this.turn % 2]++;
                }
            }
        } else if (this.announceCount[this.turn % 2] > 0) {

            this.announceCount[this.turn % 2]++;
        }
        this.turn = (this.turn + 1) % 4;
        this.requestMove();
    }

    /**
     * Scores a finished round.
     *
     * <p>If the declaring team reached its contract it gets the contract plus its points and the
     * other team keeps its own points; otherwise the declaring team keeps only its belot points and
     * the other team gets 160 plus the contract plus both teams' declarations and its belot points.
     * The results are added to the running totals, and a winner is set once a team reaches
     * {@link #targetScore} without a tie.</p>
     */
    private void scoreRound() {

        int max = this.bidding.maxPoints,
                bidWinner = this.bidding.bidderSeat % 2;
        int[] scoreSum = new int[2];
        this.declarationPoints[0] = this.table.teamScore(0);
        this.declarationPoints[1] = this.table.teamScore(1);
        for (int s = 0; s < 2; s++) {

            this.trickPoints[s] = this.table.seatScore(s);
        }
        scoreSum[0] = this.trickPoints[0] + this.declarationPoints[0] + this.table.belotPoints[0];
        scoreSum[1] = this.trickPoints[1] + this.declarationPoints[1] + this.table.belotPoints[1];
        // A contract of 100 with a team total of 110 scores 210 for the declarers, while the other
        // team keeps its own total.
        if (scoreSum[bidWinner] >= max) {

            this.points[bidWinner] = (max + scoreSum[bidWinner]);

            this.points[(bidWinner + 1) % 2] = scoreSum[(bidWinner + 1) % 2];
            this.contractMade = true;

        } else {

            // On a failed contract the declarers keep only their belot points. With a contract of
            // 100 and declarations of 20 (declarers) and 50 (others), the others get 160 + 100 +
            // 50 + 20 plus their belot points.
            this.points[bidWinner] = this.table.belotPoints[bidWinner];

            this.points[(bidWinner + 1) % 2] = (160 + max + this.declarationPoints[(bidWinner + 1) % 2] + this.table.belotPoints[(bidWinner + 1) % 2] + this.declarationPoints[bidWinner]);
            this.contractMade = false;
        }
        for (int w = 0; w < 2; w++) {

            // Totals run cumulatively. Index 0 is the starting row because roundNumber is already
            // 1 in the first round. Arrays hold maxRounds entries, so roundNumber must stay below
            // 100.
            this.roundScores[w][this.roundNumber] = this.roundScores[w][this.roundNumber - 1] + this.points[w];
        }
        // A tie at or above the target leaves winner at 0, and play continues. winner 1 means S-N
        // (the human's team) and 2 means E-W.
        if ((this.roundScores[0][this.roundNumber] >= targetScore || this.roundScores[1][this.roundNumber] >= targetScore) && this.roundScores[0][this.roundNumber] != this.roundScores[1][this.roundNumber]) {
            if (this.roundScores[0][this.roundNumber] <= this.roundScores[1][this.roundNumber]) {
                this.winner = 2;
            } else {
                this.winner = 1;
            }
        }
    }

    /**
     * Draws the game for the current phase: the match result (6), the round summary (3), the score
     * table (4, 5 and suspended phases) or the table with hand, tricks and, while bidding, the bids.
     *
     * @param g the graphics handle
     */
    public final void paint(Graphics g) {
        // While paused, every repaint advances one step without a key.
        if (this.paused) {
            autoAdvance();
        }
        if (this.phase == 6) {
            if (this.winner == 1) {
                CardRenderer.drawMessage(g, "You won!");
            } else {
                CardRenderer.drawMessage(g, "You lost!");
            }
            return;
        }
        if (this.phase == 3) {
            drawRoundSummary(g);
            return;
        }
        if (this.phase == 4 || this.phase == 5 || this.phase >= 10) {
            drawScoreTable(g);
            return;
        }
        g.setColor(backgroundColor);
        drawBidInfo(g);
        drawStartPrompt(g);
        drawHand(g);
        drawTrickInfo(g);
        this.table.draw(g);
        if (this.phase == 0) {
            this.bidding.draw(g);
            if (this.turn == 0) {
                drawBidPrompt(g);
            }
        }
    }

    /**
     * Draws the highest bid with its suit at the top left and the declaring team at the top right.
     * Nothing is drawn while no bid has been made.
     *
     * @param g the graphics handle
     */
    private void drawBidInfo(Graphics g) {

        if (this.bidding.maxPoints == 0) {
            return;
        }
        g.setFont(bidFont);
        String t = "" + this.bidding.maxPoints;
        // An odd suit number is drawn in red.
        if (this.bidding.highestSuit % 2 == 1) {
            g.setColor(0xff0000);
        } else {
            g.setColor(0);
        }
        System.out.println("~~~~~~drawBidInfo~~~~~~" + t + "=" + this.bidding.highestSuit);
        g.drawString(t, 1, 1, Graphics.TOP | Graphics.LEFT);

        CardRenderer.drawBanner(g, this.bidding.highestSuit, 1 + bidFont.stringWidth(t), 1);
        g.setColor(0);

        g.drawString(seatNames[this.bidding.bidderSeat % 2] + "-" + seatNames[(this.bidding.bidderSeat % 2) + 2], this.screenWidth - 10, 1, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Draws a short label next to one seat.
     *
     * @param g    the graphics handle
     * @param text the label text
     * @param seat the seat number (0..3)
     */
    private void drawSeatLabel(Graphics g, String text, int seat) {
        int anchor = 0;
        int x = 0, y = 0;
        if (seat % 2 == 0) {
            x = this.screenWidth / 2 + 10;
        } else {
            y = this.screenWidth / 2 + 10;
        }
        if (seat == 0) {
            y = this.screenHeight - CardRenderer.cardHeight - 5;
            anchor = 1;
        } else if (seat == 1) {
            x = this.screenWidth - 5;
            anchor = 2;
        } else if (seat == 2) {
            y = 5;
        } else if (seat == 3) {
            x = 5;
        }
        CardRenderer.drawLabel(g, x, y, anchor, text);
    }

    /**
     * Draws one or two meld values next to one seat.
     *
     * @param g     the graphics handle
     * @param text1 the first value
     * @param text2 the second value, empty if there is none
     * @param seat  the seat number (0..3)
     */
    private void drawSeatLabels(Graphics g, String text1, String text2, int seat) {
        int anchor;
        int x = 0, y = 0;
        if (seat % 2 == 0) {
            x = this.screenWidth / 2 - 10;
            anchor = 2;
        } else {
            y = this.screenWidth / 2 - 10;
            anchor = 1;
        }
        if (seat == 0) {
            y = this.screenHeight - CardRenderer.cardHeight - 5;
            anchor = 3;
        } else if (seat == 1) {
            x = this.screenWidth - 5;
            anchor = 3;
        } else if (seat == 2) {
            y = 5;
        } else if (seat == 3) {
            x = 5;
        }
        // An empty second value draws a single label.
        if (text2.compareTo("") == 0) {
            CardRenderer.drawLabel(g, x, y, anchor, text1);
        } else {
            CardRenderer.drawLabelPair(g, x, y, anchor, text1, text2);
        }
    }

    /**
     * Returns the x of a seat's meld display.
     *
     * @param seat the seat number (0..3)
     * @param cards the meld's card count, used for its width on seat 1
     * @return the x-coordinate
     */
    private int seatX(int seat, int cards) {

        if (seat % 2 == 0) {
            return (this.screenWidth / 2 + 10);
        } else if (seat == 1) {

            return (this.screenWidth - 5 - Meld.width(cards));

        } else {
            return 5;
        }
    }

    /**
     * Returns the y of a seat's meld display.
     *
     * @param seat the seat number (0..3)
     * @return the y-coordinate
     */
    private int seatY(int seat) {

        if (seat % 2 == 1) {
            return (this.screenHeight / 2 + 10);
        } else if (seat == 0) {
            return (this.screenHeight - CardRenderer.cardHeight * 2 - 5);
        } else {
            return 5;
        }
    }

    /**
     * During trick play draws the Belote / Rebelote label, the meld values before the first card
     * of a trick and, on a full trick, the current seat's melds.
     *
     * @param g the graphics handle
     */
    private void drawTrickInfo(Graphics g) {

        if (this.phase == 2) {
            if (this.belotSeat != -1) {
                String s = "Belote";
                // belotSeat values of 4 and above encode Rebelote, and % 4 gives the seat.
                if (this.belotSeat >= 4) {
                    s = "Rebelote";
                }
                drawSeatLabel(g, s, this.belotSeat % 4);
            }
            // Meld values are shown only before the first card of a trick.
            if (this.table.totalCards() == 0) {
                for (int s = 0; s < 4; s++) {
                    String str1 = "",
                            str2 = "";
                    if (this.table.meldCounts[s] >= 1) {
                        str1 = str1 + this.table.melds[s][0].points;
                        if (this.table.meldCounts[s] == 2) {
                            str2 = str2 + this.table.melds[s][1].points;
                        }
                        drawSeatLabels(g, str1, str2, s);
                    }
                }
            }
            // turn still holds the seat that played the fourth card.
            if (this.table.totalCards() == 4 && this.table.meldCounts[this.turn] > 0) {
                this.table.melds[this.turn][0].draw(g, seatX(this.turn, this.table.melds[this.turn][0].cardCount), seatY(this.turn));
                if (this.table.meldCounts[this.turn] == 2) {
                    this.table.melds[this.turn][1].draw(g, seatX(this.turn, this.table.melds[this.turn][1].cardCount), seatY(this.turn) + (CardRenderer.cardHeight / 2));
                }
            }
        }
    }

    /**
     * Draws a white framed box with the card point values, trump in the left column and the
     * other suits in the right one.
     *
     * @param g the graphics handle
     */
    public final void drawRules(Graphics g) {
        Font font = rulesFont;
        g.setFont(font);
        g.setColor(0xffffff);
        g.fillRect(5, 5, this.screenWidth - 10, this.screenHeight - 10);
        g.setColor(0);
        g.drawRect(5, 5, this.screenWidth - 10, this.screenHeight - 10);
        g.drawRect(6, 6, this.screenWidth - 12, this.screenHeight - 12);
        // Column 1 sits one quarter across the box and column 2 mirrors it. step splits the height
        // below the header into 9 rows: the header gap plus 8 ranks.
        int column1 = (this.screenWidth - 10) / 4 + 5,
                column2 = this.screenWidth - 10 - column1,
                row = 0,
                step = ((this.screenHeight - 10) - font.getHeight()) / 9;
        g.drawString("Trump", column1, 10, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Other", column2, 10, Graphics.HCENTER | Graphics.TOP);
        row = 10 + (font.getHeight() + step);
        g.drawString("J - 20p", column1, (row), Graphics.HCENTER | Graphics.TOP);
        g.drawString("A - 11p", column2, (row), Graphics.HCENTER | Graphics.TOP);
        row += step;
        g.drawString("9 - 14p", column1, (row), Graphics.HCENTER | Graphics.TOP);
        g.drawString("10 - 10p", column2, (row), Graphics.HCENTER | Graphics.TOP);
        row += step;
        g.drawString("A - 11p", column1, (row), Graphics.HCENTER | Graphics.TOP);
        g.drawString("K - 4p", column2, (row), Graphics.HCENTER | Graphics.TOP);
        row += step;
        g.drawString("10 - 10p", column1, (row), Graphics.HCENTER | Graphics.TOP);
        g.drawString("Q - 3p", column2, (row), Graphics.HCENTER | Graphics.TOP);
        row += step;
        g.drawString("K - 4p", column1, (row), Graphics.HCENTER | Graphics.TOP);
        g.drawString("J - 2p", column2, (row), Graphics.HCENTER | Graphics.TOP);
        row += step;
        g.drawString("Q - 3p", column1, (row), Graphics.HCENTER | Graphics.TOP);
        g.drawString("9 - 0p", column2, (row), Graphics.HCENTER | Graphics.TOP);
        row += step;
        g.drawString("8 - 0p", column1, (row), Graphics.HCENTER | Graphics.TOP);
        g.drawString("8 - 0p", column2, (row), Graphics.HCENTER | Graphics.TOP);
        row += step;
        g.drawString("7 - 0p", column1, (row), Graphics.HCENTER | Graphics.TOP);
        g.drawString("7 - 0p", column2, (row), Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Draws the human's bid being entered ("--" while empty) with its suit on a panel above the
     * hand, and the "Your turn to bid" prompt.
     *
     * @param g the graphics handle
     */
    private void drawBidPrompt(Graphics g) {

        String bidText = "Your turn to bid";

        g.setFont(scoreFont);
        int height = scoreFont.getHeight(),
                y = this.screenHeight - CardRenderer.cardHeight - height - (height / 2);
        if (this.seats[0].points != 0 && this.seats[0].bidSuit % 2 == 1) {
            g.setColor(0xff0000);
        } else {
            g.setColor(0);
        }
        String t = "" + this.seats[0].points;
        if (this.seats[0].points == 0) {
            t = "--";
        }
        int width = scoreFont.stringWidth(t),
                bannerWidth = 0;
        if (this.seats[0].points != 0) {
            bannerWidth = (width + CardRenderer.bannerImages[this.seats[0].bidSuit].getWidth());
        } else {
            bannerWidth = width;
        }
        int x = (this.screenWidth - bannerWidth) / 2;
        CardRenderer.drawPanel(g, this.screenWidth / 2 - CardRenderer.bannerImages[1].getWidth() * 3 / 2, y);
        drawText(g, t, x, (y + 2));
        if (seats[0].points != 0) {
            CardRenderer.drawBanner(g, this.seats[0].bidSuit, x + width, y);
        }
        g.setColor(0);
        g.setFont(smallFont);
        drawLabel(g, bidText, (this.screenWidth - labelWidth(bidText)) / 2, this.screenHeight / 2 + 13);
    }

    /**
     * Draws the match score table: both teams' running totals per round in two columns on the
     * result sheet.
     *
     * @param g the graphics handle
     */
    private void drawScoreTable(Graphics g) {

        int round = 1,
                width = resultSheet.getWidth(),
                height = resultSheet.getHeight();
        int boxX = (this.screenWidth - width) / 2,
                boxY = (this.screenHeight - height) / 2;
        g.drawImage(resultSheet, boxX, boxY, Graphics.TOP | Graphics.LEFT);
        int borderY = lineHeight() * 2,
                lineY = 20 + boxY,
                lineX2 = resultBackground.getWidth() / 2,
                lineX1 = 10 + boxX;
        // When there are more rounds than lineY, the list starts at roundNumber - lineY + 1. For
        // example, lineY 40 at round 45 lists rounds 6 to 45. Index 0 is never listed.
        if (lineY < roundNumber) {

            round = this.roundNumber - lineY + 1;
        }

        for (int c = 0; c < 2; c++) {

            drawText(g, seatNames[c] + "-" + seatNames[c + 2], (lineX1 + lineX2 * c), (lineY));
            if (c != 0) {
                g.setFont(smallFont);
            }

            for (int i = round; i <= this.roundNumber; i++) {

                drawText(g, "" + this.roundScores[c][i], (lineX1 + lineX2 * c), (lineY + borderY * (i - round + 1)));

                GMIDlet.gameView.score = this.roundScores[0][i];
            }
        }
    }

    /**
     * Draws the round summary (phase 3): tricks, declarations, belot, total, contract and points
     * for both teams, then whether the contract was made.
     *
     * @param g the graphics handle
     */
    private void drawRoundSummary(Graphics g) {

        int boxX = (this.screenWidth - resultBackground.getWidth()) / 2,
                boxY = (this.screenHeight - resultBackground.getHeight()) / 2;
        g.drawImage(resultBackground, boxX, boxY, Graphics.TOP | Graphics.LEFT);
        int[] sum = new int[2];
        // This Total excludes belot, which has its own row; scoreRound also adds belot to its
        // sums.
        sum[0] = this.trickPoints[0] + this.declarationPoints[0];
        sum[1] = this.trickPoints[1] + this.declarationPoints[1];
        g.setColor(0xffffff);
        g.setColor(0);
        int deltaX = resultBackground.getWidth() / 3,
                lineLen = smallFont.stringWidth("Tricks"),
                x = 20 + boxY,
                y = lineHeight() + 2;
        g.setFont(rulesFont);

        drawText(g, seatNames[0] + "-" + seatNames[2], boxX + deltaX + 4, (x));
        drawText(g, seatNames[1] + "-" + seatNames[3], boxX + deltaX * 2 + 4, (x));
        x += lineHeight();
        x += 7;
        drawText(g, "Tricks", boxX + 4, (x));
        drawText(g, this.trickPoints[0] + "", boxX + deltaX + 4, (x));
        drawText(g, this.trickPoints[1] + "", boxX + deltaX * 2 + 4, (x));
        x += y;
        drawText(g, "Decl", boxX + 4, (x));
        drawText(g, this.declarationPoints[0] + "", boxX + deltaX + 4, (x));
        drawText(g, this.declarationPoints[1] + "", boxX + deltaX * 2 + 4, (x));
        x += y;
        drawText(g, "Belot", boxX + 4, (x));
        drawText(g, this.table.belotPoints[0] + "", boxX + deltaX + 4, (x));
        drawText(g, this.table.belotPoints[1] + "", boxX + deltaX * 2 + 4, (x));

        x += y;
        drawText(g, "Total", boxX + 4, (x));
        drawText(g, sum[0] + "", boxX + deltaX + 4, (x));
        drawText(g, sum[1] + "", boxX + deltaX * 2 + 4, (x));

        x += y;
        drawText(g, "Contr.", boxX + 4, (x));
        if (this.bidding.bidderSeat % 2 == 0) {
            drawText(g, this.bidding.maxPoints + "", boxX + deltaX + 4, (x));
        } else {
            drawText(g, this.bidding.maxPoints + "", boxX + deltaX * 2 + 4, (x));
        }

        x += y + y / 2;
        drawText(g, "Points", boxX + 4, (x));
        drawText(g, this.points[0] + "", boxX + deltaX + 4, (x));
        drawText(g, this.points[1] + "", boxX + deltaX * 2 + 4, (x));
        x += y + y / 2;
        if (this.contractMade) {

            drawText(g, "Contract made", (this.screenWidth - textWidth("Contract made")) / 2, (x));
        } else {

            drawText(g, "Contract failed", (this.screenWidth - textWidth("Contract failed")) / 2, (x));
        }
    }

    /**
     * Draws "Press Joystick to Start" in phase 1.
     *
     * @param g the graphics handle
     */
    private void drawStartPrompt(Graphics g) {
        String str;
        g.setColor(0);
        g.setFont(titleFont);
        if (this.phase == 1) {
            g.setFont(smallFont);
            str = "Press Joystick to Start";
            drawLabel(g, str, (this.screenWidth - labelWidth(str)) / 2, this.screenHeight / 2 + 30);
        }
    }

    /**
     * Draws the human's cards centered at the bottom of the screen. The selected card is drawn on
     * a yellow background and, on the human's turn in trick play, raised by 2/5 of the card height.
     *
     * @param g the graphics handle
     */
    private void drawHand(Graphics g) {

        // For example, cards 15 pixels wide, 8 cards and a width of 176 give a span of 16 and
        // startX = (176 - 128) / 2 = 24.
        int cardGap = 1,
                cardSpan = (CardRenderer.cardWidth + cardGap),
                startX = (this.screenWidth - cardSpan * this.seats[0].cardCount) / 2;
        for (int c = 0; c < this.seats[0].cardCount; c++) {
            int bg = c != this.selectedIndex ? -1 : 0xffff00,
                    height = screenHeight - CardRenderer.cardHeight;
            if (c == this.selectedIndex && this.turn == 0 && this.phase == 2) {
                // Integer division comes first, so a card height of 30 raises the card by 30 / 5 *
                // 2 = 12 pixels.
                height -= CardRenderer.cardHeight / 5 * 2;
            }
            CardRenderer.drawCard(g, this.seats[0].cards[c], startX + c * cardSpan, height, bg);
        }
    }

    /**
     * Handles a key while the human bids.
     *
     * <p>A digit is appended as the tens digit of the bid. Otherwise by game action: UP raises the
     * bid (starting at 80 or 10 above the highest bid), DOWN lowers it or clears it when it is no
     * longer valid, LEFT / RIGHT / GAME_A change the suit, FIRE confirms a pass or a valid bid, and
     * GAME_B / GAME_C clear the bid. Bids above 1000 are cleared.</p>
     *
     * @param key    game action
     * @param number the digit, or -1 for a non-digit key
     */
    private void handleKey(int key, int number) {

        if (number > -1) {
            if (this.seats[0].points == 0) {

                this.seats[0].points = number * 10;
            } else {

                // A digit becomes the new tens digit after the earlier tens. For example, 80
                // followed by 5 gives "8" + "5" + "0" = 850, and a further 3 gives 8530, which the
                // check below clears.
                this.seats[0].points = Integer.parseInt(this.seats[0].points / 10 + "" + number + "0");
            }
            if (this.seats[0].points > 1000) {
                this.seats[0].points = 0;
            }
            return;
        }
        switch (key) {
            case Canvas.UP:
                // Starting from an empty entry, UP reuses the team's last suit, if it has one.
                if (this.seats[0].points == 0) {
                    int last;
                    if ((last = this.bidding.findLastBidSuit(this.turn % 2)) != -1) {
                        this.seats[0].bidSuit = last;
                    }
                    if (this.bidding.maxPoints >= 80) {
                        this.seats[0].points = this.bidding.maxPoints + 10;
                        break;
                    }
                    this.seats[0].points = 80;
                    break;
                }
                this.seats[0].points += 10;
                break;
            case Canvas.LEFT:
                // Adding 4 before % 4 keeps the suit non-negative, so 0 wraps to 3.
                this.seats[0].bidSuit = ((this.seats[0].bidSuit - 1) + 4) % 4;
                break;
            case Canvas.RIGHT:
                this.seats[0].bidSuit = (this.seats[0].bidSuit + 1) % 4;
                break;
            case Canvas.DOWN:
                if (this.seats[0].points > 0) {

                    this.seats[0].points -= 10;
                    // Going down clears the bid once it is no longer above the highest bid or
                    // drops below 80.
                    if (this.seats[0].points <= this.bidding.maxPoints || this.seats[0].points < 80) {
                        this.seats[0].points = 0;
                    }
                }
                break;
            case Canvas.FIRE:
                // FIRE accepts a pass (0) or a bid above the highest one. The forced post sends
                // the human's bid through playBid like the AI seats.
                if (this.seats[0].points == 0 || this.seats[0].points > this.bidding.maxPoints) {

                    moveOrPost(true);
                }
                break;
            case Canvas.GAME_A:
                this.seats[0].bidSuit = (this.seats[0].bidSuit + 1) % 4;
                break;
            case Canvas.GAME_B:
            case Canvas.GAME_C:
                this.seats[0].points = 0;
                break;
            // Unhandled keys return before the 1000 check.
            default:
                return;
        }
        if (this.seats[0].points > 1000) {
            this.seats[0].points = 0;
        }
    }

    /**
     * Handles a key press according to the current phase.
     *
     * <ol>
     *   <li>phase &ge; 10 (suspended): resume and repaint.</li>
     *   <li>phase 1 (bidding over): start play if there is a bid, otherwise deal a new round.</li>
     *   <li>phase 6 (match over): notify the menu controller.</li>
     *   <li>phase 0 (bidding): pass the key to {@link #handleKey(int, int)} on the human's turn.</li>
     *   <li>phase 3 (round summary): go to phase 4, or 5 if there is a winner.</li>
     *   <li>phase 4 (score table): deal the next round.</li>
     *   <li>phase 5 (final score table): show the match result (phase 6).</li>
     *   <li>otherwise: LEFT / RIGHT move the card selection, FIRE closes a full trick or plays the
     *       selected card.</li>
     * </ol>
     *
     * @param c   the canvas to repaint
     * @param k   game action
     * @param num the digit, or -1 for a non-digit key
     */
    public final void keyPressed(Canvas c, int k, int num) {

        // Any key resumes a suspended game by removing the 10 that suspend added.
        if (this.phase >= 10) {
            this.phase -= 10;
            c.repaint();
            return;
        }
        if (this.phase == 1) {

            if (this.bidding.maxPoints == 0 || passed) {
                // When everyone passes, the next seat deals a new round; otherwise the dealer's
                // seat opens play.
                this.turn = (this.dealer + 1) % 4;
                this.startRound();
            } else {
                this.turn = this.dealer;
                this.beginPlay();
            }
            c.repaint();
            return;
        }
        if (this.phase == 6) {

            ((GameScreen) c).midlet.menuController.onGameEnd();
            c.repaint();
            return;
        }
        if (this.phase == 0) {

            if (this.turn == 0) {

                handleKey(k, num);
                c.repaint();
            }
            return;
        }
        if (this.phase == 3) {
            if (this.winner == 0) {
                this.phase = 4;
            } else {
                this.phase = 5;
            }
            c.repaint();
            return;
        }
        if (this.phase == 4) {
            this.turn = (this.dealer + 1) % 4;
            this.startRound();
            c.repaint();
            return;
        }
        if (this.phase == 5) {
            this.phase = 6;
            c.repaint();
            return;
        }
        switch (k) {
            case Canvas.UP:
            case Canvas.DOWN:
            case Canvas.GAME_A:
            case Canvas.GAME_B:
            case Canvas.GAME_C:
                break;
            case Canvas.LEFT:
                if (this.phase == 2) {
                    moveSelection(-1);
                }
                break;
            case Canvas.RIGHT:
                if (this.phase == 2) {
                    moveSelection(1);

                }
                break;
            case Canvas.FIRE:
                if (this.phase == 2 && this.table.cardCount == 4) {
                    finishTrick();
                } else if (this.phase == 2 && this.turn == 0) {
                    // The selection is copied into the hand so that it reaches playCard through
                    // CardPlayerAi.selectCard.
                    this.seats[0].selectedIndex = this.selectedIndex;
                    moveOrPost(true);
                }
                break;
            default:
                return;
        }
        c.repaint();
    }

    /**
     * Requests the next move without forcing it.
     */
    private void requestMove() {

        moveOrPost(false);
    }

    /**
     * On the human's turn (unless forced or paused) computes the playable cards and moves the
     * selection to the first of them; otherwise schedules {@link #run()} on the display.
     *
     * @param force whether to schedule the move even on the human's turn
     */
    private void moveOrPost(boolean force) {
        // On the human's own turn nothing is scheduled. Starting from the last card,
        // moveSelection(1) wraps to index 0 and stops on the first playable card. Every other case
        // goes to run() through callSerially.
        if (this.turn == 0 && !force && !this.paused) {

            this.selector = CardPlayerAi.simulatePlay(this.seats[0], this.table);
            this.selectedIndex = this.seats[0].cardCount - 1;
            moveSelection(1);
        } else {
            this.host.display.callSerially(this);
        }
    }

    /**
     * Moves the human's card selection in the given direction, wrapping around and skipping cards
     * that may not be played. Does nothing without a computed selection.
     *
     * @param dir -1 or +1
     */
    private void moveSelection(int dir) {

        if (this.selector == null) {
            return;
        }
        // This needs at least one card in hand and at least one card the selector accepts;
        // otherwise the modulo or the recursion has no valid end.
        this.selectedIndex = (this.selectedIndex + dir + this.seats[0].cardCount) % this.seats[0].cardCount;
        if (!this.selector.hasCard(this.seats[0].cards[this.selectedIndex].rankValue(), this.seats[0].cards[this.selectedIndex].suit())) {
            moveSelection(dir);
        }
    }

    /**
     * Performs one move: waits {@link #frameDelay} ms on an AI seat, then plays a card in phase 2
     * or a bid in phase 0 and repaints.
     */
    public final void run() {

        try {
            // Only AI seats wait, so their moves stay visible while the human's move runs at once.
            if (this.turn != 0) {
                Thread.sleep(frameDelay);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.phase == 2) {
            playCard();
        } else if (this.phase == 0) {
            playBid();
        }
        GMIDlet.gameView.repaint();
    }

    /**
     * On the human's turn before a card is on the table, lets the human declare the meld of the
     * given card.
     *
     * @param index card index in the human's hand
     */
    public final void selectCard(int index) {
        if (this.turn != 0) {
            return;
        }
        // Melds can be declared only before any card of the current trick is on the table.
        if (this.table.totalCards() != 0) {
            return;
        }
        Meld m = this.seats[0].claimMeld(index, this.bidding.highestSuit);
        if (m == null) {
            return;
        }
        this.table.addMeld(0, m);
    }

    /**
     * Suspends the game by adding 10 to the phase, unless it is already suspended.
     */
    public final void suspend() {
        // The guard keeps a second suspend from adding 10 twice, which would break the - 10 on
        // resume.
        if (this.phase < 10) {
            this.phase += 10;
        }
    }

    /**
     * Restores the game from the bytes written by {@link #saveState()}.
     *
     * <p>In trick play the human's playable cards are computed again and the selection is placed
     * on the first of them.</p>
     *
     * @param buf the saved state
     */
    public final void loadState(byte[] buf) {

        int[] ind = new int[1];
        ind[0] = 0;
        // The fields must be read in exactly the order and widths that saveState writes them.
        this.roundNumber = buf[ind[0]++];
        this.phase = buf[ind[0]++];
        this.turn = (buf[ind[0]] / 10);
        this.dealer = (buf[ind[0]++] % 10);

        this.belotSeat = ((buf[ind[0]] % 10) - 1);
        this.contractMade = (buf[ind[0]++] >= 10);
        this.declarationPoints[0] = (buf[ind[0]++] * 10);
        this.declarationPoints[1] = (buf[ind[0]++] * 10);
        this.announceCount[0] = (buf[ind[0]] / 10);
        this.announceCount[1] = (buf[ind[0]++] % 10);
        this.points[0] = ScoreStore.readShort(buf, ind[0]);
        ind[0] += 2;
        this.points[1] = ScoreStore.readShort(buf, ind[0]);
        ind[0] += 2;
        this.trickPoints[0] = ScoreStore.readShort(buf, ind[0]);
        ind[0] += 2;
        this.trickPoints[1] = ScoreStore.readShort(buf, ind[0]);
        ind[0] += 2;
        for (int s = 0; s < 4; s++) {

            this.seats[s] = new Hand(false, s);

            ind[0] = this.seats[s].read(buf, ind[0]);
        }
        // Totals are restored from index 0 through roundNumber inclusive, the same range saveState
        // writes.
        for (int r = 0; r <= this.roundNumber; r++) {

            this.roundScores[0][r] = ScoreStore.readShort(buf, ind[0]);
            ind[0] += 2;
            this.roundScores[1][r] = ScoreStore.readShort(buf, ind[0]);
            ind[0] += 2;
        }
        ind[0] = this.table.read(buf, ind[0]);
        this.bidding.read(buf, ind[0]);
        this.winner = 0;
        // The set of playable cards is not saved, so in trick play it is computed again from the
        // restored hand and table.
        if (this.phase == 2) {
            this.selector = CardPlayerAi.simulatePlay(this.seats[0], this.table);
            this.selectedIndex = this.seats[0].cardCount - 1;
            moveSelection(1);
        } else {
            this.selectedIndex = 0;
        }
    }

    /**
     * Serializes the game state.
     *
     * <p>Layout: round, phase, turn*10+dealer, belot seat+1 (+10 if the contract was made),
     * both teams' declarations / 10, both announce counters, points and trick points as shorts,
     * the four hands, the running totals per round, then the table and the bidding.</p>
     *
     * @return the serialized state
     */
    public final byte[] saveState() {

        int[] ind = new int[1];
        ind[0] = 0;
        // The buffer holds 7 single bytes and 4 shorts, then 4 bytes per round total from 0 to
        // roundNumber, then the table, bidding and hand sections. For example, at round 3 the
        // fixed part plus totals is 7 + 8 + 16 = 31 bytes.
        int len = (1 + 1 + 1 + 1 + 1 + 1 + 1 + 2 + 2 + 2 + 2 + (this.roundNumber + 1) * 4 + GameState.preferredHeight() + this.bidding.serializedSize() + 4 * Hand.byteSize());
        byte[] buf = new byte[len];
        buf[ind[0]++] = (byte) this.roundNumber;
        buf[ind[0]++] = (byte) this.phase;
        // Turn and dealer are both 0..3, so each fits one decimal digit. Turn 2 with dealer 3 is
        // stored as 23, and loadState splits it again with / 10 and % 10.
        buf[ind[0]++] = (byte) (this.turn * 10 + this.dealer);
        // belotSeat ranges from -1 to 7, so +1 gives 0..8, which stays a single digit. A made
        // contract adds 10, so a Rebelote by seat 1 (5) in a made contract is stored as 16.
        // loadState reads % 10 - 1 and >= 10.
        buf[ind[0]] = (byte) (this.belotSeat + 1);
        if (this.contractMade) {
            buf[ind[0]] += 10;
        }
        ind[0]++;
        // Declarations are stored divided by 10 and multiplied back on load. Any remainder below
        // 10 is lost, and a value above 1270 does not fit the signed byte.
        buf[ind[0]++] = (byte) (this.declarationPoints[0] / 10);
        buf[ind[0]++] = (byte) (this.declarationPoints[1] / 10);
        // Each announce counter takes one decimal digit, so both must stay below 10 to be read
        // back correctly.
        buf[ind[0]++] = (byte) (this.announceCount[0] * 10 + this.announceCount[1]);
        ScoreStore.writeShort(buf, ind[0], this.points[0]);
        ind[0] += 2;
        ScoreStore.writeShort(buf, ind[0], this.points[1]);
        ind[0] += 2;
        ScoreStore.writeShort(buf, ind[0], this.trickPoints[0]);
        ind[0] += 2;
        ScoreStore.writeShort(buf, ind[0], this.trickPoints[1]);
        ind[0] += 2;
        for (int s = 0; s < 4; s++) {

            ind[0] = this.seats[s].write(buf, ind[0]);
        }
        for (int r = 0; r <= this.roundNumber; r++) {

            ScoreStore.writeShort(buf, ind[0], this.roundScores[0][r]);
            ind[0] += 2;
            ScoreStore.writeShort(buf, ind[0], this.roundScores[1][r]);
            ind[0] += 2;
        }
        ind[0] = this.table.write(buf, ind[0]);
        this.bidding.write(buf, ind[0]);
        return buf;
    }

    /**
     * Returns a dump of the game: round, phase and turn, the running totals per team, the hands and
     * the table.
     *
     * @return the dump string
     */
    public final String toString() {

        String str = "" + this.roundNumber + " | " + " | " + this.phase + " | " + this.turn + " | " + "\n";
        for (int s = 0; s < 2; s++) {
            for (int index = 1; index <= this.roundNumber; index++) {

                str = str + this.roundScores[s][index] + " ";
            }
            str = str + "\n";
        }
        for (int s = 0; s < 4; s++) {

            str = str + this.seats[s].toString();
        }
        return str + this.table.toString();
    }

    /**
     * Advances the game without a key press while paused: ends the bidding (1), leaves the round
     * summary (3), deals the next round (4), shows the match result (5) or closes a full trick (2),
     * repainting after each step.
     */
    private void autoAdvance() {
        if (this.phase == 1) {

            if (this.bidding.maxPoints == 0) {
                this.turn = ((this.dealer + 1) % 4);
                this.startRound();
            } else {

                this.turn = this.dealer;
                this.beginPlay();
            }
            GMIDlet.gameView.repaint();
            return;
        }
        if (this.phase == 3) {

            if (this.winner == 0) {
                this.phase = 4;
            } else {
                this.phase = 5;
            }
            GMIDlet.gameView.repaint();
            return;
        }
        if (this.phase == 4) {
            this.turn = ((this.dealer + 1) % 4);
            this.startRound();
            GMIDlet.gameView.repaint();
            return;
        }
        if (this.phase == 5) {
            this.phase = 6;
            GMIDlet.gameView.repaint();
            return;
        }
        if (this.phase == 2 && this.table.cardCount == 4) {
            finishTrick();
            GMIDlet.gameView.repaint();
        }
    }

    /**
     * Draws text with the game view's font number 4.
     */
    private void drawText(Graphics g, String s, int x, int y) {

        GMIDlet.gameView.drawTextWithFont(4, g, s, x, y);
    }

    /**
     * Returns the width of a string as measured by {@link BitmapFont2#textWidth}.
     */
    private int textWidth(String s) {

        return BitmapFont2.textWidth(s);
    }

    /**
     * Returns the line gap of the game view's text font.
     */
    private int lineHeight() {

        return GMIDlet.gameView.redText.originY;
    }

    /**
     * Draws text with the game view's card font.
     */
    private void drawLabel(Graphics g, String s, int x, int y) {

        GMIDlet.gameView.cardFont.drawText(g, s, x, y);
    }

    /**
     * Returns the width of a string in the game view's card font.
     */
    private int labelWidth(String s) {

        return GMIDlet.gameView.cardFont.measureText(s);
    }

}
