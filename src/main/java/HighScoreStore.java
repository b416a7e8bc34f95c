/*
 * Keeps a small high-score table in an RMS record store, with each record holding a score string
 * and then a name string written with writeUTF. saveRecord adds records until six exist and after
 * that overwrites one. loadRecords reads every record back and returns the rows sorted by score.
 * Both methods open the store with creation enabled and swallow exceptions, so a failure shows
 * only as a missing save or a null result.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class HighScoreStore
{
  private static String storeName = "big2pokerehighscorehfghyfdsgfw";

  public final void saveRecord(String score, String replacedScore, String name)
  {
    DataOutputStream output = null;
    RecordStore store = null;
    RecordEnumeration records = null;
    try
    {
      store = RecordStore.openRecordStore(storeName, true);
      records = store.enumerateRecords(null, null, false);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      output = new DataOutputStream(buffer);
      output.writeUTF(score);
      output.writeUTF(name);
      byte[] data = buffer.toByteArray();
      // Below six records, new scores are appended; from six on, the record whose score equals
      // replacedScore is replaced.
      if (store.getNumRecords() < 6)
      {
        store.addRecord(data, 0, data.length);
      }
      else
      {
        // without a matching score the last enumerated record is overwritten
        int recordId = -1;
        while (records.hasNextElement())
        {
          recordId = records.nextRecordId();
          byte[] existing = store.getRecord(recordId);
          if (new DataInputStream(new ByteArrayInputStream(existing)).readUTF().equals(replacedScore))
            break;
        }
        if (recordId != -1)
          store.setRecord(recordId, data, 0, data.length);
      }
      output.close();
    }
    catch (Exception e)
    {
    }
    finally
    {
      try
      {
        // Runs even when opening failed; store is then null and the resulting exception is
        // swallowed.
        store.closeRecordStore();
      }
      catch (Exception e)
      {
      }
    }
  }

  public final String[][] loadRecords()
  {
    RecordStore store = null;
    RecordEnumeration records = null;
    String[][] scores = null;
    try
    {
      store = RecordStore.openRecordStore(storeName, true);
      records = store.enumerateRecords(null, null, false);
      int count = store.getNumRecords();
      // An empty store leaves scores null, so the method returns null rather than an empty array.
      if (count != 0)
        scores = new String[count][2];
      while (records.hasNextElement())
      {
        byte[] data = store.getRecord(records.nextRecordId());
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
        String score = input.readUTF();
        String name = input.readUTF();
        // Rows are filled from the end backwards, reversing enumeration order before sorting; each
        // row holds the name and then the score.
        count--;
        scores[count][0] = name;
        scores[count][1] = score;
      }
      store.closeRecordStore();
    }
    catch (Exception e)
    {
    }
    if (scores != null)
      return sortScores(scores);
    return null;
  }

  // sorts ascending by the numeric score in column 1
  private static String[][] sortScores(String[][] scores)
  {
    // Each outer pass moves the smallest remaining score into row i: when row j scores lower, the
    // rows swap and j is checked again. Scores 30, 10, 20 become 10, 30, 20 after i is 0, and 10,
    // 20, 30 after i is 1. A non-numeric score throws NumberFormatException, which is caught, so
    // the rows come back sorted only as far as the loop got.
    if (scores != null)
      try
      {
        for (int i = 0; i < scores.length; i++)
        {
          int j = i;
          while (j < scores.length)
          {
            if (Integer.parseInt(scores[i][1]) <= Integer.parseInt(scores[j][1]))
            {
              j++;
            }
            else
            {
              String score = scores[i][1];
              String name = scores[i][0];
              scores[i][1] = scores[j][1];
              scores[i][0] = scores[j][0];
              scores[j][1] = score;
              scores[j][0] = name;
              continue;
            }
          }
        }
      }
      catch (Exception e)
      {
      }
    return scores;
  }
}
