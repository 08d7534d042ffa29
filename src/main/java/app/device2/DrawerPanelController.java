/*
 * Runs a side drawer whose right-hand container hosts fragments. openDrawer slides the drawer open
 * and puts a fragment into the container. The close listener set up in the constructor pops any
 * fragments that were pushed with back-stack entries, restores the half-screen width and removes
 * the fragment that remains. Fragment tags are fragment class names, so fragmentStack and the back
 * stack share the same keys. openDiagnoseFragment adds a VIN step in front of openDrawer, parking
 * the continuation in the static pendingVinCallback until a VIN arrives.
 */
package app.device2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import app.diagnose.DiagFixListFragment;
import app.orderpay.IndexedViewActionListener;
import app.meltetia.DialogShower;
import app.util2.CoreUtils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Manages the drawer panel: opening/closing fragments, handling VIN dialogs,
 * full-screen toggling, and subtitle/title display.
 */
public final class DrawerPanelController {

    /**
     * True while the container spans the full screen width; the header icon flips it, and every
     * drawer close resets it to false.
     */
    public boolean fullScreen = false;
    public DrawerLayout drawerLayout;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView subIconView;
    public LinearLayout leftView;
    public FrameLayout rightContainer;

    /**
     * Class names of fragments opened with the replace flag, each added once; every entry matches
     * a back-stack name, so onDrawerClosed can pop it by name.
     */
    public ArrayList<String> fragmentStack = new ArrayList<>();
    /**
     * Set by openDrawer and cleared in onDrawerClosed, so it reads true from an open request until
     * the next close.
     */
    public boolean drawerOpening = false;
    /**
     * Reinstalled as the activity's action listener each time the drawer closes; if nothing
     * assigned it, null is passed on as is.
     */
    public IndexedViewActionListener fragmentCallback;
    /**
     * Read once when the class loads, from the application context; openDiagnoseFragment returns
     * false while it is false.
     */
    public static boolean vinEnabled = AppUtils.isDiagFixSupported(GDApplication.appContext);

    /**
     * Static, so it outlives this instance and can be run from onVinReceived; holds the step that
     * opens the fix list once a VIN is known.
     */
    public static DialogShower.Callback pendingVinCallback;

