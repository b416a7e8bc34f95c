import javax.microedition.lcdui.Graphics;

/** Complete snapshot of the game state for one 4-player team round */
public final class GameState
{
	/** Current trick: hand[i] played by seat handSeats[i]; up to 4 cards */
	public Card2 hand[];
	/**
	 * Parallel to hand: handSeats[i] is the seat that played hand[i].
	 */
	public int handSeats[];
	/** cardCount = how many cards played so far in current trick (0-4) */	
	public int cardCount;

	/** won cards for each team: wonCards[team][index] */
	public Card2 wonCards[][];
	/**
	 * Per team, the next free slot in wonCards; each team has room for 32 cards.
	 */
	public int wonCounts[];

	/** seen state for each suit: seenCards[suit][face] */
	public boolean seenCards[][];

	/** how many cards in each suit we have seen so far */
	public int suitCounts[];

	/** current melds on table: melds[seat][index] */
	public Meld melds[][];
	/** how many melds each seat has on the table: meldCounts[seat] */
	public int meldCounts[];

	/** seat that plays the next card */
	public int leader;
	/** trump suit */
	public int trumpSuit;
	/** team that won the last trick */
	public int lastSeat;

	/** belot points of each team: belotPoints[team] */
	public int belotPoints[];

	/** screen layout coordinates */
	public int screenWidth;
	public int screenHeight;
	public int cardWidth;
	public int cardHeight;
	
	public int drawSlots[]=null;
	
	/**
	 * Melds are allocated once, two per seat, and addMeld copies into them, so a seat holds at
	 * most two melds.
	 */
	public GameState(int scrWidth,int scrHeight) {
		hand = new Card2[4];
		handSeats = new int[4];
		wonCards = new Card2[2][32];
		wonCounts = new int[2];
		seenCards = new boolean[4][9];
		suitCounts = new int[4];
		melds = new Meld[4][2];
		meldCounts = new int[4];
		belotPoints = new int[2];
		
		screenWidth=scrWidth;
		screenHeight=scrHeight;
		cardWidth =40;
		cardHeight=26;
		
		for (int i = 0; i < 4; i++) {
			melds[i][0] = new Meld();
			melds[i][1] = new Meld();
		}
		reset();
	}

	/**
	 * cardCount, leader, trumpSuit and lastSeat are not cleared here. Each trick slot gets card
	 * index 0, and teams 0 and 1 are zeroed twice through i % 2.
	 */
	public final void reset() {
		for (int i = 0; i < 4; i++) {
			hand[i] = new Card2(0);
			suitCounts[i] = 0;
			meldCounts[i] = 0;
			belotPoints[i % 2] = 0;
			wonCounts[i % 2] = 0;
			for (int j = 0; j < 9; j++)
				seenCards[i][j] = false;
		}
	}

	/** resolveTrick:
	 * 	Finds the best meld on the table; the melds of the other team are
	 *  cleared. If both teams tie with their best meld, the melds of both
	 *  teams are cleared. If no meld is on the table, nothing happens.
	 */
	private void resolveTrick() {
		boolean cancel = false;
		Meld m = null;
		int seat = 0;
		// Seats are scanned in order. A tie between seats of different teams sets cancel, a tie
		// within one team leaves it unchanged, and a strictly better meld clears it.
		for (int s = 0; s < 4; s++) {
			for (int n = 0; n < meldCounts[s]; n++) {
				if (m == null) {
					m = melds[s][n];
					seat = s;
					cancel = false;
				} else {
					int cmp = m.compareWithTrump(melds[s][n], trumpSuit);
					if (cmp == 0) {
						if (seat % 2 != s % 2)
							cancel = true;
					} else if (cmp == -1) {
						m = melds[s][n];
						seat = s;
						cancel = false;
					}
				}
			}
		}
		if (m != null) {
			// Teams are seat % 2, so seats s and s + 2 are partners. If seat 1 holds the best
			// meld, seats 0 and 2 lose theirs.
			int losingTeam = (seat + 1) % 2;
			meldCounts[losingTeam] = 0;
			meldCounts[losingTeam + 2] = 0;
			if (cancel) {
				int go = seat % 2;
				meldCounts[go] = 0;
				meldCounts[go + 2] = 0;
			}
		}
	}
	/** add a meld for a specified player */
	public final void addMeld(int seat, Meld m) {
		// meldCounts[seat] must be 0 or 1 before the call.
		melds[seat][meldCounts[seat]++].copyFrom(m);
	}
	/** calculate the score for the specified team
	 * meldCounts [seatNo] is the number of melds added by the speficied player
	 * e.g. p0 adds 2 meld, it is stored in melds at [p0][0],[p0][1]
	 * meldCounts [0] = 2 here
	 */
	public final int teamScore(int seat) {
		// The argument is a team (0 or 1); teamScore(1) sums the melds of seats 1 and 3.
		int score = 0;
		for (int i = 0; i < meldCounts[seat]; i++) {
			score += melds[seat][i].points;
		}
		for (int i = 0; i < meldCounts[seat + 2]; i++) {
			score += melds[seat + 2][i].points;
		}
		return score;
	}

