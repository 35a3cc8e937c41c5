/*
 * Full-screen list of the user info rows followed by the contacts, taken from XmlParserState. The
 * rows are copied into strings when the canvas is built, so a later reply does not change a canvas
 * that is already shown. paint draws the header, the title and every line from the index first
 * down. The keys move first by one line, or leave for the album menu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Lists the user info rows and the contacts of the last reply, one per line. Up and down scroll;
 * the right soft key returns to the album menu.
 */
public final class RowCanvas extends Canvas {

    private String title;
    private Vector lines = new Vector();
    /**
     * Index of the top line drawn. It stays between 0 and the last index, so the last line can be
     * scrolled up to the top.
     */
    private int first = 0;

    public RowCanvas(String title, XmlParserState state) {
        setFullScreenMode(true);
        this.title = title;
        for (int i = 0; i < state.contentItems.size(); i++) {
            DetailItem item = (DetailItem) state.contentItems.elementAt(i);
            // A "NONE" row carries on the value of the row above.
            lines.addElement(item.label.equals("NONE") ? "    " + item.value : item.label + ": " + item.value);
        }
        for (int i = 0; i < state.contacts.size(); i++) {
            Contact contact = (Contact) state.contacts.elementAt(i);
            lines.addElement(contact.first + " " + contact.last + ": " + contact.primaryEmail);
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, SplashCanvas.screenWidth, SplashCanvas.screenHeight);
        GraphicsUtil.drawGradient(graphics, getWidth(), Layout.thumbnailMaxHeight, Layout.colorDark, Layout.colorMid);
        graphics.drawImage(Layout.getThumbnail(), SplashCanvas.screenWidth / 2 - Layout.getThumbnail().getWidth() / 2, 5, Graphics.TOP | Graphics.LEFT);
        int y = Layout.thumbnailMaxHeight + 3;
        graphics.setFont(Layout.titleFont);
        graphics.setColor(0xffbb02);
        graphics.drawString(title, SplashCanvas.screenWidth / 2 - Layout.titleFont.stringWidth(title) / 2, y, Graphics.TOP | Graphics.LEFT);
        y += 25;
        graphics.setFont(Layout.textFont);
        graphics.setColor(0xffffff);
        // Draws every line from first to the end of the list, even past the bottom of the screen.
        for (int i = first; i < lines.size(); i++) {
            graphics.drawString((String) lines.elementAt(i), 5, y, Graphics.TOP | Graphics.LEFT);
            y += Layout.textFont.getHeight() + 2;
        }
        // Draws the icon in the bottom-right corner, inset by Layout's right and bottom margins.
        graphics.drawImage(Resources.loadImage(116), SplashCanvas.screenWidth - Resources.loadImage(116).getWidth() - Layout.marginRight, SplashCanvas.screenHeight - Layout.marginBottom - Resources.loadImage(116).getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == UP && first > 0) {
            first--;
            repaint();
        } else if (action == DOWN && first < lines.size() - 1) {
            first++;
            repaint();
        } else if (AppManager.isRightSoftKey(keyCode)) {
            // Same steps as FileBrowser.dismiss: turn the ad screen back on, close the album
            // menu's menu and submenu, then show the album menu.
            AdCanvas.getInstance().active = true;
            AlbumMenuCanvas.instance.menuOpen = false;
            AlbumMenuCanvas.instance.submenuOpen = false;
            AppManager.getDisplay().setCurrent(MainMenu.getMenu());
        }
    }
}
