/*
 * Shows a choice between automotive and heavy-duty repair entries, hiding the heavy-duty one when
 * AppUtils.isHeavyDutyHidden returns true. Tapping automotive opens FixDatabaseFragment marked as
 * coming from the home page, but only when MotorManager.checkMotorSupport passes. Tapping heavy
 * duty sends the configured heavy-duty URL straight to a browser. Both handlers report the click
 * to the analytics helper after acting.
 */
package motor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MotorSelectFragment extends BaseFragment {

    public final static int MC_MOTOR_URL = 0;

    public View automotiveView, heavyDutyView;

    public MotorSelectFragment() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_motor_select_view, container, false);
        automotiveView = v.findViewById(R.id.view_automotive);
        heavyDutyView = v.findViewById(R.id.view_heavy_duty);

        if (AppUtils.isHeavyDutyHidden()) {
            heavyDutyView.setVisibility(View.GONE);
        }

        automotiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // checkMotorSupport handles the unsupported case itself with a login prompt or
                // toast, so nothing else happens here when it returns false.
                if (MotorManager.checkMotorSupport(mContext)) {
                    final Bundle args = new Bundle();
                    args.putBoolean("isFromHomePage", true);
                    addFragment(FixDatabaseFragment.class.getName(), args);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        heavyDutyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unlike MotorManager.openUrl, this always uses an external ACTION_VIEW intent and
                // never the in-app drawer.
                final Uri uri = Uri.parse(NetworkUtils.getConfigUrl(mContext,
                        "motor_heavyDuty_web", "http://v4.truckportal.example"));
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return v;
    }
}
