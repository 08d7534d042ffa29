package action;

/**
 * A rig job or a proxied listener: told once it is built and wired (onCreate), and when it is
 * replaced or its screen goes away (onDestroy).
 */
public interface Lifecycle {
    default void onCreate() {
    }

    default void onDestroy() {
    }
}
