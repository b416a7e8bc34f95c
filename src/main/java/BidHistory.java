import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Keeps track of bidding process in the game
 */
public final class BidHistory
{
    public int columnOffset;
    public int count;
    /**
     * Set to the suit of the highest bid by addBid.
     */
    public int highestSuit;
    public int maxPoints; //  high bid so far
    /**
     * Set to the seat of the highest bidder by addBid.
     */
    public int bidderSeat;
    public int originX;
    public int originY;
    public int rowHeight;
    public int bottomY;
    /**
     * Room for 50 entries; every addBid call, pass or not, takes one.
     */
    public int[] bidPoints = new int[50];
    public int[] bidSuits = new int[50];
    public int[] bidders = new int[50];
    public Font font;

    public BidHistory(final int x, final int y, final Font fontObj) 
    {
    	
        originX = x;
        originY = y;
        font = fontObj;
        columnOffset = GMIDlet.gameView.blackText.originY + 2;
        rowHeight = 14 + 12;
        bottomY = 30 + 10;
        reset();
    }

    public final void reset() 
    {
    	count = 0;
        maxPoints = 0;
        highestSuit = 0;
    }

    /**
     * Adds a bid to the list if it is higher than the previous one
     * and at least 80 points, otherwise records a pass.
     */
    public final void addBid(final int player,final int suit, final int points)
    {
        // A bid below 80, or not above maxPoints, is stored as a pass with points 0 and suit 0,
        // keeping only the bidder.
        if (points > maxPoints && points >= 80) 
        {
        	bidPoints[count] = points;
            maxPoints = points;
            bidSuits[count] = suit;
            highestSuit = suit;
            bidders[count] = player;
            bidderSeat = player;

            count++;
        }
        else
        {
            addPass(player);
        }
    }

	private void addPass(final int player) 
    {
		final int pass = 0;
        bidPoints[count] = pass;
        bidSuits[count] = pass;
        bidders[count] = player;
        count++;
    }

    /**
     * Must match write: four header bytes plus two per entry.
     */
    public final int serializedSize()
    {
        return 1 + 1 + 1 + 1 + count * 2;
    }

    public final int write(final byte array [], final int offset)
    {
        int pos = offset;

        // The header holds count and highestSuit in a byte each, so all 50 entries fit. Points
        // are stored in tens, up to 1270.
        array[pos++] = (byte) count;
        array[pos++] = (byte) highestSuit;
        array[pos++] = (byte) (maxPoints/10);
        array[pos++] = (byte) (bidderSeat);
        
        for (int i = 0; i < count; i++ )
        {
            array[pos++] = (byte) (bidPoints[i]/10);
            // bidders must stay below 10 to survive this packing.
            array[pos++] = (byte) (bidSuits[i] * 10 + bidders[i]);
        }
        return pos;
    }

    public final int read(final byte array[],final int offset)
    {
        int pos = offset;

        // Reverses write.
        count        = array[pos++];
        highestSuit  = array[pos++];
        maxPoints    = array[pos++]*10;
        bidderSeat   = array[pos++];
        
        for (int i = 0; i < count; i++ )
        {
            bidPoints[i] = array[pos++]*10;
            bidSuits[i] = array[pos]/10;
            bidders[i]  = array[pos++]%10;
        }
        return pos;
    }

    /**
     * Returns whether bidding is over: at least four bids were made
     * and the last three of them were passes.
     */
    public final boolean isBidOver()
    {
        if (count >= 4) // min 4 sugestions
        {
            // maxPoints 0 with four entries means all four were passes.
            if (count == 4 && maxPoints == 0) return true; // everyone passed

            for (int i = count - 3; i < count; i++) 
            {
                if (bidPoints[i] != 0) return false;
            }
            
            return true;
        }
        
        return false;
    }

    /**
     * Picks x by the bidder's seat: 0 and 2 are centered against originX, 1 is right-aligned with
     * a rowHeight margin, and anything else sits at the left margin.
     */
    private int computeX(final int seat, final int width) 
    {
        if (seat == 0 || seat == 2) 
        {
            final int strWidth = (originX - width) / 2 ; 
        
            return strWidth;
        }
        else if(seat == 1)
        {
            return originX - rowHeight - width;
        } 
        
        return rowHeight + 2;
    }

    /**
     * 0 sits one card row above originY, 1 and 3 are centered vertically, and anything else uses
     * bottomY.
     */
    private int computeY(final int seat) 
    {
        if (seat == 1 || seat == 3)
        { 
            return (originY - columnOffset) / 2;
        } 
        else if (seat == 0)
        {
            return originY - (CardRenderer.cardHeight + 2) - columnOffset;
        } 
        
        return bottomY;
    }

    /**
     * Returns the suit of the latest non-pass entry whose bidder's parity equals team, or -1 if
     * there is none.
     */
    public final int findLastBidSuit(final int team) 
    {
        int lastBidSuit = -1;
       
        for (int i = count-1; i >= 0; i--) 
        {
            if ((bidders[i] % 2 == team) && (bidPoints[i] != 0))
            {
                lastBidSuit = bidSuits[i];
                break;
            }
        }
        
        return lastBidSuit;
    }
   
