/*
 * Relays translation results to a SysListTopFragment, and only failure has an effect.
 */
package app.diagnose;

import app.diag.TranslationUtil;

public final class ScanCallbackRelay implements TranslationUtil.TranslationListener {
    public final SysListTopFragment owner;

    public ScanCallbackRelay(SysListTopFragment owner) { this.owner = owner; }

    @Override
    public final void onSuccess(String translation) { }
    @Override
    public final void onFinish() { }

    @Override
    public final void onFailure() {
        // The cancel flag is set before message 131313 is sent, so the owner's handler already
        // sees it when the message is handled.
        owner.translationCancelled = true;
        owner.translateHandler.sendMessage(owner.translateHandler.obtainMessage(131313));
    }
}
