/*
 * About screen with a version-info row and a disclaimer row. A click replaces the content with the
 * matching page and closes the host activity's drawer, so the host must be AboutActivityForMacto.
 * A PageTracker listener, registered under this class name, highlights the row whose state is
 * current; onDestroy removes it under the same name. refreshTitle runs on resume and on
 * configuration change. On tablets it reapplies the tracker state and sets the title; on phones it
 * resets the state to 0.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.AboutActivityForMacto;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui2.DisclaimerMatcoFragment;
import app.ui2.ToastHelper;

import app.diagnose.ui.PageTracker;
import app.device2.StateNotifier;
import com.renvenix.x431pro.utils.StringUtils;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    public View versionInfoView,disclaimerView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_matco,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // Both rows are looked up in the activity's view tree, not the fragment's own view.
        versionInfoView = getActivity().findViewById(R.id.ll_version_info);
        versionInfoView.setOnClickListener(this);
        disclaimerView = getActivity().findViewById(R.id.ll_disclaimer);
        disclaimerView.setOnClickListener(this);
        // The key passed here must equal the one given to removeListener in onDestroy, or the
        // listener stays registered after this fragment is gone.
        PageTracker.getInstance().addListener(new StateNotifier.StateListener() {
            @Override
            public void onStateChanged(int state) {
                if (versionInfoView != null) {
                    // States 29 and 30 are the item ids MenuFragment uses for version info and
                    // disclaimer, so the row for the open page is shown as activated.
                    versionInfoView.setActivated(state == 29);
                }
                if (disclaimerView != null) {
                    disclaimerView.setActivated(state == 30);
                }
            }
        }, AboutFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_version_info:
                // The flag argument has no effect, because the override below ignores it.
                replaceFragment(ToastHelper.class.getName(), 1);
                ((AboutActivityForMacto) getActivity()).closeDrawer();
                break;
            case R.id.ll_disclaimer:
                replaceFragment(DisclaimerMatcoFragment.class.getName(), 1);
                ((AboutActivityForMacto) getActivity()).closeDrawer();
                break;
        }
        // Every click is reported to the tracking helper, including ids that neither case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageTracker.getInstance().removeListener(AboutFragment.class.getName());
    }

    public final void refreshTitle() {
        if (StringUtils.isTablet(mContext)) {
            PageTracker.getInstance().reapplyState();
            setTitle(R.string.setting_about_txt);
        } else {
            PageTracker.getInstance().setState(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshTitle();
    }

    @Override
    public void replaceFragment(String fragmentName, int flag) {
        // If the back stack is not empty, all of it is popped, so the new page replaces the
        // current one rather than stacking on earlier pages.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        Bundle mBundle = new Bundle();
        // The flag is dropped; the page is always opened with an empty Bundle and false.
        super.replaceFragment(fragmentName, mBundle, false);
    }
}
