/*
 * Outgoing text channel: send takes the text alone, and sendWithFlag adds an immediate flag.
 */
package app.delivery.ride;

public interface MessageSink {
    void send(String text);

    void sendWithFlag(String text, boolean immediate);
}
