package worker;

/** Told of a throwable that a task runner's job raised, with the job's owner (TransactionUploadTask forwards it). */
public interface ErrorListener {
    void onError(Object owner, Throwable throwable);
}
