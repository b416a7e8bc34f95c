/**
 * Holds one seat's hand in a four-seat card game: up to 8 cards in a fixed array, bidding and play
 * flags, and up to two melds. Each removal marks cards with rank 99 and then sorts the array.
 * isStronger ranks those cards above every other, so they collect at the end, and cardCount bounds
 * the live prefix. Most lookups scan only that prefix, but buildMelds, copyCards, write and read
 * touch all 8 slots. scoreHand and bestSuit rate suits for bidding, while the find methods pick
 * cards through the AI's order tables. write and read pack the hand into a fixed byte layout with
 * the melds between the header and the cards, so the two must change together.
 */
public final class Hand {

	/**
	 * Sort weight for each suit index: suit 2 sorts first, then 3, 0, and 1 last.
	 */
	private static int[] suitStrength = { 3, 4, 1, 2 };

	public Card2[] cards;

	public int cardCount;

	public int selectedIndex;

	public boolean isHuman;

	public int points;

	public int bidSuit;

	public int meldCount;

	public int seat;

	public boolean isReady;

	public boolean isPassed;

	public boolean hasSpecial;

	public int phase;

	public int lastDiscard;

	public Meld[] melds;

	/**
	 * Seats 0 and 2 form team 0; seats 1 and 3 form team 1.
	 */
	public final int teamIndex() {

		return seat % 2;

	}

	public final int oppositeSeat() {

		return (seat + 2) % 4;

	}

	public Hand(boolean isHuman, int seat) {

		cards = new Card2[8];

		cardCount = 0;

		melds = new Meld[2];

		melds[0] = new Meld();

		melds[1] = new Meld();

		this.isHuman = isHuman;

		this.seat = seat;

		reset();

	}

	/**
	 * Matches on the raw rank code and takes the first hit. If nothing matches, selectedIndex
	 * keeps its old value.
	 */
	public final void selectCard(int cardRank) {

		for (int i = 0; i < cardCount; i++)
			if (cards[i].rank == cardRank) {

				selectedIndex = i;

				break;

			}

	}

	/**
	 * True only when both rankValue 13 and rankValue 12 of the suit are held. updateSpecial passes
	 * its argument here as that suit.
	 */
	private boolean hasFaceCards(int suit) {

		if (hasCard(13, suit) && hasCard(12, suit))
			return true;

		return false;

	}

	public final void updateSpecial(int cardRank) {

		hasSpecial = hasFaceCards(cardRank);

	}

	public final int maxMeldValue() {

		int i = 0;

		for (int j = 0; j < meldCount; j++)
			if (melds[j].points > i)
				i = melds[j].points;

		return i;

	}

	public final void reset() {

		phase = 0;

		cardCount = 0;

		points = 0;

		bidSuit = 0;

		meldCount = 0;

		isPassed = false;

		isReady = false;

		lastDiscard = -1;

	}

	/**
	 * Does nothing unless update is true. isReady is set to the opposite of readyFlag.
	 */
	public final void updatePassState(boolean readyFlag, boolean update) {

		if (update) {

			isPassed = false;

			if (readyFlag)
				isReady = false;
			else
				isReady = true;

			phase = 0;

		}

	}

	/**
	 * Copies all 8 slots, dead ones included, into new Card2 objects built from the ranks.
	 */
	public final void copyCards(Hand hand) {

		cardCount = hand.cardCount;

		for (int i = 0; i < 8; i++)
			cards[i] = new Card2(hand.cards[i].rank);

	}

	/**
	 * Copies only the seat, readiness, phase and last discard; cards, points and the other flags
	 * are left as they are.
	 */
	public final void copyState(Hand hand) {

		seat = hand.seat;

		isReady = hand.isReady;

		phase = hand.phase;

		lastDiscard = hand.lastDiscard;

	}

	public final boolean hasCard(int rankValue, int suit) {

		for (int i = 0; i < cardCount; i++)
			if (cards[i].rankValue() == rankValue && cards[i].suit() == suit)
				return true;

		return false;

	}

