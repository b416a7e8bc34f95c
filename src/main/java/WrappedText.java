/*
 * Splits a string into lines that fit the screen width and draws a scrollable window of them,
 * centered, with arrow images. wrapText runs once, in the constructor. paint draws lines from
 * firstVisibleLine up to, but not including, visibleLines. scrollDown and scrollUp shift both
 * bounds by one. getLines returns the first visibleLines lines from index 0, trimmed.
 */
import javax.microedition.lcdui.Graphics;

public final class WrappedText {
	
	private GameScreen canvas;
	private String text;
	private String[] lines;
	private int lineHeight;
	private BitmapFont2 font;
	private int lineMargin;
	private int lastLineIndex = -1;
	
	private int lineCount;
	private int visibleLines;
	private int maxVisibleLines;
	private int textY;
	private int arrowY;
	private int firstVisibleLine;
	private String lineBuffer;
	private int textLength;

	public WrappedText(GameScreen gameView, BitmapFont2 gameFont, String value) {
		
		canvas = gameView;
		text = value;
		lineHeight = gameFont.originY;
		font = gameFont;
		firstVisibleLine = 0;
		maxVisibleLines = 0;
		visibleLines = 0;
		lineCount = 0;
		// Half the screen height in lines, minus two. Example: height 320 and lineHeight 16 give
		// 160/16 - 2 = 8. On short screens the result can be zero or negative.
		maxVisibleLines = ((gameView.getHeight()-gameView.getHeight()/2)/lineHeight) - 2;
		lineMargin = gameFont.originX;
		wrapText();
		
	}
	
	public final String[] getLines() {
		String[] copyLines = new String[visibleLines];
		for(int i=0; i<visibleLines; i++) {
			copyLines[i] = lines[i].trim();
		}
		return copyLines;
	}
	
	private void wrapText() {
		// Room for 200 lines. Longer text would run past the array.
		lines = new String[200];			
		// The trailing space ends the last word with a break character, so the loop flushes that
		// word into lineBuffer.
		text += ' ';
		
		textLength = text.length();
		int start = 0, width = 0, end = -1;
		
		char ch;
		lastLineIndex = -1;
		lineBuffer = text;
		textLength = lineBuffer.length();
		lineBuffer = "";
		lastLineIndex++;
		lines[lastLineIndex]	= lineBuffer;
		
		for(int i=0; i<textLength; i++) {
			end++;
			ch = text.charAt(i);

			if (ch==' ' || ch==','|| ch=='.' || ch=='\n' || ch=='?')
			{
				// Width is estimated at 7 pixels per character rather than measured with the font.
				// Example: 20 characters give 140.
				width = (lineBuffer + text.substring(start,end+1)).length()*7;
				
				// The word that overflows starts the next line. A single word wider than the
				// screen still gets a line of its own.
				if (width > canvas.screenWidth - lineMargin)
				{
					lines[lastLineIndex] = lineBuffer;
					lineBuffer = text.substring(start,end+1);
					lastLineIndex++;
				
				} else {

					// A newline closes the current line with its word included and starts an empty
					// one.
					if (text.charAt(i)=='\n') {
						lines[lastLineIndex] = (lineBuffer+text.substring(start,end+1));
						lineBuffer = "";
						lastLineIndex++;
						
					} else {
						lineBuffer += text.substring(start,end+1);
					}
				}
				
				start = end+1;
				
			}
		}		
		
		lines[lastLineIndex]	= lineBuffer;		
		lineCount = lastLineIndex+1;
				
		if (lineCount <= maxVisibleLines)
			visibleLines = lineCount;
		else
			visibleLines = maxVisibleLines;
	}
	
	private int centerX(String line)
	{
		int w = BitmapFont2.textWidth(line);
		int x = (canvas.getWidth()-w)/2;
		return x;
	}
	
	public final void paint(Graphics g) {
       
		int y = (canvas.getHeight()/3)+14;
        arrowY=y-8;
        // visibleLines acts as the end index of the window, not as a count of lines.
        for(int i=firstVisibleLine; i<visibleLines; i++) {

        	font.drawText(g, lines[i], centerX(lines[i].trim())+2, y);
			y += (font.originY+2);
	 		   
		}
		textY=y-4;
		
		// The window starts at maxVisibleLines, so at first only the lower image is drawn. At the
		// end only the upper one is drawn, and in between both are.
		if (lineCount > maxVisibleLines) {
			if(visibleLines == maxVisibleLines)
			{
				GameScreen.drawClippedImage(g, canvas.pointerImage, canvas.getWidth()-canvas.pointerImage.getWidth()-3, textY, 7, 8,0,0);
			}
			else if(visibleLines == lineCount)
			{
				GameScreen.drawClippedImage(g, canvas.pointerImage, canvas.getWidth()-canvas.pointerImage.getWidth()-3, arrowY, 7, 8,7,0);
			}
			else
			{
				GameScreen.drawClippedImage(g, canvas.pointerImage, canvas.getWidth()-canvas.pointerImage.getWidth()-3, arrowY, 7, 8,7,0);
				GameScreen.drawClippedImage(g, canvas.pointerImage, canvas.getWidth()-canvas.pointerImage.getWidth()-3, textY, 7, 8,0,0);
			}
		}

	}
	
	public final void scrollDown() {
		if (lineCount > maxVisibleLines)
		{
			if(visibleLines != lineCount)
			{
				// Moving both bounds keeps the window the same size. It stops once visibleLines
				// reaches lineCount.
				firstVisibleLine = firstVisibleLine + 1;
				visibleLines = visibleLines + 1;
				canvas.repaint();
			}
		}
		
	}
	
	public final void scrollUp() {
		if (lineCount > maxVisibleLines) {
			if(firstVisibleLine > 0) {
				firstVisibleLine = firstVisibleLine - 1;
				visibleLines = visibleLines - 1;
			}
			// The canvas is repainted even when the window is already at the top.
			canvas.repaint();
		}

	}

}
