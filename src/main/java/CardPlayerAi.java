import java.util.Random;

public final class CardPlayerAi
{
	/**
	 * Both orders list the faces 0 to 7 once each, for placeSafe. priorityOrder is used when
	 * trumps were led and fallbackOrder otherwise, as in shittyConf and wminactions.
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
	public static boolean[] skipped=new boolean[4];
	public static int[] suitpreference=new int[4];
	public static int[] suitbackup=new int[4];
	/**
	 * signals[p][0] counts player p's signals and slots 1 to 3 hold the suits. receiveSignal stops
	 * at 3, so the index stays within the row of 4.
	 */
	public static int[][] signals=new int[4][4];
	
	public static void restartElim(){
		for(int i=0;i<4;i++){
			skipped[i]=false;
			suitpreference[i]=-1;
			suitbackup[i]=-1;
			// Only the count is reset. Old suits past the count are ignored because every reader
			// loops up to signals[p][0].
			signals[i][0]=0;
		}
	}
	
	public static void evaluate(Hand h,BidHistory pot,int number){
		if (h.dead==true) return;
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
		// Example: a bid of 92 gives points 90 and bonus 2. A pass returns 0, so both fields
		// become 0.
		h.bonus=bid%10;
	}
	
	public static int get(Hand h,GameState g,BidHistory pot){
		if (!h.dead){
			if (h.handsize==1) h.marked=0;
			else{
				hand=h;
				// duplicate runs before decide and sets the static state that the strategies read,
				// so it must stay the first argument evaluated. Strategies may remove cards or set
				// mark on the copy without touching h.
				int chase=decide(duplicate(h,g),g,pot);
				if (chase>=52)
				System.out.println("nval == "+chase);
				h.mark(chase);
			}
		}
		int nval2=h.hand[h.marked].number;
		if (nval2>=52){
			System.out.println("hand: "+h.handsize+" ("+h.dead+")");
			System.out.println("marked: "+h.marked);
			System.out.println("n2val == "+nval2);
		}
		return h.hand[h.marked].number;
	}//end get
	
	//****************************************************************************************
	//DECIDE WHICH CARD TO PLAY
	
