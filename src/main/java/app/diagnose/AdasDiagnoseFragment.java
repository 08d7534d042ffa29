/*
 * Drives the ADAS diagnosis screen. It has a left menu of four functions (system select, system
 * scan, calibration and health report), a five-page view pager and a bottom bar of seven text
 * buttons. System data is read from the SysListTopViewUtils singleton and reshaped into sorted
 * lists and a type map by collectAdasSystems, buildSystemTypeMap and getSystemStatusList.
 * refreshTopoViewData rebuilds these whenever the scan state changes. Taps, bottom buttons, speech
 * words and the back key become "82" commands sent through commandSender. mFuncItem (the current
 * function) and scanAStatus (the scan phase) decide which page and which buttons show.
 * onActivityCreated must run first, because it creates every view and adapter the other methods
 * touch.
 */
package app.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SessionController;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.activity.diagnose.view.ADASSysListTopoView;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftAdapter;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DiagStatistics;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.progress.TextProgressBar;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.report.AdasCaliListAdapter;
import app.diagnose.report.ReportPagerAdapter;
import adapter.SystemGridAdapter;
import adapter.SystemScanAdapter;
import app.diagnose.report.SystemSelectAdapter;
import app.diagnose.report.SystemStatusCodeListAdapter;
import calibration.SystemItem;
import calibration.SystemSubItem;
import result.ActivityResultHandler;
import app.codeassist2.CodeAssistView;
import com.renvenix.x431pro.utils.StringUtils;
import correction.CorrectionHelper;
import app.device2.DeviceModelUtils;
import app.device2.DrawerPanelController;
import app.diag.DiagnoseFlowManager;
import app.diag.TranslationUtil;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.LoadingDialog3;
import common.DensityUtils;
import launcher.MaxFixLauncher;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import app.model3.MutiItemViewBean;
import motor.MotorManager;
import diagnose.predictafix.PredictaFixHelper;
import prefs.PreferenceStore;
import app.socket3.CommandSender;
import app.report2.ReportInfoUtils;
import app.http.RequestException;
import session.SessionManager;
import share.ShareUtils;
import app.speech.AiuiUtil;
import diag.menu.DiagSpeechCmdResult;
import app.techdata.TechDataUtils;
import datetime.DateFormatter;
import toast.ToastUtils;
import app.diagnose.ui.PageTracker;
import translation.CorrectionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ADAS诊断主界面
 */
public class AdasDiagnoseFragment extends BaseFragment implements ActivityResultHandler, SystemDrawerFragment.DrawerCallback, MergeReportInfo.ReportFormatListener {