	public final boolean containsRank(int rank) {

		for (int i = 0; i < cardCount; i++)
			if (cards[i].rank == rank)
				return true;

		return false;

	}

	private boolean hasCardOf(int rankValue, int suit) {

		return hasCard(Card2.nextRank(rankValue), suit);

	}

	/**
	 * Returns -1 for any index outside the live prefix; rankAt follows the same rule.
	 */
	public final int suitAt(int index) {

		if (index >= cardCount || index < 0)
			return -1;
		else
			return cards[index].suit();

	}

	public final int rankAt(int index) {

		if (index >= cardCount || index < 0)
			return -1;
		else
			return cards[index].rankValue();

	}

	/**
	 * The caller must hold the hand to 8 cards, because a ninth add runs past the array.
	 */
	public final void addCard(int card) {

		cards[cardCount++] = new Card2(card);

	}

	/**
	 * cardCount drops before the sort, and the sort moves the card marked 99 to the end, so the
	 * live prefix shrinks by exactly one. Only the first match is removed.
	 */
	public final void removeCard(int rank) {

		for (int i = 0; i < cardCount; i++)
			if (cards[i].rank == rank) {

				cardCount--;

				cards[i].set(99, true);

				sortCards();

				break;

			}

	}

	public final void removeSuit(int suit) {

		int i = 0;

		for (int j = 0; j < cardCount; j++)
			if (cards[j].suit() == suit) {

				i++;

				cards[j].set(99, true);

			}

		cardCount -= i;

		sortCards();

	}

	public final void removeOtherSuits(int suit) {

		int i = 0;

		for (int j = 0; j < cardCount; j++)
			if (cards[j].suit() != suit) {

				i++;

				cards[j].set(99, true);

			}

		cardCount -= i;

		sortCards();

	}

	/**
	 * Removes every live card for which card.beats returns true when given the card's own suit.
	 */
	public final void removeMatching(Card2 card) {

		int i = 0;

		for (int j = 0; j < cardCount; j++)
			if (card.beats(cards[j], card.suit())) {

				i++;

				cards[j].set(99, true);

			}

		cardCount -= i;

		sortCards();

	}

	public final int countSuit(int suit) {

		int i = 0;

		for (int j = 0; j < cardCount; j++)
			if (cards[j].suit() == suit)
				i++;

		return i;

	}

	/**
	 * Example: holding that value in three suits, one of them exclude, gives 2.
	 */
	public final int countOtherSuits(int rankValue, int exclude) {

		int i = 0;

		for (int j = 0; j < 4; j++)
			if (j != exclude && hasCard(rankValue, j))
				i++;

		return i;

	}

	public final boolean hasSuit(int suit) {

		for (int i = 0; i < cardCount; i++)
			if (cards[i].suit() == suit)
				return true;

		return false;

	}

	public final void sortCards() {

		bubbleSort(cards, 8, false);

	}

	/**
	 * Within a suit the ace (rankValue 1) beats every other value. Across suits, suitStrength
	 * decides.
	 */
	private static boolean isStronger(Card2 card1, Card2 card2) {

		if (card1.rank > 52)
			return true;

		if (card2.rank > 52)
			return false;

		if (card1.suit() == card2.suit()) {

			if (card1.rankValue() == 1)
				return true;

			if (card2.rankValue() == 1)
				return false;

			if (card1.rankValue() > card2.rankValue())
				return true;

			return false;

		}

		if (suitStrength[card1.suit()] > suitStrength[card2.suit()])
			return true;

		return false;

	}

	/**
	 * Each pass floats the strongest of the first i+1 cards into slot i, so the result is
	 * ascending. Swaps exchange rank codes through set instead of moving objects.
	 */
	private static void bubbleSort(Card2[] cardArray, int count, boolean skipAce) {

		for (int i = count - 1; i >= 0; i--) {

			for (int j = 1; j <= i; j++)
				if (isStronger(cardArray[j - 1], cardArray[j])) {

					int k = cardArray[j - 1].rank;

					cardArray[j - 1].set(cardArray[j].rank, true);

					cardArray[j].set(k, true);

				}

		}

	}

