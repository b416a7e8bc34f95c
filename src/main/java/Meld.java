import javax.microedition.lcdui.Graphics;

/**
 * A meld marked by a player. The meld can be a sequence or a carre.
 */

public final class Meld
{
    // card rank of the meld
    public int rank;
    // 0 = carre, otherwise sequence
    public int kind;
    // number of cards in the meld
    public int cardCount;
    // points of the meld (used for comparing)
    public int points = 0;
    // flag stored together with the meld
    public boolean flagged;

    public Meld()
    {
        cardCount = 0;
        rank = 0;
        kind = 0;
        flagged = false;
    }

    public final String toString() 
    {
        String ret;
        ret = (kind != 0 ? "Seq of " + rank : "Carre of " + rank) + " (" + points + ")";
        return ret;
    }

    public final void copyFrom( final Meld orig )
    {
        kind = orig.kind;
        rank = orig.rank;
        cardCount = orig.cardCount;
        points = orig.points;
        flagged = orig.flagged;
    }

    /**
     * Orders by points, then carre before sequence (lower kind wins), then more cards, then
     * Card2.nextSuit(rank), and finally the trump suit. Returns 1 when this meld wins and -1 when
     * other does. If both are in trump, this one wins.
     */
    public final int compareWithTrump(final Meld other, final int trump)
    {
        if (points > other.points) return 1;
        else if (points < other.points) return -1;
        if (kind < other.kind) return 1;
        else if (kind > other.kind) return -1;
        if (cardCount > other.cardCount) return 1;
        else if (cardCount < other.cardCount) return -1;
        
        if (Card2.nextSuit(rank) > Card2.nextSuit(other.rank)) return 1;
        else if (Card2.nextSuit(rank) < Card2.nextSuit(other.rank)) return -1;
        
        if (Card2.suitOf(rank) == trump) return 1;
        else if (Card2.suitOf(other.rank) == trump) return -1;
        return 0;
    }

    public final void draw( final Graphics g, final int x, final int y ) 
    {
		System.out.println("~~~~~~~~Testing~~~~~~~~"+cardCount);
		
        for (int i=0; i<cardCount; i++)
        {
            int cardId;
            
            // A carre takes one card of rank in each suit index 0..cardCount-1. A sequence
            // takes cardCount cards ending at Card2.nextSuit(rank), in Card2.suitOf(rank).
            if (kind == 0)
            	cardId = Card2.toIndex(rank, i,true);
            else
            	cardId = Card2.toIndex(Card2.nextSuit(rank)-(cardCount -i-1), Card2.suitOf(rank),true);
            CardRenderer.drawCardImage(g, cardId, x+i*(CardRenderer.cardWidth/2),y);
        }
    }

	/**
	 * Cards overlap by half a width: with cardWidth 20, three cards span 10*2+20 = 40.
	 */
	public static int width(int cards)
    {
		return CardRenderer.cardWidth/2*(cards-1)+CardRenderer.cardWidth;
	}

    public static int cardLimit()
    {
        return 3;
    }

    /**
     * Writes 3 bytes. Unless flagged, the first byte is added to rather than set, so it must be
     * zero beforehand. Example: flagged, kind 1 and 4 cards give 114. When flagged,
     * 100+kind*10+cardCount must stay within 127. Points are stored in tens, so only multiples of
     * 10 survive.
     */
    public final int write(final byte array [], final int offset)
    {
        int pos = offset;

        // pack the flagged, kind and cardCount fields into one byte
        if (flagged) array[pos] = 100;
        array[pos] += (byte)(kind*10);

        array[pos++] += (byte)cardCount;
        array[pos++] = (byte)rank;
        array [pos++] = (byte) (points / 10);

        return pos;
    }

    public final int read(final byte array[], final int offset)
    {
        int pos = offset;

        // Reverses write: 114 reads back as flagged, kind 1, 4 cards.
        if (array[pos] >= 100)
            flagged = true;
        else flagged = false;

        kind = array[pos]%100/10;
        cardCount   = array[pos++]%10;
        rank   = array[pos++];
        points = array[pos++] * 10;

        return pos;
    }
}
