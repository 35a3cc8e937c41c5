/**
 * Only the label is kept; the command number is not stored.
 */
public final class MenuItem {

    String label;

    MenuItem(String label, int itemCommand) {
        this.label = label;
    }
}
