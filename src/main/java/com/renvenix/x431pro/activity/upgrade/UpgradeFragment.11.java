package com.renvenix.x431pro.activity.upgrade;

import app.softupdate.SoftUpdateLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import app.model.software.SoftGroup;
import app.model.software.SoftItem;
import app.model.software.CarDivisionSoft;
import app.model.software.X431PadSoft;
import model.X431PadSoftResult;

import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;
import dialog.MessageDialog;

import bus.EventHub;
import bus.EventListener;
import net.renvotor.ApiResponse;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import log.AppLog;
import app.upgrade.ProgressDialog2;
import app.upgrade.DismissClickListener;
import upgrade.AuthSession;
import app.upgrade.ui.BaseUpgradeAdapter;
import app.rentebex.SoftDatabase;
import preference.PreferenceStore;
import diag.menu.DiagSpeechCmdResult;
import app.device2.DeviceModelUtils;
import app.diagnose2.MycarApiClient;
import net.RequestException;
import async.TaskHandle;

/**
 * Soft's list Fragment Page.
 */
@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener
{
    public SoftDatabase pendingRequest;
    public ExpandableListView downloadedListView;
    public RelativeLayout emptyLayout;
    public MyViewPager viewPager;
    public boolean dataLoaded;
    public PagerSlidingTabStrip tabStrip;
    public List<CarDivisionSoft> dataList;
    public String serialNo;
    public int selectedPosition;
    public List<SoftGroup> softGroupList;
    public List<SoftItem> checkedSofts;
    public List<SoftItem> softList;
    public String freeUseTime;
    public ArrayList installedSoftList;
    public SoftUpdateLoader presenter;
    public ArrayList oldList;
    public boolean oneClickUpgrade;
    public ArrayList checkedList;
    public ImageView iconImage;
    public List<SoftItem> allSoftList;
    public LinearLayout containerLayout;
    public TextView titleText;
    public TextView actionText;
    public ImageView arrowImage;
    public BaseUpgradeAdapter adapterAll;
    public BaseUpgradeAdapter adapterCached;
    public ArrayList diagToolCache;
    public BaseUpgradeAdapter adapterUpgrade;
    public TextView allLabel;
    public TextView allLabelAlt;
    public BaseUpgradeAdapter bottomAdapter;
    public SpinnerPopup autoAdapter;
    public BaseUpgradeAdapter adapterSelected;
    public BaseUpgradeAdapter adapterDownloadable;
    public TaskHandle disposable;
    public BaseUpgradeAdapter adapterOther;
    public boolean dataReady;
    public BaseUpgradeAdapter primaryAdapter;
    public ArrayList expiredList;
    public BaseUpgradeAdapter secondaryAdapter;
    public ArrayList allList;
    public ArrayList latestUpdateList;
    public List<SoftItem> expiredSoftList;
    public int loadCount;
    public final String TAG = UpgradeFragment.class.getSimpleName();
    public ProgressDialog2 handler = null;
    public boolean destroyedFlag = false;
    public AuthSession upgradeReceiver = null;
    public boolean dataLoaded2 = false;
    public boolean needsNetworkCheck = false;
    public boolean showAllTabs = false;
    public boolean loadingFlag = false;
    public boolean divisionTabSelected = false;
    public ArrayList pendingItems = new ArrayList<>();

    // Moves the calendar to the start of its day.
    public static void resetToStartOfDay(Calendar calendar)
    {
        // Fields are set in the calendar's own time zone, so the result is midnight in that zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void showExpiredDialog(UpgradeFragment fragment)
    {
        String prompt = fragment.mContext.getString(com.zenmeno.core.R.string.expired_prompt);
        // Partner-brand builds swap a fixed word in the prompt for a string resource; other builds
        // show the prompt unchanged.
        String message = AppUtils.isPartnerBrand()
                ? prompt.replace("Northwind", fragment.mContext.getString(com.renvenix.x431.diag.R.string.diesel_laptops))
                : prompt;
        MessageDialog dialog = new MessageDialog(fragment.mContext);
        dialog.showMessageDialog(fragment.mContext.getString(com.zenmeno.core.R.string.expired_prompt_title), message,
                fragment.mContext.getString(com.renvenix.location.R.string.confirm), new DismissClickListener(dialog));
    }

    // Copies the details of the given soft into the adapter's item at the selected position.
    public static void updateSelectedItem(UpgradeFragment fragment, BaseUpgradeAdapter adapter, SoftItem softItem, int mode)
    {
        // selectedPosition must index into the adapter's list, or get throws
        // IndexOutOfBoundsException.
        SoftItem selected = (SoftItem) adapter.getList().get(fragment.selectedPosition);
        // The CDN URL is touched only when a temporary URL exists. Mode 0 restores it from the
        // temporary copy, and any other mode clears it. With no temporary URL, the current value
        // is left as it is.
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
        selected.setRenteBexID(softItem.getRenteBexID());
        selected.setDiagVehicleType(softItem.getDiagVehicleType());
        selected.setSoftApplicableArea(softItem.getSoftApplicableArea());
        selected.setFileSize(softItem.getFileSize());
        selected.setServerCurrentTime(softItem.getServerCurrentTime());
        selected.setFreeUseEndTime(softItem.getFreeUseEndTime());
        selected.setLanId(softItem.getLanId());
        // The adapter is notified so the row redraws with the copied fields.
        adapter.notifyDataSetChanged();
    }

    public static void openUpgradeInfo(UpgradeFragment fragment, SoftItem softItem, String mode)
    {
        // A soft that is both a diag soft and a universal tool gets type 1, because the diag check
        // wins.
        int diagType = softItem.isVelreVo() ? 1 : softItem.isUniversalTool() ? 2 : 3;
        // The flag is written before the activity starts, so it is already set when the info
        // screen returns.
        PreferenceStore.getInstance(fragment.mContext).putBoolean("refresh_upgrade", true);
        Intent intent = new Intent(fragment.getActivity(), UpgradeInfoActivity.class);
        intent.putExtra("softName", softItem.getSoftName());
        intent.putExtra("setRenteBexID", softItem.getRenteBexID());
        intent.putExtra("serialNo", fragment.serialNo);
        intent.putExtra("versionNo", softItem.getVersionNo());
        intent.putExtra("diag_type", diagType);
        intent.putExtra("mode", mode);
        // True whenever the package list exists, even when it is empty.
        intent.putExtra("isSoftPool", softItem.getRenteBexList() != null);
        fragment.getActivity().startActivity(intent);
    }

    // Shows version and description of up to four pad softs.
    public static void showPadSoftVersions(UpgradeFragment fragment, X431PadSoftResult result)
    {
        TextView version1 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.version1);
        TextView content1 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.content1);
        TextView version2 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.version2);
        TextView content2 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.content2);
        TextView version3 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.version3);
        TextView content3 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.content3);
        TextView version4 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.version4);
        TextView content4 = (TextView) fragment.mContentView.findViewById(com.renvenix.x431.diag.R.id.content4);
        // Slot N is shown only when the result has more than N entries and entry N has a version.
        // Otherwise the slot is hidden so text from an earlier result does not remain. Entries
        // past the fourth are ignored.
        if (result.getX431PadSoftList().size() > 0 && !StringUtils.isEmpty(((X431PadSoft) result.getX431PadSoftList().get(0)).getVersionNo())) {
            X431PadSoft padSoft = (X431PadSoft) result.getX431PadSoftList().get(0);
            version1.setVisibility(View.VISIBLE);
            version1.setText(padSoft.getVersionNo());
            content1.setVisibility(View.VISIBLE);
            // Fallback order: the soft's own explanation, then text built from its upgrade info,
            // then a fixed string.
            content1.setText(!StringUtils.isEmpty(padSoft.getSoftExplain())
                    ? padSoft.getSoftExplain()
                    : padSoft.getDsUpgInfo() != null && padSoft.getDsUpgInfo().size() > 0
                    ? fragment.buildUpgradeInfoText(padSoft.getDsUpgInfo())
                    : fragment.getString(com.renvenix.x431.diag.R.string.cloud_no_plate_number_tip));
        } else {
            version1.setVisibility(View.GONE);
            content1.setVisibility(View.GONE);
        }
        if (result.getX431PadSoftList().size() > 1 && !StringUtils.isEmpty(((X431PadSoft) result.getX431PadSoftList().get(1)).getVersionNo())) {
            X431PadSoft padSoft = (X431PadSoft) result.getX431PadSoftList().get(1);
            version2.setVisibility(View.VISIBLE);
            version2.setText(padSoft.getVersionNo());
            content2.setVisibility(View.VISIBLE);
            content2.setText(!StringUtils.isEmpty(padSoft.getSoftExplain())
                    ? padSoft.getSoftExplain()
                    : padSoft.getDsUpgInfo() != null && padSoft.getDsUpgInfo().size() > 0
                    ? fragment.buildUpgradeInfoText(padSoft.getDsUpgInfo())
                    : fragment.getString(com.renvenix.x431.diag.R.string.cloud_no_plate_number_tip));
        } else {
            version2.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
        }
        if (result.getX431PadSoftList().size() > 2 && !StringUtils.isEmpty(((X431PadSoft) result.getX431PadSoftList().get(2)).getVersionNo())) {
            X431PadSoft padSoft = (X431PadSoft) result.getX431PadSoftList().get(2);
            version3.setVisibility(View.VISIBLE);
            version3.setText(padSoft.getVersionNo());
            content3.setVisibility(View.VISIBLE);
            content3.setText(!StringUtils.isEmpty(padSoft.getSoftExplain())
                    ? padSoft.getSoftExplain()
                    : padSoft.getDsUpgInfo() != null && padSoft.getDsUpgInfo().size() > 0
                    ? fragment.buildUpgradeInfoText(padSoft.getDsUpgInfo())
                    : fragment.getString(com.renvenix.x431.diag.R.string.cloud_no_plate_number_tip));
        } else {
            version3.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        }
        if (result.getX431PadSoftList().size() > 3 && !StringUtils.isEmpty(((X431PadSoft) result.getX431PadSoftList().get(3)).getVersionNo())) {
            X431PadSoft padSoft = (X431PadSoft) result.getX431PadSoftList().get(3);
            version4.setVisibility(View.VISIBLE);
            version4.setText(padSoft.getVersionNo());
            content4.setVisibility(View.VISIBLE);
            content4.setText(!StringUtils.isEmpty(padSoft.getSoftExplain())
                    ? padSoft.getSoftExplain()
                    : padSoft.getDsUpgInfo() != null && padSoft.getDsUpgInfo().size() > 0
                    ? fragment.buildUpgradeInfoText(padSoft.getDsUpgInfo())
                    : fragment.getString(com.renvenix.x431.diag.R.string.cloud_no_plate_number_tip));
        } else {
            version4.setVisibility(View.GONE);
            content4.setVisibility(View.GONE);
        }
    }

    // Whole days from the given time to {@code now}, counted by calendar days in GMT+8.
    public static long daysBetween(String time, long now)
    {
        // Counts calendar days, not elapsed 24-hour spans: both ends are cut to midnight in GMT+8
        // first. A time at 23:00 and a now of 01:00 the next day give 1, though only two hours
        // passed. A time after now gives a negative count. GMT+8 has no daylight saving, so every
        // day is exactly 86400000 ms and the division is exact.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        Calendar start = Calendar.getInstance(timeZone);
        Calendar end = Calendar.getInstance(timeZone);
        start.setTimeInMillis(parseTimeMillis(time));
        end.setTimeInMillis(now);
        // Truncation must happen after setTimeInMillis and in the same zone, or the day boundary
        // moves.
        resetToStartOfDay(start);
        resetToStartOfDay(end);
        return (end.getTimeInMillis() - start.getTimeInMillis()) / 86400000L;
    }

    /**
     * handler starts as null and must be assigned before this or sendProgressMessage is called.
     */
    public final void sendRefreshMessage()
    {
        Message message = handler.obtainMessage(1, 0, 0);
        handler.sendMessage(message);
    }

    @Override
    public final void onUpdateEvent(Object sender, int eventType, Object... args)
    {
        // With no serial number, one is loaded from preferences. If it is still empty, no list is
        // requested.
        if (eventType == 146) {
            // Reload the soft list for the current serial number.
            if (StringUtils.isEmpty(serialNo)) {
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
        Message message = handler.obtainMessage(2, arg, arg1);
        handler.sendMessage(message);
    }

    public final void setDataList(List<CarDivisionSoft> dataList)
    {
        this.dataList = dataList;
    }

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

    public final void setRenewalEnabled(boolean flag)
    {
        // The feature flag can only turn renewals off; it never turns them on.
        if (flag && AppUtils.isFeatureFlag(mContext, "", "Disable_Renewals_Online")) {
            flag = false;
        }
        needsNetworkCheck = flag;
    }

    public final void refreshUnupgradeCount()
    {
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
        // Counts installed softs whose version is newer than their max old version. A null list is
        // replaced by an empty one first, so the loop and later readers never see null.
        int num = 0;
        Iterator iterator = installedSoftList.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }

            SoftItem softItem = (SoftItem) iterator.next();
            if (StringUtils.isVersionNewer(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
                num++;
            }
        } while (true);
        // A car serial is checked first and stores the count under the car key. A heavy-duty
        // serial stores it under the heavy-duty key. Diag serials count as car. In each case the
        // other key is zeroed. An empty or unrecognised serial stores nothing, but loadCount and
        // the broadcast below still update.
        if (TextUtils.isEmpty(serialNo) || !AppUtils.isCarSerial(serialNo, mContext)) {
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
        // Sent after the counts are stored, so receivers read the new values.
        Intent intent = new Intent("unupgradeSoftNumChanged");
        mContext.sendBroadcast(intent);
        PreferenceStore.getInstance(mContext).putBoolean("isRequestUpdateDataOK", true);
    }

    public final void reloadData()
    {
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

            case 10000:
                // Uses the app's current serial number rather than serialNo, so the two can
                // differ.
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
        softList = null;
        // allSoftList becomes an empty list while the other lists become null. Code reading
        // allSoftList therefore needs no null check.
        allSoftList = new ArrayList();
        installedSoftList = null;
        // Each adapter is optional. Existing ones are emptied and notified so no stale rows stay
        // on screen.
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
        // The saved upgrade serial wins. Otherwise the car serial is used, then the heavy-duty
        // one. The choice is saved back even when both are empty, so an empty result is looked up
        // again on the next call.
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
            PreferenceStore.getInstance(mContext).putString("savedUpgradeSerialNo", serialNo);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        adjustLayoutForOrientation();
        if (autoAdapter != null) {
            // The popup is dismissed because its layout no longer matches the new orientation.
            autoAdapter.dismiss();
        }
        adjustTitleLayout();
        // 8 is View.GONE; the tab is hidden only when there are no expired softs.
        if (expiredSoftList == null || expiredSoftList.size() == 0) {
            if (tabStrip != null) {
                tabStrip.setTabVisibility(8);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppLog.logDebug(TAG, "onCreate");
    }

    @Override
    public final void onDestroy()
    {
        // The field is nulled after unregistering so onDestroyView and onDestroy never unregister
        // twice. A second unregisterReceiver throws IllegalArgumentException.
        if (upgradeReceiver != null) {
            Context context = mContext;
            if (context != null) {
                context.unregisterReceiver(upgradeReceiver);
                upgradeReceiver = null;
                AppLog.logDebug(TAG, "onDestroy: unregisterReceiver:mBroadcast");
            }
        }
        EventHub.of(ApiResponse.class).removeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView()
    {
        dataLoaded = true;
        // Marks the view gone before the receiver is removed and the superclass tears down.
        destroyedFlag = true;
        AppLog.logDebug(TAG, "onDestroyView");
        if (upgradeReceiver != null && mContext != null) {
            mContext.unregisterReceiver(upgradeReceiver);
            upgradeReceiver = null;
            AppLog.logDebug(TAG, "onDestroyView: unregisterReceiver:mBroadcast");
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

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        AppLog.logDebug(TAG, "onStart");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The touch listener is attached before the superclass handles the new view.
        TouchListener touchListener = new TouchListener();
        view.setOnTouchListener(touchListener);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
    }

    public final boolean prepareData()
    {
        destroyedFlag = false;
        loadCount = 0;
        // One-shot flag: the query runs once and the flag is cleared.
        if (PreferenceStore.getInstance(mContext).getBoolean("need_refresh", false)) {
            String carSerialNo = PreferenceStore.getInstance(mContext).getString("carSerialNo");
            String heavyDutyNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
            pendingRequest.queryBySerials(carSerialNo, heavyDutyNo, false);
            PreferenceStore.getInstance(mContext).putBoolean("need_refresh", false);
        }
        if (softList != null) {
            // The list is cleared in place so other holders of the same reference see it emptied.
            // A fixed-size or unmodifiable list throws UnsupportedOperationException; that is
            // caught, and its contents are kept.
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
        // checkedSofts is reset only when granular diagnosis is enabled; otherwise it keeps its
        // previous contents.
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
        // The result is the login check, regardless of the steps above.
        return checkLoginState();
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String cmd)
    {
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        if (viewPager != null) {
            // Case-insensitive substring match against localized labels. "Downloaded" is tested
            // first, so a command containing both labels opens page 2.
            if (cmd.toLowerCase().contains(getString(com.renvenix.x431.diag.R.string.downloaded).toLowerCase())) {
                viewPager.setCurrentItem(2);
                // 0 marks the command as handled here; anything unmatched goes to the superclass.
                diagSpeechCmdResult.setResult(0);
                return diagSpeechCmdResult;
            }
            if (cmd.toLowerCase().contains(getString(com.renvenix.x431.diag.R.string.matco_upgrade_available).toLowerCase())) {
                viewPager.setCurrentItem(1);
                diagSpeechCmdResult.setResult(0);
                return diagSpeechCmdResult;
            }
        }
        return super.speechCMD(cmd);
    }

    @Override
    public final boolean speechComfirm() {
        return startDownload(false, false);
    }

    @Override
    public final int speechDelete() {
        // Returns -3 only on page 1.
        if (1 == viewPager.getCurrentItem()) {
            return -3;
        } else {
            return 0;
        }
    }

    public final boolean isUpdating() {
        return oneClickUpgrade;
    }

    public final boolean isRenewalEnabled() {
        return needsNetworkCheck;
    }
}
