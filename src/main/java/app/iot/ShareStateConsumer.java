/*
 * Feeds a remaining-time response from an RxJava stream into the overlay. Only a non-null,
 * successful response reaches ShareDeviceManager.showFloatWindow, and anything else is ignored.
 */
package app.iot;

import app.billing.RemainingTimeResponse;

public final class ShareStateConsumer implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object o) throws Exception {
        RemainingTimeResponse remainingTimeResponse = (RemainingTimeResponse) o;
        if (remainingTimeResponse != null && remainingTimeResponse.isSuccess()) {
            ShareDeviceManager.showFloatWindow(remainingTimeResponse);
        }
    }
}
