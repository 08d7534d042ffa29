/*
 * Shows a software description screen. Software info for the stored serial number is loaded on an
 * RxJava IO thread and delivered to a SoftStateObserver on the main thread. When the intent
 * carries a need_buy extra, a buy button is added beside back. Pressing buy posts an event through
 * EventBus for users with authority and closes the screen; without authority it only shows a toast
 * and the screen stays open.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import account.AccountManager;
import app.velrevo.ApiClient;
import common.EventBus;
import net.renvotor.ApiResponse;
import prefs.PreferenceStore;
import toast.ToastUtils;
import app.diagnose.ui2.SoftStateObserver;
import app.diagnose.ui2.SoftwareInfoObservable;

public class EuObfcmSoftwareDescriptionActivity extends BaseActivity {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Created in onCreate and not used elsewhere in this class.
     */
    public ApiClient presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.string.software_description, R.layout.activity_software_description_euobfcm);
        this.presenter = new ApiClient(this);
        if (getIntent().getStringExtra("need_buy") != null) {
            // Only whether a need_buy value exists is checked, not its content.
            setBottomTextsAndMenus(new String[0], R.string.back_big, R.string.buy);
        } else {
            setBottomTextsAndMenus(new String[0], R.string.back_big);
        }
        // The serial number is read from the preference store once and handed to
        // SoftwareInfoObservable for the background load.
        final String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new SoftwareInfoObservable(this, serialNo)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SoftStateObserver(this));
    }

    @Override
    public final void onBottomMenuClick(int buttonId, View v) {
        super.onBottomMenuClick(buttonId, v);
        // Id 0 finishes the screen directly, id 1 finishes only after the authority check passes,
        // and any other id returns without finishing.
        switch (buttonId) {
            case 0:
                break;
            case 1:
                if (!AccountManager.getInstance().hasAuthority(context)) {
                    ToastUtils.show(context, R.string.unsuppport_authority);
                    return;
                } else {
                    // A fixed integer code is posted on the ApiResponse channel; this screen does
                    // not wait for any reply before finishing.
                    EventBus.of(ApiResponse.class).post(10066324);
                    break;
                }
            default:
                return;
        }
        finish();
    }
}
