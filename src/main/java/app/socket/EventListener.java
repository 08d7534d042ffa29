package app.socket;

/** Told the errors the socket server reports after connecting. */
public interface EventListener {
    void onError(int code, String errMsg);
}
