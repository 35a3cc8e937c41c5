/*
 * Full-screen notice with a centred title and a word-wrapped message, both read from the
 * package-visible title and message fields, which the caller must set before the first paint. Only
 * the right soft key reacts: it picks the next screen from the runtime type of the screen given to
 * the constructor, clearing menu flags when going back to a main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MessageCanvas extends Canvas {

    private Object returnScreen;
    private int margin;
    /**
     * Captured once in the constructor after full-screen mode is set, and used both to centre the
     * title and as the wrap width.
     */
    private int width;
    private TextWrapper textWrapper;
    String title;
    String message;

    /**
     * This constructor leaves returnScreen null, so the right soft key goes to the main menu.
     */
    public MessageCanvas() {
        this(null);
    }

    public MessageCanvas(Object previous) {
        margin = 5;
        setFullScreenMode(true);
        width = getWidth();
        returnScreen = previous;
    }

    public final void paint(Graphics graphics) {
        setFullScreenMode(true);
        graphics.setColor(0);
        graphics.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        GraphicsUtil.drawGradient(graphics, getWidth(), Layout.thumbnailMaxHeight, Layout.colorDark, Layout.colorMid);
        GraphicsUtil.drawGradientAt(graphics, 0, Layout.thumbnailMaxHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - Layout.thumbnailMaxHeight + 1, 0, Layout.colorMid);
        graphics.drawImage(Layout.getThumbnail(), SplashCanvas.screenWidth / 2 - Layout.getThumbnail().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(Layout.getBanner(), SplashCanvas.screenWidth / 2 - Layout.getBanner().getWidth() / 2, Layout.thumbnailMaxHeight + 1, Graphics.TOP | Graphics.LEFT);
        int y = 0;
        graphics.setFont(Layout.titleFont);
        y += Layout.thumbnailMaxHeight + 1;
        y += 2;
        graphics.setColor(0xffbb02);
        graphics.drawString(title, width / 2 - Layout.titleFont.stringWidth(title) / 2, y, Graphics.TOP | Graphics.LEFT);
        // A fixed 25 px separates the title top from the first message line, whatever the title
        // font height.
        y += 25;
        // A new TextWrapper per paint, so a changed message shows on the next repaint.
        textWrapper = new TextWrapper(Layout.textFont, width);
        String wrapped[] = textWrapper.wrap(message);
        graphics.setFont(Layout.textFont);
        graphics.setColor(0xffffff);
        // Lines are spaced by textFont height plus 2 and are not clipped, so a long message can
        // run past the footer image.
        for (int j = 0; j < wrapped.length; j++) {
            graphics.drawString(wrapped[j], margin, y, Graphics.TOP | Graphics.LEFT);
            y += Layout.textFont.getHeight();
            y += 2;
        }

        graphics.drawImage(Resources.loadImage(116), SplashCanvas.screenWidth - Resources.loadImage(116).getWidth() - Layout.marginRight, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(116).getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public final void keyPressed(int keyCode) {
        if (AppManager.isRightSoftKey(keyCode)) {
            // The instanceof checks run in order and the first match wins; a returnScreen of any
            // other type leaves the key without effect.
            if (returnScreen instanceof SearchScreen) {
                SearchScreen searchScreen = (SearchScreen) returnScreen;
                AppManager.getDisplay().setCurrent(searchScreen.form);
            } else if (returnScreen instanceof FileBrowser) {
                FileBrowser browser = (FileBrowser) returnScreen;
                // A FileBrowser is not shown directly; its dismiss method decides what comes next.
                browser.dismiss();
            } else if (returnScreen instanceof MediaCanvas) {
                MediaCanvas mediaCanvas = (MediaCanvas) returnScreen;
                AppManager.getDisplay().setCurrent(mediaCanvas);
            } else if (returnScreen == null) {
                MenuCanvas.instance.menuOpen = false;
                System.out.print((new StringBuffer("FHHFH")).append(MenuCanvas.instance).toString());
                AppManager.getDisplay().setCurrent(MainMenu2.getMenu());
            } else if (returnScreen instanceof MediaResultCanvas) {
                MediaResultCanvas mediaResultCanvas = (MediaResultCanvas) returnScreen;
                AppManager.getDisplay().setCurrent(mediaResultCanvas);
            } else if (returnScreen instanceof AlbumMenuCanvas) {
                // Both menu branches need an AdCanvas to have been built, since they set its
                // active flag through getInstance; this branch goes to MainMenu, the MenuCanvas
                // branch to MainMenu2.
                AdCanvas.getInstance().active = true;
                MenuCanvas.instance.menuOpen = false;
                AlbumMenuCanvas.instance.menuOpen = false;
                AlbumMenuCanvas.instance.submenuOpen = false;
                AppManager.getDisplay().setCurrent(MainMenu.getMenu());
            } else if (returnScreen instanceof MenuCanvas) {
                AdCanvas.getInstance().active = true;
                MenuCanvas.instance.menuOpen = false;
                AppManager.getDisplay().setCurrent(MainMenu2.getMenu());
            } else if (returnScreen instanceof Connection2) {
                Connection2 connection = (Connection2) returnScreen;
                AppManager.getDisplay().setCurrent(connection);
            }
        }
    }
}
