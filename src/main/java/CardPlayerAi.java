import java.util.Random;

public final class CardPlayerAi
{
	/**
	 * Both orders list the faces 0 to 7 once each, for placeSafe. priorityOrder is used when
	 * trumps were led and fallbackOrder otherwise, as in partnerWinsSurely and wminactions.
	 */
	public static final int priorityOrder[]={4,2,7,3,6,5,1,0};
	public static final int fallbackOrder[]={7,3,6,5,4,2,1,0};
	private static Random rand=new Random();
	private static Hand hand;
	private static int state;
	private static int trumps;
	private static int bidder;
	private static int potmax;
	private static boolean trumpSafe;
	public static boolean[] seatPassed=new boolean[4];
	public static int[] seatPreferredSuit=new int[4];
	public static int[] seatBackupSuit=new int[4];
	/**
	 * signals[p][0] counts player p's signals and slots 1 to 3 hold the suits. recordSuitSignal stops
	 * at 3, so the index stays within the row of 4.
	 */
	public static int[][] signals=new int[4][4];
	
	public static void resetSuitTracking(){
		for(int i=0;i<4;i++){
			seatPassed[i]=false;
			seatPreferredSuit[i]=-1;
			seatBackupSuit[i]=-1;
			// Only the count is reset. Old suits past the count are ignored because every reader
			// loops up to signals[p][0].
			signals[i][0]=0;
		}
	}
	
	public static void applyBid(Hand h,BidHistory pot,int number){
		if (h.isHuman==true) return;
		int rowid=0;
		int bid;
		if (number==0){
			bid=evaluateBid(h,pot);
		}
		else if (number==1){
			bid=evaluatePartnerBid(h,pot);
		}
		else {
			bid=evaluateOpeningBid(h,pot);
		}
		// tens and above hold the points, the last digit holds the suit
		h.points = bid/10*10;
		// Example: a bid of 92 gives points 90 and bidSuit 2. A pass returns 0, so both fields
		// become 0.
		h.bidSuit=bid%10;
	}
	
	public static int selectCard(Hand h,GameState g,BidHistory pot){
		if (!h.isHuman){
			if (h.cardCount==1) h.selectedIndex=0;
			else{
				hand=h;
				// simulatePlay runs before decide and sets the static state that the strategies read,
				// so it must stay the first argument evaluated. Strategies may remove cards or set
				// lastDiscard on the copy without touching h.
				int chase=decide(simulatePlay(h,g),g,pot);
				if (chase>=52)
				System.out.println("nval == "+chase);
				h.selectCard(chase);
			}
		}
		int nval2=h.cards[h.selectedIndex].rank;
		if (nval2>=52){
			System.out.println("hand: "+h.cardCount+" ("+h.isHuman+")");
			System.out.println("marked: "+h.selectedIndex);
			System.out.println("n2val == "+nval2);
		}
		return h.cards[h.selectedIndex].rank;
	}
	
	//****************************************************************************************
	//DECIDE WHICH CARD TO PLAY
	
	private static int decide(Hand h,GameState pot,BidHistory elims) {
		boolean isAhead=(elims.bidderSeat==h.seat);
		boolean isAssis=false;
		// captest gets the static hand set in selectCard, the full hand, not the filtered copy h, so
		// trump counts include cards that cannot be played this trick.
		boolean elimsafe=!captest(hand,pot,elims);
		if (!isAhead)
		isAssis=(elims.bidderSeat==(h.seat+2)%4);
		potmax=elims.maxPoints;
		trumps=elims.highestSuit;
		bidder=elims.bidderSeat;
		trumpSafe=false;
		if (isAhead){
			int trumpsout=pot.suitCounts[trumps];
			int mytrumps=h.countSuit(trumps);
			// Each suit has eight cards, so the trumps held elsewhere are 8 minus pot.suitCounts minus
			// our own. Example: suitCounts 3 and ours 3 leave 2 outside, and 3>=2 sets trumpSafe.
			if (mytrumps>=8-trumpsout-mytrumps){
				trumpSafe=true;
			}
		}
		System.out.println("hand "+h.phase+"  "+h.isReady);
		
		if (h.cardCount==1) return h.cards[0].rank;
		
		int ret;
		//FIRST TO PLAY**************************************
		if (pot.cardCount==0){
			if (elimsafe){
				if (isAhead)
				ret=chooseLead(h,pot);
				else if (isAssis) 
				ret=trumplead(h,pot);
				else 
				ret=backlead(h,pot);
			}
			else {
				if (isAhead)
				ret=maxmax(h,pot);
				else if (isAssis)
				ret=maxass(h,pot);
				else
				ret=defendLead(h,pot);
			}
		}
		//FOURTH TO PLAY*************************************
		else if (pot.cardCount==3){
			if (elimsafe){
				if (isAhead)
					ret=maxlosemod(h,pot);
				else if (isAssis)
					ret=assistLast(h,pot);
				else 
					ret=maxlose(h,pot);
			}
			else {
				if (isAhead)
					ret=winchoosemaxmax(h,pot);
				else if (isAssis)
					ret=assistwinmaxass(h,pot);
				else
					ret=lmodactions(h,pot);
			}
		}
		
		//SECOND OR THIRD TO PLAY*****************************
		else if (elimsafe){
			if (isAhead)
			ret=minmax(h,pot);
			else if (isAssis)
			ret=minass(h,pot);
			else
			ret=minlose(h,pot);
		}
		else {
			if (isAhead)
				ret=wminactions(h,pot);
			else if (isAssis)
				ret=wassactions(h,pot);
			else 
				ret=deception(h,pot);
		}
		//****************************************************
		if (ret<0){
			System.out.println("ret == "+ret);
			System.out.println("hold == "+h.cardCount);
			System.out.println("potc == "+pot.cardCount);
			System.out.println("turn == "+h.seat);
			System.out.println("state ("+state+") ("+isAhead+")("+isAssis+")("+elimsafe+")");
		}
		else if (!h.containsRank(ret)){
			System.out.println("ret == "+ret);
			System.out.println(h);
			System.out.println("hold == "+h.cardCount);
			System.out.println("potc == "+pot.cardCount);
			System.out.println("turn == "+h.seat);
			System.out.println("state ("+state+") ("+isAhead+")("+isAssis+")("+elimsafe+")");
		}
		return ret;
	}
	
