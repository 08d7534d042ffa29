package com.renvenix.x431pro.activity.upgrade;

import app.upgrade.ui.BaseUpgradeAdapter;
import app.upgrade.ui.UpgradeListAdapter;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.TouchListener;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.velrevo.ServiceInfoCall;
import app.velrevo.ShopInfoCall;
import app.velrevo.SoftwareManager;
import app.dialog.LoadingDialog2;
import app.dialog.SpinnerPopup;
import app.dialog.SpinnerPopup2;
import dialog.TipsDialog;
import app.dialog.ExpiredPromptDialog;
import common.EventListener;
import app.model.software.CarDivisionSoft;
import app.model.software.HistoryVelreVoResult;
import app.model.software.LocalSoftInfo;
import app.model.software.SoftGroup;
import app.model.software.ResponseResult;
import app.model.software.SoftItem;
import app.http.RequestException;
import ui.transition.ObserverBase;
import session.SessionInfo;
import session.SessionState;
import app.rentebex.SoftDatabase;
import app.upgrade.BottomBarListener;
import app.upgrade.SoftDataHelper;
import app.softupdate.ReportFragment;
import softupgrade.UpgradeHandler;
import app.upgrade.VersionComparator;
import app.device2.ThemeUtils;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import android.os.StringBuilderHelper;
import android.os.TextHelper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import app.upgrade.UpgradeTextSpan;
import app.upgrade.UpgradeHintSpan;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.BaseExpandableListAdapter;
import app.device2.DeviceModelUtils;
import android.os.Bundle;
import app.bean.SerialInfo;
import diag.db.DatabaseManager;
import app.locale.LocaleUtils;
import app.device2.LoginHelper;
import app.softupdate.SoftwareListManager;
import app.model.software.DownloadSoftDto;
import storage.DataStore;
import app.upgrade.DownloadFragment;
import app.upgrade.ProgressDialog2;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import java.util.HashMap;
import app.device2.AreaUpdater;
import app.model.NamedValue;
import app.model.UpdateItem;
import common.ActivityUtils;
import app.upgrade.ui.BatteryPagerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.HostFragment2;
import common.DensityUtils;
import common.EventBus;
import app.download.DownloadManager2;
import net.renvotor.ApiResponse;
import upgradeui.AvailableTabClickListener;
import app.upgrade.ChildClickListener;
import upgradeui.DownloadableChildClickListener;
import upgradeui.DownloadableGroupClickListener;
import upgradeui.DownloadedChildClickListener;
import upgradeui.DownloadedGroupClickListener;
import app.upgrade.FilterClickListener;
import upgradeui.FilterDownloadedClickListener;
import app.upgrade.FirstTabClickListener;
import upgradeui.FourthGroupClickListener;
import app.upgrade.GroupClickListener;
import upgradeui.SearchClickListener;
import app.upgrade.SecondTabClickListener;
import app.upgrade.SoftwareStatusClickListener;
import upgradeui.ThirdChildClickListener;
import upgradeui.ThirdGroupClickListener;
import upgradeui.UpgradeReceiver;
import upgradeui.UpgradeTypeTipsClickListener;
import android.view.KeyEvent;
import android.widget.Filterable;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseManager;
import tracking.PageTracker;
import android.os.Parcelable;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.mine.model.QuerySpListBuyedBean;
import app.velrevo.ServiceClient;
import app.dialog.LoadingDialog;
import license.LicenseInfo;
import android.view.Gravity;
import app.orderpay.Analytics;
import prefs.ActivityStack;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.pay.renewals.OrderBaseActivity;
import com.renvenix.x431pro.utils.StorageUtils;
import app.diag.DiagnoseFlowManager;
import app.dialog.MessageDialog;
import app.cert.CommonDiagnoseController;
import app.diagnose.ui.PayFragment;
import softdownload.UpgradeSoftManager;
import app.speech.AiuiUtil;
import app.speech.SpeechManager;
import app.softupdate.DivisionComparator1;
import app.softupdate.DivisionComparator2;
import app.softupdate.DivisionComparator3;
import android.app.Activity;
import com.renvenix.x431pro.module.upgrade.model.RemindList;
import app.bean.CarIcon;
import app.bean.CarVersion;
import app.speech.AudioVolumeHelper;
import app.orderpay.IndexedViewActionListener;
import app.orderpay.SpeechWindowManager;
import files.FileUtils2;
import report.ReportTextBinder;
import java.io.File;
import java.text.Collator;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import app.model.software.X431PadSoft;
import java.util.Calendar;
import java.util.TimeZone;
import app.upgrade.DismissClickListener;
import app.upgrade.UpgradeUiRunnable;
import diag.menu.DiagSpeechCmdResult;
import app.diagnose2.MycarApiClient;

