package app.socket;

/** Stand-in for the socket client's sendable message: the bytes that go on the wire. */
public interface OutgoingMessage {

    byte[] parse();
}
