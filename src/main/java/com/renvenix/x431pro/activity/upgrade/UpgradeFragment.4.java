package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.upgrade.ui.BaseUpgradeAdapter;
import app.bean.SerialInfo;
import app.util2.CoreUtils;
import diag.db.DatabaseManager;
import app.dialog.SpinnerPopup;
import app.dialog.SpinnerPopup2;
import event.EventListener;
import app.locale.LocaleUtils;
import app.device2.LoginHelper;
import app.softupdate.SoftwareListManager;
import app.model.software.CarDivisionSoft;
import app.model.software.DownloadSoftDto;
import app.model.software.SoftItem;
import storage.DataStore;
import storage.PreferenceStore;
import ui.ToastUtils;
import app.upgrade.DownloadFragment;
import app.upgrade.ProgressDialog2;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件升级页面
 */
@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.j_2, EventListener {
    public final String TAG = UpgradeFragment.class.getSimpleName();
    public MyViewPager viewPager;

    /** 软件列表管理 */
    public SoftwareListManager pageHelper;
    public BaseUpgradeAdapter adapterAll, adapterSelected, adapterCached, adapterOther, adapterUpgrade;
    public BaseUpgradeAdapter bottomAdapter, secondaryAdapter;
    public String searchKey;
    public ClearEditText searchEditText;
    public List<SoftItem> softList;
    public ProgressDialog2 handler = null;
    public SpinnerPopup dataLoader;
    /**
     * Written only by updateSelectedState, which recomputes it for the current page.
     */
    public boolean hasSelection = false;
    public boolean destroyedFlag = false;
    /**
     * These are compared against stored values in refreshSerialList to detect a change of user or
     * serial.
     */
    public String lastUserId;
    public String serialNo;
    /**
     * Chooses which adapter set startDownload and updateSelectedState read: adapterSelected and
     * adapterOther when true, adapterAll and bottomAdapter or secondaryAdapter when false.
     */
    public boolean divisionTabSelected = false;
    public SerialNumberDao serialNumberDao;
    /**
     * Holds the enabled SerialInfo entries built by refreshSerialList. It is empty, never null,
     * after each call.
     */
    public ArrayList serialNoItems;
    public ArrayList pendingItems = new ArrayList();
    public SpinnerPopup autoAdapter;
    public SpinnerPopup2 autoDownloadCallback;
    public TextView allLabel, titleText, subtitleText;
    /** 收集选中的软件并进入下载页面 */
    public final boolean startDownload(boolean isInstallAll, boolean isCDNdDownload) {
        // Collects checked software from the lists tied to the current page, or from all pages for
        // install-all, then opens DownloadFragment. Returns true only when that page was opened.
        // unSelected becomes false as soon as any item is collected.
        boolean unSelected = true;
        ArrayList<SoftItem> selectedList = new ArrayList<SoftItem>();
        if (divisionTabSelected) {
            // CDN-triggered calls collect from page 1 only. The page 2 and page 3 blocks do not
            // test isCDNdDownload.
            if ((1 == viewPager.getCurrentItem() || isInstallAll || isCDNdDownload)
                    && adapterSelected.getDataList() != null && adapterSelected.getDataList().size() > 0) {

                // 搜索结果中选中的软件
                if (null != searchEditText
                        && !StringUtils.isEmpty(searchEditText.getText().toString())
                        && null != softList) {
                    for (SoftItem item : softList) {
                        // The first pass takes checked items that are base packages, "AutoSearch"
                        // in any case, special software, type 2, or mandatory with type 1 or 5. It
                        // does not check contains, so the same item can be added twice; the
                        // package ID dedup below removes the repeats.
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

                // The second pass adds every other checked item. It also adds an unchecked parent
                // when any of its divisions is checked. Such a parent yields only division
                // download entries below, because its own entry needs isChecked.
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
            // A non-null searchKey forces collection from pages 1 and 2 whatever page is showing.
            if ((1 == viewPager.getCurrentItem() || isInstallAll || isCDNdDownload || null != searchKey)
                    && adapterAll.getDataList() != null && adapterAll.getDataList().size() > 0) {

                // 有搜索内容，或未搜索且当前分类不是“全部”时，先收集搜索结果中选中的软件
                if (null != searchEditText && (!StringUtils.isEmpty(searchEditText.getText().toString())
                        || (StringUtils.isEmpty(searchEditText.getText().toString()) && null != allLabel && !android.os.m_2.n(allLabel, GDApplication.appContext.getResources().getString(R.string.all_str).toUpperCase())))
                        && null != softList) {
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
                        // When a search key is set, each item not yet collected whose name
                        // contains it (case-sensitive) is checked in place, so the adapter data
                        // changes. Non-matching items are skipped by continue, which also skips
                        // their division check.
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

            // Page 2 in this mode runs the filtered pass over adapterAll, then the full pass over
            // adapterUpgrade.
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
            // With granular diagnosis, page 3 uses softList and secondaryAdapter. Otherwise it
            // uses bottomAdapter. secondaryAdapter itself must be non-null on the granular path,
            // and its items' divisions are not considered.
            if ((3 == viewPager.getCurrentItem() || isInstallAll)) {
                if (GDApplication.isGranularDiagnosisEnabled()) {
                    if (adapterAll.getDataList() != null && adapterAll.getDataList().size() > 0) {
                        // The softList pass runs only when adapterAll has data.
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

        // A search-triggered call that collects nothing shows the toast and stops here. searchKey
        // is cleared on every path after collection, so it applies to one call only.
        if (null != searchKey) {
            if (selectedList.size() == 0) {
                ToastUtils.show(mContext, R.string.common_unselect_any);
                searchKey = null;
                return false;
            }

        }
        searchKey = null;

        // Install-all opens the download page even when nothing was collected, with an empty
        // download list.
        if (!unSelected || isInstallAll) {
            Bundle bundle = new Bundle();
            // A CDN-triggered download closes both popups before leaving this page.
            if (isCDNdDownload) {
                bundle.putString("AUTO_DOWNLOAD", "AUTO_DOWNLOAD");
                if (null != autoDownloadCallback) {
                    autoDownloadCallback.dismiss();
                }
                if (null != autoAdapter) {
                    autoAdapter.dismiss();
                }
            }
            // The wake lock is taken only when something was collected and the host is
            // UpgradeActivity.
            if (selectedList.size() > 0 && getActivity() instanceof UpgradeActivity) {
                UpgradeActivity activity = (UpgradeActivity) getActivity();
                activity.acquireWakeLock();
            }

            DataStore dataStore = DataStore.getInstance();
            // 去除软件包ID重复的软件
            for (int i = 0; i < selectedList.size() - 1; i++) {
                // Walking j down from the end lets remove(j) shift only entries already checked,
                // and the earliest entry for each package ID is kept. Example with IDs
                // [A,B,A,C,B]: i=0 removes index 2, giving [A,B,C,B]; i=1 removes index 3, giving
                // [A,B,C].
                for (int j = selectedList.size() - 1; j > i; j--) {
                    if (selectedList.get(j).getRenteBexID().equals(selectedList.get(i).getRenteBexID())) {
                        selectedList.remove(j);
                    }
                }
            }

            ArrayList<DownloadSoftDto> downloadList = new ArrayList<DownloadSoftDto>();
            String upgradeSerialNo = PreferenceStore.getInstance(pageHelper.context).getString("savedUpgradeSerialNo");
            if (selectedList.size() > 0) {
                for (SoftItem item : selectedList) {
                    // Items in state 4 get no entry of their own. Their checked divisions are
                    // still handled in the block below.
                    if (4 != item.getState() && item.isChecked()) {
                        DownloadSoftDto dto = new DownloadSoftDto();
                        dto.refType = item.getRefType();
                        // For a CDN-triggered download, the CDN URL is copied only when the item's
                        // IsCDNWorkDefault is "1". For a normal download it is always copied.
                        // Division entries below use the parent's flag.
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
                                dto.versionNo = android.os.a_2.d("V").append(division.getvNum()).toString();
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
                                // Division entries take their language from the parent item,
                                // converted, and take softId, version detail and order number from
                                // the parent as well.
                                dto.lanId = AndroidToLan.toLan(LocaleUtils.convertLanId(item.getLanId()));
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
            // The list travels through DataStore, not the bundle. The bundle carries only the
            // AUTO_DOWNLOAD marker for CDN-triggered calls.
            dataStore.put("downloadList", downloadList);
            addFragment(DownloadFragment.class.getName(), bundle);
            return true;
        }
        // A CDN-triggered call that collects nothing returns false without a toast.
        if (!isCDNdDownload) {
            ToastUtils.show(mContext, R.string.common_unselect_any);
        }
        return false;
    }

    /**
     * 刷新序列号列表
     */
    public final void refreshSerialList() {
        // The DAO is looked up lazily and then reused.
        if (serialNumberDao == null) {
            serialNumberDao = DatabaseManager.getInstance(mContext).session.serialNumberDao;
        }
        String tempSerialNo = PreferenceStore.getInstance(mContext).getString("savedUpgradeSerialNo");
        // With no saved upgrade serial and a non-empty token, this falls back to carSerialNo, then
        // heavydutySerialNo, and saves the result as the upgrade serial.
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
        // These are stored before the emptiness check below, so the next call compares against the
        // value finally left in serialNo.
        serialNo = tempSerialNo;
        lastUserId = userId;
        // Only enabled serials recognised as car, heavy-duty, or car-and-heavy-duty are kept.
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
        // With no usable serial, serialNo becomes "". The next call then sees a change whenever a
        // non-empty serial is saved.
        if (serialNoItems.size() == 0) {
            serialNo = "";
        }
    }


    /**
     * update selected item state
     */
    public final void updateSelectedState() {
        // Recomputed from scratch for the current page only. The inner break leaves just the
        // division loop, which is harmless because the flag is only ever set to true.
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
                for (SoftItem item : list) {
                    if (item.isChecked()) {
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
        } else if (2 == viewPager.getCurrentItem()) {
            List<SoftItem> list = null;
            if (divisionTabSelected) {
                list = adapterOther.getDataList();
            } else {
                list = adapterUpgrade.getDataList();
            }
            if (list != null && list.size() > 0) {
                for (SoftItem item : list) {
                    // On pages 2 and 3, a checked mandatory item does not count as a selection,
                    // but a checked division under it does.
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


            // bottomAdapter must be non-null when isAdas1 is set. Page 3 may combine this with the
            // lists above.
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

            // Divisions are not considered for secondaryAdapter items.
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
        // Logged in means a non-empty user_id, a non-empty token, and login_state not "0". A
        // missing login_state defaults to "0" and counts as logged out.
        String userId = PreferenceStore.getInstance(mContext).getString("user_id");
        String token = LoginHelper.getSignWord2();
        String loginStatus = PreferenceStore.getInstance(mContext).getStringWithDefault("login_state", "0");
        boolean result = !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(token);
        if (loginStatus != null && loginStatus.equals("0")) {
            result = false;
        }
        if (!result && !GDApplication.loginBypass) {
            int what;
            // The conflict message is used only when login is unavailable and the stored conflict
            // flag is set. If conflicts are ignored, false is returned without any message.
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
            // handler must be non-null whenever the user is not logged in and loginBypass is off.
            // The method still returns false after posting.
            Message msg = handler.obtainMessage(what, 0, 0);
            handler.sendMessage(msg);
        }
        return result;
    }

}
