/*
 * Observer tied to a ToolBoxLeftFragment that acts only when an observed operation completes. If
 * the fragment is still added and the result code is 0, it posts an empty message to the
 * fragment's handler. The start, stop, progress and state callbacks do nothing.
 */
package app.tools;

import ui.transition.ObserverBase;

public final class FragmentCallback extends ObserverBase {
    public final ToolBoxLeftFragment fragment;

    @Override
    public final void onStarted(String name) {
    }

    @Override
    public final void onStopped(String name) {
    }

    @Override
    public final void onProgress(String name, int value) {
    }

    @Override
    public final void onCompleted(String name, int resultCode) {
        // A detached fragment gets no message, whatever the result code.
        if (!this.fragment.isAdded()) {
            return;
        }

        if (resultCode == 0) {
            // message 276 goes to the fragment's handler
            this.fragment.handler.sendEmptyMessage(276);
        }
    }

    @Override
    public final void onUpdated(String name, int resultCode) {
        this.fragment.isAdded();
    }

    @Override
    public final void onStateChanged(String name, int state) {
    }

    @Override
    public final void reset() {
        this.fragment.isAdded();
    }

    public FragmentCallback(ToolBoxLeftFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
