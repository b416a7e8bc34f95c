/*
 * Models the 52 cards as shared constants and decides whether one played set of cards may follow
 * another. Each card is a number 1–52, and its rank and suit are derived from that number. beats
 * orders single cards with twos highest, then aces, then kings down to threes, and breaks ties by
 * the lower value. canBeat checks that a new play is a legal single, pair, triple or five-card
 * hand. When cards are already down, it also checks that the play is the same size and outranks
 * them, using the shape tests and bestCard to compare like with like. bestCard sorts the vector it
 * is given in place.
 */
import java.util.Vector;

public final class Card
{
	/**
	 * Rank and suit are both derived from this number, so changing it on a shared constant changes
	 * that card everywhere the constant is used.
	 */
	public int value;

	// The card value encodes suit and rank:
	// 1-13 spades, 14-26 hearts, 27-39 clubs, 40-52 diamonds.
	private Card(int val)
	{
		value = val;
	}

	/**
	 * There is one shared instance per card value, and fromCode maps a value back to these
	 * instances.
	 */
	public static Card spadeOne = new Card(1);
	public static Card spadeTwo = new Card(2);
	public static Card spadeThree = new Card(3);
	public static Card spadeFour = new Card(4);
	public static Card spadeFive = new Card(5);
	public static Card spadeSix = new Card(6);
	public static Card spadeSeven = new Card(7);
	public static Card spadeEight = new Card(8);
	public static Card spadeNine = new Card(9);
	public static Card spadeTen = new Card(10);
	public static Card spadeJack = new Card(11);
	public static Card spadeQueen = new Card(12);
	public static Card spadeKing = new Card(13);

	public static Card heartOne = new Card(14);
	public static Card heartTwo = new Card(15);
	public static Card heartThree = new Card(16);
	public static Card heartFour = new Card(17);
	public static Card heartFive = new Card(18);
	public static Card heartSix = new Card(19);
	public static Card heartSeven = new Card(20);
	public static Card heartEight = new Card(21);
	public static Card heartNine = new Card(22);
	public static Card heartTen = new Card(23);
	public static Card heartJack = new Card(24);
	public static Card heartQueen = new Card(25);
	public static Card heartKing = new Card(26);

	public static Card clubOne = new Card(27);
	public static Card clubTwo = new Card(28);
	public static Card clubThree = new Card(29);
	public static Card clubFour = new Card(30);
	public static Card clubFive = new Card(31);
	public static Card clubSix = new Card(32);
	public static Card clubSeven = new Card(33);
	public static Card clubEight = new Card(34);
	public static Card clubNine = new Card(35);
	public static Card clubTen = new Card(36);
	public static Card clubJack = new Card(37);
	public static Card clubQueen = new Card(38);
	public static Card clubKing = new Card(39);

	public static Card diamondOne = new Card(40);
	public static Card diamondTwo = new Card(41);
	public static Card diamondThree = new Card(42);
	public static Card diamondFour = new Card(43);
	public static Card diamondFive = new Card(44);
	public static Card diamondSix = new Card(45);
	public static Card diamondSeven = new Card(46);
	public static Card diamondEight = new Card(47);
	public static Card diamondNine = new Card(48);
	public static Card diamondTen = new Card(49);
	public static Card diamondJack = new Card(50);
	public static Card diamondQueen = new Card(51);
	public static Card diamondKing = new Card(52);

