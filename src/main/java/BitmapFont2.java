/*
 * Draws text from one sprite-sheet image by clipping each glyph cell and shifting the sheet so the
 * wanted glyph lands at the pen position. The constructor stores the sheet and calls init, which
 * sets the shared letter spacing. drawText passes the string to drawGlyphs, which picks a sheet
 * row by character class (digits, uppercase, lowercase, punctuation) and advances the pen.
 * textWidth measures with the same per-character advances for lowercase, uppercase, digits and
 * most punctuation. Drawing leaves the clip set to the full 240x320 area.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont2 {

	public int originX = 7;
	public int originY = 9;

	private Image fontImage = null;

	/**
	 * Static, so all instances share it. It stays 0 until a constructor runs init, so textWidth
	 * called before any instance exists measures with no gaps.
	 */
	public static int letterSpacing;

	/**
	 * Start column of each lowercase 'a'..'z' glyph in the sheet's lowercase row. Each entry is
	 * the previous offset plus the previous width, e.g. 'e' at 20 plus width 5 puts 'f' at 25.
	 */
	public static final int[] glyphOffsets;

	/**
	 * Pixel widths of 'a'..'z', indexed by c - 'a'. They serve as the clip width, as part of the
	 * pen advance, and in measureWidth.
	 */
	public static final int[] glyphWidths;

	static {

		int[] arr = { 6, 6, 6, 6, 6, 6, 6, 6, 5, 3, 5, 5, 7, 5, 6, 6, 6, 6, 6, 5, 6, 6, 7, 7, 7, 7, 5, 1, 5, 5, 5, 5, 5,
				5, 5, 5, 5, 4, 5, 5, 5, 5 };

		int[] arr1 = { 0, 6, 12, 18, 24, 30, 36, 42, 48, 53, 56, 61, 66, 73, 78, 84, 90, 96, 102, 108, 113, 119, 125, 132, 139,
				146, 0, 5, 6, 11, 16, 21, 26, 31, 36, 41, 46, 51, 56, 61, 66 };

		glyphOffsets = new int[] { 0, 5, 10, 15, 20, 25, 29, 34, 38, 39, 42, 46, 48, 53, 57, 62, 67, 72, 77, 82, 86, 90, 95,
				100, 104, 108 };

		glyphWidths = new int[] { 5, 5, 5, 5, 5, 4, 5, 4, 1, 3, 4, 2, 5, 4, 5, 5, 5, 5, 5, 4, 4, 5, 5, 4, 4, 4 };

	}

	public BitmapFont2(int i, int j, int ai[], Image image) {

		originX = i;

		originY = j;

		fontImage = image;

		init();

	}

	/**
	 * Anchor 0 means the centring branch in drawGlyphs never runs from here.
	 */
	public final void drawText(Graphics g, String s, int i, int j) {

		drawGlyphs(g, s, i, j, 0, fontImage);

	}

	public static int textWidth(String s) {

		return measureWidth(s);

	}

	private static void init() {

		letterSpacing = 1;

	}

	/**
	 * Width in pixels: glyphWidths for 'a'..'z', 2 for a space, 1 for '.' and '\'' and 5 for
	 * anything else, plus letterSpacing between characters, as drawGlyphs advances. With spacing
	 * 1, "ab" gives 5 + 5 + 1 = 11, and an empty string gives -1.
	 */
	private static int measureWidth(String s) {

		int i = 0;

		for (int j = 0; j < s.length(); j++) {

			char c;

			if ((c = s.charAt(j)) >= 'a' && c <= 'z') {

				int l = s.charAt(j) - 97;

				i += glyphWidths[l];

			} else if (c == ' ') {

				i += 2;

			} else if (c == '.' || c == '\'') {

				i += 1;

			} else {

				i += 5;

			}

		}

		return i + (s.length() - 1) * letterSpacing;

	}

	private static void drawGlyphs(Graphics g, String s, int i, int j, int k, Image image) {

		// When k is 20 the pen starts half the measured width left of i, centring the text on i.
		// Width 11 moves it 5 left, because integer division drops the half pixel.
		if (k == 20) {

			i -= measureWidth(s) / 2;

		}

		for (int l = 0; l < s.length(); l++) {

			char c;

			// Digit glyphs sit in a 6 px grid on sheet row 8, so the sheet is drawn 8 px up. '3'
			// draws the sheet at i - 18, and the 5-wide clip shows columns 18..22.
			if ((c = s.charAt(l)) < ':' && c > '/') {

				g.setClip(i, j, 5, 8);

				g.drawImage(image, i - (c - 48) * 6, j - 8, 0);

				i += 6;

			} else if (c > '@' && c < '[') {

				g.setClip(i, j, 5, 8);

				g.drawImage(image, i - (c - 65) * 6, j, 0);

				i += 6;

			} else if (c > '`' && c < '{') {

				// Lowercase glyphs sit on row 24 with variable widths, and the advance adds
				// letterSpacing instead of a fixed 6. With spacing 1, 'c' uses offset 10 and width
				// 5 and advances 6. Only this branch passes k as the anchor.
				int i1 = c - 97;

				g.setClip(i, j, glyphWidths[i1], 8);

				g.drawImage(image, i - glyphOffsets[i1], j - 24, k);

				i = i + glyphWidths[i1] + letterSpacing;

			} else {

				// Punctuation sits on sheet row 16, each character at a fixed column. '.' and '\''
				// advance only 2.
				switch (c) {
				case 33:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 18, j - 16, 0);

					i += 6;

					break;

				case 35:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 96, j - 16, 0);

					i += 6;

					break;

				case 36:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 132, j - 16, 0);

					i += 6;

					break;

				case 37:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 84, j - 16, 0);

					i += 6;

					break;

				case 38:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 138, j - 16, 0);

					i += 6;

					break;

				case 39:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 36, j - 16, 0);

					i += 2;

					break;

				case 40:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 53, j - 16, 0);

					i += 6;

					break;

				case 41:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 58, j - 16, 0);

					i += 6;

					break;

				case 42:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 90, j - 16, 0);

					i += 6;

					break;

				case 43:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 102, j - 16, 0);

					i += 6;

					break;

				case 44:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 6, j - 16, 0);

					i += 6;

					break;

				case 45:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 42, j - 16, 0);

					i += 6;

					break;

				case 46:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i, j - 16, 0);

					i += 2;

					break;

				case 47:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 78, j - 16, 0);

					i += 6;

					break;

				case 58:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 66, j - 16, 0);

					i += 6;

					break;

				case 59:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 72, j - 16, 0);

					i += 6;

					break;

				case 60:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 108, j - 16, 0);

					i += 6;

					break;

				case 61:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 114, j - 16, 0);

					i += 6;

					break;

				case 62:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 120, j - 16, 0);

					i += 6;

					break;

				case 63:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 12, j - 16, 0);

					i += 6;

					break;

				case 64:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 24, j - 16, 0);

					i += 6;

					break;

				case 94:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 144, j - 16, 0);

					i += 6;

					break;

				case 95:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 48, j - 16, 0);

					i += 6;

					break;

				// '{' and '}' use an 8 px clip at column 149, on sheet rows 18 and 10, yet still
				// advance only 6.
				case 123:

					g.setClip(i, j, 8, 8);

					g.drawImage(image, i - 149, j - 18, 0);

					i += 6;

					break;

				case 124:

					g.setClip(i, j, 5, 8);

					g.drawImage(image, i - 126, j - 16, 0);

					i += 6;

					break;

				case 125:

					g.setClip(i, j, 8, 8);

					g.drawImage(image, i - 149, j - 10, 0);

					i += 6;

					break;

				// Characters with no glyph, such as space, draw nothing and move the pen 3.
				default:

					i += 3;

					break;

				}

			}

		}

		// Every glyph narrowed the clip, so it is reset to the full 240x320 area; any clip the
		// caller had set is lost.
		g.setClip(0, 0, 240, 320);

	}

}
