/*
 * Full-screen about screen that plays a typewriter-style reveal of credit lines under a gradient
 * header and thumbnail. Each paint picks the current stage from the boolean flags, draws that
 * stage's text and a white cursor block at x, then covers everything right of the cursor with a
 * strip copied from a scaled splash picture, so only text left of the cursor shows. The cursor
 * position, text start and flags are package-visible and shared with the ProgressScreen whose
 * timer drives the sequence; this class only resets them when the last stage's cursor passes the
 * end of its line, and it cancels that timer at that point. After that a static end screen with
 * soft keys is shown, and keyPressed lets the left soft key open the main menu or the right soft
 * key restart from the title stage.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * About screen that reveals the credit lines one after another.
 */
public final class AboutCanvas  extends Canvas {
    private ProgressScreen progressScreen;
    private Font font;
    private Image splashSource;
    private Image splashImage;
    /**
     * Screen size captured once in the constructor, after full-screen mode is requested; the
     * completion check and its reset use these, while paint's background fill uses the
     * SplashCanvas sizes.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Width of the first title line, kept so textWidth can be restored when the last stage ends,
     * because textWidth is the line length the completion check compares against.
     */
    int initialTextWidth;
    int textWidth;
    int subtextWidth;
    int shareTextWidth;
    int realtimeTextWidth;
    int copyrightWidth;
    int companyWidth;
    int rightsWidth;
    int moreInfoWidth;
    int logWidth;
    int commentsWidth;
    int emailTextWidth;
    /**
     * Width of 'W' in the small font; used as the width of the cursor block and as the gap between
     * the cursor and the masking strip.
     */
    int charWidth;
    /**
     * Source x in the splash picture where the masking strip starts; it begins at half the picture
     * width and is restored to that value when the sequence ends.
     */
    int imageWidth;
    int fontHeight;
    int firstPaint = 0;
    /**
     * Left edge at which the line being revealed is drawn; like x it starts at the screen centre.
     */
    int xOffset;
    /**
     * Left edge of the white cursor block; the mask covers everything from x + charWidth
     * rightwards, so text shows only to the left of the cursor.
     */
    int x;
    int y;
    int imageXOffset;
    
    /**
     * Stage flags. In each of paint's two if-else chains the first set flag, in declaration order,
     * chooses what is drawn, so a title flag and a subtitle flag can both draw in one paint. When
     * all are clear the end screen is drawn and the soft keys in keyPressed respond.
     */
    boolean titleSplash = true;
    boolean subtite = false;
    boolean shareTitle = false;
    boolean shareSubTitle = false;
    boolean copyrightTitle = false;
    boolean copyrightSubTitle = false;
    boolean rightsTitle = false;
    boolean rightsSubTitle = false;
    boolean logTitle = false;
    boolean logSubTitle = false;
    boolean emailTitle = false;

    private String appTitle = "MPhoto v1.0b";
    private String appSubTitle = "Photobucket ME Client";
    private String appShareTitle = "Share and Enjoy";
    private String appRealtimeTitle = "Realtime Snapshot";
    private String appCopyrightTitle = "C) Copyright 2009";
    private String appCompanyTitle = "Samplesoft Co,Sinagpore";
    private String appRightsTitle = "All Right Reserved";
    private String appMoreInfoTitle = "For More Infomation";
    private String appLogTitle = "Log on www.samplesoft.example";
    private String appCommentsTitle = "Send Comments to Us";
    private String appEmailTitle = "info@samplesoft.example";
    /**
     * Set only by the paint that ends the last stage, so the end screen waits for the next paint;
     * showNotify also clears it.
     */
    private boolean endReached = false;

