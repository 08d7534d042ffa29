package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import app.orderpay.Analytics;
import base.ActivityStack;
import base.PreferenceStore;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.pay.renewals.OrderBaseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import app.diag.DiagnoseFlowManager;
import dialog.ConfirmDialog;
import app.dialog.LoadingDialog2;
import dialog.MessageDialog;
import app.dialog.SpinnerPopup;
import event.EventListener;
import fileio.FileUtils;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import app.cert.CommonDiagnoseController;
import app.diagnose.ui.PayFragment;
import app.upgrade.DownloadFragment;
import app.upgrade.ProgressDialog2;
import softdownload.UpgradeSoftManager;
import app.model.software.SoftGroup;
import app.model.software.SoftItem;
import app.softupdate.SoftUpdateLoader;
import app.softupdate.SoftwareListManager;
import app.speech.AiuiUtil;
import app.speech.SpeechManager;
import toast.ToastUtils;
import app.upgrade.ui.BaseUpgradeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrade center screen: the software list pages, the bottom button row (refresh, select all,
 * delete, download, renew) and the voice commands that drive them. Slots 0 and 1 of the bottom row
 * swap roles with GDApplication.selectAllFirst. When it is false, 0 is refresh and 1 is select
 * all. When it is true, it is the other way round. Every index built with that flag must follow
 * the same rule.
 */
