package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.MyViewPager;

import app.model.software.SoftItem;
import app.dialog.SpinnerPopup2;
import app.dialog.UpgradeDialog;

import listener.EventListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util2.CoreUtils;
import app.upgrade.ui.BaseUpgradeAdapter;
import app.device2.AreaUpdater;
import app.model.NamedValue;
import app.model.UpdateItem;
import helper.ActivityUtils;
import preference.PreferenceStore;

@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
    public LinearLayout containerLayout;
    public BaseUpgradeAdapter adapterAll, adapterUpgrade, adapterOther,adapterSelected,bottomAdapter;
    public BaseUpgradeAdapter secondaryAdapter;
    public MyViewPager viewPager;
    public UpgradeDialog expiredDialog;
    public List<SoftItem> softList;
    public ArrayList installedSoftList, oldList, checkedList,allList,diagToolCache,latestUpdateList,expiredList,olderList,oldSpecialList;
    public List<SoftItem> expiredSoftList;
    public boolean hasExpired = false,divisionTabSelected = false;
    public ArrayList pendingItems = new ArrayList();
    public ArrayList oldClassifications = new ArrayList();
    public TextView titleText, subtitleText;
    public SpinnerPopup2 autoDownloadCallback;
    /**
     * Does nothing while softList is null. The result lists are created only when null and are
     * never cleared here. Only installedSoftList and oldList guard against duplicates with
     * contains.
     */
    public final void classifySoftware() {
        if (softList == null ) {
            return;
        }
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
        // The map is keyed by package ID, so a repeated ID keeps the last item.
        HashMap<String, SoftItem> installedSoftMap = new HashMap<>();
        for (int i = 0; i < installedSoftList.size(); i++) {
            SoftItem soft = (SoftItem) installedSoftList.get(i);
            installedSoftMap.put(soft.getRenteBexID(), soft);
        }
        // Reset so the flag reflects only this pass.
        hasExpired = false;
        // The lock is held for the whole loop and both AreaUpdater calls. Other code that modifies
        // softList only waits if it also synchronizes on this same list.
        synchronized (softList) {
            // Unlike the other lists, these two are rebuilt from scratch on every call.
            pendingItems.clear();
            oldClassifications.clear();
            for (SoftItem soft : softList) {
                // This only ever sets the flag to true; an item already marked must is never
                // cleared here.
                if(soft.getType() == 1 && (NetworkUtils.isMustSoft(soft.getRenteBexID()) || "LICENSEPLATE_RECOGNITION_APP".equals(soft.getRenteBexID()))) {
                    soft.setMust(true);
                }
                if(divisionTabSelected){
                    // The prefix check is case-sensitive, while the RESETPROG match ignores case.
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
                            // Each classification is recorded once. Empty values and "0" are
                            // skipped.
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
                    // Items already in the installed map skip only the steps below. They have
                    // already been sorted into the tab lists above, so those lists still receive
                    // every item.
                    if (installedSoftMap.get(soft.getRenteBexID()) != null) continue;
                    if (StringUtils.isVersionNewer(soft.getVersionNo(), soft.getMaxOldVersion())) {
                        if (!installedSoftList.contains(soft)) {
                            installedSoftList.add(soft);
                        }
                    } else {
                        if (!oldList.contains(soft)) {
                            oldList.add(soft);
                        }
                        // Only items whose version is not newer than getMaxOldVersion can set
                        // hasExpired.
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
                    if (GDApplication.isAdas1) {
                        if (soft.isVelreVo() && !StringUtils.isEmpty(soft.getOrderSn())){
                            // Clones are added without a duplicate check, so repeated calls add
                            // more copies.
                            checkedList.add(soft.clone());
                        }
                    }
                }
            }
            AreaUpdater.update(pendingItems);
            AreaUpdater.update(oldClassifications);
        }
    }

    /**
     * The dialog is created once and then reused. Later calls with a different softInfo or list
     * show the first dialog unchanged. The prompt preference defaults to true when unset.
     */
    public final void showExpiredDialog(String softInfo, List expiredSoftList) {
        boolean needShowDialog = PreferenceStore.getInstance(mContext).getBoolean("is_show_expired_prompt", true);
        CoreUtils.logInfoIfLoggable("needShowDialog:" + needShowDialog);
        if (expiredDialog == null && needShowDialog && !ActivityUtils.isInvalid(getActivity()))
            expiredDialog = new UpgradeDialog(getActivity(), softInfo, expiredSoftList);
        // The activity and visibility are checked again here, because a dialog created earlier may
        // outlive the page that created it.
        if (expiredDialog != null && !expiredDialog.isShowing() && isVisible() && getActivity() != null && !getActivity().isFinishing() && needShowDialog)
            expiredDialog.show();
    }

    // Returns 1 if the current tab's list holds an item that is not mandatory, otherwise 0.
    public final int checkCurrentTabAllMust() {
        // Only pages 1, 2 and 3 are checked. Any other page, a null list or an empty list all
        // return 0.
        if(1 == viewPager.getCurrentItem()) {
            List<SoftItem> softItems = divisionTabSelected?adapterSelected.getList(): adapterAll.getList();
            if (softItems != null && softItems.size() > 0) {
                for (SoftItem softItem : softItems) {
                    if(!softItem.isMust()) {
                        return 1;
                    }
                }
                return 0;
            }
        } else if(2 == viewPager.getCurrentItem()){
            List<SoftItem> softItems = divisionTabSelected?adapterOther.getList():adapterUpgrade.getList();
            if (softItems != null && softItems.size() > 0){
                for (SoftItem softItem: softItems) {
                    if(!softItem.isMust()) {
                        return 1;
                    }
                }
                return 0;
            }
        } else if(3 == viewPager.getCurrentItem()){
            List<SoftItem> softItems = null;
            if(divisionTabSelected){
                softItems = adapterUpgrade.getList();

            }else {
                // When isAdas1 and granular diagnosis are both set, isAdas1 wins. When neither is
                // set, softItems stays null and the method returns 0.
                if(GDApplication.isAdas1){
                    softItems=bottomAdapter.getList();
                } else if (GDApplication.isGranularDiagnosisEnabled()) {
                    softItems= secondaryAdapter.getList();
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
        return 0;
    }

    /**
     * Within one entry, the fields of all its items are joined with no separator. Entries are
     * joined with ",", and only the last entry's text ends with ".". For example, summaries "a",
     * "b" give "a,b.". If the last entry has no summary, the result is "a,".
     */
    public final String buildUpdateInfo(List<NamedValue> updateList) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder summ = new StringBuilder();
        StringBuilder new_func = new StringBuilder();
        StringBuilder opt_func = new StringBuilder();
        StringBuilder mf_bug = new StringBuilder();
        for (int i = 0; i < updateList.size(); i++) {
            NamedValue value = (NamedValue) updateList.get(i);
            value.getValue().getInstruction();
            List<UpdateItem> updateItemList = value.getValue().getUpdate();
            StringBuilder summ_s = new StringBuilder();
            StringBuilder new_func_s = new StringBuilder();
            StringBuilder opt_func_s = new StringBuilder();
            StringBuilder mf_bug_s = new StringBuilder();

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

        // Each heading is always emitted, even when its section is empty.
        String outline = getString(com.renvenix.x431.diag.R.string.outline) + "\n" + summ;
        String newFunction = getString(com.renvenix.x431.diag.R.string.new_function) + "\n" + new_func;
        String optFunction = getString(com.renvenix.x431.diag.R.string.optimize_function) + "\n" + opt_func;
        String bugRepair = getString(com.renvenix.x431.diag.R.string.bugrepair) + "\n" + mf_bug;
        return outline + "\n" + newFunction + "\n" + optFunction + "\n" + bugRepair;
    }
}
