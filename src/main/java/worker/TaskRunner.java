package worker;

/** A task runner's job parts that TransactionUploadTask's error forwarding reads. */
public final class TaskRunner {

    private TaskRunner() {
    }

    public static final class Job {

        private Job() {
        }

        /** Forwards a job's throwable to an ErrorListener together with the job's owner. */
        public static final class ErrorForwarder {
            public final Object outer;

            public ErrorForwarder(Object outer) {
                this.outer = outer;
            }
        }
    }
}
