/*
 * Runnable that, each time it runs, calls goNext on the DeviceConnectionFragment's action factory.
 */
package adas.fragment;

public final class NextStepRunnable implements Runnable {
    public final DeviceConnectionFragment fragment;

    public NextStepRunnable(DeviceConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getActionFactory().goNext();
    }
}
