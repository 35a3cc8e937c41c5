/*
 * Full-screen detail view for one MediaItem of a Vector, under a header with the item title and a
 * "result n of m" counter. An item whose type is "image" gets its picture scaled and drawn, then a
 * scrollable list of "label:value" lines rebuilt from the item on every paint. Other types get a
 * fixed notice. UP and DOWN move the line highlight with wraparound. LEFT and RIGHT page to
 * neighbouring items only when a ResultsCanvas opened the view, rebuilding the picture from that
 * canvas's raw search bytes. The left soft key returns to whichever screen opened it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemDetailCanvas extends Canvas {

    /**
     * Shared with the caller and read by index; every element must be a MediaItem, since paint and
     * drawDetails cast without checks.
     */
    private Vector items;
    private int index;
    private int screenWidth;
    private int screenHeight;
    private int contentWidth;
    private int contentHeight;
    /**
     * drawDetails rebuilds this on each paint and keyPressed reads it for scroll limits, so those
     * limits follow the most recently drawn item.
     */
    private Vector lines;
    /**
     * Index into lines of the highlighted row; reset to 0 whenever the item changes.
     */
    private int scrollOffset;
    private int lineSpacing;
    private Image image;
    private MediaResultCanvas fallbackScreen;
    private String title;
    private String type;
    /**
     * Needed for paging, the arrow images and the thumbnail bytes; with a null source LEFT and
     * RIGHT are ignored.
     */
    private ResultsCanvas source;

    public ItemDetailCanvas(Object owner, Vector itemList, int itemIndex, Image itemImage, String itemTitle) {
        title = null;
        source = null;
        scrollOffset = 0;
        lineSpacing = 2;
        setFullScreenMode(true);
        title = itemTitle;
        // Only one of source and fallbackScreen is set, chosen by owner type; for any other owner
        // both stay null and the left soft key does nothing.
        if (owner instanceof ResultsCanvas) {
            source = (ResultsCanvas) owner;
        }
        else
        if (owner instanceof MediaResultCanvas) {
            fallbackScreen = (MediaResultCanvas) owner;
        }
        items = itemList;
        index = itemIndex;
        image = itemImage;
        lines = new Vector();
        screenWidth = SplashCanvas.screenWidth;
        screenHeight = SplashCanvas.screenHeight;
        contentWidth = screenWidth;
        // contentWidth and contentHeight are the bounds passed to Layout.scaleImage in
        // drawDetails, so the picture is scaled against the whole screen.
        contentHeight = screenHeight;
        // type is read from the item at the starting index here, and again by paint from the item
        // paged to, before it picks its layout.
        MediaItem mediaitem = (MediaItem) itemList.elementAt(itemIndex);
        type = mediaitem.type;
    }

    public final void paint(Graphics graphics) {
        setFullScreenMode(true);
        graphics.setColor(0);
        graphics.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        GraphicsUtil.drawGradient(graphics, getWidth(), Layout.thumbnailMaxHeight, Layout.colorDark, Layout.colorMid);
        GraphicsUtil.drawGradientAt(graphics, 0, Layout.thumbnailMaxHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - Layout.thumbnailMaxHeight + 1, 0, Layout.colorMid);
        graphics.drawImage(Layout.getThumbnail(), SplashCanvas.screenWidth / 2 - Layout.getThumbnail().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(Layout.getBanner(), SplashCanvas.screenWidth / 2 - Layout.getBanner().getWidth() / 2, Layout.thumbnailMaxHeight + 1, Graphics.TOP | Graphics.LEFT);
        graphics.setFont(Layout.titleFont);
        graphics.setColor(0xffbb02);
        // For example index 2 in a 10-item vector reads "result 3 of 10".
        String counter = (new StringBuffer("result ")).append(index + 1).append(" of ").append(items.size()).toString();
        int availableWidth = SplashCanvas.screenWidth - Layout.titleFont.stringWidth(counter);
        // The width of 'W' serves as the per-character width, so the cut length is a character
        // estimate: with 160 px free and a 10 px 'W', the first 16 characters are kept before
        // "..." is added.
        int charWidth = Layout.titleFont.charWidth('W');
        if (Layout.titleFont.stringWidth(title) > availableWidth) {
            // shorten the title so the result counter still fits on the line
            String shortTitle = title.substring(0, availableWidth / charWidth);
            graphics.drawString((new StringBuffer(String.valueOf(shortTitle))).append("...").toString(), 1, 1 + Layout.thumbnailMaxHeight, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(counter, getWidth() - Layout.titleFont.stringWidth(counter), 2 + Layout.thumbnailMaxHeight, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString(title, 1, 1 + Layout.thumbnailMaxHeight, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(counter, getWidth() - Layout.titleFont.stringWidth(counter), 1 + Layout.thumbnailMaxHeight, Graphics.TOP | Graphics.LEFT);
        }
        type = ((MediaItem) items.elementAt(index)).type;
        // Only the exact string "image" gets details; any other type shows the fixed notice and
        // the soft-key image but no arrows.
        if (type.equals("image")) {
            drawDetails(graphics);
        } else {
            graphics.setFont(Layout.titleFont);
            graphics.setColor(0xffffff);
            graphics.drawString("flv video file does not support!!", SplashCanvas.screenWidth / 2 - Layout.titleFont.stringWidth("flv video file does not support!!") / 2, SplashCanvas.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(Resources.loadImage(118), Layout.marginLeft, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    private void drawDetails(Graphics graphics) {
        Object line = null;
        Vector itemList = items;
        int current = index;
        // A fresh Vector per paint, so lines never builds up across repaints and always matches
        // the current index.
        lines = new Vector();
        lines.addElement((new StringBuffer("Name : ")).append(((MediaItem) itemList.elementAt(current)).name).toString());
        lines.addElement((new StringBuffer("Type : ")).append(((MediaItem) itemList.elementAt(current)).type).toString());
        if (((MediaItem) itemList.elementAt(current)).title != null) {
            lines.addElement((new StringBuffer("Title : ")).append(((MediaItem) itemList.elementAt(current)).title).toString());
        }
        // The upload date is wrapped to screen width only when it does not fit on one line; each
        // wrapped piece then counts as its own scroll row.
        if (Layout.textFont.stringWidth((new StringBuffer("Upload Date :")).append(((MediaItem) itemList.elementAt(current)).uploadDate).toString()) > SplashCanvas.screenWidth) {
            TextWrapper wrapper = new TextWrapper(Layout.textFont, SplashCanvas.screenWidth);
            String wrapped[] = wrapper.wrap((new StringBuffer("Upload Date :")).append(((MediaItem) itemList.elementAt(current)).uploadDate).toString());
            for (int j = 0; j < wrapped.length; j++) {
                lines.addElement(wrapped[j]);
            }

        } else {
            lines.addElement((new StringBuffer("Upload Date :")).append(((MediaItem) itemList.elementAt(current)).uploadDate).toString());
        }
        lines.addElement((new StringBuffer("From :")).append(((MediaItem) itemList.elementAt(current)).from).toString());
        // The description is skipped when null or empty; otherwise it always goes through
        // TextWrapper.
        if (((MediaItem) itemList.elementAt(current)).description != null && !((MediaItem) itemList.elementAt(current)).description.equals("")) {
            TextWrapper wrapper = new TextWrapper(Layout.textFont, SplashCanvas.screenWidth);
            String wrapped[] = wrapper.wrap((new StringBuffer("Description:")).append(((MediaItem) itemList.elementAt(current)).description).toString());
            for (int k = 0; k < wrapped.length; k++) {
                line = wrapped[k];
                lines.addElement(line);
            }

        }
        Image scaled = Layout.scaleImage(image, contentWidth, contentHeight);
        graphics.drawImage(scaled, screenWidth / 2 - scaled.getWidth() / 2, Layout.thumbnailMaxHeight + Layout.titleHeight + lineSpacing, Graphics.TOP | Graphics.LEFT);
        int y = 0;
        y += scaled.getHeight();
        // Text starts 3 px below the picture's bottom edge: the picture top is thumbnailMaxHeight
        // + titleHeight + lineSpacing, and y adds the picture height, those same terms and 3.
        y += Layout.thumbnailMaxHeight + lineSpacing + 3;
        y += Layout.titleHeight;
        graphics.setFont(Layout.textFont);
        int lineHeight = Layout.textFont.getHeight();
        int footer = Layout.footerHeight + Layout.marginBottom;
        int lineCount = lines.size();
        // Rows that fit between the first text line and the footer band, for example 120 px with
        // 15 px lines gives 8.
        int visibleLines = (SplashCanvas.screenHeight - (y + footer)) / lineHeight;
        int first = 0;
        // With 8 visible rows and scrollOffset 10, first is 3 and rows 3 to 10 are drawn, so the
        // highlight sits on the last visible row.
        if (scrollOffset <= visibleLines - 1) {
            first = 0;
        } else {
            first = scrollOffset - visibleLines + 1;
        }
        for (int n = first; n < lineCount; n++) {
            graphics.setColor(154, 205, 50);
            String text = (String) lines.elementAt(n);
            String label = null;
            String value = null;
            int colon;
            // split "label:value" lines so both parts can be coloured separately
            if((colon = text.indexOf(":")) != -1) {
               // The colon stays in the label: "Name : x" splits into "Name :" and " x", and the
               // value is drawn 2 px past the label's width.
               label = text.substring(0, colon+1);
               value = text.substring(colon+1);
                
            }
            // The highlighted row is drawn entirely in white.
            if (n == scrollOffset) {
                if(colon != -1) {
                	graphics.setColor(255,255,255);
                	graphics.drawString(label,15,y, Graphics.TOP | Graphics.LEFT);
                	graphics.drawString(value, 15+Layout.textFont.stringWidth(label)+2, y, Graphics.TOP | Graphics.LEFT);
                	graphics.setFont(Layout.textFont);
                	
                } else {
                    graphics.setFont(Layout.textFont);
                    graphics.setColor(255, 255, 255);
                    graphics.drawString(text, 15, y, Graphics.TOP | Graphics.LEFT);
                }
            } else {
            	if(colon != -1) {
                	graphics.setColor(255,255,255);
                	// A label whose first two characters parse as an integer is drawn orange like
                	// its value; otherwise, including labels shorter than two characters, the
                	// exception is swallowed and the label stays white.
                	try {
                		Integer.parseInt(label.substring(0,2));
                	    graphics.setColor(0xffbb02);
                		
                	}catch(Exception e) {
                		
                	}
                		graphics.drawString(label,15,y, Graphics.TOP | Graphics.LEFT);
                	    graphics.setColor(0xffbb02);
                	    graphics.drawString(value, 15+Layout.textFont.stringWidth(label)+2, y, Graphics.TOP | Graphics.LEFT);
                	
            	} else {
                    graphics.setColor(0xffbb02);
                    graphics.drawString(text, 15, y, Graphics.TOP | Graphics.LEFT);
                }
            }
            y += lineHeight;
            // Drawing stops once y passes the screen bottom; rows between the footer line and that
            // point are hidden by the black band drawn next.
            if (y > screenHeight) {
                break;
            }
        }
        graphics.setColor(0);
        // Blanks the footer band so text rows that ran into it do not show under the arrows and
        // the soft-key image.
        graphics.fillRect(0,SplashCanvas.screenHeight - Layout.footerHeight - 2, SplashCanvas.screenWidth, Layout.footerHeight + 2);
        // The arrow images come from source, so arrows appear only when a ResultsCanvas opened
        // this view.
        if (source != null) {
        
        if (index != 0) {
            graphics.drawImage(source.leftArrow, getWidth() / 2 - 10, getHeight() - (Layout.footerHeight + Layout.marginBottom) / 2 - source.leftArrow.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        // The right arrow depends on items.size(), while the RIGHT key checks
        // source.searchResult.index instead.
        if (index < items.size() - 1) {
            graphics.drawImage(source.rightArrow, getWidth() / 2 + 10, getHeight() - (Layout.footerHeight + Layout.marginBottom) / 2 - source.rightArrow.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
        }

        graphics.drawImage(Resources.loadImage(118), Layout.marginLeft, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(118).getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);
        // Scrolling wraps: with 6 lines, UP at 0 goes to 5 and DOWN at 5 goes to 0.
        if (Canvas.UP == gameAction && scrollOffset > 0) {
            scrollOffset--;
            repaint();
        } else if (Canvas.UP == gameAction && scrollOffset == 0) {
            scrollOffset = lines.size() - 1;
            repaint();
        } else if (Canvas.DOWN == gameAction && scrollOffset < lines.size() - 1) {
            scrollOffset++;
            repaint();
        } else if (Canvas.DOWN == gameAction && scrollOffset == lines.size() - 1) {
            scrollOffset = 0;
            repaint();
        } else if (Canvas.LEFT == gameAction && index > 0 && source != null) {
            index--;
            // The thumbnail for the new index is rebuilt from the raw bytes in
            // searchResult.chunks.
            if(source != null)
            image = Image.createImage(source.searchResult.chunks[index], 0, source.searchResult.chunks[index].length);
            // Emptying lines and zeroing scrollOffset makes the new item start at its first row;
            // the next paint refills lines from the new index.
            lines.removeAllElements();
            scrollOffset = 0;
            repaint();
        } else if (Canvas.RIGHT == gameAction && source != null && index + 1 < source.searchResult.index && source instanceof ResultsCanvas) {
            index++;
           
            if(source != null)
            image = Image.createImage(source.searchResult.chunks[index], 0, source.searchResult.chunks[index].length);
            lines.removeAllElements();
            scrollOffset = 0;
            repaint();
        } else if (AppManager.isLeftSoftKey(keyCode) && source != null && source instanceof ResultsCanvas) {
            // The results screen gets back the index reached by paging, and its ticker's
            // startThread is called before it becomes current; lines is emptied so no stale rows
            // remain if this view is shown again.
            source.index = index;
            source.ticker.startThread();
            lines.removeAllElements();
            AppManager.getDisplay().setCurrent(source);
        } else if (AppManager.isLeftSoftKey(keyCode) && fallbackScreen != null && fallbackScreen instanceof MediaResultCanvas) {
            lines.removeAllElements();
            AppManager.getDisplay().setCurrent(fallbackScreen);
        }
    }
}
