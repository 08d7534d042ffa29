package chat.message;

/** The voice recorder of the chat's message bar; its callers only listen to it starting and stopping. */
public final class Recorder {
    private Recorder() {
    }

    /** Told when a recording starts and when it stops. */
    public interface ActionListener {
        void onStart();

        void onStop();
    }
}