    /**
     * Pager page at index 2. It holds either the list or the grid of ADAS systems used by the
     * system-select function, depending on useListLayout.
     */
    public View mScanViewPage;
    /**
     * ADAS-only systems sorted by scan status. This list feeds mAdapter on the fault-code page. It
     * is also the source that the translation request and refreshTranslationButtons walk for fault
     * codes.
     */
    public ArrayList<BasicSystemStatusBean> systemStatusList;
    public View mCaliViewPage;
    public View mViewTopPage;
    public ExpandableListView mSystemStateCodeList;
    public GridView mGridView;
    public SystemDrawerFragment mDrawerFragment;
    public GridView mCaliGridView;
    public GridView mGvSubItem;
    public ListView mListItem;
    public ListView mListAll;
    /**
     * Cached translation result. It stays null until a translation run finishes without
     * cancelling. While it is non-null, pressing the translation button applies it directly
     * instead of starting a new request.
     */
    public SerializableMap marshalableMap;
    public ListView mListSubItem;
    /**
     * Cancel flag checked between fault codes in doInBackground. When it is set, the run drops its
     * map and stores no cache.
     */
    public boolean isCanceled;
    public ListView mListviewAll;
    public LoadingDialog3 translationDialog;
    public ADASSysListTopoView mADASSysListTopoView;
    public ProgressBar translationProgress;
    public TextProgressBar mPbbar;
    /**
     * Created each time a translation request starts. It receives messages with what 121212 that
     * carry the progress percentage in arg1.
     */
    public MyHandler mHandler;
    public LinearLayout ll_function_list;
    public LinearLayout ll_system_scan_item;
    public CheckBox img_adas_switch;
    public TextView bottomLeftTextOne;
    public TextView bottomLeftTextTwo;
    public TextView bottomLeftTextThree;
    public RelativeLayout mBottomLayout;
    public LinearLayout mBottomLlLeft;
    public FlexboxLayout mFlexboxlayoutBottomRight;
    public SessionController mBottomButtonFactory;
    public LayoutInflater mInflater;
    /**
     * Index of the active left-menu function: 0 system select, 1 system scan, 2 calibration, 3
     * health report. refreshCurrentItem writes it back to the singleton, so a recreated fragment
     * resumes on the same function.
     */
    public int mFuncItem;
    public RadioButton mRb;
    public MergeReportInfo mReportDialog;
    public String mCreateTime;
    public RadioButton mRbList;
    /**
     * Bit flags from the singleton. onActivityCreated tests them to decide whether the scan and
     * calibration menu entries are visible.
     */
    public int scan_ScanningAStatus;
    public ArrayList<BasicSysListTopSystemInfoBean> mArrSysListTopSystemInfo;
    public BasicSysListTopSystemInfoBean adasSystemInfo;
    /**
     * ADAS systems grouped under their system type name. The topology view is drawn from this map,
     * and it is rebuilt whenever mAdasSystemInfoBeans changes.
     */
    public HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> mHashMapOfSystem;
    /**
     * Current scan phase, one of the UIShowType constants. It starts from the "dataType" argument
     * and is then updated by refreshTopoViewData. Button visibility, the back key and command
     * sending all branch on it.
     */
    public int scanAStatus;
    public SystemStatusCodeListAdapter mAdapter;
    public SystemGridAdapter mAdapterScan;
    public SystemSelectAdapter mAdapterCalibration;
    public AdasCaliListAdapter caliListAdapter;
    public MessageDialog mMessageDialog;
    public SystemScanAdapter mAdapterScanAll;
    /**
     * 0 when the scan was started from function 1 (ADAS system scan) and 1 when started from
     * function 3 (health report). Continue and clear-code are offered only when this style matches
     * the current function.
     */
    public int scanStyle;
    public FrameLayout mFlMenuTopo;
    public RadioGroup mRadioGroup;
    /**
     * Original left margin of the ADAS switch. It is kept so the switch can be placed relative to
     * it later.
     */
    public int translationLeftMargin;
    public LayoutInflater mPageInflater;
    public MyViewPager mViewPager;
    public TextView mShowMessege;
    public View mTopViewPage;
    public RecyclerView recyclerView;
    public View mCodeListPage;
    /**
     * Calibration categories built in onActivityCreated. systemItemClickListener indexes this list
     * by tap position, so it must stay in the same order as the adapter's data.
     */
    public ArrayList<SystemItem> caliList;
    // 扫描状态对应的颜色
    public final LinkedHashMap sysStatusColorMap = new LinkedHashMap<>();
    /**
     * Cleared and refilled with twelve entries in onAttach, keyed 1 to 12.
     */
    public final LinkedHashMap<Integer, Integer> sysStatusMap = new LinkedHashMap<>();
    /**
     * ADAS subset of all systems, ranked by collectAdasSystems. It is replaced, not mutated, each
     * time the data is refreshed.
     */
    public ArrayList<BasicSysListTopSystemInfoBean> mAdasSystemInfoBeans = new ArrayList<BasicSysListTopSystemInfoBean>();
    /**
     * Pager pages in index order: 0 topology, 1 ADAS fault-code list, 2 system select, 3
     * calibration, 4 full system scan list. refreshCurrentItem, updateProgressVisibility and the
     * orientation handlers rely on these index numbers.
     */
    public final ArrayList<View> vList = new ArrayList<>();
    /**
     * Cleared when a clear-code command is sent, so the pause button stays hidden during that run.
     * It is set again when a scan starts or the phase leaves the scanning states.
     */
    public boolean canStopScan = true;
    /**
     * When true, the select, calibration and sub-item pages use ListViews; otherwise they use
     * GridViews. Exactly one of each pair of view fields is therefore assigned, and every use
     * checks this flag first.
     */
    public boolean useListLayout = false;
    /**
     * Left-menu beans in display order. Their position doubles as the function index that
     * onActivityCreated picks when mFuncItem starts at 0.
     */
    public ArrayList leftMenuList = new ArrayList<>();
    /**
     * First-level calibration tap. The tapped category's sub-items replace the category grid via
     * showCaliMenuItems. The analytics tracking call runs after the action.
     */
    public AdapterView.OnItemClickListener systemItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SystemItem systemItem = caliList.get(position);
            showCaliMenuItems(systemItem);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };
    /**
     * Second-level calibration tap. A repeat tap on the same view within 1000 ms is dropped, so
     * the command is not sent twice. The analytics tracking call still runs on that path.
     */
    public AdapterView.OnItemClickListener caliItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (AppUtils.isFastDoubleClick(1000L, view.getId())) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            SystemSubItem subItem = (SystemSubItem) parent.getItemAtPosition(position);
            sendItemCommand(subItem);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };
    /**
     * Maps a bottom button's tag (0 to 6, its index in the creation array) to its string resource.
     * rightBottomClickEvent switches on that resource.
     */
    public HashMap<Integer, Integer> bottomBarButtonMap = new HashMap<>();
    /**
     * Bottom buttons in creation order. Each is a RelativeLayout whose child 0 is the TextView.
     * The set-by-text methods find a button by comparing that child's text with a localised
     * string.
     */
    public final ArrayList<View> bottomViewList = new ArrayList<>();
    /**
     * Count of bottom buttons currently VISIBLE. It is kept in step by setBottomButtonVisible and
     * used by refreshBottomRightLayout to decide whether to fix button widths.
     */
    public int visibleBottomButtonNumber = 0;
    /**
     * True while translated fault-code text is shown. It is also copied into saved reports so they
     * include the translation.
     */
    public boolean isTransationViodeOpen = false;
    /**
     * Last progress percentage computed in doInBackground. It is reset to 0 at the start of each
     * run.
     */
    public int transationProgress = 0;

    /**
     * Marks every bottom button whose label equals text as pressed or normal. Without a custom
     * skin, it uses the themed drawable attribute when theming or skin is on, and a fixed drawable
     * otherwise. With a custom skin, the pressed state uses a selector drawable when
     * GDApplication.useBottomBtnSelector is set, and the normal state uses
     * AppUtils.getBottomButtonBg.
     */
    public final void setBottomButtonBackground(String text, boolean isSelected) {
        for (int i = 0; i < bottomViewList.size(); i++) {
            TextView textView2 = (TextView) ((RelativeLayout) bottomViewList.get(i)).getChildAt(0);
            if (textView2 != null && android.os.InstallerSourceResolver.textEquals(textView2, text)) {
                View view = bottomViewList.get(i);
                if (view != null) {
                    if (!AppUtils.isCustomSkin()) {
                        if (isSelected) {
                            if (AppUtils.isThemeSupported(this.mContext) || AppUtils.isSkinEnabled(mContext)) {
                                view.setBackgroundResource(AppUtils.getThemeResId(mContext, R.attr.bottom_button_bg_pressed));
                            } else {
                                view.setBackgroundResource(com.zenmeno.core.R.drawable.bottom_button_bg_pressed);
                            }
                        } else {
                            if (AppUtils.isThemeSupported(this.mContext) || AppUtils.isSkinEnabled(mContext)) {
                                view.setBackgroundResource(AppUtils.getThemeResId(mContext, R.attr.bottom_button_bg));
                            } else {
                                view.setBackgroundResource(com.zenmeno.core.R.drawable.bottom_button_bg);
                            }
                            if(!view.isEnabled()){
                                view.setEnabled(false);
                            }
                        }
                    } else {
                        if (isSelected) {
                            if (GDApplication.useBottomBtnSelector) {
                                view.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.bottom_btn_bg_press_selector));
                            } else {
                                view.setBackgroundResource(AppUtils.getThemeResId(mContext, R.attr.bottom_button_bg_pressed));
                            }
                        } else {
                            view.setBackgroundDrawable(AppUtils.getBottomButtonBg(getActivity()));
                            if(!view.isEnabled()){
                                view.setEnabled(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the label colour of the button whose text matches. Without a custom skin it is black.
     * Under the throttle theme, a stored theme_type of 15 gives white and any other value (default
     * 26) gives black. Other custom skins take the colour from the matco shade-font theme
     * attribute.
     */
    public final void setBottomButtonTextColor(String text) {
        for (int i = 0; i < bottomViewList.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout) bottomViewList.get(i)).getChildAt(0);
            if (android.os.InstallerSourceResolver.textEquals(textView, text) && (bottomViewList.get(i)) != null) {
                if (!AppUtils.isCustomSkin()) {
                    textView.setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.black));
                } else {
                    if (GDApplication.isThrottleTheme) {
                        if (PreferenceStore.getInstance(mContext).getInt("theme_type", 26) == 15) {
                            textView.setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
                        } else {
                            textView.setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.black));
                        }
                    } else {
                        int attrId = AppUtils.getThemeResId(mContext, R.attr.matco_theme_shade_font_color);
                        textView.setTextColor(mContext.getResources().getColor(attrId));
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the button with the given label and adjusts visibleBottomButtonNumber only on
     * a real change. For example, hiding an already GONE button leaves the count unchanged, so
     * repeated calls never drift the counter. Each change re-runs refreshBottomRightLayout, so
     * widths follow the new count.
     */
    public final void setBottomButtonVisible(String text, boolean visible) {
        for (int i = 0; i < bottomViewList.size(); i++) {
            TextView textView = (TextView) ((RelativeLayout) bottomViewList.get(i)).getChildAt(0);
            if (android.os.InstallerSourceResolver.textEquals(textView, text)) {
                View view = bottomViewList.get(i);
                if (view != null) {
                    int visibility = view.getVisibility();
                    if (visible) {
                        if (View.VISIBLE != visibility) {
                            visibleBottomButtonNumber++;
                        }
                        view.setVisibility(View.VISIBLE);
                        refreshBottomRightLayout();
                    } else {
                        if (View.VISIBLE == visibility) {
                            visibleBottomButtonNumber--;
                        }
                        view.setVisibility(View.GONE);
                        refreshBottomRightLayout();
                        // On narrow screens, dropping to exactly three visible buttons triggers
                        // one more layout pass.
                        if (AppUtils.isNarrowScreen(this.mContext) && 3 == visibleBottomButtonNumber) {
                            refreshBottomRightLayout();
                        }
                    }
                    // The whole bar is shown when at least one button is visible and the user is
                    // not a remote-car user. It is hidden when no button is visible and either the
                    // compact bar is on or the host DiagnoseActivity has bottomHidden set. In
                    // every other case its visibility is left unchanged.
                    int visibleCount = visibleBottomButtonNumber;
                    if (visibleCount != 0 || !GDApplication.isCompactBottomBar) {
                        if (visibleCount > 0 && !isRemoteCarUserFlag()) {
                            mBottomLayout.setVisibility(View.VISIBLE);
                            continue;
                        }
                        if (visibleBottomButtonNumber != 0 || !(getActivity() instanceof DiagnoseActivity)
                                || !((DiagnoseActivity) getActivity()).bottomHidden) {
                            continue;
                        }
                    }
                    mBottomLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Recomputes the right-hand bottom button area. It pins the flexbox to the right, centred
     * vertically. With more than five buttons it re-adds them in list order. Once the visible
     * count exceeds a threshold of 4 or 6 (chosen from the sale software string), every button
     * gets a fixed width.
     */
    public final void refreshBottomRightLayout() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. It stays the width unless too many buttons
        // are visible.
        int bottomButtonWidth = -2;
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 11 and 15 are RelativeLayout.ALIGN_PARENT_RIGHT and CENTER_VERTICAL.
        rightParams.addRule(11);
        rightParams.addRule(15);
        if (mBottomLlLeft != null) {
            mBottomLlLeft.setVisibility(View.VISIBLE);
        }
        if (mFlexboxlayoutBottomRight != null && bottomViewList.size() > 5) {
            mFlexboxlayoutBottomRight.removeAllViews();
            Iterator<View> it2 = bottomViewList.iterator();
            while (it2.hasNext()) {
                mFlexboxlayoutBottomRight.addView(it2.next());
            }
        }
        if (mFlexboxlayoutBottomRight != null) {
            mFlexboxlayoutBottomRight.setLayoutParams(rightParams);
        }
        String strSaleSysSoft = AppUtils.getSaleSysSoft();
        int bottomButtonCount = !"".equalsIgnoreCase(strSaleSysSoft) && !"".equalsIgnoreCase(strSaleSysSoft)
                && !"".equalsIgnoreCase(strSaleSysSoft) ? 4 : 6;
        if (visibleBottomButtonNumber > bottomButtonCount) {
            int screenW = DensityUtils.getScreenSize(getActivity())[0];
            int rightMargin = ((int) getResources().getDimension(R.dimen.home_page_item_margin_value)) * 2;
            // Shares the screen width evenly after one margin gap per button plus one. For
            // example, with width 1280, margin dimension 8 (so gaps of 16) and 7 visible buttons:
            // (1280 - 8*16) / 7 = 164 px each. A global flag can override this with a fixed 148.
            bottomButtonWidth = (screenW - ((visibleBottomButtonNumber + 1) * rightMargin)) / visibleBottomButtonNumber;
            if (GDApplication.useFixedBottomButtonWidth) {
                bottomButtonWidth = 148;
            }
        }
        // Widths are written to all buttons, hidden ones included. This happens unless the compact
        // bar is on, or when width forcing is enabled.
        if ((mFlexboxlayoutBottomRight != null && !GDApplication.isCompactBottomBar)
                || (mFlexboxlayoutBottomRight != null && GDApplication.forceBottomButtonWidth)) {
            for (int i = 0; i < bottomViewList.size(); i++) {
                View view = bottomViewList.get(i);
                ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
                layoutParams1.width = bottomButtonWidth;
                view.setLayoutParams(layoutParams1);
            }
        }
    }

    /**
     * Decides the two translation buttons. "Translate" needs all of the following: diagnose status
     * above 1, the provides-translation preference, function 1, the list tab checked, a finished
     * scan, at least one ADAS system with fault codes, and the language check. "Correct
     * translation" needs only status above 1 and correction being enabled for this serial number.
     */
    public final void refreshTranslationButtons() {
        if (commandSender.getDiagnoseInfo().getDiagnoseStatue() > 1
                && PreferenceStore.getInstance(getActivity()).getBoolean("is_provides_translation", false)) {
            String language = LocaleUtils.getLanguage2();
            if (1 == this.mFuncItem && this.mRadioGroup.getCheckedRadioButtonId() == R.id.rb_list
                    && scanAStatus == SysListTopViewUtils.UIShowType_ScannEnd) {
                boolean isHasCode = false;
                if (this.systemStatusList != null && !this.systemStatusList.isEmpty()) {
                    // The loop keeps going after a hit; any single system with a non-empty fault
                    // list is enough to set the flag.
                    for (int i = 0; i < this.systemStatusList.size(); i++) {
                        // 只要有一个系统有故障码，就显示翻译按钮
                        ArrayList<BasicFaultCodeBean> faultCodes = this.systemStatusList.get(i).getSystemFaultCodeBean();
                        if (faultCodes != null && faultCodes.size() > 0) {
                            isHasCode = true;
                        }
                    }
                }
                if (!isHasCode || language.equalsIgnoreCase("") || language.equalsIgnoreCase("") || language.equalsIgnoreCase("") || language.equalsIgnoreCase("") || language.equalsIgnoreCase("")) {
                    setBottomButtonVisible(getString(R.string.btn_translation), false);
                } else {
                    setBottomButtonVisible(getString(R.string.btn_translation), true);
                }
            } else {
                setBottomButtonVisible(getString(R.string.btn_translation), false);
            }
        } else {
            setBottomButtonVisible(getString(R.string.btn_translation), false);
        }

        if (commandSender.getDiagnoseInfo().getDiagnoseStatue() > 1
                && AppUtils.isTranslationCorrectEnabled(mContext, AppUtils.getSerialNo(mContext))) {
            setBottomButtonVisible(getString(R.string.btn_correct_translation), true);
        } else {
            setBottomButtonVisible(getString(R.string.btn_correct_translation), false);
        }
    }

    @Override
    public final void rightBottomClickEvent(int viewId, View view) {
        super.rightBottomClickEvent(viewId, view);
        if (AppUtils.isFastClick(1500L)) {
            return;
        }
        switch (bottomBarButtonMap.get(viewId).intValue()) {
            case R.string.btn_clear_code:
                DiagStatistics.getInstance().recordEvent("SRB_CLEAR");
                // Only an ADAS system scan (function 1 with style 0) sends the explicit list of
                // system IDs. Every other case sends an empty "82" payload. Both paths clear
                // canStopScan so the pause button is hidden during clearing.
                if (1 != mFuncItem || 0 != scanStyle) {
                    canStopScan = false;
                    commandSender.sendCommand("82", new byte[]{});
                    break;
                }
                ArrayList<String> listSystemIDs = new ArrayList<String>();
                Iterator<BasicSysListTopSystemInfoBean> it = mAdasSystemInfoBeans.iterator();
                while (it.hasNext()) {
                    BasicSysListTopSystemInfoBean sysInfoBean = it.next();
                    listSystemIDs.add(sysInfoBean.getSystemID());
                }
                // With no ADAS systems, nothing is sent and canStopScan is left unchanged.
                if (listSystemIDs.size() == 0) {
                    break;
                }
                canStopScan = false;
                // Packet layout: a three-byte header of 0 plus a big-endian length, then tag 4, a
                // big-endian system count and four bytes per ID. The length counts everything
                // after the header. For example, two systems give a length of 3 + 8 = 11 and a
                // 14-byte array [0,0,11,4,0,2, id1(4), id2(4)].
                int packageLength = 3;
                int sysNum = listSystemIDs.size();      // 系统ID的数量
                packageLength += sysNum*4;
                byte[] data = new byte[packageLength+3];
                data[0] = 0;
                data[1] = (byte) ((packageLength >> 8)&0xff);
                data[2] = (byte) (packageLength&0xff);

                data[3] = 4;
                data[4] = (byte) ((sysNum >> 8)&0xff);
                data[5] = (byte) (sysNum&0xff);
                int index = 6;
                for (int i=0 ;i<sysNum ; i++)
                {
                    byte[] id = ByteHexHelper.hexStringToBytes(listSystemIDs.get(i));
                    // Exactly four bytes are copied per ID, so each hex ID string has to decode to
                    // at least four bytes.
                    System.arraycopy(id, 0, data, index, 4);
                    index+=4;
                }
                commandSender.sendCommand("82", data);
                break;
            case R.string.btn_correct_translation:
                // Gathers every string currently shown and hands them to the correction helper
                // with each original text as its own starting correction. It returns early with a
                // toast when there is no network.
                if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
                    ToastUtils.show(this.mContext, R.string.common_network_unavailable);
                    return;
                }
                CorrectionHelper corrector = CorrectionHelper.getInstance(getActivity());
                Context context = this.mContext;
                ArrayList<CorrectionItem> translationBeans = new ArrayList<CorrectionItem>();
                ArrayList<String> strings = new ArrayList<>();
                // Visibility 0 is View.VISIBLE, so only shown menu titles are offered.
                for (int i = 0; i < leftMenuList.size(); i++) {
                    MutiItemViewBean leftMenuBean =  (MutiItemViewBean) leftMenuList.get(i);
                    if (leftMenuBean.getVisibility() == 0) {
                        strings.add(leftMenuBean.getTitle());
                    }
                }
                // Each function contributes what its page shows: 0 gives ADAS system names; 1
                // gives system names followed by each of their fault-code texts; 2 gives whichever
                // calibration level is visible; 3 gives all system names.
                if (mFuncItem == 0) {
                    ArrayList<BasicSysListTopSystemInfoBean> mAdasSystemInfoBeans = this.mAdasSystemInfoBeans;
                    if (mAdasSystemInfoBeans != null && mAdasSystemInfoBeans.size() > 0) {
                        for (BasicSysListTopSystemInfoBean bean6 : this.mAdasSystemInfoBeans) {
                            strings.add(bean6.getSystemName());
                        }
                    }
                } else if (mFuncItem == 1) {
                    ArrayList<String> munuArray = new ArrayList<>();
                    ArrayList<BasicSystemStatusBean> systemStatuses = systemStatusList;
                    if (systemStatuses != null && systemStatuses.size() > 0) {
                        for (int i = 0; i < systemStatusList.size(); i++) {
                            munuArray.add(systemStatusList.get(i).getSystemName());
                            ArrayList<BasicFaultCodeBean> excps = systemStatusList.get(i).getSystemFaultCodeBean();
                            if (excps != null && excps.size() > 0) {
                                for (int j = 0; j < excps.size(); j++) {
                                    munuArray.add(excps.get(j).getContext());
                                }
                            }
                        }
                    }
                    if (munuArray.size() > 0) {
                        strings.addAll(munuArray);
                    }
                } else if (mFuncItem == 2) {
                    ArrayList<String> munuArray = new ArrayList<>();
                    boolean isMenuShown;
                    boolean isSubMenuShown;
                    // Only the calibration level that is actually visible is collected. The
                    // list-mode or grid-mode views are checked according to useListLayout.
                    if (useListLayout) {
                        isMenuShown = mListviewAll.getVisibility() == View.VISIBLE;
                        isSubMenuShown = mListSubItem.getVisibility() == View.VISIBLE;
                    } else {
                        isMenuShown = mCaliGridView.getVisibility() == View.VISIBLE;
                        isSubMenuShown = mGvSubItem.getVisibility() == View.VISIBLE;
                    }
                    if (isMenuShown) {
                        // 一级菜单
                        SystemSelectAdapter calibrationAdapter = this.mAdapterCalibration;
                        if (calibrationAdapter != null) {
                            List<SystemItem> systems = calibrationAdapter.dataList;
                            if (systems != null && systems.size() > 0) {
                                for (int i = 0; i < this.mAdapterCalibration.dataList.size(); i++) {
                                    munuArray.add(this.mAdapterCalibration.dataList.get(i).getValue());
                                }
                            }
                        }
                    }
                    if (isSubMenuShown) {
                        // 二级菜单
                        AdasCaliListAdapter subAdapter = this.caliListAdapter;
                        if (subAdapter != null) {
                            List<SystemSubItem> sysCaliList = subAdapter.dataList;
                            if (sysCaliList != null && sysCaliList.size() > 0) {
                                for (int i = 0; i < this.caliListAdapter.dataList.size(); i++) {
                                    munuArray.add(this.caliListAdapter.dataList.get(i).getName());
                                }
                            }
                        }
                    }
                    if (munuArray.size() > 0) {
                        strings.addAll(munuArray);
                    }
                } else if (mFuncItem == 3) {
                    ArrayList<BasicSystemStatusBean> sysMsgList = getSystemStatusList(true);
                    if (sysMsgList.size() > 0) {
                        for (int i = 0; i < sysMsgList.size(); i++) {
                            strings.add(sysMsgList.get(i).getSystemName());
                        }
                    }
                }
                // 文字去重
                for (int i = 0; i < strings.size() - 1; i++) {
                    for (int j = strings.size() - 1; j > i; j--) {
                        if (strings.get(j).equals(strings.get(i))) {
                            strings.remove(j);
                        }
                    }
                }
                for (int i = 0; i < strings.size(); i++) {
                    String string = strings.get(i);
                    CorrectionItem bean = new CorrectionItem();
                    bean.setOriginalText(string);
                    bean.setCorrectionText(string);
                    translationBeans.add(bean);
                }
                corrector.startCorrection(context, translationBeans, commandSender.getDiagnoseInfo());
                break;
            case R.string.btn_report:
                // Returns silently while the report is locked. A direct-report setting skips the
                // format dialog and builds the report straight away.
                if (NetworkUtils.isReportLocked()) {
                    return;
                }
                DiagStatistics.getInstance().recordEvent("SRB_REPORT");
                if (AppUtils.isDirectReport(getActivity())) {
                    onSelectReportFormatBack();
                    break;
                }
                if (mReportDialog == null) {
                    mReportDialog = new MergeReportInfo(getActivity(), this, 1); //1：report
                }
                // The creation time is kept in mCreateTime, because onSelectReportFormatBack uses
                // it once the user picks a format in the dialog.
                mCreateTime = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
                mReportDialog.showDialog(0, mCreateTime);
                break;
            case R.string.btn_start_scan:
                // 启动扫描
                if (scanAStatus != SysListTopViewUtils.UIShowType_CurrScanning
                        && scanAStatus != SysListTopViewUtils.UIShowType_ScannDTCEND) {
                    // After a finished scan that can be continued, the user is asked to complete
                    // it first instead of starting over. Any open message dialog is replaced.
                    if (isButtonAllowed(SysListTopViewUtils.SLTOP_CONT) && scanAStatus == SysListTopViewUtils.UIShowType_ScannEnd) {
                        if (mMessageDialog != null && mMessageDialog.isShowing()) {
                            mMessageDialog.dismiss();
                        }
                        mMessageDialog = new MessageDialog(mContext, R.string.dialog_title_default, R.string.please_complete_scanning, false);
                        mMessageDialog.setPositiveButton(R.string.btn_confirm, true, new CompleteScanConfirmListener(this));
                        mMessageDialog.setNegativeButton(R.string.btn_canlce, true, null);
                        mMessageDialog.show();
                        return;
                    }
                    // The scan style is stored both here and in the singleton before the command
                    // goes out, so refreshButtonStates can later match continue and clear-code to
                    // the function that started the scan. In functions 0 and 2 no command is sent.
                    if (mFuncItem == 1) {
                        scanStyle = 0;
                        SysListTopViewUtils.getInstance().setSystemScanStyle(0);
                        commandSender.sendCommand("82", new byte[]{});
                    } else if (mFuncItem == 3) {
                        DiagStatistics.getInstance().recordEvent("SSB_ADAS_SCAN");
                        scanStyle = 1;
                        SysListTopViewUtils.getInstance().setSystemScanStyle(1);
                        commandSender.sendCommand("82", new byte[]{});
                    }
                    canStopScan = true;
                }
                break;
            case R.string.btn_stop_reportrecord:
                // 点击“暂停”扫描
                SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_PAUSE);
                break;
            case R.string.btn_system_scan_continue:
                // 点击“继续”扫描
                commandSender.sendCommand("82", new byte[]{});
                break;
            case R.string.btn_translation:
                // A second press while translation is shown restores the original texts. It clears
                // the adapter's map and the title view's translation, and redraws the button as
                // not pressed.
                if (this.isTransationViodeOpen) {
                    this.mAdapter.conditionMap = null;
                    this.mAdapter.notifyDataSetChanged();
                    setBottomButtonTextColor(getString(R.string.btn_translation));
                    setBottomButtonBackground(getString(R.string.btn_translation), false);
                    this.isTransationViodeOpen = false;
                    TranslationUtil.SingletonHolder.INSTANCE.applyCachedSources(mContentView.findViewById(R.id.tv_head_title));
                    break;
                }
                // With no systems the press is ignored entirely and the button state does not
                // change.
                if (this.systemStatusList != null && this.systemStatusList.size() != 0) {
                    isTransationViodeOpen = true;
                    setBottomButtonBackground(getString(R.string.btn_translation), true);
                    // The first translation shows a progress dialog and runs request 10086, which
                    // doInBackground, onSuccess and onFailure match by that id. The button is
                    // disabled until the cached map exists. Later presses reuse marshalableMap and
                    // enable the button again.
                    if (marshalableMap == null) {
                        isCanceled = false;
                        StringBuilder dialogMessageBuilder = new StringBuilder();
                        dialogMessageBuilder.append(getString(R.string.diag_tip_translating)).append("\n").append(getString(R.string.diag_tip_translate_result));

                        this.translationDialog = new LoadingDialog3(getActivity(), false, dialogMessageBuilder.toString(), true);
                        this.translationDialog.setCanceledOnTouchOutside(false);
                        this.translationProgress = this.translationDialog.progressBar;
                        this.mHandler = new MyHandler(this);
                        this.translationProgress.setProgress(0);
                        this.translationDialog.show();
                        request(10086);//翻译按钮的请求下标
                        resetBottomRightEnableByText(getString(R.string.btn_translation), false);
                    } else {
                        TranslationUtil.SingletonHolder.INSTANCE.applyCachedResults(mContentView.findViewById(R.id.tv_head_title));//应用翻译结果
                        this.mAdapter.conditionMap = this.marshalableMap;//获取翻译结果中的翻译数据
                        this.mAdapter.notifyDataSetChanged();//刷新数据
                        resetBottomRightEnableByText(getString(R.string.btn_translation), true);//当再次点击翻译按钮时刷新，并打开翻译按钮
                    }
                    break;
                }
                return;
            default:
                break;
        }
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the drawer layout that onActivityCreated later casts mContentView to. A layout
        // whose root is not a DrawerLayout would break those casts.
        return inflater.inflate(R.layout.fragment_sys_list_show_adas, container, false);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            scanAStatus = arguments.getInt("dataType", SysListTopViewUtils.UIShowType_SelectItem);
            CoreUtils.logInfo("", android.os.StringBuilderHelper.newBuilder("data status:").append(scanAStatus).toString());
        }
        sysStatusMap.clear();
        sysStatusMap.put(1, 14161173);
        sysStatusMap.put(2, 2586048);
        sysStatusMap.put(3, 2075745);
        sysStatusMap.put(4, 15569152);
        sysStatusMap.put(5, 1687999);
        sysStatusMap.put(6, 9811726);
        sysStatusMap.put(7, 10174901);
        sysStatusMap.put(8, 11564366);
        sysStatusMap.put(9, 13181359);
        sysStatusMap.put(10, 14538261);
        sysStatusMap.put(11, 16733060);
        sysStatusMap.put(12, 2845489);
        sysStatusColorMap.clear();
        // Keyed by scan status. The ADAS topology view colours each system node from this map.
        sysStatusColorMap.put(BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN, getResources().getColor(com.calleza.cybersdk.R.color.white));
        sysStatusColorMap.put(BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL, -14701471);
        sysStatusColorMap.put(BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL, -3394765);
        sysStatusColorMap.put(BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP, -5329234);
        sysStatusColorMap.put(BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC, -16776961);
        useListLayout = GDApplication.isListMenuStyle;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Builds the whole screen. The ADAS list is collected before the type map and the left
        // menu, because both read it. Bottom buttons are created before refreshButtonStates
        // toggles them. The pager pages are inflated before the adapters look up views inside
        // them. refreshCurrentItem runs last, once every view exists.
        super.onActivityCreated(savedInstanceState);
        commandSender.register(this);
        resetRightEnable(PRINT_BUTTON, false);
        mPageInflater = LayoutInflater.from(mContext);
        // Scan style and current function come from the singleton, so a recreated fragment
        // continues where the previous instance was.
        this.scanStyle = SysListTopViewUtils.getInstance().getSystemScanStyle();
        mFuncItem = SysListTopViewUtils.getInstance().getCurrentFuncItem();
        CoreUtils.logInfo("", android.os.StringBuilderHelper.newBuilder("onActivityCreated systemScanStyle:").append(scanStyle)
                .append(",currentFuncItem:").append(mFuncItem).toString());
        // 系统状态列表信息
        this.mArrSysListTopSystemInfo = SysListTopViewUtils.getInstance().getArrSysListTopSystemInfo();
        this.mAdasSystemInfoBeans = collectAdasSystems();

        this.scan_ScanningAStatus = SysListTopViewUtils.getInstance().getScanModuleButtonType();
        this.mHashMapOfSystem = buildSystemTypeMap();
        mInflater = LayoutInflater.from(mContext);
        mBottomButtonFactory = new SessionController(getActivity(), mInflater);// 用于产生底部button
        // Hides the shared bottom menu of the base screen, because this fragment builds its own
        // bottom bar.
        this.setBottomMenuVisibility(false); //设置底部菜单栏的显示与否=隐藏

        // Synthetic root node for the topology view. Its name is fixed and its selection mirrors
        // whether every ADAS system is chosen (see updateSelectAllState).
        this.adasSystemInfo = new BasicSysListTopSystemInfoBean();
        this.adasSystemInfo.setSystemName("ADAS");

        ((DrawerLayout) mContentView).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        setTitle(R.string.adas_diag);

        ll_function_list = (LinearLayout) mContentView.findViewById(R.id.ll_function_list);
        if (GDApplication.isListMenuStyle) {
            ll_function_list.setPadding(10, 0, 10, 0);
            mContentView.findViewById(R.id.ll_right_show).setPadding(10, 0, 10, 0);
            View view = mContentView.findViewById(R.id.tv_div_line);
            view.setVisibility(View.VISIBLE);
        }

        ll_system_scan_item = (LinearLayout) mContentView.findViewById(R.id.ll_system_scan_item);

        img_adas_switch = (CheckBox) mContentView.findViewById(R.id.img_adas_switch);

        // 按钮背景手动设置
        if (GDApplication.isThrottleTheme) {
            img_adas_switch.setBackgroundResource(R.drawable.adas_switch_off_throttle);
        }

        RelativeLayout.LayoutParams adasSwitchParams = (RelativeLayout.LayoutParams) img_adas_switch.getLayoutParams();
        translationLeftMargin = adasSwitchParams.leftMargin;

        // img_adas_switch 的开关控制
        img_adas_switch.setOnCheckedChangeListener(new AdasSwitchListener(this, adasSwitchParams));
        //二级菜单
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        // Cleared, not recreated, when it already exists, so a second onActivityCreated does not
        // append duplicate entries.
        if (leftMenuList == null) {
            leftMenuList = new ArrayList();
        } else {
            leftMenuList.clear();
        }

        // Item ids 87 to 90 identify system select, system scan, calibration and health report.
        // onLeftMenuClick switches on them and PageTracker stores them as the current state.
        MutiItemViewBean systemSelect = android.os.ViewHelper.createItemWithId(87);  // 系统选择
        systemSelect.setTitle(GDApplication.instance.getResources().getString(R.string.adas_system_select));
        // System select is shown only when at least one ADAS system exists.
        systemSelect.visibility = mAdasSystemInfoBeans.size() != 0 ? View.VISIBLE : View.GONE;
        leftMenuList.add(systemSelect);

        MutiItemViewBean systemListItem = new MutiItemViewBean();
        systemListItem.itemId = 88; // 系统扫描
        systemListItem.setTitle(GDApplication.instance.getResources().getString(R.string.adas_system_scan));
        // Both bit tests require every bit of the flag to be set in scan_ScanningAStatus.
        boolean isSystemScanBtnEnable = (scan_ScanningAStatus & SysListTopViewUtils.SS_SCAN_SELECT) == SysListTopViewUtils.SS_SCAN_SELECT ? true : false;
        systemListItem.visibility = isSystemScanBtnEnable ? View.VISIBLE : View.GONE;
        leftMenuList.add(systemListItem);

        MutiItemViewBean fullCaliItem = new MutiItemViewBean();
        fullCaliItem.itemId = 89; // 校准功能
        fullCaliItem.setTitle(GDApplication.instance.getResources().getString(R.string.adas_cali_func));
        boolean isSystemScanBtnAllEnable = (scan_ScanningAStatus & SysListTopViewUtils.SS_SCAN_ALL) == SysListTopViewUtils.SS_SCAN_ALL ? true : false;
        fullCaliItem.visibility = isSystemScanBtnAllEnable ? View.VISIBLE : View.GONE;
        leftMenuList.add(fullCaliItem);

        MutiItemViewBean healthCheckItem = new MutiItemViewBean();
        healthCheckItem.itemId = 90; // 健康报告
        healthCheckItem.setTitle(GDApplication.instance.getResources().getString(R.string.adas_health_report));
        leftMenuList.add(healthCheckItem);

        MutiLeftAdapter adapter = new MutiLeftAdapter(leftMenuList);
        int diver_id = AppUtils.getAttrResId(mContext, R.attr.setting_item_divider);
        // Simple-menu devices keep the default adapter. Older non-list UIs get a divider from the
        // theme attribute when it resolves to a drawable. New-UI or list-style devices instead use
        // an alternative item layout without a divider.
        if (!AppUtils.isSimpleLeftMenu()) {
            if (!DeviceModelUtils.isNewUiDevice(mContext) && !GDApplication.isListMenuStyle) {
                if (diver_id > 0) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, diver_id);
                    if (drawable != null) {
                        DividerItemDecoration horizontalDivider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                        horizontalDivider.setDrawable(drawable);
                        recyclerView.addItemDecoration(horizontalDivider);
                    }
                }
            } else {
                adapter = new MutiLeftAdapter(R.layout.item_muti_left_view_adas_top_maximus2023, leftMenuList);
            }
        }

        adapter.setOnItemClickListener(new ListItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        PageTracker.getInstance().addListener(adapter, AdasDiagnoseFragment.class.getName());
        // 有标题时显示系统选择
        if (SysListTopViewUtils.getInstance().getArrTitle().size() != 0) {
            ((MutiItemViewBean) leftMenuList.get(0)).setVisibility(View.VISIBLE);
        }

        if (GDApplication.useBlackTabLine) {
            TextView text = (TextView) mContentView.findViewById(R.id.tv_divider_bg);
            text.setBackgroundResource(R.drawable.adas_tab_bottom_line_black);
        }
        // 远程诊断时同步左侧菜单
        if (isRemoteCarUserFlag() && MainActivity.isRemoteControlMode) {
            try {
                JSONObject menuData = new JSONObject();
                menuData.put("isHeavyDuty", SysListTopViewUtils.isHeavyDuty);
                JSONArray menuArray = new JSONArray();
                for (int i = 0; i < leftMenuList.size(); i++) {
                    MutiItemViewBean leftMenu = (MutiItemViewBean) leftMenuList.get(i);
                    if (leftMenu.getVisibility() == 0) {
                        menuArray.put(leftMenu.getTitle());
                    }
                }
                menuData.put("menu_list", menuArray);
                JSONObject command = new JSONObject();
                command.put("", 3);
                command.put("type", "special_cmd");
                command.put("cmd", "show_adas_menu_list");
                command.put("data", menuData);
                CommandSender.getInstance().send(command.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 底部菜单
        mBottomLayout = (RelativeLayout) mContentView.findViewById(R.id.bottom_layout_adas);
        mBottomLlLeft = (LinearLayout) mContentView.findViewById(R.id.bottom_left_layout);
        bottomLeftTextOne = (TextView) mContentView.findViewById(R.id.bottom_left_text_one);
        bottomLeftTextTwo = (TextView) mContentView.findViewById(R.id.bottom_left_text_two);
        bottomLeftTextThree = (TextView) mContentView.findViewById(R.id.bottom_left_text_three);
        updataBottomLeftText(DiagnoseFlowManager.getInstance().getBottomLeftTexts());
        // The array order fixes each button's tag, and that tag must match the keys of
        // bottomBarButtonMap filled below.
        int buttons[] = {R.string.btn_start_scan, R.string.btn_stop_reportrecord, R.string.btn_report, R.string.btn_clear_code, R.string.btn_system_scan_continue, R.string.btn_correct_translation, R.string.btn_translation,};
        bottomViewList.clear();
        mFlexboxlayoutBottomRight = (FlexboxLayout) mContentView.findViewById(R.id.fl_bottom_right_layout);
        if (mFlexboxlayoutBottomRight != null) {
            mFlexboxlayoutBottomRight.removeAllViews();
        }
        if (mFlexboxlayoutBottomRight != null) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mFlexboxlayoutBottomRight.setVisibility(View.VISIBLE);
            for (int i = 0; i < buttons.length; i++) {
                View button = mBottomButtonFactory.createTextButton(buttons[i], 7);
                button.setMinimumWidth(150);
                button.setTag(i);
                button.setOnClickListener(new BottomButtonClickListener(this));
                // Button height is the bottom menu height minus twice the dp_5 dimension, leaving
                // room for the vertical margins.
                int height = (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height) - (int) (getResources().getDimension(com.renvenix.location.R.dimen.dp_5) * 2);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                // The last button (index 6, translation) keeps its own layout params and a 10 px
                // right margin. Every other button gets the shared params with a 10 dp right
                // margin. All of them are then added using the shared params object.
                int rightMargin = i == 6 ? 10 : 0;
                if (i != 6) {
                    button.setLayoutParams(params);
                    rightMargin = DensityUtils.dp2px(10.0f);
                }
                params.setMargins(0, 5, rightMargin, 5);
                bottomViewList.add(button);
                mFlexboxlayoutBottomRight.addView(button, params);
            }
            // All seven start counted as visible; refreshButtonStates then hides those the current
            // state does not allow.
            visibleBottomButtonNumber = bottomViewList.size();
        }
        refreshBottomRightLayout();

        // 点击底部按钮和语音指令触发点击按钮动作时 使用
        bottomBarButtonMap.clear();
        bottomBarButtonMap.put(0, R.string.btn_start_scan);
        bottomBarButtonMap.put(1, R.string.btn_stop_reportrecord);
        bottomBarButtonMap.put(2, R.string.btn_report);
        bottomBarButtonMap.put(3, R.string.btn_clear_code);
        bottomBarButtonMap.put(4, R.string.btn_system_scan_continue);
        bottomBarButtonMap.put(5, R.string.btn_correct_translation);
        bottomBarButtonMap.put(6, R.string.btn_translation);
        mRadioGroup = (RadioGroup) mContentView.findViewById(R.id.tabs);
        mRb = (RadioButton) mContentView.findViewById(R.id.rb_top);
        mRbList = (RadioButton) mContentView.findViewById(R.id.rb_list);
        mRadioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        mViewPager = (MyViewPager) mContentView.findViewById(R.id.viewPager);

        // Swiping is disabled, so pages change only through setCurrentItem calls in this class.
        mViewPager.setScrollable(false);
        mTopViewPage = mPageInflater.inflate(R.layout.fragment_sys_list_top_view, null);
        mCodeListPage = mPageInflater.inflate(R.layout.layout_systemstatecode_list_topo, null);
        mScanViewPage = useListLayout ? mPageInflater.inflate(R.layout.adas_system_scan_list, null) : mPageInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
        mCaliViewPage = mPageInflater.inflate(R.layout.item_cali_grid_viewpage, null);
        mViewTopPage = mPageInflater.inflate(R.layout.adas_system_scan_list, null);
        vList.clear();
        vList.add(mTopViewPage);  // 拓扑图页面
        vList.add(mCodeListPage);
        vList.add(mScanViewPage);
        vList.add(mCaliViewPage);
        vList.add(mViewTopPage);
        ReportPagerAdapter pagerAdapter = new ReportPagerAdapter(mContext, vList);
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so all five pages stay alive and their views
        // can be updated while off screen.
        mViewPager.setOffscreenPageLimit(vList.size());
        refreshButtonStates();
        mPbbar = (TextProgressBar) mContentView.findViewById(R.id.pbbar);
        mShowMessege = (TextView) mContentView.findViewById(R.id.show_messege);
        mShowMessege.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.white));
        mPbbar.setLabelTextSize(14.0f);
        mPbbar.setVisibility(View.GONE);//设定隐藏

        mFlMenuTopo = (FrameLayout) mTopViewPage.findViewById(R.id.fl_menu_topo); //  topmenu——topo容器
        // 添加状态页
        mADASSysListTopoView = new ADASSysListTopoView(this.mContext, this.adasSystemInfo, this.mHashMapOfSystem, sysStatusColorMap);
        mADASSysListTopoView.setShowChoice(false);
        mFlMenuTopo.addView(mADASSysListTopoView);
        mADASSysListTopoView.setonDownActionListener(new TopoDownActionListener(this));
        // 显示 按 系统显示大类的故障码 列表
        mSystemStateCodeList = (ExpandableListView) mCodeListPage.findViewById(R.id.systemStateCodeList);
        systemStatusList = getSystemStatusList(false);
        // The fault-code adapter holds a back reference to this fragment. speechCMD uses it to
        // call sendSystemSelect.
        mAdapter = new SystemStatusCodeListAdapter(getActivity(), systemStatusList, 1, (BaseActivity) getActivity());
        mAdapter.showCount = true;
        mAdapter.tertiaryFragment = this;
        mAdapter.selectable = false;
        mSystemStateCodeList.setAdapter(mAdapter);

        // 对扫描全部的列表赋值
        ArrayList<BasicSysListTopSystemInfoBean> arrTempSrcList = new ArrayList<BasicSysListTopSystemInfoBean>(this.mAdasSystemInfoBeans);
        ScanStatusComparator statusComparator = new ScanStatusComparator();
        Collections.sort(arrTempSrcList, statusComparator);

        if(useListLayout){
            ArrayList<BasicSystemStatusBean> arrSystemStatus = new ArrayList<BasicSystemStatusBean>();
            for(int i=0;i<arrTempSrcList.size();i++){
                BasicSystemStatusBean sysInfo = arrTempSrcList.get(i);
                arrSystemStatus.add(sysInfo);
            }
            mListAll = (ListView) mScanViewPage.findViewById(R.id.systemScanList);
            mAdapterScanAll = new SystemScanAdapter(mContext,arrSystemStatus);
            mAdapterScanAll.showStatus = false;
            mListAll.setAdapter(mAdapterScanAll);
            mListAll.setOnItemClickListener(new SystemScanItemClickListener(this));
        }else {
            mGridView = (GridView) mScanViewPage.findViewById(com.renvenix.location.R.id.gridview);
            // Nested scrolling is only available from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                mGridView.setNestedScrollingEnabled(true);
            }
            mGridView.setNumColumns(getGridColumnCount());
            mAdapterScan = new SystemGridAdapter(mContext,arrTempSrcList);
            mGridView.setAdapter(mAdapterScan);
            mAdapterScan.onItemSelectListener = new GridItemSelectListener(this);
        }

        // 对校准信息列表封装
        ArrayList<String> arrTitleNameList = SysListTopViewUtils.getInstance().getArrTitle();
        ArrayList<Integer> arrSystemType = SysListTopViewUtils.getInstance().getArrSystemType();
        Context context = this.mContext;
        ArrayList<SystemItem> caliItems = new ArrayList<>();
        SystemItem ldwItem = new SystemItem();
        ldwItem.setType("");
        ldwItem.setValue(context.getString(R.string.adas_cali_ldw));
        ArrayList<SystemSubItem> ldwList = new ArrayList<>();
        SystemItem accItem = new SystemItem();
        accItem.setType("");
        accItem.setValue(context.getString(R.string.adas_cali_acc));
        ArrayList<SystemSubItem> accList = new ArrayList<>();
        SystemItem rcwItem = new SystemItem();
        rcwItem.setType("");
        rcwItem.setValue(context.getString(R.string.adas_cali_rcw));
        ArrayList<SystemSubItem> rcwList = new ArrayList<>();
        SystemItem avmItem = new SystemItem();
        avmItem.setType("");
        avmItem.setValue(context.getString(R.string.adas_cali_avm));
        ArrayList<SystemSubItem> avmList = new ArrayList<>();
        SystemItem bsdItem = new SystemItem();
        bsdItem.setType("");
        bsdItem.setValue(context.getString(R.string.adas_cali_bsd));
        ArrayList<SystemSubItem> bsdList = new ArrayList<>();
        SystemItem nvsItem = new SystemItem();
        nvsItem.setType("");
        nvsItem.setValue(context.getString(R.string.adas_cali_nvs));
        ArrayList<SystemSubItem> nvsList = new ArrayList<>();
        SystemItem otherItem = new SystemItem();
        otherItem.setType("Other");
        otherItem.setValue(context.getString(R.string.adas_cali_other));
        ArrayList<SystemSubItem> otherList = new ArrayList<>();
        SystemItem compose33Item = new SystemItem();
        compose33Item.setType("");
        compose33Item.setValue(context.getString(R.string.adas_cali_compose33));
        ArrayList<SystemSubItem> compose33List = new ArrayList<>();
        SystemItem compose34Item = new SystemItem();
        compose34Item.setType("");
        compose34Item.setValue(context.getString(R.string.adas_cali_compose34));
        ArrayList<SystemSubItem> compose34List = new ArrayList<>();
        SystemItem compose35Item = new SystemItem();
        compose35Item.setType("");
        compose35Item.setValue(context.getString(R.string.adas_cali_compose35));
        ArrayList<SystemSubItem> compose35List = new ArrayList<>();
        // 按系统类型分组
        for (int i = 0; i < arrSystemType.size(); i++) {
            SystemSubItem subItem = new SystemSubItem();
            // A type index with no matching title is skipped, so the shorter of the two lists sets
            // how many items exist.
            if (arrTitleNameList.size() > i) {
                subItem.setName(arrTitleNameList.get(i));
                subItem.setPos(i);
                switch (arrSystemType.get(i).intValue()) {
                    case 7:
                    case 22:
                        accList.add(subItem);
                        break;
                    case 17:
                        rcwList.add(subItem);
                        break;
                    case 26:
                        avmList.add(subItem);
                        break;
                    case 28:
                        ldwList.add(subItem);
                        break;
                    case 29:
                        nvsList.add(subItem);
                        break;
                    case 30:
                        bsdList.add(subItem);
                        break;
                    case 33:
                        compose33List.add(subItem);
                        break;
                    case 34:
                        compose34List.add(subItem);
                        break;
                    case 35:
                        compose35List.add(subItem);
                        break;
                    default:
                        otherList.add(subItem);
                        break;
                }
            }
        }
        // Categories are added in a fixed order, and only when they have at least one entry. Empty
        // categories never appear.
        if (ldwList.size() > 0) {
            ldwItem.setBeanList(ldwList);
            caliItems.add(ldwItem);
        }
        if (accList.size() > 0) {
            accItem.setBeanList(accList);
            caliItems.add(accItem);
        }
        if (rcwList.size() > 0) {
            rcwItem.setBeanList(rcwList);
            caliItems.add(rcwItem);
        }
        if (avmList.size() > 0) {
            avmItem.setBeanList(avmList);
            caliItems.add(avmItem);
        }
        if (bsdList.size() > 0) {
            bsdItem.setBeanList(bsdList);
            caliItems.add(bsdItem);
        }
        if (nvsList.size() > 0) {
            nvsItem.setBeanList(nvsList);
            caliItems.add(nvsItem);
        }
        if (otherList.size() > 0) {
            otherItem.setBeanList(otherList);
            caliItems.add(otherItem);
        }
        if (compose33List.size() > 0) {
            compose33Item.setBeanList(compose33List);
            caliItems.add(compose33Item);
        }
        if (compose34List.size() > 0) {
            compose34Item.setBeanList(compose34List);
            caliItems.add(compose34Item);
        }
        if (compose35List.size() > 0) {
            compose35Item.setBeanList(compose35List);
            caliItems.add(compose35Item);
        }
        caliList = caliItems;
        mAdapterCalibration = new SystemSelectAdapter(mContext, caliList);

        if(useListLayout){
            mListviewAll = (ListView) mCaliViewPage.findViewById(com.example.tpns.R.id.list_item);
            mListviewAll.setAdapter(mAdapterCalibration);
            mAdapterCalibration.onItemClickListener = systemItemClickListener;
            mListviewAll.setVisibility(View.VISIBLE);
        }else {
            mCaliGridView = (GridView) mCaliViewPage.findViewById(com.renvenix.location.R.id.gridview);
            mCaliGridView.setNumColumns(getGridColumnCount());
            mCaliGridView.setAdapter(mAdapterCalibration);
            mAdapterCalibration.onItemClickListener = systemItemClickListener;
            mCaliGridView.setVisibility(View.VISIBLE);
        }

        // The sub-item adapter starts empty. showCaliMenuItems fills it when a category is tapped.
        caliListAdapter = new AdasCaliListAdapter(mContext);
        if(useListLayout){
            mListSubItem = (ListView) mCaliViewPage.findViewById(R.id.list_subitem);
            mListSubItem.setAdapter(caliListAdapter);
            mListSubItem.setOnItemClickListener(caliItemClickListener);
        }else {
            mGvSubItem = (GridView) mCaliViewPage.findViewById(R.id.gv_subitem);
            mGvSubItem.setNumColumns(getGridColumnCount());
            mGvSubItem.setAdapter(caliListAdapter);
            mGvSubItem.setOnItemClickListener(caliItemClickListener);
        }

        // Called again because the column count depends on whether the left function list is
        // visible, which is now final.
        updateGridColumns();

        mListItem = (ListView) mViewTopPage.findViewById(R.id.systemScanList);
        // Page 4 lists every system, not just ADAS ones, and its adapter is told the current scan
        // phase.
        ArrayList<BasicSystemStatusBean> systemStatusAll = getSystemStatusList(true);
        mAdapterScanAll = new SystemScanAdapter(mContext, systemStatusAll);
        mAdapterScanAll.scanStatus = scanAStatus;
        mListItem.setAdapter(mAdapterScanAll);

        // 竖屏或多窗口时隐藏拓扑图
        boolean isMultiWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (getActivity().getParent() != null && (getActivity().getParent()).isInMultiWindowMode());
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
                && !isMultiWindow
        ) {
            mRb.setVisibility(View.VISIBLE);
        } else {
            // In portrait or multi-window the topology tab is hidden. If the topology page is
            // showing, the pager moves to the list page.
            if (mViewPager.getCurrentItem() == 0) {
                mViewPager.setCurrentItem(1);
                mRbList.setChecked(true);
                updateProgressVisibility(true);
            }
            mRb.setVisibility(View.GONE);
        }

        // When function 0 was restored, the first visible menu entry is chosen instead. For
        // example, with no ADAS systems (select hidden) but scanning allowed, the screen opens on
        // function 1.
        if (mFuncItem == 0) {
            for (int i = 0; i < leftMenuList.size(); i++) {
                MutiItemViewBean leftMenu = (MutiItemViewBean) leftMenuList.get(i);
                if (leftMenu.getVisibility() == 0) {
                    mFuncItem = i;
                    PageTracker.getInstance().setState(leftMenu.getItemId());
                    break;
                }
            }
        }
        refreshCurrentItem(mFuncItem);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key 4 is KEYCODE_BACK, and this handler always consumes it. In order: a visible
        // calibration sub-level returns to the category level, an open right-side drawer closes,
        // and then the scan phase decides.
        if (keyCode == 4) {
            // 校准二级菜单返回一级菜单
            if (mFuncItem == 2) {
                if (useListLayout) {
                    if (mListSubItem.getVisibility() == View.VISIBLE) {
                        mListSubItem.setVisibility(View.GONE);
                        mListviewAll.setVisibility(View.VISIBLE);
                        return true;
                    }
                } else if (mGvSubItem.getVisibility() == View.VISIBLE) {
                    mGvSubItem.setVisibility(View.GONE);
                    mCaliGridView.setVisibility(View.VISIBLE);
                    return true;
                }
            }
            if (mContentView != null && ((DrawerLayout) mContentView).isDrawerOpen(5)) {
                ((DrawerLayout) mContentView).closeDrawers();
                return true;
            }
            // In the idle phases (SelectItem or ScannEnd), back sends an empty "82" command.
            // During an active scan or fault-code read, it asks for confirmation first. Any other
            // phase records a backup request in the singleton.
            if (scanAStatus != SysListTopViewUtils.UIShowType_SelectItem && scanAStatus != SysListTopViewUtils.UIShowType_ScannEnd) {
                if (scanAStatus != SysListTopViewUtils.UIShowType_CurrScanning && scanAStatus != SysListTopViewUtils.UIShowType_ScannDTCEND) {
                    SysListTopViewUtils.getInstance()
                            .setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_BACKUP);
                } else {
                    if (mMessageDialog != null && mMessageDialog.isShowing()) {
                        mMessageDialog.dismiss();
                    }
                    mMessageDialog = new MessageDialog(mContext, R.string.dialog_title_default, R.string.stop_current_scanning, false);
                    mMessageDialog.setPositiveButton(R.string.btn_confirm, true, new StopCurrentScanListener());
                    mMessageDialog.setNegativeButton(R.string.btn_canlce, true, null);
                    mMessageDialog.show();
                }
            } else {
                commandSender.sendCommand("82", new byte[]{});
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 收集ADAS系统列表
     *
     * @return ArrayList<BasicSysListTopSystemInfoBean>
     */
    public final ArrayList<BasicSysListTopSystemInfoBean> collectAdasSystems() {
        ArrayList<BasicSysListTopSystemInfoBean> systemInfoBeans = new ArrayList<>();
        int sortValue;
        for (BasicSysListTopSystemInfoBean itemBean : this.mArrSysListTopSystemInfo) {
            if (itemBean.isADASSytem()) {
                // Ranks: 28→1, 33→2, 35→3, 7→4, 17→5, 34→6, 26→7, 30→8, 29→9, and 10 for
                // everything else, including 22.
                switch (Integer.parseInt(itemBean.getSystemType())) {
                    case 7:
                        sortValue = 4;
                        break;
                    case 17:
                        sortValue = 5;
                        break;
                    case 26:
                        sortValue = 7;
                        break;
                    case 28:
                        sortValue = 1;
                        break;
                    case 29:
                        sortValue = 9;
                        break;
                    case 30:
                        sortValue = 8;
                        break;
                    case 33:
                        sortValue = 2;
                        break;
                    case 34:
                        sortValue = 6;
                        break;
                    case 35:
                        sortValue = 3;
                        break;
                    default:
                        sortValue = 10;
                        break;
                }
                itemBean.setSysTypeSort(sortValue);
                systemInfoBeans.add(itemBean);
            }
        }
        SysTypeSortComparator comparator = new SysTypeSortComparator();
        Collections.sort(systemInfoBeans, comparator);
        return systemInfoBeans;
    }

    @Override
    public void onResume() {
        // Marks the system top view as showing while this fragment is resumed. onDestroy clears
        // the flag.
        super.onResume();
        SessionManager.getInstance().attach(getActivity());
        SysListTopViewUtils.getInstance().setShowSystemTopView(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SysListTopViewUtils.getInstance().setShowSystemTopView(false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // For input type "10", the title becomes the upper-cased car software name followed by its
        // version.
        if (DiagnoseConstants.DIAG_INPUT_TYPE.equals("10")) {
            TextView title = (TextView) mContentView.findViewById(R.id.tv_head_title);
            DiagnoseRunningInfo info = DiagnoseFlowManager.getInstance().getRunningInfo();
            title.setText(info.getCarSoftName().toUpperCase(Locale.getDefault()) + " " + info.getSoftVersion());
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotating to portrait drops the topology tab, closes the right drawer if it is open and
        // moves to the list page. Grid columns are recalculated in both orientations.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mViewPager.getCurrentItem() == 0) {
                if (mContentView != null && ((DrawerLayout) mContentView).isDrawerOpen(5)) {
                    ((DrawerLayout) mContentView).closeDrawers();
                }
                mViewPager.setCurrentItem(1);
                RadioButton rbList = (RadioButton) mContentView.findViewById(R.id.rb_list);
                rbList.setChecked(true);
                updateProgressVisibility(true);
            }
            mRb.setVisibility(View.GONE);
        } else {
            mRb.setVisibility(View.VISIBLE);
        }

        updateGridColumns();

    }

    @Override
    public final void onMultiWindowChange(int left, int top) {
        // A left offset under 100 is treated like portrait: the topology tab is dropped. At 50 or
        // less, the left part of the bottom bar is hidden too.
        super.onMultiWindowChange(left, top);
        if (left < 100) {
            if (mViewPager.getCurrentItem() == 0) {
                if (mContentView != null && ((DrawerLayout) mContentView).isDrawerOpen(5)) {
                    ((DrawerLayout) mContentView).closeDrawers();
                }
                mViewPager.setCurrentItem(1);
                mRbList.setChecked(true);
                updateProgressVisibility(true);
            }
            mRb.setVisibility(View.GONE);
        } else {
            mRb.setVisibility(View.VISIBLE);
        }

        if (left <= 50) {
            mBottomLlLeft.setVisibility(View.GONE);
        } else {
            mBottomLlLeft.setVisibility(View.VISIBLE);
        }
        updateGridColumns();
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        // Runs translation request 10086 off the main thread. It translates the title view tree
        // and then each ADAS fault text through TranslationUtil. Each callback receives the shared
        // map to fill in. It always returns 0; success or failure is reported to onSuccess or
        // onFailure.
        if (id == 10086) {//当是翻译时发起请求
            TranslationUtil.SingletonHolder.INSTANCE.translateViewTree(mContentView.findViewById(R.id.tv_head_title), new TranslateViewCallback(this));

            HashMap<String, String> map = new HashMap<String, String>();
            this.transationProgress = 0;
            String title;
            loop1:
            for (int i = 0; i < this.systemStatusList.size(); i++) {
                ArrayList<BasicFaultCodeBean> infoBeanList = this.systemStatusList.get(i).getSystemFaultCodeBean();
                for (int j = 0; infoBeanList != null && j < infoBeanList.size(); j++) {
                    if (isCanceled) {
                        map = null;
                        break loop1;
                    } else {
                        BasicFaultCodeBean listBean = infoBeanList.get(j);
                        title = listBean.getContext();
                        // A title that is empty or already in the map is not sent again. For
                        // those, progress is reported for the current system's list only. For
                        // example, item j = 1 of 4 gives (1 + 1) * 100 / 4 = 50.
                        if (!"".equals(title) && !map.containsKey(title)) {
                            TranslationUtil.SingletonHolder.INSTANCE.translate2(title.trim(), new TranslateItemCallback(this, map, title, listBean, j, infoBeanList));
                        } else {
                            this.transationProgress = (j + 1) * 100 / infoBeanList.size();
                            Message msg = mHandler.obtainMessage(121212, this.transationProgress, 0);
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
            // The map becomes the reusable cache only when the run was not cancelled. A cancelled
            // run leaves marshalableMap null, so the next press starts over.
            if (!isCanceled) {
                this.marshalableMap = new SerializableMap();
                this.marshalableMap.setMap(map);
            }
        }
        return 0;
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        // Closes the progress dialog, applies the translation map to the fault-code adapter and
        // restores the button's label colour.
        if (requestId == 10086) {//当是翻译时
            if (this.translationDialog != null && this.translationDialog.isShowing()) {
                this.translationDialog.dismiss();
            }
            this.mAdapter.conditionMap = this.marshalableMap;
            this.mAdapter.notifyDataSetChanged();
            setBottomButtonTextColor(getString(R.string.btn_translation));
        }
        super.onSuccess(requestId, result);
    }

    @Override
    public final void onFailure(int requestId, int errorCode, Object result) {
        // On failure the dialog is closed and the button is drawn as not pressed again.
        if (requestId == 10086) {//当是翻译时
            if (this.translationDialog != null && this.translationDialog.isShowing()) {
                this.translationDialog.dismiss();
            }
            setBottomButtonBackground(getString(R.string.btn_translation), false);
            setBottomButtonTextColor(getString(R.string.btn_translation));
        }
        super.onFailure(requestId, errorCode, result);
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String word) {
        CoreUtils.logInfo("AdasSpeech", android.os.TextHelper.concatThreeBuilder("AdasF speechCMD:", word, "").append(mFuncItem).toString());
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        if (leftMenuList == null) {
            return super.speechCMD(word);
        }
        if (mFuncItem == 0) {
            // Searches a copy sorted by scan status, so the first match follows the on-screen
            // order. sendSystemSelect still ignores it unless the phase is idle.
            ArrayList<BasicSysListTopSystemInfoBean> list = new ArrayList<>(mAdasSystemInfoBeans);
            Collections.sort(list, new ScanStatusComparator());
            for (BasicSysListTopSystemInfoBean bean : list) {
                if (bean.getSystemName().equalsIgnoreCase(word)) {
                    sendSystemSelect(bean.getSystemID());
                    CoreUtils.logInfo("AdasSpeech", "菜单1 系统选择 的右侧界面精确匹配成功");
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }
            }
            for (BasicSysListTopSystemInfoBean bean : list) {
                if (AiuiUtil.isSimilar(bean.getSystemName(), word)) {
                    sendSystemSelect(bean.getSystemID());
                    CoreUtils.logInfo("AdasSpeech", "菜单1 系统选择 的右侧界面模糊匹配成功");
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }
                // A word equal to a system's type name also selects that system.
                String systemType = "" + AppUtils.getSystemTypeName(Integer.parseInt(bean.getSystemType()));
                if (word.toUpperCase().trim().equalsIgnoreCase(systemType)) {
                    sendSystemSelect(bean.getSystemID());
                    CoreUtils.logInfo("AdasSpeech", "");
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }

            }
        } else if (mFuncItem == 1) { // 系统扫描
            // Only acts while the tabs are on screen. An open drawer fragment gets the word first;
            // an empty error string from it means handled.
            if (mRadioGroup != null && mRadioGroup.isShown()) {
                CoreUtils.logInfo("AdasSpeech", android.os.StringBuilderHelper.newBuilder("菜单1 TOP图 tabs.isShown()：").append(mRadioGroup.isShown()).toString());
                if (mDrawerFragment != null && mDrawerFragment.isVisible()) {
                    String errMsg = mDrawerFragment.handleSpeechCommand(word);
                    if (TextUtils.isEmpty(errMsg)) {
                        diagSpeechCmdResult.setResult(0);
                        return diagSpeechCmdResult;
                    }
                }
                if (AiuiUtil.isEqualNormalized(mContext.getString(R.string.tv_topo_view), word) || AiuiUtil.isSimilar("", word)) {
                    CoreUtils.logInfo("AdasSpeech", "");
                    mRb.performClick();
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                } else if (AiuiUtil.isSimilar(mContext.getString(R.string.tv_system_list), word)) {
                    CoreUtils.logInfo("AdasSpeech", "");
                    mRbList.performClick();
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                } else {
                    CoreUtils.logInfo("AdasSpeech", android.os.StringConcatHelper.concat(" ADAS TOP onSpeechTopSelect:", word));
                    boolean isSelected = false;
                    List<BasicSystemStatusBean> systems = mAdapter.systemList;
                    if (systems != null && systems.size() != 0) {
                        for (int i = 0; i < mAdapter.systemList.size(); i++) {
                            BasicSystemStatusBean bean = mAdapter.systemList.get(i);
                            // Only entries that are full system beans are selectable, and only
                            // through the adapter's fragment back reference.
                            if ((AiuiUtil.isEqualNormalized(bean.getSystemName(), word) && bean instanceof BasicSysListTopSystemInfoBean && mAdapter.tertiaryFragment != null)
                                    || (AiuiUtil.isSimilar(bean.getSystemName(), word) && bean instanceof BasicSysListTopSystemInfoBean && mAdapter.tertiaryFragment != null)) {
                                mAdapter.tertiaryFragment.sendSystemSelect(bean.getSystemID());
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    if (isSelected) {
                        diagSpeechCmdResult.setResult(0);
                        return diagSpeechCmdResult;
                    }
                }
            }
        } else if (mFuncItem == 2) {
            // TOP 菜单3
            List<SystemSubItem> sysCaliList = caliListAdapter.dataList;
            if (sysCaliList != null) {
                for (SystemSubItem sysCaliBean : sysCaliList) {
                    if (sysCaliBean.getName().equalsIgnoreCase(word)) {
                        sendItemCommand(sysCaliBean);
                        CoreUtils.logInfo("AdasSpeech", "菜单3 校准 的右侧界面 item  精确匹配成功");
                        diagSpeechCmdResult.setResult(0);
                        return diagSpeechCmdResult;
                    }
                }
                for (SystemSubItem sysCaliBean : sysCaliList) {
                    if (AiuiUtil.isSimilar(sysCaliBean.getName(), word)) {
                        sendItemCommand(sysCaliBean);
                        CoreUtils.logInfo("AdasSpeech", "菜单3 校准 的右侧界面 item 模糊匹配成功");
                        diagSpeechCmdResult.setResult(0);
                        return diagSpeechCmdResult;
                    }
                }
            }

            List<SystemItem> sysItemCaliList = mAdapterCalibration.dataList;
            if (sysItemCaliList != null) {
                for (SystemItem sysCaliBean : sysItemCaliList) {
                    if (sysCaliBean.getValue().equalsIgnoreCase(word)) {
                        showCaliMenuItems(sysCaliBean);
                        CoreUtils.logInfo("AdasSpeech", "菜单3 校准 的右侧界面 菜单 精确匹配成功");
                        diagSpeechCmdResult.setResult(0);
                        return diagSpeechCmdResult;
                    }
                }

                for (SystemItem sysCaliBean : sysItemCaliList) {
                    if (AiuiUtil.isSimilar(sysCaliBean.getValue(), word)) {
                        showCaliMenuItems(sysCaliBean);
                        CoreUtils.logInfo("AdasSpeech", "菜单3 校准 的右侧界面 菜单 模糊匹配成功");
                        diagSpeechCmdResult.setResult(0);
                        return diagSpeechCmdResult;
                    } else if (word.toUpperCase().trim().equalsIgnoreCase(sysCaliBean.getType())) {
                        showCaliMenuItems(sysCaliBean);
                        CoreUtils.logInfo("AdasSpeech", "菜单3 校准 的右侧界面 字母 精确匹配成功");
                        diagSpeechCmdResult.setResult(0);
                        return diagSpeechCmdResult;
                    }
                }
            }
        } else if (mFuncItem == 3) {
            // 菜单4 系统扫描列表
            ArrayList<BasicSystemStatusBean> list = mAdapterScanAll.dataList;
            if (list != null) {
                String btnScan = mContext.getString(R.string.btn_start_scan);
                for (BasicSystemStatusBean bean : list) {
                    if (bean.getSystemName().equalsIgnoreCase(word)) {
                        CoreUtils.logInfo("AdasSpeech", "菜单4 全车体检 的右侧界面精确匹配成功");
                        diagSpeechCmdResult.setContent(mContext.getString(R.string.speech_current_page_no_this_cmd) + mContext.getString(R.string.speech_recognize_guide_msg, btnScan));
                        diagSpeechCmdResult.setResult(2);
                        return diagSpeechCmdResult;
                    }
                }
                for (BasicSystemStatusBean bean : list) {
                    if (AiuiUtil.isSimilar(bean.getSystemName(), word)) {
                        CoreUtils.logInfo("AdasSpeech", "菜单4  全车体检的右侧界面模糊匹配成功");
                        diagSpeechCmdResult.setContent(mContext.getString(R.string.speech_current_page_no_this_cmd) + mContext.getString(R.string.speech_recognize_guide_msg, btnScan));
                        diagSpeechCmdResult.setResult(2);
                        return diagSpeechCmdResult;
                    }
                }
            }
        }

        // 校验底部菜单栏按钮
        for (int i = 0; i < bottomViewList.size(); i++) {
            View bottomBtn = bottomViewList.get(i);
            if (bottomBtn.getVisibility() == View.VISIBLE && bottomBtn.isEnabled()) {
                TextView title = (TextView) ((RelativeLayout) bottomBtn).getChildAt(0);
                if (title.getText().toString().equalsIgnoreCase(word)) {
                    bottomBtn.performClick();
                    CoreUtils.logInfo("AdasSpeech", android.os.StringConcatHelper.concat("", word));
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }
            }
        }
        // 校验左侧菜单
        for (int i = 0; i < leftMenuList.size(); i++) {
            MutiItemViewBean leftMenu = (MutiItemViewBean) leftMenuList.get(i);
            if (leftMenu.getVisibility() == 0) {
                // The title is upper-cased and compared case-sensitively with the word as given.
                if (leftMenu.getTitle().toUpperCase().equals(word)) {
                    onLeftMenuClick(leftMenu);
                    CoreUtils.logInfo("AdasSpeech", android.os.StringConcatHelper.concat("", word));
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }
            }
        }
        // 底部菜单栏按钮模糊匹配
        for (int i = 0; i < bottomViewList.size(); i++) {
            View bottomBtn = bottomViewList.get(i);
            if (bottomBtn.getVisibility() == View.VISIBLE && bottomBtn.isEnabled()) {
                TextView title = (TextView) ((RelativeLayout) bottomBtn).getChildAt(0);
                if (AiuiUtil.isSimilar(title.getText().toString(), word)) {
                    bottomBtn.performClick();
                    CoreUtils.logInfo("AdasSpeech", android.os.StringConcatHelper.concat("", word));
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }
            }

        }
        // 左侧菜单模糊匹配
        for (int i = 0; i < leftMenuList.size(); i++) {
            MutiItemViewBean leftMenu = (MutiItemViewBean) leftMenuList.get(i);
            if (leftMenu.getVisibility() == 0) {
                if (AiuiUtil.isSimilar(leftMenu.getTitle(), word)) {
                    onLeftMenuClick(leftMenu);
                    CoreUtils.logInfo("AdasSpeech", android.os.StringConcatHelper.concat("", word));
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }
            }
        }
        return super.speechCMD(word);
    }

    /**
     * ADAS的识别数据刷新
     *
     * @param sysListShowType
     */
    @Override
    public final void refreshTopoViewData(int sysListShowType) {
        CoreUtils.logDebug("", android.os.LogTextHelper.concatInt("refreshTopoViewtData data status:", sysListShowType));
        // 变更页面
        int oldscanAStatus = scanAStatus;
        if (oldscanAStatus != sysListShowType) {
            scanAStatus = sysListShowType;
            refreshButtonStates();//更新底按钮：清楚故障码、保存报告等按钮
        }
        // 修改进度条
        if (SysListTopViewUtils.UIShowType_CurrScanning == scanAStatus) {
            if (mFuncItem == 3) { // 全车体检
                // Progress is the number of systems scanned so far out of the total. For example,
                // 3 of 12 gives 25. The ADAS path divides by the ADAS system count and skips the
                // update when there are none.
                int percent = SysListTopViewUtils.getInstance().getCurrScanSn() * 100 / SysListTopViewUtils.getInstance().getSumScanSystemNumber();
                mPbbar.setProgress(percent);
            } else {
                if (mAdasSystemInfoBeans.size() != 0) {
                    int percent = SysListTopViewUtils.getInstance().getCurrScanSn() * 100 / mAdasSystemInfoBeans.size();
                    mPbbar.setProgress(percent);
                }
            }

        }

        if (SysListTopViewUtils.UIShowType_CurrScanning == scanAStatus) { // 系统扫描中
            // A single timer repaints the topology every 50 ms while scanning. It is created only
            // when absent, so repeated updates do not stack timers.
            if (mADASSysListTopoView.scanTimer == null) {
                mADASSysListTopoView.scanTimer = new Timer();
                mADASSysListTopoView.scanTask = mADASSysListTopoView.new ScanRefreshTask();
                mADASSysListTopoView.scanTimer.schedule(mADASSysListTopoView.scanTask, 0L, 50L);
            }
        } else if (SysListTopViewUtils.UIShowType_ScannDTCEND == scanAStatus) { //  系统故障码扫描结束
            // At the end of the fault-code read, the task and timer are cancelled and cleared, and
            // the animation progress resets, so the next scan starts fresh.
            if (mADASSysListTopoView.scanTimer != null) {
                if (mADASSysListTopoView.scanTask != null) {
                    mADASSysListTopoView.scanTask.cancel();
                }
                mADASSysListTopoView.scanTimer.cancel();
                mADASSysListTopoView.scanTimer = null;
                mADASSysListTopoView.scanProgress = 0;
            }
        } else { // 其他状态
            // Any non-scanning phase closes the loading dialog and allows pausing again.
            LoadingDialog.dismissLoading(mContext);
            canStopScan = true;
        }

        // 修改 sysInfoBeans
        mADASSysListTopoView.setShowChoice(false);
        this.mArrSysListTopSystemInfo = SysListTopViewUtils.getInstance().getArrSysListTopSystemInfo();
        this.mAdasSystemInfoBeans = collectAdasSystems();
        this.mHashMapOfSystem = this.buildSystemTypeMap();
        updateProgressVisibility(true);
        mADASSysListTopoView.setUpdateData(this.mHashMapOfSystem);
        // Rebuilt after mAdasSystemInfoBeans and the map, because getSystemStatusList reads
        // mArrSysListTopSystemInfo, which was just re-read.
        this.systemStatusList = getSystemStatusList(false);
        this.mAdapter.selectable = false;
        mAdapter.systemList = this.systemStatusList;
        mAdapter.notifyDataSetChanged();//通知刷新

        ArrayList<BasicSystemStatusBean> sysMsgList = getSystemStatusList(true);
        mAdapterScanAll.dataList = sysMsgList;  // 系统list
        mAdapterScanAll.notifyDataSetChanged();
        mAdapterScanAll.scanStatus = scanAStatus;

        refreshTranslationButtons();

        // While scanning, the full list follows the system being scanned. On the transition into
        // ScannEnd it scrolls back to the top, posted so the adapter change is laid out first.
        if (scanAStatus == SysListTopViewUtils.UIShowType_CurrScanning
                || scanAStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
            mListItem.setSelection(mAdapterScanAll.currentPosition);
        } else {
            if (scanAStatus != oldscanAStatus) {
                if (scanAStatus == SysListTopViewUtils.UIShowType_ScannEnd) {
                    mListItem.post(new ScrollToTopTask(this));
                }
            }
        }

        refreshCurrentItem(mFuncItem);
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 4898 is the request code that openFaultCodeTool passes to every tool. -1 is
        // Activity.RESULT_OK. A non-empty "result" is treated as a VIN: it goes to the drawer
        // utilities when VIN handling there is on, otherwise to the code assist, motor and
        // PredictaFix helpers.
        if (requestCode == 4898) {
            String scanResult = "";
            Bundle bundle;
            if (resultCode == -1 && (bundle = data.getExtras()) != null) {
                scanResult = bundle.getString("result");
            }
            if (!StringUtils.isEmpty(scanResult)) {
                if (DrawerPanelController.vinEnabled) {
                    baseDrawerViewUtils.onVinReceived(scanResult);
                    return;
                }
                CodeAssistView.getInstance(mContext).applyVin(scanResult);
                MotorManager.getInstance().saveVin(mContext, scanResult);
                PredictaFixHelper.getInstance(mContext).finishVinSelection(mContext, scanResult);
            }
        }
    }

    @Override
    public final long getTimeout() {
        // 0 is returned as the request timeout.
        return 0L;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Forwards to the base handler, then records the click for analytics.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final int getGridColumnCount() {
        // In split-window mode the column count follows the window share: 33 gives 1, 50 gives 2,
        // 67 gives 3, anything else 4. Otherwise tablets get 4 and phones 2. One column is added
        // when the left function list is hidden. For example, a 50 % window with the list hidden
        // gives 3.
        int columns = 4;
        if (AppUtils.isSplitWindowMode()) {
            switch (windowPercent) {
                case 33:
                    columns = 1;
                    break;
                case 50:
                    columns = 2;
                    break;
                case 67:
                    columns = 3;
                    break;
                default:
                    columns = 4;
                    break;
            }
        } else {
            if (StringUtils.isTablet(mContext)) {
                columns = 4;
            } else {
                columns = 2;
            }
        }
        int leftColumns = ll_function_list.getVisibility() == View.VISIBLE ? 0 : 1;
        return leftColumns + columns;
    }

    public final void updateGridColumns() {
        // Grids that were not created in this layout mode are null and skipped.
        int columns = getGridColumnCount();
        if(mGridView != null){
            mGridView.setNumColumns(columns);
        }

        if(mCaliGridView != null){
            mCaliGridView.setNumColumns(columns);
        }

        if(mGvSubItem != null){
            mGvSubItem.setNumColumns(columns);
        }
    }

    public final void refreshButtonStates() {
        // 暂停
        boolean isStopScanVisible = ((scanAStatus != SysListTopViewUtils.UIShowType_SelectItem) &&
                (scanAStatus != SysListTopViewUtils.UIShowType_ScannEnd)) &&
                ((mFuncItem == 1 || mFuncItem == 3) && canStopScan);
        setBottomButtonVisible(getString(R.string.btn_stop_reportrecord), isStopScanVisible);
        // 报告
        boolean isReportVisible = (scanAStatus == SysListTopViewUtils.UIShowType_ScannEnd);
        setBottomButtonVisible(getString(R.string.btn_report), isReportVisible);
        // 继续
        String continueScanText = getString(R.string.btn_system_scan_continue);
        boolean isContinueScanVisible = (scanAStatus == SysListTopViewUtils.UIShowType_ScannEnd) && isButtonAllowed(SysListTopViewUtils.SLTOP_CONT) &&
                (((mFuncItem == 1) && (0 == scanStyle)) ||
                        ((mFuncItem == 3) && (1 == scanStyle)));
        setBottomButtonVisible(continueScanText, isContinueScanVisible);
        // 清码
        String canWipeText = getString(R.string.btn_clear_code);
        boolean isClearVisible = (scanAStatus == SysListTopViewUtils.UIShowType_ScannEnd) && isButtonAllowed(SysListTopViewUtils.SLTOP_OCD) &&
                (((mFuncItem == 1) && (0 == scanStyle)) ||
                        ((mFuncItem == 3) && (1 == scanStyle)));
        setBottomButtonVisible(canWipeText, isClearVisible);
        // 开始扫描
        String scanText = getString(R.string.btn_start_scan);
        boolean isScanVisible = false;
        // Start-scan is offered in functions 1 and 3 before any scan. After a scan it is offered
        // only when continue is not. For example, function 1, style 0, ScannEnd with the continue
        // bit set shows continue and hides start.
        if ((mFuncItem == 1) || (mFuncItem == 3)) {
            if (scanAStatus == SysListTopViewUtils.UIShowType_SelectItem) {
                isScanVisible = true;
            } else if ((scanAStatus != SysListTopViewUtils.UIShowType_CurrScanning) &&
                    (scanAStatus != SysListTopViewUtils.UIShowType_ScannDTCEND)) {
                isScanVisible = !isButtonAllowed(SysListTopViewUtils.SLTOP_CONT) ||
                        !(((mFuncItem == 1) && (0 == scanStyle)) ||
                                ((mFuncItem == 3) && (1 == scanStyle)));
            }
        }
        setBottomButtonVisible(scanText, isScanVisible);
        refreshTranslationButtons();
    }

    public final void showStopScanDialog() {
        // Any open message dialog is dismissed first, so only one is ever shown. Confirming stops
        // the scan through StopScanClickListener.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        mMessageDialog = new MessageDialog(mContext, R.string.dialog_title_default, R.string.stop_system_scanning, false);
        mMessageDialog.setPositiveButton(R.string.btn_confirm, true, new StopScanClickListener(this));
        mMessageDialog.setNegativeButton(R.string.btn_canlce, true, null);
        mMessageDialog.show();
    }

    public final void updateProgressVisibility(boolean isTopView) {
        // The bar shows only during scanning phases, on the fault-list page (1) or the full-list
        // page (4), and only when isTopView is true. Passing false always hides it.
        int visible = View.GONE;
        if (scanAStatus == SysListTopViewUtils.UIShowType_CurrScanning || scanAStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
            if (isTopView && (mViewPager.getCurrentItem() == 1 || mViewPager.getCurrentItem() == 4)) {
                visible = View.VISIBLE;
            }
        }
        mPbbar.setVisibility(visible);
    }

    public final boolean isButtonAllowed(int btnCode) {
        // True only when every bit of btnCode is set in the singleton's allowed-button mask.
        int scanedBtnType = SysListTopViewUtils.getInstance().getScanedBtnType();//获取return_scaning_status_btn的值
        return ((scanedBtnType & btnCode) == btnCode) ? true : false;
    }

    public final void updateSelectAllState() {
        // The synthetic ADAS root counts as chosen only when every ADAS system is chosen. An empty
        // list counts as all chosen.
        boolean selectAll = true;
        for (int i = 0; i < this.mAdasSystemInfoBeans.size(); i++) {
            BasicSysListTopSystemInfoBean adasBean = this.mAdasSystemInfoBeans.get(i);
            if (!adasBean.isbChoice()) {
                selectAll = false;
                break;
            }
        }
        this.adasSystemInfo.setbChoice(selectAll);
    }

    // 切换左侧菜单项，系统扫描时回到TOP界面
    public final void switchToItem(int item) {
        // Function 1 opens on the topology page in landscape outside multi-window. Otherwise it
        // falls back to the list tab with the progress bar.
        refreshCurrentItem(item);
        if (item == 1) {
            mViewPager.setCurrentItem(0);
            boolean isMultiWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (getActivity().getParent() != null && (getActivity().getParent()).isInMultiWindowMode());
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
                    && !isMultiWindow
            ) {
                ((RadioButton) mContentView.findViewById(R.id.rb_top)).setChecked(true);
                updateProgressVisibility(false);
                mADASSysListTopoView.invalidate();
                mContentView.findViewById(R.id.rb_top).setVisibility(View.VISIBLE);
            } else {
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(1);
                    RadioButton rbList = (RadioButton) mContentView.findViewById(R.id.rb_list);
                    rbList.setChecked(true);
                    updateProgressVisibility(true);
                }
                mContentView.findViewById(R.id.rb_top).setVisibility(View.GONE);
            }
            updateSelectAllState();
        }
    }

    public final void onLeftMenuClick(MutiItemViewBean itemViewBean) {
        // Switching to another function while a scan or fault-code read runs asks to stop the scan
        // instead. Re-selecting system scan or health report while already on it does nothing.
        switch (itemViewBean.getItemId()) {
            case 87:
                if (scanAStatus == SysListTopViewUtils.UIShowType_CurrScanning || scanAStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
                    showStopScanDialog();
                } else {
                    switchToItem(0);
                }
                break;
            case 88:
                if (mFuncItem == 1) {
                    return;
                }
                if (scanAStatus == SysListTopViewUtils.UIShowType_CurrScanning || scanAStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
                    showStopScanDialog();
                } else {
                    switchToItem(1);
                }
                break;
            case 89:
                if (scanAStatus == SysListTopViewUtils.UIShowType_CurrScanning || scanAStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
                    showStopScanDialog();
                } else {
                    switchToItem(2);
                }
                break;
            case 90:
                if (mFuncItem == 3) {
                    return;
                }
                if (scanAStatus == SysListTopViewUtils.UIShowType_CurrScanning || scanAStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
                    showStopScanDialog();
                } else {
                    switchToItem(3);
                }
                break;
            default:
                break;
        }
    }

    public final void showCaliMenuItems(SystemItem sysCaliBean) {
        // Shows the second level of a category by hiding the first-level view and loading the
        // sub-items. Nothing changes while the sub-item adapter is absent.
        List<SystemSubItem> beanList = sysCaliBean.getBeanList();
        if (caliListAdapter != null) {
            if(useListLayout){
                mListSubItem.setVisibility(View.VISIBLE);
                mListviewAll.setVisibility(View.GONE);
            }else {
                mGvSubItem.setVisibility(View.VISIBLE);
                mCaliGridView.setVisibility(View.GONE);
            }
            caliListAdapter.dataList = beanList;
            caliListAdapter.notifyDataSetChanged();
        }
    }

    public final void sendItemCommand(SystemSubItem subItem) {
        // Records the item name for statistics, then sends a four-byte command: a header with
        // length 1, then the item's title index plus 128. For example, pos 3 sends 131, which is
        // -125 as a signed byte.
        DiagStatistics.getInstance().recordEvent(android.os.StringBuilderHelper.newBuilder("").append(subItem.getName()).toString());
        commandSender.sendCommand("82", new byte[]{0, 0, 1, (byte) (subItem.getPos() + 128)});
    }

    public final void sendSystemSelect(String systemId) {
        // Ignored unless the phase is SelectItem or ScannEnd. The payload is a header whose length
        // 7 counts the seven bytes after it: 1, 0, 1 and the four ID bytes. The ID string must
        // decode to at least four bytes.
        if (scanAStatus != SysListTopViewUtils.UIShowType_SelectItem && scanAStatus != SysListTopViewUtils.UIShowType_ScannEnd) {
            return;
        }
        byte[] id = ByteHexHelper.hexStringToBytes(systemId);
        commandSender.sendCommand("82", new byte[]{0, 0, 7, 1, 0, 1, id[0], id[1], id[2], id[3]});
    }

    @Override
    public final void updataBottomLeftText(String[] strArr) {
        // Hides all three left texts first, so stale entries from an earlier call never remain.
        // Only non-empty strings are shown, trimmed, and showing any of them reveals the left
        // layout. The global show flag can suppress them all.
        hideBottomLeftText();
        if (strArr != null && strArr.length > 0) {
            if (!DiagnoseFlowManager.getInstance().isShowBottomLeftText()) {
                return;
            }
            TextView textView = null;
            for (int i = 0; i < strArr.length; i++) {
                String str = strArr[i];
                if (i == 0) {
                    textView = bottomLeftTextOne;
                } else if (i == 1) {
                    textView = bottomLeftTextTwo;
                } else if (i == 2) {
                    textView = bottomLeftTextThree;
                }
                if (textView != null) {
                    if (str == null || StringUtils.isEmpty(str)) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setText(str.trim());
                        textView.setVisibility(View.VISIBLE);
                        mBottomLlLeft.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void hideBottomLeftText() {
        bottomLeftTextOne.setVisibility(View.GONE);
        bottomLeftTextTwo.setVisibility(View.GONE);
        bottomLeftTextThree.setVisibility(View.GONE);
    }

    /**
     * Groups ADAS systems under the name AppUtils gives their numeric type. Within a group they
     * keep the order of mAdasSystemInfoBeans, while the map itself has no key order. Two types
     * with the same name share one group.
     */
    public final HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> buildSystemTypeMap() {
        HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> hashMapOfSystem = new HashMap<>();
        for (int index = 0; index < this.mAdasSystemInfoBeans.size(); index++) {
            String strType = AppUtils.getSystemTypeName(Integer.parseInt(this.mAdasSystemInfoBeans.get(index).getSystemType()));//获取系统类型
            if (hashMapOfSystem.containsKey(strType)) {//已有该类型，就将条目加入到里面
                hashMapOfSystem.get(strType).add(this.mAdasSystemInfoBeans.get(index));
            } else {//添加新的集合
                ArrayList<BasicSysListTopSystemInfoBean> beans = new ArrayList<>();
                beans.add(this.mAdasSystemInfoBeans.get(index));
                hashMapOfSystem.put(strType, beans);
            }
        }
        return hashMapOfSystem;
    }

    /**
     * Returns a new list of either all systems or only ADAS ones, sorted by ascending scan status.
     * The beans are the same objects held by the singleton's list, not copies.
     */
    public final ArrayList<BasicSystemStatusBean> getSystemStatusList(boolean includeAll) {
        ArrayList<BasicSystemStatusBean> statusList = new ArrayList<>();
        ArrayList<BasicSysListTopSystemInfoBean> sortedList = new ArrayList<>();
        if (includeAll) {
            for (BasicSysListTopSystemInfoBean bean : mArrSysListTopSystemInfo) {
                sortedList.add(bean);
            }
        } else {
            for (BasicSysListTopSystemInfoBean bean : mArrSysListTopSystemInfo) {
                if (bean.isADASSytem()) {
                    sortedList.add(bean);
                }
            }
        }
        Collections.sort(sortedList, new ScanStatusComparator());
        for (BasicSysListTopSystemInfoBean bean : sortedList) {
            statusList.add(bean);
        }
        return statusList;
    }

    @Override
    public final void onDrawerSubItemClick(int subId, int faultPosition) {
        String systemID = this.mADASSysListTopoView.getSelectedBean().getSystemID();
        if (subId == 0) {
            openFaultCodeTool(systemID, faultPosition, 0, true);
        } else if (subId == 1) {
            try {
                MaxFixLauncher.startDiagnostic(this.mContext, getDiagInfoItem(0), getDiagInfoItem(1), buildFaultSearchText(true, systemID, faultPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (subId == 2) {
            BasicFaultCodeBean fault = findFaultCodeBean(systemID, faultPosition);
            Bundle bundle = new Bundle();
            bundle.putString("", AppUtils.getSerialNo(mContext));
            // A missing fault is passed on as a single space.
            bundle.putString("code", fault != null ? fault.getTitle() : " ");
            bundle.putString("", DiagnoseFlowManager.getInstance().getVehicleInfo().getVin());
            InfoHaynesActivity.loadInfo(getActivity(), bundle);
        } else if (subId == 3) {
            if (AppUtils.isAustraliaVersion(mContext)) {
                NormalWebActivity.startWebActivityWithoutHome(mContext,
                        "https://repairinfo.example/login", mContext.getString(R.string.about_search));
            } else if (AppUtils.isAustraliaVersion(mContext) && !GDApplication.disableWebSiteLink) {
                DeviceModelUtils.openUrl(mContext, Uri.parse("https://workshop.example/"));
            } else {
                String vehicleInfo = buildFaultSearchText(false, systemID, faultPosition);
                if (vehicleInfo != null) {
                    ShareUtils.searchOnline(getActivity(), vehicleInfo);
                }
            }
        } else if (subId == 4) {
            String cloudInfo = buildFaultSearchText(true, systemID, faultPosition);
            DtcHelpActivity.launchForFaultCode(getActivity(), cloudInfo);
        } else if (subId == 5) {
            openFaultCodeTool(systemID, faultPosition, 1, true);
        } else if (subId == 6) {
            BasicFaultCodeBean fault = findFaultCodeBean(systemID, faultPosition);
            TechDataUtils.openTechData(getActivity(), commandSender.getDiagnoseInfo().getSerialNum(), fault.getTitle(), DiagnoseFlowManager.getInstance().getVehicleInfo());
        } else if (subId == 7) {
            openFaultCodeTool(systemID, faultPosition, 2, true);
        } else if (subId == 8) {
            openFaultCodeTool(systemID, faultPosition, 3, false);
        } else if (subId == 9) {
            openFaultCodeTool(systemID, faultPosition, 4, true);
        }
    }

    /** What an outside fault code tool is opened with: 0 the device serial number, 1 the VIN. */
    public final String getDiagInfoItem(int item) {
        return item == 0 ? commandSender.getDiagnoseInfo().getSerialNum()
                : DiagnoseFlowManager.getInstance().getVehicleInfo().getVin();
    }

    public final void openFaultCodeTool(String sysId, int index, int type, boolean showPDF) {
        // in ADAS state list: get fault code
        BasicFaultCodeBean faultBean = findFaultCodeBean(sysId, index);
        boolean handled = baseDrawerViewUtils.openDiagnoseFragment(getActivity(), 4898, showPDF, sysId, getSystemName(sysId), faultBean);
        if (handled) return;
        if (faultBean != null) {
            if (type == 0) {
                CodeAssistView.getInstance(mContext).startWithVin(getActivity(), 4898, faultBean.getTitle(), faultBean.getContext());
            } else if (type == 1) {
                final MotorManager useCase = MotorManager.getInstance();
                useCase.startMotorFlow(getActivity(), 4898, faultBean.getTitle());
            } else if (type == 2) {
                PredictaFixHelper.getInstance(mContext).lookupWhenReady(mContext, 4898, getSystemName(sysId), faultBean.getTitle(), faultBean.getContext(), faultBean.getStatus());
            } else if (type == 3) {
                baseDrawerViewUtils.openDiagnoseFragment(getActivity(), 4898, true, sysId, getSystemName(sysId), faultBean);
            } else if (type == 4) {
                CodeAssistView.getInstance(mContext).startDirectHit(getActivity(), 4898, faultBean.getTitle());
            }
        }
    }

    public final BasicFaultCodeBean findFaultCodeBean(String sysId, int index) {
        // Finds the first ADAS system with this ID and returns its fault at index. The index has
        // to be inside that system's fault list. Null means no ADAS system has the ID.
        for (BasicSysListTopSystemInfoBean item : this.mAdasSystemInfoBeans) {
            if (item.getSystemID().equals(sysId)) {
                return item.getSystemFaultCodeBean().get(index);
            }
        }
        return null;
    }

    public final String getSystemName(String sysId) {
        // Null when the ID is not among the ADAS systems.
        for (BasicSysListTopSystemInfoBean item : this.mAdasSystemInfoBeans) {
            if (item.getSystemID().equals(sysId)) {
                return item.getSystemName();
            }
        }
        return null;
    }

    public final String buildFaultSearchText(boolean codeOnly, String sysId, int index) {
        // With codeOnly, only the fault code is returned. Otherwise the car software name is put
        // in front of it unless it is "DEMO"; for example "SOFTNAME P0123". When no fault is
        // found, a dialog asks the user to select one first, and null is returned for callers to
        // check.
        BasicFaultCodeBean faultBean = findFaultCodeBean(sysId, index);
        if (faultBean != null) {
            if (codeOnly) {
                return faultBean.getTitle();
            } else {
                StringBuilder builder = new StringBuilder();
                String section = commandSender.getDiagnoseInfo().getCarSoftName();
                if (!section.equalsIgnoreCase("DEMO")
                        && !section.equalsIgnoreCase("")
                        && !section.equalsIgnoreCase("")) {
                    builder.append(section).append(" ");
                }
                builder.append(faultBean.getTitle());
                return builder.toString();
            }
        } else {
            new MessageDialog(mContext)
                    .showMessage(this.getString(R.string.dialog_title_default),
                            this.getString(R.string.toast_need_select_before));
            return null;
        }
    }

    @Override
    public final void onSelectReportFormatBack() {
        // Puts into the report only systems whose scan finished, normal or abnormal, taken from
        // all systems and not just ADAS. The report uses the time stored when the format dialog
        // opened. It is saved on a computation thread and then shown from the main thread. A save
        // error only shows a toast.
        ArrayList<BasicSystemStatusBean> list = new ArrayList<>();
        for (BasicSysListTopSystemInfoBean systemInfoBean : mArrSysListTopSystemInfo) {
            int sysStatus = systemInfoBean.getScanStatus();
            if (sysStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL
                    || sysStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
                list.add(systemInfoBean);
            }
        }
        final ElnoRelOrHistoryInfo elnoRelOrHistoryInfo = ReportInfoUtils.buildMergedReportInfo(mContext, mCreateTime, "", 1, mReportDialog);
        elnoRelOrHistoryInfo.setSystemStateBeanList(list);
        elnoRelOrHistoryInfo.setShowTranslationText(isTransationViodeOpen);
        ReportInfoUtils.saveReportInfo(mContext, elnoRelOrHistoryInfo).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer(){
            @Override
            public void onError(Throwable ex){
                ex.printStackTrace();
                ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err);
            }
            @Override
            public void onComplete(){
            }
            @Override
            public void onNext(Object genReportOK){
                ReportShowActivity.showReport(getActivity(), elnoRelOrHistoryInfo);
            }
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d){ }
        });
    }

    public final void resetScanCommand() {
        // Clears the tracked page state. refreshCurrentItem then sets the state for the chosen
        // function.
        PageTracker.getInstance().setState(-1);
    }

    public final void refreshCurrentItem(int menuIndex) {
        // Applies a function: it stores mFuncItem locally and in the singleton, sets the tracker
        // state (87 to 90) and the hint text, and moves the pager. Function 0 goes to page 2, 2 to
        // page 3 and 3 to page 4. Function 1 leaves the page to switchToItem and shows the scan
        // tab row instead. Other values change nothing.
        CoreUtils.logInfo("", android.os.LogTextHelper.concatInt("refreshCurrentItem:", menuIndex));
        switch (menuIndex) {
            case 0:
                if (useListLayout) {
                    if (null != this.mShowMessege) {
                        this.mShowMessege.setText(R.string.adas_systop_sel_item);
                    }
                    this.mShowMessege.setVisibility(View.VISIBLE);
                }
                mFuncItem = 0;
                SysListTopViewUtils.getInstance().setCurrentFuncItem(0);
                resetScanCommand();
                PageTracker.getInstance().setState(87);
                mViewPager.setCurrentItem(2);
                ll_system_scan_item.setVisibility(View.GONE);
                mPbbar.setVisibility(View.GONE);
                refreshButtonStates();
                break;
            case 1:
                if (useListLayout) {
                    this.mShowMessege.setVisibility(View.GONE);
                }
                mFuncItem = 1;
                SysListTopViewUtils.getInstance().setCurrentFuncItem(1);
                resetScanCommand();
                PageTracker.getInstance().setState(88);
                ll_system_scan_item.setVisibility(View.VISIBLE);
                updateProgressVisibility(true);
                refreshButtonStates();
                updateSelectAllState();
                break;
            case 2:
                if (useListLayout) {
                    this.mShowMessege.setVisibility(View.VISIBLE);
                }
                mFuncItem = 2;
                SysListTopViewUtils.getInstance().setCurrentFuncItem(2);
                resetScanCommand();
                PageTracker.getInstance().setState(89);
                mViewPager.setCurrentItem(3);
                ll_system_scan_item.setVisibility(View.GONE);
                mPbbar.setVisibility(View.GONE);
                refreshButtonStates();
                break;
            case 3:
                if (useListLayout) {
                    this.mShowMessege.setVisibility(View.GONE);
                }
                mFuncItem = 3;
                SysListTopViewUtils.getInstance().setCurrentFuncItem(3);
                resetScanCommand();
                PageTracker.getInstance().setState(90);
                mViewPager.setCurrentItem(4);
                ll_system_scan_item.setVisibility(View.GONE);
                updateProgressVisibility(true);
                refreshButtonStates();
                break;
            default:
                break;
        }
    }

    // 按扫描状态排序
    public final class ScanStatusComparator implements Comparator {
        @Override
        public final int compare(Object arg0, Object arg1) {
            // Orders beans by ascending scan status. Collections.sort keeps equal statuses in
            // their existing order.
            return ((BasicSysListTopSystemInfoBean) arg0).getScanStatus() - ((BasicSysListTopSystemInfoBean) arg1).getScanStatus();
        }
    }
}