	// copy of the hand limited to the cards that may be played now
	public static Hand simulatePlay(Hand h,GameState pot){
		// state codes: 0 the trick is empty; 1 the led suit is held and kept; 2 the winning card
		// was removed from an untrumped trick, or only trumps are kept; 3 that removal emptied the
		// copy, so it is rebuilt from h; 4 the partner (seat+2)%4 is winning. If no branch matches,
		// state keeps its value from the previous call and the copy keeps the whole hand.
		Hand ret=new Hand(false,h.seat);
		ret.copyState(h);
		ret.copyCards(h);
		if (pot.cardCount==0)
			state=0;
		else if (h.hasSuit(pot.hand[0].suit())){
			ret.removeOtherSuits(pot.hand[0].suit());
			state=1;
			if (pot.leadIsTrump()){
				int win=pot.currentWinnerIndex();
				ret.removeMatching(pot.hand[win]);
				if (ret.cardCount==0){
					ret.copyCards(h);
					ret.removeOtherSuits(pot.hand[0].suit());
					state=3;
				}
			}
		}
		else if (pot.trumpPlayed()){
			int win=pot.currentWinnerIndex();
			ret.removeMatching(pot.hand[win]);
			state=2;
			if (ret.cardCount==0){
				ret.copyCards(h);
				state=3;
			}
		}
		else if (pot.isWinnerValue((h.seat+2)%4)){
			state=4;
		}
		else if (ret.hasSuit(pot.trumpSuit)) {
			ret.removeOtherSuits(pot.trumpSuit);
			state=2;
		}
		return ret;
	}
	
	private static int evaluateBid(Hand h,BidHistory pot){
		int[] suits=new int[4];
		int suit=0;
		int bestscore=0;
		int mom=h.maxMeldValue();
		int permission=pot.maxPoints/10;
		// A maximum of 0 means nobody has bid yet, and it is treated as level 7.
		if (permission==0) permission=7;
		suits[0]=h.scoreHand(0);
		suits[1]=h.scoreHand(1);
		suits[2]=h.scoreHand(2);
		suits[3]=h.scoreHand(3);
		for(int i=1;i<4;i++){
			if (suits[i]>suits[suit]) suit=i;
		}
		if (pot.hasBidOn(suit,h.teamIndex())) return 0;
		
		if (suits[suit]<450){
			if (mom>=50){
				int target=(permission+1)*10;
				// Example: suit score 420 adds 4, so a maxMeldValue of 80 reaches a target of 80.
				if (mom+suits[suit]/100>=target)
				return target+suit;
			}
			return 0;
		}
		int reqpoints;
		if ((h.hasCard(11,suit))&&(h.hasCard(9,suit))&&(h.countSuit(suit)>2))
			reqpoints=permission+2;
		else
			reqpoints=permission+1;
		// suit score -> point equivalent
		if (suits[suit]<600)
		bestscore=(suits[suit]*15)+500;
		else if (suits[suit]<700)
		bestscore=(suits[suit]*14)+500;
		else if (suits[suit]<800)
		bestscore=(suits[suit]*13)+500;
		else if (suits[suit]<900)
		bestscore=(suits[suit]*12)+500;
		else if (suits[suit]<1000)
		bestscore=(suits[suit]*11)+500;
		else
		bestscore=suits[suit];
		// Example: a suit score of 650 gives 650*14+500=9600, and equiv is 9.
		int equiv=bestscore/1000;
		if (equiv>=permission+1){
			// The test reduces to 7+mom/10>permission. Example: permission 9 and mom 50 give 12>9,
			// which raises reqpoints by 3.
			if ((mom>=50)&&(7+(mom/10)+reqpoints-permission>reqpoints))
			reqpoints=7+(mom/10)+reqpoints-permission;
		}
		else if (permission==7){
			if ((mom>=50)&&(suits[suit]>=700)&&(7+(mom/10)+reqpoints-permission>reqpoints))
			reqpoints=7+(mom/10)+reqpoints-permission;
		}
		else if ((mom<50)||(equiv+(mom/10)<permission+1))  
		return 0;
		return (reqpoints*10)+suit;		
	}
	
