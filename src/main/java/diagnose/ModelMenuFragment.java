/*
 * Shows one level of a diagnostic menu. The entries come from the fragment arguments and appear
 * either as a searchable list backed by MenuAdapter2 or, when an English menu holds all four
 * primary titles, as a tiled graphic grid. onAttach reads the arguments and sorts the titles
 * before onActivityCreated calls initViews, which builds the views from the fields onAttach
 * filled. Taps, speech commands and auto-diagnose matching all end in onItemClick2. That method
 * sends the selection to the device through commandSender, or steps through the Eu10WifiController
 * make, model and year menus while a TPMS tsap session runs. A bottom button starts request 10086,
 * whose doInBackground builds translationMap for onSuccess to apply to the adapter.
 */
package diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAutoDiagnoseBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.bean.BasicProFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DiagStatistics;
import com.renvenix.x431pro.utils.FloatingButtonUtil;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.SuspendedFrameTimerTask;

import app.diagnose.BaseFragment;
import app.diagnose.ModelSelectFragment;
import app.diagnose.report.MenuAdapter2;
import diag.menu.DiagSpeechCmdResult;
import prefs.ActivityStack;
import prefs.PreferenceStore;
import translation.CorrectionItem;
import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import correction.CorrectionHelper;
import app.http.RequestException;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import app.elnorel.DiagnoseReport;
import session.SessionManager;
import app.speech.AiuiUtil;
import app.speech.SpeechManager;
import summary.SelectionSummaryHelper;
import app.diag.DiagnoseFlowManager;
import app.diag.TranslationUtil;
import toast.ToastUtils;
import app.tpms3.Eu10WifiController;
import app.tpms3.TpmsManager;
import app.tpms3.ModelDataWriteTask;
import app.tpms3.YearDataWriteTask;
import app.diagnose.ModelLoadCallback;
import app.diagnose.VehicleTypeCallback;
import app.tpms2.TpmsTsapFragment;
import base.LogManager;
import com.renvenix.x431pro.utils.StringUtils;
import voice.SpeechData;
import watcher.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

public class ModelMenuFragment extends BaseFragment implements MenuAdapter2.OnMenuItemClickListener {
    /**
     * One-based menu position of the clear-fault-code entry, because onItemClick2 compares it with
     * position + 1. The value -1 turns that bookkeeping off. It is static, so every instance of
     * this fragment shares it.
     */
    public static int clearDtcMenuIndex = -1;
    /**
     * Created only in list mode and only when menuList has entries, so it stays null in grid mode
     * and for an empty menu.
     */
    public MenuAdapter2 menuAdapter = null;
    /**
     * Filled in onAttach from the MenuHelp, MenuType and MenuTitle arguments. menuType picks the
     * command format in onItemClick2 and onKeyDown.
     */
    public String helpText, menuType, menuTitle;
    /**
     * Deserialized from the MenuList argument. In the English classification path, when speech is
     * enabled and the grid is not used, each title gets an AiuiUtil.bracketIndex prefix.
     */
    public ArrayList<BasicMenuBean> menuList = null;
    /**
     * Title translations built by doInBackground. It is cached, so turning translation off and on
     * again reuses it without another request.
     */
    public SerializableMap translationMap;
    /**
     * Gate for key handling. It turns true 500 ms after onActivityCreated, and after each item
     * click it is false for about 1000 ms. While it is false, onKeyDown consumes every key and
     * does nothing.
     */
    public boolean clickEnabled = false;
    /** Item taps reach onItemClick2 only while this is set. */
    public boolean enableItemClickListener = true;
    /**
     * firstItem is the list scroll position from the arguments. selectedIndex is the last clicked
     * position. firstItemForDiag is sent alongside the selected position in several command
     * formats and is also copied into the adapter.
     */
    public int firstItem = 0,
            selectedIndex = 0,
            firstItemForDiag = 0;
    public ClearEditText searchEditText;
    /**
     * Set by onAttach only when the English classification finds all four primaryMenuTitles. It
     * chooses the grid branch in initViews.
     */
    public boolean isGridMenu = false;
    /**
     * Four English titles in a fixed order. getMm5IconRes and getThrottleIconRes address them by
     * index 0 to 3, so the order matters. The list is filled only in the English classification
     * path of onAttach.
     */
    public ArrayList<String> primaryMenuTitles = new ArrayList<>();
    /**
     * Titles from this menu that also appear in otherMenuTitles, kept in menu order. In some
     * themes they become generated grid tiles.
     */
    public ArrayList<String> specialMenuTitles = new ArrayList<>();
    /**
     * Three optional titles. initViews and the icon lookups read indexes 0, 1 and 2 directly.
     */
    public ArrayList<String> otherMenuTitles = new ArrayList<>();
    /**
     * Maps each raw, untrimmed menu title to its position in menuList. It is filled only when
     * isGridMenu is set, and a repeated title keeps the last position.
     */
    public HashMap<String, Integer> titleIndexMap = new HashMap<>();
    /**
     * Menu entries that are neither primary nor special titles. In mm5 or throttle grid layouts,
     * initViews puts Read Data Stream, Actuation Test and the special titles in front of them, in
     * that order.
     */
    public ArrayList<BasicMenuBean> filteredMenuBeans = new ArrayList<>();
    /**
     * Records that initViews has already inserted those leading entries into filteredMenuBeans, so
     * a later rebuild removes them before inserting again.
     */
    public boolean gridInitialized = false;
    public SimpleTextWatcher searchTextWatcher;
    public ListView menuListView;
    public LinearLayout grapMenuLayout;
    public LinearLayout readDtcLayout;
    public LinearLayout clearDtcLayout;
    public LinearLayout readDsLayout;
    public LinearLayout actuationTestLayout;
    public LinearLayout specialFunctionLayout;
    public LinearLayout freezeFrameLayout;
    public LinearLayout versionInfoLayout;
    public boolean isSubMenu = false;
    /**
     * doInBackground stops queuing translations when this is set and then skips storing the map.
     * It is reset to false before each new translation request.
     */
    public boolean translationCancelled;
    /**
     * Receives message 121212, whose arg1 carries the translation progress as a percentage.
     */
    public TranslationHandler translationHandler;
    /**
     * Last progress percentage, from 0 to 100, computed in doInBackground.
     */
    public int translationProgress = 0;
    public LoadingDialog3 loadingDialog;
    public ProgressBar loadingProgressBar;

    /**
     * Picks the title in priority order. A running tsap TPMS session gets a device- or
     * style-specific string resource. Next comes the menuTitle argument, but only when the
     * diagnose library path exists and the title is non-empty. Otherwise the generic diagnose menu
     * string is used.
     */
    @Override
    public final String getTitleText() {
        if (TpmsManager.isTsapDiagRunning()) {
            int resId;
            if (DeviceModelUtils.isEt3550()) {
                resId = R.string.et3550;
            } else if (GDApplication.isMm5Style) {
                resId = R.string.tsap_tpms_matco;
            } else {
                resId = R.string.tsap6_tpms;
            }
            return getString(resId);
        } else if (StorageUtils.fileExists(DiagnoseConstants.DIAGNOSE_LIB_PATH) && !TextUtils.isEmpty(menuTitle)) {
            return menuTitle;
        } else {
            return getString(R.string.fragment_title_diagnosemenu);
        }
    }

