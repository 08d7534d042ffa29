package com.renvenix.x431pro.activity.upgrade;

import app.softupdate.DivisionComparator1;
import app.softupdate.DivisionComparator2;
import app.softupdate.DivisionComparator3;
import app.softupdate.SoftUpdateLoader;
import app.softupdate.SoftwareListManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import app.velrevo.SoftwareManager;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.RemindList;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.CarIconUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import app.model.software.LocalSoftInfo;
import app.model.software.SoftGroup;
import app.model.software.SoftItem;
import app.model.software.CarDivisionSoft;
import app.dialog.SpinnerPopup;
import app.dialog.LoadingDialog2;
import app.dialog.LoginDialog;

import app.event.EventListener;

import app.bean.CarIcon;
import app.bean.CarVersion;
import app.rentebex.SoftDatabase;
import app.speech.AudioVolumeHelper;
import app.locale.LocaleUtils;
import app.upgrade.ProgressDialog2;
import app.upgrade.ui.BaseUpgradeAdapter;
import app.orderpay.IndexedViewActionListener;
import app.orderpay.SpeechWindowManager;
import app.util2.CoreUtils;
import app.preference.PreferenceStore;
import app.fileutil.FileUtils2;
import app.report.ReportTextBinder;

import java.io.File;
import java.text.Collator;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 升级模块
 */