	private static int evaluatePartnerBid(Hand h,BidHistory pot){
		int suit=pot.findLastBidSuit(h.teamIndex());
		int fixassist=(pot.findSuitOpener(h.teamIndex())==h.seat)?1:0;
		boolean good=false;
		int mytest=h.maxMeldValue();
		int mycount=pot.computeScore(h.teamIndex());
		int permission=pot.maxPoints/10;
		//CHECK IF PARTNER HAS BID
		if (suit==-1) return evaluateBid(h,pot);
		if (fixassist!=0){
			return evaluateOpeningBid(h,pot);
		}
		int holds=h.countSuit(suit);
		if (holds==0){
			int before2=evaluateBid(h,pot);
			if (permission>=10) return 0;
			if (before2==0) return 0;
			// Removing 10 lowers the level by one and keeps the suit digit. Example: 112 becomes
			// 102.
			return before2-10;
		}
		if ((mycount>0)&&(mycount>=mytest)) return 0;
		if (mytest>=50){
			int before2=evaluateBid(h,pot);
			if ((before2>permission)&&(before2>=120)){
				return before2;
			}
			if ((mycount==0)&&(permission<=10))
			permission+=mytest/10;
		}
		permission++;
		if (h.hasCard(11,suit)) good=true;
		if ((holds>1)&&(h.hasCard(9,suit))) good=true;
		if (!good) return 0;
		// 60% of the time the bid is raised by countOtherSuits(1,suit), and isPassed is set so later rounds
		// return 0.
		if (randomBelow(100)<60)
		{
			h.isPassed=true;
			int poss=h.countOtherSuits(1,suit);
			if ((poss>1)&&(h.scoreHand(suit)<=250)&&(h.countSuit(suit)<=2)) poss=1;
			permission+=poss;
		}
		return (permission*10)+suit;
	}
	
	private static int evaluateOpeningBid(Hand h,BidHistory pot){
		int pots=pot.maxPoints/10;
		int suit=pot.highestSuit;
		int fixassist=(pot.findSuitOpener(h.teamIndex())==h.seat)?1:0;
		int suitnum=pot.findLastBidSuit(h.teamIndex());
		int assside=(pot.bidderSeat%2==h.teamIndex())?1:0;
		// Example: maxPoints 120 gives pots and counts 12.
		int counts=pots;
		if (h.isPassed)
		return 0;
		
		if (fixassist!=0){
			int lowscore=h.scoreHand(suitnum);
			if (h.isReady) lowscore+=150;
			// isPassed is set before any return, so a second opening evaluation always passes.
			h.isPassed=true;
			int holds=h.countOtherSuits(1,suitnum);
			if (holds==0) return 0;
			
			if (assside!=0){
				// Raises are tried from the largest down, so the highest one the score supports is
				// returned. Example: lowscore 600 gives (7800+50)/1000=7.
				for(int i=holds;i>0;i--){
					if (((lowscore*13)+50)/1000>=counts+i) return (counts+i)*10+suitnum;
				}
			}
			else{
				if (h.countSuit(suit)>3) return 0;
				for(int i=holds;i>0;i--){
					if (((lowscore*13)+50)/1000>=counts+i) return (counts+i)*10+suitnum;
				}
			}
		}
		else{
			int change=0;
			if (h.isPassed)
			return 0;
			h.isPassed=true;
			int holds=h.countSuit(suitnum);
			int bestbid=h.countOtherSuits(1,suitnum);
			if (bestbid==0) return 0;
			if (holds==0) return 0;
			
			if (assside!=0){
				int sub=50+(15*bestbid);
				if (holds==1){
					bestbid=1;
					sub-=60;
				}
				// With more than 12 levels, 70% of the time the raise is capped at one. A long
				// side suit holding rank 1 takes one off per suit.
				if ((counts>12)&&(randomBelow(100)<70)){
					bestbid=1;
				}
				for(int i=0;i<4;i++){
					if ((i!=suitnum)&&(h.hasCard(1,i))&&(h.countSuit(i)>3))
					bestbid--;
				}
				if ((bestbid>0)&&(randomBelow(100)<sub)) return (counts+bestbid)*10+suitnum;
			}
			else {
				if (h.countSuit(suit)>3) return 0;
				int sub=65+(15*bestbid);
				if (holds==1){
					bestbid=1;
					sub-=35;
				}
				if ((counts>13)&&(randomBelow(100)<70)){
					bestbid=1;
				}
				for(int i=0;i<4;i++){
					if ((i!=suitnum)&&(h.hasCard(1,i))&&(h.countSuit(i)>3))
					bestbid--;
				}
				if ((bestbid>0)&&(randomBelow(100)<sub)) return (counts+bestbid)*10+suitnum;
			}
		}
		return 0;
	}
	
	public static int randomBelow(int number){
		int ret=rand.nextInt();
		if (ret<0) ret=-(ret+1);
		// number must be positive, because a modulo by zero throws ArithmeticException. randomCard
		// on an empty hand fails the same way.
		ret=ret%number;
		return ret;
	}
	
	private static int randomCard(Hand h){
		int pick=randomBelow(h.cardCount);
		return h.cards[pick].rank;
	}
	
	public static void recordSuitSignal(int signal,int player){
		if (signals[player][0]>=3) 
		return;
		// A duplicate signal is ignored so it does not take one of the three slots.
		for(int i=0;i<signals[player][0];i++)
			if (signals[player][i+1]==signal) 
			return;
		signals[player][0]++;
		signals[player][signals[player][0]]=signal;
	}
	
	// true when every higher card of the suit has already been played
	private static boolean placeSafe(GameState pot,Card2 c,int[] power){
		// power is walked from its first entry, and every face listed before c's face counts as
		// higher. If c's face is not in power, the result is false.
		for(int i=0;i<8;i++){
			if (power[i]==c.faceIndex()) return true;
			if (pot.seenCards[c.suit()][power[i]]==false) return false;
		}
		return false;
	}
	
