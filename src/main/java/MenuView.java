/*
 * Draws a centred list menu with a highlighted row and moves the highlight on key input. The
 * constructor taking a title gives a full-screen menu with background and title; the shorter one
 * gives a compact panel drawn over whatever is already on screen. setColors should come before
 * draw, since unset colours are 0, which is black. On FIRE the selected index goes to the game's
 * menu controller.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuView
    {
    private String []items;
    private String title;
    private Font itemFont;
    private Font titleFont;
    private int screenWidth;
    private int screenHeight;
    /**
     * Set only by the title-less constructor; makes draw use drawCompact.
     */
    private boolean compact = false;
    private int selectedIndex = 0;
    private int backgroundColor;
    private int textColor;
    private int panelColor;
    private int selectionColor;
    private int borderColor;
    
    public MenuView(String []menuItems,String title,Font mainFont,Font titleFont,int w,int h)
        {
        this.items = menuItems;
        this.title = title;
        this.itemFont = mainFont;
        this.titleFont = titleFont;
        this.screenWidth = w;
        this.screenHeight = h;
        }
    public MenuView(String []menuItems,Font mainFont,int w,int h)
        {
        compact = true;
        
        this.items = menuItems;
        this.itemFont = mainFont;
        this.screenWidth = w;
        this.screenHeight = h;
        }
    public final void setColors(int backgroundColor,int textColor,int panelColor,int selectionColor,
        int borderColor)
        {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.panelColor = panelColor;
        this.selectionColor = selectionColor;
        this.borderColor = borderColor;
        }
    public final void draw(Graphics g)
        {
        if(compact)
            {
            drawCompact(g);
            }
        else
            {
            drawFull(g);
            }
        }
    /**
     * keyCode is compared with Canvas game-action constants, so other values do nothing. Adding
     * items.length before the modulo keeps the index non-negative: with 7 items, UP from 0 gives 6
     * and DOWN from 6 gives 0. FIRE requires the canvas to be a GameScreen.
     */
    public final void handleKey(Canvas canvas,int keyCode)
        {
	        System.out.println("-------------testing="+keyCode);
        switch(keyCode)
            {
            case Canvas.UP:
            {
            selectedIndex = (selectedIndex + items.length + -1) % items.length;
            canvas.repaint();
            break;
            }
            case Canvas.DOWN:
            {
            selectedIndex = (selectedIndex + items.length + 1) % items.length;
            canvas.repaint();
            break;
            }
            case Canvas.FIRE:
            {
            GameScreen gv = (GameScreen)canvas;
            gv.midlet.menuController.handleMenuAction(selectedIndex);
            canvas.repaint();
            break;
            }
            }
        }
    private void drawFull(Graphics g)
        {
        int x;
        int y;
        int menutotalheight;
        int itemheight;
        int titleheight;

        int maxwidth = 0;
        
        g.setColor(backgroundColor);
        g.fillRect(0,0,screenWidth,screenHeight);
        
        g.setColor(textColor);
        g.setFont(titleFont);
        g.drawString(title,screenWidth/2,5,Graphics.HCENTER | Graphics.TOP);
        
        titleheight = titleFont.getHeight() + 5;
        
        g.setFont(itemFont);
        maxwidth = 0;
        itemheight = itemFont.getHeight();

        menutotalheight = itemheight * items.length;
        
        // Centres the item block in the space below the title. Example: height 200, seven 15 px
        // items (105) and a 20 px title give 95 - (95 - 20) / 2 = 95 - 37 = 58, near 20 + (180 -
        // 105) / 2.
        y = (screenHeight - menutotalheight) - ((screenHeight - menutotalheight) - titleheight) / 2;
	        
        for(int i = 0 ; i < items.length ; i++)
            {
            int itemwidth;
            itemwidth = itemFont.stringWidth(items[i]);

            if(itemwidth > maxwidth)
                {
                maxwidth = itemwidth;
                }
            }
            
        // The panel is 30 px wider than the widest item, 15 px on each side.
        maxwidth += 30;
        
        g.setColor(panelColor);
        // The panel reaches 4 px above and below the items; the second rectangle, inset by 1 px,
        // makes a two-pixel border.
        g.fillRect((screenWidth - maxwidth) / 2,y-4,maxwidth,(itemheight * items.length) + 8);
        
        g.setColor(borderColor);
        g.drawRect((screenWidth - maxwidth) / 2,y-4,maxwidth,(itemheight * items.length) + 8);
        g.drawRect(((screenWidth - maxwidth) / 2) + 1,(y-4)+1,maxwidth - 2,(itemheight * items.length) + 6);
        
        g.setColor(selectionColor);
        // The highlight bar is 10 px narrower than the panel and sits at the selected row's top.
        g.fillRect((screenWidth - (maxwidth - 10)) / 2,y + (selectedIndex * itemheight),(maxwidth - 10),itemheight);
        
        g.setColor(textColor);
        
        // x is reused as the running top y of each row.
        x = y;
        
        for(int i = 0 ; i < items.length ; i++)
            {
            g.drawString(items[i],screenWidth/2,x,Graphics.HCENTER | Graphics.TOP);
            x += itemheight;
            }
        }
    /**
     * Same layout as drawFull but with no background or title, the block centred in the whole
     * screen and a highlight 8 px narrower than the panel.
     */
    private void drawCompact(Graphics g)
        {
        int x;
        int y;
        int menutotalheight;
        int itemheight;

        int maxwidth = 0;
        
        g.setColor(textColor);
        g.setFont(itemFont);
        maxwidth = 0;
        itemheight = itemFont.getHeight();
        menutotalheight = itemheight * items.length;
        y = (screenHeight - menutotalheight) / 2;
        
        for(int i = 0 ; i < items.length ; i++)
            {
            int itemwidth;
            itemwidth = g.getFont().stringWidth(items[i]);
            if(itemwidth > maxwidth)
                {
                maxwidth = itemwidth;
                }
            }
            
        maxwidth += 30;
        
        g.setColor(panelColor);
        g.fillRect((screenWidth - maxwidth) / 2,y-4,maxwidth,(itemheight * items.length) + 8);
        
        g.setColor(borderColor);
        g.drawRect((screenWidth - maxwidth) / 2,y-4,maxwidth,(itemheight * items.length) + 8);
        g.drawRect(((screenWidth - maxwidth) / 2) + 1,(y-4)+1,maxwidth - 2,(itemheight * items.length) + 6);
        
        g.setColor(selectionColor);
        g.fillRect((screenWidth - (maxwidth - 8)) / 2,y + (selectedIndex * itemheight),(maxwidth - 8),itemheight);
        
        g.setColor(textColor);
        
        x = y;
        
        for(int i = 0 ; i < items.length ; i++)
            {
            g.drawString(items[i],screenWidth/2,x,Graphics.HCENTER | Graphics.TOP);
            x += itemheight;
            }
        }
    }
