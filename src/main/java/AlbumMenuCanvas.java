/*
 * Draws a full-screen album page: a gradient header with a centred thumbnail, a greeting with the
 * user's name, and wrapped welcome text. On top of that it draws a pop-up menu anchored at the
 * bottom right, where some entries open a second-level submenu. keyPressed changes the shared
 * state (menuOpen, submenuOpen, selectedIndex, selectedSubIndex and the submenu geometry) and then
 * calls repaint, and paint redraws everything from that state. Choices go to the
 * SelectionListener: a top-level pick passes the item's index, and a submenu pick passes the code
 * at the same position in subActions. Items, icons, the listener and the welcome text are set
 * through their own methods and should be in place before the menu is used.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Reached through getInstance, which keeps one shared canvas, so its items and selection carry
 * over between showings.
 */
public final class AlbumMenuCanvas extends Canvas 
{
    
    /**
     * Singleton instance of the AlbumMenuCanvas.
     */
     protected static AlbumMenuCanvas instance = null;
     /**
      * keyPressed calls this directly on selections, so setListener must be called before the user
      * can press FIRE or the right soft key inside the menu.
      */
     private SelectionListener callback;
     /**
      * Drawn centred in the menu box's extra top row, and only when it is not null.
      */
     private String headerText = null;
     /**
      * Holds MenuItem3 objects; a position in this vector is the index passed to the listener and
      * compared against selectedIndex.
      */
     private Vector items;
     /**
      * Set by the right soft key and cleared by the left soft key; most key handling and the menu
      * drawing depend on it.
      */
     boolean menuOpen = false;
     /**
      * keyPressed checks it only together with menuOpen, so a submenu is live only while the main
      * menu is open.
      */
     boolean submenuOpen = false;
     /**
      * Indexed by each item's iconIndex, not by its position in the list.
      */
     private Image[] icons;
     /**
      * Reallocated on every drawTranslucentBox call as four rows of ARGB pixels.
      */
     private int[] shadowBuffer;
     /**
      * Never drawn; its text width in textFont sets the width of the main menu box, the highlight
      * bar and the label column.
      */
     private String menuTitle = "Album Setting";
     /**
      * Index of the main item that opened the current submenu; the Upload and Album Setting
      * submenus use it to place themselves vertically.
      */
     private int menuOwnerIndex = 0;
     /**
      * Labels of the open submenu; kept parallel to subActions, so the index of the selected label
      * picks the code sent to the listener.
      */
     private String[] subItems;
     /**
      * The label whose text width sizes the submenu box; it is measured even when it is not in
      * subItems.
      */
     private String submenuLabel = null;
     /**
      * Shared with drawTranslucentBox, which takes its band width as labelWidth + padding + 5, so
      * paint sets it before each box it fills.
      */
     private int labelWidth = 0;
     /**
      * Extra pixels left of the menu labels, leaving room for icons and widening each box.
      */
     private int padding = 15;
     private int selectedIndex = 0;
     /**
      * Submenu left edge, computed in keyPressed when a submenu opens; paint only reads it.
      */
     private int submenuX;
     private int submenuY;
     /**
      * Set to the submenu label width + padding + 5, matching the width drawTranslucentBox fills
      * once labelWidth holds submenuLabelWidth.
      */
     private int submenuWidth;
     /**
      * Number of submenu rows times the font height, plus one pixel.
      */
     private int submenuHeight;
     /**
      * Reset to 0 whenever a submenu opens or is closed.
      */
     private int selectedSubIndex = 0;
     /**
      * Codes passed to the listener for submenu picks, in the same order as subItems.
      */
     private int[] subActions;
     /**
      * Y of the first submenu row; paint starts drawing rows here and measures scrolling from it.
      */
     private int submenuTop = 0;
     /**
      * Copied into labelWidth during paint so the submenu box is filled at the submenu's own
      * width.
      */
     private int submenuLabelWidth = 0;
     /**
      * Set only by showWelcome; paint wraps it each time.
      */
     private String welcomeText;
     /**
      * Assigned in the constructor only when AdCanvas.getInstance() is not null; keyPressed uses
      * it in several branches.
      */
     private AdCanvas adCanvas;
    