	/**
	 * priorityOrder (trump order) and fallbackOrder (plain order) list the faces strongest first,
	 * so the lowest searches scan them from the end. Each search returns its own negative code (-2
	 * to -6) when nothing fits, so a caller can tell which one failed.
	 */
	public final int findLowestTrump(int suit) {

		for (int j = 7; j >= 0; j--)
			if (hasCardOf(CardPlayerAi.priorityOrder[j], suit))
				return Card2.toIndex(CardPlayerAi.priorityOrder[j], suit, true);

		System.out.println("count suit == " + countSuit(suit));

		System.out.println(toString());

		return -2;

	}

	/**
	 * Reads priorityOrder rotated by 4: j = 7 reads index 3, then 2, 1, 0, 7, 6, 5 and 4.
	 */
	public final int findHighestOffset(int suit) {

		for (int j = 7; j >= 0; j--)
			if (hasCardOf(CardPlayerAi.priorityOrder[(j + 4) % 8], suit))
				return Card2.toIndex(CardPlayerAi.priorityOrder[(j + 4) % 8], suit, true);

		return -3;

	}

	public final int findLowestPlain(int suit) {

		for (int j = 7; j >= 0; j--)
			if (hasCardOf(CardPlayerAi.fallbackOrder[j], suit))
				return Card2.toIndex(CardPlayerAi.fallbackOrder[j], suit, true);

		return -4;

	}

	public final int findHighestTrump(int suit) {

		for (int j = 0; j < 8; j++)
			if (hasCardOf(CardPlayerAi.priorityOrder[j], suit))
				return Card2.toIndex(CardPlayerAi.priorityOrder[j], suit, true);

		return -5;

	}

	public final int findHighestPlain(int suit) {

		for (int i = 0; i < 8; i++)
			if (hasCardOf(CardPlayerAi.fallbackOrder[i], suit))
				return Card2.toIndex(CardPlayerAi.fallbackOrder[i], suit, true);

		return -6;

	}

	/**
	 * Picks the longest suit. On a tie, a suit holding an ace replaces a leader without one; any
	 * other tie keeps the lower index. Counts 3, 3, 2, 0 with an ace only in suit 1 give 1.
	 */
	public final int bestSuit() {

		int i = countSuit(0);

		int j = 0;

		boolean flag = hasCard(1, 0);

		for (int k = 1; k < 4; k++) {

			int l;

			if ((l = countSuit(k)) > i) {

				i = l;

				j = k;

				flag = hasCard(1, k);

			} else if (l == i && !flag && hasCard(1, k)) {

				i = l;

				j = k;

				flag = true;

			}

		}

		return j;

	}

	/**
	 * Strict comparison, so ties keep the lower suit. Returns -1 when the hand has no cards.
	 */
	public final int mostCommonSuit() {

		int i = -1;

		int j = 0;

		for (int k = 0; k < 4; k++) {

			int l;

			if ((l = countSuit(k)) > j) {

				j = l;

				i = k;

			}

		}

		return i;

	}

