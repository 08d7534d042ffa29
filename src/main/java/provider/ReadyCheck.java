/*
 * Contract with a single question: whether the implementer is ready.
 */
package provider;

public interface ReadyCheck {
    boolean isReady();
}