@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, EventListener {
    public final String TAG = UpgradeFragment.class.getSimpleName();
    public ClearEditText searchEditText;

    public BaseUpgradeAdapter adapterUpgrade;

    public BaseUpgradeAdapter adapterAll;

    public BaseUpgradeAdapter secondaryAdapter;

    public BaseUpgradeAdapter autoAdapter;

    public BaseUpgradeAdapter adapterOther;

    public BaseUpgradeAdapter adapterDownloadable;
    public BaseUpgradeAdapter adapterPending;
    public BaseUpgradeAdapter adapterCached;

    public SoftDatabase pendingRequest;

    public List<CarDivisionSoft> dataList;
    public List<SoftItem> allSoftList;
    public List<SoftItem> softList;
    public Map<String, LocalSoftInfo> softDivisionMap;
    /**
     * 过期&即将过期的软件包列表
     */
    public List<SoftItem> expiredSoftList;
    public List<SoftGroup> softGroups;
    /**
     * 已安装的软件包列表
     */
    public ArrayList<SoftItem> installedSoftList;
    public ProgressDialog2 handler = null;
    public LoginDialog confirmDialog = null;
    public boolean hasSelection = false;
    public String currentSoftId;
    public boolean destroyedFlag = false;

    public ExpandableListView pendingListView;
    public ExpandableListView downloadableListView;
    public ExpandableListView diagListView;
    public ExpandableListView divisionListView;
    public ExpandableListView otherListView;
    public ExpandableListView downloadedListView2;
    public int loadCount;
    public boolean oneClickUpgrade;
    public boolean oneClickDownload;
    /**
     * 过期剩余天数
     */
    public int expireDays = 0;
    public SpinnerPopup devicePopup;
    public boolean autoSelectFirst = true;
    public String serialNo;
    public String languageCode;
    public boolean needsNetworkCheck = false;
    public boolean dataLoaded;

    public static boolean certificateSeparated;
    public boolean showAllTabs = false;
    public boolean loadingFlag = false;
    /**
     * 标志是否存在过期或者即将过期
     */
    public boolean hasExpired = false;

    public SoftUpdateLoader presenter;

    public SoftwareListManager pageHelper;
    public String searchKey;
    public boolean divisionTabSelected = false;
    public ArrayList pendingItems = new ArrayList();
    public ArrayList oldClassifications = new ArrayList();
    public ArrayList diagToolCache;

    public RelativeLayout rootLayout;
    public SoftwareManager softwareManager;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public LinearLayout bottomButtonLayout;
    public ImageView arrowImage;
    public LinearLayout emptyGuideLayout;
    public LinearLayout containerLayout;
    public TextView allLabelAlt;
    public TextView tipText;
    public TextView subtitleText;

    public static boolean autoWakeUpGuideFlag;

    /**
     * Refreshes the upgrade page after the software lists are loaded. It sorts the lists and
     * attaches division data, then builds the expired and upgradable list. It optionally deletes
     * local packages that are no longer listed and decides on expiry reminders. Finally it updates
     * tabs, filters and one-click actions on the UI thread.
     */
    public final void fillUpgradeList() {
        // Debug sort keys are written into isBuy as strings, where i is the index in allSoftList:
        // checked items get 1000+i, must items 9000+i, and the rest 8500+i. Example: an unchecked
        // must item at index 3 gets "9003". The 8500 and 9000 bands stay apart only while i is
        // below 500.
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
        pageHelper.sortSoftList(softList, softDivisionMap);
        // 为软件包填充车型分区信息
        CoreUtils.logDebug("upg", "fillUpgradeListDivisionInfo enter.");
        if (softList != null && !softList.isEmpty() && dataList != null && !dataList.isEmpty()) {
            for (SoftItem item : softList) {
                ArrayList<CarDivisionSoft> divisions = new ArrayList<>();
                for (CarDivisionSoft division : dataList) {
                    // Package ids are matched ignoring case here, while the installed-version
                    // lookup below uses exact equals.
                    if (item.getRenteBexID().equalsIgnoreCase(division.getRenteBexId())) {
                        divisions.add(division);
                    }
                }
                // Items with no matching division keep whatever division flag and list they had
                // before; only items with matches are overwritten.
                if (!divisions.isEmpty()) {
                    item.setHaveDivisions(true);
                    // Division.ini is read from the package folder of the serial number stored
                    // under "savedUpgradeSerialNo". The lookup uses the division's sub-package key
                    // and the item's language.
                    String savedSerialNo = PreferenceStore.getInstance(pageHelper.context).getString("savedUpgradeSerialNo");
                    for (CarDivisionSoft division : divisions) {
                        String maxOldVersion = FileUtils2.readIniValue(
                                StorageUtils.getRenteBexPath(pageHelper.context, savedSerialNo, division.getRenteBexId())
                                        + File.separator + "Division.ini",
                                division.getSoftSubPackKey(),
                                AndroidToLan.toLan(LocaleUtils.getLanguageByLanId(item.getLanId())));
                        division.setMaxOldVersion(maxOldVersion);
                        // A division is preselected only when its server version is newer than the
                        // one in Division.ini. It then follows the parent item's checked state;
                        // otherwise it is cleared.
                        if (StringUtils.isNewerVersion(division.getvNum(), maxOldVersion)) {
                            division.setChecked(item.isChecked());
                            continue;
                        }
                        division.setChecked(false);
                    }
                    // Collections.sort is stable, so the last comparator sets the primary order
                    // and the earlier ones only break ties.
                    synchronized (divisions) {
                        Collections.sort(divisions, new DivisionComparator1());
                        Collections.sort(divisions, new DivisionComparator2());
                        Collections.sort(divisions, new DivisionComparator3());
                    }
                    item.setCarDivisionSoftDtoList(divisions);
                }
            }
        }
        classifySoftware();

        // Builds one item per group for the expired and upgradable list. The installed version
        // comes from the first installed entry with the same package id, else from
        // presenter.resolveVersion. An empty result means the package is not installed, and the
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
                // Prefixed with "V": a current version 10.20 becomes "V10.20", which
                // isNewerVersion then compares with the installed version.
                softinfo.setVersionNo("V"
                        + softGroups.get(i)
                        .getCurrentVersionNo());
                softinfo.setSoftId(softGroups.get(i).getSoftId());
                // 查询该软件包的已安装版本
                for (int j = 0; j < installedSoftList.size(); j++) {
                    if (installedSoftList.get(
                            j).getRenteBexID().equals(
                            softGroups.get(i).getRenteBexId())) {
                        softinfo.setMaxOldVersion(installedSoftList.get(
                                j).getVersionNo());
                        break;
                    }
                }
                // 软件介绍
                if (softGroups.get(i).getRemindList() != null &&
                        softGroups.get(i).getRemindList().size() > 0) {
                    softinfo.setSoftExplain(((RemindList) softGroups.get(i).getRemindList().get(0)).getOutline());
                }
                softinfo.setExpiredSoftDtoList(softGroups.get(i).getRemindList());
                // Created once and only appended to in this method; nothing here clears it between
                // calls.
                if (expiredSoftList == null) {
                    expiredSoftList = new ArrayList<SoftItem>();
                }
                // 获取已安装版本
                String version = "";
                if (softinfo.getMaxOldVersion() == null) {
                    version = presenter.resolveVersion(softinfo.getRenteBexID(), languageCode, "", softinfo.getRenteBexID(), serialNo);
                } else {
                    version = softinfo.getMaxOldVersion();
                }
                if (StringUtils.isEmpty(version)) {
                    continue;
                }
                // Only groups whose server version is newer than the installed one are listed.
                // Their remind entries are cut to those newer than the installed version, and the
                // item expands only if any remain.
                if (StringUtils.isNewerVersion(
                        softinfo.getVersionNo(),
                        version)) {
                    ArrayList<RemindList> list = new ArrayList<RemindList>();
                    for (int index = 0; index < softinfo.getExpiredSoftDtoList().size(); index++) {
                        RemindList remindList = (RemindList) softinfo.getExpiredSoftDtoList().get(index);
                        if (!StringUtils.isNewerVersion(remindList.getVersionNo(), version)) {
                            continue;
                        } else {
                            list.add(remindList);
                        }
                    }
                    int listSize = list.size();
                    softinfo.setMaxOldVersion(version);
                    softinfo.setExpiredSoftDtoList(list);
                    if (listSize > 0) {
                        softinfo.setExpansion(true);
                    } else {
                        softinfo.setExpansion(false);
                    }
                    softinfo.setType(3);
                    softinfo.setTypeSort("4");
                    expiredSoftList.add(softinfo);
                }
            }
            // 按软件名称排序
            if (expiredSoftList != null && expiredSoftList.size() > 0) {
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
            StringBuffer buffer = new StringBuffer();
            Map<String, SoftItem> softMap = new HashMap<String, SoftItem>();
            Map<String, CarIcon> iconMap = SoftDatabase.getInstance(mContext).getCarIconMap(
                    serialNo);
            // 去除目前下载包中
            if (softList != null)
                for (int generateCert = 0; generateCert < softList.size(); generateCert++) {
                    if (softList.get(generateCert).getType() == 3 ||
                            softList.get(generateCert).getType() == 6) {
                        softMap.put(softList.get(generateCert).getRenteBexID(),
                                softList.get(generateCert));
                    }
                }
            // An empty map would make every local package look dropped and delete all of them.
            // Cleaning therefore runs only when at least one type 3 or 6 item is listed.
            if (softMap.size() != 0) {
                StorageUtils storageUtils = new StorageUtils(mContext);
                Iterator<Map.Entry<String, CarIcon>> entries = iconMap
                        .entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, CarIcon> entry = entries
                            .next();
                    List<CarVersion> carVersions = pendingRequest.getCarVersions(
                            serialNo, entry.getValue().renteBexId);
                    // A package missing from the list loses every recorded version directory and
                    // then its icon. A null version list skips the entry in both branches.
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
                        int generateCert = 0;
                        for (int i = 0; i < carVersions.size(); i++) {
                            String path2 = storageUtils
                                    .getVersionPath(
                                            serialNo,
                                            entry.getValue()
                                                    .renteBexId,
                                            carVersions
                                                    .get(i).versionNo);
                            // For a listed package that is expired, only local versions newer than
                            // its listed version are deleted, both the files and the database
                            // record.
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
                                if (!minis.isEmpty()) {
                                    // Mini packages lose only their database records of versions
                                    // newer than the parent's listed version, not their files.
                                    // This runs again for each deleted parent version.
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
                        // The icon is removed only when every recorded version was deleted above;
                        // otherwise the entry is kept.
                        if (generateCert != carVersions.size()) {
                            continue;
                        }
                    }
                    CarIconUtils.removeCarIcon(entry.getValue(), mContext);
                }
            }
            // Message 14 is sent only when at least one name was appended.
            if (!StringUtils.isEmpty(
                    buffer.toString())) {
                handler.sendEmptyMessage(14);
            }
        }

        refreshUnupgradeCount();

        // The progress message is sent only until data has been loaded once.
        if (!dataLoaded) {
            sendProgressMessage(1, 0);
        }

        // Expiry reminders are evaluated only when no network check is pending, or in demo mode
        // regardless of that check.
        if (!needsNetworkCheck || AppUtils.isDemoMode(mContext)) {
            // By operator precedence GDApplication.forceRemindCheck alone is enough. Otherwise the
            // fragment must be visible and the software_center module must not be hidden.
            if (isVisible() &&
                    !AppUtils.isModuleHidden(mContext, "", "software_center") ||
                    GDApplication.forceRemindCheck) {
                // Held on the fragment so this block does not interleave with other code
                // synchronized on it.
                synchronized (UpgradeFragment.this) {
                    if ((!ReportTextBinder.isActive() || AppUtils.isDemoMode(mContext)) &&
                            !GDApplication.isRegionRestricted()) {
                        boolean remind = PreferenceStore.getInstance(mContext)
                                .getBoolean("expired_remind", true);
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        long freeTime = PreferenceStore.getInstance(mContext).getLong("free_time", 0L);
                        if (softList != null) {
                            long freeTimeNew = 0;
                            int statue = 0;
                            // 1:即将过期,2:七天内过期,3:过期后续费
                            for (SoftItem item : softList) {
                                // Only type 3 items count for the reminder. In renew-after-expiry
                                // mode the expired flag decides first.
                                if (3 != item.getType()) {
                                    continue;
                                }
                                // 是否过期后续费
                                if (GDApplication.renewAfterExpired && item.getExpired()) {
                                    statue = 3;
                                    break;
                                }
                                try {
                                    if (!StringUtils.isEmpty(item.getFreeUseEndTime()) &&
                                            !StringUtils.isEmpty(item.getServerCurrentTime())) {
                                        Date expiredDate = df.parse(item.getFreeUseEndTime());
                                        Date currentDate = df.parse(item.getServerCurrentTime());
                                        freeTimeNew = expiredDate.getTime() - currentDate.getTime();
                                        // Limits are in milliseconds: 2592000000 is 30 days and
                                        // 604800000 is 7 days. Dates are parsed as yyyy-MM-dd, so
                                        // an end date 10 days after the server date gives
                                        // 864000000 and state 1. The first type 3 item that
                                        // reaches a state ends the loop, and a parse error skips
                                        // only that item.
                                        if (freeTimeNew <= 2592000000L && freeTimeNew > 604800000L) { // >7天，<=30天
                                            statue = 1;
                                            break;
                                        } else if (freeTimeNew <= 604800000L && freeTimeNew >= 0) { // 7天之内
                                            // Without renew-after-expiry the last week counts as
                                            // state 1, and an already passed date reaches no state
                                            // at all.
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
                            // Whole days, truncated toward zero. If no item reaches a state, this
                            // uses the difference of the last parsed item, or 0 when none was
                            // parsed. A state 3 set from the expired flag keeps the difference
                            // from earlier items.
                            int freeDay = (int) (freeTimeNew / (1000 * 60 * 60 * 24));
                            this.expireDays = freeDay;
                            CoreUtils.logDebug(TAG, "freeTime: " + freeTime + ", freeNew: " + freeTimeNew + ", state: " + statue);
                            CoreUtils.logDebug(TAG, "DAY30: 2592000000, DAY7: 604800000, DAY1: 86400000");
                            CoreUtils.logDebug(TAG, "freeDay: " + freeDay + ", freeTime - freeNew: " + (freeTime - freeTimeNew));
                            // A reminder may repeat only when the remaining time has shrunk by at
                            // least one day since the stored "free_time", or when the stored value
                            // is not larger than the current one. Example: stored 864000000 (10
                            // days) and now 777600000 (9 days) differ by exactly 86400000, so it
                            // counts; the default stored 0 against any non-negative remaining time
                            // also counts.
                            boolean overOneDay = (freeTime - freeTimeNew) >= 86400000L || (freeTime - freeTimeNew) <= 0;
                            CoreUtils.logDebug(TAG, "overOneDay: " + overOneDay + ", remind: " + remind);

                            boolean saveFreeTime = false;
                            switch (statue) {
                                case 0:
                                    // With no state the current difference is stored, so the next
                                    // run's one-day comparison starts from it.
                                    saveFreeTime = true;
                                    break;
                                case 1:
                                    // free_time is stored only when the reminder is shown, so a
                                    // skipped reminder keeps comparing against the older value.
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
                                    // Outside demo mode this also fires when the stored time was
                                    // above seven days and the current one is within seven. In
                                    // that case the remind preference and the one-day rule are
                                    // ignored, so entering the last week is announced.
                                    if ((overOneDay && remind) || (freeTimeNew <= 604800000L && freeTime > 604800000L)) {
                                        Message msg_expired = handler.obtainMessage(3, 0, 0);
                                        handler.sendMessage(msg_expired);
                                        saveFreeTime = true;
                                    }
                                    break;
                                case 3:
                                    // Sends message 4 on every pass and does not update free_time.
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
                // Reached when the visibility condition above fails. Only renew-after-expiry mode
                // issues request(10000) here.
                if (GDApplication.renewAfterExpired) {
                    synchronized (UpgradeFragment.this) {
                        request(10000);
                    }
                }
            }
        }
        // Set before the UI work is posted, and even when no activity is attached.
        destroyedFlag = true;
        Activity act = getActivity();
        if (act != null) {
            act.runOnUiThread(new Runnable() {

                @Override
                public void run() {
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
                    // Reapplies the adapters' filters with an empty query. Which second list is
                    // reset follows the selected tab.
                    if (divisionTabSelected) {
                        ((Filterable) downloadedListView2.getAdapter()).getFilter().filter("");
                        ((Filterable) divisionListView.getAdapter()).getFilter().filter("");
                    } else {
                        ((Filterable) downloadedListView2.getAdapter()).getFilter().filter("");
                        ((Filterable) downloadableListView.getAdapter()).getFilter().filter("");
                    }
                    LoadingDialog2.dismissCurrent(mContext);

                    if ((showAllTabs || loadingFlag) && installedSoftList != null) {
                        if (!GDApplication.isCustomStyle) {
                            // By precedence, page 1 is shown when expiredSoftList and the selected
                            // tab's own list are both empty. The division tab uses diagToolCache,
                            // the other tab installedSoftList.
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
                            // The bottom button index passed matches the page shown: 0 with
                            // expired items, 1 with only installed items, 2 with neither.
                            if (expiredSoftList.size() == 0) {
                                if (installedSoftList.size() == 0) {
                                    pageHelper.showBottomButtons(2,
                                            bottomButtonLayout);
                                    viewPager.setCurrentItem(2);
                                } else {
                                    pageHelper.showBottomButtons(1,
                                            bottomButtonLayout);
                                    viewPager.setCurrentItem(1);
                                }
                            } else {
                                pageHelper.showBottomButtons(0,
                                        bottomButtonLayout);
                                viewPager.setCurrentItem(0);
                            }
                            if (hasExpired) {
                                View attachedView = CarIconUtils.attachedView;
                                if (GDApplication.hideExpiredBadge) {
                                    bottomButtonLayout.findViewById(
                                            R.id.red_textview).setVisibility(
                                            View.GONE);
                                } else {
                                    // Only theme_type 19, with 26 as the default, gets the rec_red
                                    // background.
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
                    // The first load with autoSelectFirst only clears that flag. Later loads in
                    // custom style resync the bottom buttons to the current page, unless
                    // showAllTabs or loadingFlag already set them above.
                    if (loadCount == 0 && autoSelectFirst) {
                        autoSelectFirst = false;
                    } else {
                        if (GDApplication.isCustomStyle) {
                            if (!showAllTabs && !loadingFlag) {
                                pageHelper.showBottomButtons(viewPager.getCurrentItem(), bottomButtonLayout);
                            }
                        }
                    }

                    // The runnable may run after the fragment has detached; this return ends only
                    // this runnable.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().sendBroadcast(new Intent("queryLatestSoftsOver"));
                    // Pending one-click or target-soft requests are consumed once. The bundle keys
                    // and flags are cleared before startDownload so a later load does not start it
                    // again. When both flags are set, only one_click_upgrade is removed from the
                    // bundle.
                    if (oneClickUpgrade || oneClickDownload || currentSoftId != null) {
                        getBundle().remove(oneClickUpgrade ? "one_click_upgrade" : "one_click_download");
                        if (currentSoftId != null) {
                            getBundle().remove("targetSoft");
                        }
                        oneClickUpgrade = oneClickDownload = false;
                        startDownload(false, false);
                    } else if (AudioVolumeHelper.isWakeupGuideEnabled(
                            mContext) && isVisible()) {
                        // The static flag limits the guide to once per process after it has been
                        // shown. An empty installed list returns before the flag is set, so the
                        // guide is tried again on a later load.
                        if (!certificateSeparated) {

                            final ArrayList<SoftItem> tobeUpgradedList = new ArrayList<SoftItem>();
                            if (installedSoftList == null || installedSoftList.isEmpty()) {
                                return;
                            }
                            // One installed item is picked at random for the spoken upgrade
                            // choice.
                            final SoftItem upgradeSoft = installedSoftList.get(new Random().nextInt(installedSoftList.size()));

                            final String first = String.format(getString(R.string.upgrade_speech_guide_tips), String.valueOf(installedSoftList.size()));

                            String main = getString(R.string.upgrade_download_txt);
                            final String sub = getString(R.string.or) + getString(R.string.tab_menu_upgrade) + " " + upgradeSoft.getSoftName();
                            setShowSpeechAutoWakeUpGuide(true);
                            final StringBuilder builder = new StringBuilder(32).append(first).append(main).append(sub);

                            SpeechWindowManager.getInstance().show(
                                    new IndexedViewActionListener() {
                                        @Override
                                        public void onIndexedAction(int index, View view) {
                                            setShowSpeechAutoWakeUpGuide(false);
                                            // Index 0 calls startDownload(false, false) with the
                                            // current selection. For index 1, when anything is
                                            // checked, the selection is replaced by the picked
                                            // item, and startDownload(true, false) runs either
                                            // way.
                                            switch (index) {
                                                case 0:
                                                    startDownload(false, false);
                                                    break;
                                                case 1:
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
                            certificateSeparated = true;
                        }
                    }
                }
            });

        }

    }

}