	/**
	 * Values 1–38 and 40–52 are matched one by one. Anything else falls through to clubKing: 39,
	 * but also 0, negative numbers or numbers above 52.
	 */
	private static Card fromCode(int code)
	{
		if (code == 1)
			return spadeOne;
		if (code == 2)
			return spadeTwo;
		if (code == 3)
			return spadeThree;
		if (code == 4)
			return spadeFour;
		if (code == 5)
			return spadeFive;
		if (code == 6)
			return spadeSix;
		if (code == 7)
			return spadeSeven;
		if (code == 8)
			return spadeEight;
		if (code == 9)
			return spadeNine;
		if (code == 10)
			return spadeTen;
		if (code == 11)
			return spadeJack;
		if (code == 12)
			return spadeQueen;
		if (code == 13)
			return spadeKing;
		
		if (code == 14)
			return heartOne;
		if (code == 15)
			return heartTwo;
		if (code == 16)
			return heartThree;
		if (code == 17)
			return heartFour;
		if (code == 18)
			return heartFive;
		if (code == 19)
			return heartSix;
		if (code == 20)
			return heartSeven;
		if (code == 21)
			return heartEight;
		if (code == 22)
			return heartNine;
		if (code == 23)
			return heartTen;
		if (code == 24)
			return heartJack;
		if (code == 25)
			return heartQueen;
		if (code == 26)
			return heartKing;

		if (code == 40)
			return (diamondOne);
		if (code == 41)
			return (diamondTwo);
		if (code == 42)
			return (diamondThree);
		if (code == 43)
			return (diamondFour);
		if (code == 44)
			return (diamondFive);
		if (code == 45)
			return (diamondSix);
		if (code == 46)
			return (diamondSeven);
		if (code == 47)
			return (diamondEight);
		if (code == 48)
			return (diamondNine);
		if (code == 49)
			return (diamondTen);
		if (code == 50)
			return (diamondJack);
		if (code == 51)
			return (diamondQueen);
		if (code == 52)
			return diamondKing;

		if (code == 27)
			return clubOne;
		if (code == 28)
			return clubTwo;
		if (code == 29)
			return clubThree;
		if (code == 30)
			return clubFour;
		if (code == 31)
			return clubFive;
		if (code == 32)
			return clubSix;
		if (code == 33)
			return clubSeven;
		if (code == 34)
			return clubEight;
		if (code == 35)
			return clubNine;
		if (code == 36)
			return clubTen;
		if (code == 37)
			return clubJack;
		if (code == 38)
			return clubQueen;
		return clubKing;
	}

	/**
	 * Returns the face rank 1–13 by subtracting the offset of the value's band. For example, 25
	 * lies in 14–26, so its rank is 25 − 13 = 12, a queen. Values of 13 or less are returned
	 * unchanged.
	 */
	private int rank()
	{
		if (value <= 13)
			return value;
		if (value > 13 && value <= 26)
			return (value - 13);
		if (value > 26 && value <= 39)
			return (value - 26);
		return (value - 39);
	}
	
	/**
	 * Uses the same value bands as rank(), so a card's suit and rank always come from the same
	 * range test.
	 */
	private String suitName()
	{
		if (value <= 13)
			return ("spade");
		if (value > 13 && value <= 26)
			return ("heart");
		if (value > 26 && value <= 39)
			return ("club");
		return "diamond";
	}
	
	private boolean sameRank(Card card)
	{
		// Kings give a remainder of 0 in every suit, so they still match across suits. Values 3
		// and 29 both give 3, so the spade three and club three count as the same rank.
		if ( (value % 13) == (card.value % 13) )
		{
			return true;
		}
		return false;
	}
	
	private boolean sameSuit(Card card)
	{
		// Suits are compared by the names taken from the value bands.
		if (suitName().equals(card.suitName()))
		{
			return true;
		}
		return false;
	}
	