	/**
	 * Counts 1 per point card, multiplies by 200, then adjusts for trump length and the two flags.
	 * Trump 11, 9, 1 and 13 plus an ace in another suit scores 1 + 1 + 1 + 1 = 4, then +1 for
	 * length 4, giving 5 × 200 + 150 = 1150.
	 */
	public final int scoreHand(int suit) {

		int cardScore = 0;

		boolean hasSecondaryMarriage = false;

		boolean hasPrimaryMarriage = false;

		int suitCount = countSuit(suit);

		int j1 = 0;

		for (int k1 = 0; k1 < cardCount; k1++) {

			j1 = countSuit(cards[k1].suit());

			if (cards[k1].suit() == suit) {

				if (cards[k1].rankValue() == 11) {

					cardScore++;

					hasSecondaryMarriage = true;

				} else if (cards[k1].rankValue() == 9) {

					if (j1 >= 2) {

						cardScore++;

						hasPrimaryMarriage = true;

					}

				} else if (cards[k1].rankValue() == 1 && j1 >= 3) {

					cardScore++;

				}

			} else {

				if (cards[k1].rankValue() == 1)
					cardScore++;

				if (cards[k1].rankValue() == 10 && j1 >= 2)
					cardScore++;

			}

		}

		if (hasFaceCards(suit))
			cardScore++;

		if (suitCount >= 4)
			cardScore += suitCount - 3;

		int j2 = cardScore * 200;

		if (suitCount == 2)
			j2 -= 250;

		if (suitCount == 1)
			j2 -= 350;

		if (suitCount == 0)
			j2 -= 500;

		if (hasSecondaryMarriage && hasPrimaryMarriage && suitCount > 2)
			j2 += 150;
		else if (hasSecondaryMarriage)
			j2 += 50;
		else if (!hasPrimaryMarriage && !hasSecondaryMarriage)
			j2 -= 200;

		return j2;

	}

	/**
	 * Copies the unflagged meld worth exactly meldPoints, preferring one whose compareWithTrump
	 * against the current pick returns 1. The original is then flagged so it cannot be claimed
	 * twice. Returns null when no meld fits.
	 */
	public final Meld claimMeld(int meldPoints, int trumpSuit) {

		if (meldCount == 0)
			return null;

		int i = -1;

		for (int j = 0; j < meldCount; j++)

			if (!melds[j].flagged && meldPoints == melds[j].points)

				if (i == -1)

					i = j;

				else if (melds[j].compareWithTrump(melds[i], trumpSuit) == 1)

					i = j;

		if (i != -1) {

			Meld meld;

			(meld = new Meld()).copyFrom(melds[i]);

			melds[i].flagged = true;

			return meld;

		}

		// Fallback: a longer run can stand in for a shorter one. The copy's cardCount is cut to 3
		// or 4.
		for (int k = 0; k < meldCount; k++)

			if (!melds[k].flagged)

				if (meldPoints == 20 && melds[k].kind == 1) {

					Meld meld;

					(meld = new Meld()).copyFrom(melds[k]);

					meld.cardCount = 3;

					melds[k].flagged = true;

					return meld;

				} else if (meldPoints == 50 && melds[k].kind == 1 && melds[k].points >= 50) {

					Meld meld;

					(meld = new Meld()).copyFrom(melds[k]);

					meld.cardCount = 4;

					melds[k].flagged = true;

					return meld;

				}

		return null;

	}

	/**
	 * Counts faces across all 8 slots, not only cardCount. Faces 2..7 held four times become
	 * four-of-a-kind melds worth 100, or 150 for face 2 and 200 for face 4.
	 */
	public final void buildMelds() {

		int[] a1 = new int[8];

		melds[0].flagged = false;

		melds[1].flagged = false;

		meldCount = 0;

		for (int j1 = 0; j1 < 8; j1++)
			a1[j1] = 0;

		for (int k = 0; k < 8; k++)
			a1[cards[k].faceIndex()]++;

		// four cards of the same face
		for (int l = 2; l < 8; l++)
			if (a1[l] >= 4) {

				melds[meldCount].kind = 0;

				melds[meldCount].rank = l;

				melds[meldCount].cardCount = 4;

				melds[meldCount].points = 100;

				if (l == 2)
					melds[meldCount].points = 150;

				if (l == 4)
					melds[meldCount].points = 200;

				meldCount++;

			}

		// Faces 0 and 1 never block a run. Cards of faces already used in a four-of-a-kind are
		// kept out of runs.
		a1[0] = 0;

		a1[1] = 0;

		int j = 0;

		// runs of consecutive cards
		for (int i1 = 1; i1 < 8; i1++)

			if (cards[i1 - 1].follows(cards[i1])

					&& a1[cards[i1].faceIndex()] < 4

					&& a1[cards[i1 - 1].faceIndex()] < 4)

				j++;

			else {

				if (j >= 2) {

					melds[meldCount].kind = 1;

					melds[meldCount].rank = cards[i1 - 1].rank;

					melds[meldCount].cardCount = j + 1;

					melds[meldCount].points = 20;

					if (j == 3)
						melds[meldCount].points = 50;

					if (j > 3)
						melds[meldCount].points = 100;

					meldCount++;

				}

				j = 0;

			}

		// A run that reaches slot 7 never hits the else branch, so it is closed here.
		if (j >= 2) {

			melds[meldCount].kind = 1;

			melds[meldCount].rank = cards[7].rank;

			melds[meldCount].cardCount = j + 1;

			melds[meldCount].points = 20;

			if (j == 3)
				melds[meldCount].points = 50;

			if (j > 3)
				melds[meldCount].points = 100;

			meldCount++;

		}

	}