	private static int pickSignal(Hand h){
		Hand t1=new Hand(false,h.seat);
		Hand h2=new Hand(false,h.seat);
		t1.copyState(h);
		t1.copyCards(h);
		// Suits the partner has signalled are dropped first. Among the rest, s1 is the longest
		// suit holding rank 1 and s2 the longest suit without it.
		for(int i=0;i<signals[h.oppositeSeat()][0];i++){
			t1.removeSuit(signals[h.oppositeSeat()][i+1]);
		}
		if (t1.cardCount==1) 
			return t1.cards[0].rank;
		if (t1.cardCount==0) 
			return pickPush(h);
		int s1=-1;
		int c1=0;
		int s2=-1;
		int c2=0;
		h2.copyState(h);
		h2.copyCards(t1);
		for(int i=0;i<4;i++){
			if (h2.hasCard(1,i)){
				if (h2.countSuit(i)>c1){
					s1=i;
					c1=h2.countSuit(i);
				}
				h2.removeSuit(i);
			}
			else if (h2.countSuit(i)>c2){
				s2=i;
				c2=h2.countSuit(i);
			}
		}
		if (h2.cardCount==1) 
			return h2.cards[0].rank;
		if (h2.cardCount==0) 
			return pickPush(t1);
		if (s2!=-1) 
			return t1.findLowestPlain(s2);
		if (s1!=-1) 
			return Card2.toIndex(1,s1,false);
		return pickPush(h);     
	}
	
	// play into a suit the given player has signalled
	private static int followSignal(Hand h,int player){
		if (h.countSuit(trumps)==h.cardCount)
			return h.findLowestPlain(trumps);
		// followSignal removes trumps from and sets lastDiscard on the hand it is given, so it must get a
		// copy.
		h.removeSuit(trumps);
		if (h.cardCount==1)
			return h.cards[0].rank;
		for(int i=0;i<signals[player][0];i++){
			int signal=signals[player][i+1];
			if (h.countSuit(signal)>0){
				if (h.findLowestPlain(signal)==-1)
				System.out.println("hand.low(s);");
				return h.findLowestPlain(signal);
			}
		}
		int longest=-1;
		int best=-1;
		for(int i=0;i<4;i++){
			// A suit holding rank 1 with at least two cards is led from the top, and lastDiscard keeps
			// that suit for later leads.
			if ((h.hasCard(1,i))&&(h.countSuit(i)>=2)&&(h.countSuit(i)>longest)){
				longest=h.countSuit(i);
				best=i;
			}
		}
		if (best!=-1){
			h.lastDiscard=best;
			return Card2.toIndex(1,best,false);
		}
		int most=-1;
		int suit=-1;
		for(int i=0;i<4;i++){
			if (h.countSuit(i)>most){
				most=h.countSuit(i);
				suit=i;
			}
		}
		if (suit==-1){
			System.out.println("best i == 0 and count is "+h.cardCount);
			suit=0;
		}
		else h.lastDiscard=suit;
		return h.findLowestPlain(suit);
	}
	
	private static boolean captest(Hand h,GameState pot,BidHistory elims){
		int holds=h.countSuit(elims.highestSuit);
		// Both opponents seatPassed, or all eight trumps accounted for, makes the play not elimsafe.
		// The bidder who is ready counts one trump more.
		if ((seatPassed[h.teamIndex()+1])&&(seatPassed[(h.teamIndex()+3)%4])) 
			return true;
		int potchange = holds+pot.suitCounts[elims.highestSuit];
		if ((elims.bidderSeat==h.seat)&&(h.isReady)) 
			potchange++;
		if (potchange>=8) 
			return true;
		return false;
	}
	
	private static int pickPush(Hand m){
		// Order: all trumps gives the lowest trump, then the preferred suit, the last discard, the
		// backup suit, then bestsuit, led with rank 1 if held.
		if (m.countSuit(trumps)==m.cardCount) 
			return m.findLowestTrump(trumps);
		m.removeSuit(trumps);
		if ((seatPreferredSuit[m.seat]!=-1)&&(m.countSuit(seatPreferredSuit[m.seat])>0))
			return m.findLowestPlain(seatPreferredSuit[m.seat]);
		//CHECK IF LAST DISCARD STILL WORKS
		if ((m.lastDiscard!=-1)&&(m.countSuit(m.lastDiscard)>0))
			return m.findLowestPlain(m.lastDiscard);
		if (m.countSuit(seatBackupSuit[m.seat])==m.cardCount)
			return m.findLowestPlain(seatBackupSuit[m.seat]);
		m.removeSuit(seatBackupSuit[m.seat]);
		m.lastDiscard=m.bestSuit();
		if (m.hasCard(1,m.lastDiscard))
			return Card2.toIndex(1,m.lastDiscard,false);
		return m.findLowestPlain(m.lastDiscard);
	}
	
	private static int safedis(Hand h,GameState pot){
		int needed=pot.pointsNeeded(h.teamIndex(),potmax);
		// A single card whose points cover pot.pointsNeeded is played at once.
		if (needed>0)
		for(int i=0;i<h.cardCount;i++){
			if (h.cards[i].points(trumps)>=needed){
				System.out.println("discard made them loose!");	
				return h.cards[i].rank;
			}
		}
		return secdis(h,pot);
	}
	
