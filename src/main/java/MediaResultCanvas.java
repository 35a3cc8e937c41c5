/*
 * Full-screen canvas that lists media results as thumbnail rows, with a selection highlight and a
 * context menu of per-item actions. The loader in batch fills chunks as data arrives, and
 * batch.index counts how many leading items are ready. paint draws ready items as scaled
 * thumbnails cached in a static array and draws the rest as a placeholder with a wait message; it
 * also cycles a globe animation until every item is ready. keyPressed moves the list selection or
 * the menu cursor, both wrapping at the ends, and opens the menu only for a ready item.
 * activateMenuItem maps the menu position to an action code and either shows another screen or
 * starts an HTTP DELETE.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MediaResultCanvas extends Canvas {

	/**
	 * Copied from Layout.scaledSource in the constructor; every thumbnail is scaled to this size,
	 * so ready rows and placeholder rows have equal size.
	 */
	private int imageWidth = 0;

	private int imageHeight = 0;

	/**
	 * Index into items and batch.chunks; keyPressed keeps it between 0 and items.size() - 1.
	 */
	int selectedIndex = 0;
	
	int extra=0;
	

	boolean busy = false;

	/**
	 * While true, paint draws the menu and returns early, and UP, DOWN and FIRE act on menuIndex
	 * instead of selectedIndex.
	 */
	private boolean menuOpen;

	private int menuIndex = 0;

	/**
	 * Parallel to actionCodes: activateMenuItem reads actionCodes[menuIndex], so a label and its
	 * code must sit at the same position.
	 */
	private String[] menuItems;

	private String[] actionCodes;
	
	 /**
	  * Set in the constructor once the images have loaded, and cleared when the right soft key
	  * leaves the screen.
	  */
	 public static MediaResultCanvas instance;
	
	 private int[] overlayPixels;
	

	private Image upArrow;

	private Image downArrow;

	private Image selectedImage = null;

    /**
     * Three frames shown in turn while items are still loading; frameIndex cycles 0, 1, 2, 0.
     */
    private Image[] earthFrames;
    private int frameIndex = 0;
    private int frameWidth = 0;

	/**
	 * paint and keyPressed read batch.index (count of ready items) and batch.chunks (raw image
	 * bytes per item).
	 */
	MediaLoader  batch;

	String title;
	
	Vector items;

	/**
	 * Static cache with one slot per item, filled lazily by paint; each new canvas replaces it
	 * with an empty array.
	 */
	private static Image[] thumbnails;
	
	public MediaResultCanvas(MediaLoader  mediaLoader, Vector images){
			
		setFullScreenMode(true);

		this.items= images;
		this.batch = mediaLoader;
		try {
			
			upArrow = Image.createImage("/uparrow.png");
			downArrow = Image.createImage("/downarrow.png");
			earthFrames = new Image[3];

			earthFrames[0] = Image.createImage("/earth1.png");
			earthFrames[1] = Image.createImage("/earth2.png");
			earthFrames[2] = Image.createImage("/earth3.png");

			// The globe is placed by its width, measured from the right edge of the screen.
			this.frameWidth = earthFrames[0].getWidth();
			imageWidth = Layout.scaledSource.getWidth();
			imageHeight = Layout.scaledSource.getHeight();
			instance = this;
			thumbnails = new Image[images.size()];
			
		} catch (Exception ex) {
			System.out.println("TTTTTTTT");
			ex.printStackTrace();
		}

		menuItems = new String[] { "Details", "Set Media Description",
				"Delete Media Desription", "Set Media Title",
				"Delete Media Title", "Update Media Tag", "Add Media Tag",
				"Delete Media Tag", "Resize Image", "Rotate Image",
				"DeleteMedia", "Add Media Comment" };
		
		actionCodes = new String[] { "599", "600", "601", "602", "603", "604",
				"605", "606", "607", "608", "609", "610"};
		
		new ProgressRepainter(this);
		
	}

	public final void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);

		
		// The first gradient fills the header band down to thumbnailMaxHeight; the second covers
		// everything below it.
		GraphicsUtil.drawGradient(g, getWidth(), Layout.thumbnailMaxHeight, Layout.colorDark,Layout.colorMid);

		GraphicsUtil.drawGradientAt(g, 0,
				Layout.thumbnailMaxHeight + 1,
				SplashCanvas.screenWidth, SplashCanvas.screenHeight
						- Layout.thumbnailMaxHeight + 1, 0,
				Layout.colorMid);

		g.drawImage(Layout.getThumbnail(), (SplashCanvas.screenWidth / 2 - Layout
				.getThumbnail().getWidth() / 2), 5, Graphics.TOP | Graphics.LEFT);

		g.drawImage(Layout.getBanner(), (SplashCanvas.screenWidth / 2 - Layout
				.getBanner().getWidth() / 2), Layout.thumbnailMaxHeight + 1,
				Graphics.TOP | Graphics.LEFT);
		
		g.setFont(Layout.titleFont);
		
		// The frame advances once per paint, so the animation speed follows how often the canvas
		// repaints.
		if (batch.index < items.size()) {

			g.drawImage(this.earthFrames[this.frameIndex], getWidth() - 30
					- this.frameWidth, 10, Graphics.TOP | Graphics.LEFT);
			frameIndex++;
			if (frameIndex > 2) {
				frameIndex = 0;
			}

		}
		int y = 2 + Layout.thumbnailMaxHeight;

		g.setColor(0xffbb02);
		g.drawString(title, 1, y, Graphics.TOP | Graphics.LEFT);
		// Right-aligned by measuring the same string, with a 5 px margin; for example,
		// selectedIndex 0 of 7 items reads "result 1 of 7".
		g.drawString("result "+ (selectedIndex+1)+ " of "+items.size() ,
				getWidth() - Layout.titleFont.stringWidth("result "+ (selectedIndex+1)+ " of "+items.size())-5, y, Graphics.TOP
						| Graphics.LEFT);

		y += Resources.loadImage(127).getHeight() + 2+10;

		// Rows that fit between y and the footer, each imageHeight + 14 high; with height 320, y
		// 100, footerHeight 30, marginLeft 10 and imageHeight 40 this gives 180 / 54 = 3.
		int maxItems = (getHeight() - y - Layout.footerHeight - Layout.marginLeft)  / (imageHeight + 4+10);
		
		int viewportStart = 0;
		
		int viewportEnd = items.size();
		
		// Scrolls so the selection stays on the last visible row; with maxItems 3 and
		// selectedIndex 5, rows 3, 4 and 5 are drawn. Rows after the selection are still drawn and
		// are clipped by the screen edge.
		if (selectedIndex > maxItems - 1) {

			viewportStart = selectedIndex - maxItems + 1;

		}
		
		for (int j = viewportStart; j < viewportEnd; j++) {
			g.setColor(0xffbb02);
			
			
			if (j == selectedIndex) {

				g.setColor(0x5c5c5b);

				g.fillRect(2, y - 2, getWidth() - 4, imageHeight + 4);

				g.setColor(255, 255, 255);

			}
			
			
			// Item j is ready when it is among the first batch.index items.
			if ((j + 1) <= batch.index ) {
				
				byte[] data = batch.chunks[j];
				// Decodes and scales once, so later repaints reuse the cached image.
				if (thumbnails[j] == null) {	
					thumbnails[j] = Image.createImage(data, 0, batch.chunks[j].length);
					thumbnails[j] = ImageScaler.scaleImage(thumbnails[j], imageWidth,imageHeight);
				}
				
				
				g.drawImage(thumbnails[j], 5,
						y, Graphics.TOP | Graphics.LEFT);
				
				
			// Empty or null names are skipped; the text top sits at half the thumbnail's height.
			if(((MediaItem)items.elementAt(j)).name!=null && !((MediaItem)items.elementAt(j)).name.equals("") ){
				g.drawString(  ((MediaItem)items.elementAt(j)).name, 5  + thumbnails[j].getWidth() + 10, y + thumbnails[j].getHeight() / 2,Graphics.TOP | Graphics.LEFT);
			}	
			
			
			} else {
				g.setColor(0xffbb02);
				g.drawImage(Layout.scaledSource, 5,
						y, Graphics.TOP | Graphics.LEFT);
				g.drawString("Please Wait...", 5
						+ Layout.scaledSource.getWidth() + 10, y
						+ Layout.scaledSource.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
			}
			y += imageHeight + 4+10;
		}
		
		
		 // The menu branch draws its own footer (images 125 and 117) and returns, so the scroll
		 // arrows and the normal footer are not drawn.
		 if (menuOpen) {

				g.setFont(Layout.textFont);

				int itemHeight = Layout.textFont.getHeight();

				int menuY = SplashCanvas.screenHeight / 2
						- Layout.footerHeight
						- Layout.marginLeft - 5;

				// Number of menu rows that fit between menuY and the footer, used for scrolling
				// the same way as the list.
				int maxMenuItems = (SplashCanvas.screenHeight - menuY
						- Layout.footerHeight
						- Layout.marginLeft - 5)
						/ itemHeight;

				int contextMenuStartIndex = 0;

				int contextMenuEndIndex = menuItems.length;
				
				// Every menu row shares this width, taken from one label's string width plus
				// padding.
				g.drawRect(0, menuY, Layout.textFont.stringWidth("Delete Media Desription")+5+1, SplashCanvas.screenHeight - menuY
						- Layout.footerHeight
						- Layout.marginLeft-4);
				
					

				drawDimOverlay(g, menuY, Layout.textFont.stringWidth("Delete Media Desription")+5, SplashCanvas.screenHeight - menuY
						- Layout.footerHeight
						- Layout.marginLeft-4);
				
				if (menuIndex > maxMenuItems - 1) {
					contextMenuStartIndex = menuIndex - maxMenuItems + 1;
				}
				for (int k = contextMenuStartIndex; k < contextMenuEndIndex; k++) {
					g.setColor(255, 255, 255);

					if (k == menuIndex) {

						g.setColor(0, 0, 0);

						g.fillRect(1, menuY + 1, Layout.textFont.stringWidth("Delete Media Desription")+5, itemHeight);

						g.setColor(245, 245, 245);

					}

					// menuY moves down one font height per item, so rows stack from the box top.
					g.drawString(menuItems[k], 5, menuY + 2, Graphics.TOP | Graphics.LEFT);

					menuY += itemHeight;

				}

				g.setColor(0x000000);

				g.fillRect(0, SplashCanvas.screenHeight - Layout.footerHeight
						- Layout.marginLeft - 3, SplashCanvas.screenWidth,
						Layout.footerHeight + Layout.marginLeft + 3);

				g.drawImage(Resources.loadImage(125),
						Layout.marginLeft, SplashCanvas.screenHeight
								- Layout.marginBottom
								- Resources.loadImage(125)
										.getHeight(), Graphics.TOP | Graphics.LEFT);

				g.drawImage(Resources.loadImage(117),
						SplashCanvas.screenWidth
								- Resources.loadImage(
										117)
										.getWidth() - Layout.marginRight,
						SplashCanvas.screenHeight
								- Layout.marginBottom
								- Resources.loadImage(
										117)
										.getHeight(), Graphics.TOP | Graphics.LEFT);

				return;

			}
					
				
		// Up shows when above the first item, down when before the last; both use the same
		// position.
		if(selectedIndex!=0){
			
			g.drawImage(upArrow,getWidth() / 2 , getHeight()
					- Layout.footerHeight - Layout.marginLeft , Graphics.TOP
					| Graphics.LEFT);
			
		}
		if((0<=selectedIndex)&&(selectedIndex<items.size() - 1)){
			g.drawImage(downArrow,getWidth() / 2 , getHeight()
					- Layout.footerHeight - Layout.marginLeft , Graphics.TOP
					| Graphics.LEFT);
			
		}

		g.setColor(0x000000);

		// Normal footer: black strip with soft-key images 120 and 118.
		g.fillRect(0, SplashCanvas.screenHeight - Layout.footerHeight
				- Layout.marginLeft - 3, SplashCanvas.screenWidth,
				Layout.footerHeight + Layout.marginLeft + 3);

		g.drawImage(Resources.loadImage(120),
				Layout.marginLeft, SplashCanvas.screenHeight
						- Layout.marginBottom
						- Resources.loadImage(120)
								.getHeight(), Graphics.TOP | Graphics.LEFT);

		g.drawImage(Resources.loadImage(118),
				SplashCanvas.screenWidth
						- Resources.loadImage(118)
								.getWidth() - Layout.marginRight,
				SplashCanvas.screenHeight
						- Layout.marginBottom
						- Resources.loadImage(118)
								.getHeight(), Graphics.TOP | Graphics.LEFT);
	}
	
	public final void keyPressed(int keyCode) {
		// Keys are mapped to game actions; LEFT and RIGHT do nothing on this screen.
		int action = getGameAction(keyCode);

		if ((action == LEFT) || (action == RIGHT)) {

			return;
		}

		// Each branch checks both the action and menuOpen, so one key moves only one cursor; DOWN
		// on the last of 5 items (index 4) wraps to 0.
		if ((action == DOWN) && (selectedIndex < (items.size() - 1))
				&& (!menuOpen)) {

			++selectedIndex;

			repaint();

		} else if ((action == DOWN) && (selectedIndex == (items.size() - 1))
				&& (!menuOpen)) {

			selectedIndex = 0;

			repaint();

		}

		else if ((action == DOWN) && menuIndex < (menuItems.length - 1)
				&& (menuOpen)) {

			++menuIndex;

			repaint();

		} else if ((action == DOWN)
				&& (menuIndex == (menuItems.length - 1)) && (menuOpen)) {

			menuIndex = 0;

			repaint();

		}

		else if ((UP == action) && (selectedIndex > 0) && (!menuOpen)) {

			--selectedIndex;

			repaint();

		} else if ((UP == action) && (selectedIndex == 0) && (!menuOpen)) {

			// UP on the first item wraps to the last.
			selectedIndex = items.size()- 1;

			repaint();

		}

		else if ((UP == action) && (menuIndex > 0) && (menuOpen)) {

			--menuIndex;

			repaint();

		} else if ((UP == action) && (menuIndex == 0) && (menuOpen)) {

			menuIndex = menuItems.length - 1;

			repaint();

		}

		else if ((FIRE == action) && menuOpen) {

			activateMenuItem();

		} else if ((FIRE == action) && (!menuOpen)&& (batch.index >=   ( selectedIndex+1) ) ) {
						
					menuOpen = true;
					repaint();
				

		} else if ((AppManager.isRightSoftKey(keyCode)) && (!menuOpen)) {

			
				// Leaving the screen clears the shared media list, reactivates the ad canvas,
				// resets the album menu flags and shows the main menu.
				MediaResultCanvas.instance = null;
				busy = false;
								
				XmlParserState.getInstance().mediaList.removeAllElements();
								
				AdCanvas.getInstance().active= true;
				AlbumMenuCanvas.instance.menuOpen = false;

				AlbumMenuCanvas.instance.submenuOpen = false;

				AppManager.getDisplay().setCurrent(MainMenu.getMenu());

		} else if ((AppManager.isRightSoftKey(keyCode)) && menuOpen) {

			// Closing resets menuIndex, so the menu reopens at its first entry.
			menuOpen = false;

			menuIndex = 0;

			repaint();

		}

		// A separate if from the chain above: the left soft key opens the menu like FIRE, or runs
		// the highlighted action once the menu is open.
		if ((AppManager.isLeftSoftKey(keyCode)) && (!menuOpen)&& (batch.index >=   ( selectedIndex+1) )) {

			
				menuOpen = true;
				repaint();
			

		} else if ((AppManager.isLeftSoftKey(keyCode)) && (menuOpen)) {

			activateMenuItem();

		}
	}

	// Draws a translucent band behind the context menu, four rows at a time.
	private void drawDimOverlay(Graphics g, int menuY, int w , int h) {
		// Holds four rows of w pixels, reallocated on each call.
		overlayPixels = new int[w * 4];
		
		int color = Layout.colorAccent ;
		
		// Places alpha 0xC9 in the top byte, so each pixel is ARGB and drawRGB blends it because
		// processAlpha is true.
		int alpha = (0xC9 << 24) & 0xFF000000;
		
		for (int i = 0; i < w; i++) {

			overlayPixels[i] = (color | alpha);

			overlayPixels[i + w] = (color | alpha);

			overlayPixels[i + w * 2] = (color | alpha);

			overlayPixels[i + w * 3] = (color | alpha);

		}

		// Draws in four-row strips, with the last strip cut to the remaining height; h = 10 gives
		// strips of 4, 4 and 2 rows. The x expression always evaluates to 1.
		for (int newh = menuY; newh < menuY + h; newh += 4) {

			g.drawRGB(overlayPixels, 0, w,  1 + w/ 2- (w)/ 2, newh, w,
					Math.min(4, menuY + h - newh), true);

		}
	}

	private void activateMenuItem() {

		// Cleared first so that whichever screen comes back to this canvas shows the plain list.
		menuOpen = false;

		String code = actionCodes[menuIndex];
		
		if (code.equals("599")) {
			// Decodes the full-size image from the raw bytes rather than reusing the scaled
			// thumbnail.
			selectedImage  = Image.createImage(batch.chunks[selectedIndex], 0,batch.chunks[selectedIndex].length);
			ItemDetailCanvas details = new ItemDetailCanvas(this,items,selectedIndex ,selectedImage,title);
			AppManager.getDisplay().setCurrent(details);
			return;
		}
		else if (code.equals("600")){
			// Text-entry actions (600, 602, 604, 605, 608, 610) build a ConnectionFacade with a
			// title and the code, set a prompt and the item id through its static calls, then show
			// the Connection2 it returns.
			new ConnectionFacade("Media Description Setting", code);

			ConnectionFacade.sendMessage("Media Description : ");
			ConnectionFacade.receiveMessage(((MediaItem)items.elementAt(selectedIndex)).id);

			 Connection2 conn = ConnectionFacade.getConnection();
			AppManager.getDisplay().setCurrent(
					conn);

			return;
		}else if (code.equals("601")){
			String url = "http://" + AppController.getHost()

			+ "/media/" + UrlEncoder.encode(((MediaItem)items.elementAt(selectedIndex)).id) + "/description" ;

			HttpRequestManager.getInstance().startRequest(url, "DELETE", code);

			return;
			
		}else if (code.equals("602")){
			new ConnectionFacade("Media Title Setting", code);

			ConnectionFacade.sendMessage("Media Title : ");
			ConnectionFacade.receiveMessage(((MediaItem)items.elementAt(selectedIndex)).id);

			 Connection2 conn = ConnectionFacade.getConnection();
			AppManager.getDisplay().setCurrent(
					conn);
			
			return;
			
		}else if (code.equals("603")){
			String url = "http://" + AppController.getHost()

			+ "/media/" + UrlEncoder.encode(((MediaItem)items.elementAt(selectedIndex)).id) + "/title" ;


			HttpRequestManager.getInstance().startRequest(url, "DELETE", code);
			

			return;
			
		}else if (code.equals("604")){
			new ConnectionFacade("Update Media Tag", code);

			ConnectionFacade.sendMessage("Media Tag : ");
			ConnectionFacade.receiveMessage(((MediaItem)items.elementAt(selectedIndex)).id);

			 Connection2 conn = ConnectionFacade.getConnection();
			AppManager.getDisplay().setCurrent(
					conn);
			
			return;
			
		}else if (code.equals("605")){
			new ConnectionFacade("Add Media Tag", code);

			ConnectionFacade.sendMessage("Media Tag : ");
			ConnectionFacade.receiveMessage(((MediaItem)items.elementAt(selectedIndex)).id);

			 Connection2 conn = ConnectionFacade.getConnection();
			AppManager.getDisplay().setCurrent(
					conn);
			
			return;
			
		}else if (code.equals("606")){
			String url = "http://" + AppController.getHost()

			+ "/media/" + UrlEncoder.encode(((MediaItem)items.elementAt(selectedIndex)).id) + "/tag" ;


			HttpRequestManager.getInstance().startRequest(url, "DELETE", code);
			

			return;
			
		}else if (code.equals("607")){
			// The size list carries the item id as its path so the chosen size applies to that
			// item.
			SizeOptions sizeOptions = new SizeOptions("Resize Image", code);

			sizeOptions.addSizeOptions();

			ListCanvas options = sizeOptions.options;

			options.setPath(((MediaItem)items.elementAt(selectedIndex)).id);

			AppManager.getDisplay().setCurrent(
					options);
			
			return;
			
		}else if (code.equals("608")){
			new ConnectionFacade("Rotate Image", code);

			ConnectionFacade.sendMessage("Degree To Rotate : ");
			ConnectionFacade.receiveMessage(((MediaItem)items.elementAt(selectedIndex)).id);

		   Connection2 conn = ConnectionFacade.getConnection();
			AppManager.getDisplay().setCurrent(
					conn);
			
			return;
			
		}else if (code.equals("609")){
			// The only branch without a return; it falls to the end after repainting, and the
			// repaint shows the list because menuOpen is already false.
			String url = "http://" + AppController.getHost()

			+ "/media/" + UrlEncoder.encode(((MediaItem)items.elementAt(selectedIndex)).id) + "/delete" ;


			HttpRequestManager.getInstance().startRequest(url, "DELETE", code);
			
			repaint();
		}else if (code.equals("610")){
			new ConnectionFacade("Comment To Media", code);

			ConnectionFacade.sendMessage("Comment : ");
			ConnectionFacade.receiveMessage(((MediaItem)items.elementAt(selectedIndex)).id);

			Connection2 conn = ConnectionFacade.getConnection();
			AppManager.getDisplay().setCurrent(
					conn);
			
			return;
			
		}

	}

}
