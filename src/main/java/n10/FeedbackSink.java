package n10;

/** Where a rig session's pending feedback goes; flushed when the rig's units go away. */
public interface FeedbackSink {

    void flush();
}