    public DrawerPanelController(final FragmentManager fragmentManager,
                                 DrawerLayout drawerLayout,
                                 DisplayMetrics dm) {

        this.drawerLayout = drawerLayout;
        // Locked closed so gestures cannot slide it open; openDrawer opens it in code.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        rightContainer = (FrameLayout) drawerLayout.findViewById(R.id.view_tab_right);
        titleView      = (TextView)    drawerLayout.findViewById(R.id.tv_table_title);
        subtitleView   = (TextView)    drawerLayout.findViewById(R.id.tv_table_subtitle);
        subIconView    = (ImageView)   drawerLayout.findViewById(R.id.iv_table_subIcon);
        leftView       = (LinearLayout) drawerLayout.findViewById(R.id.view_left);

        leftView.setVisibility(View.GONE);

        // The container starts at half the screen width, for example 960 px of a 1920 px screen.
        // The single layoutParams object is shared by the click and close listeners below.
        final int screenWidth = dm.widthPixels;
        final ViewGroup.LayoutParams layoutParams = rightContainer.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        rightContainer.setLayoutParams(layoutParams);

        // Toggle full-screen on icon click
        rightContainer.findViewById(R.id.icon_cmd).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                fullScreen = !fullScreen;
                CoreUtils.logInfo("tabpanel", android.os.StringBuilderHelper.newBuilder("isTableViewFullSrceen:").append(fullScreen).toString());
                // Full width restores screenWidth; half width uses integer division, so an odd
                // 1081 px screen gives 540.
                layoutParams.width = fullScreen ? screenWidth : screenWidth / 2;
                rightContainer.setLayoutParams(layoutParams);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // On close, pop the stacked fragments, restore the half width and remove the top fragment
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            @SensorsDataInstrumented
            public void onDrawerClosed(View drawerView) {
                Fragment topFragment = fragmentManager.findFragmentById(R.id.base_drawer_fragment_contanier_right);
                String fragmentName = topFragment.getClass().getName();

                CoreUtils.logInfo("tabpanel", android.os.StringConcatHelper.concat("--onDrawerClosed 抽屉关闭---fragment:", fragmentName));
                // The top fragment's class name doubles as its back-stack name. Popping it
                // inclusively drops it and everything above it, and the loop repeats on the newly
                // exposed fragment until it reaches one that was never pushed.
                while (fragmentStack.contains(fragmentName)) {
                    CoreUtils.logErrorTag("tabpanel", android.os.TextHelper.concatThreeBuilder("--退栈---fragment:", fragmentName, " size:")
                            .append(fragmentManager.getBackStackEntryCount()).toString());
                    fragmentManager.popBackStackImmediate(fragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentStack.remove(fragmentName);
                    fragmentName = fragmentManager.findFragmentById(R.id.base_drawer_fragment_contanier_right).getClass().getName();
                    CoreUtils.logErrorTag("tabpanel", android.os.TextHelper.concatThreeBuilder("--退栈后---fragment:", fragmentName, " size:")
                            .append(fragmentManager.getBackStackEntryCount()).toString());
                }

                // Every close restores half width and clears fullScreen, so the next open starts
                // at half width.
                layoutParams.width = screenWidth / 2;
                rightContainer.setLayoutParams(layoutParams);
                fullScreen = false;

                Fragment topFragment2 = fragmentManager.findFragmentById(R.id.base_drawer_fragment_contanier_right);
                // Only a BaseActivity host takes the listener back; other hosts are left alone.
                if (topFragment2.getActivity() instanceof BaseActivity) {
                    ((BaseActivity) topFragment2.getActivity()).setActionListener(fragmentCallback);
                }
                drawerOpening = false;
                CoreUtils.logErrorTag("tabpanel", android.os.StringBuilderHelper.newBuilder("--销毁---fragment:").append(topFragment2.getClass().getName())
                        .append(" size:").append(fragmentManager.getBackStackEntryCount()).toString());

                // The fragment left in the container is removed last; commitAllowingStateLoss lets
                // this run even after the activity has saved its state.
                FragmentTransaction t = fragmentManager.beginTransaction();
                t.remove(topFragment2);
                t.commitAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerOpened(View drawerView) {
                CoreUtils.logInfo("tabpanel", "--onDrawerOpened 抽屉打开---");
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override public void onDrawerStateChanged(int newState) {}
            @Override public void onDrawerSlide(View drawerView, float slideOffset) {}
        };

        drawerLayout.addDrawerListener(drawerListener);
        // The container gets its own click listener, which only reports the click, so taps on the
        // container are handled there instead of reaching views behind it.
        rightContainer.setOnClickListener(new TrackingClickListener());
    }

    /**
     * Shows the fragment whose class name is tag in the right container. Any fragment already
     * holding that tag is removed first, in its own transaction, so the replace never leaves two
     * fragments with the same tag. With replace true, the tag is recorded in fragmentStack and
     * used as the back-stack name, which lets onDrawerClosed unwind it. With false, the fragment
     * gets no back-stack entry and is only removed when the drawer closes.
     */
    public void openFragment(BaseActivity activity, String tag, Bundle args, boolean replace) {
        Fragment existing = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (existing != null) {
            FragmentTransaction removeTxn = activity.getSupportFragmentManager().beginTransaction();
            removeTxn.remove(existing);
            removeTxn.commitAllowingStateLoss();
        }
        Fragment newFragment = Fragment.instantiate(activity, tag, args);
        FragmentTransaction txn = activity.getSupportFragmentManager().beginTransaction();
        txn.replace(R.id.base_drawer_fragment_contanier_right, newFragment, tag);
        if (replace) {
            if (!fragmentStack.contains(tag)) {
                fragmentStack.add(tag);
            }
            txn.addToBackStack(tag);
        }
        txn.commitAllowingStateLoss();
    }

    /**
     * Builds the arguments for the fault fix list. carBrand comes from the current report's car
     * series and is absent when there is no report; the DTC keys take the fault's title, context
     * and status.
     */
    public Bundle buildFaultBundle(String systemId, String sysName, BasicFaultCodeBean fault) {
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        Bundle bundle = new Bundle();
        if (currentReport != null) {
            bundle.putString("carBrand", currentReport.getCar_series());
        }
        bundle.putString("systemID",   systemId);
        bundle.putString("sysName",    sysName);
        bundle.putString("dtcCode",    fault.getTitle());
        bundle.putString("dtc_content",fault.getContext());
        bundle.putString("dtc_status", fault.getStatus());
        return bundle;
    }

    /** The screen has a drawer to show pages in. */
    public boolean isEnabled() {
        return drawerLayout != null;
    }

    /**
     * True when the drawer is open on either edge; false when there is no drawer layout.
     */
    public boolean isDrawerOpen() {
        if (drawerLayout == null) return false;
        return drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END);
    }

    /**
     * Opens the diagnose-fix list fragment, prompting for VIN first if required.
     */
    public boolean openDiagnoseFragment(final Activity activity, int requestCode,
                                        boolean rightSide, final String systemId,
                                        final String sysName, final BasicFaultCodeBean fault) {
        // Returns false without showing anything when the feature is off; true means either the
        // fix list was opened or a VIN prompt was shown.
        if (!vinEnabled) {
            return false;
        }
        // With no current report the VIN counts as empty, as does an empty stored VIN, and both
        // cases lead to the prompt.
        String vinCode = DiagnoseFlowManager.getInstance().getCurrentReport() != null
                ? DiagnoseFlowManager.getInstance().getCurrentReport().getVin() : "";
        if (TextUtils.isEmpty(vinCode)) {
            // The continuation saves the VIN to the vin_list history, sets the global VIN code,
            // notifies the flow manager and writes the VIN to the current report if one exists. It
            // then opens the fix list exactly as the else branch does.
            pendingVinCallback = new DialogShower.Callback() {
                @Override
                public void onVinInput(String vin) {
                    AppUtils.saveHistory(activity, vin, "vin_list");
                    DiagnoseConstants.VIN_CODE = vin;
                    DiagnoseFlowManager.getInstance().onVinReceived(vin);
                    if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
                        DiagnoseFlowManager.getInstance().getCurrentReport().setVin(vin);
                    }
                    openDrawer((BaseActivity) activity, rightSide,
                            DiagFixListFragment.class.getName(),
                            buildFaultBundle(systemId, sysName, fault));
                }
            };
            new DialogShower().showVinInput(activity, requestCode, true, pendingVinCallback);
        } else {
            openDrawer((BaseActivity) activity, rightSide,
                    DiagFixListFragment.class.getName(),
                    buildFaultBundle(systemId, sysName, fault));
        }
        return true;
    }

