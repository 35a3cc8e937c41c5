/*
 * Full-screen browser that shows one loaded media result at a time, with a half-size preview of
 * the next one, its title and name, and footer navigation icons. Thumbnails are decoded from the
 * loader's byte chunks and scaled to 75×75 lazily, then cached in a static array. Left and right
 * keys move the index; pressing right at the last loaded chunk instead switches the canvas into a
 * one-off loading mode that only animates a red dot. Fire opens a detail screen for the decoded
 * current image, and the left soft key clears the shared media list and returns to the menu or a
 * new search screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 public final class ResultsCanvas extends Canvas
{
    /**
     * Source of decoded image bytes: chunks[i] holds item i, and its index field counts how many
     * chunks are available.
     */
    MediaLoader searchResult;
    int             index;
    Vector          items;
    String          headline;
    private Image defaultThumb;
      private Image noImage;
    private int contentTop ;
    private int headerY;
    /**
     * While true, paint only advances the red-dot animation and skips the rest of the screen.
     */
    boolean         loadingMore;
    private Image redDot;
    private int x;
    private int y;
    /**
     * Horizontal offset of the next red dot; starts at 5 and cycles through 8..32 after the first
     * wrap.
     */
    private int dX;
    /**
     * Allows the loading mode to be entered only once per canvas.
     */
    boolean  canLoadMore;
    int  selection;
    private ItemDetailCanvas detailScreen;
      boolean         active;
    Image leftArrow;
    Image rightArrow;

    ProgressTicker ticker;
    private int thumbWidth;
    private int thumbHeight;
    private int adjust;
    /**
     * Cleared by paint when there are no items; nothing in this class sets it back to true.
     */
    private boolean result;
    private Image currentImage;

    /**
     * Static cache of 75×75 thumbnails indexed like items; each new canvas replaces it with an
     * array sized to its item count.
     */
    private static Image [] thumbnails;
    public ResultsCanvas(MediaLoader m, Vector v)
    {
        dX=5;
        active      = true;
        index       = 0;
        contentTop  = 0;
        headerY     = 0;
        loadingMore = false;
        thumbWidth  = 0;
        thumbHeight = 0;
        adjust      = 10;
        result      = true;
        currentImage= null;
                    canLoadMore=true;
            selection   = 0;
      
        searchResult = m;
        items  = v;
        // A failure loading any image is only printed; construction still finishes and the canvas
        // goes full screen.
        try
        {
            defaultThumb       = Layout.overlayImage;
            // Scaled to the same 75×75 as real thumbnails so the placeholder fills the same
            // bordered frame.
            defaultThumb     = ImageScaler.scaleImage(defaultThumb, 75, 75);
            noImage = Layout.scaledSource;

            redDot              = Image.createImage("/reddot.png");
            headerY             = Layout.thumbnailMaxHeight;
            leftArrow = Image.createImage("/leftarrow.png");
            rightArrow = Image.createImage("/rightarrow.png");
            thumbnails = new Image[items.size()];

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        setFullScreenMode(true);
        ticker = new ProgressTicker(this);
    }

    public final void paint(Graphics g)
    {
        setFullScreenMode(true);
     
         // Loading dots sit to the right of the main thumbnail, vertically centred on it.
         x=getWidth()/2-getWidth()/8+defaultThumb.getWidth()/2+4+5;
         y=3+contentTop + defaultThumb.getHeight()/2 ;
        if(loadingMore)
        {
            g.drawImage(redDot, x+dX, y, Graphics.TOP | Graphics.LEFT);
            // Example: dX goes 5, 13, 21, 29, then 37 exceeds 32, so it resets to 8 and the dot
            // area is wiped with the current colour.
            dX+=8;
            if(dX>32){
                dX=8;
                g.fillRect(x+2,y-noImage.getHeight()/2,noImage.getWidth(),noImage.getHeight());
            }
            return;
        }
        g.setColor(0);
        g.fillRect( 0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight );

        GraphicsUtil.drawGradient(g, getWidth(), Layout.thumbnailMaxHeight, Layout.colorDark,Layout.colorMid );
        GraphicsUtil.drawGradientAt(g, 0, Layout.thumbnailMaxHeight+1, SplashCanvas.screenWidth, SplashCanvas.screenHeight-Layout.thumbnailMaxHeight+1, 0, Layout.colorMid );

        g.drawImage(Layout.getThumbnail(), SplashCanvas.screenWidth / 2 - Layout.getThumbnail().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
        // With no items the message is drawn and result is cleared, which hides the thumbnail,
        // text and centre footer icon from then on.
        if(items.size()==0)
        {

            g.setFont(Layout.titleFont);
            g.setColor(0xffffff);
            g.drawString("No Recent Media Available!", getWidth()/2-Layout.titleFont.stringWidth("No Recent Media Available!")/2, getHeight()/2, Graphics.TOP | Graphics.LEFT);
            result =false;
        }
        if(result)
        {
            if(headline != null)
            {
                g.drawImage(Layout.getBanner(), SplashCanvas.screenWidth / 2 - Layout.getBanner().getWidth() / 2, Layout.thumbnailMaxHeight+1, Graphics.TOP | Graphics.LEFT);
                contentTop = Layout.thumbnailMaxHeight + Layout.getBanner().getHeight() + 2;
                g.setColor(0xffbb02);
                g.setFont(Layout.titleFont);
                // index + 1 <= searchResult.index means the chunk for the current item has
                // arrived.
                if((index+1) <= searchResult.index)
                {
                    // Produces text such as "result 3 of 10".
                    String count = "result "+((index+1))+" of "+items.size();
                    int space=getWidth()-Layout.titleFont.stringWidth(count);
                    int ca=Layout.titleFont.charWidth('W');
                    if(Layout.titleFont.stringWidth(headline)>space)
                    {
                        // Uses the width of 'W' as a per-character estimate, e.g. 120 px of space
                        // and a 10 px 'W' keep 12 characters before the ellipsis.
                        String copy=headline.substring(0,space/ca);
                        g.drawString(copy+"...", 1, 2+headerY, Graphics.TOP | Graphics.LEFT);
                        g.drawString(count, getWidth()-Layout.titleFont.stringWidth(count), 2+headerY, Graphics.TOP | Graphics.LEFT);
                    }
                    else{
                        g.drawString(headline, 1, 2+headerY, Graphics.TOP | Graphics.LEFT);
                        g.drawString(count, getWidth()-Layout.titleFont.stringWidth(count), 2+headerY, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }

            if((index+1) <= searchResult.index)
            {
                byte[] bytes=searchResult.chunks[index];

                // Decodes and scales each chunk once; later paints reuse the cached thumbnail.
                if(thumbnails[index]==null)
                {
                    thumbnails[index] = Image.createImage(bytes, 0, searchResult.chunks[index].length);
                    thumbnails[index] = ImageScaler.scaleImage(thumbnails[index], 75, 75);
                }
                // The full-size image is decoded again on every paint and kept for the detail
                // screen opened by Fire.
                currentImage = Image.createImage(bytes, 0, searchResult.chunks[index].length);

                thumbWidth = thumbnails[index].getWidth();
                thumbHeight = thumbnails[index].getHeight();
                //Draw Border
                g.setColor(74,187,211);
                // Thumbnail column is centred at width/2 - width/8, slightly left of centre, with
                // a 2 px gap inside the border.
                g.drawRect( (getWidth()/2-getWidth()/8)  -thumbWidth/2 -2, 3+contentTop, thumbWidth+4,thumbHeight+4);
                //Draw Image
                g.drawImage(thumbnails[index], (getWidth()/2-getWidth()/8) -thumbWidth/2, 5+contentTop, Graphics.TOP | Graphics.LEFT);

                // Shows the next item only if its chunk has also arrived; otherwise the noImage
                // placeholder takes its place.
                if((index+2) <= searchResult.index)
                {
                    byte[] next_ = searchResult.chunks[index+1];
                    if(thumbnails[index+1]==null)
                    {
                        thumbnails[index+1] = Image.createImage(next_, 0, searchResult.chunks[index+1].length);
                        thumbnails[index+1] = ImageScaler.scaleImage(thumbnails[index+1], 75, 75);
                    }

                    Image next = thumbnails[index+1];
                    // The preview is rescaled to half the thumbnail size on each paint and is not
                    // cached.
                    next=ImageScaler.scaleImage(next,(thumbWidth)/2, (thumbHeight)/2);
                    int mh=next.getHeight();
                    g.setColor(12,255,3);
                    g.drawImage(next, (getWidth()/2-getWidth()/8) + (thumbWidth/2) + 9 + 2, 3 + contentTop + thumbHeight / 2-mh/2, Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                    int mh=noImage.getHeight();
                    g.setColor(12,255,3);
                    g.drawImage(noImage, (getWidth()/2-getWidth()/8) + (thumbWidth/2) + 9 + 2, 3 + contentTop + thumbHeight / 2-mh/2, Graphics.TOP | Graphics.LEFT);

                }
            }
            else
            {
                // Current chunk not yet loaded: draws the default thumbnail in the same frame
                // instead.
                int w=defaultThumb.getWidth();
                int h=defaultThumb.getHeight();
                g.setColor(74,187,211);
                g.drawRect( SplashCanvas.screenWidth / 2-SplashCanvas.screenWidth / 8 -w/2-2, 3+contentTop, w+4, h+4 );
                //Draw default image
                g.drawImage(defaultThumb, SplashCanvas.screenWidth / 2-SplashCanvas.screenWidth / 8 -w/2,5+contentTop , Graphics.TOP | Graphics.LEFT);

                int mh=noImage.getHeight();
                g.setColor(12,255,3);
                g.drawImage(noImage, (getWidth()/2-getWidth()/8) + (w/2) + 9 + 2, 3 + contentTop + h / 2-mh/2, Graphics.TOP | Graphics.LEFT);

            }
            // Text starts below the 75 px thumbnail plus an adjust-pixel gap.
            int textTop=contentTop+adjust+75;
            g.setFont(Layout.titleFont);
            //Draw Text
            if(((MediaItem) items.elementAt(index)).title!=null && (index+1) <= searchResult.index)
            {
                // Title and Name rows are each drawn only when present, and every drawn row pushes
                // textTop down by one font height plus 2.
                String text=((MediaItem) items.elementAt(index)).title;
                g.setColor(0xffffff);
                g.drawString("Title: ",(getWidth()/2-getWidth()/8)  -thumbWidth/2 -2, textTop, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffbb02);
                g.drawString(text,(getWidth()/2-getWidth()/8) -thumbWidth/2-2 +Layout.titleFont.stringWidth("Title: ")+3, textTop, Graphics.TOP | Graphics.LEFT);
                textTop=textTop+Layout.titleFont.getHeight()+2;
            }
            if(((MediaItem) items.elementAt(index)).name!=null&& (index+1) <= searchResult.index)
            {
                String text=((MediaItem) items.elementAt(index)).name;
                g.setColor(0xffffff);
                g.drawString("Name: ",(getWidth()/2-getWidth()/8) -thumbWidth/2 -2, textTop, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffbb02);
                g.drawString(text,(getWidth()/2-getWidth()/8) -thumbWidth/2-2 +Layout.titleFont.stringWidth("Name: ")+3, textTop, Graphics.TOP | Graphics.LEFT);
                textTop=textTop+Layout.titleFont.getHeight()+2;
            }
        }

        // Resource 118 is drawn bottom-left on every screen; 125 is centred and drawn only while
        // results exist.
        g.drawImage(Resources.loadImage(118), Layout.marginLeft, SplashCanvas.screenHeight-Layout.marginBottom-Resources.loadImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
        if(result)
        {
            g.drawImage(Resources.loadImage(125), SplashCanvas.screenWidth / 2 - Resources.loadImage(125).getWidth() / 2, SplashCanvas.screenHeight-Layout.marginBottom-Resources.loadImage(125).getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        // Arrows show only when there is an earlier or later item to move to.
        if(index!=0)
        {
            g.drawImage(leftArrow, getWidth()/2-Resources.loadImage(125).getWidth() / 2-10, getHeight()-(Layout.footerHeight+Layout.marginBottom)/2-leftArrow.getHeight()/2, Graphics.TOP | Graphics.LEFT);

        }
        if(index<items.size()-1)
        {
            g.drawImage(rightArrow, getWidth()/2+Resources.loadImage(125).getWidth() / 2+10, getHeight()-(Resources.loadImage(125).getHeight()+Layout.marginBottom)/2-rightArrow.getHeight()/2, Graphics.TOP | Graphics.LEFT);

        }
    }   public final void keyPressed(int keyCode)
    {
        // Gets the game action for the key code so that directional keys and Fire are handled the
        // same way across devices.
        int gameAction = getGameAction(keyCode);
        if (gameAction == LEFT)
        {
            if(index>0){
                index--;
            }
            repaint();
        } else if (gameAction == RIGHT)
        {
            if(index<items.size()-1)
            {
                // Example: with 3 chunks loaded and index 2, pressing right enters loading mode
                // instead of moving; after that, index advances only while loadingMore is false.
                if((index+2) > searchResult.index && (index+1 ==searchResult.index)&&canLoadMore)
                {
                    loadingMore = true;
                         canLoadMore=false;
                    repaint();
                }
                else
                {
                    if(!loadingMore && searchResult.index>=1)
                    {
                        index++;
                        repaint();
                    }
                }
            }
        } else if (gameAction == FIRE)
        {
            // Fire does nothing until a paint has decoded the current item's image.
            if(currentImage!=null){

                active = false;
                detailScreen = new ItemDetailCanvas(this, items, index, currentImage,headline);
                AppManager.getDisplay().setCurrent(detailScreen);
                return;
            }

        } 
        else if (gameAction == UP)
        {

        } else if (gameAction == DOWN)
        {

        }else if (AppManager.isLeftSoftKey(keyCode))
        {
            // Drops this canvas's items and empties the shared media list before going back.
            items = null;
            active = false;
            XmlParserState.getInstance().mediaList.removeAllElements();
            // Without an existing search screen the album menu is shown with its menus closed;
            // otherwise a new search screen is built with the previous request type.
            if(SearchScreen.instance==null)
            {
                AdCanvas.getInstance().active=true;
                AlbumMenuCanvas.instance.menuOpen = false;
                AlbumMenuCanvas.instance.submenuOpen = false;
                AppManager.getDisplay().setCurrent(AlbumMenuCanvas.instance);
            }
            else
            {   
                new SearchScreen(SearchScreen.instance.requestType);
            }
        }
    }

}
