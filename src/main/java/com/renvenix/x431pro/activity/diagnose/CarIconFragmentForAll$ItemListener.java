/*
 * Handles taps and long presses on vehicle icons in the car grid of CarIconFragmentForAll, and
 * reads and writes that fragment's fields directly. A tap can start a special diagnosis, handle
 * the add and remove entries of tab key 4, or toggle selection while the fragment is in selection
 * mode. Otherwise it records the car, picks the serial number for its area, and routes it through
 * Chery authentication, the user-info check, the socket server or the fragment's handleItemClick.
 * A long press builds a localized deletion prompt for merged child software, parents with merged
 * children, or single software. Both handlers cast adapter items to CarIcon.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;

import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import app.diagnose.ui2.CarTypeChecker;
import app.diagnose.ui2.ConfirmListener;
import app.diagnose.ui2.SocketConnectListener;
import app.locale.LocaleUtils;
import app.socket.DiagnoseUploader;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;

import app.bean.CarIcon;
import chery.report.ConnectivityUtils;
import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import prefs.PreferenceStore;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One object implements both listener interfaces, so the same instance can be registered for taps
 * and long presses.
 */
public final class CarIconFragmentForAll$ItemListener implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * The owning fragment; both handlers keep no state of their own and change only this
     * fragment's fields.
     */
    public final CarIconFragmentForAll fragment;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarIcon car;
        // While another remote diagnosis is active, taps are refused with a toast before any
        // fragment state is touched.
        if (MainActivity.remoteDiagBusy) {
            ToastUtils.show(this.fragment.getActivity(), R.string.remotediag_wait_for_other);
            return;
        }
        boolean offline = CarIconFragmentForAll.offlineMode;
        // Online-only devices need a network for every tap, and this check runs before the tapped
        // item is stored.
        if (DeviceUtils.isOnlineOnly(this.fragment.mContext) && !NetworkUtils.isNetworkAvailable(this.fragment.mContext)) {
            ToastUtils.showToast(this.fragment.mContext, R.string.common_network_unavailable);
            return;
        }
        // Stored on the fragment before any branch is chosen, so every later path sees the tapped
        // adapter and position.
        this.fragment.adapterView = parent;
        this.fragment.selectedIndex = position;
        CarIconFragmentForAll carIconFragmentForAll = this.fragment;
        final CarIcon car2 = (CarIcon) parent.getItemAtPosition(position);
        // In special entry mode the MT_ and BMS icons bypass all other handling: BMS starts type 2
        // and MT_ starts type 1.
        if (carIconFragmentForAll.specialEntryMode && ("MT_".equals(car2.renteBexId) || "BMS".equals(car2.renteBexId))) {
            final int i = "BMS".equals(car2.renteBexId) ? 2 : 1;
            carIconFragmentForAll.startDiagnoseByType(i);
            return;
        }
        // On the tab with key 20 in special tab mode, any icon starts type 3.
        if (carIconFragmentForAll.tabViews.keyAt(carIconFragmentForAll.getCurrentTabIndex()) == 20 && carIconFragmentForAll.specialTabMode) {
            carIconFragmentForAll.startDiagnoseByType(3);
            return;
        }
        // Tab key 4 holds the add and remove placeholder entries; both are handled here and never
        // start a diagnosis.
        if (carIconFragmentForAll.tabViews.keyAt(carIconFragmentForAll.getCurrentTabIndex()) == 4) {
            if ("Commonly_used_add".equals(car2.renteBexId)) {
                // Ignored while selection mode (filterSpecialCars) is on, so the add entry cannot
                // open the picker during a selection.
                if (carIconFragmentForAll.filterSpecialCars) {
                    return;
                }
                // Sets a refresh flag under a key that depends on commonlyMode, then opens the
                // picker with optional guard-theft and new-energy extras.
                PreferenceStore.getInstance(carIconFragmentForAll.mContext).putBoolean(carIconFragmentForAll.commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                Intent intent = new Intent(carIconFragmentForAll.getActivity(), CommonlyUsedSelectActivity.class);
                intent.putExtra("CommonlyUsed", "CommonlyUsed");
                if (carIconFragmentForAll.isGuardTheft) {
                    intent.putExtra("guard_theft", "guard_theft");
                }
                if (carIconFragmentForAll.isNesEnergy) {
                    CoreUtils.logDebug("dev", "here====");
                    intent.putExtra("newEnergy", "newEnergy");
                }
                carIconFragmentForAll.getActivity().startActivity(intent);
                return;
            }
            if ("Commonly_used_remove".equals(car2.renteBexId)) {
                // The remove entry enters selection mode only once; a repeat tap while already
                // selecting does nothing.
                if (carIconFragmentForAll.filterSpecialCars) {
                    return;
                }
                // Entering selection mode clears every selection flag on the current tab's list
                // and disables deletion.
                carIconFragmentForAll.filterSpecialCars = true;
                List<CarIcon> list3 = carIconFragmentForAll.getCarListsByType().get(carIconFragmentForAll.tabViews.keyAt(carIconFragmentForAll.getCurrentTabIndex()));
                for (int i3 = 0; i3 < list3.size(); i3++) {
                    list3.get(i3).selected = false;
                }
                // The item at index 1 (index 0 for a one-item list) carries the deleteEnabled
                // flag; an empty list is skipped.
                if (list3.size() > 0) {
                    if (list3.size() > 1) {
                        car = list3.get(1);
                    } else {
                        car = list3.get(0);
                    }
                    car.deleteEnabled = false;
                }
                carIconFragmentForAll.adapterTab4.setSelectMode(true);
                carIconFragmentForAll.setBottomMenuVisibility(true);
                carIconFragmentForAll.resetBottomRightEnable(2, false);
                List<CarIcon> list4 = carIconFragmentForAll.adapterTab4.items;
                // Counts entries that can really be chosen, leaving out DEMO, ECUAID and both
                // placeholders; renteBexId must be non-null here. Example: [add, remove, DEMO, A]
                // counts 1, so bottom button 0 is enabled.
                int i4 = 0;
                if (list4 != null && !list4.isEmpty()) {
                    for (int i5 = 0; i5 < list4.size(); i5++) {
                        if (!"DEMO".equals(list4.get(i5).renteBexId.toUpperCase()) && !"ECUAID".equals(list4.get(i5).renteBexId) && !"Commonly_used_add".equals(list4.get(i5).renteBexId) && !"Commonly_used_remove".equals(list4.get(i5).renteBexId)) {
                            i4++;
                        }
                    }
                }
                if (i4 != 0) {
                    carIconFragmentForAll.resetBottomRightEnable(0, true);
                } else {
                    carIconFragmentForAll.resetBottomRightEnable(0, false);
                }
                return;
            }
        }
        // Normal launch path, taken outside commonlyMode unless selection mode is active on tab 4;
        // every branch below ends in return.
        if (!carIconFragmentForAll.commonlyMode && (!carIconFragmentForAll.filterSpecialCars || carIconFragmentForAll.tabViews.keyAt(carIconFragmentForAll.getCurrentTabIndex()) != 4)) {
            // Recent-car history is not written when recording is disabled or in playback mode.
            if (!carIconFragmentForAll.recordDisabled && !carIconFragmentForAll.playbackMode) {
                carIconFragmentForAll.carDataManager.saveRecentCar(car2, car2.softPath, true);
            }
            String str2 = car2.areaId;
            ReentrantLock lock = SoftDatabase.lock;
            // areaId must be non-null. The HEAVYDUTY area copies the heavy-duty serial into
            // serialNo, and any other area copies the car serial. The heavy-duty flag records
            // which one was used, and the free-time query later reads serialNo.
            if (str2.equalsIgnoreCase("HEAVYDUTY")) {
                carIconFragmentForAll.heavydutySerialNo = PreferenceStore.getInstance(carIconFragmentForAll.getActivity()).getString("heavydutySerialNo", "");
                PreferenceStore.getInstance(carIconFragmentForAll.mContext).putBoolean("is_select_heavyduty_area", true);
                PreferenceStore.getInstance(carIconFragmentForAll.getActivity()).putString("serialNo", carIconFragmentForAll.heavydutySerialNo);
            } else {
                carIconFragmentForAll.carSerialNo = PreferenceStore.getInstance(carIconFragmentForAll.getActivity()).getString("carSerialNo", "");
                PreferenceStore.getInstance(carIconFragmentForAll.mContext).putBoolean("is_select_heavyduty_area", false);
                PreferenceStore.getInstance(carIconFragmentForAll.getActivity()).putString("serialNo", carIconFragmentForAll.carSerialNo);
            }
            // Some editions reset the shared third-party data before each launch.
            if (DeviceUtils.shouldClearThirdPartyData(carIconFragmentForAll.mContext) || GDApplication.isPartnerEdition || GDApplication.isOemEdition || GDApplication.isCustomEdition) {
                ThirdPartyDataUtil.thirdPartyData = "";
            }
            if (ConnectivityUtils.isCheryAuthRequired(carIconFragmentForAll.mContext)) {
                Context context = carIconFragmentForAll.mContext;
                String name = car2.renteBexId;
                // Brands that go through the Chery authentication
                boolean cheryBrand = false;
                // Both branches accept the same twelve ids, only in a different order.
                boolean domesticCheryDevice = DeviceUtils.isDomesticEdition() && DeviceUtils.isCheryDevice(context);
                if (domesticCheryDevice) {
                    if ("QIRUI".equalsIgnoreCase(name) || "EXEED".equalsIgnoreCase(name) || "JETOUR".equalsIgnoreCase(name) || "OMODAZY".equalsIgnoreCase(name) || "JAECOOZY".equalsIgnoreCase(name) || "TENETZY".equalsIgnoreCase(name) || "ONIVESZY".equalsIgnoreCase(name) || "JELANDZY".equalsIgnoreCase(name) || "ESTEOZY".equalsIgnoreCase(name) || "ICARZY".equalsIgnoreCase(name) || "LEPASZY".equalsIgnoreCase(name) || "EBROZY".equalsIgnoreCase(name)) {
                        cheryBrand = true;
                    }
                } else if ("QIRUI".equalsIgnoreCase(name) || "EXEED".equalsIgnoreCase(name) || "OMODAZY".equalsIgnoreCase(name) || "JAECOOZY".equalsIgnoreCase(name) || "TENETZY".equalsIgnoreCase(name) || "ONIVESZY".equalsIgnoreCase(name) || "JELANDZY".equalsIgnoreCase(name) || "ESTEOZY".equalsIgnoreCase(name) || "JETOUR".equalsIgnoreCase(name) || "ICARZY".equalsIgnoreCase(name) || "LEPASZY".equalsIgnoreCase(name) || "EBROZY".equalsIgnoreCase(name)) {
                    cheryBrand = true;
                }
                // Published as static state on ConnectivityUtils; isQiruiDomestic needs a QIRUI id
                // on a domestic edition.
                ConnectivityUtils.isCheryBrand = cheryBrand;
                ConnectivityUtils.isQiruiDomestic = "QIRUI".equalsIgnoreCase(name) && DeviceUtils.isDomesticEdition();
                // Chery-family brands take the authenticated path with true and stop here.
                if (ConnectivityUtils.isCheryBrand) {
                    CarIconFragmentForAll.selectCarWithAuth(carIconFragmentForAll, parent, position, car2, true);
                    return;
                }
            }
            // Reached when authentication is required but the brand is not in the Chery family:
            // the stored auth result is cleared and the authenticated path runs with false.
            if (ConnectivityUtils.isCheryAuthRequired(carIconFragmentForAll.mContext)) {
                PreferenceStore.getInstance(carIconFragmentForAll.mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                CarIconFragmentForAll.selectCarWithAuth(carIconFragmentForAll, parent, position, car2, false);
            } else if (!DeviceUtils.needsUserInfoCheck(carIconFragmentForAll.mContext) || !DeviceUtils.isDomesticEdition() || !AppConfig.userInfoIncomplete || "DEMO".equalsIgnoreCase(car2.renteBexId) || "EOBD2".equalsIgnoreCase(car2.renteBexId)) {
                // In socket server mode with ipport_switch set to 0 (the default is 1), the launch
                // waits for a server connection whose listener carries the tapped item. Without a
                // network, only a failure toast is shown.
                if (GDApplication.isSocketServerMode && PreferenceStore.getInstance(carIconFragmentForAll.mContext).getInt("ipport_switch", 1) == 0) {
                    if (!NetworkUtils.isNetworkAvailable(carIconFragmentForAll.mContext)) {
                        ToastUtils.showToast(carIconFragmentForAll.mContext, R.string.connect_socketserver_failed);
                    } else {
                        DiagnoseUploader.getInstance(carIconFragmentForAll.mContext).connectServer(new SocketConnectListener(carIconFragmentForAll, parent, position, car2));
                    }
                } else {
                    carIconFragmentForAll.handleItemClick(parent, position, car2);
                }
            } else {
                // Incomplete user info stops the launch with a dialog whose confirm button is
                // wired to ConfirmListener.
                BaseDialog dialog = new MessageDialog(carIconFragmentForAll.mContext, R.string.dialog_title_default, R.string.user_info_incomplete_tip, false);
                dialog.setPositiveButton(R.string.btn_confirm, true, new ConfirmListener(carIconFragmentForAll));
                dialog.show();
            }
            return;
        }
        // In selection mode, DEMO and ECUAID cannot be selected.
        if (carIconFragmentForAll.filterSpecialCars && ("DEMO".equals(car2.renteBexId.toUpperCase()) || "ECUAID".equalsIgnoreCase(car2.renteBexId))) {
            return;
        }
        List<CarIcon> list2 = carIconFragmentForAll.getCurrentCarList();
        // selectedCars is keyed by renteBexId, so two icons with the same id share one entry.
        if (car2.selected) {
            car2.selected = false;
            carIconFragmentForAll.selectedCars.remove(car2.renteBexId);
            if (carIconFragmentForAll.selectedCars.size() == 0) {
                if (list2.size() > 1) {
                    car = list2.get(1);
                } else {
                    car = list2.get(0);
                }
                car.deleteEnabled = false;
                carIconFragmentForAll.resetBottomRightEnable(2, false);
            }
        } else {
            car2.selected = true;
            carIconFragmentForAll.selectedCars.put(car2.renteBexId, car2);
        }
        // Decides whether everything is selected. Placeholders always count, and in selection mode
        // DEMO and ECUAID count too. Example: [add, remove, A, B, C] with A and B selected counts
        // 4 of 5, so button 0 shows the select label; selecting C makes 5 and switches it to
        // unselect.
        if (list2 != null) {
            int count = 0;
            for (int i2 = 0; i2 < list2.size(); i2++) {
                String str = list2.get(i2).renteBexId;
                if (list2.get(i2).selected || "Commonly_used_add".equalsIgnoreCase(str) || "Commonly_used_remove".equalsIgnoreCase(str)) {
                    count++;
                } else if (carIconFragmentForAll.filterSpecialCars) {
                    if ("DEMO".equalsIgnoreCase(str) || "ECUAID".equalsIgnoreCase(str)) {
                        count++;
                    }
                }
            }
            // With everything selected and at least one real selection, deleteEnabled becomes
            // true. In the other branch it becomes false, while button 2 stays enabled as long as
            // anything is selected.
            if (count == list2.size()) {
                carIconFragmentForAll.setBottomRightCheck(0, true);
                carIconFragmentForAll.resetBottomRightViewText(0, R.string.common_unselect);
                if (carIconFragmentForAll.selectedCars.size() > 0) {
                    (list2.size() > 1 ? list2.get(1) : list2.get(0)).deleteEnabled = true;
                    carIconFragmentForAll.resetBottomRightEnable(2, true);
                }
            } else {
                carIconFragmentForAll.resetBottomRightViewText(0, R.string.common_select);
                carIconFragmentForAll.setBottomRightCheck(0, false);
                if (carIconFragmentForAll.selectedCars.size() > 0) {
                    (list2.size() > 1 ? list2.get(1) : list2.get(0)).deleteEnabled = false;
                    carIconFragmentForAll.resetBottomRightEnable(2, true);
                }
            }
        }
        // Selection mode only redraws adapterTab4; otherwise the whole car list is refreshed.
        if (carIconFragmentForAll.filterSpecialCars) {
            carIconFragmentForAll.adapterTab4.notifyDataSetChanged();
        } else {
            carIconFragmentForAll.refreshCarList();
        }
    }

    /**
     * Always returns true, so the long press is consumed even when no dialog is shown.
     */
    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CarIcon car = (CarIcon) parent.getItemAtPosition(position);
        // Long presses do nothing in commonlyMode, in selection mode on tab 4, on the placeholders
        // and MT_, and on online-only devices.
        if (this.fragment.commonlyMode || ((this.fragment.filterSpecialCars && this.fragment.tabViews.keyAt(this.fragment.getCurrentTabIndex()) == 4) || "Commonly_used_add".equals(car.renteBexId) || "Commonly_used_remove".equals(car.renteBexId) || DeviceUtils.isOnlineOnly(this.fragment.mContext) || "MT_".equals(car.renteBexId))) {
            return true;
        }
        String carTypeAll = "";
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.caricon);
        // The presence of a tab with key 29 also suppresses deletion.
        if (this.fragment.tabViews.get(29, null) != null) {
            return true;
        }
        // A merged child gets only an informational message naming its main software, which is
        // looked up by main id in the same softPath. Nothing is shown if that lookup finds no car.
        if (DeviceUtils.isMergedChildSoft(car.renteBexId, car.mergedSoft)) {
            String changeMainSoftID = DeviceUtils.getMainSoftId(car.softPath, car.mergedSoft, car.areaId);
            CarIcon xmlCar = this.fragment.carDataManager.findCar(car.softPath, changeMainSoftID);
            if (xmlCar != null) {
                // Chinese locales use the localized name, and all others use the plain name.
                if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    carTypeAll = xmlCar.getName();
                } else {
                    carTypeAll = xmlCar.getLocalizedName(this.fragment.mContext);
                }
                // The new-energy label is added when the id is listed in newEnergyCars, or when it
                // starts with EV_ and the name lacks the label. Example: id EV_X named Foo gets
                // the label, while a name already containing it does not.
                if (!(CarTypeChecker.newEnergyCars.get(changeMainSoftID) == null && (!changeMainSoftID.startsWith("EV_") || carTypeAll.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text))))) {
                    StringBuilder builder = android.os.StringBuilderHelper.newBuilder(carTypeAll);
                    carTypeAll = com.baidu.location.b.OutlinedHelpers.appendString(this.fragment.mContext, R.string.diagnose_new_energy_text, builder);
                }
                String msg = String.format(this.fragment.getString(R.string.delete_merge_child_tip), carTypeAll);
                MessageDialog deleteTips = new MessageDialog(this.fragment.mContext);
                // Education mode switches the message dialog to style 0.
                if (GDApplication.isEducationMode) {
                    deleteTips.setDialogStyle(0);
                }
                deleteTips.showMessage(this.fragment.mContext.getResources().getString(R.string.dialog_title_default), msg);
            }
        } else {
            // Parent software with merged children: the prompt lists each child that can be found
            // in the same softPath.
            ArrayList<String> deleteItems = (ArrayList<String>) DeviceUtils.getMergedChildSoftIds(car.mergedSoft, car.renteBexId);
            if (!deleteItems.isEmpty()) {
                StringBuffer childText = new StringBuffer();
                for (int i = 0; i < deleteItems.size(); i++) {
                    CarIcon xmlCar2 = this.fragment.carDataManager.findCar(car.softPath, deleteItems.get(i));
                    if (xmlCar2 != null) {
                        if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                            carTypeAll = xmlCar2.getName();
                        } else {
                            carTypeAll = xmlCar2.getLocalizedName(this.fragment.mContext);
                        }
                        // Children with empty names are skipped. Each name gets a separator: a
                        // comma (or the Chinese enumeration mark) between names, and a full stop
                        // after the last index.
                        if (!StringUtils.isEmpty(carTypeAll)) {
                            if (!(CarTypeChecker.newEnergyCars.get(deleteItems.get(i)) == null && (!deleteItems.get(i).startsWith("EV_") || carTypeAll.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text))))) {
                                StringBuilder builder = android.os.StringBuilderHelper.newBuilder(carTypeAll);
                                carTypeAll = com.baidu.location.b.OutlinedHelpers.appendString(this.fragment.mContext, R.string.diagnose_new_energy_text, builder);
                            }
                            int endIndex = deleteItems.size() - 1;
                            childText.append(carTypeAll).append(DeviceModelUtils.isChineseLanguage() ? i == endIndex ? "。" : "、" : i == endIndex ? "." : ",");
                        }
                    } else if (i == deleteItems.size() - 1 && i != 0 && childText.length() > 0) {
                        // Swap the trailing separator for the closing full stop
                        childText.replace(childText.length() - 1, childText.length(), "");
                        childText.append(DeviceModelUtils.isChineseLanguage() ? "。" : ".");
                    }
                }
                // The parent's own name gets the same locale and new-energy handling as its
                // children.
                if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    carTypeAll = car.getLocalizedName(this.fragment.mContext);
                } else {
                    carTypeAll = car.getName();
                }
                if (!(CarTypeChecker.newEnergyCars.get(car.renteBexId) == null && (!car.renteBexId.startsWith("EV_") || carTypeAll.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text))))) {
                    StringBuilder builder = android.os.StringBuilderHelper.newBuilder(carTypeAll);
                    carTypeAll = com.baidu.location.b.OutlinedHelpers.appendString(this.fragment.mContext, R.string.diagnose_new_energy_text, builder);
                }
                // The prompt is built from the first parent tip, the child list and the second
                // tip, which names the parent twice.
                String str = android.os.StringConcatHelper.concat(androidx.appcompat.widget.WidgetTextHelper.appendBuffer(childText, android.os.StringBuilderHelper.newBuilder(String.format(this.fragment.getString(R.string.delete_merge_parent_tip1), carTypeAll), " ")), String.format(this.fragment.getString(R.string.delete_merge_parent_tip2), carTypeAll, carTypeAll));
                // The delete task receives the child ids together with the parent icon.
                ConfirmDialog deleteTips2 = new CarIconFragmentForAll$DeleteTask(this, deleteItems, car);
                deleteTips2.showDialog(this.fragment.mContext, relativeLayout, this.fragment.mContext.getResources().getString(R.string.dialog_title_default), str);
                // In education mode during LEARN_DIAG, the dialog is still shown but its actions
                // are disabled afterwards.
                if (GDApplication.isEducationMode && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
                    deleteTips2.disableActions();
                }
            } else {
                // Software without merged children gets a plain single-delete confirmation, with
                // the same name handling.
                if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    carTypeAll = car.getLocalizedName(this.fragment.mContext);
                } else {
                    carTypeAll = car.getName();
                }
                if (!(CarTypeChecker.newEnergyCars.get(car.renteBexId) == null && (!car.renteBexId.startsWith("EV_") || carTypeAll.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text))))) {
                    StringBuilder builder = android.os.StringBuilderHelper.newBuilder(carTypeAll);
                    carTypeAll = com.baidu.location.b.OutlinedHelpers.appendString(this.fragment.mContext, R.string.diagnose_new_energy_text, builder);
                }
                String msg2 = String.format(this.fragment.getString(R.string.dialog_content_delthissoftfile), carTypeAll);
                ConfirmDialog deleteTips3 = new CarIconFragmentForAll$SingleDeleteTask(this, car);
                deleteTips3.showDialog(this.fragment.mContext, relativeLayout, this.fragment.mContext.getResources().getString(R.string.dialog_title_default), msg2);
                if (GDApplication.isEducationMode && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
                    deleteTips3.disableActions();
                }
            }
        }
        return true;
    }

    public CarIconFragmentForAll$ItemListener(CarIconFragmentForAll carIconFragmentForAll) {
        this.fragment = carIconFragmentForAll;
    }
}