    @Override
    public final String getSubtitleText() {
        // A summary of the current menu is built only when it has entries. Otherwise the base
        // class decides the subtitle.
        if (menuList != null && menuList.size() != 0) {
            return SelectionSummaryHelper.buildSummary(getActivity(), menuList, null, null);
        }
        return super.getSubtitleText();
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        if (id == 10086) {
            CoreUtils.logInfo("MenuTranslate", android.os.StringConcatHelper.concat("local lang： ", LocaleUtils.getLanguage2()));
            // The header title view is translated through TitleTranslateCallback, separately from
            // the per-item loop below.
            TranslationUtil.SingletonHolder.INSTANCE.translateViewTree(mContentView.findViewById(R.id.tv_head_title),
                    new TitleTranslateCallback(this));
            // The map instance is passed to every MenuItemTranslateCallback. Its keys are the
            // untrimmed titles, while translate2 receives the trimmed text.
            HashMap<String, String> map = new HashMap<>();
            translationProgress = 0;
            for (int i = 0; i < menuList.size(); i++) {
                // A cancel request ends the queuing loop early. The check at the end then leaves
                // translationMap untouched.
                if (translationCancelled) {
                    break;
                }
                String key = menuList.get(i).getTitle();
                if (!"".equals(key) && !map.containsKey(key)) {
                    TranslationUtil.SingletonHolder.INSTANCE.translate2(key.trim(),
                            new MenuItemTranslateCallback(this, map, key, i));
                } else {
                    // Progress uses integer division on the item count. For example, with 4 items
                    // a skip at index 1 gives (1 + 1) * 100 / 4 = 50.
                    int progress = translationProgress = (i + 1) * 100 / menuList.size();
                    Message msg = translationHandler.obtainMessage(121212, progress, 0);
                    translationHandler.sendMessage(msg);
                }
            }
            if (!translationCancelled) {
                // The same map instance handed to the callbacks is stored here, wrapped in a
                // SerializableMap, rather than a copy.
                translationMap = new SerializableMap();
                translationMap.setMap(map);
            }
        }
        return 0;
    }