	private static int secdis(Hand h,GameState pot){
		for(int i=0;i<4;i++){
			// A lone rank 10 in a side suit goes while seenCards at nextSuitCode(1) is still false for
			// that suit.
			if ((h.hasCard(10,i))&&(h.countSuit(i)==1)&&(i!=trumps)&&(!pot.seenCards[i][Card2.nextSuitCode(1)])) {
				return Card2.toIndex(10,i,false);
			}
		}
		for(int i=0;i<4;i++){
			if ((h.hasCard(10,i))&&(h.hasCard(13,i))&&(h.countSuit(i)>2)&&(i!=trumps)){
				return Card2.toIndex(10,i,false);
			}
		}
		for(int i=0;i<4;i++){
			if ((h.hasCard(1,i))&&(h.hasCard(13,i))&&(i!=trumps)&&(pot.seenCards[i][Card2.nextSuitCode(10)])){
				return Card2.toIndex(1,i,false);
			}
		}
		for(int i=0;i<4;i++){
			if ((h.hasCard(1,i))&&(h.hasCard(10,i))&&(i!=trumps)){
				return Card2.toIndex(1,i,false);
			}
		}
		return pickLowsafe(h,pot);
	}
	
	private static int tendis(Hand h,GameState pot){
		for(int i=0;i<4;i++){
			if ((h.hasCard(10,i))&&(h.countSuit(i)==1)&&(i!=trumps)&&(!pot.seenCards[i][Card2.nextSuitCode(1)])) {
				System.out.println("discard ten!");
				return Card2.toIndex(10,i,false);
			}
		}
		return pickLowsafe(h,pot);
	}
	
	private static int pickLowsafe(Hand h,GameState pot){
		//*************TRUMP ONLY CHECK	
		int suit=-1;
		int holds=1000;
		if (h.countSuit(trumps)==h.cardCount)
			return h.findLowestTrump(trumps);
		h.removeSuit(trumps);
		// Pass one takes the shortest side suit without ranks 1, 10 and 13. Pass two takes the
		// longest without 1 and 10. Pass three takes the longest without 1, needing two cards
		// unless seenCards[i][1] is set.
		for(int i=0;i<4;i++){
			if ((h.countSuit(i)>0)&&(!h.hasCard(1,i))&&(!h.hasCard(10,i))&&(!h.hasCard(13,i))&&(h.countSuit(i)<holds)){
				suit=i;
				holds=h.countSuit(i);
			}
		}
		if (suit!=-1)
			return h.findLowestPlain(suit);
		suit=-1;
		holds=-1;
		for(int i=0;i<4;i++){
			if ((h.countSuit(i)>0)&&(!h.hasCard(1,i))&&(!h.hasCard(10,i))&&(h.countSuit(i)>holds)){
				suit=i;
				holds=h.countSuit(i);
			}
		}
		if (suit!=-1) 
			return h.findLowestPlain(suit);
		suit=-1;
		holds=-1;
		int check=2;
		for(int i=0;i<4;i++){
			if (pot.seenCards[i][1]) check=1;
			else check=2;
			if ((h.countSuit(i)>=check)&&(!h.hasCard(1,i))&&(h.countSuit(i)>holds)){
				suit=i;
				holds=h.countSuit(i);
			}
		}
		if (suit!=-1)
			return h.findLowestPlain(suit);
		return h.findLowestPlain(h.mostCommonSuit());
	}
	
	// true when the partner is winning the trick and cannot be beaten
	private static boolean partnerWinsSurely(Hand h,GameState pot){
		int winsuit=pot.currentWinnerIndex();
		if (winsuit==-1) 
			return false;
		if (pot.handSeats[winsuit]!=h.oppositeSeat()) 
			return false;
		// While an opponent who is not seatPassed has yet to play, the partner's card is not counted
		// as sure, unless pot.leadIsTrump().
		if ((!pot.leadIsTrump())&&(!pot.hasPlayedValue((h.seat+1)%4))&&(seatPassed[(h.seat+1)%4]==false)) 
			return false;
		if ((!pot.leadIsTrump())&&(!pot.hasPlayedValue((h.seat+3)%4))&&(seatPassed[(h.seat+3)%4]==false)) 
			return false;
		int[] power=(pot.hand[0].suit()!=trumps)?fallbackOrder:priorityOrder;
		return placeSafe(pot,pot.hand[winsuit],power);
	}
	
	private static int maxwin(Hand h,GameState pot){
		if (h.countSuit(trumps)==h.cardCount) 
			return h.findLowestPlain(trumps);
		h.removeSuit(trumps);
		Hand t2=new Hand(false,h.seat);
		t2.copyState(h);
		t2.copyCards(h);
		// Every suit in which some card is currently highest is removed. If nothing is left, the
		// choice falls to safeaction.
		for(int i=0;i<t2.cardCount;i++){
			if (placeSafe(pot,t2.cards[i],fallbackOrder)){
				t2.removeSuit(t2.suitAt(i));
				i=-1;
			}
		}
		if (t2.cardCount==0){
			return safeaction(h,pot);
		}
		int suit=-1;
		int biggest=0;
		for(int i=0;i<4;i++){
			if (t2.countSuit(i)>biggest){
				biggest=t2.countSuit(i);
				suit=i;
			}
		}
		// With at most one card per remaining suit, a random one is played.
		if (biggest>1)
			return t2.findLowestPlain(suit);
		return randomCard(t2);
	}	
	