	/** returns true if active lead is a trump suit */
	public final boolean leadIsTrump() {
		if (hand[0].suit() == trumpSuit)
			return true;
		return false;
	}

	/** returns the actual suit character of the lead card */
	public final int leadSuit() {
		return hand[0].suit();
	}

	/** returns true if a trump lies on the table */
	public final boolean trumpPlayed() {
		for (int i = 0; i < cardCount; i++) {
			if (hand[i].suit() == trumpSuit)
				return true;
		}
		return false;
	}

	/** return the points for a specified seat. If seat won the last trick,
	 * add 10.  If the total is 162, return 252 */
	public final int seatScore(int seat) {
		// The argument is a team, since wonCounts has two entries. A team with 152 card points
		// that took the last trick reaches 162 and scores 252.
		int total = 0;
		for (int i = 0; i < wonCounts[seat]; i++)
			total += wonCards[seat][i].points(trumpSuit);
		if (lastSeat == seat)
			total += 10;
		if (total == 162)
			total = 252;
		return total;
	}

	/** returns the number of points needed by the specified seat to make the bid */
	public final int pointsNeeded(int seat, int bid) {
		int need, have = 0;
		// Example: bid 82, opposing melds 20, no opposing bonus gives need = 80 + 20 + 1 = 101.
		// The last-trick bonus is not included, and the result is never below 0.
		need = (162 - bid) + (teamScore((seat + 1) % 2) + belotPoints[(seat + 1) % 2]) + 1;
		for (int i = 0; i < wonCounts[seat]; i++)
			have += wonCards[seat][i].points(trumpSuit);
		if (have >= need)
			return 0;
		return need - have;
	}

	/** returns the number of points in the current trick, not counting
	 * the last-trick bonus */
	public final int trickPoints() {
		int total = 0;
		for (int i = 0; i < cardCount; i++)
			total += hand[i].points(trumpSuit);
		return total;
	}

	/** sets up a new empty trick */
	public final void startRound(int leader, int trump) {
		trumpSuit = trump;
		this.leader = leader;
		// hand and handSeats are not cleared; entries at or beyond cardCount are stale.
		cardCount = 0;
	}

	/** isWinnerValue:
	 * currentWinnerIndex() returns the index number of the current winner card
	 * if the winner card is the seat seat passed as the argument, then we
	 * restunr true
	 */
	public final boolean isWinnerValue(int seat) {
		int c;
		if ((c = currentWinnerIndex()) == -1)
			return false;
		if (handSeats[c] == seat)
			return true;
		return false;
	}

	/** hasPlayedValue:
	 * check the current cards on the table to see if the given seat
	 * has played already. the hand[] stores the card value, and
	 * the handSeats[] stores the seat number that played the card.
	 * the cardCount indicates the number of cards on the table
	 */
	public final boolean hasPlayedValue(int seat) {
		for (int i = 0; i < cardCount; i++) {
			if (handSeats[i] == seat)
				return true;
		}
		return false;
	}

	/** currentWinnerIndex:
	 * returns the index of the winning card in the current trick,
	 * or -1 if no card is on the table
	 */
	public final int currentWinnerIndex() {
		int winner = 0;
		if (cardCount == 0)
			return -1;
		for (int i = 1; i < cardCount; i++) {
			// The earlier card stays winner while it beats each later one; beats favours the
			// earlier card between two different non-trump suits.
			if (!hand[winner].beats(hand[i], trumpSuit))
				winner = i;
		}
		return winner;
	}