@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.j_2, EventListener {

    public static boolean autoWakeUpGuideFlag;
    public ProgressDialog2 handler = null;

    public ArrayList oldList;
    public BaseUpgradeAdapter adapterAll;
    public BaseUpgradeAdapter adapterDownloadable;
    public BaseUpgradeAdapter adapterUpgrade;
    public BaseUpgradeAdapter adapterOther;
    public BaseUpgradeAdapter softAdapterLocal;
    public BaseUpgradeAdapter adapterExpired;
    public BaseUpgradeAdapter adapterPending;
    public BaseUpgradeAdapter adapterCached;

    public ExpandableListView pendingListView;
    public ExpandableListView downloadableListView;
    public ExpandableListView otherListView;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public LinearLayout containerLayout;
    public LinearLayout bottomButtonLayout;
    public RelativeLayout bottomMenuLayout;
    public TextView allLabel, versionText, serialNoText;
    public ArrayList<View> pageViews;

    public int loadCount;
    public String lastUserId;

    public SoftUpdateLoader presenter;
    public List<SoftGroup> softGroups;
    public ArrayList pendingItems = new ArrayList<>();
    public List<SoftItem> checkedSofts;
    public ClearEditText searchEditText;
    public boolean hasSelection = false;
    public boolean destroyedFlag = false;
    public String languageCode;
    public boolean dataLoaded2 = false;
    public boolean hasExpired = false;
    public a90.b_2 disposable;
    public boolean isLoading;
    public SpinnerPopup dataLoader;
    public boolean oneClickDownload;
    public ArrayList serialNoItems;
    public String serialNo;
    public ConfirmDialog confirmDialog = null;
    public SerialNumberDao serialNumberDao;

    public boolean divisionTabSelected = false;

    public SoftwareListManager pageHelper;
    public String currentSoftId;
    public UpgradeSoftManager softManager;


    @Override
    public final void rightTitleClickEvent(int tabIndex, View selectTextView) {
        super.rightTitleClickEvent(tabIndex, selectTextView);
        switch (tabIndex) {
            case 0:
                if (bottomMenuLayout != null && bottomMenuLayout.getVisibility() != View.GONE && !GDApplication.simpleTitleLayout) {
                    // A pending subscription is disposed before the bottom menu is hidden. This
                    // only happens when the menu is visible and the simple title layout is off.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    bottomMenuLayout.setVisibility(View.GONE);
                    setBottomMenuVisibility(true);
                }
                break;
        }

    }

    @Override
    public final void rightBottomClickEvent(int tabIndex, View selectTextView) {
        super.rightBottomClickEvent(tabIndex, selectTextView);
        switch (tabIndex) {
            case 0:
                if (!GDApplication.selectAllFirst) {
                    clearLists();

                    // A failed login check stops before the lists are reloaded. With no serial
                    // numbers, a login dialog is shown instead of loading.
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
                if (viewPager.getCurrentItem() == 2) {
                    SoftItem softItem = null;
                    StringBuffer sb = new StringBuffer();
                    // Walks backwards so that remove(i) only shifts entries already visited.
                    // Unchecked entries are kept and their IDs are collected, so the string lists
                    // them in reverse list order.
                    for (int i = oldList.size() - 1; i >= 0; i--) {
                        softItem = (SoftItem) oldList.get(i);
                        if (!softItem.isChecked()) {
                            if (StringUtils.isNotEmpty(sb.toString())) {
                                sb.append(",");
                            }
                            sb.append(softItem.getRenteBexID());
                            sb.append(",");
                        } else {
                            oldList.remove(i);
                        }
                    }
                    // The adapter is notified after the removals, so the view redraws from the
                    // shortened list.
                    adapterUpgrade.notifyDataSetChanged();
                    // With nothing left, the select-all, download and delete buttons are disabled
                    // and the label goes back to "select all". Otherwise the label and check state
                    // follow hasSelection, which updateSelectedState sets just before it is read.
                    if (oldList.size() == 0) {
                        setBottomRightCheck(GDApplication.selectAllFirst ? 0 : 1, false);
                        getBottomRightView(GDApplication.selectAllFirst ? 0 : 1).setBackgroundDrawable(AppUtils.getUncheckedDrawable(mContext));
                        resetBottomRightEnable(GDApplication.selectAllFirst ? 0 : 1, false);
                        resetBottomRightEnable(3, false);
                        resetBottomRightViewText(GDApplication.selectAllFirst ? 0 : 1, getString(R.string.select_all));
                        resetBottomRightEnable(2, false);
                    } else {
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
                    FileUtils.writeFile(sb.toString().getBytes(),
                            StorageUtils.getRootPath() + StorageUtils.appDir + "/" + serialNo, "commonsoft");
                }
                break;
            case 3:
                // With the Wi-Fi-only setting on, any network type other than 1 shows the Wi-Fi
                // tip and cancels the download.
                if (AppUtils.isWifiOnlyUpgrade(mContext)) {
                    if (NetworkUtils.getNetworkType(mContext) != 1) {
                        ToastUtils.show(mContext, R.string.upgrade_software_need_wifi_tips);
                        break;
                    }
                }

                startDownload(false, false);
                break;
            case 4:
                // The button's visible text picks the action. Only the cy_buy label goes to
                // purchase; any other label falls into the renewal routing below.
                String buttonText = getBottomRightViewText(4);
                if (getString(R.string.cy_buy).equals(buttonText)) {
                    new CommonDiagnoseController(getActivity(), serialNo, null).startPurchase(serialNo);
                    break;
                }
                // Shop-renewal products, devices and the shopRenewalOnly flag skip every branch
                // here and end at openShoppingCenterRenewal.
                if (!AppUtils.isShopRenewalProduct() && !AppUtils.isShopRenewalDevice(mContext) && !GDApplication.shopRenewalOnly) {
                    // Boolean.parseBoolean yields false for null or any text but "true", so an
                    // unset serialTagFlag takes this branch.
                    if (GDApplication.payTypeEnabled && !Boolean.parseBoolean(GDApplication.serialTagFlag)) {
                        // The refresh_upgrade flag is stored before navigating away, on every
                        // renewal path except the web pages and the order-pay screen.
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

                    if (!GDApplication.renewalPageHidden && !GDApplication.renewalPayHidden) {
                        // The branches below are tried in order; the first that applies opens its
                        // page and stops.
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
                        // return and break have the same effect here, since nothing follows the
                        // switch.
                        if (AppUtils.isOrderPayAvailable(mContext) && AppUtils.isOrderPayProduct()) {
                            Intent intent = new Intent(mContext, OrderBaseActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                            return;
                        }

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

                        // While a diagnosis or remote session runs, only a confirm dialog is
                        // shown. Its yes button opens DiagnoseActivity, and no renewal page opens
                        // on this tap.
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
                        PreferenceStore.getInstance(mContext).putBoolean("refresh_upgrade", true);
                        if (GDApplication.renewalCenterEnabled) {
                            HomePagePresenter.instance.openRenewal(serialNo);
                            break;
                        }
                    }
                }
                HomePagePresenter.instance.openShoppingCenterRenewal(serialNo);
                break;
            default:
                break;
        }
    }

    /**
     * Page 0 reports one renewal label; any other page reports the other.
     */
    public final void reportUpgradeCenterStatus() {
        if (viewPager.getCurrentItem() == 0) {
            Analytics.AnalyticsHolder.INSTANCE.recordRenewal(serialNo, "升级中心已过期续费");
        } else {
            Analytics.AnalyticsHolder.INSTANCE.recordRenewal(serialNo, "升级中心可升级续费");
        }
    }

    public final void adjustTitleLayout() {
        // Only applies to the full title layout on screens that are not small. In portrait the
        // version text sits left of the serial number title. Otherwise it only keeps the vertical
        // centring.
        if (!GDApplication.simpleTitleLayout && !AppUtils.isSmallScreen(mContext)) {
            int orientation = mContext.getResources().getConfiguration().orientation;
            RelativeLayout.LayoutParams versionTextParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this 10 is not scaled by screen density.
            versionTextParams.setMargins(10, 0, 0, 0);
            versionTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                versionTextParams.addRule(RelativeLayout.LEFT_OF, R.id.serial_number_title);
            }
            tabStrip.setSameWidth(true);
            if (hasExpired) {
                tabStrip.g(true);
            } else {
                tabStrip.g(false);
            }
            versionText.setGravity(Gravity.LEFT | Gravity.CENTER);
            versionText.setLayoutParams(versionTextParams);
        }
    }

    @Override
    public final boolean speechDeleteSth(String word) {
        SpeechManager speechManager = SpeechManager.getInstance();
        String specialWords = speechManager.getSoftType();
        CoreUtils.logInfo("speech_dev", "--speechDeleteSth:" + word + " specialWords:" + specialWords);
        // Page 1 is switched to page 0 before searching adapterAll's list.
        if (1 == viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(0);
        }
        if (adapterAll.getSoftList() != null && adapterAll.getSoftList().size() > 0) {
            for (SoftItem bean : adapterAll.getSoftList()) {
                // Entries with isMust set are never matched for deletion.
                if (bean.isMust()) {
                    continue;
                }
                // Only the first match is handled. The buttons switch to "unselect" and
                // toggleSelectAll(true) runs before that item is checked.
                if (matchSoftByKeyword(bean, word, specialWords)) {
                    resetBottomRightViewText(!GDApplication.selectAllFirst ? 1 : 0, getString(R.string.common_unselect));
                    // 设置 选中状态
                    setBottomRightCheck(!GDApplication.selectAllFirst ? 1 : 0, true);
                    toggleSelectAll(true);
                    bean.setChecked(true);
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public final boolean speechDownLoadSoft(String word) {
        // An existing DownloadFragment means a download screen is already open. The command then
        // only brings this activity forward (returning true), or returns false if it is already
        // shown, and never starts a second download.
        DownloadFragment downLoadFragment = (DownloadFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
        if (downLoadFragment != null) {
            if (getActivity() != null && getActivity().getParent() != null
                    && !(((MainActivity) requireActivity().getParent()).getCurrentActivity() instanceof UpgradeActivity)) {
                ((MainActivity) getActivity().getParent()).showActivity(getActivity().getClass(), null);
                return true;
            }
            return false;
        }


        // Assumes this fragment's activity is a child of MainActivity; the cast and getParent()
        // are not checked here.
        if (!(((MainActivity) requireActivity().getParent()).getCurrentActivity() instanceof UpgradeActivity)) {

            // When another tab is showing, the command is handed off. Other activities are
            // finished, the tab switches, and a "show_update" broadcast carries the spoken word.
            // True is returned without matching anything here.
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
        // Selections are cleared lazily on the first match, so a command that matches nothing
        // keeps the user's current selection.
        boolean cleared = false;
        if (adapterAll.getSoftList() != null && adapterAll.getSoftList().size() > 0) {
            for (SoftItem bean : adapterAll.getSoftList()) {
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
        // oldList is searched too, so an item present in both lists is checked twice.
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
            // The download starts only when at least one item matched.
            startDownload(true, false);
            return true;
        }
        return false;
    }


    // Whether the soft name is one of the specially handled packages
    public final boolean isSpecialSoft(String softName) {
        // && binds tighter than ||, so MULODO counts only when mulodoSupported is set, while
        // ECUAID always counts.
        return ("ECUAID".equalsIgnoreCase(softName) || GDApplication.mulodoSupported && "MULODO".equalsIgnoreCase(softName));
    }

    // Matches a soft item against a spoken keyword; IMMO and EV restrict the match to classification 6 and 3
    public final boolean matchSoftByKeyword(SoftItem bean, String word, String specialWords) {
        // Exact normalized equality is tried before the looser similarity test. Any other
        // specialWords value, including null, matches on the name alone.
        if ("IMMO".equalsIgnoreCase(specialWords)) {
            // The classification is compared as a string, so a numeric or padded value would not
            // match.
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
        // Passes null as the view to the refresh slot chosen by selectAllFirst.
        rightBottomClickEvent(GDApplication.selectAllFirst ? 1 : 0, null);
    }

    @Override
    public final void speechSelectAll() {
        String selectText = getBottomRightViewText(GDApplication.selectAllFirst ? 0 : 1);
        // Acts only while the label reads "select all", so repeating the command does not toggle
        // the selection back off.
        if (getString(R.string.select_all).equals(selectText)) {
            toggleSelectAll(false);
        }
    }


    @Override
    public final void speechUnSelect() {
        String selectText = getBottomRightViewText(GDApplication.selectAllFirst ? 0 : 1);
        // Acts only while the label reads "unselect", so repeating the command does not re-select
        // everything.
        if (getString(R.string.common_unselect).equals(selectText)) {
            toggleSelectAll(false);
        }
    }


}
