package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import callback.EventListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.mine.model.QuerySpListBuyedBean;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;
import app.velrevo.ServiceClient;
import app.velrevo.SoftwareManager;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog2;
import app.dialog.LoginDialog;
import app.dialog.SpinnerPopup;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import license.LicenseInfo;
import prefs.PreferenceStore;
import request.RequestException;
import app.rentebex.SoftDatabase;
import app.softupdate.SoftUpdateLoader;
import app.model.software.CarDivisionSoft;
import app.model.software.LocalSoftInfo;
import app.model.software.SoftGroup;
import app.model.software.SoftItem;
import toast.ToastUtils;
import app.upgrade.SoftDataHelper;
import app.upgrade.ui.BaseUpgradeAdapter;

@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
    public final String TAG = UpgradeFragment.class.getSimpleName();

    public MyViewPager viewPager;

    public BaseUpgradeAdapter primaryAdapter, secondaryAdapter;

    public BaseUpgradeAdapter adapterExpired;
    public BaseUpgradeAdapter adapterUpgrade;
    public BaseUpgradeAdapter adapterDownloadable;

    public RelativeLayout emptyLayout;

    public ExpandableListView downloadedListView2;
    public LinearLayout bottomButtonLayout;

    public String serialNo;

    public List<SoftItem> expiredSoftList;

    public SpinnerPopup autoAdapter;
    public ArrayList<View> pageViews;

    public PagerSlidingTabStrip tabStrip;
    /**
     * Static, so it survives fragment recreation. It is reset on the first resume that sees it.
     */
    public static boolean autoWakeUp;

    public TextView versionText;
    public ArrayList serialNoItems;

    public TextView subtitleText;
    public TextView titleText;
    public ImageView iconImage;
    public ImageView arrowImage;
    public ClearEditText searchEditText;
    public RelativeLayout bottomMenuLayout;
    public LoginDialog confirmDialog = null;
    public boolean hasSelection = false;

    @Override
    public void onResume() {
        super.onResume();
        adjustLayoutForOrientation();

        // When true, this resume returns from the expired-version detail screen, so the reload is
        // skipped and the flag is cleared at the end.
        isLoading = PreferenceStore.getInstance(mContext).getBoolean("refresh_upgrade", false);

        if (GDApplication.showTopMenus) {
            setTitle("");
        }
        if (dataReady && searchEditText != null) {
            searchEditText.setText("");
        }

        if (GDApplication.showTopMenus) {
            setTopRightMenuVisibility(true);
            setTopMiddleMenuVisibility(true);
            resetTitleRightMenu(emptyLayout);
        }

        // The previous value is read before the flag is forced to true, so only the state left by
        // others decides this resume. Every later resume refreshes unless something clears the
        // flag again.
        final boolean connActive = DeviceConnectionManager.Flags.resumeRefreshEnabled;
        dataReady = false;
        DeviceConnectionManager.Flags.resumeRefreshEnabled = true;
        setEnableMultitasking(true);
        if (!connActive) {
            return;
        }
        // One-shot skip: the static flag is consumed here, so only the first resume after it is
        // set goes without a refresh.
        if (autoWakeUp) {
            autoWakeUp = false;
            return;
        }
        if (!isLoading) {
            // A visible bottom menu means a selection is in progress, and reloading would reset
            // it.
            if (bottomMenuLayout != null && bottomMenuLayout.getVisibility() != View.GONE) {
                return;
            }
            isFirstLogin = true;
            sendProgressMessage(1, 0);

            CoreUtils.logDebug(TAG, "onResume");

            PreferenceStore.getInstance(mContext).putLong("remind_update_time", System.currentTimeMillis());
            CoreUtils.logDebug("CarIconFragmentForAll", "Upgrade remind update time.");
            reloadData();
            if (StringUtils.isEmpty(serialNo)) {
                loadSerialNo();
                if (StringUtils.isEmpty(serialNo))
                    return;
            }
            // The full reload needs both a login and destroyedFlag. If logged in with
            // destroyedFlag false, the else branch runs. If logged out with destroyedFlag true,
            // nothing runs.
            if (checkLoginState() && destroyedFlag) {
                if (serialNoItems.size() == 0)
                    return;

                if (searchEditText != null)
                    searchEditText.setText("");

                // Assumes the host activity's parent is MainActivity, otherwise the cast throws.
                // The refresh dialog shows only on the upgrade screen or when a license is
                // required.
                if (((MainActivity) getActivity().getParent()).getLocalActivityManager().getCurrentActivity() instanceof UpgradeActivity || GDApplication.licenseRequired) {
                    LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
                }
                boolean needLoadSoftList = true;
                // The license is cached per serial number under "MATCO_LICENSE" plus the serial.
                // With no cached license, the list loads only after a license arrives.
                if (GDApplication.licenseRequired) {
                    String license = PreferenceStore.getInstance(mContext).getString("MATCO_LICENSE" + serialNo);
                    if (StringUtils.isEmpty(license)) {
                        try {
                            //本地无通行证，需先获取通行证
                            new ServiceClient(mContext).requestLicense(serialNo, PreferenceStore.getInstance(mContext).getString("subscribeToken" + serialNo)).Y0(m90.a_2.c)
                                    .W0(new y80.g_2() {

                                        @Override
                                        public void onSubscribe(a90.b_2 d) {
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            // The result is assumed to be a LicenseInfo. A null
                                            // license is treated like a network failure, so
                                            // nothing is cached and the list is not loaded.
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
                        // Cleared even when the request throws, so this resume never loads the
                        // list without a license. On success, the list is loaded once, from
                        // onNext.
                        needLoadSoftList = false;
                    }
                }
                if (needLoadSoftList) {
                    presenter.loadSoftList(serialNo, dataLoaded2, divisionTabSelected);
                }
                CoreUtils.logDebug(TAG, "onResume: REQ_QUERYLATESTPUBLICSOFTS_CODE");

            } else if (!destroyedFlag) {
                if (tabStrip != null) {
                    tabStrip.setStripVisibility(View.GONE);
                    viewPager.setCurrentItem(1);
                }
                // "backgrouud_start" is a one-time marker. It is removed here, so only the first
                // resume after a background start skips the dialog.
                if (getBundle() != null && getBundle().containsKey("backgrouud_start")) {
                    getBundle().remove("backgrouud_start");
                } else {
                    if (checkLoginState()) {
                        LoadingDialog2.show2(mContext, mContext.getString(R.string.refresh_txt));
                    }
                }
            }
        } else {
            PreferenceStore.getInstance(mContext).putBoolean("refresh_upgrade", false);
        }
    }

    public boolean isFirstLogin;

    @Override
    public final void onSuccess(int requestCode, Object data) {
        // Dismissed before checking the request code, so any success callback closes the loading
        // dialog.
        LoadingDialog.dismissLoading(mContext);

        switch (requestCode) {
            case 10000: {

                if (data != null) {
                    try {
                        QuerySpListBuyedBean maxExpiredSoftDto = (QuerySpListBuyedBean) data;
                        // The callback can arrive after the fragment is detached. getString and
                        // dialogs need an attached fragment, so such results are dropped.
                        if (isSuccess(maxExpiredSoftDto.getCode()) && isAdded() && mContext != null && getActivity() != null) {

                            List<String> namelist = new ArrayList<String>();
                            boolean expiredExists = false;
                            boolean expiringSoonExists = false;

                            for (int i = 0; i < maxExpiredSoftDto.getData().getDataList().size(); i++) {

                                // Worked example: if freeEndTime is 12 days after the server's
                                // now, a is 12 and the item counts as expiring soon. Anything at
                                // 30 or below qualifies.
                                long a = daysBetween(maxExpiredSoftDto.getData().getNow(), maxExpiredSoftDto.getData().getDataList().get(i).getFreeEndTime());
                                CoreUtils.logDebugDefault("---1--剩余天数：" + a);
                                if (!expiredExists) {
                                    expiredExists = isServerTimeExpired(maxExpiredSoftDto.getData().getNow(), maxExpiredSoftDto.getData().getDataList().get(i).getFreeEndTime());
                                }
                                if (!expiringSoonExists && a <= 30) {
                                    expiringSoonExists = true;
                                }
                            }
                            CoreUtils.logDebugDefault("expiredExists(已过期)：" + expiredExists + "，" + "expiringSoonExists(即将过期)：" + expiringSoonExists);
                            // Expired takes precedence: when any item has expired, only the
                            // expired dialog is shown, never the expiring-soon one.
                            if (expiredExists) {

                                String message = getString(com.zenmeno.core.R.string.expired_neutral);

                                if (GDApplication.altExpiryPrompt) {
                                    message = getString(com.zenmeno.core.R.string.expired_new_ourauto);
                                }

                                // The detection above uses server times, but the names listed here
                                // come from each item's isIsExpired flag.
                                for (int i = 0; i < maxExpiredSoftDto.getData().getDataList().size(); i++) {
                                    if (maxExpiredSoftDto.getData().getDataList().get(i).isIsExpired()) {
                                        namelist.add(maxExpiredSoftDto.getData().getDataList().get(i).getGoodsName());
                                    }
                                }

                                showExpiredDialog(message, namelist);

                            } else if (expiringSoonExists) {

                                String message = getString(com.zenmeno.core.R.string.will_expired_prompt_new_neutral);

                                if (GDApplication.altExpiryPrompt) {
                                    message = getString(com.zenmeno.core.R.string.will_expired_prompt_new_ourauto);
                                }

                                for (int i = 0; i < maxExpiredSoftDto.getData().getDataList().size(); i++) {

                                    long a = daysBetween(maxExpiredSoftDto.getData().getNow(), maxExpiredSoftDto.getData().getDataList().get(i).getFreeEndTime());
                                    CoreUtils.logDebugDefault("---2--剩余天数：" + a);

                                    // Uses the same 30-day threshold as the detection loop, so
                                    // every item that triggered this branch is named.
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

    public final void initDownloadableList() {
        // adapterUpgrade and adapterExpired are the same instance, so changes through either name
        // affect this one list.
        adapterUpgrade = adapterExpired = new BaseUpgradeAdapter(mContext, selectionHelper);
        // When the division tab is present it shifts the pages by one, so this list sits at page 3
        // instead of 2.
        downloadableListView = (ExpandableListView) (divisionTabSelected ? pageViews.get(3) : pageViews.get(2)).findViewById(
                R.id.pull_refresh_downloadable_list_view);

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
                    SoftItem softItem = (SoftItem) (adapterUpgrade.getSoftList().get(groupPosition));
                    // Toggles only if the item is not mandatory or is a special must-item, and it
                    // is mandatory or its package is not locked. Otherwise the tap changes
                    // nothing.
                    if (softItem != null && (!softItem.isMust() || softItem.isSpecailSoftbeMust()) && (softItem.isMust() || !NetworkUtils.isLockedPackage(softItem.getRenteBexID()))) {
                        softItem.setChecked(!softItem.isChecked());
                        List<CarDivisionSoft> carDivisionSoftDtoList = softItem.getCarDivisionSoftDtoList();
                        if (carDivisionSoftDtoList != null && !carDivisionSoftDtoList.isEmpty()) {
                            // Children follow the parent's new state only if they are optional and
                            // their vNum is newer than maxOldVersion. Mandatory children keep
                            // their state.
                            for (CarDivisionSoft carDivisionSoft : carDivisionSoftDtoList) {
                                if (!carDivisionSoft.isMust()) {
                                    if (StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion()))
                                        carDivisionSoft.setChecked(softItem.isChecked());
                                }
                            }
                        }
                        adapterUpgrade.notifyDataSetChanged();
                        selectionHelper.updateSelection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning true consumes the click, so the group toggles selection instead of
                // expanding.
                return true;
            }
        });
        downloadableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPos, long id) {
                CoreUtils.logDebug("dbg", "onChildClick enter,groupPosition=" + groupPosition + ",childPos=" + childPos);
                try {
                    SoftItem softItem = (SoftItem) (adapterUpgrade.getSoftList().get(groupPosition));
                    // A position outside either list throws, is caught and logged, and the
                    // selection stays unchanged.
                    CarDivisionSoft carDivisionSoft = softItem.getCarDivisionSoftDtoList().get(childPos);
                    carDivisionSoft.setChecked(!carDivisionSoft.isChecked());
                    adapterUpgrade.notifyDataSetChanged();
                    selectionHelper.updateSelection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPos);
                return true;
            }
        });
    }

    public final void initDownloadedList() {
        primaryAdapter = new BaseUpgradeAdapter(mContext, selectionHelper);
        // This adapter shows expired software, so entries open the detail screen instead of
        // toggling a checkbox.
        primaryAdapter.expiredMode = true;
        downloadedListView2 = (ExpandableListView) pageViews.get(0).findViewById(
                R.id.pull_refresh_downloaded_list_view);
        downloadedListView2.setGroupIndicator(null);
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
                // The expansion state is mirrored into expiredSoftList by position, so that list
                // must keep the same group order as the adapter.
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

        // Tapping an expired entry sets refresh_upgrade before leaving, so the next onResume keeps
        // the current lists instead of reloading them.
        downloadedListView2.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // 跳转到已过期详情页
                PreferenceStore.getInstance(mContext).putBoolean("refresh_upgrade", true);
                Intent intent = new Intent(mContext, UpgradeExpiredVersionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("softName", expiredSoftList.get(groupPosition).getSoftName());
                bundle.putString("serialNo", serialNo);
                // The entry is cast to Parcelable, so expired entries must implement it or the tap
                // throws.
                bundle.putParcelable("remindList", (Parcelable) expiredSoftList.get(groupPosition).getExpiredSoftDtoList()
                        .get(childPosition));
                intent.putExtras(bundle);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return true;
            }
        });

    }

    public SoftUpdateLoader presenter;

    public ExpandableListView diagListView;
    public ExpandableListView otherListView;
    public List<SoftGroup> softGroupList;
    public BaseUpgradeAdapter adapterOther;
    public BaseUpgradeAdapter adapterSelected, adapterCached;
    public BaseUpgradeAdapter adapterAll;
    public ExpandableListView downloadableListView;

    public ArrayList pendingItems = new ArrayList<>();
    public BaseUpgradeAdapter adapterPending;
    public boolean isLoading;
    public boolean destroyedFlag = false;
    public SoftDatabase pendingRequest;
    public SoftDataHelper loadingDialog;
    public boolean oneClickUpgrade;
    public boolean dataReady;
    public Map<String, LocalSoftInfo> softDivisionMap;
    public SoftwareManager bundleHolder;
    public boolean dataLoaded2 = false;

    public static boolean autoWakeUpGuideFlag;
    public boolean divisionTabSelected = false;
    public a90.b_2 disposable;

}
