package app.net;

import android.os.Bundle;

/**
 * Result of a background request: a Bundle on success, an error code on failure.
 * Callers and implementers use several names for each of the two events; an event sent under any
 * name reaches the name the implementer overrides.
 */
public interface ResultCallback2 {

    default void onSuccess(Bundle result) {
        Relay.success(this, result);
    }

    default void onResult(Bundle result) {
        Relay.success(this, result);
    }

    default void onResponse(Bundle result) {
        Relay.success(this, result);
    }

    default void onFinished(Bundle result) {
        Relay.success(this, result);
    }

    default void showInfo(Bundle result) {
        Relay.success(this, result);
    }

    default void onFailure(int code) {
        Relay.failure(this, code);
    }

    default void onError(int code) {
        Relay.failure(this, code);
    }

    default void onFailed(int code) {
        Relay.failure(this, code);
    }

    default void showError(int code) {
        Relay.failure(this, code);
    }

    /** Finds the event name the implementing class (not an interface default) overrides and calls it. */
    final class Relay {

        private Relay() {
        }

        static String overridden(ResultCallback2 callback, Class<?> argType, String... names) {
            for (String name : names) {
                try {
                    if (!callback.getClass().getMethod(name, argType).getDeclaringClass().isInterface()) {
                        return name;
                    }
                } catch (NoSuchMethodException ignored) {
                }
            }
            return "";
        }

        static void success(ResultCallback2 callback, Bundle result) {
            switch (overridden(callback, Bundle.class, "onSuccess", "onResult", "onResponse", "onFinished", "showInfo")) {
                case "onSuccess":
                    callback.onSuccess(result);
                    break;
                case "onResult":
                    callback.onResult(result);
                    break;
                case "onResponse":
                    callback.onResponse(result);
                    break;
                case "onFinished":
                    callback.onFinished(result);
                    break;
                case "showInfo":
                    callback.showInfo(result);
                    break;
                default:
                    break;
            }
        }

        /** An implementer whose failure method takes no code: onFailed(). */
        static void failedWithoutCode(ResultCallback2 callback) {
            try {
                java.lang.reflect.Method method = callback.getClass().getMethod("onFailed");
                if (!method.getDeclaringClass().isInterface()) {
                    method.setAccessible(true);
                    method.invoke(callback);
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        static void failure(ResultCallback2 callback, int code) {
            switch (overridden(callback, int.class, "onFailure", "onError", "onFailed", "showError")) {
                case "onFailure":
                    callback.onFailure(code);
                    break;
                case "onError":
                    callback.onError(code);
                    break;
                case "onFailed":
                    callback.onFailed(code);
                    break;
                case "showError":
                    callback.showError(code);
                    break;
                default:
                    failedWithoutCode(callback);
                    break;
            }
        }
    }
}
