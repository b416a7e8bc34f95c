/*
 * Draws the card game's screen elements with MIDP Graphics: a splash title, small framed labels,
 * centred message boxes, card faces and backs, and banner images. All state is static, so init
 * must run first. It records the canvas size used for centring, allocates 53 card slots and 4
 * banner slots, loads the back image into slot 52 and loads the banners. Card faces are then
 * loaded lazily the first time a draw call needs them. The first image loaded fixes the shared
 * card width and height used for highlight frames.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardRenderer
{
  /**
   * Canvas size captured by init; every centred box is placed relative to these two values.
   */
  private static int screenHeight;
  private static int screenWidth;
  /**
   * Slots 0 to 51 hold card faces indexed by rank and slot 52 holds the back; entries stay null
   * until loadCardImage fills them.
   */
  public static Image[] cardImages;
  public static Image[] bannerImages;
  /**
   * Zero means not yet measured; loadCardImage sets both from the first image it loads.
   */
  public static int cardWidth = 0;
  public static int cardHeight = 0;
  /**
   * Back image used by drawCardBack, loaded alongside the first card image.
   */
  private static Image cardBackImage = null;

  public static void init(Canvas canvas)
  {
    screenHeight = canvas.getHeight();
    screenWidth = canvas.getWidth();
    // 53 slots hold 52 faces plus the back at index 52, which is loaded now so cardWidth and
    // cardHeight are known before any card is drawn.
    cardImages = new Image[53];
    bannerImages = new Image[4];
    loadCardImage(52);
    loadBanners();
  }

  public static void setDrawColor(Graphics g, int color)
  {
    g.setColor(color);
  }

  public static void drawSplash(Graphics g)
  {
    setDrawColor(g, BelotGame.backgroundColor);
    // Text is drawn in black. The title sits one font height above the vertical centre and the
    // second line starts at the centre, so the pair straddles the middle.
    g.setColor(0);
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
    int fontHeight = g.getFont().getHeight();
    g.drawString("Belote", screenWidth / 2, screenHeight / 2 - fontHeight, Graphics.HCENTER | Graphics.TOP);
    g.drawString("(c) Example Works", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
  }

  public static void drawLabel(Graphics g, int x, int y, int anchor, String text)
  {
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    // The box is text width plus 4 by font height plus 4. For example, text 30 wide in a 12-high
    // font gives a 34 by 16 box, so anchor 3 at (100, 50) draws it from (66, 32).
    int textWidth = 2 + g.getFont().stringWidth(text);
    int boxWidth = textWidth + 2;
    int textHeight = 2 + g.getFont().getHeight();
    int boxHeight = textHeight + 2;
    int top = y;
    int left = x;
    // anchor 1 or 3 puts the box above y, 2 or 3 puts it left of x
    if ((anchor == 1) || (anchor == 3))
      top -= boxHeight + 2;
    if ((anchor == 2) || (anchor == 3))
      left -= boxWidth;
    g.setColor(0xffffff);
    g.fillRect(left, top, boxWidth, boxHeight);
    g.setColor(0);
    g.drawRect(left, top, boxWidth, boxHeight);
    // The second inner rectangle makes a two-pixel frame, and the text starts 2 pixels below the
    // top, centred on the box.
    g.drawRect(left + 1, top + 1, boxWidth - 2, boxHeight - 2);
    g.drawString(text, left + boxWidth / 2, top + 2, Graphics.HCENTER | Graphics.TOP);
  }

  public static void drawLabelPair(Graphics g, int x, int y, int anchor, String first, String second)
  {
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    // For anchoring, the pair is treated as one box as wide as both texts plus 8. The two boxes
    // actually drawn each get their own text width plus 4 and sit 2 pixels apart.
    int textWidth = 4 + g.getFont().stringWidth(first) + g.getFont().stringWidth(second);
    int boxWidth = textWidth + 2 + 2;
    int textHeight = 2 + g.getFont().getHeight();
    int boxHeight = textHeight + 2;
    int top = y;
    int left = x;
    if ((anchor == 1) || (anchor == 3))
      top -= boxHeight + 2;
    if ((anchor == 2) || (anchor == 3))
      left -= boxWidth;
    int firstTextWidth = 2 + g.getFont().stringWidth(first);
    int firstWidth = firstTextWidth + 2;
    int secondTextWidth = 2 + g.getFont().stringWidth(second);
    int secondWidth = secondTextWidth + 2;
    g.setColor(0xffffff);
    g.fillRect(left, top, firstWidth, boxHeight);
    g.setColor(0);
    g.drawRect(left, top, firstWidth, boxHeight);
    g.drawRect(left + 1, top + 1, firstWidth - 2, boxHeight - 2);
    g.drawString(first, left + firstWidth / 2, top + 2, Graphics.HCENTER | Graphics.TOP);
    // The second box starts 2 pixels to the right of the first box's edge.
    int secondLeft = left + (firstWidth + 2);
    g.setColor(0xffffff);
    g.fillRect(secondLeft, top, secondWidth, boxHeight);
    g.setColor(0);
    g.drawRect(secondLeft, top, secondWidth, boxHeight);
    g.drawRect(secondLeft + 1, top + 1, secondWidth - 2, boxHeight - 2);
    g.drawString(second, secondLeft + secondWidth / 2, top + 2, Graphics.HCENTER | Graphics.TOP);
  }

  public static void drawMessageBox(Graphics g, String firstLine, String secondLine)
  {
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    // Width is the wider line plus 15 and height is two lines plus 18, centred on the screen. The
    // three rectangles give an outer border and a two-pixel inner frame inset by 2.
    int width = 15 + g.getFont().stringWidth(firstLine);
    int secondWidth = 15 + g.getFont().stringWidth(secondLine);
    if (secondWidth > width)
      width = secondWidth;
    int lineHeight = g.getFont().getHeight();
    int height = lineHeight * 2 + 18;
    int left = (screenWidth - width) / 2;
    int top = (screenHeight - height) / 2;
    g.setColor(0xffffff);
    g.fillRect(left, top, width, height);
    g.setColor(0);
    g.drawRect(left, top, width, height);
    g.drawRect(left + 2, top + 2, width - 4, height - 4);
    g.drawRect(left + 3, top + 3, width - 6, height - 6);
    g.drawString(firstLine, screenWidth / 2, top + 9, Graphics.HCENTER | Graphics.TOP);
    // The second line starts one font height below the first, and both are 9 pixels down from the
    // box top.
    g.drawString(secondLine, screenWidth / 2, top + lineHeight + 9, Graphics.HCENTER | Graphics.TOP);
  }

  public static void drawMessage(Graphics g, String message)
  {
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
    // Single-line counterpart of drawMessageBox with a larger font: padding of 15 on both axes,
    // with the text 7 pixels below the top.
    int width = 15 + g.getFont().stringWidth(message);
    int height = 15 + g.getFont().getHeight();
    int left = (screenWidth - width) / 2;
    int top = (screenHeight - height) / 2;
    g.setColor(0xffffff);
    g.fillRect(left, top, width, height);
    g.setColor(0);
    g.drawRect(left, top, width, height);
    g.drawRect(left + 2, top + 2, width - 4, height - 4);
    g.drawRect(left + 3, top + 3, width - 6, height - 6);
    g.drawString(message, screenWidth / 2, top + 7, Graphics.HCENTER | Graphics.TOP);
  }

  public static void drawCardImage(Graphics g, int index, int x, int y)
  {
    // Loads the face on first use, so only cards actually shown are read from resources.
    if (cardImages[index] == null)
      loadCardImage(index);
    System.out.println("~~~~~~~~~~drawCardsOther~~~~~~~~");
    g.setColor(0);
    // Images are drawn one pixel in from (x, y), leaving room for the frame drawCard paints around
    // a highlighted card.
    g.drawImage(cardImages[index], x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
  }

  public static void drawCardBack(Graphics g, int x, int y)
  {
    System.out.println("~~~~~~~~~~drawCardsOther~~~~~~~~");
    g.setColor(0);
    // Relies on cardBackImage having been set by an earlier loadCardImage call, which init makes
    // when that load succeeds.
    g.drawImage(cardBackImage, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * A highlight of -1 draws the card plain. Any other value draws a red filled rectangle behind
   * the card and a red outline around it, one pixel larger than the card on each axis.
   */
  public static void drawCard(Graphics g, Card2 card, int x, int y, int highlight)
  {
    int index = card.rank;
    // hidden cards use the back image at index 52
    if (!card.valid)
      index = 52;
    // Out-of-range ranks are only printed; the rank is still used as the array index below unless
    // the card is invalid.
    if ((card.rank < 0) || (card.rank >= 52))
      System.out.println("draw val == " + card.rank);
    if (cardImages[index] == null)
      loadCardImage(index);
    if (highlight != -1)
      g.setColor(highlight);
    else
      g.setColor(0);
    if (highlight != -1)
    {
      g.setColor(255, 0, 0);
      // Filled before the image, so the red shows only as the one-pixel margin the card does not
      // cover.
      g.fillRect(x, y, cardWidth + 1, cardHeight + 1);
    }
    g.drawImage(cardImages[index], x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
    if (highlight != -1)
    {
      g.setColor(255, 0, 0);
      g.drawRect(x, y, cardWidth + 1, cardHeight + 1);
    }
  }

  public static void drawBanner(Graphics g, int index, int x, int y)
  {
    // Index must be 0 to 3, matching the banners loaded in init.
    g.drawImage(bannerImages[index], x, y, Graphics.TOP | Graphics.LEFT);
  }

  public static void drawPanel(Graphics g, int x, int y)
  {
    // The caller's colour is saved and restored. The panel is three banner-1 widths wide and one
    // banner-1 height tall.
    int previousColor = g.getColor();
    g.setColor(0xffffff);
    g.fillRect(x, y, 3 * bannerImages[1].getWidth(), bannerImages[1].getHeight());
    g.setColor(0);
    g.drawRect(x, y, 3 * bannerImages[1].getWidth(), bannerImages[1].getHeight());
    g.setColor(previousColor);
  }

  private static void loadBanners()
  {
    try
    {
      // An IOException stops loading, leaving this slot and the later banner slots null.
      bannerImages[0] = Image.createImage("/s00.png");
      bannerImages[1] = Image.createImage("/s01.png");
      bannerImages[2] = Image.createImage("/s02.png");
      bannerImages[3] = Image.createImage("/s03.png");
    }
    catch (IOException e)
    {
    }
  }

  private static void loadCardImage(int index)
  {
    try
    {
      String fileName;
      // The file name is index plus one, padded to two digits. Index 4 loads /05.png and index 20
      // loads /21.png, while the back at index 52 is /00.png.
      if (index + 1 < 10)
        fileName = "0" + (index + 1);
      else
        fileName = "" + (index + 1);
      if (index == 52)
        fileName = "00";
      System.out.println("*---------*" + fileName + "=" + index);
      cardImages[index] = Image.createImage("/" + fileName + ".png");
      // The back is loaded once, on the first successful call, whatever the index.
      if (cardBackImage == null)
        cardBackImage = Image.createImage("/00.png");
    }
    catch (IOException e)
    {
      System.out.println("FUCKED");
    }
    // Card size is measured only once, from the first image loaded, so all card images are taken
    // to share its dimensions.
    if ((cardHeight == 0) || (cardWidth == 0))
    {
      cardHeight = cardImages[index].getHeight();
      cardWidth = cardImages[index].getWidth();
    }
  }
}