	// Twos rank highest, then aces, then the other ranks in order;
	// equal ranks are decided by the lower card value.
	private boolean beats(Card card)
	{
		// Among equal ranks the lower value wins, so spades beat hearts, hearts beat clubs and
		// clubs beat diamonds. For example, the spade two (2) beats the diamond two (41) because 2
		// < 41. A card never beats itself, since the value test is strict.
		if (rank() == 2) //a two beats any card
		{
			if (card.rank() == 2) //two against two
			{
				if (value < card.value)
					return true;
				return false;
			}
			return true;  //a two beats any other card.
		}
		
		// This point is reached only when this card is not a two, so a two on the other side
		// always wins here.
		if (card.rank() == 2) //any card loses to a two
		{
			if (rank() == 2) //only a two beats a two
			{
				if (value < card.value)
					return true;
				return false;			
			}
			return false;//any card loses to a two except a two
		}
		
		// Past the two checks neither card is a two, so an ace beats every non-ace, and two aces
		// fall back to the lower value.
		if (rank() == 1) //aces follow twos.
		{
			if (card.rank() == 2) //a two
				return false;	

			if (card.rank() == 1) //card is an ace
			{
				if (value < card.value)
					return true;
				return false;
			}
			return true; //aces beat everything except twos
		}

		// Here this card is neither a two nor an ace, so it loses to the ace.
		if (card.rank() == 1) //aces
		{
			if (rank() == 2) //a two
				return true;
			if (rank() == 1) //this card is an ace
			{
				if (value < card.value)
					return true;
				return false;
			}
			return false;
		}
	
		if ( (rank() == 2) || (rank() == 1) )
		{
			return false;
		}

		if ( (card.rank() == 2) || (card.rank() == 1) )
		{
			return false;
		}

		// Both ranks now lie in 3–13, where the higher number wins; a king (13) beats a queen
		// (12).
		if (rank() > card.rank())
			return true;
		if (rank() == card.rank())
		{
			if (value < card.value)
				return true;
			return false;
		}

		return false;
	}

	/**
	 * cardsToBeat is the new play and cardsBeingBeat is what it must top; both hold Card objects.
	 * The sizes must match. A play of four cards, or of any size other than 1, 2, 3 or 5, is
	 * always refused.
	 */
	public static boolean canBeat(Vector cardsToBeat, Vector cardsBeingBeat)
	{
		// Nothing on the table: any valid combination may be played
		if (cardsBeingBeat.size() == 0)
		{
			// An opening single is always allowed, while pairs, triples and five-card hands must
			// have the right shape.
			if (cardsToBeat.size() == 1)
			{
				return true;
			}
			if (cardsToBeat.size() == 2)
			{
				if (isPair(cardsToBeat))
					return true;
				return false;
			}
			if (cardsToBeat.size() == 3)
			{
				if (isThreeOfAKind(cardsToBeat))
					return true;
				return false;
			}
			if (cardsToBeat.size() == 5)
			{
				if (isStraightFlush(cardsToBeat))
					return true;
				if (isFourOfAKind(cardsToBeat))
					return true;
				if (isFullHouse(cardsToBeat))
					return true;
				if (isFlush(cardsToBeat))
					return true;
				if (isStraight(cardsToBeat))
					return true;
				return false;
			}
			return false;
		}
		// The other player started ....
		// ... and used a single card
		if ((cardsBeingBeat.size() == 1) && (cardsToBeat.size() == 1))
		{
			if (((Card) cardsToBeat.elementAt(0)).beats((Card) cardsBeingBeat.elementAt(0)))
				return true;
			return false;
		}
		// ... and used a pair
		if ((cardsBeingBeat.size() == 2) && (cardsToBeat.size() == 2))
		{
			// Only the new pair's shape is checked. The two pairs are compared by their stronger
			// card, found by bestCard, which also reorders both vectors.
			if (isPair(cardsToBeat))
				if (bestCard(cardsToBeat).beats(bestCard(cardsBeingBeat)))
					return true;
			return false;
		}
		// ... and used 3 of a kind
		if ((cardsBeingBeat.size() == 3) && (cardsToBeat.size() == 3))
		{
			// Each triple holds three cards of one rank, so the first card of each play stands for
			// its rank.
			if (isThreeOfAKind(cardsToBeat))
				if (((Card) cardsToBeat.elementAt(0)).beats(((Card) cardsBeingBeat.elementAt(0))))
					return true;
			return false;
		}
		//... and used a 5 card hand.
		if ((cardsBeingBeat.size() == 5) && (cardsToBeat.size() == 5))
		{
			// Five-card hands rank straight flush, four of a kind, full house, flush, then
			// straight. A higher category always wins, and two hands of the same category are
			// settled by bestCard. The table's category is tested from the top down so that a
			// straight flush is not taken for a plain flush or straight.
			if (isStraightFlush(cardsBeingBeat))
			{
				if (isStraightFlush(cardsToBeat))
					return (bestCard(cardsToBeat).beats(bestCard(cardsBeingBeat)));
				return false;
			}

			if (isFourOfAKind(cardsBeingBeat))
			{
				if (isStraightFlush(cardsToBeat))
					return true;
				if (isFourOfAKind(cardsToBeat))
					return (bestCard(cardsToBeat).beats(bestCard(cardsBeingBeat)));
				return false;
			}
			
			if (isFullHouse(cardsBeingBeat))
			{
				if (isStraightFlush(cardsToBeat))
					return true;
				if (isFourOfAKind(cardsToBeat))
					return true;
				if (isFullHouse(cardsToBeat))
					return (bestCard(cardsToBeat).beats(bestCard(cardsBeingBeat)));
				return false;
			}
			
			if (isFlush(cardsBeingBeat))
			{
				if (isStraightFlush(cardsToBeat))
					return true;
				if (isFourOfAKind(cardsToBeat))
					return true;
				if (isFullHouse(cardsToBeat))
					return true;
				if (isFlush(cardsToBeat))
					return (bestCard(cardsToBeat).beats(bestCard(cardsBeingBeat)));
				return false;
			}

			// otherwise treated as a straight
				if (isStraightFlush(cardsToBeat))
					return true;
				if (isFourOfAKind(cardsToBeat))
					return true;
				if (isFullHouse(cardsToBeat))
					return true;
				if (isFlush(cardsToBeat))
					return true;
				// Two straights are compared by bestCard, so 2-3-4-5-6 counts by its six rather
				// than its two.
				if (isStraight(cardsToBeat))
					return (bestCard(cardsToBeat).beats(bestCard(cardsBeingBeat)));
			return false;
		}
		return false;
	}
	
