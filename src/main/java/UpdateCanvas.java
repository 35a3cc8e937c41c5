/*
 * Full-screen canvas that shows a title and a word-wrapped message over two gradients, with the
 * application thumbnail and banner at the top. A message containing a colon is treated as holding
 * a link: the fixed default text is shown in its place and an extra icon appears at the bottom
 * right. The left soft key returns to the main menu. The right soft key pulls the link out of the
 * message and hands it to the platform to open. title and message must be set before the first
 * paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class UpdateCanvas extends Canvas {

    /**
     * Both are read by paint, and message also by keyPressed, without null checks, so they must be
     * non-null before the canvas is shown.
     */
    String title;
    String message;
    private int scrollOffset = 0;
    private String url;
    private String defaultMessage = "Welcome To Brightlane MPhoto Update Section.Please Get the Latest Version";

    public UpdateCanvas() {
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        this.setFullScreenMode(true);
        g.setColor(0x000000);
        g.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        GraphicsUtil.drawGradient(g, getWidth(),
                Layout.thumbnailMaxHeight, Layout.colorDark,
                Layout.colorMid);
        GraphicsUtil.drawGradientAt(g, 0, Layout.thumbnailMaxHeight + 1,
                SplashCanvas.screenWidth, SplashCanvas.screenHeight
                - Layout.thumbnailMaxHeight + 1, 0, Layout.colorMid);
        int currentY = 0;
        g.drawImage(Layout.getThumbnail(), (SplashCanvas.screenWidth / 2)
                - (Layout.getThumbnail().getWidth() / 2), 5, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Layout.getBanner(), (SplashCanvas.screenWidth / 2)
                - (Layout.getBanner().getWidth() / 2),
                Layout.thumbnailMaxHeight + 1, Graphics.TOP | Graphics.LEFT);
        // The title is drawn at thumbnailMaxHeight, one pixel above the banner's top edge, so it
        // sits over the banner.
        currentY += Layout.thumbnailMaxHeight;
        g.setFont(Layout.titleFont);
        g.setColor(0xFFBB02);
        g.drawString(title, (SplashCanvas.screenWidth / 2)
                - (Layout.titleFont.stringWidth(title) / 2), currentY, Graphics.TOP | Graphics.LEFT);
        // Body text starts below the title row by titleHeight plus 2 pixels.
        int startingY = currentY + Layout.titleHeight + 2;
        String[] result;
        TextWrapper wrapper = new TextWrapper(Layout.textFont,
                SplashCanvas.screenWidth - 10, SplashCanvas.screenHeight);
        boolean hasLink = false;
        // a message containing a link shows the default text instead
        int colon = this.message.indexOf(":");
        if (colon != -1) {
            result = wrapper.wrap(this.defaultMessage);
            hasLink = true;
        } else {
            result = wrapper.wrap(message);
        }
        g.setFont(Layout.textFont);
        int height = Layout.textFont.getHeight();
        int totalHeight = SplashCanvas.screenHeight - startingY;
        int totalLines = result.length;
        // Integer division drops a row that only partly fits. Example: 200 pixels at 16 per line
        // gives 12 visible lines.
        int visibleLines = (totalHeight / height);
        int startingLine = 0;
        if (scrollOffset > visibleLines - 1) {
            startingLine = scrollOffset - visibleLines + 1;

        }
        // Lines past the bottom are still drawn and fall outside the screen.
        for (int line = startingLine; line < totalLines; line++) {
            g.setColor(0xFFFFFF);
            g.drawString(result[line], 5, startingY, Graphics.TOP | Graphics.LEFT);

            startingY = startingY + height;
        }
        g.drawImage(Resources.loadImage(117), Layout.marginLeft,
                SplashCanvas.screenHeight - Layout.marginBottom
                - Resources.loadImage(117).getHeight(), Graphics.TOP | Graphics.LEFT);
        // The right-hand icon appears only when a link was found, matching the only case in which
        // the right soft key acts.
        if (hasLink) {
            g.drawImage(Resources.loadImage(137),
                    SplashCanvas.screenWidth
                    - Resources.loadImage(137).getWidth()
                    - Layout.marginRight, SplashCanvas.screenHeight
                    - Layout.marginBottom
                    - Resources.loadImage(137).getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void keyPressed(int keyCode) {
        if (AppManager.isLeftSoftKey(keyCode)) {
            // Closes the menu on MenuCanvas, reactivates the ad canvas and shows MainMenu2's menu;
            // MenuCanvas.instance must be set by then.
            MenuCanvas.instance.menuOpen=false;
            AdCanvas.getInstance().active=true;
            AppManager.getDisplay().setCurrent(MainMenu2.getMenu());
            return;
        }
        if (AppManager.isRightSoftKey(keyCode)) {
            if ((message.indexOf(":")) != -1) {
                this.repaint();
                // the link starts with the letters of its scheme, just before the colon
                int start = message.indexOf(":");
                while (start > 0 && Character.isLowerCase(message.charAt(start - 1)))
                    start--;
                this.url = message.substring(start);
                try {
                    // If the platform request throws, the error is printed and the key press ends
                    // with nothing opened.
                    AppManager.getMidlet().platformRequest(url.trim());
                    System.out.println("URL" + url.trim());
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }
}
