package com.renvenix.x431pro.activity.diagnose;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import data.CarDataSource;
import app.dialog.LoadingDialog2;
import dialog.MessageDialog;
import event.EventListener;
import handler.ActivityResultHandler;
import app.net.ProgressHelper;
import listener.CarIconListener;
import caricon.CarIconManager;
import caricon.DialogHelper;
import prefs.PreferenceStore;
import app.connect.RemoteSession;
import remote.AppSession;
import java.util.List;

public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {

    public static boolean offlineMode;

    public String title;
    public String carSerialNo;
    public String serialNo;

    public MyViewPager viewPager;
    public MyViewPager secondViewPager;
    public HeavydutyPagerSlidingTabStrip tabStrip;
    public HeavydutyPagerSlidingTabStrip secondTabStrip;

    public int selectedIndex = -1;

    public DialogHelper carDataStore;
    public MessageDialog carDataHelper;
    public ProgressHelper dataHelper;
    public LoadingDialog2 progressDialog;
    public CarDataSource dataSource;

    public boolean commonlyMode = false;
    public boolean simulationMode;
    public boolean playbackMode;
    public boolean releaseAppSession = false;

    public boolean isLocked = false;

    public boolean launchedExternally = false;

    public boolean isNesEnergy = false;

    public SparseArray<View> tabViews = null;

    /**
     * 返回当前分类对应的标签页位置，找不到时退回到键2，仍找不到则返回0
     */
    public final int getCurrentTabIndex() {
        int key = CarIconManager.getInstance(getActivity()).getCategoryKey(getCategoryIndex());
        if (tabViews == null) {
            // The tab map is built once and then cached, so icon groups that change later are not
            // reflected here. The heavy-duty check is negated before it is passed in.
            tabViews = buildTabViews(getIndexSet(),
                    CarIconManager.getInstance(getActivity()).getIconGroups(!AppUtils.isHeavyDuty(getActivity())),
                    false, false);
        }
        // indexOfKey returns a position within tabViews, not the key itself, so the returned value
        // can be used directly as a tab index.
        int index = tabViews.indexOfKey(key);
        if (index < 0) {
            // If the category key has no tab, key 2 is tried next. If that is also missing,
            // position 0 is returned, so the result is never negative.
            index = tabViews.indexOfKey(2);
        }
        return index >= 0 ? index : 0;
    }

    public interface CarIconActionCallback {
    }

    public interface MelteTiaCallback {
        void onFiltered(List<MenuVirtualVelreVo> curSoftList);
    }

    /**
     * Check order sets precedence: simulation wins over playback, then commonly, then new energy,
     * so only one key is ever returned.
     */
    public final String getSearchKey() {
        if (simulationMode) {
            return "search_key_simulation";
        }
        if (playbackMode) {
            return "search_key_playback";
        }
        if (commonlyMode) {
            return "search_key_commonly";
        }
        if (isNesEnergy) {
            return "search_key_new_energy";
        }
        return "search_key";
    }

    public boolean pendingRefresh = false;

    public final class CloseDialogsReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            if (intent == null) {
                return;
            }

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {

                String reason = intent.getStringExtra("reason");

                // 最近任务键
                if ("recentapps".equals(reason)) {
                    // pendingRefresh lets only the first recent-apps press cancel the dialog.
                    // Clearing the reference makes later broadcasts skip this block.
                    if (!pendingRefresh && null != carDataHelper && carDataHelper.isShowing()) {
                        carDataHelper.cancel();
                        carDataHelper = null;
                        pendingRefresh = true;
                    }
                } else if ("homekey".equals(reason)) {
                    // 按下Home键

                    if (isAdded()) {
                        // Commonly mode writes its own refresh flag, so the two lists are
                        // refreshed independently.
                        PreferenceStore.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                    }
                    if(launchedExternally) {
                        if (GDApplication.isEuroPro()) {
                            if (releaseAppSession) {
                                AppSession.getInstance().release();
                            }

                            if (isLocked) {
                                RemoteSession.getInstance().disconnect(null);
                            }

                            // Only a GoloFunctionActivity host is finished on Home. The transition
                            // is set right after finish so the exit animation applies.
                            if (getActivity() instanceof GoloFunctionActivity) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(com.renvenix.x431.diag.R.anim.activity_left_to_right_in,
                                        com.renvenix.x431.diag.R.anim.activity_left_to_right_out);
                            }
                        }
                    } else {

                        if (GDApplication.isEuroPro()) {
                            progressDialog.dismiss();
                        }
                    }
                }

            }

        }
    }
}
