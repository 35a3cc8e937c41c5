/**
 * One labelled row of the user info. The label "NONE" continues the row above.
 */
public final class DetailItem {

    String label;
    String value;

    public DetailItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
