/*
 * Lets the user pick landscape, portrait or free rotation, stored as 0, 1 or 2 under the
 * Orientation preference. onActivityCreated reads the stored value into both savedOrientation and
 * selectedOrientation, checks the matching radio button and wires all four buttons. Each radio
 * click sets all three checked states and selectedOrientation, then posts message 0 to
 * updateHandler. The handler enables the apply button only while the selection differs from the
 * saved value. Confirming the apply dialog stores the selection, calls ActivityStack.finishAll,
 * waits 1.5 seconds and starts the package's launch intent.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.ConfirmDialog;
import app.settings.SettingFragment;
import prefs.ActivityStack;
import prefs.PreferenceStore;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrientationSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Looked up through the activity's view hierarchy rather than mContentView. Every click
     * handler sets the checked state of all three explicitly.
     */
    public RadioButton horizontalButton, verticalButton, freedomButton;
    public Button applyButton;
    // 0 = landscape, 1 = portrait, 2 = free rotation
    public int selectedOrientation = 2;
    /**
     * Holds the value read when the screen was built and is the only reference the apply button is
     * compared against. Nothing in this class changes it after a confirm.
     */
    public int savedOrientation = 2;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        horizontalButton = (RadioButton) getActivity().findViewById(R.id.btn_setting_horizontal);
        horizontalButton.setOnClickListener(this);
        verticalButton = (RadioButton) getActivity().findViewById(R.id.btn_setting_vertical);
        verticalButton.setOnClickListener(this);
        freedomButton = (RadioButton) getActivity().findViewById(R.id.btn_setting_freedom);
        freedomButton.setOnClickListener(this);
        applyButton = (Button) getActivity().findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this);
        // A missing key yields 2. Any stored value other than 0 or 1 falls into the default case
        // and checks free rotation.
        savedOrientation = PreferenceStore.getInstance(getActivity()).getInt("Orientation", 2);
        selectedOrientation = savedOrientation;
        switch (selectedOrientation) {
            case 0:
                horizontalButton.setChecked(true);
                verticalButton.setChecked(false);
                freedomButton.setChecked(false);
                break;
            case 1:
                horizontalButton.setChecked(false);
                verticalButton.setChecked(true);
                freedomButton.setChecked(false);
                break;
            default:
                horizontalButton.setChecked(false);
                verticalButton.setChecked(false);
                freedomButton.setChecked(true);
                break;
        }
        // Sets the apply button's first state. Right after loading, the selection equals the saved
        // value, so the button starts disabled.
        updateHandler.obtainMessage(0).sendToTarget();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_horizontal: {
                horizontalButton.setChecked(true);
                verticalButton.setChecked(false);
                freedomButton.setChecked(false);
                selectedOrientation = 0;
                // Posting rather than setting the button here keeps every enable decision in the
                // handler's single comparison, applied when the message is processed.
                updateHandler.obtainMessage(0).sendToTarget();
            }
            break;
            case R.id.btn_setting_vertical: {
                horizontalButton.setChecked(false);
                verticalButton.setChecked(true);
                freedomButton.setChecked(false);
                selectedOrientation = 1;
                updateHandler.obtainMessage(0).sendToTarget();
            }
            break;
            case R.id.btn_setting_freedom: {
                horizontalButton.setChecked(false);
                verticalButton.setChecked(false);
                freedomButton.setChecked(true);
                selectedOrientation = 2;
                updateHandler.obtainMessage(0).sendToTarget();
            }
            break;
            case R.id.btn_apply: {
                // A new dialog is built on each apply click. Cancelling does nothing, so the
                // selection stays pending and the apply button stays enabled.
                new ConfirmDialog() {

                    @Override
                    public void onConfirm() {
                        // The activity is fetched when the user confirms, and both the preference
                        // write and the relaunch use it.
                        final Context mContext = OrientationSettingFragment.this.getActivity();
                        int orientation = selectedOrientation;
                        PreferenceStore.getInstance(mContext).putInt("Orientation", orientation);

                        // restart app
                        ActivityStack.getInstance().finishAll();
                        try {
                            // Blocks the calling thread for 1500 ms between finishAll and the
                            // relaunch. An interruption is only printed, and the relaunch still
                            // happens.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Builds the launch intent of the app's own package, adds
                        // FLAG_ACTIVITY_CLEAR_TOP, and starts it from the activity fetched above.
                        Intent i = mContext.getApplicationContext().getPackageManager()
                                .getLaunchIntentForPackage(mContext.getApplicationContext().getPackageName());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(i);
                    }

                    @Override
                    public void onCancel() {
                    }

                }.show(getActivity(), R.string.dialog_title_default, R.string.setting_restart_orientation, false);
            }
            break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Uses the no-argument constructor, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // For example, with a saved value of 2, tapping landscape sets 0 and enables
                    // apply. Tapping free rotation again sets 2 and disables it.
                    if (selectedOrientation == savedOrientation) {
                        applyButton.setEnabled(false);
                    } else {
                        applyButton.setEnabled(true);
                    }
                }
                break;
                default:
                    // Any message code other than 0 goes to the default Handler processing.
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_orientation_set, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //设置它节点的选中组件
    @Override
    public final int getSelectItem() {
        // Returns the selected item of the fragment tagged with SettingFragment's class name when
        // that fragment exists and is a BaseFragment. Otherwise it returns the fixed value 23.
        FragmentManager fragmentManager = getFragmentManager();
        Fragment settingFragment = fragmentManager.findFragmentByTag(SettingFragment.class.getName());
        if (settingFragment != null && settingFragment instanceof BaseFragment) {
            return ((BaseFragment) settingFragment).getSelectItem();
        }
        return 23;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.setting_orientation_txt);
    }
}
