/*
 * Observer for a soft-info fragment that turns a status update with code 0 into message 276 on the
 * fragment's handler. The other callbacks change no state.
 */
package app.tpms2;

import ui.transition.ObserverBase;

public final class FragmentCallback extends ObserverBase {
    public final TpmsSoftInfoFragment owner;

    public FragmentCallback(TpmsSoftInfoFragment tpmsSoftInfoFragment) {
        super();
        this.owner = tpmsSoftInfoFragment;
    }

    @Override // ui.transition.ObserverBase
    public final void onStatusUpdate(String str, int i) {
        // isAdded keeps messages from being posted for a fragment that is detached from its
        // activity, and any nonzero status code is ignored.
        if (this.owner.isAdded() && i == 0) {
            this.owner.handler.sendEmptyMessage(276);
        }
    }

    @Override // ui.transition.ObserverBase
    public final void onCompleted(String str, int i) {
        this.owner.isAdded();
    }

    @Override // ui.transition.ObserverBase
    public final void onError2(String str) {
    }

    @Override // ui.transition.ObserverBase
    public final void onDisconnected(String str) {
    }

    @Override // ui.transition.ObserverBase
    public final void reset() {
        this.owner.isAdded();
    }

    @Override // ui.transition.ObserverBase
    public final void onCancelled(String str, int i) {
    }

    @Override // ui.transition.ObserverBase
    public final void onProgress(String str, int i) {
    }
}
