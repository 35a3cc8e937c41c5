/**
 * Holds the text of a menu entry; the command number passed in is not kept.
 */
public final class ListItem {

    String text;

    ListItem(String menuText, int command) {
        text = menuText;
    }
}
