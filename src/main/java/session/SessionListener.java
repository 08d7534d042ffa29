package session;

/** Told of the cloud session that answered, so later packets go out on it. */
public interface SessionListener {
}
