package app.connection;

/** A connection that can be brought back to its starting state. */
public interface Connection {
    void reset();
}