	private static int safeaction(Hand h,GameState pot){
		if (h.countSuit(trumps)==h.cardCount) 
			return h.findLowestPlain(trumps);
		h.removeSuit(trumps);
		int location=-1;
		int number=0;
		for(int i=0;i<h.cardCount;i++){
			// First choice is rank 1 from the longest side suit with more than one card. Next a
			// lone card that is highest in its suit, then any card highest in its suit, then a
			// random card.
			if ((h.rankAt(i)==1)&&(h.countSuit(h.suitAt(i))>number)){
				number=h.countSuit(h.suitAt(i));
				location=i;
			}
		}
		if ((location!=-1)&&(number>1)){
			if (h.cards[location].rank==-1)
			System.out.println("hand.cards[as];");
			return h.cards[location].rank;
		}
		for(int i=0;i<h.cardCount;i++){
			if ((placeSafe(pot,h.cards[i],fallbackOrder))&&(h.countSuit(h.suitAt(i))==1)&&(h.rankAt(i)!=1)){
				if (h.cards[i].rank==-1)
				System.out.println("hand.cards[i]");
				return h.cards[i].rank;
			}
		}
		for(int i=0;i<h.cardCount;i++){
			if (placeSafe(pot,h.cards[i],fallbackOrder)){
				if (h.cards[i].rank==-1)
				System.out.println("hand.cards[i] DOS");
				return h.cards[i].rank;
			}
		}
		return randomCard(h);
	}
	
	//*****************************************************************************
	//FIRST TO PLAY ACTIONS
	
	private static int chooseLead(Hand h,GameState pot){
		// When ready, the lowest trump is led before any other check.
		if (h.hasCard(11,trumps)){
			if (h.isReady)
				return h.findLowestTrump(trumps);
			return Card2.toIndex(11,trumps,false);
		}
		if (h.hasCard(9,trumps)){
			if (h.isReady)
				return h.findLowestTrump(trumps);
			if (pot.seenCards[trumps][Card2.nextSuitCode(11)])
				return Card2.toIndex(9,trumps,false);
			if (h.countSuit(trumps)>1)
				return h.findLowestTrump(trumps);
			return pickPush(h);
		}
		int top=h.findHighestTrump(trumps);
		if (top<0)
			return pickPush(h);
		boolean safe=true;
		// top counts as safe only when every trump ordered before it in priorityOrder is set in
		// seenCards.
		for(int i=0;(i<8)&&(priorityOrder[i]!=Card2.nextSuit(top));i++){
			if (!pot.seenCards[trumps][priorityOrder[i]])
			safe=false;
		}
		if (safe)
			return top;
		int holds=h.countSuit(trumps);
		if (holds>=2)
			return h.findLowestTrump(trumps);
		if (holds==0)
			return pickPush(h);
		// Example: one trump held and pot.suitCounts 4 leave 3 outside, which is more than 1, so the
		// trump is kept.
		int outside=8-h.countSuit(trumps)-pot.suitCounts[trumps];
		if (outside>h.countSuit(trumps))
			return pickPush(h);
		return h.findLowestTrump(trumps);
	}
	
	private static int trumplead(Hand h,GameState pot){
		if (h.countSuit(trumps)>0){
			if (h.isReady)
				return h.findHighestOffset(trumps);
			int safecheck=0;
			for(int i=0;i<8;i++){
				if (pot.seenCards[trumps][i])
				safecheck++;
			}
			// With fewer than 5 trump faces set in seenCards, a trump that is already highest is led.
			if (safecheck<5){
				for(int i=0;i<h.cardCount;i++){
					if ((h.suitAt(i)==trumps)&&(placeSafe(pot,h.cards[i],priorityOrder)))
					return h.cards[i].rank;
				}
			}
		}
		if (h.countSuit(trumps)==h.cardCount)
			return h.findLowestTrump(trumps);
		h.removeSuit(trumps);
		if ((seatPreferredSuit[h.seat]!=-1)&&(h.countSuit(seatPreferredSuit[h.seat])>0))
			return h.findLowestPlain(seatPreferredSuit[h.seat]);
		if ((h.lastDiscard!=-1)&&(h.countSuit(h.lastDiscard)>0))
			return h.findLowestPlain(h.lastDiscard);
		if (seatPassed[h.oppositeSeat()]){
			int left=(h.seat+1)%4;
			if (!seatPassed[left]){
				for(int i=0;i<signals[left][0];i++){
					int signal=signals[left][i+1];
					if (h.countSuit(signal)>0)
					return h.findLowestPlain(signal);
				}
			}
			int right=(h.seat+3)%4;
			if (!seatPassed[right]){
				for(int i=0;i<signals[right][0];i++){
					int signal=signals[right][i+1];
					if (h.countSuit(signal)>0)
					return h.findLowestPlain(signal);
				}
			}
			return pickPush(h);
		}
		return pickSignal(h);
	}
	
	private static int backlead(Hand h,GameState pot){
		// -8181 marks that no card was chosen yet
		int ret=-8181;
		if ((seatPreferredSuit[h.seat]!=-1)&&(h.countSuit(seatPreferredSuit[h.seat])>0))
			ret=h.findLowestPlain(seatPreferredSuit[h.seat]);
		if (ret!=-8181){
			if (ret==-1)
			System.out.println("epksenmoun == -1");
			return ret;
		}
		if ((h.lastDiscard!=-1)&&(h.countSuit(h.lastDiscard)>0))
			ret=h.findLowestPlain(h.lastDiscard);
		if (ret!=-8181){
			if (ret==-1)
			System.out.println("panicked == -1");
			return ret;
		}
		// followSignal always returns a card, so the branch for the bidder's partner runs only
		// when the bidder is seatPassed.
		if (!seatPassed[bidder])
			ret=followSignal(h,bidder);
		if (ret!=-8181){
			if (ret==-1)
			System.out.println("not trump 1 == -1");
			return ret;
		}
		if (!seatPassed[(bidder+2)%4])
			ret=followSignal(h,(bidder+2)%4);
		if (ret!=-8181){
			if (ret==-1)
			System.out.println("not trump 2 == -1");
			return ret;
		}
		return defendLead(h,pot);
	}
	
