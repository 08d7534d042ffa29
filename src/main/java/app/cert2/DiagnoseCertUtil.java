package app.cert2;

import java.util.UUID;

/**
 * Helpers of the ECU online-programming requests.
 */
public final class DiagnoseCertUtil {

    private DiagnoseCertUtil() {
    }

    /** A new random id for one request's task (TASK_ID). */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
