package app.programming;

/**
 * Told the outcome of the programming sign-in: the code with the user id and token, or a retry.
 */
public interface ProgrammingListener {

    void onResult(int code, String userId, String token);

    void onRetry();
}
