/*
 * Singleton main-screen canvas that draws a gradient header, a logo scaled down once if it is
 * larger than the screen, two footer text lines and two soft-key images. The right soft key
 * toggles a popup menu in the right half of the screen, listing the MenuItem3 entries added
 * through addItem. While the menu is open, UP and DOWN move a wrapping selection and FIRE passes
 * the selected index to the SelectionListener; the left soft key shuts the app down in any state.
 * Construction also starts an AdCanvas timer, and other classes reach the instance through the
 * static field, as AboutCanvas does to close the menu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main screen canvas with a popup menu toggled by the right soft key.
 */
public final class MenuCanvas extends Canvas {

        /**
         * Created lazily by getInstance, which also loads the static logo that paint draws.
         */
        protected static MenuCanvas instance = null;
        private SelectionListener listener;
        private String header = null;
        private Vector items;

        boolean menuOpen = false;
        private int selectedIndex = 0;
        private int selectMargin = 5;
      
        /**
         * Scratch pixel buffer rebuilt on each paint while the menu is open: four identical rows
         * of screenWidth/2 ARGB pixels.
         */
        private int [] data;
        
        private static Image logo;
        private AdCanvas adCanvas;

        public static MenuCanvas getInstance() {
		if (instance == null) {
                    instance = new MenuCanvas();
                    try{
                    	logo= Image.createImage("/img.png");
                    }catch(Exception e){e.printStackTrace();}
                    
		}
		return instance;
	}
        
        public final void setHeader(String header) {
		this.header = header;
	}

	MenuCanvas() {
                setFullScreenMode(true);
                items = new Vector();
                adCanvas=new AdCanvas(this);
                // active and period are set before startTimer so the timer starts with these
                // values.
                adCanvas.active=true;
                adCanvas.period=120000L;
        	adCanvas.startTimer();
        }

	final void addItem(String item, int id) {
		items.addElement(new MenuItem3(item, id));
	}

