/*
 * Shows a page of operation-info manual rows. Each row click opens a manual through ManualHelper
 * using a file-name prefix and a localized title, and repeat clicks on the same row within 1500 ms
 * are ignored. The title and side padding are set at creation and again on configuration changes.
 * The title is skipped when StringUtils.hidesTitle is true, and the padding depends on two
 * application flags. Each resume reports page state 65 to PageTracker.
 */
package app.ui2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceUtils;
import app.manual.ManualHelper;
import app.diagnose.ui.PageTracker;
import com.renvenix.x431pro.utils.StringUtils;

public class VehicleOperationInfoFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // This is the same title rule as in onActivityCreated, applied again after the
        // configuration change.
        if (!StringUtils.hidesTitle(this.mContext)) {
            setTitle(R.string.xprog3_operation_Info);
        }
        // The dimension sets the left and right padding while top and bottom stay 0. A null
        // content view or either flag leaves the padding untouched.
        if (!(this.mContentView == null || GDApplication.isThrottle || GDApplication.isUsaProject)) {
            int dimension = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
            this.mContentView.setPadding(dimension, 0, dimension, 0);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.setting_xprog3_operation_info, viewGroup, false);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.setting_xprog3_operation_info);
        // With either flag set, the inner layout's padding is zeroed, the case in which
        // onConfigurationChanged adds no side padding.
        if (GDApplication.isThrottle || GDApplication.isUsaProject) {
            linearLayout.setPadding(0, 0, 0, 0);
        }
        return inflate;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (!StringUtils.hidesTitle(this.mContext)) {
            setTitle(R.string.xprog3_operation_Info);
        }
        // Passes a one-item array holding the home button drawable to the base fragment's right
        // title menu.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_Audi_MQB)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_MercedesBenz_engine)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_MercedesBenz_transmission)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_Audi_5th)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_BMW_E_Chassis)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_BMW_EGS)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_BMW_CAS)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_BMW_CAS3)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_BMW_CAS4)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_Audi_Engine)).setOnClickListener(this);
        ((LinearLayout) this.mContentView.findViewById(R.id.rl_Volkswagen_Audi_MQB)).setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onClick(View view) {
        // A click is dropped when DeviceUtils reports another click on the same view id within
        // 1500 ms; it is still tracked before returning.
        if (DeviceUtils.isFastDoubleClick(1500L, view.getId())) {
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Each case passes a lowercase prefix ending in an underscore together with the matching
        // localized display name from string resources.
        switch (view.getId()) {
            case R.id.rl_Audi_5th:
                ManualHelper.openWithPreferredViewer(getActivity(), "audi_5th_", getString(R.string.Audi_5th));
                break;
            case R.id.rl_Audi_Engine:
                ManualHelper.openWithPreferredViewer(getActivity(), "audi_engine_", getString(R.string.Audi_Engine));
                break;
            case R.id.rl_Audi_MQB:
                ManualHelper.openWithPreferredViewer(getActivity(), "audi_mqb_", getString(R.string.Audi_MQB));
                break;
            case R.id.rl_BMW_CAS:
                ManualHelper.openWithPreferredViewer(getActivity(), "bmw_cas_", getString(R.string.BMW_CAS));
                break;
            case R.id.rl_BMW_CAS3:
                ManualHelper.openWithPreferredViewer(getActivity(), "bmw_cas3_", getString(R.string.BMW_CAS3));
                break;
            case R.id.rl_BMW_CAS4:
                ManualHelper.openWithPreferredViewer(getActivity(), "bmw_cas4_", getString(R.string.BMW_CAS4));
                break;
            case R.id.rl_BMW_EGS:
                ManualHelper.openWithPreferredViewer(getActivity(), "bmw_egs_", getString(R.string.BMW_EGS));
                break;
            case R.id.rl_BMW_E_Chassis:
                ManualHelper.openWithPreferredViewer(getActivity(), "bmw_e_chassis_", getString(R.string.BMW_E_Chassis));
                break;
            case R.id.rl_MercedesBenz_engine:
                ManualHelper.openWithPreferredViewer(getActivity(), "mercedesbenz_engine_", getString(R.string.MercedesBenz_engine));
                break;
            case R.id.rl_MercedesBenz_transmission:
                ManualHelper.openWithPreferredViewer(getActivity(), "mercedesbenz_transmission_", getString(R.string.MercedesBenz_transmission));
                break;
            case R.id.rl_Volkswagen_Audi_MQB:
                ManualHelper.openWithPreferredViewer(getActivity(), "volkswagen_audi_mqb_", getString(R.string.Volkswagen_Audi_MQB));
                break;
            // Ids with no case open nothing but are still tracked.
            default:
                break;
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared page tracker state to 65 each time the page resumes.
        PageTracker.getInstance().setState(65);
    }
}