	private static boolean isPair(Vector cards)
	{
		// A pair is exactly two cards of one rank, tested by the remainder check in sameRank.
		if ((cards.size() == 2) && (((Card) cards.elementAt(0)).sameRank((Card) cards.elementAt(1))))
		{
			return true;
		}
		return false;
	}

	private static boolean isFlush(Vector cards)
	{
		// All five cards must share the suit of the first card.
		if ((cards.size() == 5) && ((Card) cards.elementAt(0)).sameSuit((Card) cards.elementAt(1)) && ((Card) cards.elementAt(0)).sameSuit((Card) cards.elementAt(2))
			&& ((Card) cards.elementAt(0)).sameSuit((Card) cards.elementAt(3)) && ((Card) cards.elementAt(0)).sameSuit((Card) cards.elementAt(4)))
			return true;
		return false;
	}

	private static boolean isStraight(Vector _cards)
	{
		if (_cards.size() == 5)
		{
			int[] cards = new int[5];
			cards[0] = ((Card) _cards.elementAt(0)).rank();
			cards[1] = ((Card) _cards.elementAt(1)).rank();
			cards[2] = ((Card) _cards.elementAt(2)).rank();
			cards[3] = ((Card) _cards.elementAt(3)).rank();
			cards[4] = ((Card) _cards.elementAt(4)).rank();
			// The ranks are sorted so that steps of 1 can be checked in order. Ranks 1,2,3,4,5
			// pass, and 10,J,Q,K,A sort to 1,10,11,12,13 and pass by the second clause. A run such
			// as Q,K,A,2,3 sorts to 1,2,3,12,13 and fails.
			sortAscending(cards);
			if (((cards[1] - cards[0] == 1) && (cards[2] - cards[1] == 1) && (cards[3] - cards[2] == 1) && (cards[4] - cards[3] == 1))
					|| (cards[0] == 1) && (cards[1] == 10) && (cards[2] == 11) && (cards[3] == 12) && (cards[4] == 13))
				return true;
		}
		return false;
	}