	/** winnerSuit:
	 * returns the team of the card winning among the first c cards,
	 * or -1 if c is 0
	 */
	public final int winnerSuit(int c) {
		int w = 0;
		if (c == 0)
			return -1;
		for (int i = 1; i < c; i++) {
			if (!hand[w].beats(hand[i], trumpSuit))
				w = i;
		}
		// Returns a team, handSeats % 2, not a suit.
		return handSeats[w] % 2;
	}

	/** canPlay:
	 * 	A card can be played if no card is on the table, if it is the
	 * 	current winning card, or if the current winning card does not beat it
	 */
	public final boolean canPlay(Card2 card) {
		int winner;

		if ((winner = currentWinnerIndex()) == -1)
			return true;
		// Equal card indices mean the same card, which is always playable.
		if (card.rank == hand[winner].rank)
			return true;
		if (!hand[winner].beats(card, trumpSuit))
			return true;
		return false;
	}

	/** closeTrick:
	 * 	finds the winner of the current trick, gives the cards to the winning
	 * 	team and starts the next trick with the winner leading
	 */
	public final int closeTrick() {
		// Needs all four cards on the table, since the loop below reads hand[0..3]. lastSeat
		// records the winning team, not the seat.
		int winner = currentWinnerIndex();
		int seat = handSeats[winner];

		lastSeat = seat % 2;
		// totalCards() is 0 only while the first trick is being closed, so melds are resolved
		// once, before the counts below grow.
		if (totalCards() == 0)
			resolveTrick();
		// Face indices run 0 to 7; column 8 marks that this suit has been led.
		seenCards[hand[0].suit()][8] = true;

		for (int i = 0; i < 4; i++) {
			// Stored by index as a new card, so later changes to hand slots do not alter the won
			// pile.
			wonCards[seat % 2][wonCounts[seat % 2]++] = new Card2(hand[i].rank);

			seenCards[hand[i].suit()][hand[i].faceIndex()] = true;
			suitCounts[hand[i].suit()]++;
		}
		startRound(seat, trumpSuit);
		return seat;
	}

	public final void playCard(int val) {
		if (val >= 52)
			System.out.println("val == " + val);
		// cardCount must be below 4; leader advances mod 4, so seats are recorded in play order.
		hand[cardCount] = new Card2(val);
		handSeats[cardCount] = leader;
		cardCount++;
		leader = (leader + 1) % 4;
	}

	/**
	 * Seats 0 and 2 are centred horizontally, seat 1 sits at the right and seat 3 at the left,
	 * with cardHeight as the margin.
	 */
	private int cardX(int seat) {
		if (seat == 0 || seat == 2)
			return (screenWidth - CardRenderer.cardWidth) / 2;
		if (seat == 1)
			return screenWidth - CardRenderer.cardWidth - cardHeight;
		return cardHeight;
	}

	private int cardY(int seat) {
		if (seat == 1 || seat == 3)
			return (screenHeight - CardRenderer.cardHeight) / 2;
		if (seat == 0)
			return screenHeight - CardRenderer.cardHeight * 2 - 8;
		return cardWidth;
	}

	public final int totalCards() {
		return suitCounts[0] + suitCounts[1] + suitCounts[2] + suitCounts[3];
	}

	public final void draw(Graphics g) {
		int photo, droffset;
		int part,count4=-1;
		
		drawSlots = new int[4];
		
		// The winning card is drawn in red only once all four cards are down.
		if (cardCount == 4)
			count4 = currentWinnerIndex();
		
		droffset=0;
		for (int i = 0; i < 4; i++)
			drawSlots[i] = -1;
		
		for (int i = 0; i < cardCount; i++) {
			System.out.println("~~~~~~~~~~drawOtherPlayer~~~~~~"+cardCount+"="+handSeats[i]);
			photo = i;
			drawSlots[photo] = handSeats[photo];
			CardRenderer.drawCard(g, hand[photo], cardX(handSeats[photo]), cardY(handSeats[photo]),
					(count4 != photo ? -1 : 0xFF0000));
		}		
		if (cardCount > 0) {
			// Example: seats 3 and 0 played give slots [3, 0, -1, -1]. Then part = 0, the empty
			// slots become seats 1 and 2, and card backs are drawn for the seats still to play.
			part = drawSlots[cardCount - 1];
			for (droffset = 0; droffset < 4; droffset++) {
				// Empty slots get the following seats in turn order; played slots are marked -2.
				if (drawSlots[droffset] == -1) {
					if (part >= 3) {
						drawSlots[droffset] = 0;
						part = 0;
					} else
						drawSlots[droffset] = ++part;
				} else
					drawSlots[droffset] = -2;
				System.out.println("~~~~~~~~~~drawOtherPlayer~~~~~~"+cardCount+"="+drawSlots[droffset]);
			}
			for (droffset = 0; droffset < 4; droffset++) {
				if (drawSlots[droffset] != -2) {
					CardRenderer.drawCardBack(g, cardX(drawSlots[droffset]), cardY(drawSlots[droffset]));
				}
			}
		}
	}

