/*
 * Draws and measures text with a proportional bitmap font cut from one horizontal strip image.
 * drawText walks the string, moves a running x forward by the previous character's advance, and
 * draws each non-space glyph by clipping to its cell and shifting the whole strip under it.
 * measureText uses the same advance rules to return a pixel width. Both reset and use the public
 * cursor field, and lowercase letters reuse the uppercase glyphs.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    /**
     * Advance for characters that have no glyph; a space advances charGap / spaceDivisor, which
     * equals charGap while the divisor is 1.
     */
    public int charGap  = 7;
    public int cursor;
    public char currentChar;
    public int lineHeight  = 9;
    public Image glyphImage  = null;
    // glyph widths in the order A-Z, 0-9, then symbols; a glyph's x in the image is the sum of the widths before it
    private int glyphWidths[] = null;

    private int spaceDivisor  = 1;

    public BitmapFont(int gapX, int height, int widths[], Image img)	{
        super();
        charGap  = gapX;
        lineHeight  = height;
        glyphWidths = widths;
        glyphImage  = img;
    }

    public final void drawText(final Graphics g, final String text, final int x, final int y) {
        // offsetX grows by the previous character's advance before each draw, so the first
        // character sits at x. Example with A=5 and charGap 7: for "A B", A draws at x, the space
        // adds 5 for A plus 7 for itself, and B draws at x + 12, since a previous space adds
        // nothing.
        int offsetX = 0;
        cursor = 0;

        while (cursor < text.length()) {
            currentChar = text.charAt(cursor);

            if (cursor != 0) {
                char previous = text.charAt((cursor - 1));

                if ((previous != ' ')) {
                    if ((previous >= 'A') && (previous <= 'Z')) {
                        offsetX = (offsetX + glyphWidths[(previous - 'A')]);
                    }
                    else if ((previous >= 'a') && (previous <= 'z')) {
                        offsetX = (offsetX + glyphWidths[(previous - 'a')]);
                    }
                    else if ((previous >= '0') && (previous <= '9')) {
                        offsetX = (offsetX + glyphWidths[(26 + (previous - '0'))]);
                    }
                    else {
                        // symbolIndex gives 0 for symbols it does not know; symbol entries start
                        // at 36, so 0 means no glyph and the character only advances by charGap.
                        if (symbolIndex(previous) > 0) {
                            offsetX = (offsetX + glyphWidths[symbolIndex(previous)]);
                        }
                        else {
                            offsetX = (offsetX + charGap);
                        }
                    }

                }
            }

            if ((currentChar == ' ')) {
                offsetX = (offsetX + (charGap / spaceDivisor));
            }

            if ((currentChar != ' ')) {
                drawChar(g, currentChar, (x + offsetX), y);
            }

            cursor++;
        }

    }

    private void drawChar(final Graphics g, final char c, final int x, final int y) {
        // Every glyph is cut from row v = 0 at height lineHeight; characters with no glyph draw
        // nothing.
        int offsetY = lineHeight;

        if ((c >= 'A') && (c <= 'Z')) {
            drawGlyph(g, glyphImage, x, y, glyphWidths[(c - 'A')], offsetY, glyphOffset((c - 'A')), 0);
        }
        else if ((c >= 'a') && (c <= 'z')) {
            drawGlyph(g, glyphImage, x, y, glyphWidths[(c - 'a')], offsetY, glyphOffset((c - 'a')), 0);
        }
        else if ((c >= '0') && (c <= '9')) {
            drawGlyph(g, glyphImage, x, y, glyphWidths[(26 + (c - '0'))], offsetY, glyphOffset((26 + (c - '0'))), 0);
        }
        else {
            if (symbolIndex(c) > 0) {
                drawGlyph(g, glyphImage, x, y, glyphWidths[symbolIndex(c)], offsetY, glyphOffset(symbolIndex(c)), 0);
            }
        }

    }

    /**
     * Sums the widths before the glyph to find its x in the strip, one pass per call; with widths
     * 5, 6, 4, glyph 2 starts at 11.
     */
    private int glyphOffset(final int glyph) {
        int offset = 0;

        for (int i = 0; (i < glyph); i++)	{
            offset = (offset + glyphWidths[i]);
        }

        return offset;

    }

    /**
     * Maps a symbol to its slot in glyphWidths after the 26 letters and 10 digits; any other
     * character gives 0.
     */
    private static int symbolIndex(final char sym) {
        int result = 0;

        switch (sym) {
        case '?':
            result = 36;
            break;

        case '!':
            result = 38;
            break;

        case '.':
            result = 40;
            break;

        case ':':
            result = 41;
            break;

        case '#':
            result = 45;
            break;

        case '$':
            result = 55;
            break;

        case '*':
            result = 44;
            break;

        case '+':
            result = 53;
            break;

        case ',':
            result = 42;
            break;

        case '-':
            result = 52;
            break;

        case '/':
            result = 43;
            break;

        case '(':
            result = 46;
            break;

        case '\'':
            result = 51;
            break;

        case '&':
            result = 48;
            break;

        case ')':
            result = 47;
            break;

        case '=':
            result = 49;
            break;

        case '\"':
            result = 54;
            break;

        case '©':
            result = 57;
            break;
        }

        return result;

    }

    /**
     * Adds each character's full advance, including the last character's width, which drawText
     * never adds; for "A B" with A=5, B=6 and charGap 7 the result is 18.
     */
    public final int measureText(final String text) {
        int result = 0;
        cursor = 0;

        while (cursor < text.length()) {
            char content = text.charAt(cursor);

            if ((content != ' ')) {
                if ((content >= 'A') && (content <= 'Z')) {
                    result = (result + glyphWidths[(content - 'A')]);
                }
                else if ((content >= 'a') && (content <= 'z')) {
                    result = (result + glyphWidths[(content - 'a')]);
                }
                else if ((content >= '0') && (content <= '9')) {
                    result = (result + glyphWidths[(26 + (content - '0'))]);
                }
                else {
                    if (symbolIndex(content) > 0) {
                        result = (result + glyphWidths[symbolIndex(content)]);
                    }
                    else {
                        result = (result + charGap);
                    }

                }

            }
            else {
                result = (result + (charGap / spaceDivisor));
            }

            cursor++;
        }

        return result;

    }

    private void drawGlyph(final Graphics g, final Image image, final int x, final int y, final int width, final int height, final int u, final int v) {
        clipAndDraw(g, image, x, y, width, height, u, v);
    }

    /**
     * The clip limits drawing to the cell at (x, y), and drawing the whole image at (x - u, y - v)
     * puts the glyph that starts at u under that cell, so neighbouring glyphs are cut off.
     */
    private static void clipAndDraw(final Graphics g, final Image src, final int x, final int y, final int clipWidth, final int clipHeight, final int u, final int v) {
        g.setClip(x, y, clipWidth, clipHeight);
        g.drawImage(src, (x - u), (y - v), 0);
    }
}
