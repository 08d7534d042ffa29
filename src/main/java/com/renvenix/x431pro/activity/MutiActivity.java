/*
 * Runs a two-pane screen: a left panel and a right panel, whose content fragment sits in the
 * layout_fragment_contanier container, plus a shared title bar. onResume, updatePanelLayout,
 * onConfigurationChanged and the back key decide which panels show. They weigh device type
 * (isPad), window percent, the static layoutLocked flag and the fragment back stack. Every panel
 * visibility change goes through setPanelVisibility, which records panelMode and then calls
 * refreshPanels to update the title text, the right title bar and the PageTracker state.
 * Subclasses supply the title shown whenever the left panel is forced back alone.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.device2.DeviceModelUtils;
import app.device2.KeyListenerHost;
import app.device2.StateNotifier;
import result.ActivityResultHandler;
import result.FragmentHost;
import app.diagnose.ui.PageTracker;

public abstract class MutiActivity extends BaseActivity implements FragmentHost, KeyListenerHost {
    /**
     * Stays true until updatePanelLayout or onResume first forces the left panel alone;
     * updatePanelLayout gives narrow windows a left-only start only while it is true.
     */
    public boolean firstLayout = true;
    public ViewGroup rightTitleBar;
    public TextView titleView;
    public View headerView;
    public View rightPanelView;
    /**
     * Set by setPanelVisibility: 1 left only, 2 right only, 3 both; it keeps its old value when
     * both flags are false, and onResume reads the value 2 to keep the right panel.
     */
    public int panelMode;
    /**
     * Receives each onActivityResult before the superclass does; while null, results go only to
     * super.
     */
    public ActivityResultHandler resultListener = null;
    public KeyListener keyListener = null;

    /**
     * Static, so it is shared by every instance; while true, onResume always chooses the right
     * panel alone, and so does updatePanelLayout except on its first narrow layout.
     */
    public static boolean layoutLocked = false;

    public MutiActivity() {
        new Configuration();
    }

    /**
     * Title restored whenever onResume or the back key forces the left panel to show alone.
     */
    public abstract String getDefaultTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        titleView = (TextView) titleLayout.findViewById(R.id.tv_title);
        titleView.setOnClickListener(this);
        ImageView ivBack = (ImageView) titleLayout.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        rightTitleBar = (ViewGroup) titleLayout.findViewById(R.id.right_fragment_title);
        headerView = findViewById(R.id.layout_fragment_head);
        rightPanelView = findViewById(R.id.layout_fragment_right);

        // Starting with both panels also runs refreshPanels, which reads headerView,
        // rightPanelView and rightTitleBar without null checks, so the lookups above must come
        // first.
        setPanelVisibility(true, true);
    }

    /**
     * 设置左右面板权重
     */
    public final void setPanelWeights(int left, int right) {
        // Both panels have zero width and fill the parent's height, so the split between them comes only from
        // the two weights.
        ViewGroup.LayoutParams leftLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, left);
        ViewGroup.LayoutParams rightLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, right);
        headerView.setLayoutParams(leftLP);
        rightPanelView.setLayoutParams(rightLP);
    }

    /**
     * Maps the two flags to panelMode, shows or removes (GONE) each panel, then refreshes titles;
     * both false hides both panels but keeps the previous panelMode.
     */
    public final void setPanelVisibility(boolean showLeft, boolean showRight) {
        if (showLeft && showRight) {
            panelMode = 3;
        } else if (showLeft) {
            panelMode = 1;
        } else if (showRight) {
            panelMode = 2;
        }
        if (headerView != null) {
            headerView.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        }
        if (rightPanelView != null) {
            rightPanelView.setVisibility(showRight ? View.VISIBLE : View.GONE);
        }

        refreshPanels();
    }

    public final void updatePanelLayout() {
        // Example: a window at 40% on the first call shows the left panel alone and clears
        // firstLayout; the next call at 40% takes the else branch and shows the right panel alone.
        if (firstLayout && getWindowPercent() < 50) {// 第一次
            setPanelVisibility(true, false);
            firstLayout = false;
        } else {
            // Both panels need a pad, an unlocked layout and a window of at least half; e.g. an
            // unlocked pad at 60% shows both, while any non-pad device shows only the right panel.
            if (!AppUtils.isPad(context) || layoutLocked || getWindowPercent() < 50) {
                setPanelVisibility(false, true);
            } else {
                setPanelVisibility(true, true);
            }
        }
    }

    public final void replaceRightFragment(BaseFragment fragment, Bundle bundle, String title, int selectItem) {
        // With a null name and flag 1 (inclusive), every entry of this back stack is popped before
        // the new right fragment is placed.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate(null, 1);
        }
        // The passed bundle is modified in place and given to the fragment both as arguments and
        // through setBundle, so it must be non-null.
        bundle.putString("title", title);
        bundle.putInt("selectItem", selectItem);
        fragment.setArguments(bundle);
        fragment.setBundle(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragment.getClass().getName());
        // commitAllowingStateLoss lets the replace run even after the activity state was saved,
        // accepting that the change is lost if that state is restored.
        transaction.commitAllowingStateLoss();
        updatePanelLayout();
    }

    /**
     * 刷新界面
     */
    public final void refreshPanels() {
        // Left panel visible: its fragment supplies the main title, and the right panel, if also
        // visible, drives the right title bar and the PageTracker state.
        if (headerView.getVisibility() == View.VISIBLE) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_head);
            if (fragment != null && fragment instanceof BaseFragment) {
                String title = ((BaseFragment) fragment).getFragmentTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitleText(title);
                }
            }
            if (rightPanelView.getVisibility() == View.VISIBLE) {
                Fragment fragmentContainer = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                if (fragmentContainer != null && fragmentContainer instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragmentContainer;
                    int selectItem = baseFragment.getSelectItem();
                    String right_title = baseFragment.getFragmentTitle();

                    if (!TextUtils.isEmpty(right_title)) {
                        // Tablet models always show the right title; other devices show it only
                        // when showsRightTitle is true and the back stack is non-empty, and when
                        // showsRightTitle is false the bar is left as it was.
                        if (DeviceModelUtils.isTabletModel(context)) {
                            rightTitleBar.setVisibility(View.VISIBLE);
                            titleView.setText(right_title);
                        } else if (AppUtils.showsRightTitle(context)) {
                            if (getFragmentManager().getBackStackEntryCount() <= 0) {
                                rightTitleBar.setVisibility(View.GONE);
                            } else {
                                rightTitleBar.setVisibility(View.VISIBLE);
                                titleView.setText(right_title);
                            }
                        }
                    }else
                        rightTitleBar.setVisibility(View.GONE);

                    // Example: selectItem 3 sets state 3, while 0 or a negative value reapplies
                    // the current state.
                    StateNotifier notifier = PageTracker.getInstance();
                    if (selectItem > 0) {// 优先相应子项的状态
                        notifier.setState(selectItem);
                    } else {// 其次相应事件加载的状态
                        notifier.reapplyState();
                    }
                    // Returning here keeps the final line from hiding the right title bar that was
                    // just set.
                    return;
                } else {
                    PageTracker.getInstance().reapplyState();
                }
            } else {// 未显示右侧
                // With only the left panel showing, the tracker state is reset to 0.
                PageTracker.getInstance().setState(0);
            }
        } else {
            // Left panel hidden: the right container's fragment supplies the main title instead.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            if (fragment != null && fragment instanceof BaseFragment) {
                String title = ((BaseFragment) fragment).getFragmentTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitleText(title);
                }
            }
        }
        // Reached on every path except the one with a BaseFragment in the visible right panel, so
        // the right title bar is hidden.
        rightTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unless locked, a pad window of at least half shows both panels; otherwise the right
        // panel is kept when the back stack is non-empty, the launch intent has showRight set to
        // true, or the last mode was right-only, and in every other case the left panel is forced.
        if (!layoutLocked) {
            if (AppUtils.isPad(context) && getWindowPercent() >= 50) {
                setPanelVisibility(true, true);
                return;
            } else if (getFragmentManager().getBackStackEntryCount() > 0 || (getIntent() != null && getIntent().getBooleanExtra("showRight", false)) || panelMode == 2) {
                //当是显示二级界面时，不显示左侧界面
            } else {
                setPanelVisibility(true, false);
                firstLayout = false;
                setTitleText(getDefaultTitle());
                return;// 强制显示左侧
            }
        }
        // Reached when the layout is locked or when the right panel is kept.
        setPanelVisibility(false, true);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with a non-empty fragmentName switches content; any other new intent
        // leaves the screen unchanged.
        if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(intent.getStringExtra("fragmentName"))) {
            replaceFragment(intent.getStringExtra("fragmentName"), null, false);
            updatePanelLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard as the activity leaves the foreground; with no focused view
        // there is no window token to pass, so nothing is done.
        InputMethodManager imm = (InputMethodManager) MutiActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public final boolean supportsRightPanel() {
        return true;
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler listener) {
        this.resultListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            resultListener.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // updatePanelLayout already refreshes through setPanelVisibility; the second refreshPanels
        // runs after a pad has reapplied its PageTracker state.
        updatePanelLayout();
        if (AppUtils.isPad(context)) {
            PageTracker.getInstance().reapplyState();
        }
        refreshPanels();
        titleLayout.clearFocus();
    }

    @Override
    public final void onTimeTick(long now) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: pop one back-stack entry; else on a non-pad device with the
        // left panel gone, bring the left panel back alone; else do the same on a pad window
        // narrower than half; only then does the superclass handle it, and each true return stops
        // further handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            } else if (!AppUtils.isPad(context) && (headerView != null && headerView.getVisibility() == View.GONE)) {// 显示左面板
                setPanelVisibility(true, false);
                setTitleText(getDefaultTitle());
                return true;//true表示不执行后续的!
            } else if (AppUtils.isPad(context) && getWindowPercent() < 50 && (headerView != null && headerView.getVisibility() == View.GONE)) {
                // 当pad屏幕的显示小于50
                setPanelVisibility(true, false);
                setTitleText(getDefaultTitle());
                return true;//true表示不执行后续的!
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setKeyListener(KeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The back icon and the title both step back one entry, but only while the back stack has
        // entries.
        if (id == R.id.iv_back || id == R.id.tv_title) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
        }
        // Reports the click to the Sensors Data analytics SDK after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
