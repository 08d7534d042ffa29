/*
 * Handles the server's expiry-check reply for one serial number, setting the Matco car icon
 * fragment's expired flag. A successful reply also saves its message under the serial's directory;
 * an error falls back to a local validity check.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForMatco;
import com.renvenix.x431pro.utils.StorageUtils;
import app.device2.AreaUpdater;
import app.model.diag.ResultResponse;

public final class ExpiredCheckObserver
        implements io.reactivex.Observer
{
    public final CarIconFragmentForMatco fragment;
    public final String serialNo;

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object value) {
        ResultResponse response = (ResultResponse)value;
        // Only a reply with status 0 and a non-null message is used; anything else leaves expired
        // and the saved file unchanged.
        if (response != null && response.getStatus() == 0 && response.getMessage() != null) {
            // Only the exact text "true" clears the flag, so "TRUE", "false" or any other text all
            // mark the car as expired.
            if ("true".equals(response.getMessage())) {
                this.fragment.expired = false;
            } else {
                this.fragment.expired = true;
            }

            // The raw message is written to the "car_expired" file in the serial directory.
            byte[] bytes = response.getMessage().getBytes();
            AreaUpdater.saveFile(bytes, StorageUtils.getSerialDir(this.fragment.mContext, this.serialNo), "car_expired");
        }

    }

    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();
        // With no server answer, expired is the inverse of AreaUpdater.isCarValid for this serial.
        this.fragment.expired = !AreaUpdater.isCarValid(this.serialNo, this.fragment.mContext, 0);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    public ExpiredCheckObserver(CarIconFragmentForMatco fragment, String serialNo) {
        super();
        this.fragment = fragment;
        this.serialNo = serialNo;
    }
}
