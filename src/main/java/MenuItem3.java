/**
 * Only the label and the icon index are kept.
 */
public final class MenuItem3 {

    String label;
    int iconIndex;

    MenuItem3(String label, int iconIndex) {
        this.label = label;
        this.iconIndex = iconIndex;
    }
}
