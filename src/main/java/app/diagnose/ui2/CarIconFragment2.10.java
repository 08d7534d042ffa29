package app.diagnose.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import caricon.CarIconManager;
import carlist.CarIconListener;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import common.DensityUtils;
import common.EventListener;
import connection.ConnectionManager;
import app.util2.CoreUtils;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import app.diagnose.report.PageGridView;
import prefs.PreferenceStore;
import app.net.ProgressHelper;
import result.ActivityResultHandler;
import session.SessionManager;
import java.util.Objects;

public class CarIconFragment2 extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public View emptyView2;
    public View brakePageView;
    public View dividerView;
    public View carIconPageView;

    public String carSerialNo;
    public ProgressHelper loadingDialog;

    public RelativeLayout rightPanel;
    public RelativeLayout leftPanel;
    public RelativeLayout centerPanel;

    public boolean embeddedMode = false;

    public View bottomBar;
    public View ecuPageView2;

    public IconButton allButton;
    public IconButton truckButton;
    public IconButton mechanicsButton;
    public IconButton passengerCarButton;

    public LoadingDialog2 waitDialog;
    public LoadingDialog2 loadingDialog2;
    public MessageDialog pageStore;
    public boolean isHomeKeyPressed;
    public CarIconCallbackHost carIconCallback = null;
    public View guardTheftView;

    public boolean started = false;
    public boolean hidePages = false;
    public View bottomView;
    public MessageDialog configStore;
    public boolean isDialogShown = false;
    public long lastClickTime = 0L;
    public boolean playbackMode;
    public boolean hasCarIcon;
    public boolean isDialogClosed = false;

    // ======================= Lifecycle / Init =======================

    /**
     * Multi-window configuration change:
     * Dynamically resize content layouts.
     */
    @Override
    public final void onMultiWindowChange(int widthRatio, int targetWidth) {
        // Does nothing on devices without multi-window support, whatever the ratio.
        if (!AppUtils.isMultiWindowSupported()) {
            return;
        }

        if (bottomBar != null) {
            // Any ratio below 100, such as 67, lays the head out vertically.
            final boolean headVertical = widthRatio < 100;
            ScreenLayoutManager.getInstance().applyMultiWindowLayout(mContext, headVertical, widthRatio);
        }

        if (leftPanel != null && centerPanel != null && rightPanel != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Only ratios 33, 50, 67 and 100 get a fixed size. Any other value keeps MATCH_PARENT
            // by WRAP_CONTENT. Example: 50 gives 220 by 170 dp, converted to pixels.
            switch (widthRatio) {
                case 33:
                    params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(180),
                            DensityUtils.dp2px(160));
                    break;
                case 50:
                    params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(220),
                            DensityUtils.dp2px(170));
                    break;
                case 67:
                    params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(320),
                            DensityUtils.dp2px(200));
                    break;
                case 100:
                    params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(380),
                            DensityUtils.dp2px(230));
                    break;
                default:
                    break;
            }
            // Margins are raw pixels, not passed through dp2px.
            params.setMargins(20, 20, 20, 20);

            // All three panels share one params instance, so they always get the same size.
            leftPanel.setLayoutParams(params);
            centerPanel.setLayoutParams(params);
            rightPanel.setLayoutParams(params);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSearchText();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(new DiagnoseTouchListener());
        super.onViewCreated(view, savedInstanceState);
    }

    // ======================= Load / Config / Update Checks =======================

    /**
     * Loads the car icons through the manager, unless a service mode is flagged,
     * nothing is loading yet and the network check passes; then that service is connected.
     */
    public final void startUpdateCheck() {
        // Icons load through the manager when neither playbackMode nor hasCarIcon is set, when a
        // loadingDialog already exists, or when the network is down. Only with both flags off the
        // list, a null loadingDialog and a network does it connect a service instead.
        if ((!playbackMode && !hasCarIcon) || loadingDialog != null || !NetworkUtils.isNetworkAvailable(mContext)) {
            CarIconManager.getInstance(getActivity()).loadIconsAsync(carSerialNo, iconLoadCallback, loadingDialog);
        } else {
            // playbackMode wins when both flags are set, so the simulate service is never reached
            // in that case.
            if (playbackMode) {
                connectRealService();
            } else if (hasCarIcon) {
                connectSimulateService();
            }
        }
    }

    @Override
    public final void rightTitleClickEventPlus(String serialNo, View rightTitleView) {
        super.rightTitleClickEventPlus(serialNo, rightTitleView);
    }

    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }

    // ======================= GridView / ScrollListener =======================

    public final void setGridScrollListener(GridView gridView) {
        PageGridView adapter = (PageGridView) gridView.getAdapter();
        // Fails here with an exception if the grid has no adapter, before any listener is
        // attached.
        Objects.requireNonNull(adapter);
        gridView.setOnScrollListener(new GridScrollListener(gridView));
    }

    /**
     * Reset update-related parameters
     */
    public final void resetUpdateData() {
        CoreUtils.logDebug("yhx", "initRequestUpdateDataParameter enter.");
        // The first-usage time restarts now, while both update timestamps are cleared to 0.
        PreferenceStore.getInstance(mContext).putLong("outlineFirstUsageTime",
                System.currentTimeMillis());
        PreferenceStore.getInstance(mContext).putBoolean("isRequestUpdateDataOK", false);
        PreferenceStore.getInstance(mContext).putLong("update_time", 0L);
        PreferenceStore.getInstance(mContext).putLong("remind_update_time",
                0L);
        PreferenceStore.getInstance(mContext).putInt("unupdateSoftwareNum", 0);
        PreferenceStore.getInstance(mContext).putInt("unupdateSoftwareNumForHeavyduty", 0);
        // Sent after the counts are zeroed, so receivers read the reset values.
        Intent intent = new Intent("unupgradeSoftNumChanged");
        mContext.sendBroadcast(intent);
    }

    /**
     * Debounce double-click event
     */
    public final synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        // A zero or negative difference (same millisecond, or the clock stepped back) is treated
        // as a new click.
        if (timeDiff > 0 && timeDiff < 300) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public final void refreshCarList() {
        CoreUtils.logDebug("yhx", "refreshCarList enter.");
        // Every activated category button is re-clicked, so more than one can fire.
        if (allButton.isActivated()) {
            allButton.callOnClick();
        }

        if (truckButton.isActivated()) {
            truckButton.callOnClick();
        }

        if (passengerCarButton.isActivated()) {
            passengerCarButton.callOnClick();
        }

        if (mechanicsButton.isActivated()) {
            mechanicsButton.callOnClick();
        }
    }

    // ======================= System Dialog / Home Key Receiver =======================

    public final class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The tracking hook runs before the null check and also sees a null intent.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                if ("recentapps".equals(reason)) {
                    // isDialogClosed stops a second cancel once the dialog has been closed this
                    // way.
                    if (!isDialogClosed) {
                        if (pageStore != null && pageStore.isShowing()) {
                            pageStore.cancel();
                            pageStore = null;
                            isDialogClosed = true;
                        }
                    }
                } else if ("homekey".equals(reason)) {
                    // Set on every home key press, whether or not a dialog is shown.
                    isHomeKeyPressed = true;
                    if (isDialogShown) {
                        if (GDApplication.isGoloMode()) {
                            if (hidePages) {
                                // The session and connection listener are released before the
                                // activity finishes.
                                SessionManager.getInstance().close();
                            }
                            if (embeddedMode) {
                                ConnectionManager.getInstance().setListener(null);
                            }
                            if (getActivity() instanceof GoloFunctionActivity) {
                                getActivity().finish();
                                // Must follow finish() so the exit animation applies to this
                                // transition.
                                getActivity().overridePendingTransition(com.renvenix.x431.diag.R.anim.activity_left_to_right_in,
                                        com.renvenix.x431.diag.R.anim.activity_left_to_right_out);
                            }
                        }
                    } else {
                        if (GDApplication.isGoloMode()) {
                            loadingDialog2.dismiss();
                        }
                    }
                }
            }
        }
    }
}