    /**
     * Return a (singleton) instance of the album menu.
     */
    public static AlbumMenuCanvas getInstance() 
    {
        // The canvas is created on the first call, and later calls return the same object.
        if (instance == null) 
        {
            instance = new AlbumMenuCanvas();
        }
        return instance;
    }
    
    
    /**
     * Set the text to display in the menu's header.
     */
    public final void setHeaderText(final String text) 
    {
        headerText = text;
    }
    
    
    /**
     * Add items to the menu
     */
    final void addItem(final String label, final int iconIndex) 
    {
        // The label text also drives behaviour: keyPressed compares it with "Upload",
        // "Miscellaneous" and "Album Setting" to decide whether a submenu opens.
        MenuItem3 item = new MenuItem3(label, iconIndex);
        items.addElement(item);
    }
    
    
    /**
     * Initialize menu icons.
     */
    final void setIcons(final Image[] images) 
    {
        // The array is stored as given; paint looks up entries by each item's iconIndex.
        icons = images;
    }
    
    
    /**
     * Sets an object to receive notifications about menu selection events.
     */
    public final void setListener(final SelectionListener selListener) 
    {
        this.callback = selListener;
    }
    
    
    /**
     * Construct an empty menu.
     */
    AlbumMenuCanvas() 
    {
        // Full-screen mode lets paint lay everything out against the SplashCanvas screen
        // dimensions.
        setFullScreenMode(true);
        items = new Vector();
        // If an ad canvas exists, its timer is cancelled and a new AdCanvas bound to this canvas
        // starts with a period of 2*60*1000 = 120000 ms.
        if(AdCanvas.getInstance()!= null)
        {
            AdCanvas.getInstance().timer.cancel();
            adCanvas = new AdCanvas(this);
            adCanvas.active = true;
            adCanvas.period = 2*60*1000;
            adCanvas.startTimer();
        }
    }
    
    
    /**
     * Overrides the Canvas paint method to draw the menu UI
     */ 
    public final void paint (Graphics g) 
    {
        // Reasserted on every paint, and the whole screen is cleared to black before the gradients
        // are drawn. The header gradient runs down to Layout.thumbnailMaxHeight, and the body
        // gradient starts one row lower.
        setFullScreenMode(true);
        g.setColor(0x000000);
        g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);

        /*Draw gradient for header area*/
        GraphicsUtil.drawGradient(
            g,
            getWidth(),
            Layout.thumbnailMaxHeight,
            Layout.colorDark,
            Layout.colorMid
        );

            /*Draw gradient for body*/
        GraphicsUtil.drawGradientAt(
            g,
            0,
            Layout.thumbnailMaxHeight + 1,
            SplashCanvas.screenWidth,
            SplashCanvas.screenHeight - Layout.thumbnailMaxHeight + 1,
            0,
            Layout.colorMid
        );
        // The thumbnail is centred horizontally, 5 px below the top, inside the header band.
        g.drawImage(
            Layout.getThumbnail(),
            SplashCanvas.screenWidth / 2 - (Layout.getThumbnail().getWidth() / 2),
            5,
            Graphics.TOP | Graphics.LEFT
        );
        