    /**
     * Does nothing without a drawer layout. Sets the container's gravity to the side being opened,
     * right with END for rightSide and left with START otherwise, then loads the fragment without
     * a back-stack entry.
     */
    public void openDrawer(BaseActivity activity, boolean rightSide, String fragmentClass, Bundle bundle) {
        if (drawerLayout == null) return;
        drawerOpening = true;
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) rightContainer.getLayoutParams();
        if (rightSide) {
            lp.gravity = Gravity.RIGHT;
            drawerLayout.openDrawer(Gravity.END);
        } else {
            lp.gravity = Gravity.LEFT;
            drawerLayout.openDrawer(Gravity.START);
        }
        openFragment(activity, fragmentClass, bundle, false);
        drawerLayout.requestFocus();
    }

    /**
     * Shows the left header area, which has been hidden since construction. An empty or null
     * subtitle hides its text view, and an iconRes of -1 hides the icon.
     */
    public void setSubtitleAndIcon(String subtitle, int iconRes) {
        leftView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        if (iconRes != -1) {
            subIconView.setVisibility(View.VISIBLE);
            subIconView.setImageResource(iconRes);
        } else {
            subIconView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Runs the pending VIN continuation at most once: it is cleared after running, so a second
     * call with no new prompt does nothing.
     */
    public void onVinReceived(String vinCode) {
        if (pendingVinCallback != null) {
            pendingVinCallback.onVinInput(vinCode);
            pendingVinCallback = null;
        }
    }
}