    /**
     * Builds the views for the mode that onAttach chose. The grid branch hides the search field
     * and lays out tiles. The list branch sets up search and the adapter. Both then configure the
     * bottom buttons, the title menu and the optional floating window. onMultiWindowChange may
     * call it again, so parts of the grid branch are written to be rerun.
     */
    public final void initViews() {
        if (TpmsManager.isTsapDiagRunning()) {
            setTitle(menuTitle);
        }
        menuListView = mContentView.findViewById(R.id.gridview_menu);
        if (DeviceModelUtils.hideListDivider()) {
            menuListView.setDividerHeight(0);
        }
        if (isGridMenu) {
            // Tiles per row. It starts at 3, and in multi-window mode a window under 50 percent
            // uses 1, from 50 to 66 percent uses 2, and 67 percent or more keeps 3. A 60 percent
            // window therefore gets 2 columns.
            int columnSize = 3;
            mContentView.findViewById(R.id.ll_search).setVisibility(View.GONE);
            grapMenuLayout = mContentView.findViewById(R.id.grap_menu);
            menuListView.setVisibility(View.GONE);
            mContentView.findViewById(R.id.sv_menu).setVisibility(View.VISIBLE);
            grapMenuLayout.setVisibility(View.VISIBLE);
            LinearLayout otherLayout = mContentView.findViewById(R.id.ll_other);
            readDtcLayout = mContentView.findViewById(R.id.ll_read_dtc);
            clearDtcLayout = mContentView.findViewById(R.id.ll_clear_dtc);
            readDsLayout = mContentView.findViewById(R.id.ll_read_ds);
            actuationTestLayout = mContentView.findViewById(R.id.ll_actuation_test);
            specialFunctionLayout = mContentView.findViewById(R.id.ll_special_function);
            freezeFrameLayout = mContentView.findViewById(R.id.ll_read_freeze_frame);
            versionInfoLayout = mContentView.findViewById(R.id.ll_version_information);
            if (GDApplication.isMm5Style) {
                LinearLayout dtcLayout = mContentView.findViewById(R.id.ll_manage_dtc);
                // The fault-code pair stacks vertically when the app shares the screen and has
                // less than half of it.
                dtcLayout.setOrientation((isMultiWindow && getWindowPercent() < 50)
                        ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                readDtcLayout.setMinimumWidth((int) NetworkUtils.dpToPx(110.0F, mContext));
                clearDtcLayout.setMinimumWidth((int) NetworkUtils.dpToPx(110.0F, mContext));
                if (NetworkUtils.isNewStyleUi()) {
                    mContentView.findViewById(R.id.ll_manage_dtc).setPadding(20, 0, 20, 0);
                    readDtcLayout.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.car_icon_bg));
                    clearDtcLayout.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.car_icon_bg));
                    readDtcLayout.setMinimumHeight((int) NetworkUtils.dpToPx(80.0F, mContext));
                    clearDtcLayout.setMinimumHeight((int) NetworkUtils.dpToPx(80.0F, mContext));
                } else {
                    readDtcLayout.setBackground(getResources().getDrawable(R.drawable.matco_grap_menu_mm5));
                    clearDtcLayout.setBackground(getResources().getDrawable(R.drawable.matco_grap_menu_mm5));
                }
                mContentView.findViewById(R.id.tv_manage_dtc).setVisibility(View.VISIBLE);
                mContentView.findViewById(R.id.ll_dtc_span).setVisibility(isMultiWindow
                        ? View.GONE : View.VISIBLE);
                mContentView.findViewById(R.id.tv_additional_feature).setVisibility(View.VISIBLE);
                ((ImageView) mContentView.findViewById(R.id.iv_read_dtc))
                        .setBackgroundResource(R.drawable.grapmenu_read_dtc_mm5);
                ((ImageView) mContentView.findViewById(R.id.iv_clear_dtc))
                        .setBackgroundResource(R.drawable.grapmenu_clear_dtc_mm5);
            } else if (AppUtils.isThrottleTheme(mContext)) {
                if (!GDApplication.hideThrottleBackground) {
                    readDtcLayout.setBackground(getResources().getDrawable(R.drawable.throttle_grap_menu));
                    clearDtcLayout.setBackground(getResources().getDrawable(R.drawable.throttle_grap_menu));
                }
                ((ImageView) mContentView.findViewById(R.id.iv_read_dtc))
                        .setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.grapmenu_read_dtc));
                ((ImageView) mContentView.findViewById(R.id.iv_clear_dtc))
                        .setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.grapmenu_clear_dtc));
            }
            View.OnClickListener grapMenuClickListener = new GrapMenuClickListener(this);
            readDtcLayout.setOnClickListener(grapMenuClickListener);
            clearDtcLayout.setOnClickListener(grapMenuClickListener);
            // In mm5 and throttle themes only the fixed read and clear fault-code tiles stay. The
            // other fixed tiles are hidden, and their functions return as generated tiles in the
            // otherLayout grid.
            if (GDApplication.isMm5Style || AppUtils.isThrottleTheme(mContext)) {
                otherLayout.removeAllViews();
                // Drop the entries added by an earlier layout pass before adding them again
                if (gridInitialized) {
                    // The loop removes specialMenuTitles.size() + 2 entries, counting down from
                    // the highest index so the lower indexes stay valid. With one special title it
                    // removes indexes 2, 1 and 0, which are the entries inserted below.
                    for (int i = specialMenuTitles.size() - 1 + 2; i > -1; i--) {
                        filteredMenuBeans.remove(i);
                    }
                }
                readDsLayout.setVisibility(View.GONE);
                actuationTestLayout.setVisibility(View.GONE);
                specialFunctionLayout.setVisibility(View.GONE);
                freezeFrameLayout.setVisibility(View.GONE);
                versionInfoLayout.setVisibility(View.GONE);
                // These titles are literal English strings that equal primaryMenuTitles entries 2
                // and 3. That is what lets getMm5IconRes and getThrottleIconRes find their icons.
                BasicMenuBean readDsBean = new BasicMenuBean();
                readDsBean.setTitle("Read Data Stream");
                filteredMenuBeans.add(0, readDsBean);
                BasicMenuBean actuationTestBean = new BasicMenuBean();
                actuationTestBean.setTitle("Actuation Test");
                filteredMenuBeans.add(1, actuationTestBean);
                for (int i = 0; i < specialMenuTitles.size(); i++) {
                    BasicMenuBean otherMenuBean = new BasicMenuBean();
                    otherMenuBean.setTitle(specialMenuTitles.get(i));
                    filteredMenuBeans.add(i + 2, otherMenuBean);
                }
                gridInitialized = true;
            } else {
                // Other themes keep all fixed tiles clickable and hide a fixed tile when its title
                // is missing from this menu. Here filteredMenuBeans holds only the unclassified
                // entries.
                readDsLayout.setOnClickListener(grapMenuClickListener);
                actuationTestLayout.setOnClickListener(grapMenuClickListener);
                specialFunctionLayout.setOnClickListener(grapMenuClickListener);
                freezeFrameLayout.setOnClickListener(grapMenuClickListener);
                versionInfoLayout.setOnClickListener(grapMenuClickListener);
                if (!specialMenuTitles.contains(otherMenuTitles.get(0))) {
                    specialFunctionLayout.setVisibility(View.GONE);
                }
                if (!specialMenuTitles.contains(otherMenuTitles.get(1))) {
                    freezeFrameLayout.setVisibility(View.GONE);
                }
                if (!specialMenuTitles.contains(otherMenuTitles.get(2))) {
                    versionInfoLayout.setVisibility(View.GONE);
                }
            }
            if (isMultiWindow) {
                int windowPercent = getWindowPercent();
                if (windowPercent >= 50) {
                    if (windowPercent < 67) {
                        columnSize = 2;
                    }
                } else {
                    columnSize = 1;
                }
            }
            // Each inflated row covers up to columnSize consecutive entries, starting at i. With 7
            // entries and 3 columns, rows start at 0, 3 and 6, and the last row fills only its
            // first slot.
            int itemCount = filteredMenuBeans.size();
            for (int i = 0; i < itemCount; i += columnSize) {
                View grapMenuItem = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_list_grap_menu, null);
                grapMenuItem.findViewById(R.id.ll_first)
                        .setOnClickListener(grapMenuClickListener);
                // In mm5 style the icon comes from the title through getMm5IconRes. Any title it
                // does not know gets the normal icon.
                if (GDApplication.isMm5Style) {
                    grapMenuItem.findViewById(R.id.iv_first).setBackgroundResource(
                            getMm5IconRes(filteredMenuBeans.get(i).getTitle()));
                    if (NetworkUtils.isNewStyleUi()) {
                        grapMenuItem.findViewById(R.id.ll_first)
                                .setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.car_icon_bg));
                        grapMenuItem.findViewById(R.id.ll_first)
                                .setMinimumHeight((int) NetworkUtils.dpToPx(80.0F, mContext));
                        LinearLayout.LayoutParams layoutParams =
                                (LinearLayout.LayoutParams) grapMenuItem.findViewById(R.id.ll_first)
                                        .getLayoutParams();
                        layoutParams.setMargins(20, 0, 0, 0);
                        grapMenuItem.findViewById(R.id.ll_first).setLayoutParams(layoutParams);
                    } else {
                        grapMenuItem.findViewById(R.id.ll_first)
                                .setBackground(getResources().getDrawable(R.drawable.matco_grap_menu_mm5));
                    }
                } else if (AppUtils.isThrottleTheme(mContext)) {
                    if (!GDApplication.hideThrottleBackground) {
                        grapMenuItem.findViewById(R.id.ll_first)
                                .setBackground(getResources().getDrawable(R.drawable.throttle_grap_menu));
                    }
                    grapMenuItem.findViewById(R.id.iv_first).setBackgroundResource(
                            getThrottleIconRes(filteredMenuBeans.get(i).getTitle()));
                }
                ((TextView) grapMenuItem.findViewById(R.id.tv_first))
                        .setText(filteredMenuBeans.get(i).getTitle());
                // With one column the second and third slots are removed from the row entirely.
                if (columnSize == 1) {
                    android.os.ComposeLayoutHelpers.setVisibilityPair(grapMenuItem, R.id.ll_second, View.GONE, R.id.ll_three, View.GONE);
                } else if (i + 1 < itemCount) {
                    grapMenuItem.findViewById(R.id.iv_second).setVisibility(View.VISIBLE);
                    if (GDApplication.isMm5Style) {
                        grapMenuItem.findViewById(R.id.iv_second).setBackgroundResource(
                                getMm5IconRes(filteredMenuBeans.get(i + 1).getTitle()));
                        if (NetworkUtils.isNewStyleUi()) {
                            grapMenuItem.findViewById(R.id.ll_second)
                                    .setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.car_icon_bg));
                            grapMenuItem.findViewById(R.id.ll_second)
                                    .setMinimumHeight((int) NetworkUtils.dpToPx(80.0F, mContext));
                        } else {
                            grapMenuItem.findViewById(R.id.ll_second)
                                    .setBackground(getResources().getDrawable(R.drawable.matco_grap_menu_mm5));
                        }
                    } else if (AppUtils.isThrottleTheme(mContext)) {
                        if (!GDApplication.hideThrottleBackground) {
                            grapMenuItem.findViewById(R.id.ll_second)
                                    .setBackground(getResources().getDrawable(R.drawable.throttle_grap_menu));
                        }
                        grapMenuItem.findViewById(R.id.iv_second).setBackgroundResource(
                                getThrottleIconRes(filteredMenuBeans.get(i + 1).getTitle()));
                    }
                    grapMenuItem.findViewById(R.id.ll_second)
                            .setOnClickListener(grapMenuClickListener);
                    ((TextView) grapMenuItem.findViewById(R.id.tv_second)).setText(
                            filteredMenuBeans.get(i + 1).getTitle());
                    // A two-column layout always removes the third slot, even when the row is
                    // full.
                    if (columnSize == 2) {
                        grapMenuItem.findViewById(R.id.ll_three).setVisibility(View.GONE);
                    } else if (i + 2 < itemCount) {
                        grapMenuItem.findViewById(R.id.iv_three).setVisibility(View.VISIBLE);
                        if (GDApplication.isMm5Style) {
                            grapMenuItem.findViewById(R.id.iv_three).setBackgroundResource(
                                    getMm5IconRes(filteredMenuBeans.get(i + 2).getTitle()));
                            if (NetworkUtils.isNewStyleUi()) {
                                grapMenuItem.findViewById(R.id.ll_three)
                                        .setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.car_icon_bg));
                                grapMenuItem.findViewById(R.id.ll_three)
                                        .setMinimumHeight((int) NetworkUtils.dpToPx(80.0F, mContext));
                                LinearLayout.LayoutParams layoutParams =
                                        (LinearLayout.LayoutParams) grapMenuItem.findViewById(R.id.ll_three)
                                                .getLayoutParams();
                                layoutParams.setMargins(20, 0, 20, 0);
                                grapMenuItem.findViewById(R.id.ll_three).setLayoutParams(layoutParams);
                            } else {
                                grapMenuItem.findViewById(R.id.ll_three)
                                        .setBackground(getResources().getDrawable(R.drawable.matco_grap_menu_mm5));
                            }
                        } else if (AppUtils.isThrottleTheme(mContext)) {
                            if (!GDApplication.hideThrottleBackground) {
                                grapMenuItem.findViewById(R.id.ll_three)
                                        .setBackground(getResources().getDrawable(R.drawable.throttle_grap_menu));
                            }
                            grapMenuItem.findViewById(R.id.iv_three).setBackgroundResource(
                                    getThrottleIconRes(filteredMenuBeans.get(i + 2).getTitle()));
                        }
                        grapMenuItem.findViewById(R.id.ll_three)
                                .setOnClickListener(grapMenuClickListener);
                        ((TextView) grapMenuItem.findViewById(R.id.tv_three))
                                .setText(filteredMenuBeans.get(i + 2).getTitle());
                    } else {
                        // When the third slot has no entry, mm5 style makes it invisible rather
                        // than gone. This keeps the two real tiles the same width as tiles in full
                        // rows.
                        if (GDApplication.isMm5Style) {
                            grapMenuItem.findViewById(R.id.ll_three).setVisibility(View.INVISIBLE);
                        }
                        if (AppUtils.isThrottleTheme(mContext)) {
                            if (!GDApplication.hideThrottleBackground) {
                                grapMenuItem.findViewById(R.id.ll_three)
                                        .setBackground(getResources().getDrawable(R.drawable.throttle_grap_menu));
                            }
                        }
                    }
                } else if ((GDApplication.isMm5Style || AppUtils.isThrottleTheme(mContext))) {
                    // When a row has only one entry in these themes, the empty slots stay as blank
                    // space in a 3-column layout. With fewer columns the third slot is removed.
                    grapMenuItem.findViewById(R.id.ll_second).setVisibility(View.INVISIBLE);
                    int visibility = columnSize == 3 ? View.INVISIBLE : View.GONE;
                    grapMenuItem.findViewById(R.id.ll_three).setVisibility(visibility);
                }
                otherLayout.addView(grapMenuItem);
            }
        } else {
            // In the Eur 2024 style the alternate search field is used and the default one is
            // hidden. Otherwise the alternate field is hidden. The field left in searchEditText is
            // the one wired up below.
            searchEditText = mContentView.findViewById(R.id.edit_search_ds);
            if (AppUtils.isEur2024Style()) {
                searchEditText.setVisibility(View.GONE);
                searchEditText = mContentView.findViewById(R.id.edit_search_ds_eur_2024);
                searchEditText.setPadding(20, searchEditText.getPaddingTop(),
                        searchEditText.getPaddingRight(),
                        searchEditText.getPaddingBottom());
            } else {
                mContentView.findViewById(R.id.edit_search_ds_eur_2024).setVisibility(View.GONE);
            }
            if (searchEditText != null) {
                if (GDApplication.useGreyHintColor || NetworkUtils.isNewStyleUi()) {
                    searchEditText.setHintTextColor(mContext.getResources().getColor(R.color.grey_500));
                }
                if (GDApplication.isBlackTheme) {
                    searchEditText.setBackgroundResource(R.drawable.edit_text_border_black);
                    searchEditText.setTextColor(mContext.getResources()
                            .getColor(com.calleza.cybersdk.R.color.white));
                    searchEditText.setHintTextColor(mContext.getResources()
                            .getColor(com.renvenix.location.R.color.edit_color_hint));
                    searchEditText.setPadding(5, 5, 5, 5);
                }
                // Each text change runs the adapter's filter when the adapter is Filterable and
                // then refreshes the adapter, so the list always follows the typed text.
                searchTextWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (menuListView.getAdapter() instanceof Filterable) {
                            ((Filterable) menuListView.getAdapter()).getFilter()
                                    .filter(s.toString());
                        }
                        if (menuAdapter != null) {
                            menuAdapter.notifyDataSetChanged();
                        }
                    }
                };
                searchEditText.addTextChangedListener(searchTextWatcher);
                // onPause makes the field non-focusable. A tap therefore restores focusability
                // before asking for focus and toggling the soft keyboard.
                searchEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!searchEditText.hasFocus()) {
                            searchEditText.setFocusable(true);
                            searchEditText.setFocusableInTouchMode(true);
                            searchEditText.requestFocus();
                        }
                        ((InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)))
                                .toggleSoftInputFromWindow(searchEditText.getWindowToken(), 1, 1);
                    }
                });
                // Losing focus hides the soft keyboard for that field.
                searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            ((InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)))
                                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                });
            }
            if (menuList != null && menuList.size() > 0) {
                // The adapter receives commandSender, firstItemForDiag and menuType. It is built
                // only when there are entries, so an empty menu leaves the list without an
                // adapter.
                menuAdapter = new MenuAdapter2(menuList, getActivity());
                menuAdapter.commandSender = commandSender;
                menuAdapter.subIndex = firstItemForDiag;
                menuAdapter.menuCode = menuType;
                // When enableItemClickListener is false the adapter gets no listener, so taps
                // never reach onItemClick2.
                if (enableItemClickListener) {
                    menuAdapter.itemClickListener = this;
                }
                menuListView.setAdapter(menuAdapter);
                // In landscape the scroll target is halved. For example, firstItem 7 scrolls to
                // row 3.
                menuListView.setSelection(
                        (mContext.getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_LANDSCAPE)
                                ? firstItem / 2 : firstItem);
                if (AppUtils.useSelectorBackground(mContext)) {
                    menuAdapter.useSelectorBackground = true;
                }
                if (GDApplication.isKeyboardMode) {
                    menuListView.setItemsCanFocus(true);
                }
            }
        }
        // Three bottom buttons: correction, translation and help. Their indexes 0, 1 and 2 are the
        // ones rightBottomClickEvent switches on.
        initBottomView(new String[0], R.string.btn_correct_translation,
                R.string.btn_translation, R.string.btn_help);
        // The help button at index 2 is hidden for every menu type except 310 and 320.
        if (menuType.equals("310") || menuType.equals("320")) {
        } else {
            resetBottomRightVisibility(2, false);
        }
        // Translation is offered only after diagnose status passes 1, only when the
        // is_provides_translation preference is on, and only for languages outside the ZH, TW, HK,
        // EN and CN set.
        if (commandSender.getDiagnoseInfo().getDiagnoseStatue() > 1
                && PreferenceStore.getInstance(getActivity())
                .getBoolean("is_provides_translation", false)) {
            String s = LocaleUtils.getLanguage2();
            if (s.equalsIgnoreCase("ZH") || s.equalsIgnoreCase("TW")
                    || s.equalsIgnoreCase("HK") || s.equalsIgnoreCase("EN") || s.equalsIgnoreCase("CN")) {
                resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
            } else {
                resetBottomRightVisibilityByText(getString(R.string.btn_translation), true);
            }
        } else {
            resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
        }
        // Correction needs diagnose status above 1 and a device serial for which correction is
        // supported. It is not offered while a tsap product runs a tsap diagnosis.
        if ((!GDApplication.isTsapProduct() || !TpmsManager.isTsapDiagRunning())
                && commandSender.getDiagnoseInfo().getDiagnoseStatue() > 1
                && AppUtils.isCorrectionSupported(mContext, AppUtils.getDeviceSerial(mContext))) {
            resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), true);
        } else {
            resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), false);
        }
        // An empty menu disables translation and hides correction, whatever the checks above
        // decided.
        if (menuList == null || menuList.size() == 0) {
            resetBottomRightEnableByText(getString(R.string.btn_translation), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), false);
        }
        // For a connected tsap product the title bar gets home, feedback and exit buttons when the
        // feedback menu is enabled, or the single-entry array {0} otherwise. AppConfig records
        // that the feedback menu was shown.
        if (GDApplication.isTsapProduct() && TpmsManager.isTsapConnected()) {
            if (TpmsManager.showFeedbackMenu()) {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                        com.zenmeno.core.R.drawable.select_right_top_btn_feedback,
                        R.drawable.select_right_top_btn_exit_diag);
                AppConfig.feedbackMenuShown = true;
            } else {
                resetTitleRightMenu(new int[]{0});
            }
        }
        if (DiagnoseConstants.bShowSuspendedFrame) {
            Activity activity = getActivity();
            String frameData = DiagnoseConstants.STR_SUSPENDEDFRAME_DATA;
            // Locking on FloatingButtonUtil.class serializes access to its static buttonView and
            // repairTimer across the fragments that share them.
            synchronized (FloatingButtonUtil.class) {
                View floatWindow = FloatingButtonUtil.buttonView;
                // Nothing more happens when the button is already on screen. Otherwise the old one
                // is cancelled and, if buttonView is then null, a new overlay view is built and
                // added.
                if (floatWindow == null || !floatWindow.isShown()) {
                    FloatingButtonUtil.cancelButton();
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Before API 23 no runtime overlay permission exists. From API 23 on, the
                    // window is added only after Settings.canDrawOverlays grants it.
                    if (sdkInt < 23 || Settings.canDrawOverlays(activity)) {
                        ViewManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        if (FloatingButtonUtil.buttonView == null) {
                            FloatingButtonUtil.buttonView = new FloatWindowIRepiar(activity, frameData);
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                            // Overlay window type: application overlay from API 26, phone window before
                            params.type = sdkInt >= 26 ? 2038 : 2002;
                            params.format = PixelFormat.RGBA_8888;
                            // Not focusable and not touch modal
                            params.flags = 40;
                            // Anchored to the bottom-right corner
                            params.gravity = 85;
                            params.width = -1;
                            params.height = -2;
                            params.x = 50;
                            params.y = 20;
                            FloatingButtonUtil.buttonView.setParams(params);
                            windowManager.addView(FloatingButtonUtil.buttonView, params);
                        }
                        // The refresh task runs at once and then every 1000 ms. Its timer is
                        // stored in FloatingButtonUtil.repairTimer.
                        DiagnoseActivity diagnoseActivity =
                                (DiagnoseActivity) ActivityStack.getInstance().getActivity(DiagnoseActivity.class);
                        (FloatingButtonUtil.repairTimer = new Timer())
                                .schedule(new SuspendedFrameTimerTask(activity, diagnoseActivity), 0L, 1000L);
                    }
                }
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args == null) {
            args = getBundle();
        }
        if (args != null) {
            menuList = (ArrayList<BasicMenuBean>) args.getSerializable("MenuList");
            getActivity();
            // Classification runs only for an English locale and only when graphic menus are
            // supported and not disabled, or when the mm5 or throttle theme is active. In every
            // other case the title lists stay empty and the list mode is used.
            if ((!AppUtils.isGraphicMenuSupported() || GDApplication.disableGraphicMenu)
                    && (!GDApplication.isMm5Style && !AppUtils.isThrottleTheme(mContext))) {
            } else if (LocaleUtils.getLanguage2().equalsIgnoreCase("EN")) {
                // All derived collections are cleared first, so a second attach rebuilds them
                // rather than appending to old results.
                primaryMenuTitles.clear();
                otherMenuTitles.clear();
                primaryMenuTitles.add("Read Fault Code");
                primaryMenuTitles.add("Clear Fault Code");
                primaryMenuTitles.add("Read Data Stream");
                primaryMenuTitles.add("Actuation Test");
                otherMenuTitles.add("Special Function");
                otherMenuTitles.add("Read Freeze Frame");
                otherMenuTitles.add("Version Information");
                titleIndexMap.clear();
                filteredMenuBeans.clear();
                specialMenuTitles.clear();
                int count = 0;
                // Menus with fewer entries than the four primary titles skip the scan, which
                // leaves count at 0 and forces list mode.
                if (menuList != null && menuList.size() >= primaryMenuTitles.size()) {
                    for (int i = 0; i < menuList.size(); i++) {
                        BasicMenuBean menuBean = menuList.get(i);
                        // Titles are trimmed before comparison, so surrounding spaces in the data
                        // do not block a match. titleIndexMap below stores the untrimmed titles.
                        String title = menuBean.getTitle().trim();
                        boolean found = false;
                        for (int j = 0; j < primaryMenuTitles.size(); j++) {
                            if (title.equals(primaryMenuTitles.get(j))) {
                                found = true;
                                count++;
                                break;
                            }
                        }
                        if (!found) {
                            if (otherMenuTitles.contains(title)) {
                                specialMenuTitles.add(title);
                            } else {
                                filteredMenuBeans.add(menuBean);
                            }
                        }
                    }
                }
                // The grid is chosen only when the number of primary matches equals the four
                // primary titles.
                if (count == primaryMenuTitles.size()) {
                    isGridMenu = true;
                    for (int i = 0; i < menuList.size(); i++) {
                        titleIndexMap.put(menuList.get(i).getTitle(), i);
                    }
                } else {
                    isGridMenu = false;
                }
                // Speech numbering is added only in list mode, because speechCMD strips exactly
                // this prefix before matching. Titles outside this English path are never
                // prefixed.
                if (!isGridMenu && needSpeechListener() && menuList != null) {
                    for (int i = 0; i < menuList.size(); i++) {
                        menuList.get(i).setTitle(AiuiUtil.bracketIndex(i) + menuList.get(i).getTitle());
                    }
                }
            }
            firstItem = args.getInt("FirstItem");
            firstItemForDiag = args.getInt("FirstItemForDiag");
            menuType = args.getString("MenuType");
            menuTitle = args.getString("MenuTitle");
            helpText = args.getString("MenuHelp");
            // A sub menu hides the sub-label bar in the host activity, and onItemClick2 uses the
            // sub-menu command base in direct mode.
            if (args.containsKey("isSubMenu")) {
                isSubMenu = args.getBoolean("isSubMenu", false);
                if (isSubMenu) {
                    View subLabelLayout = activity.findViewById(R.id.sub_label_parent_layout);
                    if (subLabelLayout != null) {
                        subLabelLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!clickEnabled) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle;
            if (TpmsManager.isTsapDiagRunning()) {
                // In tsap mode Back steps up one menu level. From the function menu it goes to the
                // year list, from the year menu to the model list, and from the model menu to the
                // make list. When the target list is empty or the state matches none of these, it
                // falls through to exitDiagnose.
                if (Eu10WifiController.isFunctionMenu) {
                    if (Eu10WifiController.yearMenuList != null && Eu10WifiController.yearMenuList.size() > 0) {
                        bundle = new Bundle();
                        bundle.putSerializable("MenuList", Eu10WifiController.yearMenuList);
                        bundle.putString("MenuType", "-1");
                        bundle.putInt("FirstItem", 0);
                        bundle.putInt("FirstItemForDiag", 0);
                        bundle.putString("MenuTitle", mContext.getString(R.string.tsap_select_year_title));
                        bundle.putString("MenuHelp", "");
                        // The controller mode is set before the fragment swap so the rebuilt menu
                        // knows its level. Year uses 2, model uses 1 and make uses 0.
                        Eu10WifiController.setMode(2);
                        String str = ModelMenuFragment.class.getName();
                        Eu10WifiController.clearSelection();
                        deleteAndAddFragment(str, bundle);
                        return true;
                    }
                } else if (!Eu10WifiController.isYearMenu) {
                    if (Eu10WifiController.isModelMenu && (Eu10WifiController.makeMenuList != null
                            && Eu10WifiController.makeMenuList.size() > 0)) {
                        bundle = new Bundle();
                        bundle.putSerializable("MenuList", Eu10WifiController.makeMenuList);
                        bundle.putString("MenuType", "-1");
                        bundle.putInt("FirstItem", 0);
                        bundle.putInt("FirstItemForDiag", 0);
                        bundle.putString("MenuTitle", mContext.getString(R.string.tsap_select_make_title));
                        bundle.putString("MenuHelp", "");
                        Eu10WifiController.setMode(0);
                        deleteAndAddFragment(ModelSelectFragment.class.getName(), bundle);
                        return true;
                    }
                } else {
                    if (Eu10WifiController.modelMenuList != null && Eu10WifiController.modelMenuList.size() > 0) {
                        bundle = new Bundle();
                        bundle.putSerializable("MenuList", Eu10WifiController.modelMenuList);
                        bundle.putString("MenuType", "-1");
                        bundle.putInt("FirstItem", 0);
                        bundle.putInt("FirstItemForDiag", 0);
                        bundle.putString("MenuTitle", mContext.getString(R.string.tsap_select_model_title));
                        bundle.putString("MenuHelp", "");
                        Eu10WifiController.setMode(1);
                        String str = ModelMenuFragment.class.getName();
                        Eu10WifiController.clearSelection();
                        deleteAndAddFragment(str, bundle);
                        return true;
                    }
                }
                commandSender.exitDiagnose(0);
                return true;
            } else if (MainActivity.exitOnBack) {
                if (!commandSender.getDiagnoseInfo().isDatastreamRecord()) {
                    commandSender.exitDiagnose(0);
                }
                return true;
            } else if (MainActivity.exitOnBackAfterVin) {
                // At diagnose status 1 a pending VIN result is cleared and feedback code 5 is sent
                // once. Without an acquired VIN, Back does nothing at that status.
                if (commandSender.getDiagnoseInfo().getDiagnoseStatue() == 1) {
                    if (DiagnoseFlowManager.getInstance().isVinAcquired) {
                        DiagnoseFlowManager.getInstance().isVinAcquired = false;
                        commandSender.sendFeedback(null, null, 5);
                    }
                } else if (!commandSender.getDiagnoseInfo().isDatastreamRecord()) {
                    commandSender.exitDiagnose(0);
                }
                return true;
            } else {
                // Menu type 149 belongs to the compressor test. Its labelled menu has its stored
                // values cleared and gets its own back handling. Any other type sends feedback
                // code 5.
                if (menuType.equals("149")) {
                    if (menuList != null && menuList.size() > 0) {
                        CompressorTestUtl.getInstance().clearType2ValueForMenuWithLabel(
                                ((BasicMenuWithLabelBean) menuList.get(0)).getMenu_type());
                    }
                    CompressorTestUtl.getInstance().onKeyDownClickMenuWithLabel();
                } else {
                    commandSender.sendFeedback(null, null, 5);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onMultiWindowChange(int multiWindowMode, int windowPercentage) {
        if (isGridMenu && GDApplication.isMm5Style) {
            initViews();
        }
        if (menuAdapter != null) {
            menuAdapter.disableDoubleColumn = multiWindowMode != 100;
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSuccess(int method, Object result) {
        if (!isAdded()) {
            return;
        }
        if (method == 10086) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            menuAdapter.titleMap = translationMap;
            menuAdapter.notifyDataSetChanged();
            if (isAdded()) {
                resetBottomRightEnableByText(getString(R.string.btn_translation), true);
            }
        }
        super.onSuccess(method, result);
    }

    @Override
    public final void rightBottomClickEvent(int btnIndex, View v) {
        super.rightBottomClickEvent(btnIndex, v);
        switch (btnIndex) {
            case 0:
                // Correction needs the network. Each item starts with its correction text equal to
                // its original title, so the correction flow begins from unchanged text.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, R.string.common_network_unavailable);
                    return;
                }
                CorrectionHelper correctionHelper = CorrectionHelper.getInstance(getActivity());
                Context context = mContext;
                ArrayList<CorrectionItem> correctionItems = new ArrayList<>();
                if (menuList != null && menuList.size() > 0) {
                    for (BasicMenuBean item : menuList) {
                        CorrectionItem correctionItem = new CorrectionItem();
                        correctionItem.setOriginalText(item.getTitle());
                        correctionItem.setCorrectionText(item.getTitle());
                        correctionItems.add(correctionItem);
                    }
                }
                correctionHelper.startCorrection(context, correctionItems, commandSender.getDiagnoseInfo());
                break;
            case 1:
                // A checked translate button means translations are showing. Pressing it restores
                // the source titles and the cached source text of the header.
                if (getBottomIsCheck(1)) {
                    menuAdapter.titleMap = null;
                    menuAdapter.notifyDataSetChanged();
                    setBottomRightCheck(1, false);
                    resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                    TranslationUtil.SingletonHolder.INSTANCE.applyCachedSources(mContentView.findViewById(R.id.tv_head_title));
                } else {
                    if (menuList == null || menuList.size() == 0) {
                        return;
                    }
                    setBottomRightCheck(1, true);
                    // The first translation runs request 10086 behind a progress dialog and
                    // disables the button until onSuccess or onFailure re-enables it. Later
                    // toggles reuse translationMap at once.
                    if (translationMap == null) {
                        translationCancelled = false;
                        String s = getString(R.string.diag_tip_translating) + "\n" + getString(R.string.diag_tip_translate_result);
                        loadingDialog = new LoadingDialog3(getActivity(), false, s, true);
                        loadingDialog.setCanceledOnTouchOutside(false);
                        loadingProgressBar = loadingDialog.progressBar;
                        translationHandler = new TranslationHandler(this);
                        loadingDialog.show();
                        loadingProgressBar.setProgress(0);
                        request(10086);
                        resetBottomRightEnableByText(getString(R.string.btn_translation), false);
                    } else {
                        menuAdapter.titleMap = translationMap;
                        menuAdapter.notifyDataSetChanged();
                        TranslationUtil.SingletonHolder.INSTANCE.translateViewTree(mContentView.findViewById(R.id.tv_head_title), null);
                        resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                        TranslationUtil.SingletonHolder.INSTANCE.applyCachedResults(mContentView.findViewById(R.id.tv_head_title));
                    }
                }
                break;
            case 2:
                new MessageDialog(getActivity()).show(getString(R.string.dialog_title_help), helpText);
                break;
        }
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String result) {
        CoreUtils.logDebug("MenuSpeech", new Object[]{android.os.StringConcatHelper.concat("---Menulist----speechCMD--:", result)});
        DiagSpeechCmdResult cmdResult = new DiagSpeechCmdResult();
        cmdResult.setResult(0);
        if (menuList != null) {
            int index = AiuiUtil.matchOrdinal(result);
            if (index > 0 && index < 100) {
                // An ordinal beyond the menu size, for example "fifth" in a four-item menu, is
                // rejected with result 3 and a spoken reply. A valid ordinal n selects position n
                // - 1.
                if (index > menuList.size()) {
                    cmdResult.setResult(3);
                    SpeechManager.getInstance().sendCommand(mContext.getString(R.string.speech_cannot_deal_cmd));
                    return cmdResult;
                }
                onItemClick2(index - 1);
                return cmdResult;
            }
            for (int i = 0; i < menuList.size(); i++) {
                String menuTitle = menuList.get(i).getTitle();
                // The bracketed number added in onAttach is removed for this position before the
                // exact comparison, so the spoken title alone can match.
                menuTitle = menuTitle.replace(AiuiUtil.bracketIndex(i), "");
                if (AiuiUtil.isEqualNormalized(menuTitle, result)) {
                    onItemClick2(i);
                    return cmdResult;
                }
            }
            for (int i = 0; i < menuList.size(); i++) {
                // The fuzzy pass compares the full title, including any numbering prefix. The
                // first similar entry wins.
                String menuTitle = menuList.get(i).getTitle();
                if (AiuiUtil.isSimilar(menuTitle, result)) {
                    onItemClick2(i);
                    return cmdResult;
                }
            }
        }
        return super.speechCMD(result);
    }

    @Override
    public final void onItemClick2(int position) {
        if (AppUtils.isFastClick()) {
            return;
        }
        if (clearDtcMenuIndex != -1 && (position + 1) == clearDtcMenuIndex) {
            CoreUtils.logInfo("MenuClearDtc", "------菜单点击清除故障码------------");
            DiagnoseProcessInfoUtil.IS_CLR_DTC_CLICK_SINGLE_SYS = true;
            // With reporting enabled, the current system id is added to the report cache once. The
            // matching system is marked cleared, and a cleared-DTC marker bean is appended to its
            // most recent before/after group when at least one group exists.
            if (GDApplication.isDiagnoseReportEnabled()) {
                DiagnoseReport diagnoseReport = DiagnoseReport.getInstance();
                String smallSys = DiagnoseInfo.getInstance().getSysNameId();
                if (!TextUtils.isEmpty(smallSys)) {
                    if (!diagnoseReport.cachedItems.contains(smallSys)) {
                        diagnoseReport.cachedItems.add(smallSys);
                    }
                    ArrayList<BasicSystemStatusBean> arSysData = DiagnoseProcessInfoUtil.getInstance().getArSysData();
                    if (arSysData != null) {
                        for (BasicSystemStatusBean systemStatusBean : arSysData) {
                            if (smallSys.equals(systemStatusBean.getSystemID())) {
                                systemStatusBean.setCleared(true);
                                BasicProFaultCodeBean faultCodeBean = new BasicProFaultCodeBean();
                                faultCodeBean.setAfterClearDTC(true);
                                faultCodeBean.setSingleSys(true);
                                faultCodeBean.setMenuClickClearDTC(true);
                                faultCodeBean.setTime(System.currentTimeMillis());
                                faultCodeBean.setScan_path(DiagnoseConstants.DIAGNOSE_CURRENT_PATH);
                                if (systemStatusBean.getLstProDTCForClearBefore2After().size() > 0) {
                                    ((ArrayList) systemStatusBean.getLstProDTCForClearBefore2After()
                                            .get(systemStatusBean.getLstProDTCForClearBefore2After().size() - 1))
                                            .add(faultCodeBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        selectedIndex = position;
        // Choosing a different position than last time sets AppConfig.lastMenuIndex to -2.
        if (selectedIndex != AppConfig.lastMenuIndex) {
            AppConfig.lastMenuIndex = -2;
        }

        commandSender.getDiagnoseInfo().setMenuSelectIndex(selectedIndex);
        // Keys stay blocked until the helper thread sets clickEnabled back after 1000 ms. This
        // gives the device time to answer before Back can be pressed.
        clickEnabled = false;
        new Thread() {
            public void run() {
                try {
                    sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                clickEnabled = true;
            }
        }.start();
        if (TpmsManager.isTsapDiagRunning()) {
            // Tsap menu ids must be decimal integer strings, because Integer.valueOf throws
            // otherwise. The current path grows with " > " separators. For example, path "A" and
            // title "B" become "A > B", and an empty path gives just "B".
            BasicMenuBean menuBean = menuList.get(position);
            int mMYR = Integer.valueOf(menuBean.getId());
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = AppConfig.tsapMenuPath = android.os.StringBuilderHelper.newBuilder(
                    StringUtils.isEmpty(AppConfig.tsapMenuPath) ? ""
                            : android.os.ResourceHelper.appendTwoAndBuild(new StringBuilder(), AppConfig.tsapMenuPath, " > "))
                    .append(menuBean.getTitle()).toString();
            // Choosing a model sends the make and model ids (MMK, MMD) through the controller
            // handler after a 500 ms delay. A JSON error reports failure through the same
            // callback, so the loading dialog flow still finishes.
            if (Eu10WifiController.isModelMenu) {
                Eu10WifiController.modelName = menuBean.getTitle();
                LoadingDialog.showLoading(mContext);
                Eu10WifiController bleConnectManager = Eu10WifiController.getInstance(getActivity());
                ModelLoadCallback modelCallback = new ModelLoadCallback(this);
                Eu10WifiController.modelId = mMYR;
                try {
                    JSONObject object = new JSONObject();
                    object.put("MMK", Eu10WifiController.makeId);
                    object.put("MMD", mMYR);
                    bleConnectManager.handler.postDelayed(
                            new ModelDataWriteTask(bleConnectManager, object, modelCallback), 500L);
                } catch (Exception e) {
                    modelCallback.onStatusChanged(false);
                    e.printStackTrace();
                }
            } else if (Eu10WifiController.isYearMenu) {
                Eu10WifiController.yearName = menuBean.getTitle();
                // A year title containing "Indirect" sets the indirect flag before the make, model
                // and year ids are sent.
                Eu10WifiController.isIndirect = Eu10WifiController.yearName.contains("Indirect");
                LoadingDialog.showLoading(mContext);
                Eu10WifiController bleConnectManager = Eu10WifiController.getInstance(getActivity());
                VehicleTypeCallback yearCallback = new VehicleTypeCallback(this);
                Eu10WifiController.yearId = mMYR;
                try {
                    JSONObject object = new JSONObject();
                    object.put("MMK", Eu10WifiController.makeId);
                    object.put("MMD", Eu10WifiController.modelId);
                    object.put("MYR", mMYR);
                    CoreUtils.logVerbose("TpmsWrite", "writeDataCA04--object.toString()=" + object.toString());
                    bleConnectManager.handler.postDelayed(
                            new YearDataWriteTask(bleConnectManager, object, yearCallback), 500L);
                } catch (Exception e) {
                    yearCallback.onStatusChanged(false);
                    e.printStackTrace();
                }
            } else if (Eu10WifiController.isFunctionMenu) {
                // In the function menu, id 1 selects function type 4 and every other id selects 5,
                // before the TPMS fragment replaces this one.
                Eu10WifiController.functionType = (mMYR == 1 ? 4 : 5);
                String str = TpmsTsapFragment.class.getName();
                deleteAndAddFragment(str, null);
            }
        } else {
            DiagStatistics.getInstance().recordMenuClick(menuList.get(position).getTitle());
            if (menuType.equals("149")) {
                ArrayList<BasicMenuWithLabelBean> listBasicMenuWithLabelBean = new ArrayList();
                listBasicMenuWithLabelBean.add((BasicMenuWithLabelBean) menuList.get(selectedIndex));
                CompressorTestUtl.getInstance().retForMenuWithLabelClick(listBasicMenuWithLabelBean, false);
            } else if (menuType.equals("330") || menuType.equals("340")) {
                // Types 330 and 340 send feedback "78" with "0" followed by the
                // ByteHexHelper.intToTwoHexString forms of the position and firstItemForDiag, as
                // feedback type 3.
                commandSender.sendFeedback("78", android.os.StringBuilderHelper.newBuilder("0")
                        .append(ByteHexHelper.intToTwoHexString(position))
                        .append(ByteHexHelper.intToTwoHexString(firstItemForDiag)).toString(), 3);
            } else {
                commandSender.prepareCommand();
                if (commandSender.isDirectMode()) {
                    // Sub menus and top-level menus use different command code bases
                    int code = isSubMenu ? 45056 : 49152;
                    // Direct mode adds the index to the base code. For example, index 3 gives
                    // 45059 in a sub menu and 49155 at the top level.
                    commandSender.sendDirectCommand(code + selectedIndex, new byte[0]);
                } else {
                    // Before diagnose status 2 the position is sent as plain decimal text with
                    // type 17. From status 2 on, the hex-byte forms of the position and
                    // firstItemForDiag are concatenated and sent with type 3.
                    if (commandSender.getDiagnoseInfo().getDiagnoseStatue() < 2) {
                        String command = String.valueOf(position);
                        commandSender.sendFeedback(FeedbackUtil.getMenuListType(), command, 17);
                    } else {
                        String command = new StringBuilder(ByteHexHelper.intToHexBytes(String.valueOf(position)))
                                .append(ByteHexHelper.intToHexBytes(String.valueOf(firstItemForDiag)))
                                .toString();
                        commandSender.sendFeedback(FeedbackUtil.getMenuListType(), command, 3);
                    }
                }
            }
        }
    }

    @Override
    public final String getHelpText() {
        return helpText;
    }

    /**
     * Maps a grid title to its mm5 icon attribute by case-insensitive comparison. It reads primary
     * indexes 2 and 3 and other indexes 0 to 2, so it may only be called after onAttach has filled
     * both lists, which the grid mode guarantees. Unknown titles get the normal icon.
     */
    public final int getMm5IconRes(String title) {
        if (title.equalsIgnoreCase(primaryMenuTitles.get(2))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_read_ds);
        } else if (title.equalsIgnoreCase(primaryMenuTitles.get(3))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_actuation_test);
        } else if (title.equalsIgnoreCase(otherMenuTitles.get(0))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_special_func);
        } else if (title.equalsIgnoreCase(otherMenuTitles.get(1))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_read_freeze);
        } else if (title.equalsIgnoreCase(otherMenuTitles.get(2))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_version_info);
        }
        return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_normal);
    }

    /**
     * Same lookup as getMm5IconRes, but it also covers the two fault-code titles at primary
     * indexes 0 and 1, using the throttle icon attributes for them.
     */
    public final int getThrottleIconRes(String title) {
        if (title.equalsIgnoreCase(primaryMenuTitles.get(0))) {
            return AppUtils.getAttrResId(mContext, R.attr.grapmenu_read_dtc);
        } else if (title.equalsIgnoreCase(primaryMenuTitles.get(1))) {
            return AppUtils.getAttrResId(mContext, R.attr.grapmenu_clear_dtc);
        } else if (title.equalsIgnoreCase(primaryMenuTitles.get(2))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_read_ds);
        } else if (title.equalsIgnoreCase(primaryMenuTitles.get(3))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_actuation_test);
        } else if (title.equalsIgnoreCase(otherMenuTitles.get(0))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_special_func);
        } else if (title.equalsIgnoreCase(otherMenuTitles.get(1))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_read_freeze);
        } else if (title.equalsIgnoreCase(otherMenuTitles.get(2))) {
            return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_version_info);
        }
        return AppUtils.getAttrResId(mContext, R.attr.mm5_grapmenu_normal);
    }

    @Override
    public final boolean needSpeechListener() {
        return AppUtils.isSpeechEnabled(mContext);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        new Thread() {
            public void run() {
                try {
                    sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                clickEnabled = true;
            }
        }.start();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases whatever LogManager holds for this fragment's class name when the fragment is
        // destroyed.
        LogManager.getInstance().release(getActivity(), ModelMenuFragment.class.getName());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onFailure(int method, int statusCode, Object result) {
        if (!isAdded()) {
            return;
        }
        if (method == 10086) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            setBottomRightCheck(1, false);
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        }
        super.onFailure(method, statusCode, result);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing focus and making the search field non-focusable stops it from taking focus
        // while the fragment is paused. The click handler and onResume make it focusable again.
        if (searchEditText != null) {
            searchEditText.clearFocus();
            searchEditText.setFocusable(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean flag = false;
        // During auto-diagnose of UI data type 300, the expected text is matched in four passes
        // until one hits. The passes are an exact expected title, exact alternates, a similar
        // expected title and similar alternates. The first match is clicked and the auto index
        // advances, and at most one item is clicked per resume.
        if (DiagnoseProcessInfoUtil.getInstance().ISDiagnoseUIDataType("300")) {
            BasicAutoDiagnoseBean bean = DiagnoseProcessInfoUtil.getInstance().getCurrAutoDiangnoseBean();
            String expectTxt = bean.getTxt();
            flag = false;
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).getTitle().equalsIgnoreCase(expectTxt)) {
                    onItemClick2(i);
                    DiagnoseProcessInfoUtil.getInstance().addAutoIndex();
                    flag = true;
                    break;
                }
            }

            if (bean.getArrStrSameType().size() > 0 && !flag) {
                for (int i = 0; i < menuList.size(); i++) {
                    for (String temptTxt : bean.getArrStrSameType()
                    ) {
                        if (menuList.get(i).getTitle().equalsIgnoreCase(temptTxt)) {
                            onItemClick2(i);
                            DiagnoseProcessInfoUtil.getInstance().addAutoIndex();
                            flag = true;
                            break;
                        }
                    }
                    if (flag) break;
                }
            }


            if (!flag) {

                for (int i = 0; i < menuList.size(); i++) {
                    if (AiuiUtil.isSimilar(menuList.get(i).getTitle(), expectTxt)) {
                        onItemClick2(i);
                        DiagnoseProcessInfoUtil.getInstance().addAutoIndex();
                        flag = true;
                        break;
                    }
                }

                if (bean.getArrStrSameType().size() > 0 && !flag) {
                    for (int i = 0; i < menuList.size(); i++) {
                        for (String temptTxt : bean.getArrStrSameType()
                        ) {
                            if (AiuiUtil.isSimilar(menuList.get(i).getTitle(), temptTxt)) {
                                onItemClick2(i);
                                DiagnoseProcessInfoUtil.getInstance().addAutoIndex();
                                flag = true;
                                break;
                            }
                        }
                        if (flag) break;
                    }
                }


            }
        }

        // The session refresh and focus restoration run on every resume. Only the older UI style
        // returns focus to the search field before the list takes focus.
        SessionManager.getInstance().refresh(getActivity());
        if (!NetworkUtils.isNewStyleUi() && searchEditText != null) {
            searchEditText.setFocusable(true);
            searchEditText.requestFocus();
        }
        menuListView.requestFocus();
    }

    @Override
    public final boolean onSpeechDataSuccess(int speechAction, Object data) {
        if (speechAction == -1 && data instanceof SpeechData.SpeechResult) {
            SpeechData.SpeechResult result = (SpeechData.SpeechResult) data;
            int index = result.getArrCmdAtt().get(0).getOrderId();
            index -= 1;
            if (index < menuList.size()) {
                onItemClick2(index);
                return true;
            }
        }
        return super.onSpeechDataSuccess(speechAction, data);
    }

}