        // Image 126 is drawn just below the header, centred. If it is wider than the screen, it is
        // first scaled to screen width minus 10 at its own height. For example, on a 176 px screen
        // a 200 px image becomes 166 px wide, drawn at x = 88 - 83 = 5.
        if(Resources.loadImage(126).getWidth() > SplashCanvas.screenWidth)
        {
            Image b = ImageScaler.scaleImage(Resources.loadImage(126), SplashCanvas.screenWidth-10, Resources.loadImage(126).getHeight());
            g.drawImage(b, SplashCanvas.screenWidth / 2 - (b.getWidth() / 2), Layout.thumbnailMaxHeight + 1, Graphics.TOP | Graphics.LEFT);
        }  
        else
        {
            g.drawImage(Resources.loadImage(126), SplashCanvas.screenWidth / 2 - (Resources.loadImage(126).getWidth() / 2), Layout.thumbnailMaxHeight + 1, Graphics.TOP | Graphics.LEFT);
        }

        // The welcome text is split into lines that fit the canvas width before drawing.
        String[] lines = new TextWrapper(Layout.labelFont, getWidth()).wrap(welcomeText);
        // The greeting starts below the header, lowered by the height of image 127 plus 2 px.
        int y = Layout.thumbnailMaxHeight + Resources.loadImage(127).getHeight() + 2;
        g.setColor(0x828282);
        g.drawString("Hi ", 5, y, Graphics.TOP | Graphics.LEFT);
        g.setFont(Layout.boldFont);
        g.setColor(0xffffff);
        // The username is drawn in bold white and offset by the width of "Hi " in textFont, so it
        // follows the grey greeting on the same line.
        g.drawString(AppController.getUsername() + " !", 5 + Layout.textFont.stringWidth("Hi "), y, Graphics.TOP | Graphics.LEFT);
        // A 4 px gap plus one text line height separates the greeting from the wrapped lines.
        y += 4;
        y += Layout.textFont.getHeight();
        g.setFont(Layout.textFont);
        g.setColor(0x828282);
        for(int i =0;i < lines.length; i++)
        {
            g.drawString(lines[i], 5, y, Graphics.TOP | Graphics.LEFT);
            y += Layout.textFont.getHeight();   
        }
        
        // Top of the menu box, chosen so that items.size()+1 rows (the extra row holds the header
        // text) end above the right soft-key image with a small margin. For example, on a 220 px
        // screen with 4 items, a 16 px font, marginRight 2 and a 20 px image: 220 - 80 - 2 - 20 -
        // 3 = 115.
        int innerY = SplashCanvas.screenHeight - ((items.size() + 1) * Layout.textFont.getHeight()) - Layout.marginRight - Resources.loadImage(120).getHeight() - 3;
        if(menuOpen)
        {
            // Set here because drawTranslucentBox reads labelWidth for its band width; the submenu
            // branch later overwrites it.
            labelWidth = (Layout.textFont.stringWidth(menuTitle));
            g.setColor(0xf3ad3e);
            // The orange border sits one pixel outside the box on the top and left, and its height
            // covers all items.size()+1 rows.
            g.drawRect(SplashCanvas.screenWidth - (Layout.textFont.stringWidth(menuTitle)) - padding - 5 - 1, innerY - 1, (labelWidth+padding+5), ((items.size()+1)) * (Layout.textFont.getHeight()) + 1);
            // The screen width is passed as the row length, so the pixel buffer rows match the
            // screen width used as scan length; the drawn width comes from labelWidth.
            drawTranslucentBox(g,SplashCanvas.screenWidth - (Layout.textFont.stringWidth(menuTitle)) - padding - 5, innerY, SplashCanvas.screenWidth, ((items.size() + 1)*Layout.textFont.getHeight()), Layout.colorAccent);
            
                /* Draw header text */
            if (headerText != null) 
            {
                g.setFont(Layout.titleFont);
                g.setColor(0xb40000);
                // x is the box's left edge; the header is centred between it and the right edge of
                // the screen.
                int x = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(menuTitle)) - padding - 5;
                g.drawString(
                    headerText, 
                    x + (SplashCanvas.screenWidth - x) / 2 - Layout.titleFont.stringWidth(headerText) / 2,
                    innerY,
                    Graphics.TOP | Graphics.LEFT
                 );
            }
        