    /**
     * Returns the bidder of the team's earliest non-pass entry in the suit found above, or -1 when
     * none.
     */
    public final  int findSuitOpener(final int team) 
    {
        final int lastBidSuit = findLastBidSuit(team);
        
        if (lastBidSuit == -1) 
        {
            return -1;
        }
        
        for (int i=0; i<count; i++) 
        {
        	if ((bidders[i] % 2 == team) && (bidPoints[i] != 0)) 
            {
                if (bidSuits[i] == lastBidSuit) 
                {
                    return bidders[i];
                }
            }
        }

        return -1;
    }

    /**
     * True when a bidder whose parity differs from team has a non-pass entry in suit.
     */
    public final boolean hasBidOn(final int suit, final int team) 
    {
        boolean bid = false;
       
        for (int i=0; i<count; i++) 
        {
            if ((bidders[i] % 2 != team) && (bidPoints[i] != 0)) 
            {
                if (bidSuits[i] == suit) 
                {
                	bid = true; // has bid on
                    break;
                }
            }
        }

        return bid;
    }

    /**
     * Shows only the last three entries and skips those of bidder 0. Non-pass entries in odd suits
     * are red, and passes show as "--" without a banner.
     */
    public final void draw(final Graphics g)
    {
        int offsetX = 0;
        int start = count - 3;
        
        if(start < 0) {
        	start = 0;
        }
        g.setFont(font);
        for (int i=start; i<count; i++)
        {
            if (bidders[i] != 0)
            {
                if ((bidPoints[i] != 0) &&
                    (bidSuits[i] % 2 == 1) )
                    g.setColor(0xff0000);
                else 
                	g.setColor(0x000000);

                String str;
                
                str = bidPoints[i] + "";

                int flag_width  = 0;
                if (bidPoints[i] == 0) {
                	str = "--";
                } else {
                	flag_width = CardRenderer.bannerImages[bidSuits[i]].getWidth();
                }
                
                int stringWidth = font.stringWidth(str);
                int width = flag_width + stringWidth;

                System.out.println("-----position -----"+computeX(bidders[i], width)+"="+i+"="+width);
                
                // The panel goes to the right half when the text starts there, near the middle
                // when the text sits in the top third, and otherwise further left.
                if (computeX(bidders[i], width) >= GMIDlet.gameView.screenWidth/2) {
                	offsetX = GMIDlet.gameView.screenWidth/2;
                }
                else
                if (computeY(bidders[i]) <= GMIDlet.gameView.screenHeight/3) {
                		offsetX = GMIDlet.gameView.screenWidth/2 -  CardRenderer.bannerImages[1].getWidth()*3/2 ;
                }
                else {
                	if (computeX(bidders[i], width) <= GMIDlet.gameView.screenWidth/2) {
                		offsetX = GMIDlet.gameView.screenWidth/2 - CardRenderer.bannerImages[1].getWidth()*3 - 2;
                	}
                }
                CardRenderer.drawPanel(g,offsetX,computeY(bidders[i]));

                GMIDlet.gameView.drawTextWithFont(4,g,str,computeX(bidders[i], width),computeY(bidders[i])+2);
            	
                if(bidPoints[i] != 0) {
                	CardRenderer.drawBanner(g,bidSuits[i], computeX(bidders[i], width)+stringWidth, computeY(bidders[i]));
                }
            }
        }
    }
    
    /**
     * Computes the score limit for the given side from the jumps
     * between consecutive bids.
     */
    public final int computeScore(final int team)
    {
        int scoreLimit, curScore, diff, result;
        int bid = -1;
       
        // Starts from the side's latest non-pass entry, or entry 0 when the side has none. A pass
        // there counts as 70.
        for (int i=count-1; i>=0; i--)
        {
            if ((bidders[i]%2 == team) && (bidPoints[i] != 0) && (bid==-1))
            	bid = i;
        }

        if (bid == -1) bid = 0;

        if ((curScore = bidPoints[bid]) == 0) curScore = 70;

        for (int i=bid+1; i<=count-1; i++)
        {
            if (bidPoints[i] != 0)
            {
                diff = bidPoints[i] - curScore;
                curScore = bidPoints[i];

                // Only a jump of at least 40 made straight after another bid counts. 40-79 gives
                // 50, 80-129 gives 100, 130-169 gives 150, and more gives 200. Example: 90 then
                // 180 is a jump of 90, giving 100. With no such jump the method returns 0.
                if (diff >= 40 && bidPoints[i-1] != 0)
                {
                    if (diff < 80) scoreLimit = 50;
                    else if (diff < 130) scoreLimit = 100;
                    else if (diff < 170) scoreLimit = 150;
                    else scoreLimit = 200;
                    return scoreLimit;
                }
            }
        }

        return 0;
    }
}