    public AboutCanvas(ProgressScreen progressScreen) {
        this.setFullScreenMode(true);
        this.progressScreen = progressScreen;
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        textWidth = font.stringWidth(appTitle);
        initialTextWidth=textWidth;
        subtextWidth = font.stringWidth(appSubTitle);
        shareTextWidth = font.stringWidth(appShareTitle);
        realtimeTextWidth = font.stringWidth(appRealtimeTitle);
        copyrightWidth = font.stringWidth(appCopyrightTitle );
        companyWidth = font.stringWidth(appCompanyTitle );
        rightsWidth = font.stringWidth(appRightsTitle );
        moreInfoWidth = font.stringWidth(appMoreInfoTitle );
        logWidth = font.stringWidth(appLogTitle);
        commentsWidth = font.stringWidth(appCommentsTitle );
        emailTextWidth = font.stringWidth(appEmailTitle );
        charWidth = font.charWidth('W');
        fontHeight = font.getHeight();
        screenWidth = getWidth();
        screenHeight = getHeight();
        // The text row and the cursor both start at the screen centre; a 240x320 screen gives x =
        // xOffset = 120 and y = 160.
        y=getHeight()/2;
        x=getWidth()/2;
        xOffset=getWidth()/2;
        firstPaint=1;

        try {
        	// Scaled to the SplashCanvas screen size; paint cuts its masking strips from the top
        	// band of the scaled picture and from just below its vertical middle.
        	splashSource = Image.createImage("/mob1.png");
            splashSource=ImageScaler.scaleImage(splashSource, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        splashImage = splashSource;
        // Both start at half the scaled width, for example 120 for a picture 240 pixels wide.
        imageWidth = splashImage.getWidth()/2;
        imageXOffset = splashImage.getWidth()/2;
    }

    public final void paint(Graphics g) {
    	this.setFullScreenMode(true);
    	g.setColor(0);
        g.fillRect(0, 0, SplashCanvas.screenWidth,SplashCanvas.screenHeight);
        // Header gradient down to Layout.thumbnailMaxHeight, with the thumbnail centred
        // horizontally 5 pixels from the top.
        GraphicsUtil.drawGradient(g, this.getWidth(), Layout.thumbnailMaxHeight,  Layout.colorDark, Layout.colorMid);
        g.drawImage(Layout.getThumbnail(), SplashCanvas.screenWidth/2 - Layout.getThumbnail().getWidth()/2, 5, Graphics.TOP|Graphics.LEFT);
        
        g.setFont(font);
        // First line of each pair: the current stage's title is drawn from xOffset on row y, with
        // the cursor block at x.
        if (titleSplash || shareTitle  ||  copyrightTitle  ||  rightsTitle  ||  logTitle  ||  emailTitle) {
            if (titleSplash) {
                g.setColor(0xffffff); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (shareTitle) {
                 g.setColor(0xffffff); 
                 g.fillRect(x, y, charWidth, fontHeight+2);
                 g.drawString(appShareTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (copyrightTitle) {
                g.setColor(0xffffff); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appCopyrightTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (rightsTitle) {
                g.setColor(0xffffff); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appRightsTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (logTitle) {
                g.setColor(0xffffff); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appLogTitle, xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (emailTitle) {
                // The last stage uses green text instead of white, the same colour as the end
                // screen, and it also draws the two soft-key images in the bottom corners while it
                // types.
                g.setColor(0xa1,0xf7,0x0b); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appEmailTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
                
		// left soft key
        		g.drawImage(Resources.loadImage(118), Layout.marginLeft, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
		// right soft key
        		g.drawImage(Resources.loadImage(124), SplashCanvas.screenWidth - Resources.loadImage(124).getWidth() - Layout.marginRight, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(124).getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            // Masks the part of the line not yet revealed: a strip fontHeight+2 high, running from
            // imageWidth + 1.5 charWidth to the picture's right edge, is drawn at x + charWidth.
            // For a picture 240 wide, imageWidth 120 and charWidth 10, the source x is 135, the
            // strip is 105 wide and lands at x + 10.
            g.drawRegion(splashImage, imageWidth + charWidth + charWidth/2, 0, (splashImage.getWidth()-(imageWidth + charWidth + charWidth/2)), fontHeight+2, 0, x + charWidth , y, 0);
            // Ends the sequence, only in the email stage, once the cursor is half the line width
            // past the centre; screenWidth 240 and textWidth 120 give x >= 180. The timer is
            // cancelled, the cursor cell is painted over with a charWidth-wide strip, and
            // positions and widths go back to their starting values.
            if (x >= (textWidth/2)+screenWidth/2 && emailTitle) {
                progressScreen.timer.cancel();
                g.drawRegion(splashImage, imageWidth + charWidth/2, 0, charWidth, fontHeight+2, 0, x  , y, 0);
                x=screenWidth/2;
                xOffset=screenWidth/2;
                imageWidth = splashImage.getWidth()/2;
                emailTitle = false;
                endReached = true;
                textWidth = initialTextWidth;
            }
        }
        // Second line of each pair: the finished first line is redrawn centred at half the canvas
        // height while the second line is revealed from xOffset on row y.
        if ((subtite )  || shareSubTitle  ||  copyrightSubTitle  ||  rightsSubTitle  || logSubTitle ) {
            g.setColor(0xff,0xff,0xff); 
            if  (subtite ) {
                g.setColor(0xffffff); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appTitle , SplashCanvas.screenWidth/2 - font.stringWidth(appTitle )/2, this.getHeight()/2, Graphics.TOP | Graphics.LEFT);
                g.drawString(appSubTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (shareSubTitle) {
                g.setColor(0xffffff); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appShareTitle , this.getWidth()/2 - shareTextWidth/2, this.getHeight()/2, Graphics.TOP | Graphics.LEFT);
                g.drawString(appRealtimeTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (copyrightSubTitle) {
                g.setColor(0xffffff); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appCopyrightTitle , this.getWidth()/2 - copyrightWidth /2, this.getHeight()/2, Graphics.TOP | Graphics.LEFT);
                g.drawString(appCompanyTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (rightsSubTitle) {
                g.setColor(0xffffff); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appRightsTitle , this.getWidth()/2 - rightsWidth /2, this.getHeight()/2, Graphics.TOP | Graphics.LEFT);
                g.drawString(appMoreInfoTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (logSubTitle) {
                g.setColor(0xffffff); 
                g.fillRect(x, y, charWidth, fontHeight+2);
                g.drawString(appLogTitle, this.getWidth()/2 - logWidth /2, this.getHeight()/2, Graphics.TOP | Graphics.LEFT);
                g.drawString(appCommentsTitle , xOffset, y, Graphics.TOP | Graphics.LEFT);
            }
                // Same masking as in the title chain, but the strip is cut starting fontHeight
                // below the picture's vertical middle.
                g.drawRegion(splashImage, imageWidth + charWidth + charWidth/2, splashImage.getHeight()/2 + fontHeight, (splashImage.getWidth()-(imageWidth + charWidth + charWidth/2)), fontHeight+2, 0, x + charWidth , y, 0);
        }
        // Final static screen, drawn once every stage flag is cleared. endReached keeps it from
        // being drawn in the same paint that ended the animation; it is cleared at the end of each
        // paint, so the next paint draws it.
        if (!titleSplash && !subtite  && ! shareTitle  &&  !shareSubTitle  &&  !copyrightTitle  &&  !copyrightSubTitle  &&  !rightsTitle  &&  !rightsSubTitle  &&  !logTitle  &&  !logSubTitle  &&  ! emailTitle && !endReached) {
            g.setColor(0xa1,0xf7,0x0b); 
            g.drawString(appEmailTitle , SplashCanvas.screenWidth/2 - font.stringWidth(appEmailTitle )/2, SplashCanvas.screenHeight/2, Graphics.TOP | Graphics.LEFT);
            // left soft key
    		g.drawImage(Resources.loadImage(118), Layout.marginLeft, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
		// right soft key
    		g.drawImage(Resources.loadImage(124), SplashCanvas.screenWidth - Resources.loadImage(124).getWidth() - Layout.marginRight, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(124).getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        endReached = false;

        firstPaint=0;
    }

    public final void  hideNotify() {
        // The flag stays set while the canvas is hidden; showNotify clears it.
        progressScreen.stopped = true;
    }

    public final void  showNotify() {
        progressScreen.stopped = false;
        // Clearing endReached lets the first paint after the canvas is shown again draw the end
        // screen.
        endReached=false;
    }                  

    public final void keyPressed( int keyCode)
    {
        // Any key that the app's key table names with a non-empty string is ignored here; only
        // codes that map to an empty name reach the soft-key checks.
        if(!AppManager.getApp().keys.keyName(keyCode).equals("")) return;
       
        else if (AppManager.isLeftSoftKey(keyCode) && (!titleSplash && !subtite  && ! shareTitle  &&  !shareSubTitle  &&  !copyrightTitle  &&  !copyrightSubTitle  &&  !rightsTitle  &&  !rightsSubTitle  &&  !logTitle  &&  !logSubTitle  &&  ! emailTitle )) {
            // Leaving is allowed only when the cursor is at the centre, as it is at construction
            // and after the completion reset in paint.
            if (x == (screenWidth / 2)) {

                // Closes MenuCanvas's popup and reactivates the ad canvas before showing the main
                // menu.
                MenuCanvas.instance.menuOpen = false;
                AdCanvas.getInstance().active= true;
                AppManager.getDisplay().setCurrent(MainMenu2.getMenu());
            }
        }else if (AppManager.isRightSoftKey(keyCode) && (!titleSplash && !subtite  && ! shareTitle  &&  !shareSubTitle  &&  !copyrightTitle  &&  !copyrightSubTitle  &&  !rightsTitle  &&  !rightsSubTitle  &&  !logTitle  &&  !logSubTitle  &&  ! emailTitle )) {
            // Restarts the sequence from the title stage. progressScreen.start is called only when the
            // cursor is back at the centre, so only after a finished run.
            titleSplash = true;
            if  (titleSplash &&  (x == (screenWidth / 2))) {
            	progressScreen.start();
            }
        }
    }


}
