/*
 * Mutable holder for a single boolean flag, which is false until set.
 */
package app.device2;

public final class LoginFlags {
    public boolean enabled;

}
