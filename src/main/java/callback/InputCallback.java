package callback;

/**
 * Passes back one int (a choice, a status or an input code). Callers and implementers use several
 * names for the one event; a call under any name reaches the name the implementer overrides.
 */
public interface InputCallback {

    default void onResult(int value) {
        relay(this, value);
    }

    default void onInput(int value) {
        relay(this, value);
    }

    default void onCallback(int value) {
        relay(this, value);
    }

    default void onComplete(int value) {
        relay(this, value);
    }

    default void onChoice(int value) {
        relay(this, value);
    }

    /** Calls the event method the implementing class overrides. */
    static void relay(InputCallback callback, int value) {
        for (String name : new String[] {"onResult", "onInput", "onCallback", "onComplete", "onChoice"}) {
            try {
                if (callback.getClass().getMethod(name, int.class).getDeclaringClass().isInterface()) {
                    continue;
                }
            } catch (NoSuchMethodException e) {
                continue;
            }
            switch (name) {
                case "onResult":
                    callback.onResult(value);
                    return;
                case "onInput":
                    callback.onInput(value);
                    return;
                case "onCallback":
                    callback.onCallback(value);
                    return;
                case "onComplete":
                    callback.onComplete(value);
                    return;
                default:
                    callback.onChoice(value);
                    return;
            }
        }
    }
}