	private static boolean isStraightFlush(Vector cards)
	{
		// A straight all in one suit passes both tests, which is why it is checked first wherever
		// hand categories are ranked.
		if (isStraight(cards) && isFlush(cards))
			return true;
		return false;
	}

	private static boolean isFourOfAKind(Vector _cards)
	{
		if (_cards.size() == 5)
		{
			int[] cards = new int[5];
			cards[0] = ((Card) _cards.elementAt(0)).rank();
			cards[1] = ((Card) _cards.elementAt(1)).rank();
			cards[2] = ((Card) _cards.elementAt(2)).rank();
			cards[3] = ((Card) _cards.elementAt(3)).rank();
			cards[4] = ((Card) _cards.elementAt(4)).rank();
			sortAscending(cards);
			// After sorting, the odd card sits at one end, so the four equal ranks are either the
			// first four or the last four. For example, 5,5,5,5,9 matches the first clause.
			if (((cards[0] == cards[1]) && (cards[1] == cards[2]) && (cards[2] == cards[3]))
				|| ((cards[1] == cards[2]) && (cards[2] == cards[3]) && (cards[3] == cards[4])))
				return true;
		}
		return false;
	}

	private static boolean isFullHouse(Vector _cards)
	{
		if (_cards.size() == 5)
		{
			int[] cards = new int[5];
			cards[0] = ((Card) _cards.elementAt(0)).rank();
			cards[1] = ((Card) _cards.elementAt(1)).rank();
			cards[2] = ((Card) _cards.elementAt(2)).rank();
			cards[3] = ((Card) _cards.elementAt(3)).rank();
			cards[4] = ((Card) _cards.elementAt(4)).rank();
			sortAscending(cards);
			// After sorting, the triple and the pair lie at opposite ends: 3,3,3,8,8 matches the
			// first clause and 3,3,8,8,8 matches the second.
			if (((cards[0] == cards[1]) && (cards[1] == cards[2]) && (cards[3] == cards[4]))
				|| ((cards[0] == cards[1]) && (cards[2] == cards[3]) && (cards[3] == cards[4])))
				return true;
		}
		return false;
	}

	private static boolean isThreeOfAKind(Vector _cards)
	{
		if (_cards.size() == 3)
		{
			int[] cards = new int[3];
			cards[0] = ((Card) _cards.elementAt(0)).rank();
			cards[1] = ((Card) _cards.elementAt(1)).rank();
			cards[2] = ((Card) _cards.elementAt(2)).rank();
			// All three ranks are compared directly, so no sort is needed.
			if ((cards[0] == cards[1]) && (cards[1] == cards[2]))
				return true;
		}
		return false;
	}