@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
	public static boolean sFlagQ;
	public static boolean sFlagR;
	/**
	 * Upgradable list on page 2, or on page 3 when divisionTabSelected; initDownloadableList binds
	 * it to adapterUpgrade and makes taps toggle checked state.
	 */
	public ExpandableListView downloadableListView;
	public SoftDatabase softDatabase;
	public ExpandableListView otherListView;
	/**
	 * Copy of the "refresh_upgrade" preference taken in onResume. When true, onResume skips the
	 * reload and only resets the preference. openUpgradeInfo, the expired-version child click and
	 * the payment paths set it before leaving, so returning from those screens keeps the current
	 * list.
	 */
	public boolean isLoading;
	public ExpandableListView updatedListView;
	public ClearEditText searchEditText;
	public ExpandableListView allListView;
	public SoftDataHelper dataProcessor;
	public ExpandableListView searchListView;
	public RelativeLayout emptyLayout;
	/**
	 * The current item of this pager selects the adapter that selection, delete, download and
	 * bottom-bar code works on. The index-to-adapter mapping differs between division-tab mode and
	 * normal mode, so every tab check reads divisionTabSelected as well.
	 */
	public MyViewPager viewPager;
	/**
	 * Set through setLoadingFlag; together with showAllTabs it lets refreshUpgradeUi choose the
	 * start tab and the red expiry dot after a load.
	 */
	public boolean loadingFlag;
	/**
	 * Standard tab strip, used outside the isMatco style; in that style only tabStripMatco and the
	 * header buttons are set up, so code paths reaching tabStrip assume the standard style.
	 */
	public PagerSlidingTabStrip tabStrip;
	public PagerSlidingTabStripMatco tabStripMatco;
	/**
	 * Car division entries handed over through setDataList; fillUpgradeList matches them to soft
	 * rows by package id (case-insensitive) and attaches them as each row's division list.
	 */
	public List<CarDivisionSoft> dataList;
	/**
	 * Inflated pager pages in a fixed order: 0 expired list, 1 the available list, 2 the
	 * downloadable list, then optional pages for Adas1, granular diagnosis and division tabs. List
	 * setup fetches pages by index, so that order must match the adapters built in
	 * onActivityCreated.
	 */
	public ArrayList<View> pageViews;
	public BatteryPagerAdapter pagerAdapter;
	public SessionInfo sessionInfo;
	/**
	 * User id seen on the last serial refresh; refreshSerialList compares it with the stored
	 * "user_id" and raises destroyedFlag when it changed.
	 */
	public String lastUserId;
	/**
	 * Set true by onResume just before it reloads and reset to false by onPause.
	 */
	public boolean isFirstLogin;
	/**
	 * Name filter for one-shot selection, taken from the "targetSoft" bundle key. While non-null,
	 * startDownload checks and collects only rows whose name contains it, and fillUpgradeList
	 * skips its local cleanup. startDownload sets it back to null on every call.
	 */
	public String searchKey;
	/**
	 * Serial number of the device whose software is listed. loadSerialNo and refreshSerialList set
	 * it from preferences, the serial popup in onClick replaces it, and refreshSerialList blanks
	 * it when no enabled serial record exists.
	 */
	public String serialNo;
	/**
	 * Server language id for the device locale, worked out in onActivityCreated. onShowDetail
	 * parses it with Integer.parseInt, so it has to hold digits when a detail request is made.
	 */
	public String languageCode;
	/**
	 * True when classifySoftware found an up-to-date row that is expired or expiring;
	 * adjustTitleLayout and refreshUpgradeUi show the red dot from it.
	 */
	public boolean hasExpired;
	/**
	 * Second language id sent with server requests: English for most locales, the Simplified
	 * Chinese id itself for mainland Chinese.
	 */
	public String fallbackLanguageCode;
	/**
	 * Row index of the last tapped version button; updateSelectedItem reads the row at this index
	 * from the chosen tab's adapter.
	 */
	public int selectedPosition;
	/**
	 * Set when the bundle holds "one_click_upgrade"; after the next successful load
	 * refreshUpgradeUi clears it and calls startDownload once.
	 */
	public boolean oneClickUpgrade;
	/**
	 * Server soft groups from which fillUpgradeList builds one expired-list row per group.
	 */
	public List<SoftGroup> softGroups;
	public ExpiredPromptDialog upgradeDialog;
	/**
	 * Passed with softList to pageHelper.sortSoftList when fillUpgradeList sorts.
	 */
	public Map<String, LocalSoftInfo> softDivisionMap;
	/**
	 * Package id from the "renteBexId" bundle key. While non-null, the end of a load clears it and
	 * starts a download of the checked rows.
	 */
	public String currentSoftId;
	/**
	 * Full soft list of the current serial. prepareData empties it in place under its own lock and
	 * classifySoftware reads it under the same lock, so the list object is kept and only its
	 * contents change.
	 */
	public List<SoftItem> softList;
	/**
	 * Rows consulted by onVersionClick for a stored language id, and renumbered by fillUpgradeList
	 * when GDApplication.sortDebug is on; clearLists replaces it with an empty list rather than
	 * null.
	 */
	public List<SoftItem> allSoftList;
	/**
	 * Free-use text set through setSoftNameFilter; updateVersionText appends it after the counter
	 * when DeviceUtils allows showing it.
	 */
	public String freeUseTime;
	public ArrayList updateList;
	public SessionState sessionState;
	public ArrayList downloadList;
	/**
	 * Set when the bundle holds "one_click_download"; handled like oneClickUpgrade at the end of a
	 * load.
	 */
	public boolean oneClickDownload;
	public ArrayList otherList;
	/**
	 * Set through setRenewalEnabled. While true and not in demo mode, fillUpgradeList skips both
	 * the local expiry reminder and the server query 10000.
	 */
	public boolean needsNetworkCheck;
	/**
	 * Version history of the soft whose version button was tapped, sorted with VersionComparator.
	 * The popup rows are built in the same order, so a popup row index is an index into this list.
	 */
	public List<SoftItem> padSoftList;
	public ImageView iconImage;
	/**
	 * Granular-diagnosis rows; prepareData empties or creates it and resetBottomBarOnTabChange
	 * disables select-all on tab 3 when it is empty.
	 */
	public List<SoftItem> checkedSofts;
	/**
	 * Category filter bar ("type_select"); onPageSelected shows it only on the available tab, and
	 * refreshUpgradeUi hides it when tab 0 is shown.
	 */
	public LinearLayout emptyGuideLayout;
	public LinearLayout assemblyLayout;
	public TextView otherTextTitle;
	public TextView assemblyTitle;
	public ImageView updateImageView;
	/**
	 * Detail panel ("more_area") opened by onShowDetail. While visible, the back key or the
	 * title's right button closes it, and onResume does not reload.
	 */
	public RelativeLayout bottomMenuLayout;
	public ImageView arrowImage;
	/**
	 * SoftwareManager used for the version history and the three detail requests in
	 * bottomBarListener.
	 */
	public SoftwareManager bundleHolder;
	public SpinnerPopup dataAdapter;
	public BaseUpgradeAdapter adapterAll;
	public BaseUpgradeAdapter adapterCached;
	/**
	 * Adas1 only: clones of VelreVo rows that carry an order number, appended by classifySoftware.
	 * An empty list disables select-all on tab 3.
	 */
	public ArrayList checkedList;
	public BaseUpgradeAdapter adapterUpgrade;
	public TextView allTextTitle2;
	public BaseUpgradeAdapter adapterDownloadable;
	public TextView updateText2;
	public BaseUpgradeAdapter bottomAdapter;
	public TextView otherText2;
	public BaseUpgradeAdapter softAdapterLocal;
	/**
	 * Version popup built by onVersionClick. onPause and onConfigurationChanged dismiss it, and
	 * startDownload dismisses it for CDN auto downloads.
	 */
	public SpinnerPopup autoAdapter;
	public BaseUpgradeAdapter secondaryAdapter;
	public SpinnerPopup2 spinnerPopup2;
	public BaseUpgradeAdapter divisionAdapter;
	/**
	 * Subscription that the back key and the title's right button dispose of before closing the
	 * detail panel.
	 */
	public io.reactivex.disposables.Disposable disposable;
	public BaseUpgradeAdapter adapterOther;
	public BaseUpgradeAdapter extraAdapter;
	/**
	 * False from onActivityCreated until onDestroyView; while false, fillUpgradeList sends
	 * progress message (1, 0) after each load.
	 */
	public boolean dataLoaded;
	public BaseUpgradeAdapter primaryAdapter;
	public ArrayList groupList;
	/**
	 * Rows whose server version is not newer than the installed one. It is the delete-mode working
	 * list on tab 2: checked rows are removed, and its emptiness enables or disables the tab-2
	 * buttons.
	 */
	public ArrayList oldList;
	public LinearLayout containerLayout;
	public ArrayList oldListCopy;
	public BaseUpgradeAdapter softAdapter;
	public ArrayList checkedListCopy;
	public ExpandableListView divisionListView;
	/**
	 * Rows whose server version is newer than the installed one, i.e. the upgradable rows.
	 * refreshUnupgradeCount counts them, and the speech guide picks one of them at random.
	 */
	public ArrayList installedSoftList;
	public SerialNumberDao serialNumberDao;
	public ArrayList versionList;
	public TextView allTextTitle;
	public List<SoftItem> oldSoftList;
	public TextView updateTextTitle;
	public int tabIndex;
	public View selectedView;
	public ExpandableListView downloadedListView;
	public final String TAG = UpgradeFragment.class.getSimpleName();
	/**
	 * ProgressDialog2 created in onActivityCreated. Posted what codes: 1 from sendRefreshMessage,
	 * 2 from sendProgressMessage, 3 and 4 for expiry reminders, 5 and 6 for login problems, 14
	 * after a local cleanup, 15 after a page change and 0x05 after a history failure with code -1.
	 */
	public UpgradeHandler handler = null;
	public TipsDialog tipsDialog = null;
	/**
	 * Result of updateSelectedState: whether the current tab has a checked row that counts for
	 * that tab.
	 */
	public boolean hasSelection = false;
	/**
	 * Raised when the user or serial changes, at the end of fillUpgradeList, in onDestroyView and
	 * by markViewDestroyed; prepareData clears it. onResume reloads only when it is set, and
	 * onVersionClick dismisses its loading dialog on success only when it is set.
	 */
	public boolean destroyedFlag = false;
	public int requestCount = 0;
	/**
	 * Loads soft lists through loadSoftList and resolves installed versions through onGetVersion;
	 * it is given handler and this fragment when created.
	 */
	public ReportFragment presenter = null;
	/**
	 * Set through setUpgradeFlag; with loadingFlag it enables the start-tab choice and red dot in
	 * refreshUpgradeUi.
	 */
	public boolean showAllTabs = true;
	public boolean isCertificateSeparation = false;
	public boolean isPageLoading = false;
	public boolean isLoadFlag = false;
	public boolean oldHasExpired = false;
	public boolean showBottomMenu = false;
	/**
	 * Copy of GDApplication.isDivisionTabEnabled. When true, tabs 1 to 3 are adapterSelected,
	 * adapterOther and adapterUpgrade; otherwise tab 1 is adapterAll, tab 2 adapterUpgrade and tab
	 * 3 bottomAdapter or secondaryAdapter.
	 */
	public boolean divisionTabSelected = false;
	public ArrayList selectedList = new ArrayList<>();
	public ArrayList pendingList = new ArrayList<>();

    /**
     * One callback object handed to every UpgradeListAdapter created here, so the row buttons of
     * every tab reach the same handlers: version popup, check change and detail view.
     */
    public BottomBarListener bottomBarListener = new BottomBarListener() {
        // Loads the version history of the tapped soft in the background, lists the versions in a
        // popup anchored on the tapped view, and copies a chosen version into that row of the
        // current tab's adapter.
        @Override
        public void onVersionClick(View v, final String id, final int position) {
            // The anchor view and row index are kept in fields because the popup listener below
            // runs later and needs both.
            selectedView = v;
            selectedPosition = position;
            LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
            // Runs the request on an IO thread and delivers the result on the main thread. A
            // RequestException thrown in subscribe reaches onError, which only dismisses the
            // loading dialog.
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws RequestException {
                    String lang = languageCode;
                    // a locally stored language id of the same soft takes precedence
                    if (allSoftList != null) {
                        for (SoftItem it : allSoftList) {
                            if (it != null) {
                                String softId = it.getSoftId();
                                if (!TextUtils.isEmpty(softId) && softId.equals(id) && !StringUtils.isEmpty(it.getLanId())) {
                                    lang = it.getLanId();
                                    break;
                                }
                            }
                        }
                    }
                    // Only one value is emitted: the history result of soft id with the chosen
                    // language and fallbackLanguageCode.
                    emitter.onNext(bundleHolder.getHistoryDiagSofts(serialNo, id, lang, fallbackLanguageCode));

                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onError(Throwable t) {
                            LoadingDialog2.dismissCurrent(mContext);

                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(Object o) {
                            // A null result shows nothing but still reaches the destroyedFlag
                            // check at the end.
                            if (o != null) {
                                HistoryVelreVoResult historyDiagSofts = (HistoryVelreVoResult) o;

                                // Server code -1 posts handler message 0x05; any other failing
                                // code shows the server's message as a toast.
                                if(isSuccess(historyDiagSofts.getCode())){
                                    List<String> versions = new ArrayList<>();
                                    padSoftList = historyDiagSofts.getX431PadSoftList();
                                    if (padSoftList != null) {
                                        // Sorted before the version strings are collected, so
                                        // popup row i and padSoftList.get(i) name the same
                                        // version.
                                        Collections.sort(padSoftList, new VersionComparator());
                                        for (SoftItem s : padSoftList) {
                                            versions.add(s.getVersionNo());
                                        }
                                    }
                                    // Without an anchor there is nothing to position the popup on;
                                    // returning here also skips the loading-dialog dismissal at
                                    // the end.
                                    if (selectedView == null) {
                                        return;
                                    }

                                    // The popup gets the tapped view's width so its rows line up
                                    // under the version button.
                                    autoAdapter = new SpinnerPopup(mContext);
                                    autoAdapter.width = selectedView.getWidth();
                                    autoAdapter.itemClickListener =  new AdapterView.OnItemClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try {
                                                // The clicked popup row indexes padSoftList
                                                // directly. Any exception, such as a row index
                                                // beyond the current adapter, is caught and printed.
                                                SoftItem softItem = padSoftList.get(position);
                                                BaseUpgradeAdapter adapter = null;
                                                // The adapter follows the tab mapping: with division
                                                // tabs 0 primary, 1 secondary, 2 other, 3 upgrade;
                                                // otherwise 0 primary, 1 all, 2 upgrade, 3 bottom.
                                                if (divisionTabSelected) {
                                                    if (viewPager.getCurrentItem() == 0) {
                                                        adapter = primaryAdapter;
                                                    } else if (1 == viewPager.getCurrentItem()) {
                                                        adapter = secondaryAdapter;
                                                    } else if (2 == viewPager.getCurrentItem()) {
                                                        adapter = adapterOther;
                                                    } else if (3 == viewPager.getCurrentItem()) {
                                                        adapter = adapterUpgrade;
                                                    }
                                                } else if (viewPager.getCurrentItem() == 0) {
                                                    adapter = primaryAdapter;
                                                } else if (1 == viewPager.getCurrentItem()) {
                                                    adapter = adapterAll;
                                                } else if (2 == viewPager.getCurrentItem()) {
                                                    adapter = adapterUpgrade;
                                                } else if (3 == viewPager.getCurrentItem()) {
                                                    adapter = bottomAdapter;
                                                }
                                                // only a version other than the listed one is taken over
                                                if (adapter != null && adapter.getDataList().get(selectedPosition).getVersionNo().compareToIgnoreCase(softItem.getVersionNo()) != 0) {
                                                    // The popup row index is passed as mode: row 0
                                                    // restores the row's saved temporary CDN address,
                                                    // any other row clears it, and either happens only
                                                    // when a temporary address exists.
                                                    updateSelectedItem(UpgradeFragment.this, adapter, softItem, position);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                        }
                                    };
                                    // When the anchor is a CheckBox, closing the popup puts the
                                    // down arrow back on its right side.
                                    autoAdapter.dismissListener = new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            if(selectedView != null && selectedView instanceof CheckBox){
                                                int icon = com.zenmeno.core.R.drawable.matco_arrow_down;
                                                // Theme type 15 in the isMatco style uses the
                                                // red-black arrow, unless isMatcoStyle together with
                                                // isPadX picks the pad arrow.
                                                if(GDApplication.isMatco&&ThemeUtils.getThemeType(mContext)==15){
                                                    icon = R.drawable.matco_arrow_down_redblack;
                                                }
                                                Drawable downDrawable = mContext.getResources().getDrawable(AppUtils.isMatcoStyle()?(GDApplication.isPadX?R.drawable.padx_upgrade_down:icon):R.drawable.upgrade_vesion_down_selector);
                                                downDrawable.setBounds(0,0,downDrawable.getMinimumWidth(),downDrawable.getMinimumHeight());
                                                ((CheckBox)selectedView).setCompoundDrawables(null,null,downDrawable,null);
                                            }
                                        }
                                    };
                                    // The popup appears only while no fragment sits on the
                                    // activity's back stack, for example not when the download
                                    // page is on top.
                                    if(requireActivity().getSupportFragmentManager().getBackStackEntryCount()==0){
										autoAdapter.showList(selectedView,versions);
									}
                                }else {
                                    // Code -1 goes through handler message 0x05 instead of a
                                    // toast.
                                    if(-1 == historyDiagSofts.getCode()){
                                        Message message = handler.obtainMessage(0x05,0,0);
                                        handler.sendMessage(message);
                                    }else {
                                        ToastUtils.show(mContext,historyDiagSofts.getMessage());
                                    }
                                }

                            }
                            // The loading dialog shown at the start is closed here only while
                            // destroyedFlag is set; onError closes it in every case.
                            if (destroyedFlag) {
                                LoadingDialog2.dismissCurrent(mContext);
                            }
                        }
                    });
        }

        // Updates the bottom bar after any row's checked state changed: the select-all button
        // shows unselect while something counts as selected and select all otherwise.
        @Override
        public void onCheckChanged() {
            // Recomputes hasSelection for the current tab before the buttons are set from it.
            updateSelectedState();
            if(hasSelection){
                // The select-all button sits at index 0 when GDApplication.bottomMenuCompact is
                // set and at index 1 otherwise; it stays enabled in both cases and only its check
                // mark and text change.
                resetBottomRightEnable((GDApplication.bottomMenuCompact) ? 0:1, true);
                setBottomRightCheck((GDApplication.bottomMenuCompact) ? 0:1, true);
                resetBottomRightViewText((GDApplication.bottomMenuCompact) ? 0:1,getString(R.string.common_unselect));
                // On tab 1 the delete-mode button (index 2) is enabled only while a row is
                // selected.
                if(1 == viewPager.getCurrentItem()){
                    resetBottomRightEnable(2,true);
                }
            }else {
                resetBottomRightEnable((GDApplication.bottomMenuCompact) ? 0:1, true);
                setBottomRightCheck((GDApplication.bottomMenuCompact) ? 0:1, false);
                resetBottomRightViewText((GDApplication.bottomMenuCompact) ? 0:1,getString(R.string.select_all));
                if(1 == viewPager.getCurrentItem()){
                    resetBottomRightEnable(2,false);
                }
            }
        }

        // Shows details of a row. In lite mode, or when showUpgradeInfoPage is set, it opens
        // UpgradeInfoActivity; otherwise it fills the in-page detail panel and requests the
        // version notes by package kind.
        @Override
        public void onShowDetail(Object obj, String value) {
            final SoftItem softItem = (SoftItem) obj;
            // Lite mode always opens the separate info screen (else branch at the end).
            if (!GDApplication.isLiteMode) {
                // value is forwarded to UpgradeInfoActivity as its "mode" extra.
                if(GDApplication.showUpgradeInfoPage){
                    openUpgradeInfo(UpgradeFragment.this,softItem,value);
                    return;
                }

                ((TextView) mContentView.findViewById(R.id.name)).setText(softItem.getSoftName());
                ((TextView) mContentView.findViewById(R.id.version)).setText(String.format(getString(R.string.current_version), softItem.getVersionNo()));

                TextView version1 = (TextView) mContentView.findViewById(R.id.version1);
                TextView content1 = (TextView) mContentView.findViewById(R.id.content1);
                TextView version2 = (TextView) mContentView.findViewById(R.id.version2);
                TextView content2 = (TextView) mContentView.findViewById(R.id.content2);
                TextView version3 = (TextView) mContentView.findViewById(R.id.version3);
                TextView content3 = (TextView) mContentView.findViewById(R.id.content3);
                TextView version4 = (TextView) mContentView.findViewById(R.id.version4);
                TextView content4 = (TextView) mContentView.findViewById(R.id.content4);
                // The four version slots are blanked first so texts of the previous soft don't
                // remain while the new request runs.
                version1.setText("");
                content1.setText("");
                version2.setText("");
                content2.setText("");
                version3.setText("");
                content3.setText("");
                version4.setText("");
                content4.setText("");

                // Opening the panel hides the regular bottom bar; back or the title's right button
                // reverses both.
                View menuLayout = bottomMenuLayout;
                if (menuLayout != null) {
                    menuLayout.setVisibility(View.VISIBLE);
                }
                setBottomMenuVisibility(false);

                LoadingDialog2.show2(mContext, mContext.getString(R.string.common_loading_tips));
                try {
                    // VelreVo packages, universal tools and other service packages use different
                    // requests; each result goes to its own observer.
                    if(softItem.isVelreVo()){
                        // value "1" becomes true in the request; languageCode and
                        // fallbackLanguageCode must parse as integers, since only RequestException
                        // is caught below.
                        bundleHolder.createSoftObservable(serialNo, softItem.getRenteBexID(), Integer.parseInt(languageCode), Integer.parseInt(fallbackLanguageCode), String.valueOf(AppUtils.getClientType()),("1".equals(value))?true :false, null != softItem.getRenteBexList()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new RenteBexObserver(UpgradeFragment.this));
                    }else if(softItem.isUniversalTool()) {
                        // Universal tools are requested with languageCode only, without the
                        // fallback language.
                        io.reactivex.Observable.create(new ShopInfoCall(bundleHolder, serialNo, softItem.getRenteBexID(), Integer.parseInt(languageCode)))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new UniversalToolObserver(UpgradeFragment.this));
                    }else {
                        // Other packages send both language ids through ServiceInfoCall.
                        io.reactivex.Observable.create(new ServiceInfoCall(bundleHolder, serialNo, softItem.getRenteBexID(), Integer.parseInt(languageCode), Integer.parseInt(fallbackLanguageCode)))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new ServicePackageObserver(UpgradeFragment.this));
                    }

                } catch (RequestException e) {
                    // A failed request start closes the loading dialog so the panel is not left
                    // blocked.
                    LoadingDialog2.dismissCurrent(mContext);
                    e.printStackTrace();
                }


            } else {
                // Lite mode delegates to the info screen with the same value.
                openUpgradeInfo(UpgradeFragment.this,softItem,value);
            }
        }

        // Row taps are ignored here; checking is done by the lists' group and child click
        // listeners.
        @Override
        public void onSoftItemClick(SoftItem softItem, View v) {

        }
    };

    /**
     * Category label of the available tab. startDownload compares its text with the uppercase all
     * string to tell whether a category filter is active.
     */
    public TextView allLabel;
    /**
     * Label on the downloaded tab; onPageSelected shows it on the downloaded position only.
     */
    public TextView allLabelAlt;
    /**
     * Header button for the available tab in the isMatco style; updateVersionText may add the
     * count to it.
     */
    public TextView titleText;
    /**
     * Header button for the downloaded tab in the isMatco style.
     */
    public TextView actionText;
    /**
     * Popup that onPause dismisses and drops.
     */
    public SpinnerPopup dataLoader;
    public ImageView arrowIcon;
    /**
     * Number of upgradable rows found by refreshUnupgradeCount; prepareData resets it to 0 before
     * a load.
     */
    public int loadCount;
    /**
     * Counter text "scalable_software (n)"; onActivityCreated lets it and its parent take their
     * height from the text size.
     */
    public TextView versionText;
    /**
     * Cached expiry dialog; once created it is reused by both showExpiredDialog and
     * showExpiredPrompt.
     */
    public ExpiredPromptDialog expiredDialog;
    /**
     * Whole days of trial left, computed in fillUpgradeList and inserted into the
     * will_expired_prompt message.
     */
    public int expireDays = 0;
    /**
     * Serial-number popup built in onClick; startDownload dismisses it for CDN auto downloads.
     */
    public SpinnerPopup2 autoDownloadCallback;
    /**
     * Tab-1 adapter in division mode; adapterCached refers to the same object.
     */
    public BaseUpgradeAdapter adapterSelected;
    /**
     * Same object as adapterUpgrade; refreshAllLabels sets its title.
     */
    public BaseUpgradeAdapter adapterExpired;

    // Refreshes the enabled, checked and text state of the bottom buttons for the current tab
    public static void resetBottomBarOnTabChange(UpgradeFragment fragment) {
        // Does nothing once the fragment is detached, because the steps below read resources and
        // views.
        if (fragment.isAdded()) {
            fragment.updateSelectedState();
            // isMaxlite ? 1 : 0 is the refresh button in both bottom-bar layouts built in
            // onActivityCreated, so refresh is always enabled here.
            fragment.resetBottomRightEnable(GDApplication.isMaxlite ? 1 : 0, true);

            // 1 when the current tab lists a non-mandatory row, 0 when every row is mandatory or
            // the list is empty.
            int i = fragment.checkCurrentTabAllMust();
            // With a selection, select-all shows unselect, and delete mode (index 2) and download
            // (index 3) are enabled.
            if (fragment.hasSelection) {
                fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, true);
                fragment.resetBottomRightEnable(3, true);
                fragment.resetBottomRightEnable(2, true);
                fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, true);
                fragment.resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, fragment.getString(R.string.common_unselect));
            } else {
                // Nothing selectable: select-all and delete are disabled, and download stays
                // usable only while oldList has entries.
                if (i == 0) {
                    fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, false);

                    if (fragment.oldList != null && fragment.oldList.size() > 0) {
                        fragment.resetBottomRightEnable(3, true);
                    } else {
                        fragment.resetBottomRightEnable(3, false);
                    }

                    fragment.resetBottomRightEnable(2, false);
                } else {
                    // Selectable rows but none checked: all three buttons stay enabled and
                    // select-all shows unchecked.
                    fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, true);
                    fragment.resetBottomRightEnable(3, true);
                    fragment.resetBottomRightEnable(2, true);
                    fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
                }

                fragment.resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, fragment.getString(R.string.select_all));
            }
            // Tab-specific overrides apply only without division tabs.
            if (!fragment.divisionTabSelected) {
                if (2 == fragment.viewPager.getCurrentItem()) {
                    // An empty oldList on tab 2 greys and disables select-all and download; a null
                    // oldList takes the other branch and changes nothing.
                    if (fragment.oldList != null && fragment.oldList.size() == 0) {
                        fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
                        fragment.getBottomRightView(!GDApplication.isMaxlite ? 1 : 0).setBackgroundDrawable(DeviceUtils.getDisabledBackground(fragment.mContext));
                        fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, false);
                        fragment.resetBottomRightEnable(3, false);
                    } else {
                        // With entries, only the delete button follows the selection.
                        if (fragment.oldList != null && fragment.oldList.size() > 0) {
                            if (fragment.hasSelection) {
                                fragment.resetBottomRightEnable(2, true);
                            } else {
                                fragment.resetBottomRightEnable(2, false);
                            }
                        }
                        // Returns before the final text reset, so the select-all text chosen above
                        // stays.
                        return;
                    }
                } else if (3 == fragment.viewPager.getCurrentItem()) {
                    // On the Adas1 page an empty checkedList disables select-all and resets its
                    // text.
                    if (GDApplication.isAdas1) {
                        if (fragment.checkedList != null && fragment.checkedList.size() == 0) {
                            fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
                            fragment.getBottomRightView(!GDApplication.isMaxlite ? 1 : 0).setBackgroundDrawable(DeviceUtils.getDisabledBackground(fragment.mContext));
                            fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, false);
                            fragment.resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, fragment.getString(R.string.select_all));
                        }
                    }
                    // On the granular page an empty checkedSofts list disables select-all;
                    // otherwise the method returns before resetting the text.
                    if (GDApplication.isGranularDiagnosisEnabled() && fragment.checkedSofts != null && fragment.checkedSofts.size() == 0) {
                        fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
                        fragment.getBottomRightView(!GDApplication.isMaxlite ? 1 : 0).setBackgroundDrawable(DeviceUtils.getDisabledBackground(fragment.mContext));
                        fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, false);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                // Reached only on tab 3 with an empty granular list: the select-all text goes back
                // to select all.
                fragment.resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, fragment.getString(R.string.select_all));
            }
        }
    }

    /**
     * Shows the expiry prompt with message str. The dialog is created on the first call and reused
     * later, and nothing appears while the "is_show_expired_prompt" preference is false.
     */
    public static void showExpiredPrompt(UpgradeFragment fragment, String str) {
        final boolean z = PreferenceStore.getInstance(fragment.mContext).getBoolean("is_show_expired_prompt", true);
        // The dialog keeps the message it was created with; the isOurAuto flavour below replaces
        // the text afterwards.
        if (fragment.expiredDialog == null && z) {
            fragment.expiredDialog = new ExpiredPromptDialog(fragment.getActivity(), str, null);
        }

        if (GDApplication.isOurAuto) {
            // When str is the pin-card variant of the message, the expired_prompt_ourauto_call
            // text inside it is wrapped in an UpgradeTextSpan; indexOf -1 means the text is absent
            // and no span is set.
            if (fragment.getString(R.string.expired_prompt_for_enable_paypal_pincard_ourauto).equals(str)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                int indexOf = str.indexOf(fragment.getString(R.string.expired_prompt_ourauto_call));
                if (indexOf != -1) {
                    spannableStringBuilder.setSpan(new UpgradeTextSpan(fragment), indexOf, indexOf + fragment.getString(R.string.expired_prompt_ourauto_call).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (fragment.expiredDialog != null && fragment.expiredDialog.messageText != null) {
                    fragment.expiredDialog.messageText.setText(spannableStringBuilder);
                }
            } else {
                // Any other message is replaced by will_expired_prompt formatted with expireDays,
                // e.g. expireDays 12 puts 12 into the text, and the target text inside it gets an
                // UpgradeHintSpan.
                str = fragment.getString(R.string.will_expired_prompt, fragment.expireDays);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                int indexOf = str.indexOf(fragment.getString(R.string.mine_pin_card_tip_ourauto_target));
                spannableStringBuilder.setSpan(new UpgradeHintSpan(fragment), indexOf, indexOf + fragment.getString(R.string.mine_pin_card_tip_ourauto_target).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (fragment.expiredDialog != null && fragment.expiredDialog.messageText != null) {
                    fragment.expiredDialog.messageText.setText(spannableStringBuilder);
                }
            }
        }

        // Shown only if not already on screen, so repeated calls don't stack dialogs.
        if (fragment.expiredDialog != null && !fragment.expiredDialog.isShowing() && z) {
            fragment.expiredDialog.show();
        }
    }

    /**
     * Writes loadCount into the header counters; loadCount comes from refreshUnupgradeCount, so
     * this should run after it.
     */
    public static void updateVersionText(UpgradeFragment fragment) {
        if (GDApplication.isMatco) {
            if (!GDApplication.isThrottle) {
                // e.g. loadCount 4 gives "<available label>(4)" on the header button and a plain
                // downloaded label.
                fragment.titleText.setText(fragment.getString(R.string.matco_upgrade_available) + "(" + String.valueOf(fragment.loadCount) + ")");
                fragment.actionText.setText(fragment.getString(R.string.downloaded));
            } else {
                fragment.titleText.setText(fragment.getString(R.string.matco_upgrade_available));
                fragment.actionText.setText(fragment.getString(R.string.downloaded));
                fragment.versionText.setText(fragment.getString(R.string.scalable_software) + " (" + String.valueOf(fragment.loadCount) + ")");
            }
        } else {
            // The free-use time is appended only when DeviceUtils allows it and freeUseTime is
            // non-empty, e.g. "<label> (4)  <free-use label><time>".
            if (DeviceUtils.isFreeUseTimeShown(fragment.mContext) && !TextUtils.isEmpty(fragment.freeUseTime)) {
                fragment.versionText.setText(fragment.getString(R.string.scalable_software) + " (" + String.valueOf(fragment.loadCount) + ")" + "  " + fragment.getString(R.string.soft_free_use_time) + fragment.freeUseTime);
            } else {
                fragment.versionText.setText(fragment.getString(R.string.scalable_software) + " (" + String.valueOf(fragment.loadCount) + ")");
            }
        }
    }

    /**
     * Parses text in the yyyy-MM-dd HH:mm:ss pattern in the default time zone into epoch
     * milliseconds.
     */
    public static long parseTime(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(str).getTime();
        } catch (ParseException e) {
            System.err.println(StringBuilderHelper.newBuilder("日期格式解析错误: ").append(e.getMessage()).toString());
            // A parse failure is printed to stderr and gives -1, which callers treat as a very
            // early time.
            return -1L;
        }
    }

    //判断是否过期
    public static boolean isServerTimeExpired(String serverTime, long expDateTime) {
        // Logs the server time, its parsed value and the expiry stamp for debugging.
        CoreUtils.logDebugDefault(TextHelper.concatThreeBuilder("serverTime:", serverTime, "，（转）对应时间戳：").append(parseTime(serverTime)).append("，到期时间戳：").append(expDateTime).toString());
        // Only a strictly later server time counts as expired, so equal stamps are not expired; an
        // unparseable serverTime becomes -1 and is never later than a non-negative expiry.
        return parseTime(serverTime) > expDateTime;

    }


    // 统一更新全部标签图片
    public final void refreshAllLabels() {
        // Both filter labels share one background: cartype_all_w on a light theme, cartype_all
        // otherwise.
        if (allLabelAlt != null && allLabel != null) {
            int resId = DeviceUtils.isLightTheme(mContext) ? R.drawable.cartype_all_w : R.drawable.cartype_all;
            allLabel.setBackgroundResource(resId);
            allLabelAlt.setBackgroundResource(resId);
        }

        // adapterDownloadable and adapterExpired are the same objects as adapterAll and
        // adapterUpgrade, so this retitles the tab-1 and tab-2 adapters; in division mode
        // adapterDownloadable is never created and the step is skipped.
        if (adapterDownloadable != null && adapterExpired != null) {
            String allStr = GDApplication.instance.getResources().getString(R.string.all_str).toUpperCase();
            adapterDownloadable.title = allStr;
            adapterExpired.title = allStr;
        }
    }

    /**
     * Flips the select-all button and applies the new checked state to eligible rows of the
     * current tab, or of every tab when selectAll is true. The button text read before the flip
     * decides the direction: unselect means clear, anything else means check.
     */
    public final void toggleSelectAll(boolean selectAll) {
        // When every row of the current tab is mandatory, the tab is empty, or the tab is 0, there
        // is nothing to toggle and the button stays unchanged.
        if (checkCurrentTabAllMust() == 0) {
            return;
        }

        boolean checked;
        // Read before any change so the branches below know what the button showed when tapped.
        String viewText = getBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0);

        if (getString(R.string.common_unselect).equals(viewText)) {
            resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, getString(R.string.select_all));
            setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
            checked = false;
        } else {
            resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, getString(R.string.common_unselect));
            setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, true);
            checked = true;
        }

        // Division mode: tab 1 is adapterSelected, tab 2 adapterOther and tab 3 adapterUpgrade.
        if (divisionTabSelected) {
            if ((1 == viewPager.getCurrentItem() || selectAll) && adapterSelected.getDataList() != null && adapterSelected.getDataList().size() > 0) {
                for (SoftItem softItem : adapterSelected.getDataList()) {
                    // Mandatory rows and packages that NetworkUtils.isRenteBexExcluded reports
                    // keep their state. A division row changes only if it is not mandatory and
                    // isNewerVersion(vNum, maxOldVersion) holds.
                    if (!softItem.isMust() && !NetworkUtils.isRenteBexExcluded(softItem.getRenteBexID())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterSelected.notifyDataSetChanged();
            }

            if ((2 == viewPager.getCurrentItem() || selectAll) && adapterOther.getDataList() != null && adapterOther.getDataList().size() > 0) {
                for (SoftItem softItem : adapterOther.getDataList()) {
                    if (!softItem.isMust() && !NetworkUtils.isRenteBexExcluded(softItem.getRenteBexID())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterOther.notifyDataSetChanged();
            }

            if ((3 == viewPager.getCurrentItem() || selectAll) && adapterUpgrade.getDataList() != null && adapterUpgrade.getDataList().size() > 0) {
                for (SoftItem softItem : adapterUpgrade.getDataList()) {
                    if (!softItem.isMust() && !NetworkUtils.isRenteBexExcluded(softItem.getRenteBexID())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterUpgrade.notifyDataSetChanged();
            }
        } else {
            // Without division tabs, tab 1 is adapterAll, tab 2 adapterUpgrade and tab 3
            // bottomAdapter (isAdas1) and/or secondaryAdapter (granular diagnosis).
            if ((1 == viewPager.getCurrentItem() || selectAll) && adapterAll.getDataList() != null && adapterAll.getDataList().size() > 0) {
                for (SoftItem softItem : adapterAll.getDataList()) {
                    // On tab 1 eligibility is by version: a row changes only if it is not
                    // mandatory and its server version is newer than maxOldVersion.
                    if (!softItem.isMust() && StringUtils.isNewerVersion(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterAll.notifyDataSetChanged();
            }

            if ((2 == viewPager.getCurrentItem() || selectAll) && adapterUpgrade.getDataList() != null && adapterUpgrade.getDataList().size() > 0) {
                for (SoftItem softItem : adapterUpgrade.getDataList()) {
                    if (!softItem.isMust() && !NetworkUtils.isRenteBexExcluded(softItem.getRenteBexID())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterUpgrade.notifyDataSetChanged();
                // viewText is from before the flip: unselect means rows were just cleared and the
                // delete button (index 2) is disabled, select all means rows were just checked and
                // it is enabled.
                if (getString(R.string.common_unselect).equals(viewText)) {
                    resetBottomRightEnable(2, false);
                } else {
                    resetBottomRightEnable(2, true);
                }
            }

            if ((3 == viewPager.getCurrentItem() || selectAll)) {
                // isAdas1 is tested first, so bottomAdapter is dereferenced only when that page
                // was built.
                if (GDApplication.isAdas1 && bottomAdapter.getDataList() != null && bottomAdapter.getDataList().size() > 0) {

                    for (SoftItem softItem : bottomAdapter.getDataList()) {
                        if (!softItem.isMust() && StringUtils.isNewerVersion(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
                            softItem.setChecked(checked);
                        }
                        if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                                if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                    carDivisionSoft.setChecked(checked);
                                }
                            }
                        }
                    }
                    bottomAdapter.notifyDataSetChanged();
                }
                // Granular rows are toggled without a division pass, since only their own checked
                // state counts.
                if (GDApplication.isGranularDiagnosisEnabled()) {
                    if (secondaryAdapter.getDataList() != null && secondaryAdapter.getDataList().size() > 0) {

                        for (SoftItem softItem : secondaryAdapter.getDataList()) {
                            if (!softItem.isMust() && StringUtils.isNewerVersion(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
                                softItem.setChecked(checked);
                            }
                        }
                        secondaryAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }
    /**
     * Header button of the custom style that leads to tab 0; refreshUpgradeUi hides it when
     * expiredSoftList is empty.
     */
    public TextView subtitleText;
    /**
     * Shows the current serial number; tapping it runs onClick, which offers the other serial
     * numbers, and the back key re-enables it.
     */
    public TextView serialNoText;

	/**
	 * Distinct, non-empty, non-"0" classification codes of upgradable rows, rebuilt by
	 * classifySoftware and passed to AreaUpdater.update.
	 */
	public ArrayList<String> pendingItems = new ArrayList<>();

	/**
	 * Adjust the layout based on the screen orientation and split-screen size.
	 */
	public final void adjustLayoutForOrientation() {
		int orientation;
		// Everything below needs the update_content column; a host layout without it leaves the
		// method doing nothing.
		TextView upgrade_contentTextView = (TextView) getActivity().findViewById(R.id.update_content);
		if (upgrade_contentTextView != null) {
			orientation = getResources().getConfiguration().orientation;
			// Portrait hides the column and switches every existing adapter to narrow rows,
			// through the isLandscape field for primaryAdapter and secondaryAdapter and
			// setLandscape for the others.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				// change data for portrait mode
				upgrade_contentTextView.setVisibility(View.GONE);    // hide
				if (primaryAdapter != null){
					primaryAdapter.isLandscape = false;
				}
				if (adapterUpgrade != null){
					adapterUpgrade.setLandscape(false);
				}
				if (adapterAll != null){
					adapterAll.setLandscape(false);
				}
				if (secondaryAdapter != null){
					secondaryAdapter.isLandscape = false;
				}
				if (bottomAdapter != null){
					bottomAdapter.setLandscape(false);
				}
				if (adapterOther != null){
					adapterOther.setLandscape(false);
				}
				if (adapterSelected != null){
					adapterSelected.setLandscape(false);
				}
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// change data for landscape mode
				upgrade_contentTextView.setVisibility(View.VISIBLE);  // show
				if (primaryAdapter != null){
					primaryAdapter.isLandscape = true;
				}
				if (adapterUpgrade != null){
					adapterUpgrade.setLandscape(true);
				}
				if (adapterAll != null){
					adapterAll.setLandscape(true);
				}
				if (secondaryAdapter != null){
					secondaryAdapter.isLandscape = true;
				}
				if (bottomAdapter != null){
					bottomAdapter.setLandscape(true);
				}
				if (adapterOther != null){
					adapterOther.setLandscape(true);
				}
				if (adapterSelected != null){
					adapterSelected.setLandscape(true);
				}
			}

			// Split-screen handling runs only in a parent activity when the device or
			// GDApplication.splitScreenEnabled allows multi-window; it overrides the orientation
			// result above.
			if (getActivity().getParent() != null && (DeviceModelUtils.supportsMultiWindow() || GDApplication.splitScreenEnabled)) {
				// isInMultiWindowMode exists from API 24, so older systems always take the
				// full-screen branch.
				if (Build.VERSION.SDK_INT >= 24 && getActivity().getParent().isInMultiWindowMode()) { // split-screen mode
					float titleTextSize;
					float textSize;
					TextView serial_num_txt = (TextView) getActivity().findViewById(R.id.serial_number_title);
					titleTextSize = NetworkUtils.getDimensionSize(mContext, R.dimen.upgrade_center_title_textsize);
					// Only 50, 67 and 33 are handled; any other share keeps the orientation-based
					// settings.
					int percent=getWindowPercent();
					switch (percent) {
						// Half width: 200 px search box, no update column, narrow rows and 16sp
						// header texts.
						case 50:
                            if(GDApplication.hasTopRightMenu){
                                setTopRightMenuVisibility(true);
                                titleText.setTextSize(20);
								actionText.setTextSize(20);
                            }
							searchEditText.setWidth(200);
							upgrade_contentTextView.setVisibility(View.GONE);    // hide
							if (primaryAdapter != null){
								primaryAdapter.isLandscape = false;
							}
							if (adapterUpgrade != null){
								adapterUpgrade.setLandscape(false);
							}
							if (adapterAll != null){
								adapterAll.setLandscape(false);
							}
							if (secondaryAdapter != null){
								secondaryAdapter.isLandscape = false;
							}
							if (bottomAdapter != null){
								bottomAdapter.setLandscape(false);
							}
							if (adapterOther != null){
								adapterOther.setLandscape(false);
							}
							if (adapterSelected != null){
								adapterSelected.setLandscape(false);
							}
							textSize = 16;
							serial_num_txt.setTextSize(textSize);
							serialNoText.setTextSize(textSize);
							versionText.setTextSize(textSize);
							break;
						// Two-thirds width keeps the column state from the orientation step and
						// uses the dimension-based title size with a 270 px search box.
						case 67:
                            if(GDApplication.hasTopRightMenu){
                                setTopRightMenuVisibility(true);
                                titleText.setTextSize(20);
								actionText.setTextSize(20);
                            }
							searchEditText.setWidth(270);
							textSize = titleTextSize;
							serial_num_txt.setTextSize(textSize);
							serialNoText.setTextSize(textSize);
							versionText.setTextSize(textSize);
							break;
						// One-third width: 130 px search box, top-right menu hidden when present,
						// narrow rows and 14sp header texts.
						case 33:
                            if(GDApplication.hasTopRightMenu){
                                setTopRightMenuVisibility(false);
                                titleText.setTextSize(16);
								actionText.setTextSize(16);
                            }
							searchEditText.setWidth(130);
							upgrade_contentTextView.setVisibility(View.GONE);    // hide
							if (primaryAdapter != null){
								primaryAdapter.isLandscape = false;
							}
							if (adapterUpgrade != null){
								adapterUpgrade.setLandscape(false);
							}
							if (adapterAll != null){
								adapterAll.setLandscape(false);
							}
							if (secondaryAdapter != null){
								secondaryAdapter.isLandscape = false;
							}
							if (bottomAdapter != null){
								bottomAdapter.setLandscape(false);
							}
							if (adapterOther != null){
								adapterOther.setLandscape(false);
							}
							if (adapterSelected != null){
								adapterSelected.setLandscape(false);
							}
							textSize = 14;
							serial_num_txt.setTextSize(textSize);
							serialNoText.setTextSize(textSize);
							versionText.setTextSize(textSize);
							break;
					}
				} else {// full screen
					// Not in multi-window mode, or below API 24: the wide layout is forced even in
					// portrait, with a 340 px search box when a top-right menu exists and 270 px
					// otherwise.
					View cachedView = NetworkUtils.cachedView;
					if(GDApplication.hasTopRightMenu){
                        setTopRightMenuVisibility(true);
                        titleText.setTextSize(20);
						actionText.setTextSize(20);
						searchEditText.setWidth(340);
                    }else {
                        searchEditText.setWidth(270);
                    }
					upgrade_contentTextView.setVisibility(View.VISIBLE);  // show
					if (primaryAdapter != null){
						primaryAdapter.isLandscape = true;
					}
					if (adapterUpgrade != null){
						adapterUpgrade.setLandscape(true);
					}
					if (adapterAll != null){
						adapterAll.setLandscape(true);
					}
					if (secondaryAdapter != null){
						secondaryAdapter.isLandscape = true;
					}
					if (bottomAdapter != null){
						bottomAdapter.setLandscape(true);
					}
					if (adapterOther != null){
						adapterOther.setLandscape(true);
					}
					if (adapterSelected != null){
						adapterSelected.setLandscape(true);
					}
				}
			}
			// Each adapter is refreshed so the changed landscape flags take effect in visible
			// rows.
			BaseExpandableListAdapter adapter = primaryAdapter;
			if (adapter != null){
				adapter.notifyDataSetChanged();
			}
			if (adapterUpgrade != null){
				adapterUpgrade.notifyDataSetChanged();
			}
			if (adapterAll != null){
				adapterAll.notifyDataSetChanged();
			}
			if (secondaryAdapter != null){
				secondaryAdapter.notifyDataSetChanged();
			}
			if (bottomAdapter != null){
				bottomAdapter.notifyDataSetChanged();
			}
			if (adapterOther != null){
				adapterOther.notifyDataSetChanged();
			}
			if (adapterSelected != null){
				adapterSelected.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Marks the given software item and all its car division entries as checked.
	 * @param localSoftInfo
	 */
	public final void checkSoftwareItem(SoftItem localSoftInfo) {
		// The button is set to unselect first, since at least one row will be checked.
		resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, getString(R.string.common_unselect));
		setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, true);
		localSoftInfo.setChecked(true);
		// Unlike toggleSelectAll, every division row is checked here, mandatory or not and
		// whatever its version.
		if (localSoftInfo.getCarDivisionSoftDtoList() != null) {
			for (int i = 0; i < localSoftInfo.getCarDivisionSoftDtoList().size(); i++) {
				CarDivisionSoft carDivisionSoft = localSoftInfo.getCarDivisionSoftDtoList().get(i);
				carDivisionSoft.setChecked(true);
			}
		}
	}

	/**
	 * Clears the checked state of every row and division row in all tabs' adapters, mandatory ones
	 * included, and redraws the lists.
	 */
	public final void clearAllSelections() {
		// Read before clearing; only the non-division branch uses it, for the delete button.
		String t = getBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0);
		if (divisionTabSelected) {
			if (adapterSelected.getDataList() != null
					&& adapterSelected.getDataList().size() > 0) {
				for (SoftItem localSoftInfo : adapterSelected.getDataList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterSelected.notifyDataSetChanged();
			}

			if (adapterOther.getDataList() != null
					&& adapterOther.getDataList().size() > 0) {
				for (SoftItem localSoftInfo : adapterOther.getDataList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterOther.notifyDataSetChanged();
			}

			if (adapterUpgrade.getDataList() != null
					&& adapterUpgrade.getDataList().size() > 0) {
				for (SoftItem localSoftInfo : adapterUpgrade.getDataList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterUpgrade.notifyDataSetChanged();
			}
		} else {
			if (adapterAll.getDataList() != null
					&& adapterAll.getDataList().size() > 0) {
				for (SoftItem localSoftInfo : adapterAll.getDataList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterAll.notifyDataSetChanged();
			}

			if (adapterUpgrade.getDataList() != null
					&& adapterUpgrade.getDataList().size() > 0) {
				for (SoftItem localSoftInfo : adapterUpgrade.getDataList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterUpgrade.notifyDataSetChanged();
				// The delete button stays enabled unless the select-all button showed unselect
				// before clearing.
				resetBottomRightEnable(2, !getString(R.string.common_unselect).equals(t));
			}
		}
	}

    /** 软件列表管理 */
    public SoftwareListManager pageHelper;
    /**
     * Enabled car, heavy-duty and combined serial records, rebuilt by refreshSerialList; an empty
     * list sends login paths to the login dialog instead of loading.
     */
    public ArrayList serialNoItems;
    /** 收集选中的软件并进入下载页面 */
    public final boolean startDownload(boolean isInstallAll, boolean isCDNdDownload) {
        // Stays true until any row is collected; together with isInstallAll it decides whether the
        // download page opens.
        boolean unSelected = true;
        // Filled tab by tab; the same package can be added more than once, and duplicates by
        // package id are removed before the DTOs are built.
        ArrayList<SoftItem> selectedList = new ArrayList<SoftItem>();
        if (divisionTabSelected) {
            // Division mode collects tab 1 for the current tab, install-all and CDN auto
            // downloads, and tabs 2 and 3 for the current tab or install-all.
            if ((1 == viewPager.getCurrentItem() || isInstallAll || isCDNdDownload)
                    && adapterSelected.getDataList() != null && adapterSelected.getDataList().size() > 0) {

                // 搜索结果中选中的软件
                if (null != searchEditText
                        && !StringUtils.isEmpty(searchEditText.getText().toString())
                        && null != softList) {
                    for (SoftItem item : softList) {
                        // First pass takes checked rows of special kinds: base packages,
                        // AutoSearch, isSpecialSoft ids, type 2, and mandatory rows of type 1 or
                        // 5.
                        if (item.isChecked()
                                && (NetworkUtils.isBasePackage(item.getRenteBexID()) || item.getRenteBexID().equalsIgnoreCase("AutoSearch")
                                || isSpecialSoft(item.getRenteBexID())
                                || item.getType() == 2 ||
                                (item.isMust() && item.getType() == 1) ||
                                (item.isMust() && item.getType() == 5))) {
                            unSelected = false;
                            selectedList.add(item);
                        }
                    }
                }

                // Second pass adds any other checked row, and also a row whose own box is clear
                // but one of its division rows is checked, so its divisions can be downloaded.
                for (SoftItem item : adapterSelected.getDataList()) {
                    if (item.isChecked() && !selectedList.contains(item)) {
                        unSelected = false;
                        selectedList.add(item);
                    }
                    if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                        for (CarDivisionSoft division : item.getCarDivisionSoftDtoList()) {
                            if (division.isChecked() && !selectedList.contains(item)) {
                                unSelected = false;
                                selectedList.add(item);
                            }
                        }
                    }
                }
            }

            if ((2 == viewPager.getCurrentItem() || isInstallAll)
                    && adapterOther.getDataList() != null && adapterOther.getDataList().size() > 0) {
                for (SoftItem item : adapterOther.getDataList()) {
                    if (item.isChecked()
                            && (NetworkUtils.isBasePackage(item.getRenteBexID())
                            || item.getRenteBexID().equalsIgnoreCase("AutoSearch")
                            || isSpecialSoft(item.getRenteBexID())
                            || item.getType() == 2 ||
                            (item.isMust() && item.getType() == 1) ||
                            (item.isMust() && item.getType() == 5))) {
                        unSelected = false;
                        selectedList.add(item);
                    }
                }
                if (adapterOther.getDataList() != null && adapterOther.getDataList().size() > 0) {
                    for (SoftItem item : adapterOther.getDataList()) {
                        if (item.isChecked() && !selectedList.contains(item)) {
                            unSelected = false;
                            selectedList.add(item);
                        }
                        if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                            for (CarDivisionSoft divisionSoft : item.getCarDivisionSoftDtoList()) {
                                if (divisionSoft.isChecked() && !selectedList.contains(item)) {
                                    unSelected = false;
                                    selectedList.add(item);
                                }
                            }
                        }
                    }
                }

            }
            if ((3 == viewPager.getCurrentItem() || isInstallAll)
                    && adapterUpgrade.getDataList() != null && adapterUpgrade.getDataList().size() > 0) {
                for (SoftItem item : adapterUpgrade.getDataList()) {
                    if (item.isChecked()
                            && (NetworkUtils.isBasePackage(item.getRenteBexID())
                            || item.getRenteBexID().equalsIgnoreCase("AutoSearch")
                            || isSpecialSoft(item.getRenteBexID())
                            || item.getType() == 2 ||
                            (item.isMust() && item.getType() == 1) ||
                            (item.isMust() && item.getType() == 5))) {
                        unSelected = false;
                        selectedList.add(item);
                    }
                }
                if (adapterUpgrade.getDataList() != null && adapterUpgrade.getDataList().size() > 0) {
                    for (SoftItem item : adapterUpgrade.getDataList()) {
                        if (item.isChecked() && !selectedList.contains(item)) {
                            unSelected = false;
                            selectedList.add(item);
                        }
                        if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                            for (CarDivisionSoft carDivisionSoftDto : item.getCarDivisionSoftDtoList()) {
                                if (carDivisionSoftDto.isChecked() && !selectedList.contains(item)) {
                                    unSelected = false;
                                    selectedList.add(item);
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // Without division tabs, tab 1 is also collected for CDN auto downloads and whenever a
            // searchKey is pending.
            if ((1 == viewPager.getCurrentItem() || isInstallAll || isCDNdDownload || null != searchKey)
                    && adapterAll.getDataList() != null && adapterAll.getDataList().size() > 0) {

                // 有搜索内容，或未搜索且当前分类不是“全部”时，先收集搜索结果中选中的软件
                if (null != searchEditText && (!StringUtils.isEmpty(searchEditText.getText().toString())
                        || (StringUtils.isEmpty(searchEditText.getText().toString()) && null != allLabel && !android.os.InstallerSourceResolver.textEquals(allLabel, GDApplication.appContext.getResources().getString(R.string.all_str).toUpperCase())))
                        && null != softList) {
                    // softList is the full list, so checked special rows hidden by the search or
                    // category filter still take part.
                    for (SoftItem item : softList) {
                        if (item.isChecked()
                                && (NetworkUtils.isBasePackage(item.getRenteBexID()) || item.getRenteBexID().equalsIgnoreCase("AutoSearch")
                                || isSpecialSoft(item.getRenteBexID())
                                || item.getType() == 2 ||
                                (item.isMust() && item.getType() == 1) ||
                                (item.isMust() && item.getType() == 5))) {
                            unSelected = false;
                            selectedList.add(item);
                        }
                    }
                }

                for (SoftItem item : adapterAll.getDataList()) {
                    if (!selectedList.contains(item)) {
                        // With a searchKey, rows whose name contains it are checked and collected
                        // and all others are skipped with their divisions; e.g. key "AB" selects a
                        // row named "CAB" but not one named "ACB".
                        if (null != searchKey) {
                            if (item.getSoftName().contains(searchKey)) {
                                item.setChecked(true);
                            } else {
                                continue;
                            }
                        }

                        if (item.isChecked()) {
                            unSelected = false;
                            selectedList.add(item);
                        }
                    }
                    // Division rows are looked at even for rows already collected, but add nothing
                    // twice because of the contains check.
                    if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                        for (CarDivisionSoft division : item.getCarDivisionSoftDtoList()) {
                            if (division.isChecked() && !selectedList.contains(item)) {
                                unSelected = false;
                                selectedList.add(item);
                            }
                        }
                    }
                }
            }

            // Tab 2 takes checked special rows from adapterAll, then checked rows of
            // adapterUpgrade with the same searchKey rule.
            if (2 == viewPager.getCurrentItem() || isInstallAll || null != searchKey) {
                if (adapterAll.getDataList() != null && adapterAll.getDataList().size() > 0) {
                    for (SoftItem item : adapterAll.getDataList()) {
                        if (item.isChecked()
                                && (NetworkUtils.isBasePackage(item.getRenteBexID())
                                || item.getRenteBexID().equalsIgnoreCase("AutoSearch")
                                || isSpecialSoft(item.getRenteBexID())
                                || item.getType() == 2 ||
                                (item.isMust() && item.getType() == 1) ||
                                (item.isMust() && item.getType() == 5))) {
                            unSelected = false;
                            selectedList.add(item);
                        }
                    }
                }
                if (adapterUpgrade.getDataList() != null && adapterUpgrade.getDataList().size() > 0) {
                    for (SoftItem item : adapterUpgrade.getDataList()) {
                        if (!selectedList.contains(item)) {
                            if (null != searchKey) {
                                if (item.getSoftName().contains(searchKey)) {
                                    item.setChecked(true);
                                } else {
                                    continue;
                                }
                            }

                            if (item.isChecked()) {
                                unSelected = false;
                                selectedList.add(item);
                            }
                        }
                        if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                            for (CarDivisionSoft division : item.getCarDivisionSoftDtoList()) {
                                if (division.isChecked() && !selectedList.contains(item)) {
                                    unSelected = false;
                                    selectedList.add(item);
                                }
                            }
                        }
                    }
                }
            }
            // Tab 3 reads secondaryAdapter when granular diagnosis is on, plus checked special
            // rows of softList, and otherwise bottomAdapter when it exists.
            if ((3 == viewPager.getCurrentItem() || isInstallAll)) {
                if (GDApplication.isGranularDiagnosisEnabled()) {
                    if (adapterAll.getDataList() != null && adapterAll.getDataList().size() > 0) {
                        if (null != softList) {
                            for (SoftItem item : softList) {
                                if (item.isChecked()
                                        && (NetworkUtils.isBasePackage(item.getRenteBexID()) || item.getRenteBexID().equalsIgnoreCase("AutoSearch")
                                        || isSpecialSoft(item.getRenteBexID())
                                        || item.getType() == 2 ||
                                        (item.isMust() && item.getType() == 1) ||
                                        (item.isMust() && item.getType() == 5))) {
                                    unSelected = false;
                                    selectedList.add(item);
                                }
                            }
                        }
                    }
                    if (null != secondaryAdapter.getDataList() && secondaryAdapter.getDataList().size() > 0) {
                        for (SoftItem item : secondaryAdapter.getDataList()) {
                            if (item.isChecked() && !selectedList.contains(item)) {
                                unSelected = false;
                                selectedList.add(item);
                            }
                        }
                    }
                } else {
                    if (null != bottomAdapter
                            && bottomAdapter.getDataList() != null && bottomAdapter.getDataList().size() > 0) {
                        for (SoftItem item : bottomAdapter.getDataList()) {
                            if (item.isChecked()
                                    && (NetworkUtils.isBasePackage(item.getRenteBexID())
                                    || item.getRenteBexID().equalsIgnoreCase("AutoSearch")
                                    || isSpecialSoft(item.getRenteBexID())
                                    || item.getType() == 2 ||
                                    (item.isMust() && item.getType() == 1) ||
                                    (item.isMust() && item.getType() == 5))) {
                                unSelected = false;
                                selectedList.add(item);
                            }
                        }
                    }
                    if (null != bottomAdapter
                            && bottomAdapter.getDataList() != null && bottomAdapter.getDataList().size() > 0) {
                        for (SoftItem item : bottomAdapter.getDataList()) {
                            if (item.isChecked() && !selectedList.contains(item)) {
                                unSelected = false;
                                selectedList.add(item);
                            }
                            if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                                for (CarDivisionSoft divisionSoft : item.getCarDivisionSoftDtoList()) {
                                    if (divisionSoft.isChecked() && !selectedList.contains(item)) {
                                        unSelected = false;
                                        selectedList.add(item);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        // A searchKey that matched nothing shows the nothing-selected toast and fails.
        if (null != searchKey) {
            if (selectedList.size() == 0) {
                ToastUtils.show(mContext, R.string.common_unselect_any);
                searchKey = null;
                return false;
            }

        }
        // The key is used up by this call, so later button presses are not filtered by it.
        searchKey = null;

        // With isInstallAll the download page opens even when nothing was collected, and an empty
        // list is then handed over.
        if (!unSelected || isInstallAll) {
            Bundle bundle = new Bundle();
            // CDN auto downloads mark the bundle and close both popups that may still be open.
            if (isCDNdDownload) {
                bundle.putString("AUTO_DOWNLOAD", "AUTO_DOWNLOAD");
                if (null != autoDownloadCallback) {
                    autoDownloadCallback.dismiss();
                }
                if (null != autoAdapter) {
                    autoAdapter.dismiss();
                }
            }
            // The wake lock is taken only when there is something to download and the host is
            // UpgradeActivity.
            if (selectedList.size() > 0 && getActivity() instanceof UpgradeActivity) {
                UpgradeActivity activity = (UpgradeActivity) getActivity();
                activity.acquireWakeLock();
            }

            DataStore dataStore = DataStore.getInstance();
            // 去除软件包ID重复的软件
            for (int i = 0; i < selectedList.size() - 1; i++) {
                // j runs from the end, so removing index j doesn't shift entries not yet compared
                // and the first occurrence wins; e.g. [A, B, A2, C] with A2 sharing A's id becomes
                // [A, B, C].
                for (int j = selectedList.size() - 1; j > i; j--) {
                    if (selectedList.get(j).getRenteBexID().equals(selectedList.get(i).getRenteBexID())) {
                        selectedList.remove(j);
                    }
                }
            }

            ArrayList<DownloadSoftDto> downloadList = new ArrayList<DownloadSoftDto>();
            // DTOs carry the serial from the savedUpgradeSerialNo preference rather than the
            // serialNo field.
            String upgradeSerialNo = PreferenceStore.getInstance(pageHelper.context).getString("savedUpgradeSerialNo");
            if (selectedList.size() > 0) {
                for (SoftItem item : selectedList) {
                    // Rows with state 4 and unchecked rows get no DTO of their own; a row
                    // collected only for its divisions contributes just its division DTOs.
                    if (4 != item.getState() && item.isChecked()) {
                        DownloadSoftDto dto = new DownloadSoftDto();
                        dto.refType = item.getRefType();
                        // For CDN auto downloads the CDN address is kept only when the row's
                        // isCDNWorkDefault is "1"; normal downloads always copy it.
                        if (!isCDNdDownload || "1".equals(item.getIsCDNWorkDefault())) {
                            dto.cdnAllUrl = item.getCdnAllURL();
                        }
                        dto.sysFuncId = item.getSysFuncId();
                        dto.softName = item.getSoftName();
                        dto.versionNo = item.getVersionNo();
                        dto.softPath = item.getSoftPath();
                        dto.renteBexList = item.getRenteBexList();
                        dto.fileName = item.getFileName();
                        dto.progress = item.getProgress();
                        dto.state = item.getState();
                        dto.type = item.getType();
                        dto.serialNo = upgradeSerialNo;
                        dto.md5 = item.getMd5();
                        // 增量包使用增量版本详情ID
                        dto.versionDetailId = item.getType() == 6 ? item.getIncreVerisonDetailId() : item.getVersionDetailId();
                        dto.url = item.getUrl();
                        dto.fileSize = item.getFileSize();
                        dto.lanId = item.getLanId();
                        dto.renteBexId = item.getRenteBexID();
                        item.getFreeUseEndTime();
                        dto.softId = item.getSoftId();
                        dto.softVersionDetailId = item.getVersionDetailId();
                        dto.orderSn = item.getOrderSn();
                        dto.isFee = item.getIsFee();
                        dto.maxOldVersion = item.getMaxOldVersion();
                        dto.pubRenteBexName = item.getPubRenteBexName();
                        dto.catalog = item.getCatalog();
                        dto.pubSoftType = item.getPubSoftType();
                        downloadList.add(dto);
                    }
                    if (item.isHaveDivisions()) {
                        for (CarDivisionSoft division : item.getCarDivisionSoftDtoList()) {
                            if (division.getState() != 4 && division.isChecked()) {
                                DownloadSoftDto dto = new DownloadSoftDto();
                                dto.serialNo = upgradeSerialNo;
                                dto.softName = division.getSpfNameDesc();
                                // The division version gets a "V" prefix, e.g. vNum "1.02" becomes
                                // "V1.02".
                                dto.versionNo = android.os.StringBuilderHelper.newBuilder("V").append(division.getvNum()).toString();
                                dto.fileName = division.getFileName();
                                dto.progress = division.getProgress();
                                dto.state = division.getState();
                                dto.type = division.getType();
                                dto.versionDetailId = division.getSpfId();
                                dto.url = division.getUrl();
                                if (!isCDNdDownload || "1".equals(item.getIsCDNWorkDefault())) {
                                    dto.cdnAllUrl = division.getCdnAllURL();
                                }
                                dto.fileSize = division.getFileSize();
                                // Division DTOs take the parent row's language, converted by
                                // LocaleUtils and AndroidToLan.
                                dto.lanId = AndroidToLan.toLan(LocaleUtils.getLangCode(item.getLanId()));
                                // renteBexId holds the sub-package key here, and
                                // divisionPackageId holds the division's own package ID.
                                dto.renteBexId = division.getSoftSubPackKey();
                                dto.divisionPackageId = division.getRenteBexId();
                                dto.softId = item.getSoftId();
                                dto.softVersionDetailId = item.getVersionDetailId();
                                dto.orderSn = item.getOrderSn();
                                dto.md5 = division.getMd5();
                                downloadList.add(dto);
                            }
                        }
                    }
                }
            }
            // The list goes through the DataStore singleton under "downloadList"; the bundle
            // carries only the AUTO_DOWNLOAD marker.
            dataStore.put("downloadList", downloadList);
            // The download page is added on top of this fragment, which is why onVersionClick
            // stops showing popups while a back-stack entry exists.
            addFragment(DownloadFragment.class.getName(), bundle);
            return true;
        }
        // CDN auto downloads fail silently; other callers see the nothing-selected toast.
        if (!isCDNdDownload) {
            ToastUtils.show(mContext, R.string.common_unselect_any);
        }
        return false;
    }

    /**
     * 刷新序列号列表
     */
    public final void refreshSerialList() {
        // The DAO is fetched lazily so this method also works when called before onActivityCreated
        // has stored it.
        if (serialNumberDao == null) {
            serialNumberDao = DatabaseManager.getInstance(mContext).session.serialNumberDao;
        }
        String tempSerialNo = PreferenceStore.getInstance(mContext).getString("savedUpgradeSerialNo");
        // With no saved upgrade serial but a non-empty sign word from LoginHelper, the car serial,
        // or the heavy-duty one when that is empty, is adopted and saved for later calls.
        if (StringUtils.isEmpty(tempSerialNo) && !StringUtils.isEmpty(LoginHelper.getSignWord2())) {
            tempSerialNo = PreferenceStore.getInstance(mContext).getString("carSerialNo");
            String heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
            String carAndHeavydutySerialNo = PreferenceStore.getInstance(mContext).getString("carAndHeavydutySerialNo");
            if (TextUtils.isEmpty(tempSerialNo)) {
                tempSerialNo = heavydutySerialNo;
            }
            PreferenceStore.getInstance(mContext).putString("savedUpgradeSerialNo", tempSerialNo);
        }
        String userId = PreferenceStore.getInstance(mContext).getString("user_id");
        // 登录用户或者序列号变化，刷新标志为true
        if ((!tempSerialNo.equals(serialNo) || !userId.equals(lastUserId)) && !GDApplication.loginBypass) {
            destroyedFlag = true;
        }
        // Both values are stored after the comparison, so the next call compares against them;
        // with loginBypass a change is recorded without raising destroyedFlag.
        serialNo = tempSerialNo;
        lastUserId = userId;
        // Only enabled records of car, heavy-duty or combined serial numbers are kept, and
        // serialNoItems is rebuilt on each call.
        List<SerialInfo> serialInfos = serialNumberDao.d();
        serialNoItems = new ArrayList();
        if (serialInfos != null) {
            for (SerialInfo info : serialInfos) {
                if (AppUtils.isCarSerialNo(info.serialNo, mContext) || AppUtils.isHeavydutySerialNo(info.serialNo, mContext) || AppUtils.isCarAndHeavydutySerialNo(info.serialNo, mContext)) {
                    if (info.enabled) {
                        serialNoItems.add(info);
                    }
                }
            }
        }
        // With no usable record serialNo becomes empty; callers then run loadSerialNo again, and
        // onActivityCreated and onResume stop or show the login dialog.
        if (serialNoItems.size() == 0) {
            serialNo = "";
        }
    }


    /**
     * update selected item state
     */
    public final void updateSelectedState() {
        // Recomputes hasSelection from the current tab only; tab 0 and other indexes leave it
        // false.
        hasSelection = false;
        if (1 == viewPager.getCurrentItem()) {
            List<SoftItem> list = null;
            if (divisionTabSelected) {
                list = adapterSelected.getDataList();
            } else {
                list = adapterAll.getDataList();
            }
            if (list != null
                    && list.size() > 0) {
                // On tab 1 a checked mandatory row counts; on tabs 2 and 3 only non-mandatory
                // checked rows do, while any checked division row counts on every tab.
                for (SoftItem item : list) {
                    if (item.isChecked()) {
                        hasSelection = true;
                        break;
                    }
                    if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                        for (CarDivisionSoft division : item.getCarDivisionSoftDtoList()) {
                            if (division.isChecked()) {
                                hasSelection = true;
                                // This break leaves only the division loop; the outer loop keeps
                                // scanning, but the flag cannot go back to false.
                                break;
                            }
                        }
                    }
                }
            }
        } else if (2 == viewPager.getCurrentItem()) {
            List<SoftItem> list = null;
            if (divisionTabSelected) {
                list = adapterOther.getDataList();
            } else {
                list = adapterUpgrade.getDataList();
            }
            if (list != null && list.size() > 0) {
                for (SoftItem item : list) {
                    if (item.isChecked() && !item.isMust()) {
                        hasSelection = true;
                        break;
                    }
                    if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                        for (CarDivisionSoft division : item.getCarDivisionSoftDtoList()) {
                            if (division.isChecked()) {
                                hasSelection = true;
                                break;
                            }
                        }
                    }
                }
            }
        } else if (3 == viewPager.getCurrentItem()) {
            // In division mode tab 3 is adapterUpgrade.
            if (divisionTabSelected) {
                if (adapterUpgrade.getDataList() != null && adapterUpgrade.getDataList().size() > 0) {
                    for (SoftItem item : adapterUpgrade.getDataList()) {
                        if (item.isChecked() && !item.isMust()) {
                            hasSelection = true;
                            break;
                        }
                        if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                            for (CarDivisionSoft division : item.getCarDivisionSoftDtoList()) {
                                if (division.isChecked()) {
                                    hasSelection = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }


            // The Adas1 and granular pages are checked on tab 3 as well, even in division mode.
            if (GDApplication.isAdas1 && null != bottomAdapter.getDataList() && bottomAdapter.getDataList().size() > 0) {

                for (SoftItem item : bottomAdapter.getDataList()) {
                    if (item.isChecked() && !item.isMust()) {
                        hasSelection = true;
                        break;
                    }
                    if (item.isHaveDivisions() && null != item.getCarDivisionSoftDtoList()) {
                        for (CarDivisionSoft division : item.getCarDivisionSoftDtoList()) {
                            if (division.isChecked()) {
                                hasSelection = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (GDApplication.isGranularDiagnosisEnabled() && null != secondaryAdapter.getDataList() && secondaryAdapter.getDataList().size() > 0) {
                for (SoftItem item : secondaryAdapter.getDataList()) {
                    if (item.isChecked() && !item.isMust()) {
                        hasSelection = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 检查用户是否登录
     *
     * @return 是否登录
     */
    public final boolean checkLoginState() {
        // Logged in means a stored user id, a non-empty sign word, and a "login_state" other than
        // "0".
        String userId = PreferenceStore.getInstance(mContext).getString("user_id");
        String token = LoginHelper.getSignWord2();
        // A missing "login_state" reads as "0", so a device that never logged in counts as logged
        // out.
        String loginStatus = PreferenceStore.getInstance(mContext).getStringWithDefault("login_state", "0");
        boolean result = !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(token);
        if (loginStatus != null && loginStatus.equals("0")) {
            result = false;
        }
        // A failed check posts a handler message unless loginBypass is set; callers only see the
        // boolean.
        if (!result && !GDApplication.loginBypass) {
            int what;
            // A login conflict (login unavailable and "isconflict" set) posts what 5, or nothing
            // when AppUtils.isLoginConflictIgnored; every other failure posts what 6.
            if (!LoginHelper.isLoginAvailable() && PreferenceStore.getInstance(mContext).getBoolean("isconflict", false)) {
                if (AppUtils.isLoginConflictIgnored()) {
                    return result;
                }
                // 登录冲突
                what = 5;
            } else {
                CoreUtils.logDebug(TAG, "checkUserAndToken:MSG_RELOGINEX");
                // 重新登录
                what = 6;
            }
            Message msg = handler.obtainMessage(what, 0, 0);
            handler.sendMessage(msg);
        }
        return result;
    }
    /**
     * Buckets filled only in division mode: allList for ordinary packages and diagToolCache for
     * IMM_ and RESETPROG packages, each split by version into latestUpdateList/olderList and
     * expiredList/oldSpecialList.
     */
    public ArrayList allList, diagToolCache, latestUpdateList, expiredList, olderList, oldSpecialList;
    /**
     * One synthesized row per soft group whose server version is newer than the installed one,
     * built in fillUpgradeList and shown on tab 0 by primaryAdapter; while empty, tab 0 is hidden
     * or skipped.
     */
    public List<SoftItem> expiredSoftList;
    /**
     * Distinct classification codes of up-to-date rows, passed to AreaUpdater.update.
     */
    public ArrayList oldClassifications = new ArrayList();
    /**
     * Splits softList into upgradable rows (installedSoftList) and up-to-date rows (oldList),
     * marks required packages mandatory, collects classification codes and, in division mode,
     * fills the division buckets.
     */
    public final void classifySoftware() {
        // With no list loaded there is nothing to classify and every list keeps its previous
        // contents.
        if (softList == null ) {
            return;
        }
        // Lists are created on demand; only pendingItems and oldClassifications are emptied below,
        // and the others keep earlier entries until clearLists sets them to null.
        if (expiredSoftList == null)
            expiredSoftList = new ArrayList<>();
        if (installedSoftList == null)
            installedSoftList = new ArrayList();
        if (oldList == null)
            oldList = new ArrayList();
        if (checkedList == null) checkedList = new ArrayList();
        if (allList == null) allList = new ArrayList();
        if (diagToolCache == null) diagToolCache= new ArrayList();
        if (latestUpdateList == null)latestUpdateList= new ArrayList();
        if (expiredList == null) expiredList= new ArrayList();
        if (olderList == null) olderList= new ArrayList();
        if (oldSpecialList == null)oldSpecialList= new ArrayList();
        // Packages already in installedSoftList are indexed by id, so a repeat run skips their
        // installed/old split.
        HashMap<String, SoftItem> installedSoftMap = new HashMap<>();
        for (int i = 0; i < installedSoftList.size(); i++) {
            SoftItem soft = (SoftItem) installedSoftList.get(i);
            installedSoftMap.put(soft.getRenteBexID(), soft);
        }
        // Reset before the loop; only up-to-date expired or expiring rows set it again.
        hasExpired = false;
        // Synchronized on softList because prepareData clears the same list under the same lock.
        synchronized (softList) {
            pendingItems.clear();
            oldClassifications.clear();
            for (SoftItem soft : softList) {
                // Type 1 packages accepted by NetworkUtils.isMustSoft, and
                // LICENSEPLATE_RECOGNITION_APP, become mandatory, which protects them from
                // select-all and group taps.
                if(soft.getType() == 1 && (NetworkUtils.isMustSoft(soft.getRenteBexID()) || "LICENSEPLATE_RECOGNITION_APP".equals(soft.getRenteBexID()))) {
                    soft.setMust(true);
                }
                if(divisionTabSelected){
                    // IMM_ packages and RESETPROG form the special bucket; all others go to
                    // allList.
                    if (soft.getRenteBexID().startsWith("IMM_")||soft.getRenteBexID().equalsIgnoreCase("RESETPROG")) {
                        diagToolCache.add(soft);
                        if (StringUtils.isVersionNewer(soft.getVersionNo(), soft.getMaxOldVersion())) {
                            expiredList.add(soft);
                        } else {
                            oldSpecialList.add(soft);
                        }
                    } else {
                        allList.add(soft);
                        if (StringUtils.isVersionNewer(soft.getVersionNo(), soft.getMaxOldVersion())) {
                            latestUpdateList.add(soft);
                            CoreUtils.logDebug("dev","downloadType="+soft.getSoftClassific());
                            // Codes are gathered without duplicates, ignoring empty and "0"; e.g.
                            // "2", "0", "2", "3" on upgradable rows give pendingItems ["2", "3"].
                            if(!StringUtils.isEmpty(soft.getSoftClassific())&&!"0".equals(soft.getSoftClassific())&&!pendingItems.contains(soft.getSoftClassific())){
                                pendingItems.add(soft.getSoftClassific());
                            }
                        }else {
                            olderList.add(soft);
                            CoreUtils.logDebug("dev","downloadedType="+soft.getSoftClassific());
                            if(!StringUtils.isEmpty(soft.getSoftClassific())&&!"0".equals(soft.getSoftClassific())&&!oldClassifications.contains(soft.getSoftClassific())){
                                oldClassifications.add(soft.getSoftClassific());
                            }
                        }
                    }
                    // The continue skips only the installed/old split; the bucket lists above
                    // already took the row.
                    if (installedSoftMap.get(soft.getRenteBexID()) != null) continue;
                    if (StringUtils.isVersionNewer(soft.getVersionNo(), soft.getMaxOldVersion())) {
                        if (!installedSoftList.contains(soft)) {
                            installedSoftList.add(soft);
                        }
                    } else {
                        if (!oldList.contains(soft)) {
                            oldList.add(soft);
                        }
                        // hasExpired is raised only by up-to-date rows flagged expired or
                        // expiring; it drives the red dot.
                        if (soft.getExpired() || soft.isExpiring()) {
                            hasExpired = true;
                        }
                    }
                }else {
                    if (installedSoftMap.get(soft.getRenteBexID()) == null) {
                        if (StringUtils.isVersionNewer(soft.getVersionNo(), soft.getMaxOldVersion())) {
                            if (!installedSoftList.contains(soft)) {
                                installedSoftList.add(soft);
                            }
                            if(!StringUtils.isEmpty(soft.getSoftClassific())&&!"0".equals(soft.getSoftClassific())&&!pendingItems.contains(soft.getSoftClassific())){
                                pendingItems.add(soft.getSoftClassific());
                            }
                        } else {
                            if (!oldList.contains(soft)) {
                                oldList.add(soft);
                            }
                            if (soft.getExpired() || soft.isExpiring()) {
                                hasExpired = true;
                            }
                            if(!StringUtils.isEmpty(soft.getSoftClassific())&&!"0".equals(soft.getSoftClassific())&&!oldClassifications.contains(soft.getSoftClassific())){
                                oldClassifications.add(soft.getSoftClassific());
                            }
                        }
                    }
                    // In Adas1 mode a clone of each VelreVo row with an order number is appended
                    // to checkedList on every pass.
                    if (GDApplication.isAdas1) {
                        if (soft.isVelreVo() && !StringUtils.isEmpty(soft.getOrderSn())){
                            checkedList.add(soft.clone());
                        }
                    }
                }
            }
            // Both code lists are handed to AreaUpdater once per classification run.
            AreaUpdater.update(pendingItems);
            AreaUpdater.update(oldClassifications);
        }
    }

    /**
     * Shows the expired-package dialog with softInfo and the list of names. Since the dialog is
     * created once and reused, later calls show the first instance again.
     */
    public final void showExpiredDialog(String softInfo, List expiredSoftList) {
        // While the "is_show_expired_prompt" preference is false nothing is created or shown.
        boolean needShowDialog = PreferenceStore.getInstance(mContext).getBoolean("is_show_expired_prompt", true);
        CoreUtils.logInfoIfLoggable("needShowDialog:" + needShowDialog);
        if (expiredDialog == null && needShowDialog && !ActivityUtils.isNull(getActivity()))
            expiredDialog = new ExpiredPromptDialog(getActivity(), softInfo, expiredSoftList);
        // Shown only while the fragment is visible and its activity is not finishing, so it never
        // opens on a closing screen.
        if (expiredDialog != null && !expiredDialog.isShowing() && isVisible() && getActivity() != null && !getActivity().isFinishing() && needShowDialog)
            expiredDialog.show();
    }

    // Returns 1 if the current tab's list holds an item that is not mandatory, otherwise 0.
    public final int checkCurrentTabAllMust() {
        // Tab 1 reads adapterSelected in division mode and adapterAll otherwise.
        if(1 == viewPager.getCurrentItem()) {
            List<SoftItem> softItems = divisionTabSelected?adapterSelected.getDataList(): adapterAll.getDataList();
            if (softItems != null && softItems.size() > 0) {
                for (SoftItem softItem : softItems) {
                    if(!softItem.isMust()) {
                        return 1;
                    }
                }
                // A non-empty list of only mandatory rows gives 0.
                return 0;
            }
        } else if(2 == viewPager.getCurrentItem()){
            List<SoftItem> softItems = divisionTabSelected?adapterOther.getDataList():adapterUpgrade.getDataList();
            if (softItems != null && softItems.size() > 0){
                for (SoftItem softItem: softItems) {
                    if(!softItem.isMust()) {
                        return 1;
                    }
                }
                return 0;
            }
        } else if(3 == viewPager.getCurrentItem()){
            // Tab 3 has a list only in division mode, for Adas1 or for granular diagnosis; a null
            // list falls through to 0.
            List<SoftItem> softItems = null;
            if(divisionTabSelected){
                softItems = adapterUpgrade.getDataList();

            }else {
                if(GDApplication.isAdas1){
                    softItems=bottomAdapter.getDataList();
                } else if (GDApplication.isGranularDiagnosisEnabled()) {
                    softItems= secondaryAdapter.getDataList();
                }
            }

            if (softItems != null && softItems.size() > 0){
                for (SoftItem softItem: softItems) {
                    if(!softItem.isMust()) {
                        return 1;
                    }
                }
                return 0;
            }
        }
        // Tab 0, empty lists and any other index give 0.
        return 0;
    }

    /**
     * Merges the notes of several versions into four sections (outline, new functions,
     * optimizations, bug fixes), each a heading line followed by the joined texts.
     */
    public final String buildUpdateInfo(List<NamedValue> updateList) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder summ = new StringBuilder();
        StringBuilder new_func = new StringBuilder();
        StringBuilder opt_func = new StringBuilder();
        StringBuilder mf_bug = new StringBuilder();
        // Entries are merged in list order; the last entry ends each section with ".".
        for (int i = 0; i < updateList.size(); i++) {
            NamedValue value = updateList.get(i);
            value.getValue().getInstruction();
            List<UpdateItem> updateItemList = value.getValue().getUpdate();
            StringBuilder summ_s = new StringBuilder();
            StringBuilder new_func_s = new StringBuilder();
            StringBuilder opt_func_s = new StringBuilder();
            StringBuilder mf_bug_s = new StringBuilder();

            // All update items of one entry are concatenated without separators.
            for (int j = 0; j < updateItemList.size(); j++) {
                if (!StringUtils.isEmpty(updateItemList.get(j).getSumm())) {
                    summ_s.append(updateItemList.get(j).getSumm());
                }
                if (!StringUtils.isEmpty(updateItemList.get(j).getNew_func())) {
                    new_func_s.append(updateItemList.get(j).getNew_func());
                }
                if (!StringUtils.isEmpty(updateItemList.get(j).getOpt_func())) {
                    opt_func_s.append(updateItemList.get(j).getOpt_func());
                }
                if (!StringUtils.isEmpty(updateItemList.get(j).getMf_bug())) {
                    mf_bug_s.append(updateItemList.get(j).getMf_bug());
                }
            }

            // A non-empty piece is followed by "," or, for the last entry, "."; e.g. outlines "A"
            // and "B" give "A,B.", while an empty last outline leaves "A,".
            if (!StringUtils.isEmpty(summ_s.toString())) {
                summ.append(summ_s);
                if (i == updateList.size() - 1) {
                    summ.append(".");
                } else {
                    summ.append(",");
                }
            }

            if (!StringUtils.isEmpty(new_func_s.toString())) {
                new_func.append(new_func_s);
                if (i == updateList.size() - 1) {
                    new_func.append(".");
                } else {
                    new_func.append(",");
                }
            }

            if (!StringUtils.isEmpty(opt_func_s.toString())) {
                opt_func.append(opt_func_s);
                if (i == updateList.size() - 1) {
                    opt_func.append(".");
                } else {
                    opt_func.append(",");
                }
            }

            if (!StringUtils.isEmpty(mf_bug_s.toString())) {
                mf_bug.append(mf_bug_s);
                if (i == updateList.size() - 1) {
                    mf_bug.append(".");
                } else {
                    mf_bug.append(",");
                }
            }

        }

        // Sections with no text still get their heading line.
        String outline = getString(com.renvenix.x431.diag.R.string.outline) + "\n" + summ;
        String newFunction = getString(com.renvenix.x431.diag.R.string.new_function) + "\n" + new_func;
        String optFunction = getString(com.renvenix.x431.diag.R.string.optimize_function) + "\n" + opt_func;
        String bugRepair = getString(com.renvenix.x431.diag.R.string.bugrepair) + "\n" + mf_bug;
        return outline + "\n" + newFunction + "\n" + optFunction + "\n" + bugRepair;
    }

    /**
     * Static, so once refreshUpgradeUi has shown the voice wake-up guide it is not shown again by
     * any instance in the process.
     */
    public static boolean certificateSeparated = false;
    public static boolean autoWakeUpGuideFlag = false;

    /**
     * SoftDatabase instance shared by pageHelper and by the version and cleanup queries of
     * fillUpgradeList.
     */
    public SoftDatabase pendingRequest;
    /**
     * Text watcher on the search field, created once the field is known.
     */
    public SoftDataHelper loadingDialog;
    /**
     * Separate search header inflated in the isMatco style; the search field is taken from it.
     */
    public RelativeLayout searchView;
    public SoftwareManager mSoftwareManager;
    public BaseUpgradeAdapter listAdapter;
    public BaseUpgradeAdapter adapterPending;
    public SpinnerPopup spinnerPopup;
    public BaseUpgradeAdapter resultAdapter;
    /**
     * Header holding the custom tab buttons and the red badge in the isMatco style.
     */
    public LinearLayout bottomButtonLayout;
    public ExpandableListView pendingListView;
    /**
     * Tab-1 list bound to adapterAll outside division mode.
     */
    public ExpandableListView diagListView;
    /**
     * Registered in onActivityCreated; onDestroyView or onDestroy unregisters it and sets the
     * field to null, so it is unregistered only once.
     */
    public UpgradeReceiver upgradeReceiver = null;
    /**
     * Division-upgrade display flag read from "is_division_upgrade_show", forced false on the
     * restricted product, and passed to every loadSoftList call.
     */
    public boolean dataLoaded2 = false;

    /**
     * Builds everything the fragment uses, in an order later steps rely on: bundle flags, database
     * and presenter, header and search views, language ids, pager pages and adapters, serial
     * number and receiver, then the first soft-list load.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Event 146 is handled by onEventReceived, which reloads the list; onDestroy unregisters
        // it.
        EventBus.get(ApiResponse.class).register(this, new int[]{146});
        // dataLoaded stays false until onDestroyView, so each load in between sends progress
        // message (1, 0).
        dataLoaded = false;
        // Only the presence of these bundle keys matters for the two one-click flags; their values
        // are never read. "renteBexId" and "targetSoft" are read as strings and otherwise leave
        // the fields null.
        if (getBundle() != null && getBundle().containsKey("renteBexId")) {
            currentSoftId = getBundle().getString("renteBexId");
        }
        if (getBundle() != null && getBundle().containsKey("one_click_upgrade")) {
            oneClickUpgrade = true;
        }
        if (getBundle() != null && getBundle().containsKey("one_click_download")) {
            oneClickDownload = true;
        }
        if (getBundle() != null && getBundle().containsKey("targetSoft"))
            searchKey = getBundle().getString("targetSoft");
        // pageHelper and presenter depend on this database, so both are created after it.
        pendingRequest = SoftDatabase.getInstance(mContext);
        pageHelper = new SoftwareListManager(mContext, pendingRequest);
        dataLoaded2 = PreferenceStore.getInstance(mContext).getBoolean("is_division_upgrade_show", false);
        // The division tabs are never shown on this product variant
        boolean isPro3V5 = "X431_PRO3_V5_APP".equals(PreferenceStore.getInstance(mContext).getString("apk_soft_name"))
                && DeviceModelUtils.isRestrictedModel();
        dataLoaded2 = dataLoaded2 && !isPro3V5;
        isCertificateSeparation = PreferenceStore.getInstance(mContext).getBoolean("is_certificate_separation", false);
        PreferenceStore.getInstance(mContext).getBoolean("enable_breakpointresume", false);
        setBGNoTransparent(false);
        CoreUtils.logDebug("dev", "onActivityCreated，isDivisionUpgradeShow=" + dataLoaded2);
        // handler must exist before presenter, which is given it, and before sendRefreshMessage
        // and checkLoginState post to it.
        handler = new ProgressDialog2(this);
        presenter = new ReportFragment(getActivity(), pageHelper, isCertificateSeparation, handler, this);

        // The category filter views are set up only when the layout contains this tips icon.
        arrowImage = (ImageView) mContentView.findViewById(R.id.upgrade_type_tips);
        if (AppUtils.isProduct("asTech_AIO_Audatex_APP"))
            arrowImage.setBackgroundResource(R.drawable.upgrade_type_tips_white);
        if (arrowImage != null) {
            arrowImage.setOnClickListener(new UpgradeTypeTipsClickListener(this));
            if (GDApplication.isShowCatalog) {
                mContentView.findViewById(R.id.catalog).setVisibility(View.VISIBLE);
            } else if (GDApplication.isThrottle) {
                mContentView
                        .findViewById(R.id.textView3)
                        .setPadding(
                                DensityUtils.dp2px(60), 0, 0, 0);
            }

            // Without the icon, emptyGuideLayout, containerLayout, allLabel and allLabelAlt stay
            // null, which the null checks in refreshUpgradeUi and onPageSelected cover.
            emptyGuideLayout = (LinearLayout) mContentView.findViewById(R.id.type_select);
            emptyGuideLayout.setOnClickListener(new FilterClickListener(this));
            containerLayout = (LinearLayout) mContentView.findViewById(R.id.type_select_downloaded);
            containerLayout.setOnClickListener(new FilterDownloadedClickListener(this));
            allLabel = (TextView) mContentView.findViewById(R.id.type);
            arrowIcon = (ImageView) mContentView.findViewById(R.id.type_arrow);
            allLabelAlt = (TextView) mContentView.findViewById(R.id.type_downloaded);
            if (AppUtils.isWhiteTheme(mContext)) {
                allLabel.setBackgroundResource(R.drawable.cartype_all_w);
                allLabelAlt.setBackgroundResource(R.drawable.cartype_all_w);
            } else {
                allLabel.setBackgroundResource(R.drawable.cartype_all);
                allLabelAlt.setBackgroundResource(R.drawable.cartype_all);
            }
            iconImage = (ImageView) mContentView.findViewById(R.id.type_arrow_downloaded);
        }
        // Detail panel for a soft's versions; onShowDetail opens it.
        bottomMenuLayout = (RelativeLayout) mContentView.findViewById(R.id.more_area);
        // Fixed for the fragment's lifetime, so the pages and adapters built below match it.
        divisionTabSelected = GDApplication.isDivisionTabEnabled;
        // Starts empty so onVersionClick can scan it before any load.
        allSoftList = new ArrayList<>();
        // Open-diagnosis mode switches the download manager to public mode and starts softList
        // empty rather than null.
        if (GDApplication.isOpenDiag) {
            DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
            boolean devServer = GDApplication.isTestServer;
            if (devServer) {
                // Download addresses of the test server
                downloadManager2.publicSoftUrl = "http://dlcenter.test.example:8000/opendiag/downloadPublicSoftForDiag.action?";
                downloadManager2.freeSoftUrl = "http://dlcenter.test.example:8000/opendiag/downloadFreeVelreVoForDiag.action?";
                downloadManager2.velreVoUrl = "http://dlcenter.test.example:8000/opendiag/downloadVelreVoForDiag.action?";
            }
            DownloadManager2.getInstance().publicMode = true;
            softList = new ArrayList<SoftItem>();
        }
        // The download manager is put into upgrade mode before any download can start from this
        // page.
        DownloadManager2.getInstance().upgradeMode = true;
        if (GDApplication.isHttVersion) {
            getActivity().findViewById(R.id.size).setVisibility(View.GONE);
        }
        // Install mode and the throttle style show no title text.
        if (AppUtils.isInstallMode() || GDApplication.isThrottle) {
            setTitle("");
        } else {
            setTitle(AppUtils.useUpgradeTitle(mContext) ? R.string.home_item_name_uptate
                    : com.zenmeno.core.R.string.home_softupdate_text);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // Bottom button order: isMaxlite puts select-all at 0 and refresh at 1, other layouts
        // refresh at 0 and select-all at 1; both have delete mode at 2, download or install at 3
        // and buy at 4.
        if (GDApplication.isMaxlite){
            initBottomView(new String[]{}, new int[]{
                    GDApplication.isMatco ? R.string.select_all : R.string.common_unselect,
                    R.string.btn_refresh, R.string.btn_delmode,
                    !AppUtils.isInstallMode() ? R.string.upgrade_download_txt : R.string.install
                    ,
                    R.string.cy_buy });
        }else {
            initBottomView(new String[]{}, new int[]{R.string.btn_refresh,
                    GDApplication.isMatco ? R.string.select_all : R.string.common_unselect,
                    R.string.btn_delmode,
                    !AppUtils.isInstallMode() ? R.string.upgrade_download_txt : R.string.install
                    ,
                    R.string.cy_buy });
        }
        // The buy button (index 4) starts hidden, and the delete-mode button is hidden by its
        // text.
        resetBottomRightVisibility(4, false);
        resetBottomRightVisibilityByText(getString(R.string.btn_delmode), false);
        versionText = (TextView) mContentView.findViewById(R.id.tv_upgrade_num);
        // Let the counter and its parent grow with the text size
        ViewGroup.LayoutParams lp = versionText.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        versionText.setLayoutParams(lp);
        ViewGroup vp = (ViewGroup) versionText.getParent();
        ViewGroup.LayoutParams lpVp = vp.getLayoutParams();
        lpVp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp.setLayoutParams(lpVp);
        // The counter starts at 0; updateVersionText writes the real count after a load.
        versionText.setText(getString(R.string.scalable_software) + " (0)");
        serialNoText = (TextView) mContentView.findViewById(R.id.tv_spinner_serialNo);
        if (GDApplication.isThrottle) {
            mContentView.findViewById(R.id.upgrade_subtitle).setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.upgrade_subtitle_bg));
            android.os.TokenNameMapper.setTextColorRes(mContext, com.zenmeno.core.R.color.successful_installation,
                    versionText);
        }
        TextView tv_remarks = (TextView) mContentView
                .findViewById(R.id.tv_remarks);
        TextView upgradeVersion = (TextView) mContentView
                .findViewById(R.id.upgrade_version);
        RelativeLayout.LayoutParams laypa = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(60),
                DensityUtils.dp2px(60));
        laypa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        laypa.addRule(RelativeLayout.CENTER_VERTICAL);
        // One layout variant hides the normal search field and uses a second one, which becomes
        // searchEditText.
        if (GDApplication.isHttVersion) {
            searchEditText = (ClearEditText) mContentView
                    .findViewById(R.id.edit_search_cars);
            searchEditText.setVisibility(View.GONE);
            searchEditText = (ClearEditText) mContentView
                    .findViewById(R.id.edit_search_cars_htt);
            searchEditText.setVisibility(View.VISIBLE);
        } else if (GDApplication.isMatco) {
            // In the isMatco style the heading row is relabelled, or its second column hidden in
            // the throttle style.
            LinearLayout linearLayout = (LinearLayout) mContentView.findViewById(androidx.room.R.id.title);
            float fontScale = getResources().getConfiguration().fontScale;// system font scale
            if (!GDApplication.isThrottle) {
                versionText.setVisibility(View.GONE);
                ((TextView) mContentView.findViewById(R.id.textView3))
                        .setText(R.string.matco_upgrade_app);
                ((TextView) linearLayout.getChildAt(2))
                        .setText(R.string.matco_upgrade_downloaded_version);
                ((TextView) linearLayout.getChildAt(3))
                        .setText(R.string.matco_upgrade_late_version);
            } else {
                linearLayout.getChildAt(1).setVisibility(View.GONE);
            }
            LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            searchView = (RelativeLayout) mLayoutInflater.inflate(
                    R.layout.search_view_matco, null);
            searchEditText = (ClearEditText) searchView.findViewById(R.id.edit_search_cars);
            // Exact float comparison: only font scales of exactly 1.15 and 1.3 shrink the search
            // text, to 18sp and 16sp.
            if (fontScale == 1.15f) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else if (fontScale == 1.3f) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            if (!GDApplication.isThrottle) {
                TextView sizeView = (TextView) mContentView.findViewById(R.id.size);
                sizeView.setVisibility(View.GONE);
            } else {
                searchEditText.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
            }
            if (GDApplication.isMaxlite) {
                searchEditText.setMaxWidth(DensityUtils.dp2px(130));
            }
        } else {
            searchEditText = (ClearEditText) mContentView.findViewById(R.id.edit_search_cars);
            if (GDApplication.isNarrowSearch) {
                searchEditText.setMaxWidth(300);
                searchEditText.setEllipsize(TextUtils.TruncateAt.END);
            } else if (GDApplication.isSmallSearch) {
                searchEditText.setMaxWidth(250);
                searchEditText.setEllipsize(TextUtils.TruncateAt.END);
                searchEditText.setTextSize(NetworkUtils.getTextSize(getActivity(), R.dimen.common_text_size));
            } else if (GDApplication.isBlackSearchStyle) {
                searchEditText.setBackgroundResource(R.drawable.edit_text_border_black);
                searchEditText.setTextColor(mContext.getResources().getColor(com.calleza.cybersdk.R.color.white));
                searchEditText.setHintTextColor(mContext.getResources().getColor(com.renvenix.location.R.color.edit_color_hint));
            } else if (GDApplication.isBlackSearchText) {
                searchEditText.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
            }
        }
        // Every style except a missing field gets the same input rules.
        if (searchEditText != null) {
            // Search input is limited to 20 characters.
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            loadingDialog = new SoftDataHelper(this);
            searchEditText.addTextChangedListener(loadingDialog);

            searchEditText.setOnClickListener(new SearchClickListener(this));
        }

        // Traditional Chinese uses its own id: zh-TW maps to "TW", zh-HK and zh-MO to "HK", both
        // with English fallback, and other Chinese locales use "CN" for both ids.
        String countryCode = "HK";
        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")){
            final String tw = "TW";
           if(LocaleUtils.getCountryCode().equalsIgnoreCase(tw)){
                languageCode= LocaleUtils.getLangId(tw);
                fallbackLanguageCode = LocaleUtils.getLangId("EN");
           }else if((LocaleUtils.getCountryCode().equalsIgnoreCase(countryCode)) || (LocaleUtils.getCountryCode().equalsIgnoreCase("MO"))){
                languageCode = LocaleUtils.getLangId(countryCode);
                fallbackLanguageCode = LocaleUtils.getLangId("EN");
            }else {
                languageCode = LocaleUtils.getLangId("CN");
                fallbackLanguageCode = languageCode;
           }
        }else {
            // Any non-Chinese language maps to its own id with English as fallback.
            languageCode = LocaleUtils.getLanguage2();
            languageCode = LocaleUtils.getLangId(languageCode);
            fallbackLanguageCode = LocaleUtils.getLangId("EN");
        }

        serialNumberDao = DatabaseManager.getInstance(mContext).session.serialNumberDao;
        mSoftwareManager = new SoftwareManager(mContext);
        LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        // The throttle style gets exactly three pages; other styles get three plus one each for
        // Adas1, granular diagnosis and division tabs.
        pageViews = new ArrayList<>();
        if (GDApplication.isThrottle) {
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.t_upgrade_downloaded_list_view, null));
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.t_upgrade_downloaded_list_view, null));
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.t_upgrade_downloadable_list_view, null));
        } else {
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.upgrade_downloaded_list_view, null));
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.upgrade_downloaded_list_view, null));
            pageViews.add(mLayoutInflater.inflate(
                    R.layout.upgrade_downloadable_list_view, null));
            if (GDApplication.isAdas1) {
                pageViews.add(mLayoutInflater.inflate(
                        R.layout.upgrade_downloaded_list_view, null));
            }
            if (GDApplication.isGranularDiagnosisEnabled()) {
                pageViews.add(mLayoutInflater.inflate(
                        R.layout.upgrade_downloaded_list_view, null));
            }
            if (divisionTabSelected) {
                pageViews.add(mLayoutInflater.inflate(R.layout.upgrade_downloadable_list_view, null));
            }
        }

        // Adas1, granular diagnosis and division mode get four tab titles; otherwise three.
        if (GDApplication.isAdas1) {
            pagerAdapter = new BatteryPagerAdapter(pageViews, getString(R.string.to_upgrade),
                    getString(R.string.matco_upgrade_available),
                    !GDApplication.isMainSoftMode ? getString(R.string.downloaded) : getString(R.string.update_main_soft),
                    getString(R.string.carproblem_mine));
        } else if (GDApplication.isGranularDiagnosisEnabled()) {
            pagerAdapter = new BatteryPagerAdapter(pageViews, getString(R.string.to_upgrade),
                    getString(R.string.matco_upgrade_available),
                    !GDApplication.isMainSoftMode ? getString(R.string.downloaded) : getString(R.string.update_main_soft),
                    getString(R.string.particle_soft));
        } else if (divisionTabSelected) {
            pagerAdapter = new BatteryPagerAdapter(pageViews,getString(R.string.to_upgrade),
                    getString(R.string.upgrade_tab_immo_downloadable),
                    getString(R.string.upgrade_tab_common_downloadable),
                    getString(R.string.downloaded));
        } else {
            pagerAdapter = new BatteryPagerAdapter(pageViews,
                    getString(R.string.to_upgrade),
                    getString(R.string.matco_upgrade_available),
                    !GDApplication.isMainSoftMode ? getString(R.string.downloaded) : getString(R.string.update_main_soft));
        }
        // The pager belongs to the activity layout, not to this fragment's content view.
        viewPager = (MyViewPager) getActivity().findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // The isMatco style uses header buttons instead of a visible tab strip; the layout depends
        // on isMaxlite and isMatco2023.
        if (GDApplication.isMatco) {
            ViewGroup view;
            if (!GDApplication.isMaxlite || GDApplication.isMatco2023) {
                if (GDApplication.isMatco2023) {
                    view = (RelativeLayout) mLayoutInflater.inflate(
                            R.layout.diag_module_title_swtich_matco2023_for_upgrade, null);
                    bottomButtonLayout = (LinearLayout) view.findViewById(R.id.module);
                } else {
                    view = (LinearLayout) mLayoutInflater.inflate(
                            R.layout.diag_module_title_swtich_upgrade, null);
                    bottomButtonLayout = (LinearLayout) view;
                }
            } else {
                view = (LinearLayout) mLayoutInflater.inflate(
                        R.layout.diag_module_title_swtich_maxlite, null);
                bottomButtonLayout = (LinearLayout) view;
            }
            // The header is placed in the title bar's middle slot.
            resetTitleMiddleMenu(view);
            titleText = (TextView) bottomButtonLayout.findViewById(R.id.new_session);
            titleText.setText(getString(R.string.matco_upgrade_available));
            titleText.setTextColor(getResources().getColor(AppUtils.getAttrResId(mContext,R.attr.matco_theme_shade_font_color)));
            actionText = (TextView) bottomButtonLayout.findViewById(R.id.pervious_sessions);
            if (GDApplication.isThrottle)
                //Downloaded
                actionText.setText(getString(R.string.downloaded));
            else
                //Downloaded
                actionText.setText(getString(R.string.downloaded));

            // Each header button switches the pager through its own listener.
            titleText.setOnClickListener(new AvailableTabClickListener(this));
            actionText
                    .setOnClickListener(new SecondTabClickListener(this));

            subtitleText = (TextView) bottomButtonLayout.findViewById(R.id.expired);
            subtitleText
                    .setOnClickListener(new FirstTabClickListener(this));
            tabStripMatco = (PagerSlidingTabStripMatco) getActivity().findViewById(
                    R.id.table);
            tabStripMatco.setShouldExpand(false);
            tabStripMatco.setViewPager(viewPager);
            tabStripMatco.setOnPageChangeListener(this);
            tabStripMatco.setCurrentTab(0);
            tabStripMatco.setIsdividerPaddingShow(false);
            // The strip is still bound to the pager and this fragment's page listener, but kept
            // hidden.
            tabStripMatco.setVisibility(View.GONE);

            if (DeviceModelUtils.isNewMatcoStyle()) {
                searchView.findViewById(R.id.et_search).setVisibility(View.VISIBLE);
                bottomButtonLayout.findViewById(R.id.placeholder_left).setVisibility(View.VISIBLE);
                bottomButtonLayout.findViewById(R.id.placeholder_right).setVisibility(View.VISIBLE);
                android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.black,
                        titleText);
                titleText.setTypeface(Typeface.DEFAULT_BOLD);
                tabStripMatco.setUnlineShow(true);
                android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.black,
                        actionText);
                titleText.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left));
                actionText.setBackgroundResource(0);
                mContentView.findViewById(R.id.upgrade_subtitle).setBackgroundColor(getResources().getColor(R.color.color_E8E8E8));
            } else if(GDApplication.isThrottle){
                titleText.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.diag_module_top_button_left));
                actionText.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.diag_module_top_button_right_pressed));
                if(AppUtils.isBlackTextStyle()){
                    android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.black,
                            titleText);
                    android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.black,
                            actionText);
                } else {
                    android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.black,
                            titleText);
                    titleText.setPadding(0,0,0,0);
                    android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.white,
                            actionText);
                    actionText.setPadding(0,0,0,0);
                }
            }

            if (GDApplication.isFocusAdapt) {
                subtitleText.setSelected(true);
                titleText.setSelected(true);
                actionText.setSelected(true);
            }

        } else {
            // Outside the isMatco style the standard tab strip is styled for compact, classic
            // blue, rounded or default tabs.
            if (AppUtils.isCompactTab(mContext)) {
                tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(
                        R.id.table);
                tabStrip.setTabPaddingTop(7);
                tabStrip.setTabPaddingLeftRight(5);
                tabStrip.setShouldExpand(false);
                tabStrip.setViewPager(viewPager);
                tabStrip.setIsdividerPaddingShow(false);
                tabStrip.setOnPageChangeListener(this);
                tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setSameWidth(true);
            } else if (AppUtils.isClassicBlueTheme(mContext)) {
                tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(R.id.table);
                tabStrip.setTabPaddingTop(15);
                tabStrip.setTabPaddingLeftRight(20);
                tabStrip.setShouldExpand(false);
                tabStrip.setViewPager(viewPager);
                tabStrip.setIsdividerPaddingShow(false);
                tabStrip.setOnPageChangeListener(this);
                tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setIndicatorHeight(8);
                tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
                tabStrip.setSameWidth(true);
            } else if (AppUtils.isRoundedTab()) {
                tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(
                        R.id.table);
                tabStrip.setTabBackgroundNormal(R.drawable.tab_normal_white_bg);
                tabStrip.setTabBackgroundSelected(R.drawable.tab_selected_dark_red_bg);
                View shadeBgView = tabStrip;
                int aa = DensityUtils.dp2px(5);
                if (shadeBgView != null) {
                    ViewOutlineProvider mOutlineProvider = new HostFragment2(
                            aa);
                    shadeBgView.setOutlineProvider(mOutlineProvider);
                    shadeBgView.setClipToOutline(true);
                }
                tabStrip.setTabPaddingTop(7);
                tabStrip.setShouldExpand(false);
                tabStrip.setViewPager(viewPager);
                tabStrip.setIsdividerPaddingShow(false);
                tabStrip.setOnPageChangeListener(this);
                tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setSameWidth(true);
                tabStrip.setTabMarginRight((int) GDApplication.appContext.getResources().getDimension(com.chad.library.R.dimen.dp_10));
            } else {
                tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(
                        R.id.table);
                if (!GDApplication.isDarkTabStyle && !DeviceModelUtils.isDarkTheme(mContext)) {
                    tabStrip.setTabBackgroundNormal(R.drawable.tab_selected_bg_white);
                }
                tabStrip.setTabPaddingTop(7);
                tabStrip.setShouldExpand(false);
                tabStrip.setViewPager(viewPager);
                tabStrip.setIsdividerPaddingShow(false);
                tabStrip.setOnPageChangeListener(this);
                tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColor(getActivity()));
                tabStrip.setSameWidth(true);
                tabStrip.setTabMarginRight((int) GDApplication.appContext.getResources().getDimension(com.chad.library.R.dimen.dp_10));
                if (GDApplication.isHideDivider)
                    tabStrip.setTextSize(NetworkUtils.getTextSize(getActivity(), R.dimen.common_text_size));
            }
        }
        // Local copy; the branches below and initDownloadableList read the same flag.
        boolean divisionTabs = divisionTabSelected;
        // Page 0 is wired first: initDownloadedList creates primaryAdapter and the expired list's
        // click handling.
        initDownloadedList();
        if(divisionTabs){
            // adapterCached is the same object as adapterSelected, and below softAdapterLocal and
            // adapterOther are one object too.
            adapterSelected = new UpgradeListAdapter(mContext, bottomBarListener);
            adapterCached = adapterSelected;
            divisionListView = (ExpandableListView)pageViews.get(1).findViewById(R.id.pull_refresh_downloaded_list_view);
            if (GDApplication.isHideDivider)
                divisionListView.setDivider(null);
            if (GDApplication.isFocusAdapt)
                divisionListView.setSelector(getResources().getDrawable(R.drawable.matco_bg_focus_transparent));
            divisionListView.setGroupIndicator(null);
            divisionListView.setAdapter(adapterSelected);
            adapterCached.listView = divisionListView;
            divisionListView.setOnGroupClickListener(new DownloadedGroupClickListener(this));
            divisionListView.setOnChildClickListener(new DownloadedChildClickListener(this));

            softAdapterLocal = new UpgradeListAdapter(mContext, bottomBarListener);
            adapterOther = softAdapterLocal;
            otherListView = (ExpandableListView)pageViews.get(2).findViewById(R.id.pull_refresh_downloadable_list_view);
            if (GDApplication.isHideDivider)
                otherListView.setDivider(null);
            if (GDApplication.isFocusAdapt)
                otherListView.setSelector(getResources().getDrawable(R.drawable.matco_bg_focus_transparent));
            otherListView.setGroupIndicator(null);
            otherListView.setAdapter(adapterOther);
            softAdapterLocal.listView = otherListView;
            otherListView.setOnGroupClickListener(new DownloadableGroupClickListener(this));
            otherListView.setOnChildClickListener(new DownloadableChildClickListener(this));
            // In division mode initDownloadableList uses page 3 for the upgradable list.
            initDownloadableList();
        }else {
            adapterDownloadable = new UpgradeListAdapter(mContext, bottomBarListener);
            // adapterAll and adapterDownloadable name the same adapter.
            adapterAll = adapterDownloadable;
            diagListView = (ExpandableListView)pageViews.get(1).findViewById(R.id.pull_refresh_downloaded_list_view);
            diagListView.setGroupIndicator(null);
            if (GDApplication.isHideDivider)
                diagListView.setDivider(null);
            if (GDApplication.isFocusAdapt)
                diagListView.setSelector(getResources().getDrawable(R.drawable.matco_bg_focus_transparent));
            diagListView.setAdapter(adapterAll);
            adapterDownloadable.listView = diagListView;
            diagListView.setOnGroupClickListener(
                    new GroupClickListener(UpgradeFragment.this));
            diagListView.setOnChildClickListener(
                    new ChildClickListener(UpgradeFragment.this));
            // Outside division mode the upgradable list goes on page 2.
            initDownloadableList();
            // The Adas1 list sits on page 3 and the granular-diagnosis list on the page after the
            // ones added before it. The
            // granular list gets only a group click handler.
            if (GDApplication.isAdas1) {
                adapterPending = new UpgradeListAdapter(mContext, bottomBarListener);
                bottomAdapter = adapterPending;
                downloadedListView = (ExpandableListView)pageViews.get(3).findViewById(R.id.pull_refresh_downloaded_list_view);
                downloadedListView.setGroupIndicator(null);
                downloadedListView.setAdapter(bottomAdapter);
                adapterPending.listView = downloadedListView;
                downloadedListView.setOnGroupClickListener(new ThirdGroupClickListener(UpgradeFragment.this));
                downloadedListView.setOnChildClickListener(new ThirdChildClickListener(UpgradeFragment.this));
            }
            if (GDApplication.isGranularDiagnosisEnabled()) {
                secondaryAdapter = new UpgradeListAdapter(mContext, bottomBarListener);
                // The granular page follows the Adas1 page when both exist, so it is page 4, else
                // page 3.
                pendingListView = (ExpandableListView)pageViews.get(GDApplication.isAdas1 ? 4 : 3).findViewById(R.id.pull_refresh_downloaded_list_view);
                pendingListView.setGroupIndicator(null);
                pendingListView.setAdapter(secondaryAdapter);
                secondaryAdapter.listView = pendingListView;
                pendingListView.setOnGroupClickListener(new FourthGroupClickListener(UpgradeFragment.this));
            }
        }
        // The software status link is shown only for products where AppUtils or the product name
        // allows it.
        if (AppUtils.showsSoftwareStatus() || AppUtils.isProduct("X431_EURO_LINK_APP") || AppUtils.hasSoftwareStatus(mContext) || AppUtils.isSoftwareStatusEnabled()) {
            TextView softwareStatus = ((TextView) mContentView.findViewById(R.id.tv_softwore_status));
            softwareStatus.setVisibility(View.VISIBLE);
            softwareStatus.setOnClickListener(new SoftwareStatusClickListener(this));
        }
        // loadSerialNo sets serialNo and lastUserId comes from the same "user_id" preference, so
        // the refreshSerialList inside reloadData sees no change and does not raise destroyedFlag
        // by itself.
        loadSerialNo();
        lastUserId = PreferenceStore.getInstance(mContext).getString("user_id");
        // Posts what 1 here, and reloadData posts a second one after refreshing the serial list.
        sendRefreshMessage();
        reloadData();
        // The receiver reacts to serial changes, screen-off, closing of system dialogs, logout,
        // login and an explicit refresh request.
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_and_change_serialno");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("logout");
        filter.addAction("login");
        filter.addAction("need_refresh_upgradefragment");
        upgradeReceiver = new UpgradeReceiver(UpgradeFragment.this);
        mContext.registerReceiver(upgradeReceiver, filter);
        // Open-diagnosis devices whose area is not updated yet skip the first load and mark the
        // connection as disconnected.
        if(GDApplication.isOpenDiag && !AreaUpdater.isAreaUpdated(mContext)){
            DeviceConnectionManager.ConnectionState.connected = false;
        } else {
        	// An empty serial after reloadData is retried once from preferences before giving up.
        	if(StringUtils.isEmpty(serialNo)){
        		// Try to load the serial number once more before giving up
        		loadSerialNo();
        		if(StringUtils.isEmpty(serialNo)){
        			adjustTitleLayout();
        			return;
        		}
        	}
            // Open diagnosis on the test server loads with the token serial number and skips the
            // login check.
            if (GDApplication.isOpenDiag && GDApplication.isTestServer) {
                serialNo = PreferenceStore.getInstance(mContext).getString("tokenseriralno");
                LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
                presenter.loadSoftList(serialNo,dataLoaded2,divisionTabSelected);
         	} else if (checkLoginState()) {
         		// No usable serial record leads to the login dialog instead of a load.
         		if (serialNoItems.size() == 0) {
         			new LoginDialog(mContext).show();
         		} else {
                    if(searchEditText!=null){
                        searchEditText.setText("");
                    }
         			// The refresh dialog appears only while the fragment is visible.
         			if (isVisible()) {
         				LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
         			}
         			presenter.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
         		}
         	}
        }
        // Reached on every path except the early return above, which adjusts the title layout
        // itself.
        adjustTitleLayout();
    }
	public ExpandableListView downladedMangerList;
	public SoftDataHelper softSyncKeeper;
	public boolean isOneClickDownload;
	public TextView divisionLabel;
	public BaseUpgradeAdapter allAdapter;
	public BaseUpgradeAdapter downloadManagerAdapter;
	public BaseUpgradeAdapter anthorAdapter;
	public TextView firstTabLabel;
	public BaseUpgradeAdapter serialNoAdapter;
	public BaseUpgradeAdapter upgradeAdapter;
	public ArrayList serialNoData;
	public ExpandableListView upgradeList;
	/**
	 * Dialog that onPause dismisses when GDApplication.isDismissDialogOnPause is set.
	 */
	public app.dialog.BaseDialog confirmDialog = null;
	public boolean hadSelect = false;
	/**
	 * Gate for switching serial numbers in the popup; while false a choice only shows the refresh
	 * dialog and a toast.
	 */
	public boolean isListLoaded = false;
	/**
	 * Reset to true on each pause; refreshUpgradeUi clears it after a load that found no
	 * upgradable rows.
	 */
	public boolean autoSelectFirst = true;

	/**
	 * Picks the content layout by the first matching product flag in a fixed order; once one
	 * matches, later flags are not checked.
	 */
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View sharedView = NetworkUtils.sharedView;
		int layout;
		if (GDApplication.isMatco2023) {
			layout = R.layout.upgrade_fragment_for_matco2023;
		} else if (GDApplication.isOurAuto) {
			layout = R.layout.upgrade_fragment_for_ourauto;
		} else if (AppUtils.isAudatexNew(mContext)) {
			layout = R.layout.upgrade_fragment_for_audatexnew;
		} else if (AppUtils.isEuro2025()) {
			layout = R.layout.upgrade_fragment_for_euro_2025;
		} else if (GDApplication.isAutool) {
			layout = R.layout.upgrade_fragment_for_autool;
		} else if (DeviceModelUtils.isEt9150()) {
			layout = R.layout.upgrade_fragment_for_et9150;
		} else if (GDApplication.isMatco) {
			layout = GDApplication.isThrottle ? R.layout.upgrade_fragment_for_throttle : R.layout.upgrade_fragment_for_matco;
		} else {
			layout = R.layout.upgrade_fragment_for_pro;
		}
		return inflater.inflate(layout, container, false);
	}

	/**
	 * Handles taps on the serial-number text: refreshes the serial list and opens a popup from
	 * which another device's serial can be chosen.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Rapid repeat taps are dropped but still reported to the click tracker.
		if (AppUtils.isFastClick()) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		if (v.getId() == R.id.tv_spinner_serialNo) {
			// The serial list is refreshed first so the popup and the shown serial are current.
			refreshSerialList();
			serialNoText.setText(serialNo);
			// With more than one serial the text gets an arrow and stays clickable, otherwise both
			// are removed; for any non-empty list the block below then replaces the arrow with the
			// opposite one.
			if (serialNoData.size() > 1)
			{
				Drawable leftDrawable = mContext
						.getResources()
						.getDrawable(
								GDApplication.isMatco ? com.zenmeno.core.R.drawable.matco_arrow_down
										: R.drawable.up_orange_arrow);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
						leftDrawable.getMinimumHeight());
				serialNoText.setCompoundDrawables(null, null, leftDrawable,
						null);
				serialNoText.setOnClickListener(this);
			} else {
				serialNoText.setCompoundDrawables(null, null, null, null);
				serialNoText.setOnClickListener(null);
			}
			if (serialNoData.size() >= 1) {
				Drawable leftDrawable = mContext
						.getResources()
						.getDrawable(
								GDApplication.isMatco ? com.zenmeno.core.R.drawable.matco_arrow_up
										: R.drawable.down_orange_arrow);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
						leftDrawable.getMinimumHeight());
				serialNoText.setCompoundDrawables(null, null, leftDrawable,
						null);
				serialNoText.setOnClickListener(this);
				// Popup rows are the serial strings in record order; position i maps to entry i.
				final List<String> dataList = new ArrayList<String>();
				for (SerialInfo mSerialInfo : (ArrayList<SerialInfo>) serialNoData) {
					dataList.add(mSerialInfo.serialNo);
				}
				// The popup takes the serial text's width and opens offset by its height, directly
				// under it.
				autoDownloadCallback = new SpinnerPopup2(mContext);
				autoDownloadCallback.listSize = serialNoText.getWidth();
				autoDownloadCallback.verticalOffset = serialNoText.getHeight();

				autoDownloadCallback.itemClickListener = new AdapterView.OnItemClickListener() {
							@Override
							@SensorsDataInstrumented
							public final void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								try {
									// Until the list has loaded, a choice only signals that a
									// refresh is in progress.
									if (!isListLoaded) {
										LoadingDialog2
												.show2(
														mContext,
														mContext.getString(R.string.refresh_txt));
										ToastUtils.showToast(
												mContext,
												getString(R.string.refresh_txt));
									} else {
										if (position >= 0) {
											String serialNumber = dataList
													.get(position);
											// Picking the serial already shown does nothing.
											if (!serialNumber
													.equals(serialNoText
															.getText()
															.toString())) {
												// serialNo changes before AppUtils.switchSerialNo,
												// whose result decides below between a broadcast and
												// a direct load.
												serialNo = serialNumber;

												boolean changed = AppUtils.switchSerialNo(
														serialNumber, mContext,
														handler, 1);
												// Hire-purchase state belongs to the previous serial
												// and is reset.
												if (AppUtils.isHirePurchaseEnabled(mContext)) {
													HirePurchaseManager
															.setState(0);
													HirePurchaseManager
															.setInfo(null);
												}
												if (null != searchEditText) {
													searchEditText
															.setText("");
												}
												// License products need a stored license per serial:
												// without one, request 2099 runs first; with one,
												// the list loads at once.
												if (GDApplication.isMatcoLicense) {
													String code = PreferenceStore
															.getInstance(
																	mContext)
															.getString(
																	"MATCO_LICENSE"
																			+ serialNo);
													LoadingDialog2
															.show2(
																	mContext,
																	mContext.getString(R.string.refresh_txt));
													if (StringUtils
															.isEmpty(code)) {
														request(2099);
													} else {
														presenter
																.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
													}
												} else {
													// Other products clear all lists before the login
													// check, so the old serial's rows disappear even if
													// the check fails.
													clearLists();
													if (checkLoginState()) {
														if (serialNoData.size() == 0) {
															new com.renvenix.x431pro.activity.login.LoginDialog(
																	mContext).show();
														} else {

															if (null != searchEditText)
																searchEditText
																		.setText("");
															LoadingDialog2
																	.show2(
																			mContext,
																			mContext.getString(R.string.refresh_txt));
															// When switchSerialNo reports a change, the
															// "login_change_serialno" broadcast is sent instead
															// of loading here; otherwise presenter loads the new
															// serial's list.
															if (changed) {
																Intent intent = new Intent(
																		"login_change_serialno");
																mContext.sendBroadcast(intent);
															} else {
																presenter
																		.loadSoftList(
																				serialNo,
																				dataLoaded2, divisionTabSelected);
															}
														}
													}
												}
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								SensorsDataAutoTrackHelper
										.trackListView(parent, view, position);
							}
						};
				// Closing the serial popup posts a refresh message.
				autoDownloadCallback.dismissListener = new PopupWindow.OnDismissListener() {
							@Override
							public final void onDismiss() {
								sendRefreshMessage();
							}
						};

				autoDownloadCallback.showAt(serialNoText, dataList, true);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Adapts header sizes, search width and the update column to the window share given in mode:
	 * 67 and 100 are wide, 50 and 33 narrow.
	 */
	@Override
	public final void onMultiWindowChange(int mode, int configuration) {
		super.onMultiWindowChange(mode, configuration);
		TextView pLabel = getActivity().findViewById(R.id.update_content);
		TextView bLabel = getActivity().findViewById(R.id.serial_number_title);
		// Title size taken from dimension resources, used for the wide modes.
		int titleTextSize = NetworkUtils.getDimenSize(mContext,
				R.dimen.upgrade_center_title_textsize);
		switch (mode) {
		// 67 falls through into 100, so its 270 px search width is replaced by 350 px straight
		// away and only the top-right menu text sizes differ from mode 100.
		case 67:
			if (GDApplication.isMatco2023) {
				setTopRightMenuVisibility(true);
				subtitleText.setTextSize(20);
				actionText.setTextSize(20);
			}
			searchEditText.setWidth(270);
			if (pLabel != null) {
				pLabel.setVisibility(View.VISIBLE);

				upgradeAdapter.contentVisible = true;
				anthorAdapter.setContentVisible(true);
				allAdapter.setContentVisible(true);
				if (null != secondaryAdapter) {
					secondaryAdapter.contentVisible = true;
				}
				if (null != bottomAdapter) {
					bottomAdapter.setContentVisible(true);
				}
			}
			bLabel.setTextSize(titleTextSize);
			serialNoText.setTextSize(titleTextSize);
			versionText.setTextSize(titleTextSize);
			// falls through to the next case
		case 100:
			if (GDApplication.isMatco2023) {
				setTopRightMenuVisibility(true);
			}
			if (pLabel != null) {
				pLabel.setVisibility(View.VISIBLE);

				upgradeAdapter.contentVisible = true;
				anthorAdapter.setContentVisible(true);
				allAdapter.setContentVisible(true);
				if (null != secondaryAdapter) {
					secondaryAdapter.contentVisible = true;
				}
				if (null != bottomAdapter) {
					bottomAdapter.setContentVisible(true);
				}
			}
			searchEditText.setWidth(350);
			bLabel.setTextSize(titleTextSize);
			serialNoText.setTextSize(titleTextSize);
			versionText.setTextSize(titleTextSize);
			break;
		// One-third width hides the update column and the top-right menu and shrinks texts to
		// 16sp.
		case 33:
			if (GDApplication.isMatco2023) {
				setTopRightMenuVisibility(false);
				subtitleText.setTextSize(16);
				actionText.setTextSize(16);
			}
			if (pLabel != null) {
				pLabel.setVisibility(View.GONE);
				upgradeAdapter.contentVisible = false;
				anthorAdapter.setContentVisible(false);
				allAdapter.setContentVisible(false);
				if (null != secondaryAdapter) {
					secondaryAdapter.contentVisible = false;
				}
				if (null != bottomAdapter) {
					bottomAdapter.setContentVisible(false);
				}
			}
			searchEditText.setWidth(130);
			bLabel.setTextSize(16);
			serialNoText.setTextSize(16);
			versionText.setTextSize(16);
			break;
		// Half width hides the update column but keeps the top-right menu with 20sp header texts.
		case 50:
			if (GDApplication.isMatco2023) {
				setTopRightMenuVisibility(true);
				subtitleText.setTextSize(20);
				actionText.setTextSize(20);
			}
			if (pLabel != null) {
				pLabel.setVisibility(View.GONE);
				upgradeAdapter.contentVisible = false;
				anthorAdapter.setContentVisible(false);
				allAdapter.setContentVisible(false);
				if (null != secondaryAdapter) {
					secondaryAdapter.contentVisible = false;
				}
				if (null != bottomAdapter) {
					bottomAdapter.setContentVisible(false);
				}
			}
			searchEditText.setWidth(200);
			bLabel.setTextSize(16);
			serialNoText.setTextSize(16);
			versionText.setTextSize(16);
			break;

		// Other modes change nothing but still refresh the adapters below.
		default:
			break;
		}
		// Adapters are refreshed in every mode so changed contentVisible flags show in the rows.
		upgradeAdapter.notifyDataSetChanged();
		anthorAdapter.notifyDataSetChanged();
		allAdapter.notifyDataSetChanged();
		if (null != secondaryAdapter) {
			secondaryAdapter.notifyDataSetChanged();
		}
		if (null != bottomAdapter) {
			bottomAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Back key: closes the detail panel if it is open and consumes the key; otherwise returns
	 * false so the host handles back.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The serial text is re-enabled on every back press.
			if (!serialNoText.isEnabled()) {
				serialNoText.setEnabled(true);
			}
			if (bottomMenuLayout != null
					&& bottomMenuLayout.getVisibility() != View.GONE) {
				// In the isMatco style the panel stays open and the key is passed on.
				if (GDApplication.isMatco) {
					return false;
				}
				// A running detail request is disposed of before the panel closes.
				if (disposable != null) {
					if (!disposable.isDisposed()) {
						disposable.dispose();
					}
				}
				// Closing the panel brings the regular bottom bar back.
				bottomMenuLayout.setVisibility(View.GONE);
				setBottomMenuVisibility(true);
				return true;
			}
		}
		return false;

	}

	/**
	 * Updates filters, focus and tab buttons when the pager lands on position, and skips an empty
	 * expired tab.
	 */
	@Override
	public final void onPageSelected(int position) {
		try {
			// The category filter shows only on position 1 and the downloaded label only on
			// position 2; in division mode both move one position up.
			if (arrowImage != null && emptyGuideLayout != null
					&& GDApplication.isShowPageGuide) {
				CoreUtils.logDebug("upgrade", "onPageSelected.postion="
						+ position);
				if (divisionTabSelected) {
					if (position == 1) {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.GONE);
					} else if (position == 2) {
						emptyGuideLayout.setVisibility(View.VISIBLE);
						allLabelAlt.setVisibility(View.GONE);
					} else if (position == 3) {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.VISIBLE);
					} else {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.GONE);
					}
				} else {
					if (position == 0) {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.GONE);
					} else if (position == 1) {
						emptyGuideLayout.setVisibility(View.VISIBLE);
						allLabelAlt.setVisibility(View.GONE);
					} else if (position == 2) {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.VISIBLE);
					} else {
						emptyGuideLayout.setVisibility(View.GONE);
						allLabelAlt.setVisibility(View.GONE);
					}
				}
			}
			// The new page takes focus, except in the isMatco2023 style.
			if (!GDApplication.isMatco2023) {
				pageViews.get(position).requestFocus();
			}
			if (GDApplication.isMatco) {
				// When the first header button is hidden, landing on page 0 jumps to page 1.
				if (firstTabLabel.getVisibility() == View.GONE && position == 0) {
					viewPager.setCurrentItem(1);
				}
				pageHelper.updateTabButtons(position, bottomButtonLayout);
			} else {
				// An empty expiredSoftList leaves tab 0 with nothing to show, so the pager moves
				// to page 1 and this call returns.
				if (expiredSoftList != null && expiredSoftList.size() == 0 &&
						position == 0) {
					viewPager.setCurrentItem(1);
					return;
				}
				// Arriving on page 1 with no expired rows posts what 15 after 50 ms.
				if (expiredSoftList != null && expiredSoftList.size() == 0 &&
						position == 1) {
					handler.postDelayed(new Runnable() {
						@Override
						public final void run() {
							handler.sendEmptyMessage(15);
						}
					}, 50L);
				}
			}
			// Switching pages clears the search text and its focus.
			if (searchEditText != null) {
				searchEditText.clearFocus();
				searchEditText.setFocusable(false);
				searchEditText.setText("");
			}
			// The search text was just cleared, so this resets the page's list filter to show all
			// rows.
			if (GDApplication.isSearchFilter) {
				String searchContent = searchEditText.getText().toString();
				if (2 == viewPager.getCurrentItem()) {
					if (downladedMangerList
							.getAdapter() instanceof Filterable) {
						((Filterable) downladedMangerList
								.getAdapter()).getFilter().filter(searchContent);
					}
				} else {
					if (viewPager.getCurrentItem() == 0
							&& upgradeList
									.getAdapter() instanceof Filterable) {
						((Filterable) upgradeList
								.getAdapter()).getFilter().filter(searchContent);
					}
				}
				// Progress (0, 100) follows 300 ms after the filter reset.
				handler.postDelayed(new Runnable() {
					@Override
					public final void run() {
						sendProgressMessage(0, 100);
					}
				}, 300L);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Recounts upgradable rows and sends progress (0, 0) on every page change, also after a
		// caught exception.
		refreshUnupgradeCount();
		sendProgressMessage(0, 0);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Some products close confirmDialog when the page is left.
		if (GDApplication.isDismissDialogOnPause) {
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
		}
		if (null != searchEditText) {
			searchEditText.clearFocus();
			searchEditText.setFocusable(false);
		}

		// The popup is dismissed and dropped so a later resume starts without it.
		if (null != dataLoader) {
			dataLoader.dismiss();
			dataLoader = null;
		}
		isFirstLogin = false;
		// Reset so the next load may again clear it when nothing is upgradable.
		autoSelectFirst = true;
		isPageLoading = false;
		// Ends the page-time measurement started for this screen.
		PageTracker.onPageEnd(getActivity(),
				"UpgradeFragmentForPro");
		setEnableMultitasking(false);
		// The version popup is dropped, so onVersionClick builds a new one next time.
		if (null != autoAdapter) {
			autoAdapter.dismiss();
			autoAdapter = null;
		}
		NetworkUtils.hideInput(getActivity());
	}

    public ExpandableListView downloadedListView2;
    public static boolean autoWakeUp;

    /**
     * Re-lays out, then decides whether the list needs loading: only when the resume-refresh flag
     * allows, no one-shot skip is pending, "refresh_upgrade" is false, the detail panel is closed,
     * a serial exists and the user is logged in with destroyedFlag set.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Layout is redone first so a rotation while away is reflected.
        adjustLayoutForOrientation();

        isLoading = PreferenceStore.getInstance(mContext).getBoolean("refresh_upgrade", false);

        if (GDApplication.showTopMenus) {
            setTitle("");
        }
        // dataReady clears the search text once and is then reset below.
        if (dataReady && searchEditText != null) {
            searchEditText.setText("");
        }

        if (GDApplication.showTopMenus) {
            setTopRightMenuVisibility(true);
            setTopMiddleMenuVisibility(true);
            resetTitleRightMenu(emptyLayout);
        }

        // Snapshot of the resume-refresh flag before it is forced true: a resume that finds it
        // false returns early once, and later resumes continue.
        final boolean connActive = DeviceConnectionManager.Flags.resumeRefreshEnabled;
        dataReady = false;
        DeviceConnectionManager.Flags.resumeRefreshEnabled = true;
        setEnableMultitasking(true);
        if (!connActive) {
            return;
        }
        // A pending voice wake-up skips one reload and is used up.
        if (autoWakeUp) {
            autoWakeUp = false;
            return;
        }
        if (!isLoading) {
            // An open detail panel blocks the reload so its contents stay on screen.
            if (bottomMenuLayout != null && bottomMenuLayout.getVisibility() != View.GONE) {
                return;
            }
            isFirstLogin = true;
            sendProgressMessage(1, 0);

            CoreUtils.logDebug(TAG, "onResume");

            // The time of this check is saved as "remind_update_time".
            PreferenceStore.getInstance(mContext).putLong("remind_update_time", System.currentTimeMillis());
            CoreUtils.logDebug("CarIconFragmentForAll", "Upgrade remind update time.");
            // Refreshes the serial list, which may raise destroyedFlag when the user or serial
            // changed while away.
            reloadData();
            if (StringUtils.isEmpty(serialNo)) {
                loadSerialNo();
                if (StringUtils.isEmpty(serialNo))
                    return;
            }
            // A reload needs a valid login and destroyedFlag, which is set by a user or serial
            // change, by the end of fillUpgradeList or by markViewDestroyed, and cleared by
            // prepareData.
            if (checkLoginState() && destroyedFlag) {
                if (serialNoItems.size() == 0)
                    return;

                if (searchEditText != null)
                    searchEditText.setText("");

                // The parent must be MainActivity; the refresh dialog shows only when
                // UpgradeActivity is its current child or a license is required.
                if (((MainActivity) getActivity().getParent()).getLocalActivityManager().getCurrentActivity() instanceof UpgradeActivity || GDApplication.licenseRequired) {
                    LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
                }
                boolean needLoadSoftList = true;
                // License products first need a stored license for this serial; without one it is
                // requested and the load waits for it.
                if (GDApplication.licenseRequired) {
                    String license = PreferenceStore.getInstance(mContext).getString("MATCO_LICENSE" + serialNo);
                    if (StringUtils.isEmpty(license)) {
                        try {
                            //本地无通行证，需先获取通行证
                            new ServiceClient(mContext).subscribeLicense(serialNo, PreferenceStore.getInstance(mContext).getString("subscribeToken" + serialNo)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .subscribe(new io.reactivex.Observer() {

                                        @Override
                                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            // No observeOn here, so these callbacks run on the IO
                                            // scheduler; a received license is stored per serial
                                            // before the list loads.
                                            LicenseInfo licenseInfo = (LicenseInfo) o;
                                            if (licenseInfo.getLicense() != null) {
                                                PreferenceStore.getInstance(mContext).putString("MATCO_LICENSE" + serialNo, licenseInfo.getLicense());
                                                presenter.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
                                            } else {
                                                LoadingDialog2.dismissCurrent(mContext);
                                                ToastUtils.showToast(mContext, R.string.common_network_error);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            LoadingDialog2.dismissCurrent(mContext);
                                            ToastUtils.showToast(mContext, R.string.common_network_error);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } catch (RequestException e) {
                            LoadingDialog2.dismissCurrent(mContext);
                            ToastUtils.showToast(mContext, R.string.common_network_error);
                            e.printStackTrace();
                        }
                        // The load is left to the license callback.
                        needLoadSoftList = false;
                    }
                }
                if (needLoadSoftList) {
                    presenter.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
                }
                CoreUtils.logDebug(TAG, "onResume: REQ_QUERYLATESTPUBLICSOFTS_CODE");

            } else if (!destroyedFlag) {
                // Without a reload the strip is hidden and page 1 shown.
                if (tabStrip != null) {
                    tabStrip.setStripVisibility(View.GONE);
                    viewPager.setCurrentItem(1);
                }
                // A "backgrouud_start" key suppresses the refresh dialog once and is removed.
                if (getBundle() != null && getBundle().containsKey("backgrouud_start")) {
                    getBundle().remove("backgrouud_start");
                } else {
                    if (checkLoginState()) {
                        LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
                    }
                }
            }
        } else {
            // The flag set before opening another screen is used up here, leaving the list as it
            // was.
            PreferenceStore.getInstance(mContext).putBoolean("refresh_upgrade", false);
        }
    }

    /**
     * Handles request 10000 from doInBackground: the bought service packages of the current
     * serial, used to choose between the expired and the expiring-soon dialog.
     */
    @Override
    public final void onSuccess(int requestCode, Object data) {
        // The loading dialog closes for every request code, not only 10000.
        LoadingDialog.dismissLoading(mContext);

        switch (requestCode) {
            case 10000: {

                if (data != null) {
                    try {
                        QuerySpListBuyedBean maxExpiredSoftDto = (QuerySpListBuyedBean) data;
                        // Ignored unless the server code is a success and the fragment still has
                        // its context and activity; exceptions while reading the data are printed
                        // and swallowed.
                        if (isSuccess(maxExpiredSoftDto.getCode()) && isAdded() && mContext != null && getActivity() != null) {

                            List<String> namelist = new ArrayList<String>();
                            boolean expiredExists = false;
                            boolean expiringSoonExists = false;

                            for (int i = 0; i < maxExpiredSoftDto.getData().getDataList().size(); i++) {

                                // The server's now is passed as the start and the end time as now,
                                // so a is the days left: an end 10 days after the server time
                                // gives 10.
                                long a = daysBetween(maxExpiredSoftDto.getData().getNow(), maxExpiredSoftDto.getData().getDataList().get(i).getFreeEndTime());
                                CoreUtils.logDebugDefault("---1--剩余天数：" + a);
                                // Once one package is expired the remaining ones are not tested
                                // again.
                                if (!expiredExists) {
                                    expiredExists = isServerTimeExpired(maxExpiredSoftDto.getData().getNow(), maxExpiredSoftDto.getData().getDataList().get(i).getFreeEndTime());
                                }
                                // a <= 30 also holds for negative values, so packages past their
                                // end time count as expiring soon too.
                                if (!expiringSoonExists && a <= 30) {
                                    expiringSoonExists = true;
                                }
                            }
                            CoreUtils.logDebugDefault("expiredExists(已过期)：" + expiredExists + "，" + "expiringSoonExists(即将过期)：" + expiringSoonExists);
                            // Expired wins: the dialog lists only packages the server flags as
                            // expired.
                            if (expiredExists) {

                                String message = getString(com.zenmeno.core.R.string.expired_neutral);

                                // GDApplication.altExpiryPrompt picks the alternative message
                                // text.
                                if (GDApplication.altExpiryPrompt) {
                                    message = getString(com.zenmeno.core.R.string.expired_new_ourauto);
                                }

                                for (int i = 0; i < maxExpiredSoftDto.getData().getDataList().size(); i++) {
                                    if (maxExpiredSoftDto.getData().getDataList().get(i).isIsExpired()) {
                                        namelist.add(maxExpiredSoftDto.getData().getDataList().get(i).getGoodsName());
                                    }
                                }

                                showExpiredDialog(message, namelist);

                            } else if (expiringSoonExists) {

                                // Otherwise the expiring-soon dialog lists every package with 30
                                // or fewer days left.
                                String message = getString(com.zenmeno.core.R.string.will_expired_prompt_new_neutral);

                                if (GDApplication.altExpiryPrompt) {
                                    message = getString(com.zenmeno.core.R.string.will_expired_prompt_new_ourauto);
                                }

                                for (int i = 0; i < maxExpiredSoftDto.getData().getDataList().size(); i++) {

                                    long a = daysBetween(maxExpiredSoftDto.getData().getNow(), maxExpiredSoftDto.getData().getDataList().get(i).getFreeEndTime());
                                    CoreUtils.logDebugDefault("---2--剩余天数：" + a);

                                    if (a <= 30) {
                                        namelist.add(maxExpiredSoftDto.getData().getDataList().get(i).getGoodsName());
                                    }

                                }

                                showExpiredDialog(message, namelist);


                            } else {
                                CoreUtils.logDebugDefault("软件均正常期间----");

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }
    }

    /**
     * Binds the upgradable list to a new UpgradeListAdapter and makes group and child taps toggle
     * checked state instead of expanding.
     */
    public final void initDownloadableList() {
        // adapterUpgrade and adapterExpired name the same adapter.
        adapterUpgrade = adapterExpired = new UpgradeListAdapter(mContext, bottomBarListener);
        // Page 3 in division mode, page 2 otherwise, matching the page order built in
        // onActivityCreated.
        downloadableListView = (ExpandableListView) (divisionTabSelected ? pageViews.get(3) : pageViews.get(2)).findViewById(
                R.id.pull_refresh_downloadable_list_view);

        // Divider and selector follow the product flags.
        if (GDApplication.hideListDivider) {
            downloadableListView.setDivider(null);
        }

        if (GDApplication.useFocusSelector) {
            downloadableListView.setSelector(getResources().getDrawable(
                    R.drawable.matco_bg_focus_transparent));
        }
        downloadableListView.setGroupIndicator(null);
        downloadableListView.setAdapter(adapterUpgrade);

        adapterExpired.listView = downloadableListView;
        downloadableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                CoreUtils.logDebug("dbg", "onGroupClick enter,groupPosition=" + groupPosition);
                try {
                    SoftItem softItem = adapterUpgrade.getDataList().get(groupPosition);
                    // A mandatory row toggles only if isSpecailSoftbeMust; a non-mandatory row
                    // toggles only if its package is not locked.
                    if (softItem != null && (!softItem.isMust() || softItem.isSpecailSoftbeMust()) && (softItem.isMust() || !NetworkUtils.isLockedPackage(softItem.getRenteBexID()))) {
                        softItem.setChecked(!softItem.isChecked());
                        List<CarDivisionSoft> carDivisionSoftDtoList = softItem.getCarDivisionSoftDtoList();
                        if (carDivisionSoftDtoList != null && !carDivisionSoftDtoList.isEmpty()) {
                            for (CarDivisionSoft carDivisionSoft : carDivisionSoftDtoList) {
                                if (!carDivisionSoft.isMust()) {
                                    // Division rows follow the group only when not mandatory and
                                    // newer than the installed version.
                                    if (StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion()))
                                        carDivisionSoft.setChecked(softItem.isChecked());
                                }
                            }
                        }
                        adapterUpgrade.notifyDataSetChanged();
                        // The bottom bar is updated after every toggle.
                        bottomBarListener.onCheckChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning true consumes the tap, so groups neither expand nor collapse.
                return true;
            }
        });
        downloadableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPos, long id) {
                CoreUtils.logDebug("dbg", "onChildClick enter,groupPosition=" + groupPosition + ",childPos=" + childPos);
                try {
                    SoftItem softItem = adapterUpgrade.getDataList().get(groupPosition);
                    // Child rows are the parent's division list; index or null problems are caught
                    // and printed.
                    CarDivisionSoft carDivisionSoft = softItem.getCarDivisionSoftDtoList().get(childPos);
                    // Mandatory division rows ignore taps.
                    if (!carDivisionSoft.isMust()) {
                        carDivisionSoft.setChecked(!carDivisionSoft.isChecked());
                        adapterUpgrade.notifyDataSetChanged();
                        bottomBarListener.onCheckChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPos);
                return true;
            }
        });
    }

    /**
     * Sets up page 0, the expired-version list whose groups come from expiredSoftList: groups
     * expand and collapse, children open the version detail screen.
     */
    public final void initDownloadedList() {
        primaryAdapter = new UpgradeListAdapter(mContext, bottomBarListener);
        // expiredMode is set before the adapter is attached.
        primaryAdapter.expiredMode = true;
        downloadedListView2 = (ExpandableListView) pageViews.get(0).findViewById(
                R.id.pull_refresh_downloaded_list_view);
        downloadedListView2.setGroupIndicator(null);
        // Child rows are separated by list_divider_bg.
        downloadedListView2.setChildDivider(getActivity().getResources().getDrawable(
                R.drawable.list_divider_bg));

        if (GDApplication.hideListDivider) {
            downloadedListView2.setDivider(null);
        }
        if (GDApplication.useFocusSelector) {
            downloadedListView2.setSelector(getResources().getDrawable(
                    R.drawable.matco_bg_focus_transparent));
        }

        downloadedListView2.setAdapter(primaryAdapter);

        primaryAdapter.listView = downloadedListView2;
        downloadedListView2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Expansion is mirrored into expiredSoftList so it survives rebuilds; group
                // positions must index expiredSoftList.
                if (!downloadedListView2.isGroupExpanded(groupPosition)) {
                    downloadedListView2.expandGroup(groupPosition, true);
                    expiredSoftList.get(groupPosition).setExpansion(true);
                } else {
                    downloadedListView2.collapseGroup(groupPosition);
                    expiredSoftList.get(groupPosition).setExpansion(false);
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return true;
            }
        });

        downloadedListView2.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // 跳转到已过期详情页
                PreferenceStore.getInstance(mContext).putBoolean("refresh_upgrade", true);
                // "refresh_upgrade" was just set, so the next onResume keeps the list instead of
                // reloading.
                Intent intent = new Intent(mContext, UpgradeExpiredVersionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("softName", expiredSoftList.get(groupPosition).getSoftName());
                bundle.putString("serialNo", serialNo);
                // The chosen RemindList entry is passed as a Parcelable, so its class must
                // implement Parcelable.
                bundle.putParcelable("remindList", (Parcelable) expiredSoftList.get(groupPosition).getExpiredSoftDtoList()
                        .get(childPosition));
                intent.putExtras(bundle);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return true;
            }
        });

    }
    public List<SoftGroup> softGroupList;
    /**
     * When true, onResume clears the search text and then resets it to false.
     */
    public boolean dataReady;
    public UpgradeSoftManager softManager;


    @Override
    public final void rightTitleClickEvent(int tabIndex, View selectTextView) {
        super.rightTitleClickEvent(tabIndex, selectTextView);
        switch (tabIndex) {
            case 0:
                // Button 0 closes the detail panel, disposing of its request, unless the simple
                // title layout is used.
                if (bottomMenuLayout != null && bottomMenuLayout.getVisibility() != View.GONE && !GDApplication.simpleTitleLayout) {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    bottomMenuLayout.setVisibility(View.GONE);
                    setBottomMenuVisibility(true);
                }
                break;
        }

    }

    /**
     * Dispatches bottom-bar presses: refresh, select-all, delete mode on tab 2, download, and buy
     * or renew.
     */
    @Override
    public final void rightBottomClickEvent(int tabIndex, View selectTextView) {
        super.rightBottomClickEvent(tabIndex, selectTextView);
        switch (tabIndex) {
            // Index 0 is refresh unless GDApplication.selectAllFirst, in which case it is
            // select-all; case 1 is the mirror image.
            case 0:
                if (!GDApplication.selectAllFirst) {
                    // Lists are cleared before the login check, so the screen empties even when
                    // the reload cannot start.
                    clearLists();

                    if (!checkLoginState()) {
                        break;
                    }
                    // Refreshes the serial list, which may change serialNo before the load.
                    reloadData();

                    // No usable serial record opens the login dialog instead of loading.
                    if (serialNoItems.size() == 0) {
                        new LoginDialog(mContext).show();
                    } else {
                        if (null != searchEditText) {
                            searchEditText.setText("");
                        }
                        LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
                        presenter.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
                    }
                } else {
                    toggleSelectAll(false);
                }
                break;

            case 1:
                if (!GDApplication.selectAllFirst) {
                    toggleSelectAll(false);
                } else {

                    clearLists();

                    if (!checkLoginState()) {
                        break;
                    }
                    reloadData();

                    if (serialNoItems.size() == 0) {
                        new LoginDialog(mContext).show();
                    } else {
                        if (null != searchEditText) {
                            searchEditText.setText("");
                        }
                        LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
                        presenter.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
                    }

                }

                break;
            case 2:
                // Delete mode works only on tab 2 and on oldList.
                if (viewPager.getCurrentItem() == 2) {
                    SoftItem softItem = null;
                    StringBuffer sb = new StringBuffer();
                    // Walks from the end so removals don't shift unvisited rows; e.g. [A checked,
                    // B, C] leaves oldList [B, C] and writes "C,B".
                    for (int i = oldList.size() - 1; i >= 0; i--) {
                        softItem = (SoftItem) oldList.get(i);
                        if (!softItem.isChecked()) {
                            if (StringUtils.isNotEmpty(sb.toString())) {
                                sb.append(",");
                            }
                            sb.append(softItem.getRenteBexID());
                        } else {
                            oldList.remove(i);
                        }
                    }
                    adapterUpgrade.notifyDataSetChanged();
                    // An emptied list disables select-all, download and delete and resets the
                    // text.
                    if (oldList.size() == 0) {
                        setBottomRightCheck(GDApplication.selectAllFirst ? 0 : 1, false);
                        getBottomRightView(GDApplication.selectAllFirst ? 0 : 1).setBackgroundDrawable(AppUtils.getUncheckedDrawable(mContext));
                        resetBottomRightEnable(GDApplication.selectAllFirst ? 0 : 1, false);
                        resetBottomRightEnable(3, false);
                        resetBottomRightViewText(GDApplication.selectAllFirst ? 0 : 1, getString(R.string.select_all));
                        resetBottomRightEnable(2, false);
                    } else {
                        // Otherwise select-all and delete follow the remaining selection.
                        updateSelectedState();
                        if (hasSelection) {
                            resetBottomRightEnable(2, true);
                            resetBottomRightViewText(GDApplication.selectAllFirst ? 0 : 1, getString(R.string.common_unselect));
                            setBottomRightCheck(GDApplication.selectAllFirst ? 0 : 1, true);
                        } else {
                            resetBottomRightEnable(2, false);
                            resetBottomRightViewText(GDApplication.selectAllFirst ? 0 : 1, getString(R.string.select_all));
                            setBottomRightCheck(GDApplication.selectAllFirst ? 0 : 1, false);
                        }
                    }

                    // Persist the package IDs of the soft items that remain in the list
                    AreaUpdater.writeFile(sb.toString().getBytes(),
                            StorageUtils.getRootPath() + StorageUtils.appDir + "/" + serialNo, "commonsoft");
                }
                break;
            case 3:
                // Wi-Fi-only devices refuse to download unless NetworkUtils.getNetworkType returns
                // 1.
                if (AppUtils.isWifiOnlyUpgrade(mContext)) {
                    if (NetworkUtils.getNetworkType(mContext) != 1) {
                        ToastUtils.show(mContext, R.string.upgrade_software_need_wifi_tips);
                        break;
                    }
                }

                // Collects only the current tab's checked rows (not install-all) and opens the
                // download page.
                startDownload(false, false);
                break;
            case 4:
                String buttonText = getBottomRightViewText(4);
                // A button labelled buy starts a purchase; otherwise it renews, and the branches
                // below pick the renewal path per product.
                if (getString(R.string.cy_buy).equals(buttonText)) {
                    new CommonDiagnoseController(getActivity(), serialNo, null).startPurchase(serialNo);
                    break;
                }
                // Shop-renewal products, devices and flags skip every branch and go straight to
                // the shopping center renewal at the end.
                if (!AppUtils.isShopRenewalProduct() && !AppUtils.isShopRenewalDevice(mContext) && !GDApplication.shopRenewalOnly) {
                    // Pay-type products open PayTypeActivity, or the renewal center when it is
                    // enabled, and record the renewal event.
                    if (GDApplication.payTypeEnabled && !Boolean.parseBoolean(GDApplication.serialTagFlag)) {
                        PreferenceStore.getInstance(mContext).putBoolean("refresh_upgrade", true);
                        if (!GDApplication.renewalCenterEnabled) {
                            Intent intent = new Intent(mContext, PayTypeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("serialNo", serialNo);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        } else {
                            HomePagePresenter.instance.openRenewal(serialNo);
                        }

                        reportUpgradeCenterStatus();
                        break;
                    }

                    // With the renewal page or payment hidden, only the shopping center renewal at
                    // the end remains.
                    if (!GDApplication.renewalPageHidden && !GDApplication.renewalPayHidden) {
                        // Some products renew on an external web page in a WebView activity.
                        if (GDApplication.externalRenewalSite) {
                            NormalWebActivity.startWebActivity(getActivity(), "https://www.renewal-es.example/updates/", getString(R.string.producto_oficial));
                            break;
                        } else if ("FR".equalsIgnoreCase(LocaleUtils.getLanguage2()) && (AppUtils.isEuProProduct() || AppUtils.isEuPadProduct()
                                || GDApplication.frRenewalProduct || AppUtils.isEuDevice(mContext) || AppUtils.isEuLiteProduct() || AppUtils.isProductTypeIn("EU10_PRO3_APP", "EU13_PAD_APP"))) {
                            NormalWebActivity.startWebActivity(getActivity(),
                                    NetworkUtils.UrlBuilder.getUrl("fr_renew_pay",
                                            "https://www.renewal-fr.example/subscription"),
                                    getString(R.string.mine_pay));
                            break;
                        }
                        // Order-pay products open OrderBaseActivity and return without the
                        // fallback below.
                        if (AppUtils.isOrderPayAvailable(mContext) && AppUtils.isOrderPayProduct()) {
                            Intent intent = new Intent(mContext, OrderBaseActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                            return;
                        }

                        // Without the serial tag, PayFragment opens here, or the renewal center
                        // for products that use it.
                        if (!Boolean.parseBoolean(GDApplication.serialTagFlag)) {
                            PreferenceStore.getInstance(mContext).putBoolean("refresh_upgrade", true);
                            if ((!GDApplication.renewalCenterEnabled || AppUtils.isLocalRenewalProduct() || AppUtils.isLocalRenewalSeries())
                                    && !AppUtils.isShopRenewalRegion(mContext)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("serialNo", serialNo);
                                bundle.putBoolean("isShowExpirationBtn", true);
                                addFragment(PayFragment.class.getName(), bundle);
                            } else {
                                HomePagePresenter.instance.openRenewal(serialNo);
                            }
                            reportUpgradeCenterStatus();
                            break;
                        }

                        // While a diagnosis or remote session runs, a dialog offers to return to
                        // the diagnosis activity instead of renewing.
                        if (MainActivity.diagRunning || DiagnoseFlowManager.getInstance().isRemoteMode()) {
                            MessageDialog dialog = new MessageDialog(mContext, mContext.getString(R.string.common_title_tips),
                                    mContext.getString(R.string.is_quit_diag), false);
                            dialog.setButtonMode(2);
                            dialog.setPositiveButton(com.renvenix.location.R.string.yes, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.openActivity(mainActivity, DiagnoseActivity.class, null);
                                }
                            });
                            dialog.show();
                            break;
                        }
                        // Set before leaving so the next onResume keeps the list.
                        PreferenceStore.getInstance(mContext).putBoolean("refresh_upgrade", true);
                        if (GDApplication.renewalCenterEnabled) {
                            HomePagePresenter.instance.openRenewal(serialNo);
                            break;
                        }
                    }
                }
                // Fallback for every path that did not break or return above.
                HomePagePresenter.instance.openShoppingCenterRenewal(serialNo);
                break;
            default:
                break;
        }
    }

    public final void reportUpgradeCenterStatus() {
        // Records one of two fixed labels depending on whether the expired tab (index 0) is
        // showing.
        if (viewPager.getCurrentItem() == 0) {
            Analytics.AnalyticsHolder.INSTANCE.recordRenewal(serialNo, "升级中心已过期续费");
        } else {
            Analytics.AnalyticsHolder.INSTANCE.recordRenewal(serialNo, "升级中心可升级续费");
        }
    }

    public final void adjustTitleLayout() {
        // Skipped for the simple title layout and small screens; on this path tabStrip must exist.
        if (!GDApplication.simpleTitleLayout && !AppUtils.isSmallScreen(mContext)) {
            int orientation = mContext.getResources().getConfiguration().orientation;
            RelativeLayout.LayoutParams versionTextParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            versionTextParams.setMargins(10, 0, 0, 0);
            versionTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // In portrait the counter sits left of the serial title.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                versionTextParams.addRule(RelativeLayout.LEFT_OF, R.id.serial_number_title);
            }
            tabStrip.setSameWidth(true);
            // The red dot mirrors hasExpired from the last classification.
            if (hasExpired) {
                tabStrip.showRedDot(true);
            } else {
                tabStrip.showRedDot(false);
            }
            versionText.setGravity(Gravity.LEFT | Gravity.CENTER);
            versionText.setLayoutParams(versionTextParams);
        }
    }

    /**
     * Voice command: finds the first non-mandatory adapterAll row matching word and leaves it as
     * the checked row.
     */
    @Override
    public final boolean speechDeleteSth(String word) {
        SpeechManager speechManager = SpeechManager.getInstance();
        String specialWords = speechManager.getSoftType();
        CoreUtils.logInfo("speech_dev", "--speechDeleteSth:" + word + " specialWords:" + specialWords);
        // Tab 1 is left for tab 0.
        if (1 == viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(0);
        }
        if (adapterAll.getDataList() != null && adapterAll.getDataList().size() > 0) {
            for (SoftItem bean : adapterAll.getDataList()) {
                if (bean.isMust()) {
                    continue;
                }
                if (matchSoftByKeyword(bean, word, specialWords)) {
                    // The button is set to unselect first, so toggleSelectAll reads unselect and
                    // clears every eligible row on all tabs; on tab 0 it returns at once because
                    // checkCurrentTabAllMust gives 0 there.
                    resetBottomRightViewText(!GDApplication.selectAllFirst ? 1 : 0, getString(R.string.common_unselect));
                    // 设置 选中状态
                    setBottomRightCheck(!GDApplication.selectAllFirst ? 1 : 0, true);
                    toggleSelectAll(true);
                    // The matched row is checked after the clear, so it stays checked.
                    bean.setChecked(true);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Voice download: checks every row of adapterAll and oldList that matches word and starts an
     * install-all download.
     */
    @Override
    public final boolean speechDownLoadSoft(String word) {
        // An open download page means one is already shown: it is brought to front when another
        // activity is current, else false is returned.
        DownloadFragment downLoadFragment = (DownloadFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
        if (downLoadFragment != null) {
            if (getActivity() != null && getActivity().getParent() != null
                    && !(((MainActivity) requireActivity().getParent()).getCurrentActivity() instanceof UpgradeActivity)) {
                ((MainActivity) getActivity().getParent()).showActivity(getActivity().getClass(), null);
                return true;
            }
            return false;
        }


        // From another MainActivity tab, the other activities are finished, the upgrade tab opened
        // and the word broadcast with "show_update"; no match is done here then.
        if (!(((MainActivity) requireActivity().getParent()).getCurrentActivity() instanceof UpgradeActivity)) {

            ActivityStack.getInstance().finishActivitiesExcept(MainActivity.class);
            // 先进入 升级中心页面 然后发通知 升级中心做处理
            ((MainActivity) requireActivity().getParent()).switchTab(UpgradeActivity.class);
            // 广播 升级中心
            Intent intent = new Intent("show_update");
            intent.putExtra("targetSoft", word);   // 要下载的车型
            GDApplication.appContext.sendBroadcast(intent);
            return true;

        }

        SpeechManager speechManager = SpeechManager.getInstance();
        String specialWords = speechManager.getSoftType();
        CoreUtils.logInfo("speech_dev", "--speechDownLoadSoft:" + word + " specialWords:" + specialWords);
        boolean findSoft = false;
        // Selections are cleared once, on the first match, so earlier manual choices don't join
        // the download.
        boolean cleared = false;
        if (adapterAll.getDataList() != null && adapterAll.getDataList().size() > 0) {
            for (SoftItem bean : adapterAll.getDataList()) {
                if (matchSoftByKeyword(bean, word, specialWords)) {
                    findSoft = true;
                    if (!cleared) {
                        clearAllSelections();
                        cleared = true;
                    }
                    checkSoftwareItem(bean);
                }
            }
        }
        // Up-to-date rows are matched as well.
        if (oldList != null && oldList.size() > 0) {
            for (SoftItem bean : (ArrayList<SoftItem>) oldList) {
                if (matchSoftByKeyword(bean, word, specialWords)) {
                    findSoft = true;
                    if (!cleared) {
                        clearAllSelections();
                        cleared = true;
                    }
                    checkSoftwareItem(bean);
                }
            }
        }
        if (findSoft) {
            if (!(((MainActivity) requireActivity().getParent()).getCurrentActivity() instanceof UpgradeActivity)) {
                ((MainActivity) requireActivity().getParent()).showActivity(UpgradeActivity.class, null);
            }
            // isInstallAll collects checked rows from every tab, so all matched rows download
            // together.
            startDownload(true, false);
            return true;
        }
        return false;
    }


    // Whether the soft name is one of the specially handled packages
    public final boolean isSpecialSoft(String softName) {
        // Callers pass a package id (getRenteBexID); the comparison ignores case and MULODO counts
        // only with GDApplication.mulodoSupported.
        return ("ECUAID".equalsIgnoreCase(softName) || GDApplication.mulodoSupported && "MULODO".equalsIgnoreCase(softName));
    }

    // Matches a soft item against a spoken keyword; IMMO and EV restrict the match to classification 6 and 3
    public final boolean matchSoftByKeyword(SoftItem bean, String word, String specialWords) {
        // specialWords is compared ignoring case; exact normalized equality is tried before
        // AiuiUtil.isSimilar, and a row outside the required category fails both.
        if ("IMMO".equalsIgnoreCase(specialWords)) {
            if (AiuiUtil.isEqualNormalized(bean.getSoftName(), word) && "6".equals(bean.getSoftClassific())) {
                CoreUtils.logInfo("speech_dev", "--IMMO- \u5339\u914d\u6210\u529f-word:" + word + " getSoftName:" + bean.getSoftName() + " \u7c7b\u578b:" + bean.getSoftClassific() + " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
                return true;
            } else if (AiuiUtil.isSimilar(bean.getSoftName(), word) && "6".equals(bean.getSoftClassific())) {
                CoreUtils.logInfo("speech_dev", "--IMMO- \u5339\u914d\u6210\u529f-word:" + word + " getSoftName:" + bean.getSoftName() + " \u7c7b\u578b:" + bean.getSoftClassific() + " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
                return true;
            }
        } else if ("EV".equalsIgnoreCase(specialWords)) {
            if (AiuiUtil.isEqualNormalized(bean.getSoftName(), word) && "3".equals(bean.getSoftClassific())) {
                CoreUtils.logInfo("speech_dev", "--EV- \u5339\u914d\u6210\u529f-word:" + word + " getSoftName:" + bean.getSoftName() + " \u7c7b\u578b:" + bean.getSoftClassific() + " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
                return true;
            } else if (AiuiUtil.isSimilar(bean.getSoftName(), word) && "3".equals(bean.getSoftClassific())) {
                CoreUtils.logInfo("speech_dev", "--IMMO- \u5339\u914d\u6210\u529f-word:" + word + " getSoftName:" + bean.getSoftName() + " \u7c7b\u578b:" + bean.getSoftClassific() + " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
                return true;
            }
        } else {
            // Any other specialWords matches on the name alone.
            if (AiuiUtil.isEqualNormalized(bean.getSoftName(), word)) {
                CoreUtils.logInfo("speech_dev", "--word- \u5339\u914d\u6210\u529f-:" + word + " getSoftName:" + bean.getSoftName() + " \u7c7b\u578b:" + bean.getSoftClassific() + " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
                return true;
            } else if (AiuiUtil.isSimilar(bean.getSoftName(), word)) {
                CoreUtils.logInfo("speech_dev", "--word- \u5339\u914d\u6210\u529f-:" + word + " getSoftName:" + bean.getSoftName() + " \u7c7b\u578b:" + bean.getSoftClassific() + " \uff080-\u516c\u5171\uff1b1-\u5546\u7528\u8f66\uff1b2-\u4e58\u7528\u8f66\uff1b3-\u65b0\u80fd\u6e90\uff1b4-\u6469\u6258\u8f66\uff1b5-\u7535\u6c60\u5305\uff1b6-\u9632\u76d7\uff1b7-\u5168\u90e8\uff09");
                return true;
            }
        }
        return false;
    }


    @Override
    public final void speechRefresh() {
        // Presses whichever index rightBottomClickEvent treats as refresh: 1 with selectAllFirst,
        // else 0.
        rightBottomClickEvent(GDApplication.selectAllFirst ? 1 : 0, null);
    }

    @Override
    public final void speechSelectAll() {
        // Acts only while the button offers select all, so a repeated command never turns into
        // unselect.
        String selectText = getBottomRightViewText(GDApplication.selectAllFirst ? 0 : 1);
        if (getString(R.string.select_all).equals(selectText)) {
            toggleSelectAll(false);
        }
    }


    @Override
    public final void speechUnSelect() {
        // Acts only while the button offers unselect.
        String selectText = getBottomRightViewText(GDApplication.selectAllFirst ? 0 : 1);
        if (getString(R.string.common_unselect).equals(selectText)) {
            toggleSelectAll(false);
        }
    }
    public SpinnerPopup devicePopup;

    public RelativeLayout rootLayout;
    public SoftwareManager softwareManager;
    public TextView tipText;

    /**
     * Post-processes a loaded list: sorts, attaches divisions, classifies, builds the expired
     * list, cleans stale local versions, updates counters, runs the expiry reminder and posts the
     * UI update.
     */
    public final void fillUpgradeList() {
        // Debug ordering writes a rank into isBuy: checked rows 1000 + index, mandatory 9000 +
        // index, others 8500 + index; e.g. a checked row at index 3 gets "1003".
        if (GDApplication.sortDebug) {
            int startValueZ = 9000;
            int startValueY = 8500;
            int startValue = 1000;
            for (int i = 0; i < allSoftList.size(); i++) {
                SoftItem item = allSoftList.get(i);
                if (item.isChecked()) {
                    item.setIsBuy(String.valueOf(startValue + i));
                } else {
                    if (item.isMust()) {
                        item.setIsBuy(String.valueOf(startValueZ + i));
                    } else {
                        item.setIsBuy(String.valueOf(startValueY + i));
                    }
                }
            }
        }
        // Sorting happens before divisions are attached and before classification.
        pageHelper.sortSoftList(softList, softDivisionMap);
        // 为软件包填充车型分区信息
        CoreUtils.logDebug("upg", "fillUpgradeListDivisionInfo enter.");
        // Division data needs both softList and dataList (set through setDataList); otherwise rows
        // keep what they had.
        if (softList != null && !softList.isEmpty() && dataList != null && !dataList.isEmpty()) {
            for (SoftItem item : softList) {
                // Divisions are matched to rows by package id, ignoring case.
                ArrayList<CarDivisionSoft> divisions = new ArrayList<>();
                for (CarDivisionSoft division : dataList) {
                    if (item.getRenteBexID().equalsIgnoreCase(division.getRenteBexId())) {
                        divisions.add(division);
                    }
                }
                if (!divisions.isEmpty()) {
                    item.setHaveDivisions(true);
                    // The saved upgrade serial decides which device's package directory is read.
                    String savedSerialNo = PreferenceStore.getInstance(pageHelper.context).getString("savedUpgradeSerialNo");
                    for (CarDivisionSoft division : divisions) {
                        // The installed division version is read from Division.ini in that package
                        // directory, using the division's sub-package key and the row's converted
                        // language.
                        String maxOldVersion = FileUtils2.readIniValue(
                                StorageUtils.getRenteBexPath(pageHelper.context, savedSerialNo, division.getRenteBexId())
                                        + File.separator + "Division.ini",
                                division.getSoftSubPackKey(),
                                AndroidToLan.toLan(LocaleUtils.getLangCode(item.getLanId())));
                        division.setMaxOldVersion(maxOldVersion);
                        // Divisions with a newer server version follow the parent's checked state;
                        // all others are unchecked.
                        if (StringUtils.isNewerVersion(division.getvNum(), maxOldVersion)) {
                            division.setChecked(item.isChecked());
                            continue;
                        }
                        division.setChecked(false);
                    }
                    synchronized (divisions) {
                        // Collections.sort is stable, so DivisionComparator3 sets the final order
                        // and ties keep the order from the two earlier passes.
                        Collections.sort(divisions, new DivisionComparator1());
                        Collections.sort(divisions, new DivisionComparator2());
                        Collections.sort(divisions, new DivisionComparator3());
                    }
                    item.setCarDivisionSoftDtoList(divisions);
                }
            }
        }
        // Classification needs the sorted rows and their divisions.
        classifySoftware();

        // Builds one item per group for the expired and upgradable list. The installed version
        // comes from the first installed entry with the same package id, else from
        // presenter.onGetVersion. An empty result means the package is not installed, and the
        // group is skipped.
        if (softGroups != null && installedSoftList != null) {
            for (int i = 0; i < softGroups.size(); i++) {
                SoftItem softinfo = new SoftItem();
                softinfo.setVersionDetailId(softGroups.get(i)
                        .getCurrentVersionDetialId());
                if (!StringUtils.isEmpty(softGroups
                        .get(i).getSoftName())) {
                    softinfo.setSoftName(softGroups.get(i)
                            .getSoftName().trim());
                }
                softinfo.setRenteBexID(softGroups.get(i)
                        .getRenteBexId());
                // The group's current version gets a "V" prefix, e.g. 2.10 becomes "V2.10".
                softinfo.setVersionNo("V"
                        + softGroups.get(i)
                        .getCurrentVersionNo());
                softinfo.setSoftId(softGroups.get(i).getSoftId());
                // 查询该软件包的已安装版本
                for (int j = 0; j < installedSoftList.size(); j++) {
                    if (((SoftItem) installedSoftList.get(
                            j)).getRenteBexID().equals(
                            softGroups.get(i).getRenteBexId())) {
                        softinfo.setMaxOldVersion(((SoftItem) installedSoftList.get(
                                j)).getVersionNo());
                        break;
                    }
                }
                // 软件介绍
                if (softGroups.get(i).getRemindList() != null &&
                        softGroups.get(i).getRemindList().size() > 0) {
                    softinfo.setSoftExplain(softGroups.get(i).getRemindList().get(0).getOutline());
                }
                softinfo.setExpiredSoftDtoList(softGroups.get(i).getRemindList());
                if (expiredSoftList == null) {
                    expiredSoftList = new ArrayList<SoftItem>();
                }
                // 获取已安装版本
                String version = "";
                // Without an installed row, presenter is asked for the local version.
                if (softinfo.getMaxOldVersion() == null) {
                    version = presenter.onGetVersion(softinfo.getRenteBexID(), languageCode, "", softinfo.getRenteBexID(), serialNo);
                } else {
                    version = softinfo.getMaxOldVersion();
                }
                // Packages with no installed version get no expired-list row.
                if (StringUtils.isEmpty(version)) {
                    continue;
                }
                // Only groups whose current version is newer than the installed one are listed;
                // their notes keep entries newer than the installed version.
                if (StringUtils.isNewerVersion(
                        softinfo.getVersionNo(),
                        version)) {
                    ArrayList<RemindList> list = new ArrayList<RemindList>();
                    for (int index = 0; index < softinfo.getExpiredSoftDtoList().size(); index++) {
                        RemindList remindList = softinfo.getExpiredSoftDtoList().get(index);
                        if (!StringUtils.isNewerVersion(remindList.getVersionNo(), version)) {
                            continue;
                        } else {
                            list.add(remindList);
                        }
                    }
                    int listSize = list.size();
                    softinfo.setMaxOldVersion(version);
                    softinfo.setExpiredSoftDtoList(list);
                    // The group starts expanded when it has notes to show.
                    if (listSize > 0) {
                        softinfo.setExpansion(true);
                    } else {
                        softinfo.setExpansion(false);
                    }
                    // Synthesized rows get type 3 and sort key "4".
                    softinfo.setType(3);
                    softinfo.setTypeSort("4");
                    expiredSoftList.add(softinfo);
                }
            }
            // 按软件名称排序
            if (expiredSoftList != null && expiredSoftList.size() > 0) {
                // Names are ordered with a Chinese collator for Chinese, English otherwise.
                Collator instance;
                if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    instance = Collator.getInstance(Locale.CHINESE);
                } else {
                    instance = Collator.getInstance(Locale.ENGLISH);
                }
                ArrayList<String> toBeStored = new ArrayList<>();
                for (SoftItem si : expiredSoftList) {
                    if (!TextUtils.isEmpty(si.getSoftName())) {
                        toBeStored.add(si.getSoftName());
                    }
                }
                Collections.sort(toBeStored, instance);
                // Walks the sorted names and swaps the first row with each name into position j;
                // with distinct names, named rows end up in collator order ahead of rows with
                // empty names.
                for (int j = 0; j < toBeStored.size(); j++) {
                    for (int i = 0; i < expiredSoftList.size(); i++) {
                        if (toBeStored.get(j).equals(expiredSoftList.get(i).getSoftName())) {
                            if (j != i) {
                                Collections.swap(expiredSoftList, j, i);
                            }
                            break;
                        }
                    }
                }
            }
        }

        // 删除已过期且不再需要的车型软件
        if (isVisible() && AppUtils.isAutoCleanEnabled(mContext) && StringUtils.isEmpty(searchKey)) {
            // Collects names of removed packages and versions; a non-empty result triggers message
            // 14.
            StringBuffer buffer = new StringBuffer();
            Map<String, SoftItem> softMap = new HashMap<String, SoftItem>();
            Map<String, CarIcon> iconMap = SoftDatabase.getInstance(mContext).getCarIconMap(
                    serialNo);
            // 去除目前下载包中
            if (softList != null)
                for (int generateCert = 0; generateCert < softList.size(); generateCert++) {
                    // Only type 3 and 6 rows describe packages still offered to this serial.
                    if (softList.get(generateCert).getType() == 3 ||
                            softList.get(generateCert).getType() == 6) {
                        softMap.put(softList.get(generateCert).getRenteBexID(),
                                softList.get(generateCert));
                    }
                }
            // With no such row nothing is deleted, so an empty list never wipes local packages.
            if (softMap.size() != 0) {
                StorageUtils storageUtils = new StorageUtils(mContext);
                Iterator<Map.Entry<String, CarIcon>> entries = iconMap
                        .entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, CarIcon> entry = entries
                            .next();
                    List<CarVersion> carVersions = pendingRequest.getCarVersions(
                            serialNo, entry.getValue().renteBexId);
                    // A local package missing from the offer loses all version directories and
                    // then its record below.
                    if (softMap.get(entry.getValue().renteBexId) == null && carVersions != null) {
                        // 下载包中已经没有该软件包，删除该车型包下的所有版本
                        if (LocaleUtils.getLanguage2().equalsIgnoreCase(
                                "zh")) {
                            buffer.append(entry.getValue().getChineseName(mContext) +
                                    ",");
                        } else {
                            buffer.append(entry.getValue().getEnglishName() + ",");
                        }
                        for (int h = 0; h < carVersions.size(); h++) {
                            FileUtils2.deleteFile(storageUtils
                                    .getVersionPath(
                                            serialNo,
                                            entry.getValue().renteBexId,
                                            carVersions.get(h).versionNo));
                        }
                    } else {
                        if (carVersions == null) {
                            continue;
                        }
                        // Counts deleted versions to decide whether the package record can go too.
                        int generateCert = 0;
                        for (int i = 0; i < carVersions.size(); i++) {
                            String path2 = storageUtils
                                    .getVersionPath(
                                            serialNo,
                                            entry.getValue()
                                                    .renteBexId,
                                            carVersions
                                                    .get(i).versionNo);
                            // For an expired package, local versions that isNewerVersion ranks
                            // above the offered version are deleted with their database records.
                            if (softMap
                                    .get(entry.getValue()
                                            .renteBexId)
                                    .getExpired() &&
                                    StringUtils.isNewerVersion(
                                            carVersions
                                                    .get(i).versionNo,
                                            softMap.get(entry
                                                    .getValue()
                                                    .renteBexId)
                                                    .getVersionNo
                                                            ())) {
                                FileUtils2
                                        .deleteFile(path2);
                                pendingRequest
                                        .deleteCarVersion(carVersions
                                                .get(i));
                                generateCert++;
                                if (LocaleUtils.getLanguage2()
                                        .equalsIgnoreCase(
                                                "zh")) {
                                    buffer.append(entry.getValue()
                                            .getChineseName(
                                                    mContext)
                                            +
                                            carVersions
                                                    .get(i).versionNo +
                                            ",");
                                } else {
                                    buffer.append(entry.getValue()
                                            .getEnglishName() +
                                            carVersions
                                                    .get(i).versionNo +
                                            ",");
                                }
                                // 删除小包下的所有版本软件
                                ArrayList<String> minis = (ArrayList<String>) AppUtils.getMiniPackageIds(
                                        entry.getValue().packagePath,
                                        entry.getValue().renteBexId);
                                // Version records of its mini packages above the offered version
                                // are deleted too.
                                if (!minis.isEmpty()) {
                                    for (String miniId : minis) {
                                        List<CarVersion> carVersionsMini = pendingRequest
                                                .getCarVersions(serialNo,
                                                        miniId);
                                        for (int j = 0; j < carVersionsMini
                                                .size(); j++) {
                                            if (StringUtils
                                                    .isNewerVersion(
                                                            carVersionsMini
                                                                    .get(j).versionNo,
                                                            softMap.get(
                                                                            entry
                                                                                    .getValue()
                                                                                    .renteBexId)
                                                                    .getVersionNo())) {
                                                pendingRequest
                                                        .deleteCarVersion(carVersionsMini
                                                                .get(j));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The package record is removed only when every local version was deleted.
                        if (generateCert != carVersions.size()) {
                            continue;
                        }
                    }
                    pendingRequest.deleteSoft(serialNo, entry.getValue().renteBexId);
                }
            }
            if (!StringUtils.isEmpty(
                    buffer.toString())) {
                handler.sendEmptyMessage(14);
            }
        }

        // The counter is refreshed after classification.
        refreshUnupgradeCount();

        // Progress (1, 0) is sent only before onDestroyView.
        if (!dataLoaded) {
            sendProgressMessage(1, 0);
        }

        // Runs only when no network renewal check is configured, or in demo mode.
        if (!needsNetworkCheck || AppUtils.isDemoMode(mContext)) {
            // && binds tighter than ||, so GDApplication.forceRemindCheck alone enables the local
            // check.
            if (isVisible() &&
                    !AppUtils.isModuleHidden(mContext, "", "software_center") ||
                    GDApplication.forceRemindCheck) {
                // Synchronized on the fragment so concurrent loads don't interleave the reminder
                // and free_time update.
                synchronized (UpgradeFragment.this) {
                    if ((!ReportTextBinder.isActive() || AppUtils.isDemoMode(mContext)) &&
                            !GDApplication.isRegionRestricted()) {
                        // "expired_remind" lets the user turn off the routine reminders.
                        boolean remind = PreferenceStore.getInstance(mContext)
                                .getBoolean("expired_remind", true);
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        // Time left recorded at the last reminder, 0 before the first.
                        long freeTime = PreferenceStore.getInstance(mContext).getLong("free_time", 0L);
                        if (softList != null) {
                            long freeTimeNew = 0;
                            int statue = 0;
                            // 1:即将过期,2:七天内过期,3:过期后续费
                            for (SoftItem item : softList) {
                                // Only type 3 rows carry trial end times.
                                if (3 != item.getType()) {
                                    continue;
                                }
                                // 是否过期后续费
                                if (GDApplication.renewAfterExpired && item.getExpired()) {
                                    // With renew-after-expiry, any expired row decides status 3 at
                                    // once.
                                    statue = 3;
                                    break;
                                }
                                try {
                                    if (!StringUtils.isEmpty(item.getFreeUseEndTime()) &&
                                            !StringUtils.isEmpty(item.getServerCurrentTime())) {
                                        // Dates are parsed without time of day, so the difference
                                        // is whole days in ms.
                                        Date expiredDate = df.parse(item.getFreeUseEndTime());
                                        Date currentDate = df.parse(item.getServerCurrentTime());
                                        freeTimeNew = expiredDate.getTime() - currentDate.getTime();
                                        // 10 days left is 864000000 ms, inside (7, 30] days,
                                        // giving status 1.
                                        if (freeTimeNew <= 2592000000L && freeTimeNew > 604800000L) { // >7天，<=30天
                                            statue = 1;
                                            break;
                                        } else if (freeTimeNew <= 604800000L && freeTimeNew >= 0) { // 7天之内
                                            // Seven days or fewer give status 2 only with
                                            // renew-after-expiry, else 1.
                                            statue = GDApplication.renewAfterExpired ? 2 : 1;
                                            break;
                                        } else if (freeTimeNew < 0 && GDApplication.renewAfterExpired) { // 已过期
                                            statue = 3;
                                            break;
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Whole days from the last parsed difference; e.g. 864000000 ms gives
                            // expireDays 10.
                            int freeDay = (int) (freeTimeNew / (1000 * 60 * 60 * 24));
                            this.expireDays = freeDay;
                            CoreUtils.logDebug(TAG, "freeTime: " + freeTime + ", freeNew: " + freeTimeNew + ", state: " + statue);
                            CoreUtils.logDebug(TAG, "DAY30: 2592000000, DAY7: 604800000, DAY1: 86400000");
                            CoreUtils.logDebug(TAG, "freeDay: " + freeDay + ", freeTime - freeNew: " + (freeTime - freeTimeNew));
                            // True when the stored time left exceeds the new one by at least a day
                            // or is not larger; e.g. 10 days stored and 9 left gives exactly
                            // 86400000, true.
                            boolean overOneDay = (freeTime - freeTimeNew) >= 86400000L || (freeTime - freeTimeNew) <= 0;
                            CoreUtils.logDebug(TAG, "overOneDay: " + overOneDay + ", remind: " + remind);

                            // free_time is updated only at status 0 or when a reminder goes out,
                            // so unsent reminders keep the old baseline.
                            boolean saveFreeTime = false;
                            switch (statue) {
                                case 0:
                                    saveFreeTime = true;
                                    break;
                                case 1:
                                    if (overOneDay && remind && !AppUtils.isDemoMode(mContext)) {
                                        Message msg_expired = handler.obtainMessage(3, 0, 0);
                                        handler.sendMessage(msg_expired);
                                        saveFreeTime = true;
                                    }
                                    break;
                                case 2:
                                    if (AppUtils.isDemoMode(mContext)) {
                                        break;
                                    }
                                    // Crossing into the final week (new ≤ 7 days while stored > 7
                                    // days) reminds even when "expired_remind" is off.
                                    if ((overOneDay && remind) || (freeTimeNew <= 604800000L && freeTime > 604800000L)) {
                                        Message msg_expired = handler.obtainMessage(3, 0, 0);
                                        handler.sendMessage(msg_expired);
                                        saveFreeTime = true;
                                    }
                                    break;
                                // Expired packages under renew-after-expiry post what 4 with no
                                // daily limit.
                                case 3:
                                    if (GDApplication.renewAfterExpired) {
                                        Message msg_expired = handler.obtainMessage(4, 0, 0);
                                        handler.sendMessage(msg_expired);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // 更新`试用期将要到期`的时间
                            if (saveFreeTime) {
                                PreferenceStore.getInstance(mContext).putLong("free_time", freeTimeNew);
                            }
                        }
                    }
                }

            } else {
                // Hidden or invisible screens ask the server instead, through request 10000 and
                // onSuccess.
                if (GDApplication.renewAfterExpired) {
                    synchronized (UpgradeFragment.this) {
                        request(10000);
                    }
                }
            }
        }
        // Marks the list for reload at the next qualifying resume.
        destroyedFlag = true;
        Activity act = getActivity();
        if (act != null) {
            // The UI update runs on the main thread; with no activity it is skipped.
            act.runOnUiThread(new UpgradeUiRunnable(this));
        }
    }

    /** Shows a finished load: tabs, filters and badges, then any pending one-click download. */
    public final void refreshUpgradeUi() {
                    // Tab 0 shows only when expiredSoftList has rows; otherwise page 1 is shown.
                    if (!GDApplication.isCustomStyle) {
                        if (expiredSoftList == null || expiredSoftList.size() <= 0) {
                            tabStrip.setTabsVisibility(View.GONE);
                            viewPager.setCurrentItem(1);
                        } else {
                            tabStrip.setTabsVisibility(View.VISIBLE);
                            viewPager.setCurrentItem(0);
                            if (arrowImage != null) {
                                emptyGuideLayout.setVisibility(View.GONE);
                                containerLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (expiredSoftList == null || expiredSoftList.size() <= 0) {
                            subtitleText.setVisibility(View.GONE);
                            viewPager.setCurrentItem(1);
                        } else {
                            subtitleText.setVisibility(View.VISIBLE);
                            viewPager.setCurrentItem(0);
                            if (arrowImage != null) {
                                emptyGuideLayout.setVisibility(View.GONE);
                                containerLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (null != searchEditText) {
                        searchEditText.clearFocus();
                        searchEditText.setFocusable(false);
                    }
                    // Filters are reset with an empty string so the fresh data shows in full.
                    if (divisionTabSelected) {
                        ((Filterable) downloadedListView2.getAdapter()).getFilter().filter("");
                        ((Filterable) divisionListView.getAdapter()).getFilter().filter("");
                    } else {
                        ((Filterable) downloadedListView2.getAdapter()).getFilter().filter("");
                        ((Filterable) downloadableListView.getAdapter()).getFilter().filter("");
                    }
                    // The refresh dialog closes once the tabs are in place.
                    LoadingDialog2.dismissCurrent(mContext);

                    if ((showAllTabs || loadingFlag) && installedSoftList != null) {
                        if (!GDApplication.isCustomStyle) {
                            // && binds tighter than ||: division mode with no special rows and no
                            // expired rows, or normal mode with no upgradable and no expired rows,
                            // goes to page 1.
                            if (divisionTabSelected &&
                                    diagToolCache.size() == 0 &&
                                    expiredSoftList.size() == 0 ||
                                    !divisionTabSelected &&
                                            installedSoftList.size() == 0 &&
                                            expiredSoftList.size() == 0) {
                                viewPager.setCurrentItem(1);
                            }

                            if (hasExpired) {
                                tabStrip.showRedDot(true);
                            } else {
                                tabStrip.showRedDot(false);
                            }
                        } else {
                            // The custom style picks the first non-empty of expired, upgradable
                            // and downloaded.
                            if (expiredSoftList.size() == 0) {
                                if (installedSoftList.size() == 0) {
                                    pageHelper.updateTabButtons(2,
                                            bottomButtonLayout);
                                    viewPager.setCurrentItem(2);
                                } else {
                                    pageHelper.updateTabButtons(1,
                                            bottomButtonLayout);
                                    viewPager.setCurrentItem(1);
                                }
                            } else {
                                pageHelper.updateTabButtons(0,
                                        bottomButtonLayout);
                                viewPager.setCurrentItem(0);
                            }
                            if (hasExpired) {
                                View attachedView = NetworkUtils.anchorView;
                                if (GDApplication.hideExpiredBadge) {
                                    bottomButtonLayout.findViewById(
                                            R.id.red_textview).setVisibility(
                                            View.GONE);
                                } else {
                                    // Theme type 19 uses a rectangular red badge.
                                    if (PreferenceStore.getInstance(
                                            mContext)
                                            .getInt(
                                                    "theme_type",
                                                    26) ==
                                            19) {
                                        ((TextView) bottomButtonLayout
                                                .findViewById(R.id.red_textview))
                                                .setBackgroundResource(R.drawable.rec_red);
                                    }
                                    bottomButtonLayout.findViewById(
                                            R.id.red_textview).setVisibility(
                                            View.VISIBLE);
                                }
                            } else
                                bottomButtonLayout.findViewById(
                                        R.id.red_textview).setVisibility(
                                        View.GONE);
                        }
                    } else {
                        if (GDApplication.isCustomStyle) {
                            bottomButtonLayout.findViewById(
                                    R.id.red_textview).setVisibility(
                                    View.GONE);
                        } else
                            tabStrip.showRedDot(false);
                    }
                    // The first load with nothing upgradable clears autoSelectFirst.
                    if (loadCount == 0 && autoSelectFirst) {
                        autoSelectFirst = false;
                    } else {
                        if (GDApplication.isCustomStyle) {
                            if (!showAllTabs && !loadingFlag) {
                                pageHelper.updateTabButtons(viewPager.getCurrentItem(), bottomButtonLayout);
                            }
                        }
                    }

                    if (getActivity() == null) {
                        return;
                    }
                    // Signals that the list query has finished.
                    getActivity().sendBroadcast(new Intent("queryLatestSoftsOver"));
                    if (oneClickUpgrade || oneClickDownload || currentSoftId != null) {
                        // Only one bundle key is removed: one_click_upgrade when that flag is set,
                        // else one_click_download.
                        getBundle().remove(oneClickUpgrade ? "one_click_upgrade" : "one_click_download");
                        if (currentSoftId != null) {
                            getBundle().remove("targetSoft");
                        }
                        oneClickUpgrade = oneClickDownload = false;
                        currentSoftId = null;
                        // Downloads the current tab's checked rows once, then the flags are
                        // cleared.
                        startDownload(false, false);
                    } else if (AudioVolumeHelper.isWakeupGuideEnabled(
                            mContext) && isVisible()) {
                        // The voice guide runs once per process.
                        if (!certificateSeparated) {

                            final ArrayList<SoftItem> tobeUpgradedList = new ArrayList<SoftItem>();
                            if (installedSoftList == null || installedSoftList.isEmpty()) {
                                return;
                            }
                            // A random upgradable row is offered by name.
                            final SoftItem upgradeSoft = (SoftItem) installedSoftList.get(new Random().nextInt(installedSoftList.size()));

                            final String first = String.format(getString(R.string.upgrade_speech_guide_tips), String.valueOf(installedSoftList.size()));

                            String main = getString(R.string.upgrade_download_txt);
                            final String sub = getString(R.string.or) + getString(R.string.tab_menu_upgrade) + " " + upgradeSoft.getSoftName();
                            setShowSpeechAutoWakeUpGuide(true);
                            // The full prompt is count text, download label and the named
                            // alternative.
                            final StringBuilder builder = new StringBuilder(32).append(first).append(main).append(sub);

                            SpeechWindowManager.getInstance().show(
                                    new IndexedViewActionListener() {
                                        @Override
                                        public void onIndexedAction(int index, View view) {
                                            setShowSpeechAutoWakeUpGuide(false);
                                            // Option 0 downloads the current selection; option 1
                                            // downloads the offered row via install-all.
                                            switch (index) {
                                                case 0:
                                                    startDownload(false, false);
                                                    break;
                                                case 1:
                                                    // Other checked rows are unselected first so only
                                                    // the offered row is added.
                                                    if (adapterAll.getCheckedList() != null && adapterAll.getCheckedList().size() > 0) {
                                                        speechUnSelect();
                                                        checkSoftwareItem(upgradeSoft);
                                                    }
                                                    startDownload(true, false);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            SpeechWindowManager.getInstance().dismiss();
                                        }
                                    }, first, builder.toString(), main,
                                    getString(R.string.tab_menu_upgrade) + " " + upgradeSoft.getSoftName()
                            );
                            // Set after showing, so later loads skip the guide.
                            certificateSeparated = true;
                        }
                    }
    }

    // Moves the calendar to the start of its day.
    public static void resetToStartOfDay(Calendar calendar)
    {
        // Zeroes the time of day, so day differences count calendar days.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Static overload showing the plain expired message in a MessageDialog closed by its confirm
     * button.
     */
    public static void showExpiredDialog(UpgradeFragment fragment)
    {
        String prompt = fragment.mContext.getString(com.zenmeno.core.R.string.expired_prompt);
        // Partner brands get a brand name replaced in the text.
        String message = AppUtils.isPartnerBrand()
                ? prompt.replace("Northwind", fragment.mContext.getString(com.renvenix.x431.diag.R.string.diesel_laptops))
                : prompt;
        MessageDialog dialog = new MessageDialog(fragment.mContext);
        dialog.showMessage(fragment.mContext.getString(com.zenmeno.core.R.string.expired_prompt_title), message,
                fragment.mContext.getString(com.renvenix.location.R.string.confirm), new DismissClickListener(dialog));
    }

    // Copies the details of the given soft into the adapter's item at the selected position.
    public static void updateSelectedItem(UpgradeFragment fragment, BaseUpgradeAdapter adapter, SoftItem softItem, int mode)
    {
        // The row at selectedPosition of the chosen adapter takes the picked version's details.
        SoftItem selected = adapter.getDataList().get(fragment.selectedPosition);
        // Only rows with a saved temporary CDN address are changed: mode 0 restores it, any other
        // mode clears the address.
        if (!StringUtils.isEmpty(selected.getCdnAllURLTMP())) {
            if (mode == 0) {
                selected.setCdnAllURL(selected.getCdnAllURLTMP());
            } else {
                selected.setCdnAllURL(null);
            }
        }
        selected.setVersionNo(softItem.getVersionNo());
        selected.setVersionDetailId(softItem.getVersionDetailId());
        selected.setSoftName(softItem.getSoftName());
        selected.setSoftId(softItem.getSoftId());
        selected.setSoftUpdateTime(softItem.getSoftUpdateTime());
        // The package id is copied too, so the row points at the chosen entry.
        selected.setRenteBexID(softItem.getRenteBexID());
        selected.setDiagVehicleType(softItem.getDiagVehicleType());
        selected.setSoftApplicableArea(softItem.getSoftApplicableArea());
        selected.setFileSize(softItem.getFileSize());
        selected.setServerCurrentTime(softItem.getServerCurrentTime());
        selected.setFreeUseEndTime(softItem.getFreeUseEndTime());
        selected.setLanId(softItem.getLanId());
        adapter.notifyDataSetChanged();
    }

    public static void openUpgradeInfo(UpgradeFragment fragment, SoftItem softItem, String mode)
    {
        // diag_type is 1 for VelreVo, 2 for universal tools and 3 otherwise.
        int diagType = softItem.isVelreVo() ? 1 : softItem.isUniversalTool() ? 2 : 3;
        // Set so returning from the info screen doesn't reload.
        PreferenceStore.getInstance(fragment.mContext).putBoolean("refresh_upgrade", true);
        Intent intent = new Intent(fragment.getActivity(), UpgradeInfoActivity.class);
        intent.putExtra("softName", softItem.getSoftName());
        intent.putExtra("setRenteBexID", softItem.getRenteBexID());
        intent.putExtra("serialNo", fragment.serialNo);
        intent.putExtra("versionNo", softItem.getVersionNo());
        intent.putExtra("diag_type", diagType);
        intent.putExtra("mode", mode);
        // Soft-pool packages are those with a package list.
        intent.putExtra("isSoftPool", softItem.getRenteBexList() != null);
        fragment.getActivity().startActivity(intent);
    }

    // Shows version and description of up to four pad softs.
    public static void showPadSoftVersions(UpgradeFragment fragment, ResponseResult result)
    {
        TextView version1 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.version1);
        TextView content1 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.content1);
        TextView version2 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.version2);
        TextView content2 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.content2);
        TextView version3 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.version3);
        TextView content3 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.content3);
        TextView version4 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.version4);
        TextView content4 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.content4);
        // Slot i shows only when the list has more than i entries and entry i has a version.
        if (result.getX431PadSoftList().size() > 0 && !StringUtils.isEmpty(result.getX431PadSoftList().get(0).getVersionNo())) {
            X431PadSoft padSoft = result.getX431PadSoftList().get(0);
            version1.setVisibility(View.VISIBLE);
            version1.setText(padSoft.getVersionNo());
            content1.setVisibility(View.VISIBLE);
            // The text is the explanation, else notes built by buildUpdateInfo, else a fallback
            // string.
            content1.setText(!StringUtils.isEmpty(padSoft.getSoftExplain())
                    ? padSoft.getSoftExplain()
                    : padSoft.getDsUpgInfo() != null && padSoft.getDsUpgInfo().size() > 0
                    ? fragment.buildUpdateInfo(padSoft.getDsUpgInfo())
                    : fragment.getString(com.renvenix.x431.diag.R.string.cloud_no_plate_number_tip));
        } else {
            version1.setVisibility(View.GONE);
            content1.setVisibility(View.GONE);
        }
        if (result.getX431PadSoftList().size() > 1 && !StringUtils.isEmpty(result.getX431PadSoftList().get(1).getVersionNo())) {
            X431PadSoft padSoft = result.getX431PadSoftList().get(1);
            version2.setVisibility(View.VISIBLE);
            version2.setText(padSoft.getVersionNo());
            content2.setVisibility(View.VISIBLE);
            content2.setText(!StringUtils.isEmpty(padSoft.getSoftExplain())
                    ? padSoft.getSoftExplain()
                    : padSoft.getDsUpgInfo() != null && padSoft.getDsUpgInfo().size() > 0
                    ? fragment.buildUpdateInfo(padSoft.getDsUpgInfo())
                    : fragment.getString(com.renvenix.x431.diag.R.string.cloud_no_plate_number_tip));
        } else {
            version2.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
        }
        if (result.getX431PadSoftList().size() > 2 && !StringUtils.isEmpty(result.getX431PadSoftList().get(2).getVersionNo())) {
            X431PadSoft padSoft = result.getX431PadSoftList().get(2);
            version3.setVisibility(View.VISIBLE);
            version3.setText(padSoft.getVersionNo());
            content3.setVisibility(View.VISIBLE);
            content3.setText(!StringUtils.isEmpty(padSoft.getSoftExplain())
                    ? padSoft.getSoftExplain()
                    : padSoft.getDsUpgInfo() != null && padSoft.getDsUpgInfo().size() > 0
                    ? fragment.buildUpdateInfo(padSoft.getDsUpgInfo())
                    : fragment.getString(com.renvenix.x431.diag.R.string.cloud_no_plate_number_tip));
        } else {
            version3.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        }
        if (result.getX431PadSoftList().size() > 3 && !StringUtils.isEmpty(result.getX431PadSoftList().get(3).getVersionNo())) {
            X431PadSoft padSoft = result.getX431PadSoftList().get(3);
            version4.setVisibility(View.VISIBLE);
            version4.setText(padSoft.getVersionNo());
            content4.setVisibility(View.VISIBLE);
            content4.setText(!StringUtils.isEmpty(padSoft.getSoftExplain())
                    ? padSoft.getSoftExplain()
                    : padSoft.getDsUpgInfo() != null && padSoft.getDsUpgInfo().size() > 0
                    ? fragment.buildUpdateInfo(padSoft.getDsUpgInfo())
                    : fragment.getString(com.renvenix.x431.diag.R.string.cloud_no_plate_number_tip));
        } else {
            version4.setVisibility(View.GONE);
            content4.setVisibility(View.GONE);
        }
    }

    // Whole days from the given time to {@code now}, counted by calendar days in GMT+8.
    public static long daysBetween(String time, long now)
    {
        // Fixed GMT+8 calendars; e.g. 23:00 and 01:00 next day count as 1 day, though 2 hours
        // apart.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        Calendar start = Calendar.getInstance(timeZone);
        Calendar end = Calendar.getInstance(timeZone);
        start.setTimeInMillis(parseTime(time));
        end.setTimeInMillis(now);
        resetToStartOfDay(start);
        resetToStartOfDay(end);
        // Negative when now is earlier; an unparseable time uses the epoch.
        return (end.getTimeInMillis() - start.getTimeInMillis()) / 86400000L;
    }

    public final void sendRefreshMessage()
    {
        // Posts what 1 without arguments.
        Message message = handler.obtainMessage(1, 0, 0);
        handler.sendMessage(message);
    }

    @Override
    public final void onEventReceived(Object sender, int eventType, Object... args)
    {
        // Event 146 is the one registered in onActivityCreated.
        if (eventType == 146) {
            // Reload the soft list for the current serial number.
            if (StringUtils.isEmpty(serialNo)) {
                // A blank serial is reloaded once; still blank means no load.
                loadSerialNo();

                if (StringUtils.isEmpty(serialNo)) {
                    return;
                }
            }

            presenter.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
        }
    }

    public final void sendProgressMessage(int arg, int arg1)
    {
        // what 2 carries two arguments; (1, 0) follows loads and (0, 0) page changes.
        Message message = handler.obtainMessage(2, arg, arg1);
        handler.sendMessage(message);
    }

    /**
     * Must be set before fillUpgradeList to attach divisions.
     */
    public final void setDataList(List<CarDivisionSoft> dataList)
    {
        this.dataList = dataList;
    }

    /**
     * Stores the free-use time text for updateVersionText.
     */
    public final void setSoftNameFilter(String str)
    {
        freeUseTime = str;
    }

    public final void setUpgradeFlag(boolean flag)
    {
        showAllTabs = flag;
    }

    public final void setLoadingFlag(boolean flag)
    {
        loadingFlag = flag;
    }

    public final void markViewDestroyed()
    {
        destroyedFlag = true;
    }

    /**
     * The "Disable_Renewals_Online" feature flag forces false.
     */
    public final void setRenewalEnabled(boolean flag)
    {
        if (flag && AppUtils.isFeatureFlag(mContext, "", "Disable_Renewals_Online")) {
            flag = false;
        }
        needsNetworkCheck = flag;
    }

    public final void refreshUnupgradeCount()
    {
        // Lists are created if missing, so this works before any load.
        if (installedSoftList == null) {
            installedSoftList = new ArrayList();
        }
        if (oldList == null) {
            oldList = new ArrayList();
        }
        if (checkedList == null) {
            checkedList = new ArrayList();
        }
        if (expiredSoftList == null) {
            expiredSoftList = new ArrayList();
        }
        int num = 0;
        Iterator iterator = installedSoftList.iterator();
        // Counts rows whose server version is newer; e.g. 3 of 5 upgradable rows give 3.
        do {
            if (!iterator.hasNext()) {
                break;
            }

            SoftItem softItem = (SoftItem) iterator.next();
            if (StringUtils.isVersionNewer(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
                num++;
            }
        } while (true);
        // Car serials store the count under the car key and zero the heavy-duty key.
        if (TextUtils.isEmpty(serialNo) || !AppUtils.isCarSerial(serialNo, mContext)) {
            // Heavy-duty serials store it under their own key and zero the car key.
            if (!TextUtils.isEmpty(serialNo) && AppUtils.isHeavyDutySerial(serialNo, mContext)) {
                PreferenceStore.getInstance(mContext).putInt(AppUtils.heavydutyCountKey(), num);
                PreferenceStore.getInstance(mContext).putInt(AppUtils.carCountKey(), 0);
            } else if (!TextUtils.isEmpty(serialNo) && AppUtils.isDiagSerial(serialNo, mContext)) {
                PreferenceStore.getInstance(mContext).putInt(AppUtils.carCountKey(), num);
                PreferenceStore.getInstance(mContext).putInt(AppUtils.heavydutyCountKey(), 0);
            }
        } else {
            PreferenceStore.getInstance(mContext).putInt(AppUtils.carCountKey(), num);
            PreferenceStore.getInstance(mContext).putInt(AppUtils.heavydutyCountKey(), 0);
        }
        loadCount = num;
        // Broadcasts "unupgradeSoftNumChanged" and marks the update data as received.
        Intent intent = new Intent("unupgradeSoftNumChanged");
        mContext.sendBroadcast(intent);
        PreferenceStore.getInstance(mContext).putBoolean("isRequestUpdateDataOK", true);
    }

    public final void reloadData()
    {
        // Refreshing the serial list may raise destroyedFlag, and the message follows.
        refreshSerialList();
        sendRefreshMessage();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final Object doInBackground(int requestCode)
            throws RequestException
    {
        Object object = null;

        switch (requestCode) {
            default:
                object = super.doInBackground(requestCode);
                break;

            // 10000 queries the service packages bought for the current serial and model.
            case 10000:
                object = new MycarApiClient(mContext).querySpListBuyed(
                        AppUtils.getCurrentSerialNo(mContext),
                        DeviceModelUtils.getDeviceModel()
                );
                break;
        }

        return object;
    }

    public final void clearLists()
    {
        // Lists become null so classifySoftware and refreshUnupgradeCount rebuild them.
        softList = null;
        // allSoftList stays a list so onVersionClick can scan it.
        allSoftList = new ArrayList();
        installedSoftList = null;
        if (adapterAll != null) {
            adapterAll.setData(null);
            adapterAll.notifyDataSetChanged();
        }
        oldList = null;
        if (adapterUpgrade != null) {
            adapterUpgrade.setData(null);
            adapterUpgrade.notifyDataSetChanged();
        }
        checkedList = null;
        if (bottomAdapter != null) {
            bottomAdapter.setData(null);
            bottomAdapter.notifyDataSetChanged();
        }
        checkedSofts = null;
        if (secondaryAdapter != null) {
            secondaryAdapter.setData(null);
            secondaryAdapter.notifyDataSetChanged();
        }
        allList = null;
        diagToolCache = null;
        expiredSoftList = null;
        if (primaryAdapter != null) {
            primaryAdapter.setData(null);
            primaryAdapter.notifyDataSetChanged();
        }
        latestUpdateList = null;
        if (adapterOther != null) {
            adapterOther.setData(null);
            adapterOther.notifyDataSetChanged();
        }
        expiredList = null;
        if (adapterSelected != null) {
            adapterSelected.setData(null);
            adapterSelected.notifyDataSetChanged();
        }
    }

    public final List<CarDivisionSoft> getDataList2()
    {
        return dataList;
    }

    public final void loadSerialNo()
    {
        // Saved upgrade serial, else car serial, else heavy-duty serial.
        serialNo = PreferenceStore.getInstance(mContext).getString("savedUpgradeSerialNo");
        if (TextUtils.isEmpty(serialNo)) {
            String carSerialNo;
            String heavyDutyNo;
            carSerialNo = PreferenceStore.getInstance(mContext).getString("carSerialNo");
            heavyDutyNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
            if (!TextUtils.isEmpty(carSerialNo))
                serialNo = carSerialNo;
            else {
                serialNo = heavyDutyNo;
            }
            // The chosen serial is saved so later calls reuse it.
            PreferenceStore.getInstance(mContext).putString("savedUpgradeSerialNo", serialNo);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        adjustLayoutForOrientation();
        // The version popup is closed since its anchor may have moved.
        if (autoAdapter != null) {
            autoAdapter.dismiss();
        }
        adjustTitleLayout();
        if (expiredSoftList == null || expiredSoftList.size() == 0) {
            if (tabStrip != null) {
                // 8 is View.GONE: tabs are hidden when there are no expired rows.
                tabStrip.setTabVisibility(8);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CoreUtils.logDebug(TAG, "onCreate");
    }

    @Override
    public final void onDestroy()
    {
        // onDestroyView usually unregisters first; the null check prevents a second attempt.
        if (upgradeReceiver != null) {
            Context context = mContext;
            if (context != null) {
                context.unregisterReceiver(upgradeReceiver);
                upgradeReceiver = null;
                CoreUtils.logDebug(TAG, "onDestroy: unregisterReceiver:mBroadcast");
            }
        }
        EventBus.of(ApiResponse.class).unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView()
    {
        // Marks the view gone and the list for reload.
        dataLoaded = true;
        destroyedFlag = true;
        CoreUtils.logDebug(TAG, "onDestroyView");
        if (upgradeReceiver != null && mContext != null) {
            mContext.unregisterReceiver(upgradeReceiver);
            upgradeReceiver = null;
            CoreUtils.logDebug(TAG, "onDestroyView: unregisterReceiver:mBroadcast");
        }
        super.onDestroyView();
    }

    @Override
    public final void onFailure(int requestCode, int resultCode, Object data)
    {
        LoadingDialog.dismissLoading(mContext);
        super.onFailure(requestCode, resultCode, data);
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * Saves nothing, not even through super.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        CoreUtils.logDebug(TAG, "onStart");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // A TouchListener is attached before the base class sets up the view.
        TouchListener touchListener = new TouchListener();
        view.setOnTouchListener(touchListener);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Prepares for a load: clears flags and counters, optionally re-queries serial data, empties
     * the lists and returns the login state.
     */
    public final boolean prepareData()
    {
        destroyedFlag = false;
        loadCount = 0;
        // "need_refresh" triggers one database query for both serials and is reset.
        if (PreferenceStore.getInstance(mContext).getBoolean("need_refresh", false)) {
            String carSerialNo = PreferenceStore.getInstance(mContext).getString("carSerialNo");
            String heavyDutyNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
            pendingRequest.queryBySerials(carSerialNo, heavyDutyNo, false);
            PreferenceStore.getInstance(mContext).putBoolean("need_refresh", false);
        }
        if (softList != null) {
            // Cleared under the softList lock; fixed-size lists throw
            // UnsupportedOperationException, which is caught.
            synchronized (softList) {
                try {
                    softList.clear();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        } else {
            softList = new ArrayList();
        }
        if (GDApplication.isGranularDiagnosisEnabled()) {
            if (checkedSofts != null) {
                synchronized (checkedSofts) {
                    try {
                        checkedSofts.clear();
                    } catch (UnsupportedOperationException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                checkedSofts = new ArrayList();
            }
        }
        // The login result decides whether the caller loads.
        return checkLoginState();
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String cmd)
    {
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        if (viewPager != null) {
            // Speech containing the downloaded label wins over the available label, selecting page
            // 2.
            if (cmd.toLowerCase().contains(getString(com.renvenix.x431.diag.R.string.downloaded).toLowerCase())) {
                viewPager.setCurrentItem(2);
                diagSpeechCmdResult.setResult(0);
                return diagSpeechCmdResult;
            }
            if (cmd.toLowerCase().contains(getString(com.renvenix.x431.diag.R.string.matco_upgrade_available).toLowerCase())) {
                viewPager.setCurrentItem(1);
                diagSpeechCmdResult.setResult(0);
                return diagSpeechCmdResult;
            }
        }
        // Other commands go to the base class.
        return super.speechCMD(cmd);
    }

    @Override
    public final boolean speechComfirm() {
        // Voice confirm downloads the current tab's checked rows.
        return startDownload(false, false);
    }

    @Override
    public final int speechDelete() {
        // Tab 1 reports -3, others 0.
        if (1 == viewPager.getCurrentItem()) {
            return -3;
        } else {
            return 0;
        }
    }

    public final boolean isUpdating() {
        // True until a pending one-click upgrade has run.
        return oneClickUpgrade;
    }

    public boolean hasExpiringSoft;
    public boolean isChinaRegion;

    public final void setHasExpiredSoft(boolean flag) {
        hasExpired = flag;
    }

    public final void setHasExpiringSoft(boolean flag) {
        hasExpiringSoft = flag;
    }

    public final void setChinaRegion(boolean flag) {
        isChinaRegion = flag;
    }

    /** Non-mandatory packages are pre-checked only when a version of them is installed. */
    public final boolean isCheckInstalledOnly() {
        return AppUtils.isFeatureFlag(mContext, "", "Check_Installed_Only");
    }

    public final boolean isRenewalEnabled() {
        return needsNetworkCheck;
    }}
