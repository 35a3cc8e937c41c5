/*
 * Full-screen screen that shows a titled item with either wrapped body text or a captured image,
 * and that starts capture and upload. The right soft key creates a capture Player and switches to
 * a VideoCanvas. reload clears the image and starts a SnapshotTask on this canvas. When an image
 * is present, FIRE copies imageData into the static data field read by getData and switches to a
 * Connection2 built through ConnectionFacade. The static instance field holds one shared canvas,
 * and the left soft key clears it before returning to the main menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class MediaCanvas extends Canvas {
  private String title;
  private String body;
  private TextWrapper textWrapper;
  private Player player;
  private VideoControl videoControl;
  /**
   * Shared instance, set by the constructor and cleared by the left soft key.
   */
  static MediaCanvas instance =null;
  /**
   * Bytes handed to the upload flow. FIRE sets them from imageData, and the right soft key or
   * reload clears them.
   */
  private static byte[] data = null;
  private String serverUrl;
  Image image ;
  byte []imageData;
  boolean selected = false;
  private MediaCanvas(String title, String url) {
	  setFullScreenMode(true);
	  
	  try {
			this.serverUrl = url;
			this.title = title;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	  instance = this;
  }
  
  /**
   * When an instance already exists, it is returned unchanged, so the title and url of later calls
   * are ignored until the left soft key clears it.
   */
  static MediaCanvas create(String title, String url) {
	  if (instance == null) {
		  instance = new MediaCanvas(title, url);
  	}
	  return instance;
  }

  final void setBody(String body) {
    this.body = body;
  }

  public final void paint(Graphics graphics) {

    this.setFullScreenMode(true);
    graphics.setColor(0x000000);
    graphics.fillRect(0, 0, SplashCanvas.screenWidth,
        SplashCanvas.screenHeight);
    GraphicsUtil.drawGradient(graphics, getWidth(), Layout.thumbnailMaxHeight,
        Layout.colorDark, Layout.colorMid);
    // This second gradient fills everything below the header, fading from black at its top to
    // colorMid at its bottom.
    GraphicsUtil.drawGradientAt(graphics, 0, Layout.thumbnailMaxHeight + 1,
        SplashCanvas.screenWidth, SplashCanvas.screenHeight
            - Layout.thumbnailMaxHeight + 1, 0x000000, Layout.colorMid);
    graphics.drawImage(Layout.getThumbnail(), SplashCanvas.screenWidth / 2
        - (Layout.getThumbnail().getWidth()) / 2, 5, Graphics.LEFT
        | Graphics.TOP);
    graphics.drawImage(Layout.getBanner(), SplashCanvas.screenWidth / 2
        - Layout.getBanner().getWidth() / 2, Layout.thumbnailMaxHeight + 1, Graphics.LEFT
        | Graphics.TOP);
    graphics.setFont(Layout.titleFont);
    int x = 0;
    // Content starts just under the header, and the title takes the first 25 pixels.
    int y = x + Layout.thumbnailMaxHeight + 1;
    
    graphics.setColor(0xffbb02);
    graphics.drawString(this.title, this.getWidth()/2- Layout.titleFont.stringWidth(this.title)/2, y , Graphics.LEFT
        | Graphics.TOP);
    y +=25;
    System.out.println("LLLL" + body);
    // Body text takes precedence. When body is null, the image is drawn once there is one.
    if (this.body != null) {
      this.textWrapper = new TextWrapper(Layout.textFont,
          SplashCanvas.screenWidth);
      String lines[] = this.textWrapper.wrap(this.body);
      graphics.setFont(Layout.textFont);
      graphics.setColor(0xFFFFFF);
      for (int i = 0; i < lines.length; i++) {

    	  graphics.drawString(lines[i], 5, y, Graphics.LEFT | Graphics.TOP);

    	  // Each wrapped line moves down by the font height plus 2 pixels of spacing.
    	  y = y + Layout.textFont.getHeight() + 2;
      }
    } else if (this.image != null) {
      // The image is placed at a fixed offset below the header and title, not at the running y.
      graphics.drawImage(this.image, SplashCanvas.screenWidth / 2 - this.image.getWidth() / 2, Layout.titleHeight + Layout.thumbnailMaxHeight + 5, Graphics.LEFT | Graphics.TOP);
    }

    graphics.drawImage(
        Resources.loadImage(118),
        Layout.marginLeft,
        SplashCanvas.screenHeight - Layout.marginBottom
            - Resources.loadImage(118).getHeight(), Graphics.LEFT | Graphics.TOP);
    
    System.out.println(selected);
    // When selected is true, the bottom-right icon changes and a centered icon is added. The right
    // soft key resets selected to false.
    if(selected) {
    	graphics.drawImage(
    	        Resources.loadImage(117),
    	        SplashCanvas.screenWidth - Resources.loadImage(117).getWidth()- Layout.marginRight,
    	        SplashCanvas.screenHeight - Layout.marginBottom
    	            - Resources.loadImage(117).getHeight(), Graphics.LEFT | Graphics.TOP);
 		 graphics.drawImage(
 		        Resources.loadImage(129),
 		        SplashCanvas.screenWidth / 2 - Resources.loadImage(129).getWidth()/2,
 		        SplashCanvas.screenHeight - Layout.marginBottom
 		            - Resources.loadImage(129).getHeight(), Graphics.LEFT | Graphics.TOP);

	    } else {
	    	 graphics.drawImage(
	    		      Resources.loadImage(128),
	    		      SplashCanvas.screenWidth - Resources.loadImage(128).getWidth()- Layout.marginRight,
	    		      SplashCanvas.screenHeight - Layout.marginBottom
	    		          - Resources.loadImage(128).getHeight(), Graphics.LEFT | Graphics.TOP);
	    }
  }

  public final void keyPressed(int keyCode) {

    int action = this.getGameAction(keyCode);

    // FIRE acts only when an image exists. The upload file name is the current time in
    // milliseconds followed by .png.
    if(action == Canvas.FIRE){
    	if(image != null) {
    	 data = imageData;
    	 try {
	               new ConnectionFacade("Welcome To Upload Section", serverUrl);
	               ConnectionFacade.sendMessage("Title : ");
	               ConnectionFacade.sendMessage("Description :");
	               
	               long millis = System.currentTimeMillis();
	               Connection2.setFileName(String.valueOf(millis) +".png");
	               Connection2.setFileType("image");

	                Connection2 next = ConnectionFacade.getConnection();
			      	AppManager.getDisplay().setCurrent(next);
	               
	                } catch (Exception e) {
					e.printStackTrace();
				}
    	}
    }
    else if (Canvas.UP == action) {

 
    } else if (Canvas.DOWN == action) {

    } else if (Canvas.DOWN == action) {

      this.repaint();

    }

    // A RIGHT game action does nothing and skips the soft-key checks below. This if-chain runs
    // independently of the FIRE chain above.
    if (Canvas.RIGHT == action || Canvas.RIGHT == action) {

    } else if (AppManager.isLeftSoftKey(keyCode)) {
    	instance = null;
      if (MainMenu.getMenu() != null) {

        AdCanvas.getInstance().active = true;
        AlbumMenuCanvas.instance.menuOpen = false;
        AlbumMenuCanvas.instance.submenuOpen = false;
        AppManager.getDisplay().setCurrent(MainMenu.getMenu());

      }

    } else if (AppManager.isRightSoftKey(keyCode)) {

      	// The old capture state is dropped before capture starts, so FIRE does nothing until a new
      	// image is set.
      	this.image = null;
      	imageData = null;
      	MediaCanvas.data = null;
		selected = false;
		try {
			// The player is realized before its VideoControl is requested, and it is started only
			// after the VideoCanvas is shown. An IOException or MediaException from any of these
			// steps keeps this canvas on screen.
			this.player = Manager.createPlayer(Layout.detectCaptureUrl());
			
			this.player.realize();
			this.videoControl = (VideoControl) this.player.getControl("VideoControl");
			VideoCanvas canvas = new VideoCanvas(this, videoControl);
			AppManager.getDisplay().setCurrent(canvas);
			this.player.start();
			
		} catch (IOException e) {

			AppManager.getDisplay().setCurrent(this);
		} catch (MediaException e) {

			AppManager.getDisplay().setCurrent(this);
		}
    }

  }

	public final void reload() {
		imageData = null;
		MediaCanvas.data = null;
		image = null;
		// Capture runs on its own thread, which gets a reference to this canvas.
		Thread snapshotTask = new Thread(new SnapshotTask(this));
		snapshotTask.start();
	}

	static byte[] getData() {

		return data;
	}
	
	static MediaCanvas getInstance() {
		
		return instance;
		
	}
	static VideoControl getVideoControl(MediaCanvas mediaCanvas) {
		return mediaCanvas.videoControl;
	}

	static Player getPlayer(MediaCanvas  mediaCanvas) {
		return mediaCanvas.player;
	}
	static void clearPlayer(MediaCanvas mediaCanvas, Player player) {
		mediaCanvas.player = null;
	}
	static void clearVideoControl(MediaCanvas mediaCanvas, VideoControl control) {
		mediaCanvas.videoControl = null;
	}
	static void showSelf(MediaCanvas mediaCanvas, Exception e) {
		AppManager.getDisplay().setCurrent(mediaCanvas);
		
		}
}
