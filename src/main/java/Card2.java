/** Simple playing card stored as an index: index / 4 selects the rank
 * (0 is the ace), index % 4 is the suit.
 */
public final class Card2 {
	public int		rank;
	public boolean valid;

	/**
	 * The default card is marked invalid with index -1.
	 */
	public Card2() {
		set(-1, false);
	}

	public Card2(int cv) {
		set(cv,true);
	}

	public final void set(int v, boolean b) {
		rank = v;
		valid = b;
	}
	
	/** returns the suit (0-3) of this card */
	public final int suit() {
		return rank %4 ;
	}

	public static int suitOf(int ca) {
		return ca %4;
	}
			
	/** rank value: 1 for the ace, otherwise 14 - index / 4 */
	public final int rankValue() {
		int v  = rank / 4 ; 
		if ( v == 0)
			return 1;
		else
			return (14 - v);
	}
	public static int nextRank(int ca) {
		if (ca == 7)
			return 1;
		else 
			return ca+7;
	}
	
	/** face index within the suit, 7 for the ace */
	public final int faceIndex() {
		// Seven maps to 0 and the king to 6, so for indices below 32 the faces run 0-7 in rank
		// order with the ace at 7.
		int v = rank / 4;
		if (v == 0 )
			return 7;
		else 
			return  ((14 - v) + 1) % 8;
	}
	public static int nextSuitCode(int ca) {
		if (ca == 1)
			return 7;
		else 
			return  (ca + 1) % 8;
	}
	public static int nextSuit(int ca) {
		int v = rankOf(ca);
		if (v == 1)
			return 7;
		else 
			return  ((v) +1)%8 ;
	}
	/**
	 * Equal values return -1, so a card never beats one of the same value.
	 */
	private static int compareSuits(final int a, final int b) {
		// 11 > 9 > 1 (A) > 10 > 13 > 12 > ...
		if (a == 11)
			return 1;
		else if (b == 11)
			return -1;

		else if (a == 9)
			return 1;
		else if (b == 9)
			return -1;

		else if (a == 1)
			return 1;
		else if (b == 1)
			return -1;

		else if (a == 10)
			return 1;
		else if (b == 10)
			return -1;

		else if (a <= b)
			return -1;
		return 1;
	}

	private static int compareRanks(final int a, final int b) {
		// 1 (A) > 10 > 13 > 12 > ...
		if (a == 1)         
			return 1;
		else if (b == 1)  
			return -1;
		else if (a == 10)
			return 1;
		else if (b == 10) 
			return -1;
		else if (a <= b)
			return -1;
		return 1;
	}

	/** builds a card index from a rank and a suit; with trmp the rank
	 * is first shifted by nextRank
	 */
	public static int toIndex(int ra, int su, boolean trmp) {
		// Example: rank 13, suit 2, no trump gives (14 - 13) * 4 + 2 = 6; an ace gives index equal
		// to its suit.
		if (trmp) {
			ra = nextRank(ra);
		}
		if (ra == 1)
			ra = 0;
		else
			ra = 14 - ra;
		return ra*4 + su;
	}

	private static int rankOf(int ca) {
		int v = ca / 4;
		if (v == 0)
			return 1;
		else
			return (14 - v)  ;	
	}
	/**
	 * Returns true if this card beats card c, given a specified trump suit.
	 * @param c is the other card
	 * @param trump defines the current trump
	 */
	 public final boolean beats(Card2 c, int trump) {
		if (c.suit() == suit()) {
			if (suit() == trump) {
				if (compareSuits(rankValue(), c.rankValue()) == 1)
					return true;
					return false;
			} else {
				if (compareRanks(rankValue(), c.rankValue()) == 1)
					return true;
					return false;
			}
		} else {
			// Between different suits, a trump wins; otherwise this card wins, so the earlier card
			// keeps the trick.
			if (suit() == trump) {
				return true;
			} else if (c.suit() == trump)
				return false;
			return true;
		}
	}

	/** points of this card for the given trump suit */
	 public final int points(int trump) {
		// One trump suit totals 62 points and each other suit 30, so 152 for the deck; the
		// last-trick 10 makes 162.
		int r = rankValue(), s = suit();
		switch (r) {
		case 1:
			return 11;
		case 10:
			return 10;
		case 11:
			if (s == trump)
				return 20;
			return 2;
		case 12:
			return 3;
		case 13:
			return 4;
		default :
			if (r == 9 && s == trump)
				return 14;
		}
		return 0;
	}

	public final boolean follows(Card2 c) {
		// True when c is the next face up in the same suit.
		if (suit() == c.suit() && faceIndex() + 1 == c.faceIndex())
			return true;
		return false;
	}
	public final boolean isFaceOfSuit(int s) {
		if (suit() != s)
			return false;
		if (rankValue() != 12 && rankValue() != 13)
			return false;
		return true;
	}

	public final String toString() {
		return ""+rank;
		}
		}