	private static int decide(Hand h,GameState pot,BidHistory elims) {
		boolean isAhead=(elims.maxnum==h.id);
		boolean isAssis=false;
		// captest gets the static hand set in get, the full hand, not the filtered copy h, so
		// trump counts include cards that cannot be played this trick.
		boolean elimsafe=!captest(hand,pot,elims);
		if (!isAhead)
		isAssis=(elims.maxnum==(h.id+2)%4);
		potmax=elims.maxnum_points;
		trumps=elims.suit;
		bidder=elims.maxnum;
		trumpSafe=false;
		if (isAhead){
			int trumpsout=pot.holds[trumps];
			int mytrumps=h.count(trumps);
			// Each suit has eight cards, so the trumps held elsewhere are 8 minus pot.holds minus
			// our own. Example: holds 3 and ours 3 leave 2 outside, and 3>=2 sets trumpSafe.
			if (mytrumps>=8-trumpsout-mytrumps){
				trumpSafe=true;
			}
		}
		System.out.println("hand "+h.phase+"  "+h.ready);
		
		if (h.handsize==1) return h.hand[0].number;
		
		int ret;
		//FIRST TO PLAY**************************************
		if (pot.potc==0){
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
		else if (pot.potc==3){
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
			System.out.println("hold == "+h.handsize);
			System.out.println("potc == "+pot.potc);
			System.out.println("turn == "+h.id);
			System.out.println("state ("+state+") ("+isAhead+")("+isAssis+")("+elimsafe+")");
		}
		else if (!h.hasnum(ret)){
			System.out.println("ret == "+ret);
			System.out.println(h);
			System.out.println("hold == "+h.handsize);
			System.out.println("potc == "+pot.potc);
			System.out.println("turn == "+h.id);
			System.out.println("state ("+state+") ("+isAhead+")("+isAssis+")("+elimsafe+")");
		}
		return ret;
	}
	
	// copy of the hand limited to the cards that may be played now
	public static Hand duplicate(Hand h,GameState pot){
		// state codes: 0 the trick is empty; 1 the led suit is held and kept; 2 the winning card
		// was removed from an untrumped trick, or only trumps are kept; 3 that removal emptied the
		// copy, so it is rebuilt from h; 4 the partner (id+2)%4 is winning. If no branch matches,
		// state keeps its value from the previous call and the copy keeps the whole hand.
		Hand ret=new Hand(false,h.id);
		ret.copyarrays(h);
		ret.copyintegs(h);
		if (pot.potc==0)
			state=0;
		else if (h.hassuit(pot.pot[0].suit())){
			ret.keepsuit(pot.pot[0].suit());
			state=1;
			if (pot.lead()){
				int win=pot.partway();
				ret.remove(pot.pot[win]);
				if (ret.handsize==0){
					ret.copyintegs(h);
					ret.keepsuit(pot.pot[0].suit());
					state=3;
				}
			}
		}
		else if (pot.untrumped()){
			int win=pot.partway();
			ret.remove(pot.pot[win]);
			state=2;
			if (ret.handsize==0){
				ret.copyintegs(h);
				state=3;
			}
		}
		else if (pot.wincur((h.id+2)%4)){
			state=4;
		}
		else if (ret.hassuit(pot.trumpsuit)) {
			ret.keepsuit(pot.trumpsuit);
			state=2;
		}
		return ret;
	}
	
	private static int evaluateBid(Hand h,BidHistory pot){
		int[] suits=new int[4];
		int suit=0;
		int bestscore=0;
		int mom=h.maxhandscore();
		int permission=pot.maxnum_points/10;
		// A maximum of 0 means nobody has bid yet, and it is treated as level 7.
		if (permission==0) permission=7;
		suits[0]=h.sscore(0);
		suits[1]=h.sscore(1);
		suits[2]=h.sscore(2);
		suits[3]=h.sscore(3);
		for(int i=1;i<4;i++){
			if (suits[i]>suits[suit]) suit=i;
		}
		if (pot.doublecheck(suit,h.team())) return 0;
		
		if (suits[suit]<450){
			if (mom>=50){
				int target=(permission+1)*10;
				// Example: suit score 420 adds 4, so a maxhandscore of 80 reaches a target of 80.
				if (mom+suits[suit]/100>=target)
				return target*10+suit;
			}
			return 0;
		}
		int reqpoints;
		if ((h.hasnum(11,suit))&&(h.hasnum(9,suit))&&(h.count(suit)>2))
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
		int suit=pot.findrow(h.team());
		int fixassist=(pot.findmax(h.team())==h.id)?1:0;
		boolean good=false;
		int mytest=h.maxhandscore();
		int mycount=pot.setscore(h.team());
		int permission=pot.maxnum_points/10;
		//CHECK IF PARTNER HAS BID
		if (suit==-1) return evaluateBid(h,pot);
		if (fixassist!=0){
			return evaluateOpeningBid(h,pot);
		}
		int holds=h.count(suit);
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
		if (h.hasnum(11,suit)) good=true;
		if ((holds>1)&&(h.hasnum(9,suit))) good=true;
		if (!good) return 0;
		// 60% of the time the bid is raised by counts(1,suit), and hasBid is set so later rounds
		// return 0.
		if (randomize(100)<60)
		{
			h.hasBid=true;
			int poss=h.counts(1,suit);
			if ((poss>1)&&(h.sscore(suit)<=250)&&(h.count(suit)<=2)) poss=1;
			permission+=poss;
		}
		return (permission*10)+suit;
	}
	
	private static int evaluateOpeningBid(Hand h,BidHistory pot){
		int pots=pot.maxnum_points/10;
		int suit=pot.suit;
		int fixassist=(pot.findmax(h.team())==h.id)?1:0;
		int suitnum=pot.findrow(h.team());
		int assside=(pot.maxnum%2==h.team())?1:0;
		// Example: maxnum_points 120 gives pots 12 and counts 1.
		int counts=pots/10;
		if (h.hasBid)
		return 0;
		
		if (fixassist!=0){
			int lowscore=h.sscore(suitnum);
			if (h.ready) lowscore+=150;
			// hasBid is set before any return, so a second opening evaluation always passes.
			h.hasBid=true;
			int holds=h.counts(1,suitnum);
			if (holds==0) return 0;
			
			if (assside!=0){
				// Raises are tried from the largest down, so the highest one the score supports is
				// returned. Example: lowscore 600 gives (7800+50)/1000=7.
				for(int i=holds;i>0;i--){
					if (((lowscore*13)+50)/1000>=counts+i) return (counts+i)*10+suitnum;
				}
			}
			else{
				if (h.count(suit)>3) return 0;
				for(int i=holds;i>0;i--){
					if (((lowscore*13)+50)/1000>=counts+i) return (counts+i)*10+suitnum;
				}
			}
		}
		else{
			int change=0;
			if (h.hasBid)
			return 0;
			h.hasBid=true;
			int holds=h.count(suitnum);
			int bestbid=h.counts(1,suitnum);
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
				if ((counts>12)&&(randomize(100)<70)){
					bestbid=1;
				}
				for(int i=0;i<4;i++){
					if ((i!=suitnum)&&(h.hasnum(1,i))&&(h.count(i)>3))
					bestbid--;
				}
				if ((bestbid>0)&&(randomize(100)<sub)) return (counts+bestbid)*10+suitnum;
			}
			else {
				if (h.count(suit)>3) return 0;
				int sub=65+(15*bestbid);
				if (holds==1){
					bestbid=1;
					sub-=35;
				}
				if ((counts>13)&&(randomize(100)<70)){
					bestbid=1;
				}
				for(int i=0;i<4;i++){
					if ((i!=suitnum)&&(h.hasnum(1,i))&&(h.count(i)>3))
					bestbid--;
				}
				if ((bestbid>0)&&(randomize(100)<sub)) return (counts+bestbid)*10+suitnum;
			}
		}
		return 0;
	}
	
