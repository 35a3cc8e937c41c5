/**
 * One contact of the user.
 */
public final class Contact {

    String first;
    String last;
    String primaryEmail;

    /**
     * Stores the three values as given, without checks, so any of them may be null.
     */
    public Contact(String first, String last, String primaryEmail) {
        this.first = first;
        this.last = last;
        this.primaryEmail = primaryEmail;
    }
}
