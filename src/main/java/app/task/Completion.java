package app.task;

/** The end of a background task: the handle it reports its result or failure to. */
public final class Completion {
    private Completion() {
    }

    public interface Handle {
        void onSuccess(Object result);

        void onError(Exception error);
    }

    /** Keeps the outcome: the result on success, the exception on failure. */
    public static class DefaultHandle implements Handle {
        public volatile boolean done;
        public volatile Object result;
        public volatile Exception error;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            this.done = true;
        }

        @Override
        public void onError(Exception error) {
            this.error = error;
            this.done = true;
        }
    }
}