            /* Draw menu items */
            int currentY = innerY + Layout.titleFont.getHeight();
            int rowHeight = Layout.textFont.getHeight();
            // Rows that fit between innerY and the screen bottom. When the selection passes the
            // last visible row, drawing starts at offset so the selection stays on screen. For
            // example, with 5 visible rows and selectedIndex 6, offset is 2 and drawing begins
            // with item 2.
            int numVisibleItems = (SplashCanvas.screenHeight - innerY) / rowHeight;
            int numItems = items.size();
            int offset = 0;
            if (selectedIndex > numVisibleItems - 1)
            {
                offset = selectedIndex - numVisibleItems + 1;
            }
            for (int i = offset; i < numItems; i++) 
            {            
                /*Draw Selected highlight*/
                g.setColor(0, 0, 0);
                g.setFont(Layout.textFont);
                // The selected row gets a black bar across the label column and white text; other
                // rows keep black text.
                if (i == selectedIndex) 
                {
                    g.setColor(0, 0, 0);
                    g.fillRect(
                        SplashCanvas.screenWidth - (Layout.textFont.stringWidth(menuTitle)) - 5,
                        currentY,
                        Layout.textFont.stringWidth(menuTitle)+5-1,
                        rowHeight
                    );         
                    g.setColor(255, 255, 255); //set selected text color to white
                }	
 
                if(icons != null)
                {
                    // Icons are drawn only for positions 1, 2 and 4, placed padding pixels left of
                    // the label column and centred vertically in the row.
                    if(i == 1 || i == 2 || i == 4)
                    {
                        g.drawImage(icons[((MenuItem3) items.elementAt(i)).iconIndex], (SplashCanvas.screenWidth - Layout.textFont.stringWidth(menuTitle)) - padding, currentY + (rowHeight)/2 - icons[((MenuItem3) items.elementAt(i)).iconIndex].getHeight()/2, Graphics.TOP | Graphics.LEFT);
                    }
                }
  
                // Labels start 2 px inside the column that is menuTitle's width plus 5 from the
                // right edge.
                g.drawString(
                    ((MenuItem3) items.elementAt(i)).label,
                    SplashCanvas.screenWidth - (Layout.textFont.stringWidth(menuTitle)) - 5 + 2, 
                    currentY, 
                    Graphics.TOP | Graphics.LEFT
                );
                currentY += rowHeight;
            }
        }
        
        if(submenuOpen)
        {
                g.setColor(0x00FF);
                // drawTranslucentBox reads labelWidth, so it is switched to the submenu width
                // before the box is filled. This leaves labelWidth at the submenu value until the
                // next paint resets it.
                labelWidth = submenuLabelWidth;
                // The blue border is one pixel outside the submenu box and 3 px taller than
                // submenuHeight.
                g.drawRect(submenuX - 1,submenuY - 1,submenuWidth +1 ,submenuHeight+3);
                drawTranslucentBox(g,submenuX,submenuY,SplashCanvas.screenWidth,submenuHeight,Layout.colorSelected);
                
                int currentY = submenuTop;
                int rowHeight = Layout.textFont.getHeight();
                // The scroll offset works the same way as in the main menu, measured from
                // submenuTop.
                int numVisibleItems = (SplashCanvas.screenHeight - submenuTop) / rowHeight;
                int numItems = subItems.length;
                int offset = 0;
                if (selectedSubIndex > numVisibleItems - 1)
                {
                    offset = selectedSubIndex - numVisibleItems + 1;
                }
                
                for (int i = offset; i < numItems; i++) 
                {            
                    /*Draw Selected highlight*/
                    g.setColor(0, 0, 0);
                    g.setFont(Layout.textFont);
                    if (i == selectedSubIndex) 
                    {
                        // The selected submenu row gets an orange bar inset 2 px from the box
                        // edges and one pixel down.
                        g.setColor(230, 90, 20);
                        g.fillRect(
                        submenuX + 2,
                        currentY+1,
                        (submenuWidth-2) - 2,
                        rowHeight
                        );         
                        g.setColor(255, 255, 255); //set selected text color to white
                    }	
 
                    // Submenu labels are drawn 4 px in and 2 px down from the row origin.
                    String item = subItems[i];
                    g.drawString(
                    item,
                    submenuX + 4, 
                    currentY+2,
                    Graphics.TOP | Graphics.LEFT
                    );
                currentY += rowHeight;
                }   
            
        }
        
        /*Left Softkey*/
        if(menuOpen)
        { 
            // The soft-key images shown depend only on menuOpen: 117 and 125 while the menu is
            // open, 118 and 120 otherwise.
            g.drawImage(Resources.loadImage(117),Layout.marginLeft, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(117).getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            g.drawImage(Resources.loadImage(118),Layout.marginLeft, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
        }
       
        /*Right Softkey*/
        if(menuOpen)
        {
            g.drawImage(Resources.loadImage(125),SplashCanvas.screenWidth - Resources.loadImage(125).getWidth() - Layout.marginRight,SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(125).getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            g.drawImage(Resources.loadImage(120),SplashCanvas.screenWidth - Resources.loadImage(120).getWidth() - Layout.marginRight,SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(120).getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        
    
    }
    
    
    /**
     * Fill a box with a translucent color, drawn in bands of four rows.
     */
    private void drawTranslucentBox(Graphics g,int xPos, int yPos, int lineLength, int lineHeight, int rgbColor) 
    {
        int i;
        int bandHeight = 4;

        // lineLength << 2 gives room for four rows of lineLength pixels, one band.
        shadowBuffer = new int[lineLength << 2];
            
        for(i = 0; i < lineLength; i++)
            {
                // The high byte 0xc9 is the alpha value (201 of 255), OR'd onto the caller's RGB,
                // so the box shows partly through.
                int c = 0xc9000000 | rgbColor;
                shadowBuffer[i] = c;
                shadowBuffer[i+lineLength] = c;
                shadowBuffer[i+(lineLength << 1)] = c;
                shadowBuffer[i+lineLength*3] = c;
            }
        // The box is filled four rows at a time from the same buffer, and Math.min clips the last
        // band. For example, a height of 50 gives bands at offsets 0 to 48, and the last one is 2
        // rows tall.
        for(i = yPos; i < (yPos+lineHeight); i+= bandHeight)
            {
                // The scan length is the screen width and the width is labelWidth + padding + 5,
                // so callers must pass the screen width as lineLength and set labelWidth first.
                g.drawRGB(
                    shadowBuffer,
                    0,
                    SplashCanvas.screenWidth,
                    xPos,
                    i,
                    (labelWidth+padding+5),
                    Math.min(bandHeight, (yPos + lineHeight) - i),
                    true
                );
        }

    }
    
    
    /**
     * Handle menu scrolling and selection
     */
    public final void keyPressed(int keyCode) 
    {
        // Keys are mapped to game actions. The branches are tested in order and at most one runs
        // per key press, so an earlier match (for example, UP inside a submenu) shadows later
        // ones.
        int action = this.getGameAction(keyCode);
        if ((Canvas.UP == action) && ((this.selectedIndex > 0) && !submenuOpen && this.menuOpen)) 
        {
            //we can select item above the current item
            this.selectedIndex--;
            repaint();
        } 
        else if ((Canvas.UP == action) && ((this.selectedIndex) == 0) && !submenuOpen && this.menuOpen) 
        {
            // UP on the first item wraps to the last item.
            this.selectedIndex = items.size()-1;
            repaint();
        }
        else if ((Canvas.UP == action) && ((this.selectedSubIndex > 0) && submenuOpen && this.menuOpen)) 
        {
            //we can select item above the current item
            this.selectedSubIndex--;
            repaint();
        } 
        else if ((Canvas.UP == action) && ((this.selectedSubIndex) == 0) && submenuOpen && this.menuOpen) 
        {
            // UP on the first submenu entry wraps to the last entry.
            this.selectedSubIndex = subItems.length-1;
            repaint();
        }
        else if ((Canvas.DOWN == action) && ((this.selectedIndex < items.size() - 1) && !submenuOpen && this.menuOpen)) 
        {
            //we can select item below the current item
            this.selectedIndex++;
            repaint();
        }
        else if ((Canvas.DOWN == action) && ((this.selectedIndex) == items.size() - 1) && !submenuOpen && this.menuOpen)
        {
            // DOWN on the last item wraps back to the first item.
            this.selectedIndex = 0;
            repaint();
        }
        else if ((action == Canvas.DOWN) && submenuOpen && this.menuOpen && (this.selectedSubIndex < subItems.length - 1)) 
        {
            this.selectedSubIndex++;
            repaint();
        }
        else if ((action == Canvas.DOWN) && submenuOpen && this.menuOpen && (this.selectedSubIndex == subItems.length - 1))
        {
            this.selectedSubIndex = 0;
            repaint();
        }
        else if (Canvas.FIRE == action && this.menuOpen && !submenuOpen) 
        {
            if (this.selectedIndex != -1)
            {
            String label = null;
            try
            {
                label = ((MenuItem3) items.elementAt(this.selectedIndex)).label;
            }
            catch(Exception e)
            {
            }
            // Upload opens a submenu with three entries when Layout.detectCaptureUrl returns a
            // value, and two otherwise; subActions is sized to match, so the camera code appears
            // only with the camera entry.
            if(label.equals("Upload"))
            {
               submenuOpen = true;
               menuOwnerIndex = this.selectedIndex;
               selectedSubIndex = 0;
               if(Layout.detectCaptureUrl() == null)
               {
                   subItems = new String[]{"File System","To Group Album"};
               }
               else
               {
                   subItems = new String[]{"File System","Use Camera","To Group Album"};
               }
               submenuLabel = "Use Camera";
               submenuLabelWidth = (Layout.textFont.stringWidth(submenuLabel));
               // The submenu is moved a further 30 px left unless that would make x negative, in
               // which case the extra shift is dropped. For example, on a 176 px screen with a 70
               // px label and padding 15: 176 - 70 - 15 - 5 - 1 - 30 = 55, so x is 55.
               if(SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 30 < 0)
               {
                   submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1;
               }
               else
               {
                   submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 30;
               }
               // The submenu's top is items.size() - menuOwnerIndex rows above the bottom
               // reference. For example, with 4 items and owner index 1, it starts three rows
               // above the soft-key area.
               submenuTop = SplashCanvas.screenHeight - ((items.size()-menuOwnerIndex) * Layout.textFont.getHeight()) - Layout.marginRight - Resources.loadImage(120).getHeight() - 3;
               submenuY = submenuTop;
               submenuWidth = (Layout.textFont.stringWidth(submenuLabel))+padding+5;
               submenuHeight = (subItems.length) * (Layout.textFont.getHeight())+1;
               subActions = subItems.length == 2 ? new int[]{502, 503} : new int[]{502, 515, 503};
               repaint();
            }
            else if(label.equals("Miscellaneous"))
            {
               submenuOpen = true;
               menuOwnerIndex = this.selectedIndex;
               selectedSubIndex = 0;
               subItems = new String[]{"Get Recent Media","Get User Contact","Get User Info","Update Upload Option"};
               submenuLabel = "Update Upload Option";
               submenuLabelWidth = (Layout.textFont.stringWidth(submenuLabel));
               // The Miscellaneous submenu uses a 45 px shift. Its top is fixed at items.size() -
               // 1 rows rather than following the owner index.
               if(SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 45 < 0)
               {
                   submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1;
               }
               else
               {
                   submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 45;
               }
               submenuTop = SplashCanvas.screenHeight - ((items.size()-1) * Layout.textFont.getHeight()) - Layout.marginRight - Resources.loadImage(120).getHeight() - 3;
               submenuY = submenuTop;
               submenuWidth = (Layout.textFont.stringWidth(submenuLabel))+padding+5;
               submenuHeight = (subItems.length) * (Layout.textFont.getHeight())+1;
               subActions = new int[]{509, 510, 511, 513};
               repaint();
            }
            else if(label.equals("Album Setting"))
            {
               submenuOpen = true;
               menuOwnerIndex = this.selectedIndex;
               selectedSubIndex = 0;
               subItems = new String[]{"Album Info Setting","Privacy Seting"};
               subActions = new int[]{507, 508};
               submenuLabel = "Album Info Setting";
               submenuLabelWidth = (Layout.textFont.stringWidth(submenuLabel));
               if(SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 30 < 0)
               {
                   submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1;
               }
               else
               {
                   submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 30;
               }
               submenuTop = SplashCanvas.screenHeight - ((items.size()-menuOwnerIndex) * Layout.textFont.getHeight()) - Layout.marginRight - Resources.loadImage(120).getHeight() - 3;
               submenuY = submenuTop;
               submenuWidth = (Layout.textFont.stringWidth(submenuLabel))+padding+5;
               submenuHeight = (subItems.length) * (Layout.textFont.getHeight())+1;
               repaint();
            }
            else
            {
                // A plain item turns the ad off before the listener hears of it.
                adCanvas.active = false;
            }
            // Runs after every branch above, so the listener receives the main index even when
            // FIRE has just opened a submenu.
            callback.select(this.selectedIndex);
            }
        }
        else if (Canvas.FIRE == action && this.menuOpen && submenuOpen) 
        {
            // Inside a submenu, FIRE sends the code that matches the highlighted entry instead of
            // an index.
            adCanvas.active = false;
            callback.select(subActions[this.selectedSubIndex]);
        }
        else if ((Canvas.LEFT == action) && this.menuOpen && (((MenuItem3) items.elementAt(this.selectedIndex)).label.equals("Upload"))) 
        {
            submenuOpen = true;
            menuOwnerIndex = this.selectedIndex;
            if(Layout.detectCaptureUrl() == null)
            {
                subItems = new String[]{"File System","To Group Album"};
            }
            else
            {
                subItems = new String[]{"File System","Use Camera","To Group Album"};
            }
            submenuLabel = "Use Camera";
            submenuLabelWidth = (Layout.textFont.stringWidth(submenuLabel));
            if(SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 30 < 0)
            {
                submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1;
            }
            else
            {
                submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 30;
            }
            submenuTop = SplashCanvas.screenHeight - ((items.size()-menuOwnerIndex) * Layout.textFont.getHeight()) - Layout.marginRight - Resources.loadImage(120).getHeight() - 3;
            submenuY = submenuTop;
            submenuWidth = (Layout.textFont.stringWidth(submenuLabel))+padding+5;
            submenuHeight = (subItems.length) * (Layout.textFont.getHeight())+1;
            subActions = subItems.length == 2 ? new int[]{502, 503} : new int[]{502, 515, 503};
            repaint();
            selectedSubIndex = 0;
        }  
        else if ((Canvas.LEFT == action) && this.menuOpen && (((MenuItem3) items.elementAt(this.selectedIndex)).label.equals("Miscellaneous"))) 
        {
            submenuOpen = true;
            menuOwnerIndex = this.selectedIndex;
            selectedSubIndex = 0;
            subItems = new String[]{"Get Recent Media","Get User Contact","Get User Info","Update Upload Option"};
            submenuLabel = "Update Upload Option";
            submenuLabelWidth = (Layout.textFont.stringWidth(submenuLabel));
            if(SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 45 < 0)
            {
                submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1;
            }
            else
            {
                submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 45;
            }
            submenuTop = SplashCanvas.screenHeight - ((items.size()-1) * Layout.textFont.getHeight()) - Layout.marginRight - Resources.loadImage(120).getHeight() - 3;
            submenuY = submenuTop;
            submenuWidth = (Layout.textFont.stringWidth(submenuLabel))+padding+5;
            submenuHeight = (subItems.length) * (Layout.textFont.getHeight())+1;
            subActions = new int[]{509, 510, 511, 513};
            repaint();
        }
        else if ((Canvas.LEFT == action) && this.menuOpen && (((MenuItem3) items.elementAt(this.selectedIndex)).label.equals("Album Setting"))) 
        {
            submenuOpen = true;
            menuOwnerIndex = this.selectedIndex;
            selectedSubIndex = 0;
            subItems = new String[]{"Album Info Setting","Privacy Seting"};
            subActions = new int[]{507, 508};
            submenuLabel = "Album Info Setting";
            submenuLabelWidth = (Layout.textFont.stringWidth(submenuLabel));
            if(SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 30 < 0)
            {
                submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1;
            }
            else
            {
                submenuX = SplashCanvas.screenWidth - (Layout.textFont.stringWidth(submenuLabel)) - padding - 5 - 1 - 30;
            }
            submenuTop = SplashCanvas.screenHeight - ((items.size()-menuOwnerIndex) * Layout.textFont.getHeight()) - Layout.marginRight - Resources.loadImage(120).getHeight() - 3;
            submenuY = submenuTop;
            submenuWidth = (Layout.textFont.stringWidth(submenuLabel))+padding+5;
            submenuHeight = (subItems.length) * (Layout.textFont.getHeight())+1;
            repaint();
        }
        else if((Canvas.RIGHT == action) && (submenuOpen))
        {
            submenuOpen = false;
            selectedSubIndex = 0;
            repaint();
        }
        
        else if(AppManager.isRightSoftKey(keyCode) && ((!menuOpen) && !submenuOpen)) 
        {
            /*open menu*/
            menuOpen = true;
            repaint();
        } 
        else if(AppManager.isRightSoftKey(keyCode) && ((menuOpen) && submenuOpen)) 
        {
            /*select something*/
            callback.select(subActions[this.selectedSubIndex]);
        }
        else if(AppManager.isRightSoftKey(keyCode) && ((menuOpen) && !submenuOpen)) 
        { 
            adCanvas.active = false;
            callback.select(this.selectedIndex);
        }
        else if(AppManager.isLeftSoftKey(keyCode) && (submenuOpen ||(menuOpen))) 
        {
           submenuOpen = false;
           menuOpen = false;
           selectedSubIndex = 0;
           selectedIndex = 0;
           repaint();
        }
       else if(AppManager.isLeftSoftKey(keyCode) && (!submenuOpen && !menuOpen)) 
        {
           // With nothing open, the left soft key leaves this screen for MainMenu2. It replaces
           // the ad timer with one bound to MenuCanvas.instance and a period of 10*1000 = 10000
           // ms.
           MenuCanvas.instance.menuOpen = false;
           adCanvas.timer.cancel();
           adCanvas = new AdCanvas(MenuCanvas.instance);
           adCanvas.active = true;
           adCanvas.period = 10*1000;
           adCanvas.startTimer();
           AppManager.getDisplay().setCurrent(MainMenu2.getInstance());
           repaint();
        }
    }
    
    
    /**
     * Set the welcome text shown below the greeting.
     */
    final void showWelcome()
    {
        // A fixed message; paint wraps it to the canvas width every time it draws.
        welcomeText = "Welcome to Photobucket MPhoto Mobile Client." + 
                      "This is  Mobile Version of Photobucket Web Content site. you can share images and video as like web application..";
    }
}
