/*
 * A Runnable whose run method does nothing.
 */
package app.diagnose.ui2;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
