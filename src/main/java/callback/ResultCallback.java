package callback;

import app.net.ResultCallback2;

/**
 * Result of an asynchronous task: a status code and the task's result object (onResult and the
 * other names implementers use for it), or the Bundle and failure events of ResultCallback2.
 */
public interface ResultCallback extends ResultCallback2 {

    default void onResult(int code, Object result) {
        relay(this, code, result);
    }

    default void onPhotosConfirmed(int code, Object result) {
        relay(this, code, result);
    }

    default void onBindResponse(int code, Object result) {
        relay(this, code, result);
    }

    default void onItemClick(int code, Object result) {
        relay(this, code, result);
    }

    default void onFailed() {
    }

    /** Calls the result method the implementing class overrides. */
    static void relay(ResultCallback callback, int code, Object result) {
        for (String name : new String[] {"onResult", "onPhotosConfirmed", "onBindResponse", "onItemClick"}) {
            try {
                if (callback.getClass().getMethod(name, int.class, Object.class).getDeclaringClass().isInterface()) {
                    continue;
                }
            } catch (NoSuchMethodException e) {
                continue;
            }
            switch (name) {
                case "onResult":
                    callback.onResult(code, result);
                    return;
                case "onPhotosConfirmed":
                    callback.onPhotosConfirmed(code, result);
                    return;
                case "onBindResponse":
                    callback.onBindResponse(code, result);
                    return;
                default:
                    callback.onItemClick(code, result);
                    return;
            }
        }
    }
}