	private static int maxmax(Hand h,GameState pot){
		if ((seatPreferredSuit[h.seat]!=-1)&&(h.countSuit(seatPreferredSuit[h.seat])>0))
			return h.findLowestPlain(seatPreferredSuit[h.seat]);
		if ((h.lastDiscard!=-1)&&(h.countSuit(h.lastDiscard)>0))
			return h.findLowestPlain(h.lastDiscard);
		if (h.phase>0){
			Hand t2=new Hand(false,h.seat);
			t2.copyState(h);
			t2.copyCards(h);
			t2.removeSuit(trumps);
			// Suits are dropped when seenCards marks their rank-1 card or index 8, when fewer than
			// two cards remain, or when rank 1 is held. A suit holding rank 10 is preferred.
			for(int i=0;i<4;i++){
				if (pot.seenCards[i][Card2.nextSuitCode(1)])
					t2.removeSuit(i);
				else if (pot.seenCards[i][8])
					t2.removeSuit(i);
				else if (t2.countSuit(i)<2)
					t2.removeSuit(i);
				else if (t2.hasCard(1,i))
					t2.removeSuit(i);
			}
			if (t2.cardCount>0){
				for(int i=0;i<t2.cardCount;i++){
					if (t2.rankAt(i)==10)
					return t2.findLowestPlain(t2.suitAt(i));
				}
				return t2.findLowestPlain(t2.suitAt(randomBelow(t2.cardCount)));
			}
		}
		if (h.countSuit(trumps)==0)
			return safeaction(h,pot);
		return maxwin(h,pot);
	}
	
	private static int maxass(Hand h,GameState pot){
		if ((seatPreferredSuit[h.seat]!=-1)&&(h.countSuit(seatPreferredSuit[h.seat])>0))
			return h.findLowestPlain(seatPreferredSuit[h.seat]);
		if ((h.lastDiscard!=-1)&&(h.countSuit(h.lastDiscard)>0))
			return h.findLowestPlain(h.lastDiscard);
		if (seatPassed[h.oppositeSeat()])
			return safeaction(h,pot);
		return pickSignal(h);
	}
	
	private static int defendLead(Hand h,GameState pot){
		if (h.countSuit(trumps)==0)
			return safeaction(h,pot);
		return maxwin(h,pot);
	}
	
	//*****************************************************************************
	//SECOND AND THIRD TO PLAY ACTIONS
	
