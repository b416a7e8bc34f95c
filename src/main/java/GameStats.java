/*
 * Keeps a player's game record and draws it as a centred list: games played and won, the best
 * winning and losing streaks, the current streak, and whether a game is in progress. The values
 * live in a record store as six 4-byte records in a fixed order. The constructor creates them
 * zeroed on first run or loads them otherwise. startGame, recordWin and recordLoss change the
 * fields and then rewrite all six records. A positive streak counts consecutive wins, a negative
 * one consecutive losses, and losses are derived as played minus won.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameStats 
{
	public GameStats(int width, int height) 
	{
		this.width = width;
		this.height = height;
		// Fields are zeroed first, so they stay zero if the store cannot be opened or read.
		resetStats();
		if (openStore())
		{
			try
			{
				// check if already has stuff.
				int c;
				if ( (c = store.getNumRecords()) == 0)
				{
					// The six zeroed records are added in the same order that loadStats and
					// saveStats walk them.
					byte[] buffer = new byte[4];
					writeInt(buffer, 0, 0);
					store.addRecord(buffer, 0, 4); // games played
					store.addRecord(buffer, 0, 4); // games won
					store.addRecord(buffer, 0, 4); // win streak
					store.addRecord(buffer, 0, 4); // lose streak
					store.addRecord(buffer, 0, 4); // current streak
					store.addRecord(buffer, 0, 4); // last result
				}
				else // There is data to read
				{
					loadStats();
				}
			}
			catch (RecordStoreException rse)
			{
				rse.printStackTrace();
			}
		}
	}
	
	public int width, height, won, played;
	public int winStreak, loseStreak, streak;
	private byte lastResult; // 1 while a game is in progress, 0 once it is decided
	
	private boolean openStore()
	{
		// The true flag creates the store if it is missing. On failure store stays null, and
		// loading and saving are then skipped.
		try { store = RecordStore.openRecordStore("HeartsStats", true); }
		catch (RecordStoreException e) { }
		if (store != null)
			return true;
		return false;
	}
	private RecordStore store;
	
	private void resetStats()
	{
		streak = loseStreak = winStreak = won = played = 0;
		lastResult = 0;
	}
	
	private void loadStats()
	{
		if (store == null)
			return;
		try
		{
			// The six reads assume the enumeration returns the records in the order they were
			// added.
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			int id = re.nextRecordId();
			played = readInt(store.getRecord(id), 0);
			
			id = re.nextRecordId();
			won = readInt(store.getRecord(id), 0);
			
			id = re.nextRecordId();
			winStreak = readInt(store.getRecord(id), 0);
			
			id = re.nextRecordId();
			loseStreak = readInt(store.getRecord(id), 0);
			
			id = re.nextRecordId();
			streak = readInt(store.getRecord(id), 0);
			
			id = re.nextRecordId();
			lastResult = store.getRecord(id)[0];
		} 		
		catch (RecordStoreException rse)
		{
			rse.printStackTrace();
		}
		return;
	}

	private void saveStats()
	{
		if (store == null)
			return;
		int id;
		byte[] buffer = new byte[4];
		try
		{
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			id = re.nextRecordId();
			writeInt(buffer, 0, played);
			store.setRecord(id, buffer, 0, 4);

			id = re.nextRecordId();
			writeInt(buffer, 0, won);
			store.setRecord(id, buffer, 0, 4);

			id = re.nextRecordId();
			writeInt(buffer, 0, winStreak);
			store.setRecord(id, buffer, 0, 4);
			
			id = re.nextRecordId();
			writeInt(buffer, 0, loseStreak);
			store.setRecord(id, buffer, 0, 4);
			
			id = re.nextRecordId();
			writeInt(buffer, 0, streak);
			store.setRecord(id, buffer, 0, 4);
	
			id = re.nextRecordId();
			// Only byte 0 is read back, so the other three bytes left over from the streak do not
			// matter.
			buffer[0] = lastResult;
			store.setRecord(id, buffer, 0, 4);
		}
		catch (RecordStoreException rse)
		{
			rse.printStackTrace();
			return;
		}
	}
	
	public final void startGame()
	{
		if (lastResult == 1)
		{
			// the previous game was never finished: count it as a loss
			recordLoss();
		}
		// The game counts as played at once and is flagged as in progress, so leaving it
		// unfinished turns into a loss at the next start.
		played++;
		lastResult = 1;
		saveStats();
	}
	
	public final void recordWin()
	{
		won++;
		// A win after losses restarts the count, so a streak of −3 becomes 1.
		if (streak <= 0)
			streak = 1;
		else
			streak++;
		if (streak > winStreak)
			winStreak = streak;
		lastResult = 0;
		saveStats();
	}
	
	public final void recordLoss()
	{
		// Losses count downward: a streak of 2 becomes −1, −2 becomes −3, and loseStreak keeps the
		// longest run. The loss total itself comes from played minus won.
		if (streak >= 0)
			streak = -1;
		else
			streak--;
		if (-streak > loseStreak)
			loseStreak = -streak;
		lastResult = 0;
		saveStats();
	}
	
    private static int readInt(byte[] b, int offset) 
    {
        // The bytes are read big-endian, and the & 0xFF masks stop sign extension, so FF FF FF FE
        // reads back as −2.
        return ((b[offset + 0] & 0xFF) << 24) |
               ((b[offset + 1] & 0xFF) << 16) |
               ((b[offset + 2] & 0xFF) << 8)  |
               ((b[offset + 3] & 0xFF) << 0);
    }

    private static void writeInt(byte[] b, int offset, int v) 
    {
        b[offset + 0] = (byte) ((v >> 24) & 0xFF);
        b[offset + 1] = (byte) ((v >> 16) & 0xFF);
        b[offset + 2] = (byte) ((v >>  8) & 0xFF);
        b[offset + 3] = (byte) ((v >>  0) & 0xFF);
    }
    
    public final void drawStats(Graphics g)
    {
    	CardRenderer.setDrawColor(g, BelotGame.backgroundColor);
    	g.setColor(0);
    	g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
    	int captionheight = g.getFont().getHeight();
    	g.drawString("Stats", width / 2, 5, Graphics.TOP | Graphics.HCENTER);
    	g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    	int lineheight = g.getFont().getHeight();
    	// Centres the six lines in the space below the caption. With height 200, caption 20 and
    	// lines of 15, topY is 25 + (200 − 25 − 90) / 2 = 67.
    	int topY = captionheight + 5 + ((height - captionheight - 5 - 6 * lineheight) / 2);
    	int lost = played - won;
    	lost -= lastResult; // if current game is not over yet.
    	String s;
    	g.drawString("Won : " + won, width / 2, topY, Graphics.TOP | Graphics.HCENTER);
    	topY += lineheight;
    	g.drawString("Lost : " + lost, width / 2, topY, Graphics.TOP | Graphics.HCENTER);
    	topY += lineheight;
    	// The percentage uses integer division and is guarded against zero games played; 2 wins
    	// out of 3 shows 66.
    	g.drawString((played > 0 ? ((won * 100) / played) : 0) + " %", width / 2, topY, Graphics.TOP | Graphics.HCENTER);
    	topY += lineheight;
    	g.drawString("Win Streak : " + winStreak, width / 2, topY, Graphics.TOP | Graphics.HCENTER);
    	topY += lineheight;
    	g.drawString("Lose Streak : " + loseStreak, width / 2, topY, Graphics.TOP | Graphics.HCENTER);
    	topY += lineheight;
    	if (streak < 0)
    		s = (-streak) + " losses";
    	else if (streak > 0)
    		s = streak + " wins";
    	else
    		s = "-";    	
    	g.drawString("Current : " + s, width / 2, topY, Graphics.TOP | Graphics.HCENTER);
    }
}