	public final void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	public final void paint(Graphics graphics) {
    	    this.setFullScreenMode(true);
    	    // Top of the menu box, leaving room for items.size()+1 text rows plus the right
    	    // soft-key image, marginRight and 4 pixels. With screen height 320, font height 16, 4
    	    // items, a key image 20 high and margin 2, this gives 320-80-20-2-4 = 214.
    	    int splashY = SplashCanvas.screenHeight-(items.size()+1)*Layout.textFont.getHeight() - Resources.loadImage(121).getHeight() - Layout.marginRight - 4;
    	    graphics.setColor(0);
    	    graphics.fillRect(0, 0, SplashCanvas.screenWidth,SplashCanvas.screenHeight);
    	   
    	    GraphicsUtil.drawGradient(graphics, this.getWidth(), Layout.thumbnailMaxHeight,  Layout.colorDark, Layout.colorMid);
    	    GraphicsUtil.drawGradientAt(graphics, 0, Layout.thumbnailMaxHeight+1,SplashCanvas.screenWidth, SplashCanvas.screenHeight - Layout.thumbnailMaxHeight+1, 0, Layout.colorMid);
    	    // After scaling, the logo fits, so later paints skip this; the width leaves 20 pixels
    	    // each side to match the x of 20, and the height fits between the header and the
    	    // footer.
    	    if( (logo.getHeight() > SplashCanvas.screenHeight) || (logo.getWidth() > SplashCanvas.screenWidth) )
    	    {	
    	    	logo=ImageScaler.scaleImage(logo, SplashCanvas.screenWidth-40, SplashCanvas.screenHeight - (Layout.thumbnailMaxHeight+25+Layout.footerHeight+3));
    	    }
    	    graphics.drawImage(logo, 20, Layout.thumbnailMaxHeight+25, Graphics.TOP|Graphics.LEFT);
		
    	    graphics.drawImage(Layout.getThumbnail(), SplashCanvas.screenWidth/2 - Layout.getThumbnail().getWidth()/2, 5, Graphics.TOP|Graphics.LEFT);

		
			graphics.setFont(Layout.textFont);
			graphics.setColor(0xffffff);
			graphics.drawString("Photobucket Mobile Client", 5, SplashCanvas.screenHeight-(Layout.footerHeight+Layout.marginLeft+40), Graphics.TOP | Graphics.LEFT);
			graphics.drawString("By Samplesoft Co, Singapore", 5, SplashCanvas.screenHeight-(Layout.footerHeight+Layout.marginLeft+40)+Layout.textFont.getHeight()+2, Graphics.TOP | Graphics.LEFT);

		
                if (menuOpen) {
                    //Draw menu box outline:
                    graphics.setColor(0xf3ad3e);
    	            // Outline sits one pixel outside the filled box and spans half the screen
    	            // width.
    	            graphics.drawRect(
    	                SplashCanvas.screenWidth / 2-1,
    	                splashY-1,
    	                SplashCanvas.screenWidth / 2,
    	                (items.size()+1) * Layout.textFont.getHeight()+2
    	            );
                    
                    // Alpha 0xc9 in the top byte, combined with the accent colour by OR.
                    int translucencyLight = 0xc9<<24; //0 -> transparent, 255->opaque
                    data = new int[4 * (SplashCanvas.screenWidth / 2)];
                    int width=SplashCanvas.screenWidth / 2;
                    int splashHeight = (items.size()+1)*Layout.textFont.getHeight();
                    int splashWidth = SplashCanvas.screenWidth / 2;
                    int  rgb;
					int locolor = Layout.colorAccent;
					int hicolor = translucencyLight | locolor;
                    for (int x = 0; x < width; x++){
                            
                            rgb = hicolor;
                            
                            data[x]                     = rgb;
                            data[x + width]             = rgb;
                            data[x + 2 * width]         = rgb;
                            data[x + 3 * width]         = rgb;
                    }
                    
                    //Fill the menu box with the translucent accent colour, four rows at a time:
                    for (int y = splashY; y < splashY + splashHeight; y+=4)
                    {
                    	// The x works out to screenWidth/2 because width equals splashWidth; for
                    	// 240 that is 120 + 60 - 60 = 120.
                    	graphics.drawRGB(
                                data, 
                                0, 
                                width, 
    	                        splashWidth + splashWidth / 2 - width / 2, 
                                y, 
                                width, 
                                Math.min(4, (splashY+splashHeight-y)), 
                                true
                        );
    	                graphics.setColor(0xf3ad3e);
                    }
	
                    graphics.setFont(Layout.titleFont);
					if (null != header){
						graphics.setColor(0xa91308);
						// screenWidth/2 + screenWidth/4 is the centre of the right half, so the
						// header is centred within the menu.
						graphics.drawString(
                            header, 
                            SplashCanvas.screenWidth / 2 + SplashCanvas.screenWidth / 4 - Layout.titleFont.stringWidth(header) / 2, 
                            splashY, 
                            Graphics.TOP | Graphics.LEFT
                        );
					}
				
                    //Draw option label(s), scrolled so the selection stays visible:
                    int y = splashY + Layout.titleFont.getHeight();
                    graphics.setFont(Layout.textFont);
                    int fonth=Layout.textFont.getHeight();
                    // Number of rows that fit between the box top and the screen bottom; with
                    // height 320, box top 214 and font height 16 that is 6.
                    int vItems =  ((SplashCanvas.screenHeight-splashY) / fonth);
                    int size = items.size();
                  
					// When the selection lies past the visible rows, drawing starts at
					// selectedIndex - vItems + 1 so the selection is the last visible row; vItems
					// 6 and selection 8 start at item 3.
					for (int i=(selectedIndex<=(vItems-1))?0:selectedIndex-vItems+1; i < size; i++) {
						graphics.setColor(0,0,0);
                                                
						// The selected row gets a black bar with white text; other rows draw black
						// text over the translucent fill.
						if (i == selectedIndex) {
							graphics.setColor(0,0,0); 
							graphics.fillRect(
								SplashCanvas.screenWidth/2 + selectMargin, 
                                y, 
								SplashCanvas.screenWidth/2 - selectMargin - 1, 
								fonth
							);
							graphics.setColor(0xff, 0xff, 0xff);
						}

						graphics.drawString(
							((MenuItem3)items.elementAt(i)).label,
							SplashCanvas.screenWidth / 2 + selectMargin + 2, y,
							Graphics.TOP | Graphics.LEFT
						);
						y += fonth;
					}

                }
		
		// Draw softkeys
		// left soft key
			graphics.drawImage(Resources.loadImage(119), Layout.marginLeft, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(119).getHeight(), Graphics.TOP | Graphics.LEFT);
		// right soft key
			graphics.drawImage(Resources.loadImage(121), SplashCanvas.screenWidth - Resources.loadImage(121).getWidth() - Layout.marginRight, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(121).getHeight(), Graphics.TOP | Graphics.LEFT);
	}
        
	public final void keyPressed(int code) {
                final int action = this.getGameAction(code);
                
		if (Canvas.UP==action && selectedIndex>0 && menuOpen) {
			selectedIndex--;
			this.repaint();
		} 
		else if (Canvas.UP==action && selectedIndex==0 && menuOpen){
			// UP at the top wraps to the last item; with no items this sets -1, which the FIRE
			// check below ignores and DOWN turns back into 0.
			selectedIndex=items.size()-1;
			this.repaint();
		}
		else if (Canvas.DOWN==action && selectedIndex<items.size()-1 && menuOpen) {
			selectedIndex++;
			this.repaint();
		}
		else if (Canvas.DOWN==action && selectedIndex==items.size()-1 && menuOpen) {
			selectedIndex=0;
			this.repaint();
		}
		else if (Canvas.FIRE==action && menuOpen){ 
                    if (-1 != selectedIndex) {
				listener.select(selectedIndex);
			}
		}
		else if(AppManager.isRightSoftKey(code) && menuOpen) { 
                    // Closing resets the selection, so reopening always starts at the first item.
                    menuOpen = false;
                    selectedIndex=0;
                    this.repaint();
		}
		else if(AppManager.isRightSoftKey(code) && !menuOpen) {
                    menuOpen = true;
                    this.repaint();
		}
		else if(AppManager.isLeftSoftKey(code)) {
                    // The left soft key exits whether or not the menu is open.
                    AppManager.shutdown();
		}
	}
        
}