	private static int minmax(Hand h,GameState pot){
		// Same pattern in all second and third seat actions: with the partner winning (state 4)
		// and sure to win, points are discarded, here through tendis, in minass and wassactions
		// through secdis, and in minlose and deception through safedis. With a pot of 10 or more
		// and trumps to spare, the lowest trump is played.
		if ((pot.hand[0].suit()!=trumps)&&(h.countSuit(pot.hand[0].suit())==0)){
			if (state==4){
				if (partnerWinsSurely(h,pot))
					return tendis(h,pot);
				if ((pot.trickPoints()>=10)&&((h.countSuit(trumps)>1)||(h.countSuit(trumps)>h.cardCount/3))){
					if (h.countSuit(trumps)>0)
						return h.findLowestTrump(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.countSuit(trumps)>0)
				return h.findLowestTrump(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.hand[0].suit()==trumps)&&(h.countSuit(pot.hand[0].suit())==0))
			return pickLowsafe(h,pot);
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0)){
			for(int i=0;i<h.cardCount;i++){
				if (placeSafe(pot,h.cards[i],priorityOrder))
				return h.cards[i].rank;
			}
			return h.findLowestTrump(trumps);
		}
		for(int i=0;i<h.cardCount;i++){
			if (placeSafe(pot,h.cards[i],fallbackOrder))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int minass(Hand h,GameState pot){
		if ((!pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (state==4){
				if (partnerWinsSurely(h,pot))
					return secdis(h,pot);
				if ((pot.trickPoints()>=10)&&((h.countSuit(trumps)>1)||(h.countSuit(trumps)>h.cardCount/3))){
					if (h.countSuit(trumps)>0)
						return h.findLowestTrump(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.countSuit(trumps)>0)
				return h.findLowestTrump(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (partnerWinsSurely(h,pot))
				return secdis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0)){
			for(int i=0;i<h.cardCount;i++){
				if (placeSafe(pot,h.cards[i],priorityOrder))
				return h.cards[i].rank;
			}
			return h.findLowestTrump(trumps);
		}
		for(int i=0;i<h.cardCount;i++){
			if (placeSafe(pot,h.cards[i],fallbackOrder))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int minlose(Hand h,GameState pot){
		if ((!pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (state==4){
				if (partnerWinsSurely(h,pot))
					return safedis(h,pot);
				if ((pot.trickPoints()>=10)&&((h.countSuit(trumps)>1)||(h.countSuit(trumps)>h.cardCount/3))){
					if (h.countSuit(trumps)>0)
						return h.findLowestTrump(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.countSuit(trumps)>0)
				return h.findLowestTrump(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (partnerWinsSurely(h,pot))
				return safedis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0)){
			for(int i=0;i<h.cardCount;i++){
				if (placeSafe(pot,h.cards[i],priorityOrder))
				return h.cards[i].rank;
			}
			return h.findLowestTrump(trumps);
		}
		for(int i=0;i<h.cardCount;i++){
			if (placeSafe(pot,h.cards[i],fallbackOrder))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int wminactions(Hand h,GameState pot){
		if ((pot.hand[0].suit()!=trumps)&&(h.countSuit(pot.hand[0].suit())==0)){
			if (state==4){
				if (partnerWinsSurely(h,pot))
					return tendis(h,pot);
				if ((pot.trickPoints()>=10)&&((h.countSuit(trumps)>1)||(h.countSuit(trumps)>h.cardCount/3))){
					if (h.countSuit(trumps)>0)
						return h.findLowestTrump(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.countSuit(trumps)>0)
				return h.findLowestTrump(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.hand[0].suit()==trumps)&&(h.countSuit(pot.hand[0].suit())==0))
			return pickLowsafe(h,pot);
		for(int i=0;i<h.cardCount;i++){
			if (placeSafe(pot,h.cards[i],(pot.hand[0].suit()!=trumps)?fallbackOrder:priorityOrder))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int wassactions(Hand h,GameState pot){
		if ((!pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (state==4){
				if (partnerWinsSurely(h,pot))
					return secdis(h,pot);
				if ((pot.trickPoints()>=10)&&((h.countSuit(trumps)>1)||(h.countSuit(trumps)>h.cardCount/3))){
					if (h.countSuit(trumps)>0)
						return h.findLowestTrump(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.countSuit(trumps)>0)
				return h.findLowestTrump(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (partnerWinsSurely(h,pot))
				return secdis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0)){
			for(int i=0;i<h.cardCount;i++){
				if (placeSafe(pot,h.cards[i],priorityOrder))
				return h.cards[i].rank;
			}
			return h.findLowestTrump(trumps);
		}
		for(int i=0;i<h.cardCount;i++){
			if (placeSafe(pot,h.cards[i],fallbackOrder))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int deception(Hand h,GameState pot){
		if ((!pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (state==4){
				if (partnerWinsSurely(h,pot))
					return safedis(h,pot);
				if ((pot.trickPoints()>=10)&&((h.countSuit(trumps)>1)||(h.countSuit(trumps)>h.cardCount/3))){
					if (h.countSuit(trumps)>0)
						return h.findLowestTrump(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.countSuit(trumps)>0)
				return h.findLowestTrump(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (partnerWinsSurely(h,pot))
				return safedis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0)){
			for(int i=0;i<h.cardCount;i++){
				if (placeSafe(pot,h.cards[i],priorityOrder))
				return h.cards[i].rank;
			}
			return h.findLowestTrump(trumps);
		}
		for(int i=0;i<h.cardCount;i++){
			if (placeSafe(pot,h.cards[i],fallbackOrder))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	//*****************************************************************************
	//FOURTH TO PLAY ACTIONS
	
	private static int maxlosemod(Hand h,GameState pot){
		// Playing last: when pot.winnerSuit(pot.cardCount) matches our team, points are discarded.
		// Otherwise the lowest safe card is played.
		if ((!pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (state==4){
				if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
					return tendis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
				return tendis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0))
			return h.findLowestTrump(trumps);
		// With trumpSafe, a winning card that is not rank 1 is tried first, so rank-1 cards are
		// kept for later.
		if (trumpSafe){
			for(int i=0;i<h.cardCount;i++){
				if ((h.cards[i].rankValue()!=1)&&(pot.canPlay(h.cards[i])))
				return h.cards[i].rank;
			}
		}
		for(int i=0;i<h.cardCount;i++){
			if (pot.canPlay(h.cards[i]))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int assistLast(Hand h,GameState pot){
		if ((!pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (state==4){
				if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
					return secdis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
				return secdis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0))
			return h.findLowestTrump(trumps);
		for(int i=0;i<h.cardCount;i++){
			if (pot.canPlay(h.cards[i]))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int maxlose(Hand h,GameState pot){
		if ((!pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (state==4){
				if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
					return safedis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
				return safedis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0)){
			for(int i=0;i<h.cardCount;i++){
				if (pot.canPlay(h.cards[i]))
				return h.cards[i].rank;
			}
			int ret=h.findLowestTrump(trumps);
			if (ret<0){
				System.out.println("RETTTT == "+ret);
				System.out.println("trumps "+trumps);
				System.out.println("pot trumps "+pot.trumpSuit);
			}
			return ret;
		}
		for(int i=0;i<h.cardCount;i++){
			if (pot.canPlay(h.cards[i]))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int winchoosemaxmax(Hand h,GameState pot){
		if ((!pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (state==4){
				if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
					return tendis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
				return tendis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0))
			return h.findLowestTrump(trumps);
		for(int i=0;i<h.cardCount;i++){
			if ((h.cards[i].rankValue()!=1)&&(pot.canPlay(h.cards[i])))
			return h.cards[i].rank;
		}
		for(int i=0;i<h.cardCount;i++){
			if (pot.canPlay(h.cards[i]))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int assistwinmaxass(Hand h,GameState pot){
		if ((!pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (state==4){
				if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
					return secdis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())==0)){
			if (pot.winnerSuit(pot.cardCount)==h.teamIndex())
				return secdis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.leadIsTrump())&&(h.countSuit(pot.leadSuit())>0))
			return h.findLowestTrump(trumps);
		for(int i=0;i<h.cardCount;i++){
			if (pot.canPlay(h.cards[i]))
			return h.findHighestPlain(h.suitAt(i));
		}
		return h.findLowestPlain(h.suitAt(randomBelow(h.cardCount)));
	}
	
	private static int lmodactions(Hand h,GameState pot){
		return maxlose(h,pot);
	}
	
}//end class