	public final String toString() {

		String s = "hand: ";

		for (int i = 0; i < cardCount; i++)
			s = s + cards[i].rank + " ";

		return s;

	}

	/**
	 * write emits 5 header bytes, then the two melds, then 8 card bytes; this sum counts the same
	 * 5 and 8.
	 */
	public static int byteSize() {

		return 5 + 2 * Meld.cardLimit() + 8;

	}

	/**
	 * Fields are packed as decimal digits. Example: the human's hand in seat 0 is stored as 100;
	 * read treats a value of 100 or more as the human's and takes % 100 as the seat.
	 */
	public final int write(byte arr[], int bytecount) {

		if (isHuman)
			arr[bytecount] = 100;

		arr[bytecount++] += seat;

		arr[bytecount++] = (byte) (cardCount * 10 + meldCount);

		// points * 10 + bidSuit must stay below 128 to fit a signed byte, and bidSuit must stay below
		// 10 so read can split it back out.
		arr[bytecount++] = (byte) (points * 10 + bidSuit);

		// Flag digits: ones for isReady, tens for isPassed, hundreds for hasSpecial, so ready and
		// passed give 11.
		arr[bytecount] = 0;

		if (isReady)
			arr[bytecount]++;

		if (isPassed)
			arr[bytecount] += 10;

		if (hasSpecial)
			arr[bytecount] += 100;

		bytecount++;

		// Phase 2 with lastDiscard 3 stores 24, and lastDiscard -1 stores 0. read undoes this with
		// % 10 - 1, which needs lastDiscard to stay at 8 or below.
		arr[bytecount++] = (byte) (phase * 10 + lastDiscard + 1);

		int i = melds[0].write(arr, bytecount);

		int j = melds[1].write(arr, i);

		for (int k = 0; k < 8; k++)
			arr[j++] = (byte) cards[k].rank;

		return j;

	}

	/**
	 * Mirrors write field by field in the same order and returns the index after the last card
	 * byte.
	 */
	public final int read(byte arr[], int byteCount) {

		isHuman = arr[byteCount] >= 100;

		seat = arr[byteCount++] % 100;

		cardCount = arr[byteCount] / 10;

		meldCount = arr[byteCount++] % 10;

		points = arr[byteCount] / 10;

		bidSuit = arr[byteCount++] % 10;

		hasSpecial = arr[byteCount] >= 100;

		isPassed = arr[byteCount] % 100 >= 10;

		isReady = arr[byteCount] % 10 == 1;

		byteCount++;

		phase = arr[byteCount] / 10;

		lastDiscard = arr[byteCount++] % 10 - 1;

		int i = melds[0].read(arr, byteCount);

		int j = melds[1].read(arr, i);

		for (int k = 0; k < 8; k++)
			cards[k] = new Card2(arr[j++]);

		return j;

	}

}