	/** returns the preferred height */
	public static int preferredHeight() {
		int ht = 8 * Meld.cardLimit()+ 11 + 16;
		return ht;
	}

	/**
	 * Pairs are packed as first * 10 + second, so each second value must be 0-9 and the sum must
	 * fit a signed byte. The layout is two header bytes, then per seat a card byte, a
	 * seat/meld-count byte and two melds, then one bonus byte and 16 bytes of won cards.
	 */
	public final int write(byte buffer[], int cursor)
	{
		// save cards count * 10 + last seat
		buffer[cursor++] = (byte)(cardCount * 10 + lastSeat);
		// save trump suit * 10 + current player
		buffer[cursor++] = (byte)(trumpSuit * 10 + leader);
		for (int i = 0; i < 4; i++)
		{
			buffer[cursor++] = (byte)hand[i].rank;
			buffer[cursor++] = (byte)(handSeats[i] * 10 + meldCounts[i]);
			cursor = melds[i][0].write(buffer, cursor);
			cursor = melds[i][1].write(buffer, cursor);
		}
		// Only a bonus of 20 survives: 1 means team 0, 2 means team 1, 0 means none.
		if (belotPoints[0] == 20)
			buffer[cursor++] = 1;
		else if (belotPoints[1] == 20)
			buffer[cursor++] = 2;
		else
			buffer[cursor++] = 0;
		// save who has taken for 0 - 32 keys
		for (int i = 0; i < 32; i+=2)
		{
			// 3 means neither team has taken the card; only card indices 0-31 are recorded.
			byte values = 3;
			byte valueseat = 3;
			
			for (int seat = 0; seat < 2; seat++)
			{
				for (int j = 0; j < wonCounts[seat]; j++)
				{
					if (wonCards[seat][j].rank == i)
						values = (byte)seat;
					if (wonCards[seat][j].rank == i + 1)
						valueseat = (byte)seat;
				}
			}
			buffer[cursor++] = (byte)(values * 10 + valueseat);
		}
		return cursor;
	}

	/**
	 * Must read the bytes in the order write produced them. Won cards are rebuilt in index order,
	 * and column 8 of seenCards is left as reset cleared it.
	 */
	public final int read(byte buffer[], int cursor)
	{
		reset();
		cardCount = buffer[cursor] / 10;
		lastSeat = buffer[cursor++] % 10;
		trumpSuit = buffer[cursor] / 10;
		leader = buffer[cursor++] % 10;
		for (int i = 0; i < 4; i++)
		{
			hand[i] = new Card2(buffer[cursor++]);
			handSeats[i] = buffer[cursor] / 10;
			meldCounts[i] = buffer[cursor++] % 10;
			cursor = melds[i][0].read(buffer, cursor);
			cursor = melds[i][1].read(buffer, cursor);
		}
		if (buffer[cursor] > 0)
			belotPoints[buffer[cursor] - 1] = 20;
		cursor++;
		for (int i = 0; i < 32; i+=2)
		{
			int seat1 = buffer[cursor] / 10;
			int seat2 = buffer[cursor++] % 10;
			if (seat1 < 2)
			{
				wonCards[seat1][wonCounts[seat1]++] = new Card2(i);
				suitCounts[wonCards[seat1][wonCounts[seat1] - 1].suit()]++;
				seenCards[wonCards[seat1][wonCounts[seat1] - 1].suit()][wonCards[seat1][wonCounts[seat1] - 1].faceIndex()] = true;
			}
			if (seat2 < 2)
			{
				wonCards[seat2][wonCounts[seat2]++] = new Card2(i + 1);
				suitCounts[wonCards[seat2][wonCounts[seat2] - 1].suit()]++;
				seenCards[wonCards[seat2][wonCounts[seat2] - 1].suit()][wonCards[seat2][wonCounts[seat2] - 1].faceIndex()] = true;
			}
		}
		return cursor;
	}	
}
