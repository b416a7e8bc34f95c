import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    public int charGap  = 7;
    public int cursor;
    public char currentChar;
    public int lineHeight  = 9;
    public Image glyphImage  = null;
    // glyph widths in the order A-Z, 0-9, then symbols; a glyph's x in the image is the sum of the widths before it

    private int ax[] = null;

    private int spaceDivisor  = 1;

    public BitmapFont(int gapX, int height, int clipXy[], Image img)	{
        super();
        charGap  = gapX;
        lineHeight  = height;
        ax = clipXy;
        glyphImage  = img;
    }

    public final void drawText(final Graphics g, final String text, final int x, final int y) {
        int offsetX = 0;
        cursor = 0;

        while (cursor < text.length()) {
            currentChar = text.charAt(cursor);

            if (cursor != 0) {
                char previous = text.charAt((cursor - 1));

                if ((previous != 32)) {
                    if ((previous >= 'A') && (previous <= 'Z')) {
                        offsetX = (offsetX + ax[(previous
                                                                  - 65)]);
                    }
                    else if ((previous >= 'a') && (previous <= 'z')) {
                        offsetX = (offsetX + ax[(previous
                                                                  - 97)]);
                    }
                    else if ((previous >= '0') && (previous <= '9')) {
                        offsetX = (offsetX + ax[(26 + (previous
                                                                     - 48))]);
                    }
                    else {
                        if (symbolIndex(previous) > 0) {
                            offsetX = (offsetX + ax[symbolIndex(previous)]);
                        }
                        else {
                            offsetX = (offsetX + charGap);
                        }
                    }

                }
            }

            if ((currentChar == 32)) {
                offsetX = (offsetX + (charGap / spaceDivisor));
            }

            if ((currentChar != 32)) {
                drawChar(g, currentChar, (x + offsetX), y);
            }

            cursor++;
        }

    }

    private void drawChar(final Graphics g, final char c, final int x, final int y) {
        int offsetY = lineHeight;

        if ((c >= 'A') && (c <= 'Z')) {
            drawGlyph(g, glyphImage, x, y, ax[(c - 65)], offsetY, glyphOffset((c - 65)), 0);
        }
        else if ((c >= 'a') && (c <= 'z')) {
            drawGlyph(g, glyphImage, x, y, ax[(c - 97)], offsetY, glyphOffset((c - 97)), 0);
        }
        else if ((c >= '0') && (c <= '9')) {
            drawGlyph(g, glyphImage, x, y, ax[(26 + (c - 48))], offsetY, glyphOffset((26 + (c - 48))), 0);
        }
        else {
            if (symbolIndex(c) > 0) {
                drawGlyph(g, glyphImage, x, y, ax[symbolIndex(c)], offsetY, glyphOffset(symbolIndex(c)), 0);
            }
        }

    }

    private int glyphOffset(final int glyph) {
        int offset = 0;

        for (int i = 0; (i < glyph); i++)	{
            offset = (offset + ax[i]);
        }

        return offset;

    }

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

    public final int measureText(final String text) {
        int result = 0;
        cursor = 0;

        while (cursor < text.length()) {
            char content = text.charAt(cursor);

            if ((content != 32)) {
                if ((content
                                                            >= 'A') && (content <= 'Z')) {
                    result = (result + ax[(content
                                                                  - 65)]);
                }
                else if ((content
                                                     >= 'a') && (content <= 'z')) {
                    result = (result + ax[(content
                                                                  - 97)]);
                }
                else if ((content
                                                     >= '0') && (content <= '9')) {
                    result = (result + ax[(26 + (content
                                                                     - 48))]);
                }
                else {
                    if (symbolIndex(content) > 0) {
                        result = (result + ax[symbolIndex(content)]);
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

    private static void clipAndDraw(final Graphics g, final Image src, final int x, final int y, final int clipWidth, final int clipHeight, final int u, final int v) {
        g.setClip(x, y, clipWidth, clipHeight);
        g.drawImage(src, (x - u), (y - v), 0);
    }
}