	public static int randomize(int number){
		int ret=rand.nextInt();
		if (ret<0) ret*=-1;
		// number must be positive, because a modulo by zero throws ArithmeticException. randomCard
		// on an empty hand fails the same way.
		ret=ret%number;
		return ret;
	}
	
	private static int randomCard(Hand h){
		int pick=randomize(h.handsize);
		return h.hand[pick].number;
	}
	
	public static void receiveSignal(int signal,int player){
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
			if (power[i]==c.facenum()) return true;
			if (pot.bframe[c.suit()][power[i]]==false) return false;
		}
		return false;
	}
	
	private static int pickSignal(Hand h){
		Hand t1=new Hand(false,h.id);
		Hand h2=new Hand(false,h.id);
		t1.copyarrays(h);
		t1.copyintegs(h);
		// Suits the partner has signalled are dropped first. Among the rest, s1 is the longest
		// suit holding rank 1 and s2 the longest suit without it.
		for(int i=0;i<signals[h.partner()][0];i++){
			t1.removesuit(signals[h.partner()][i+1]);
		}
		if (t1.handsize==1) 
			return t1.hand[0].number;
		if (t1.handsize==0) 
			return pickPush(h);
		int s1=-1;
		int c1=0;
		int s2=-1;
		int c2=0;
		h2.copyarrays(h);
		h2.copyintegs(t1);
		for(int i=0;i<4;i++){
			if (h2.hasnum(1,i)){
				if (h2.count(i)>c1){
					s1=i;
					c1=h2.count(i);
				}
				h2.removesuit(i);
			}
			else if (h2.count(i)>c2){
				s2=i;
				c2=h2.count(i);
			}
		}
		if (h2.handsize==1) 
			return h2.hand[0].number;
		if (h2.handsize==0) 
			return pickPush(t1);
		if (s2!=-1) 
			return t1.highAlt(s2);
		if (s1!=-1) 
			return Card2.encode(1,s1,false);
		return pickPush(h);     
	}
	
	// play into a suit the given player has signalled
	private static int followSignal(Hand h,int player){
		if (h.count(trumps)==h.handsize)
			return h.highAlt(trumps);
		// followSignal removes trumps from and sets mark on the hand it is given, so it must get a
		// copy.
		h.removesuit(trumps);
		if (h.handsize==1)
			return h.hand[0].number;
		for(int i=0;i<signals[player][0];i++){
			int signal=signals[player][i+1];
			if (h.count(signal)>0){
				if (h.highAlt(signal)==-1)
				System.out.println("hand.low(s);");
				return h.highAlt(signal);
			}
		}
		int longest=-1;
		int best=-1;
		for(int i=0;i<4;i++){
			// A suit holding rank 1 with at least two cards is led from the top, and mark keeps
			// that suit for later leads.
			if ((h.hasnum(1,i))&&(h.count(i)>=2)&&(h.count(i)>longest)){
				longest=h.count(i);
				best=i;
			}
		}
		if (best!=-1){
			h.mark=best;
			return Card2.encode(1,best,false);
		}
		int most=-1;
		int suit=-1;
		for(int i=0;i<4;i++){
			if (h.count(i)>most){
				most=h.count(i);
				suit=i;
			}
		}
		if (suit==-1){
			System.out.println("best i == 0 and count is "+h.handsize);
			suit=0;
		}
		else h.mark=suit;
		return h.highAlt(suit);
	}
	
	private static boolean captest(Hand h,GameState pot,BidHistory elims){
		int holds=h.count(elims.suit);
		// Both opponents skipped, or all eight trumps accounted for, makes the play not elimsafe.
		// The bidder who is ready counts one trump more.
		if ((skipped[h.team()+1])&&(skipped[(h.team()+3)%4])) 
			return true;
		int potchange = holds+pot.holds[elims.suit];
		if ((elims.maxnum==h.id)&&(h.ready)) 
			potchange++;
		if (potchange>=8) 
			return true;
		return false;
	}
	
	private static int pickPush(Hand m){
		// Order: all trumps gives the highest trump, then the preferred suit, the last mark, the
		// backup suit, then bestsuit, led with rank 1 if held.
		if (m.count(trumps)==m.handsize) 
			return m.high(trumps);
		m.removesuit(trumps);
		if ((suitpreference[m.id]!=-1)&&(m.count(suitpreference[m.id])>0))
			return m.highAlt(suitpreference[m.id]);
		//CHECK IF LAST DISCARD STILL WORKS
		if ((m.mark!=-1)&&(m.count(m.mark)>0))
			return m.highAlt(m.mark);
		if (m.count(suitbackup[m.id])==m.handsize)
			return m.highAlt(suitbackup[m.id]);
		m.removesuit(suitbackup[m.id]);
		m.mark=m.bestsuit();
		if (m.hasnum(1,m.mark))
			return Card2.encode(1,m.mark,false);
		return m.highAlt(m.mark);
	}
	
	private static int safedis(Hand h,GameState pot){
		int needed=pot.pointsneed(h.team(),potmax);
		// A single card whose points cover pot.pointsneed is played at once.
		if (needed>0)
		for(int i=0;i<h.handsize;i++){
			if (h.hand[i].points(trumps)>=needed){
				System.out.println("discard made them loose!");	
				return h.hand[i].number;
			}
		}
		return secdis(h,pot);
	}
	
	private static int secdis(Hand h,GameState pot){
		for(int i=0;i<4;i++){
			// A lone rank 10 in a side suit goes while bframe at nextsuit(1) is still false for
			// that suit.
			if ((h.hasnum(10,i))&&(h.count(i)==1)&&(i!=trumps)&&(!pot.bframe[i][Card2.nextsuit(1)])) {
				return Card2.encode(10,i,false);
			}
		}
		for(int i=0;i<4;i++){
			if ((h.hasnum(10,i))&&(h.hasnum(13,i))&&(h.count(i)>2)&&(i!=trumps)){
				return Card2.encode(10,i,false);
			}
		}
		for(int i=0;i<4;i++){
			if ((h.hasnum(1,i))&&(h.hasnum(13,i))&&(i!=trumps)&&(pot.bframe[i][Card2.nextsuit(10)])){
				return Card2.encode(1,i,false);
			}
		}
		for(int i=0;i<4;i++){
			if ((h.hasnum(1,i))&&(h.hasnum(10,i))&&(i!=trumps)){
				return Card2.encode(1,i,false);
			}
		}
		return pickLowsafe(h,pot);
	}
	
	private static int tendis(Hand h,GameState pot){
		for(int i=0;i<4;i++){
			if ((h.hasnum(10,i))&&(h.count(i)==1)&&(i!=trumps)&&(!pot.bframe[i][Card2.nextsuit(1)])) {
				System.out.println("discard ten!");
				return Card2.encode(10,i,false);
			}
		}
		return pickLowsafe(h,pot);
	}
	
	private static int pickLowsafe(Hand h,GameState pot){
		//*************TRUMP ONLY CHECK	
		int suit=-1;
		int holds=1000;
		if (h.count(trumps)==h.handsize)
			return h.high(trumps);
		h.removesuit(trumps);
		// Pass one takes the shortest side suit without ranks 1, 10 and 13. Pass two takes the
		// longest without 1 and 10. Pass three takes the longest without 1, needing two cards
		// unless bframe[i][1] is set.
		for(int i=0;i<4;i++){
			if ((h.count(i)>0)&&(!h.hasnum(1,i))&&(!h.hasnum(10,i))&&(!h.hasnum(13,i))&&(h.count(i)<holds)){
				suit=i;
				holds=h.count(i);
			}
		}
		if (suit!=-1)
			return h.highAlt(suit);
		suit=-1;
		holds=-1;
		for(int i=0;i<4;i++){
			if ((h.count(i)>0)&&(!h.hasnum(1,i))&&(!h.hasnum(10,i))&&(h.count(i)>holds)){
				suit=i;
				holds=h.count(i);
			}
		}
		if (suit!=-1) 
			return h.highAlt(suit);
		suit=-1;
		holds=-1;
		int check=2;
		for(int i=0;i<4;i++){
			if (pot.bframe[i][1]) check=1;
			else check=2;
			if ((h.count(i)>=check)&&(!h.hasnum(1,i))&&(h.count(i)>holds)){
				suit=i;
				holds=h.count(i);
			}
		}
		if (suit!=-1)
			return h.highAlt(suit);
		return h.highAlt(h.fallbackSuit());
	}
	
	// true when the partner is winning the trick and cannot be beaten
	private static boolean shittyConf(Hand h,GameState pot){
		int winsuit=pot.partway();
		if (winsuit==-1) 
			return false;
		if (pot.wins[winsuit]!=h.partner()) 
			return false;
		// While an opponent who is not skipped has yet to play, the partner's card is not counted
		// as sure, unless pot.lead().
		if ((!pot.lead())&&(!pot.played((h.id+1)%4))&&(skipped[(h.id+1)%4]==false)) 
			return false;
		if ((!pot.lead())&&(!pot.played((h.id+3)%4))&&(skipped[(h.id+3)%4]==false)) 
			return false;
		int[] power=(pot.pot[0].suit()!=trumps)?fallbackOrder:priorityOrder;
		return placeSafe(pot,pot.pot[winsuit],power);
	}
	
	private static int maxwin(Hand h,GameState pot){
		if (h.count(trumps)==h.handsize) 
			return h.highAlt(trumps);
		h.removesuit(trumps);
		Hand t2=new Hand(false,h.id);
		t2.copyarrays(h);
		t2.copyintegs(h);
		// Every suit in which some card is currently highest is removed. If nothing is left, the
		// choice falls to safeaction.
		for(int i=0;i<t2.handsize;i++){
			if (placeSafe(pot,t2.hand[i],fallbackOrder)){
				t2.removesuit(t2.suitAt(i));
				i=0;
			}
		}
		if (t2.handsize==0){
			return safeaction(h,pot);
		}
		int suit=-1;
		int biggest=0;
		for(int i=0;i<4;i++){
			if (t2.count(i)>biggest){
				biggest=t2.count(i);
				suit=i;
			}
		}
		// With at most one card per remaining suit, a random one is played.
		if (biggest>1)
			return t2.highAlt(suit);
		return randomCard(t2);
	}	
	
	private static int safeaction(Hand h,GameState pot){
		if (h.count(trumps)==h.handsize) 
			return h.highAlt(trumps);
		h.removesuit(trumps);
		int location=-1;
		int number=0;
		for(int i=0;i<h.handsize;i++){
			// First choice is rank 1 from the longest side suit with more than one card. Next a
			// lone card that is highest in its suit, then any card highest in its suit, then a
			// random card.
			if ((h.rankAt(i)==1)&&(h.count(h.suitAt(i))>number)){
				number=h.count(h.suitAt(i));
				location=i;
			}
		}
		if ((location!=-1)&&(number>1)){
			if (h.hand[location].number==-1)
			System.out.println("hand.cards[as];");
			return h.hand[location].number;
		}
		for(int i=0;i<h.handsize;i++){
			if ((placeSafe(pot,h.hand[i],fallbackOrder))&&(h.count(h.suitAt(i))==1)&&(h.rankAt(i)!=1)){
				if (h.hand[i].number==-1)
				System.out.println("hand.cards[i]");
				return h.hand[i].number;
			}
		}
		for(int i=0;i<h.handsize;i++){
			if (placeSafe(pot,h.hand[i],fallbackOrder)){
				if (h.hand[i].number==-1)
				System.out.println("hand.cards[i] DOS");
				return h.hand[i].number;
			}
		}
		return randomCard(h);
	}
	
	//*****************************************************************************
	//FIRST TO PLAY ACTIONS
	
	private static int chooseLead(Hand h,GameState pot){
		// When ready, the highest trump is led before any other check.
		if (h.hasnum(11,trumps)){
			if (h.ready)
				return h.high(trumps);
			return Card2.encode(11,trumps,false);
		}
		if (h.hasnum(9,trumps)){
			if (h.ready)
				return h.high(trumps);
			if (pot.bframe[trumps][Card2.nextsuit(11)])
				return Card2.encode(9,trumps,false);
			if (h.count(trumps)>1)
				return h.high(trumps);
			return pickPush(h);
		}
		int top=h.best(trumps);
		if (top==-1)
			return pickPush(h);
		boolean safe=true;
		// top counts as safe only when every trump ordered before it in priorityOrder is set in
		// bframe.
		for(int i=0;(i<8)&&(priorityOrder[i]!=Card2.faceOf(top));i++){
			if (!pot.bframe[trumps][priorityOrder[i]])
			safe=false;
		}
		if (safe)
			return top;
		int holds=h.count(trumps);
		if (holds>=2)
			return h.high(trumps);
		if (holds==0)
			return pickPush(h);
		// Example: one trump held and pot.holds 4 leave 3 outside, which is more than 1, so the
		// trump is kept.
		int outside=8-h.count(trumps)-pot.holds[trumps];
		if (outside>h.count(trumps))
			return pickPush(h);
		return h.high(trumps);
	}
	
	private static int trumplead(Hand h,GameState pot){
		if (h.count(trumps)>0){
			if (h.ready)
				return h.topCard(trumps);
			int safecheck=0;
			for(int i=0;i<8;i++){
				if (pot.bframe[trumps][i])
				safecheck++;
			}
			// With fewer than 5 trump faces set in bframe, a trump that is already highest is led.
			if (safecheck<5){
				for(int i=0;i<h.handsize;i++){
					if ((h.suitAt(i)==trumps)&&(placeSafe(pot,h.hand[i],priorityOrder)))
					return h.hand[i].number;
				}
			}
		}
		if (h.count(trumps)==h.handsize)
			return h.high(trumps);
		h.removesuit(trumps);
		if ((suitpreference[h.id]!=-1)&&(h.count(suitpreference[h.id])>0))
			return h.highAlt(suitpreference[h.id]);
		if ((h.mark!=-1)&&(h.count(h.mark)>0))
			return h.highAlt(h.mark);
		if (skipped[h.partner()]){
			int left=(h.id+1)%4;
			if (!skipped[left]){
				for(int i=0;i<signals[left][0];i++){
					int signal=signals[left][i+1];
					if (h.count(signal)>0)
					return h.highAlt(signal);
				}
			}
			int right=(h.id+3)%4;
			if (!skipped[right]){
				for(int i=0;i<signals[right][0];i++){
					int signal=signals[right][i+1];
					if (h.count(signal)>0)
					return h.highAlt(signal);
				}
			}
			return pickPush(h);
		}
		return pickSignal(h);
	}
	
	private static int backlead(Hand h,GameState pot){
		// -8181 marks that no card was chosen yet
		int ret=-8181;
		if ((suitpreference[h.id]!=-1)&&(h.count(suitpreference[h.id])>0))
			ret=h.highAlt(suitpreference[h.id]);
		if (ret!=-8181){
			if (ret==-1)
			System.out.println("epksenmoun == -1");
			return ret;
		}
		if ((h.mark!=-1)&&(h.count(h.mark)>0))
			ret=h.highAlt(h.mark);
		if (ret!=-8181){
			if (ret==-1)
			System.out.println("panicked == -1");
			return ret;
		}
		// followSignal always returns a card, so the branch for the bidder's partner runs only
		// when the bidder is skipped.
		if (!skipped[bidder])
			ret=followSignal(h,bidder);
		if (ret!=-8181){
			if (ret==-1)
			System.out.println("not trump 1 == -1");
			return ret;
		}
		if (!skipped[(bidder+2)%4])
			ret=followSignal(h,(bidder+2)%4);
		if (ret!=-8181){
			if (ret==-1)
			System.out.println("not trump 2 == -1");
			return ret;
		}
		return defendLead(h,pot);
	}
	
	private static int maxmax(Hand h,GameState pot){
		if ((suitpreference[h.id]!=-1)&&(h.count(suitpreference[h.id])>0))
			return h.highAlt(suitpreference[h.id]);
		if ((h.mark!=-1)&&(h.count(h.mark)>0))
			return h.highAlt(h.mark);
		if (h.phase>0){
			Hand t2=new Hand(false,h.id);
			t2.copyarrays(h);
			t2.copyintegs(h);
			t2.removesuit(trumps);
			// Suits are dropped when bframe marks their rank-1 card or index 8, when fewer than
			// two cards remain, or when rank 1 is held. A suit holding rank 10 is preferred.
			for(int i=0;i<4;i++){
				if (pot.bframe[i][Card2.nextsuit(1)])
					t2.removesuit(i);
				else if (pot.bframe[i][8])
					t2.removesuit(i);
				else if (t2.count(i)<2)
					t2.removesuit(i);
				else if (t2.hasnum(1,i))
					t2.removesuit(i);
			}
			if (t2.handsize>0){
				for(int i=0;i<t2.handsize;i++){
					if (t2.rankAt(i)==10)
					return t2.highAlt(t2.suitAt(i));
				}
				return t2.highAlt(t2.suitAt(randomize(t2.handsize)));
			}
		}
		if (h.count(trumps)==0)
			return safeaction(h,pot);
		return maxwin(h,pot);
	}
	
	private static int maxass(Hand h,GameState pot){
		if ((suitpreference[h.id]!=-1)&&(h.count(suitpreference[h.id])>0))
			return h.highAlt(suitpreference[h.id]);
		if ((h.mark!=-1)&&(h.count(h.mark)>0))
			return h.highAlt(h.mark);
		if (skipped[h.partner()])
			return safeaction(h,pot);
		return pickSignal(h);
	}
	
	private static int defendLead(Hand h,GameState pot){
		if (h.count(trumps)==0)
			return safeaction(h,pot);
		return maxwin(h,pot);
	}
	
	//*****************************************************************************
	//SECOND AND THIRD TO PLAY ACTIONS
	
	private static int minmax(Hand h,GameState pot){
		// Same pattern in all second and third seat actions: with the partner winning (state 4)
		// and sure to win, points are discarded, here through tendis, in minass and wassactions
		// through secdis, and in minlose and deception through safedis. With a pot of 10 or more
		// and trumps to spare, the highest trump is played.
		if ((pot.pot[0].suit()!=trumps)&&(h.count(pot.pot[0].suit())==0)){
			if (state==4){
				if (shittyConf(h,pot))
					return tendis(h,pot);
				if ((pot.potPoints()>=10)&&((h.count(trumps)>1)||(h.count(trumps)>h.handsize/3))){
					if (h.count(trumps)>0)
						return h.high(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.count(trumps)>0)
				return h.high(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.pot[0].suit()==trumps)&&(h.count(pot.pot[0].suit())==0))
			return pickLowsafe(h,pot);
		if ((pot.lead())&&(h.count(pot.partsuit())>0)){
			for(int i=0;i<h.handsize;i++){
				if (placeSafe(pot,h.hand[i],priorityOrder))
				return h.hand[i].number;
			}
			return h.high(trumps);
		}
		for(int i=0;i<h.handsize;i++){
			if (placeSafe(pot,h.hand[i],fallbackOrder))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int minass(Hand h,GameState pot){
		if ((!pot.lead())&&(h.count(pot.partsuit())==0)){
			if (state==4){
				if (shittyConf(h,pot))
					return secdis(h,pot);
				if ((pot.potPoints()>=10)&&((h.count(trumps)>1)||(h.count(trumps)>h.handsize/3))){
					if (h.count(trumps)>0)
						return h.high(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.count(trumps)>0)
				return h.high(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())==0)){
			if (shittyConf(h,pot))
				return secdis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())>0)){
			for(int i=0;i<h.handsize;i++){
				if (placeSafe(pot,h.hand[i],priorityOrder))
				return h.hand[i].number;
			}
			return h.high(trumps);
		}
		for(int i=0;i<h.handsize;i++){
			if (placeSafe(pot,h.hand[i],fallbackOrder))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int minlose(Hand h,GameState pot){
		if ((!pot.lead())&&(h.count(pot.partsuit())==0)){
			if (state==4){
				if (shittyConf(h,pot))
					return safedis(h,pot);
				if ((pot.potPoints()>=10)&&((h.count(trumps)>1)||(h.count(trumps)>h.handsize/3))){
					if (h.count(trumps)>0)
						return h.high(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.count(trumps)>0)
				return h.high(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())==0)){
			if (shittyConf(h,pot))
				return safedis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())>0)){
			for(int i=0;i<h.handsize;i++){
				if (placeSafe(pot,h.hand[i],priorityOrder))
				return h.hand[i].number;
			}
			return h.high(trumps);
		}
		for(int i=0;i<h.handsize;i++){
			if (placeSafe(pot,h.hand[i],fallbackOrder))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int wminactions(Hand h,GameState pot){
		if ((pot.pot[0].suit()!=trumps)&&(h.count(pot.pot[0].suit())==0)){
			if (state==4){
				if (shittyConf(h,pot))
					return tendis(h,pot);
				if ((pot.potPoints()>=10)&&((h.count(trumps)>1)||(h.count(trumps)>h.handsize/3))){
					if (h.count(trumps)>0)
						return h.high(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.count(trumps)>0)
				return h.high(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.pot[0].suit()==trumps)&&(h.count(pot.pot[0].suit())==0))
			return pickLowsafe(h,pot);
		for(int i=0;i<h.handsize;i++){
			if (placeSafe(pot,h.hand[i],(pot.pot[0].suit()!=trumps)?fallbackOrder:priorityOrder))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int wassactions(Hand h,GameState pot){
		if ((!pot.lead())&&(h.count(pot.partsuit())==0)){
			if (state==4){
				if (shittyConf(h,pot))
					return secdis(h,pot);
				if ((pot.potPoints()>=10)&&((h.count(trumps)>1)||(h.count(trumps)>h.handsize/3))){
					if (h.count(trumps)>0)
						return h.high(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.count(trumps)>0)
				return h.high(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())==0)){
			if (shittyConf(h,pot))
				return secdis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())>0)){
			for(int i=0;i<h.handsize;i++){
				if (placeSafe(pot,h.hand[i],priorityOrder))
				return h.hand[i].number;
			}
			return h.high(trumps);
		}
		for(int i=0;i<h.handsize;i++){
			if (placeSafe(pot,h.hand[i],fallbackOrder))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int deception(Hand h,GameState pot){
		if ((!pot.lead())&&(h.count(pot.partsuit())==0)){
			if (state==4){
				if (shittyConf(h,pot))
					return safedis(h,pot);
				if ((pot.potPoints()>=10)&&((h.count(trumps)>1)||(h.count(trumps)>h.handsize/3))){
					if (h.count(trumps)>0)
						return h.high(trumps);
					return pickLowsafe(h,pot);
				}
				return pickLowsafe(h,pot);
			}
			if (state==3)
				return pickLowsafe(h,pot);
			if (h.count(trumps)>0)
				return h.high(trumps);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())==0)){
			if (shittyConf(h,pot))
				return safedis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())>0)){
			for(int i=0;i<h.handsize;i++){
				if (placeSafe(pot,h.hand[i],priorityOrder))
				return h.hand[i].number;
			}
			return h.high(trumps);
		}
		for(int i=0;i<h.handsize;i++){
			if (placeSafe(pot,h.hand[i],fallbackOrder))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	//*****************************************************************************
	//FOURTH TO PLAY ACTIONS
	
	private static int maxlosemod(Hand h,GameState pot){
		// Playing last: when pot.teamOf(pot.potc) matches our team, points are discarded.
		// Otherwise the lowest safe card is played.
		if ((!pot.lead())&&(h.count(pot.partsuit())==0)){
			if (state==4){
				if (pot.teamOf(pot.potc)==h.team())
					return tendis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())==0)){
			if (pot.teamOf(pot.potc)==h.team())
				return tendis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())>0))
			return h.high(trumps);
		// With trumpSafe, a winning card that is not rank 1 is tried first, so rank-1 cards are
		// kept for later.
		if (trumpSafe){
			for(int i=0;i<h.handsize;i++){
				if ((h.hand[i].rankval()!=1)&&(pot.beats(h.hand[i])))
				return h.hand[i].number;
			}
		}
		for(int i=0;i<h.handsize;i++){
			if (pot.beats(h.hand[i]))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int assistLast(Hand h,GameState pot){
		if ((!pot.lead())&&(h.count(pot.partsuit())==0)){
			if (state==4){
				if (pot.teamOf(pot.potc)==h.team())
					return secdis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())==0)){
			if (pot.teamOf(pot.potc)==h.team())
				return secdis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())>0))
			return h.high(trumps);
		for(int i=0;i<h.handsize;i++){
			if (pot.beats(h.hand[i]))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int maxlose(Hand h,GameState pot){
		if ((!pot.lead())&&(h.count(pot.partsuit())==0)){
			if (state==4){
				if (pot.teamOf(pot.potc)==h.team())
					return safedis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())==0)){
			if (pot.teamOf(pot.potc)==h.team())
				return safedis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())>0)){
			for(int i=0;i<h.handsize;i++){
				if (pot.beats(h.hand[i]))
				return h.hand[i].number;
			}
			int ret=h.high(trumps);
			if (ret<0){
				System.out.println("RETTTT == "+ret);
				System.out.println("trumps "+trumps);
				System.out.println("pot trumps "+pot.trumpsuit);
			}
			return ret;
		}
		for(int i=0;i<h.handsize;i++){
			if (pot.beats(h.hand[i]))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int winchoosemaxmax(Hand h,GameState pot){
		if ((!pot.lead())&&(h.count(pot.partsuit())==0)){
			if (state==4){
				if (pot.teamOf(pot.potc)==h.team())
					return tendis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())==0)){
			if (pot.teamOf(pot.potc)==h.team())
				return tendis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())>0))
			return h.high(trumps);
		for(int i=0;i<h.handsize;i++){
			if ((h.hand[i].rankval()!=1)&&(pot.beats(h.hand[i])))
			return h.hand[i].number;
		}
		for(int i=0;i<h.handsize;i++){
			if (pot.beats(h.hand[i]))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int assistwinmaxass(Hand h,GameState pot){
		if ((!pot.lead())&&(h.count(pot.partsuit())==0)){
			if (state==4){
				if (pot.teamOf(pot.potc)==h.team())
					return secdis(h,pot);
				return pickLowsafe(h,pot);
			}
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())==0)){
			if (pot.teamOf(pot.potc)==h.team())
				return secdis(h,pot);
			return pickLowsafe(h,pot);
		}
		if ((pot.lead())&&(h.count(pot.partsuit())>0))
			return h.high(trumps);
		for(int i=0;i<h.handsize;i++){
			if (pot.beats(h.hand[i]))
			return h.strongest(h.suitAt(i));
		}
		return h.highAlt(h.suitAt(randomize(h.handsize)));
	}
	
	private static int lmodactions(Hand h,GameState pot){
		return maxlose(h,pot);
	}
	
}//end class
