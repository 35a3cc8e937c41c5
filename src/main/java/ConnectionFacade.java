/**
 * Static access to the shared connection.
 */
final class ConnectionFacade {

    /**
     * The connection.
     */
    private static Connection2 connection;

    /**
     * Initializes a new instance of the ConnectionFacade class.
     */
    public ConnectionFacade(final String address, final String deviceID) {
        // Each new instance replaces the shared static connection, so every static caller uses the
        // one created most recently.
        connection = Connection2.create(address, deviceID);
    }

    /**
     * Sends a message to the connection.
     *
     * @param message the message to send
     */
    static void sendMessage(final String message) {
            // This requires a ConnectionFacade to have been constructed first; before that,
            // connection is null.
            connection.sendMessage(message);
    }

    /**
     * Receives a message from the connection.
     *
     * @param message the message to receive
     */
    static void receiveMessage(final String message) {
            connection.receiveMessage(message);
    }

    static Connection2 getConnection() {
        return connection;
    }
}