	private static Card bestCard(Vector _cards)
	{
		// The vector is first sorted weakest to strongest by beats, which changes the caller's
		// order. For one to three cards, the last card after sorting is returned.
		sortCards(_cards);
		if (_cards.size() == 5)
		{
			if (isFourOfAKind(_cards))
			{
				int[] cards = new int[5];
				cards[0] = ((Card) _cards.elementAt(0)).rank();
				cards[1] = ((Card) _cards.elementAt(1)).rank();
				cards[2] = ((Card) _cards.elementAt(2)).rank();
				cards[3] = ((Card) _cards.elementAt(3)).rank();
				cards[4] = ((Card) _cards.elementAt(4)).rank();
				sortAscending(cards);
				// The rank of the four-card group is the value passed to fromCode, which maps 1–13
				// to the spade of that rank. For example, ranks 5,5,5,5,9 give the spade five.
				if ((cards[0] == cards[1]) && (cards[1] == cards[2]) && (cards[2] == cards[3]))
					return fromCode(cards[0]);
				return fromCode(cards[1]);
			}

			if (isFullHouse(_cards))
			{
				int[] cards = new int[5];
				cards[0] = ((Card) _cards.elementAt(0)).rank();
				cards[1] = ((Card) _cards.elementAt(1)).rank();
				cards[2] = ((Card) _cards.elementAt(2)).rank();
				cards[3] = ((Card) _cards.elementAt(3)).rank();
				cards[4] = ((Card) _cards.elementAt(4)).rank();
				sortAscending(cards);
				// The triple's rank decides a full house: sorted 3,3,3,8,8 gives 3 and 3,3,8,8,8
				// gives 8, each mapped through fromCode as above.
				if ((cards[0] == cards[1]) && (cards[1] == cards[2]) && (cards[3] == cards[4]))
					return fromCode(cards[0]);
				return fromCode(cards[4]);
			}
			if (isStraight(_cards))
			{
				// find the card with the highest plain rank
				int max = 0, iMax = 0, rank;
				// Plain rank ignores the special order of twos and aces, so in 2-3-4-5-6 this loop
				// finds the six, not the two.
				for (int i = 0; i < _cards.size(); i++)
				{
					rank = ((Card) _cards.elementAt(i)).rank();
					if (rank > max)
					{
						max = rank;
						iMax = i;
					}
				}
				if (max == 5 || max == 6) // straights topped by 5 or 6 contain a two
				{
					return ((Card) _cards.elementAt(iMax));
				}
				// Otherwise get the highest of the 5 cards.
				Card card = (Card) _cards.elementAt(0);
				// For other straights the strongest card by beats is kept, so 10-J-Q-K-A gives the
				// ace and 9-10-J-Q-K gives the king.
				for (int i = 1; i < _cards.size(); i++)
				{
					if (((Card) _cards.elementAt(i)).beats(card))
					{
						card = (Card) _cards.elementAt(i);
					}
				}
				return card;
			}
			// A flush is represented by its strongest card by beats, so a flush holding a two is
			// represented by that two.
			if (_cards.size() > 0)
			{
				Card card = (Card) _cards.elementAt(0);
				for (int i = 1; i < _cards.size(); i++)
				{
					if (((Card) _cards.elementAt(i)).beats(card))
					{
						card = (Card) _cards.elementAt(i);
					}
				}
				return card;
			}
			return null;

		}
		else if (_cards.size() == 3)
		{
			// After sorting, index 2 of a triple and index 1 of a pair hold the strongest card.
			return (Card) _cards.elementAt(2);
		}
		else if (_cards.size() == 2)
		{
			return (Card) _cards.elementAt(1);
		}
		else if (_cards.size() == 1)
		{
			return (Card) _cards.elementAt(0);
		}
		return null;
	}

	// Sorts an integer array in ascending order
	private static void sortAscending(int[] cards)
	{
		// Each bubble pass carries the largest remaining number to the end, so after length − 1
		// passes the array is ascending.
		for (int i = 0; i < cards.length - 1; i++)
			for (int j = 0; j < cards.length - 1 - i; j++)
				if (cards[j + 1] < cards[j])
				{
					int temp = cards[j];
					cards[j] = cards[j + 1];
					cards[j + 1] = temp;
				}
	}
	
	// Sorts the cards so that stronger cards come last
	private static void sortCards(Vector _cards)
	{
		if (_cards.size() >= 2)
		{
			// Neighbours are swapped when the left card beats the right, so each pass moves the
			// strongest remaining card to the end. Cards that do not beat each other keep their
			// order.
			for (int i = 0; i < _cards.size() - 1; i++)
				for (int j = 0; j < _cards.size() - 1 - i; j++)
					if (((Card) _cards.elementAt(j)).beats(((Card) _cards.elementAt(j + 1))))
					{
						Card temp = (Card) _cards.elementAt(j);
						_cards.setElementAt(_cards.elementAt(j + 1), j);
						_cards.setElementAt(temp, j + 1);
					}
		}
	}
}
