package net.result;

/** The outcome of a request handed to the listeners waiting for it: its status and the item it gave. */
public final class RequestResult<T> {
    public final Status status;
    public final T item;

    public RequestResult(Status status, T item) {
        this.status = status;
        this.item = item;
    }

    public enum Status {
        successfully,
        failed
    }
}
