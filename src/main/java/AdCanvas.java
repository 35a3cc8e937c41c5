/*
 * Full-screen advertisement screen that paints the shared header (gradients, thumbnail, banner),
 * an "Advertisement" caption, a list of icon rows with the selected row outlined, and two footer
 * images. frameCount fixes the list at one row. UP and DOWN move the selection with wraparound.
 * FIRE, or the right soft key, on row 0 asks the platform to open a fixed address, and the left
 * soft key returns to the menu canvas that built this screen. The newest instance is kept in a
 * static field for other screens, and startTimer schedules a repeating ScreenSwitchTask at the
 * period field.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdCanvas extends Canvas {

    /**
     * Not read here; MessageCanvas sets it to true through getInstance before it returns to a main
     * menu.
     */
    boolean active;
    Timer timer;
    /**
     * startTimer uses this as both the first delay and the repeat interval, in milliseconds as
     * java.util.Timer expects; a value of zero or less makes Timer.schedule throw
     * IllegalArgumentException.
     */
    long period;
    /**
     * Stays null when the owner passed in is neither a MenuCanvas nor an AlbumMenuCanvas.
     */
    private Displayable returnScreen;
    private Image frames[];
    private int selectedFrame;
    /**
     * Set by each constructor call, so getInstance returns the newest AdCanvas, or null before the
     * first one is built.
     */
    private static AdCanvas instance;

    AdCanvas(Object owner) {
        active = false;
        frames = new Image[1];
        setFullScreenMode(true);
        if (owner instanceof MenuCanvas) {
            returnScreen = (MenuCanvas) owner;
        } else if (owner instanceof AlbumMenuCanvas) {
            returnScreen = (AlbumMenuCanvas) owner;
        }
        instance = this;
       
        try {
            // If loading the icon throws, the exception is printed and frames[0] stays null; the
            // one-slot array keeps frames.length at 1 for the key wraparound.
            frames[0] = Layout.getIcon();
        }
        catch (Exception exception)
           {
                    exception.printStackTrace();
           }
        selectedFrame = 0;
    }

    final void startTimer() {
        // Each call creates a fresh Timer and stores it in timer; the task is given this canvas,
        // first runs after one period, then runs once per period.
        timer = new Timer();
        timer.schedule(new ScreenSwitchTask(this), period, period);
    }

    @Override
    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        GraphicsUtil.drawGradient(graphics, getWidth(), Layout.thumbnailMaxHeight, Layout.colorDark, Layout.colorMid);
        GraphicsUtil.drawGradientAt(graphics, 0, Layout.thumbnailMaxHeight + 1, SplashCanvas.screenWidth, SplashCanvas.screenHeight - Layout.thumbnailMaxHeight + 1, 0, Layout.colorMid);
        graphics.drawImage(Layout.getThumbnail(), SplashCanvas.screenWidth / 2 - Layout.getThumbnail().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
        int yoffset = 0;
        graphics.setFont(Layout.titleFont);
        graphics.drawImage(Layout.getBanner(), SplashCanvas.screenWidth / 2 - Layout.getBanner().getWidth() / 2, Layout.thumbnailMaxHeight + 1, Graphics.TOP | Graphics.LEFT);
        // The icon list starts below the banner top plus one pixel, then past the caption's font
        // height and a further 5 px.
        yoffset += Layout.thumbnailMaxHeight + 2;
        graphics.setColor(0xffbb02);
        graphics.drawString("Advertisement", getWidth() / 2 - Layout.titleFont.stringWidth("Advertisement") / 2, yoffset, Graphics.TOP | Graphics.LEFT);
        yoffset += Layout.titleFont.getHeight();
        yoffset += 5;
        int iconHeight = Layout.getIcon().getHeight();
        int menuHeight = SplashCanvas.screenHeight - yoffset;
        // Counts whole icon rows that fit below the caption, for example 200 px left with 40 px
        // icons gives 5.
        int visibleItems = menuHeight / iconHeight;
        int frameCount = 1;
        int firstVisibleIndex = 0;

        // Past the first page the selection is kept on the last visible row: with 5 visible rows
        // and selectedFrame 7, rows 3 to 7 are drawn.
        if (selectedFrame <= visibleItems - 1) {
            firstVisibleIndex = 0;
        } else {
            firstVisibleIndex = selectedFrame - visibleItems + 1;
        }
        for (int index = firstVisibleIndex; index < frameCount; index++) {
            graphics.setColor(0xe822e7);
            if (index == selectedFrame) {
                graphics.setColor(2, 233, 8);
                graphics.drawRect((SplashCanvas.screenWidth / 2 - Layout.getIcon().getWidth() / 2) - 1, yoffset - 1, frames[index].getWidth() + 1, frames[index].getHeight() + 1);
                graphics.setColor(255, 255, 255);
            }
            graphics.drawImage(Layout.getIcon(), SplashCanvas.screenWidth / 2 - Layout.getIcon().getWidth() / 2, yoffset, Graphics.TOP | Graphics.LEFT);
            // Rows advance by icon height plus gap, while visibleItems divides by icon height
            // alone.
            yoffset += iconHeight + gap;
        }

        graphics.drawImage(Resources.loadImage(117), Layout.marginLeft, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(117).getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(Resources.loadImage(139), SplashCanvas.screenWidth - Resources.loadImage(139).getWidth() - Layout.marginRight, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(139).getHeight(), Graphics.TOP | Graphics.LEFT);
    }
    /**
     * Field initialisers run before the constructor body, so gap is already 5 when paint first
     * reads it even though it is declared after paint.
     */
    private int gap = 5;
    @Override
    public final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);
        // With frames holding one slot, every UP or DOWN leaves selectedFrame at 0 and only
        // repaints; the branches still wrap from first to last entry and back.
        if (Canvas.UP == gameAction && selectedFrame > 0) {
            selectedFrame--;
            repaint();
        } else if (Canvas.UP == gameAction && selectedFrame == 0) {
            selectedFrame = frames.length - 1;
            repaint();
        } else if (Canvas.DOWN == gameAction && selectedFrame < frames.length - 1) {
            System.out.println("IT IS CALLED111");
            selectedFrame++;
            repaint();
        } else if (Canvas.DOWN == gameAction && selectedFrame == frames.length - 1) {
            System.out.println("IT IS CALLED222");
            selectedFrame = 0;
            repaint();
        } else if (Canvas.FIRE == gameAction) {
            System.out.println("IT IS EXECUTED STATE");
            // Only row 0 is bound to the request; exceptions from platformRequest, such as
            // ConnectionNotFoundException, are printed and ignored.
            if (selectedFrame == 0) {
                String url = "http://ads.example:8080/AdService/MobileApp";
                try {
                    AppManager.getMidlet().platformRequest(url);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else if (Canvas.LEFT == gameAction || Canvas.RIGHT == gameAction) {
            // left and right are ignored on this screen
        } else if (AppManager.isLeftSoftKey(keyCode)) {
            // Goes back to the owning menu canvas recorded by the constructor.
            AppManager.getDisplay().setCurrent(returnScreen);
        } else if (AppManager.isRightSoftKey(keyCode) && selectedFrame == 0) {
            String url = "http://ads.example:8080/AdService/MobileApp";
            try {
                AppManager.getMidlet().platformRequest(url);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    static AdCanvas getInstance() {
        return instance;
    }
}
