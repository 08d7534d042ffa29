/*
 * Runs the head task removed from the owner's taskQueue, one task per run call.
 */
package app.request;

public final class QueuedTaskRunner implements Runnable {
    public RequestQueueHolder owner;

    public QueuedTaskRunner(final RequestQueueHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ((Runnable) this.owner.taskQueue.poll()).run();
    }
}
