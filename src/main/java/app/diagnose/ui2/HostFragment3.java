package app.diagnose.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.device2.LoginHelper;
import app.model.software.SoftInfoResult;
import app.velrevo.SoftwareManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import prefs.PreferenceStore;

/**
 * The version page of a package opened from a car grid (the online-programming grid CarIconFragment3, and the demo and
 * EOBD packages of the battery-management car page in restricted mode): the versions handed in, as ArgumentFragment
 * shows them, over the newest version the service has for the package; before sign-in that line asks to sign in.
 */
public class HostFragment3 extends ArgumentFragment {
    public String serialNumber;
    public SoftwareManager softService;
    public TextView softInfoView;

    public static void openLogin(HostFragment3 fragment) {
        LoginHelper.redirectToLogin(fragment.getActivity());
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) super.onCreateFragmentView(inflater, container, savedInstanceState);
        softInfoView = new TextView(mContext);
        layout.addView(softInfoView, 0);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        serialNumber = PreferenceStore.getInstance(mContext).getString("serialNo", null);
        if (!LoginHelper.isLoggedIn(mContext)) {
            softInfoView.setText(R.string.login_tip);
            softInfoView.setOnClickListener(new LoginClickListener(this));
            return;
        }
        softInfoView.setOnClickListener(null);
        softService = new SoftwareManager(mContext);
        Observable.create(new ServiceQueryObservable(this, packageId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::showSoftInfo, Throwable::printStackTrace);
    }

    private void showSoftInfo(SoftInfoResult result) {
        if (result != null && result.getCode() == 0 && result.getSoftMaxVersionByName() != null) {
            softInfoView.setText(result.getSoftMaxVersionByName().getVersionNo());
        }
    }
}
