package network;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Request codes whose request is still in flight, so a screen does not start the same load twice.
 */
public final class NetworkErrorChecker {

    private static final Set<Integer> PENDING = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private NetworkErrorChecker() {
    }

    public static void addPending(int requestCode) {
        PENDING.add(requestCode);
    }

    public static void begin(int requestCode) {
        addPending(requestCode);
    }

    public static void removePending(int requestCode) {
        PENDING.remove(requestCode);
    }

    public static void end(int requestCode) {
        removePending(requestCode);
    }

    public static void check(int requestCode) {
        removePending(requestCode);
    }

    public static boolean isPending(int requestCode) {
        return PENDING.contains(requestCode);
    }

    public static boolean isRunning(int requestCode) {
        return isPending(requestCode);
    }

    public static boolean isRequestFailed(int requestCode) {
        return isPending(requestCode);
    }

    public static boolean hasError(int requestCode) {
        return isPending(requestCode);
    }

    public static boolean isBlocked(int requestCode) {
        return isPending(requestCode);
    }
}
