/**
 * Static access to the shared input form.
 */
final class ConnectionFacade {

    /**
     * The form.
     */
    private static Connection2 connection;

    /**
     * Initializes a new instance of the ConnectionFacade class.
     */
    public ConnectionFacade(final String title, final String code) {
        // Each new instance replaces the shared static form, so every static caller uses the one
        // created most recently.
        connection = Connection2.create(title, code);
    }

    /**
     * Adds a text field to the form.
     *
     * @param label the label of the field
     */
    static void sendMessage(final String label) {
            // This requires a ConnectionFacade to have been constructed first; before that,
            // connection is null.
            connection.sendMessage(label);
    }

    /**
     * Gives the form the id of the media it is about.
     *
     * @param id the media id
     */
    static void receiveMessage(final String id) {
            connection.receiveMessage(id);
    }

    static Connection2 getConnection() {
        return connection;
    }
}
