package app.socket;

/** Stand-in for the socket client's heartbeat message, sent on the pulse timer. */
public interface HeartbeatSender extends OutgoingMessage {
}
