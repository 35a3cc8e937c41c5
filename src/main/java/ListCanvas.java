/*
 * Full-screen list of text rows, each with a small icon, under a title and the shared header. UP
 * and DOWN move a highlight cursor with wraparound, and FIRE marks the cursor row. paint swaps in
 * a different icon for the marked row and records its text in a static field read through
 * getSelectedName. The left soft key goes back to a screen chosen by the type string. The right
 * soft key sends a "put" request through the shared HttpRequestManager using the stored path.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ListCanvas extends Canvas 
{
	private String title;
	private Vector items;
	private int cursor = 0;
	private String type;
    private String path;
    /**
     * Static, so it holds the last marked text drawn by any ListCanvas.
     */
    private static String selectedName;
    /**
     * cursor is the highlighted row and markedIndex the chosen one; both start at 0, so the first
     * row counts as marked before any FIRE.
     */
    private int markedIndex=0;
	private int[] gradient;
	private int width;
	
	public ListCanvas(String title,String type)
	{
		setFullScreenMode(true);
		this.title = title;
		this.type = type;
		this.items = new Vector();
		
	   
	}
	/**
	 * Leaves title, type and items null; addItem, paint and the soft keys need the two-argument
	 * constructor.
	 */
	public ListCanvas()
	{
		
	}
	final void addItem(String text, int imageIndex)
	{
		ListItem item = new ListItem(text,imageIndex);
		items.addElement(item);
	    // The gradient is rebuilt on every addItem as four identical rows of width ARGB pixels,
	    // filled column by column.
	    width = getWidth();
		gradient = new int[width<<2];
		int startColor = 0x880000;
		for(int i=0; i < width; i++) {
			// factor is the distance from the centre as a fraction of width, 0 at the middle and
			// 0.5 at the left edge; with width 240, alpha is 128 at column 120 and 1 at column 0.
			double factor = (double) Math.abs(i - width/2) / width;
			
			// alpha fades from the centre towards both edges
			int alpha = 128 - (int)( 255 * factor);
			int color = startColor | (alpha << 24);
			gradient[i] = color;
			gradient[i+width] = color;
			gradient[i+(width<<1)] = color;
			gradient[i+width*3] = color;
		} 
	}

	
	//overrides paint method
	public final void paint(Graphics g)
	{
		setFullScreenMode(true);
		setFullScreenMode(true);
		g.setColor(0);
        g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        GraphicsUtil.drawGradient(g,getWidth(), Layout.thumbnailMaxHeight,Layout.colorDark,Layout.colorMid );
        GraphicsUtil.drawGradientAt(g,0,Layout.thumbnailMaxHeight+1,SplashCanvas.screenWidth,SplashCanvas.screenHeight-Layout.thumbnailMaxHeight+1,0,Layout.colorMid );
        g.drawImage(Layout.getThumbnail(), (SplashCanvas.screenWidth / 2 - Layout.getThumbnail().getWidth() / 2), 5, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Layout.getBanner(), (SplashCanvas.screenWidth / 2 - Layout.getBanner().getWidth() / 2), Layout.thumbnailMaxHeight+1, Graphics.TOP | Graphics.LEFT);
        int yoffset = 0;
        g.setFont(Layout.titleFont);
        yoffset += Layout.thumbnailMaxHeight+1;
        g.setColor(0xFFBB02);
        
        g.drawString(title, SplashCanvas.screenWidth / 2 - Layout.titleFont.stringWidth(this.title) / 2, yoffset, Graphics.TOP | Graphics.LEFT);
        // The list starts 10 px below a gap the height of image 127, not the title font height.
        yoffset += Resources.loadImage(127).getHeight()+10;
       
        
        g.setFont(Layout.textFont);
        int lineHeight = Layout.textFont.getHeight();
        int rowHeight = lineHeight + 5;
        int availableHeight = getHeight() - yoffset;
        // Rows are lineHeight + 5 apart, but the highlight fills only lineHeight.
        int visibleItems = availableHeight / rowHeight;
        int totalItems = items.size();
        int firstVisibleIndex = 0;

        // Past the first page the cursor is kept on the last visible row, the same windowing as
        // the other list screens.
        if (cursor <= visibleItems - 1) {
            firstVisibleIndex = 0;
        } else {
            firstVisibleIndex = cursor - visibleItems + 1;
        }

        for (int index = firstVisibleIndex; index < totalItems; index++, yoffset += rowHeight) {
   
        	g.setColor(0xffbb02);
           
        	if(index == cursor)
            {
                g.setColor(0x5c5c5b);
                g.fillRect(0,yoffset,getWidth(),lineHeight);
                g.setColor(255,255,255);
               
            }
        	g.drawImage(Resources.loadImage(133) ,3 ,yoffset+lineHeight/2-Resources.loadImage(133).getHeight()/2 , Graphics.TOP | Graphics.LEFT);
            g.drawString(((ListItem)items.elementAt(index)).text, 20, yoffset,Graphics.TOP | Graphics.LEFT);
            // selectedName changes only when the marked row is drawn, so it lags if that row is
            // scrolled out of view or no paint has run since FIRE.
            if(index == markedIndex )
            {
            	g.setColor(0,0 ,0);
            	g.drawImage(Resources.loadImage(134), 3 , yoffset+lineHeight/2-Resources.loadImage(133).getHeight()/2 , Graphics.TOP|Graphics.LEFT);
            	selectedName = ((ListItem)items.elementAt(markedIndex)).text;
            
            }
                    
        }
        g.drawImage(Resources.loadImage(118), Layout.marginLeft, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
		g.drawImage(Resources.loadImage(116), (SplashCanvas.screenWidth-Resources.loadImage(116).getWidth()-Layout.marginRight), SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(116).getHeight(), Graphics.TOP | Graphics.LEFT);


		
	}
	
	public final void keyPressed(int keyCode)
	{
		int gameAction = getGameAction(keyCode);
	  
		if (AppManager.isLeftSoftKey(keyCode)) {
			// For "513" the back step needs AlbumMenuCanvas.instance whenever MainMenu.getMenu()
			// is non-null and clears its menu flags first; for "607" it shows
			// MediaResultCanvas.instance; other types ignore the key.
			if ("513".equals(type)) {
			if(MainMenu.getMenu() != null)
			{
				AlbumMenuCanvas.instance.menuOpen = false;
				AlbumMenuCanvas.instance.submenuOpen = false;
				AppManager.getDisplay().setCurrent(MainMenu.getMenu());
			} 
		}else if ("607".equals(type)) {
			AppManager.getDisplay().setCurrent(MediaResultCanvas.instance);
		}
	}else if(AppManager.isRightSoftKey(keyCode)){
		
		// Both list types send to the stored path, so setPath must be called before the right soft
		// key.
		if(type.equals("607"))
		{
			// The path is URL-encoded and placed between the host's "/media/" and "/resize"; for
			// "513" the path itself is sent as the full URL, unencoded.
			String url = new StringBuffer("http://").append(AppController.getHost()).append("/media/").append(UrlEncoder.encode(path)).append("/").append("resize").toString();
			HttpRequestManager.getInstance().startRequest( url , "put",this.type);
		}
		  if(type.equals("513"))
		  {
			  HttpRequestManager.getInstance().startRequest( this.path , "put",this.type);
			 
		  }
	}else {
		if (Canvas.UP == gameAction && cursor > 0) {
            cursor--;
            repaint();
        } else if (Canvas.UP == gameAction && cursor == 0) {
            cursor = items.size() - 1;

            repaint();
        } else if (Canvas.DOWN == gameAction && cursor < items.size() - 1) {
            cursor++;
            repaint();
        }
        else if (Canvas.DOWN == gameAction && cursor == items.size() - 1) {
            cursor = 0;

            repaint();
        } else if (Canvas.FIRE == gameAction) {
            // FIRE only records the mark; the request is sent separately with the right soft key.
            this.markedIndex=cursor;
            repaint();
        	}
		
	}

	}
	final void setPath(String path)
	{
		
		this.path = path;
	}
	static String getSelectedName()
	{
		/**
		 * returns the item name which is selected
		 */
		return selectedName;
	}
	
	

}
