/*
 * Handles the free-time reply for one CarIcon: it closes the progress dialog, then either enters
 * diagnosis or shows a purchase tip dialog. A failed reply or error shows a connection-failed
 * toast.
 */
package app.diagnose.ui2;

import android.widget.Toast;

import app.bean.CarIcon;
import app.dialog.MessageDialog;
import app.pridator.FreeTimeInfo;
import app.pridator.GetFreeTimeResponse;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.List;

public final class ShowHolder implements io.reactivex.Observer {
    public final CarIconFragmentForAll fragment;
    /**
     * The CarIcon passed to enterDiagnose once the free time check passes.
     */
    public final CarIcon callback;

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object value) {
        GetFreeTimeResponse response = (GetFreeTimeResponse)value;
        // The progress dialog closes on every reply, before the reply is checked.
        this.fragment.progressDialog.dismiss();
        if (response != null && response.isSuccess()) {
            List data;
            if ((data = response.getData()) != null && !data.isEmpty()) {
                // The first entry's end time is read as epoch milliseconds; an end time at or
                // before now, such as "1000", shows the buy tip. An empty end time goes straight
                // to enterDiagnose, and text that is not a number makes Long.valueOf throw.
                if (!StringUtils.isEmpty(((FreeTimeInfo)data.get(0)).getFreeEndTime()) && Long.valueOf(((FreeTimeInfo)data.get(0)).getFreeEndTime()) <= System.currentTimeMillis()) {
                    MessageDialog expiredDialog;
                    (expiredDialog = new MessageDialog(this.fragment.mContext)).setTitle(R.string.title_note);
                    expiredDialog.setMessageRes(R.string.pridator_buy_tip);
                    expiredDialog.setCancelable(true);
                    expiredDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, new ShowDiagnoseClickListener(this));
                    expiredDialog.show();
                } else {
                    this.fragment.enterDiagnose(this.callback);
                }
            } else {
                // A null or empty data list shows the same buy tip, but with a FilterSettings
                // listener on its button.
                MessageDialog emptyDialog;
                (emptyDialog = new MessageDialog(this.fragment.mContext)).setTitle(R.string.title_note);
                emptyDialog.setMessageRes(R.string.pridator_buy_tip);
                emptyDialog.setCancelable(true);
                emptyDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, new FilterSettings(this));
                emptyDialog.show();
            }
        } else {
            // A null reply or one that is not a success shows a short toast.
            Toast.makeText(this.fragment.getActivity(), R.string.connect_service_failed, 0).show();
        }
    }

    @Override
    public final void onError(Throwable error) {
        // The toast and dismiss only run while the fragment is attached to an activity.
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), R.string.connect_service_failed, 0).show();
            this.fragment.progressDialog.dismiss();
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    public ShowHolder(CarIconFragmentForAll fragment, CarIcon carIcon) {
        super();
        this.fragment = fragment;
        this.callback = carIcon;
    }
}
