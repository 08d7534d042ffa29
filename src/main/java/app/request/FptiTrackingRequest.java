/*
 * Sends tracking data as an FPTI request, wrapping the request kind in a LogFileItemListener
 * before handing it, with source, callback and payload, to AuthResponse.
 */
package app.request;

import app.callback.RequestCallback;
import app.tracking.TrackingData;

public final class FptiTrackingRequest extends AuthResponse {
    public FptiTrackingRequest(final CertRequestSource source, final RequestCallback callback, final TrackingData payload) {
        super(new LogFileItemListener(VirtualSoftFragment.FptiRequest), source, callback, payload);
    }
}
