/*
 * Runs the turn sequence of a four-seat card game on a background thread. run keeps going while
 * gameThread still refers to the running thread, so stopGame ends it by clearing that field. On
 * each pass, the seat whose turn it is picks cards through getItems; the cards are recorded in
 * playedCards and tableCards, the canvas is repainted and advanceTurn is called. Seat 0, and any
 * seat whose holder class is named NetPlayer, is not moved here, so the loop only repaints and
 * waits until turnIndex changes elsewhere. isRoundOver ends the inner loop once an active round
 * sees an empty hand.
 */
import java.util.Vector;

public final class GameLoop
  implements Runnable
{
  /**
   * Must be "game" for run to do anything; isRoundOver overwrites it with the seat, p1 to p4,
   * whose hand emptied.
   */
  private String currentState;
  public String currentPlayer;
  /**
   * Holds 0 to 3 for the seat to move, where 0 is player1; -1 makes advanceTurn search for the
   * opening seat.
   */
  public int turnIndex;
  /**
   * Cards currently on the table as the play to follow; each new non-empty play replaces them.
   */
  public Vector tableCards;
  public Vector player2Move;
  public Vector player3Move;
  public Vector player4Move;
  public Vector playedCards;
  public ItemHolder player1;
  public ItemHolder player2;
  public ItemHolder player3;
  public ItemHolder player4;
  public GameScreen canvas;
  public boolean awaitingPlayer1;
  public boolean awaitingPlayer2;
  public boolean awaitingPlayer3;
  private boolean gameActive;
  /**
   * The thread that run compares against itself; setting this to anything else ends the loop.
   */
  public static Thread gameThread;

  public static void stopGame()
  {
    gameThread = null;
  }

  public final void run()
  {
    if (currentState.equals("game"))
      try
      {
        Thread current = Thread.currentThread();
        while (gameThread == current)
        {
          long frameStart = System.currentTimeMillis();
          while (!isRoundOver())
          {
            if (turnIndex == 1)
            {
              if (!this.player2.getClass().getName().equals("NetPlayer"))
              {
                // If the last play on the table was this seat's own, nobody followed it, so the
                // table is cleared and the seat leads freely.
                if (currentPlayer.equals("p2"))
                  tableCards.removeAllElements();
                ItemHolder mover = this.player2;
                player1.items.size();
                this.player3.items.size();
                this.player4.items.size();
                this.player2Move = mover.getItems();
                // An empty move is a pass: the table and currentPlayer are left as they are, but
                // the turn still advances.
                if (this.player2Move.size() > 0)
                {
                  currentPlayer = "p2";
                  for (int i = 0; i < this.player2Move.size(); i++)
                    playedCards.addElement(this.player2Move.elementAt(i));
                  tableCards.removeAllElements();
                  for (int i = 0; i < this.player2Move.size(); i++)
                    tableCards.addElement(this.player2Move.elementAt(i));
                }
                canvas.repaint();
                canvas.serviceRepaints();
                advanceTurn();
              }
            }
            else if (turnIndex == 2)
            {
              if (!this.player3.getClass().getName().equals("NetPlayer"))
              {
                if (currentPlayer.equals("p3"))
                  tableCards.removeAllElements();
                ItemHolder mover = this.player3;
                player1.items.size();
                this.player2.items.size();
                this.player4.items.size();
                this.player3Move = mover.getItems();
                if (this.player3Move.size() > 0)
                {
                  currentPlayer = "p3";
                  for (int i = 0; i < this.player3Move.size(); i++)
                    playedCards.addElement(this.player3Move.elementAt(i));
                  tableCards.removeAllElements();
                  for (int i = 0; i < this.player3Move.size(); i++)
                    tableCards.addElement(this.player3Move.elementAt(i));
                }
                canvas.repaint();
                canvas.serviceRepaints();
                advanceTurn();
              }
            }
            else if ((turnIndex == 3) && (!this.player4.getClass().getName().equals("NetPlayer")))
            {
              if (currentPlayer.equals("p4"))
                tableCards.removeAllElements();
              ItemHolder mover = this.player4;
              player1.items.size();
              this.player2.items.size();
              this.player3.items.size();
              this.player4Move = mover.getItems();
              if (this.player4Move.size() > 0)
              {
                currentPlayer = "p4";
                for (int i = 0; i < this.player4Move.size(); i++)
                  playedCards.addElement(this.player4Move.elementAt(i));
                tableCards.removeAllElements();
                for (int i = 0; i < this.player4Move.size(); i++)
                  tableCards.addElement(this.player4Move.elementAt(i));
              }
              canvas.repaint();
              canvas.serviceRepaints();
              advanceTurn();
            }
            canvas.repaint();
            canvas.serviceRepaints();
            long remaining;
            // Paces the loop to about one pass per 70 ms by waiting out the rest of the frame, or
            // by just yielding when the pass took longer.
            if ((remaining = frameStart + 70L - System.currentTimeMillis()) > 0L)
              synchronized (this)
              {
                wait(remaining);
              }
            else
              Thread.yield();
          }
          // Checked after the inner loop, so a stop requested during a round exits without another
          // repaint.
          if (gameThread != current)
            return;
          canvas.repaint();
          canvas.serviceRepaints();
        }
      }
      catch (Exception e)
      {
        System.out.println("-----In Game----" + e);
      }
  }

  public final void advanceTurn()
  {
    // With turnIndex at -1, the seat whose hand holds a card with value 42 opens. Hands are
    // checked from player1 to player4 and the first match returns at once; if no hand holds it,
    // turnIndex stays -1.
    if (turnIndex == -1)
    {
      // the holder of card 42 opens the round
      Vector hand = player1.items;
      for (int i = 0; i < hand.size(); i++)
        if (((Card)hand.elementAt(i)).value == 42)
        {
          turnIndex = 0;
          return;
        }
      hand = player2.items;
      for (int i = 0; i < hand.size(); i++)
        if (((Card)hand.elementAt(i)).value == 42)
        {
          turnIndex = 1;
          return;
        }
      hand = player3.items;
      for (int i = 0; i < hand.size(); i++)
        if (((Card)hand.elementAt(i)).value == 42)
        {
          turnIndex = 2;
          return;
        }
      hand = player4.items;
      for (int i = 0; i < hand.size(); i++)
        if (((Card)hand.elementAt(i)).value == 42)
        {
          turnIndex = 3;
          return;
        }
    }
    else
    {
      // Otherwise seats rotate 0, 1, 2, 3 and back to 0.
      turnIndex += 1;
      if (turnIndex > 3)
        turnIndex = 0;
    }
    // Once any cards are on the table or in a stored move, reaching seat 1, 2 or 3 clears
    // awaitingPlayer1, awaitingPlayer2 or awaitingPlayer3 respectively.
    if (((this.awaitingPlayer1) || (this.awaitingPlayer2) || (this.awaitingPlayer3)) && (tableCards.size() + this.player2Move.size() + this.player3Move.size() + this.player4Move.size() != 0))
      switch (turnIndex)
      {
      case 1:
        this.awaitingPlayer1 = false;
        break;
      case 2:
        this.awaitingPlayer2 = false;
        break;
      case 3:
        this.awaitingPlayer3 = false;
      }
  }

  /**
   * Hands are checked in seat order, so if two are empty, currentState names the lower seat; with
   * gameActive false the round never ends.
   */
  private boolean isRoundOver()
  {
    if (this.gameActive)
    {
      if (player1.items.size() == 0)
      {
        currentState = "p1";
        return true;
      }
      if (player2.items.size() == 0)
      {
        currentState = "p2";
        return true;
      }
      if (player3.items.size() == 0)
      {
        currentState = "p3";
        return true;
      }
      if (player4.items.size() == 0)
      {
        currentState = "p4";
        return true;
      }
    }
    return false;
  }

  public final int getTableStatus()
  {
    // Returns -1 only when the canvas score and all three reserved counters are positive,
    // otherwise 0.
    if ((canvas.score > 0) && (canvas.reservedB > 0) && (canvas.reservedC > 0) && (canvas.reservedD > 0))
      return -1;
    return 0;
  }

  public final boolean isLegalPlay(Vector selection)
  {
    selection.trimToSize();
    tableCards.trimToSize();
    // With nothing on the table, the selection is checked against an empty vector. Otherwise it
    // must have the same number of cards as the table before canBeat is consulted.
    if (tableCards.size() == 0)
      return Card.canBeat(selection, new Vector(1, 1));
    if (selection.size() == tableCards.size())
      return Card.canBeat(selection, tableCards);
    return false;
  }
}
