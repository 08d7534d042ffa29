/*
 * Prunes, annotates and extends a server-supplied car menu, then rebuilds the hosting fragment's
 * tab names and hands the menu on. The task reads the fragment's state (carTab, functionCode,
 * typeMode, adasType, remote and normal-select flags, current serial number) and edits menuInfo's
 * top-level menu list in place. It also writes the fragment's tabNames, tabNameBuffer,
 * pendingItems and hasLoaded, so those fields are shared between this task and
 * CarIconFragmentForPublicMenu. The steps run in a fixed order: tab filtering, synthetic OBD tabs,
 * per-entry ranking and ADAS/online flags, mode-based removals, custom entries,
 * CarIconFragmentForPublicMenu.filterMenuList, and finally tab-name collection before the listener
 * is called.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DigitalServiceManager;
import com.renvenix.x431pro.utils.SerialUtils;

import common.ActivityUtils;
import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import prefs.PreferenceStore;
import security.ClientLock;
import app.bean.CarIcon;
import app.util2.CoreUtils;
import app.rentebex.SoftDatabase;

import java.util.Iterator;
import java.util.List;

/**
 * A single-use Runnable that keeps only references to its inputs; all work happens in run, which
 * changes the objects it was given rather than building new ones.
 */
public final class CarMenuFilterTask implements Runnable {

    /**
     * Supplies the filtering state and also receives the results: tabNames, tabNameBuffer,
     * pendingItems and hasLoaded are written through this reference.
     */
    public final CarIconFragmentForPublicMenu fragment;
    /**
     * Edited in place throughout run and then passed unchanged, as the same object, to the
     * listener.
     */
    public final QueryCarMenuInfoByFunctionId menuInfo;
    /**
     * Receives menuInfo once all steps have finished; it is never called if run throws part-way.
     */
    public final CarIconFragmentForPublicMenu.CarMenuLoadListener listener;

    /**
     * Stores the three references as given; nothing is read or validated until run.
     */
    public CarMenuFilterTask(CarIconFragmentForPublicMenu fragment,
                      QueryCarMenuInfoByFunctionId menuInfo,
                      CarIconFragmentForPublicMenu.CarMenuLoadListener listener) {
        this.fragment = fragment;
        this.menuInfo = menuInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Both tab lists are cleared before any work so that the loop at the end fills them only
        // from this run's menus; without this, running the task again would add duplicate tab
        // names after the old ones.
        fragment.tabNames.clear();
        fragment.tabNameBuffer.clear();

        // When fragment.carTab is non-empty, every top-level menu whose menuType is not in carTab
        // is dropped; an empty carTab keeps every menu. Removal goes through the iterator so the
        // list can shrink while it is being walked. menuInfo.getData() is dereferenced unguarded,
        // so it must be non-null.
        if (!ActivityUtils.isEmpty(fragment.carTab) && menuInfo.getData().getAppFunctionMenuList() != null && menuInfo.getData().getAppFunctionMenuList().size() > 0) {
            Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean> iterator = menuInfo.getData().getAppFunctionMenuList().iterator();
            while (iterator.hasNext()) {
                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean model = iterator.next();
                if (!fragment.carTab.contains(model.getMenuType())) {
                    iterator.remove();
                }
            }
        }


        // Adds a pin-check tab with menuRule 60 only when the CANBUS_PIN_DETECT feature is
        // enabled, functionCode contains AppConfig.menuFeatureKey, typeMode is empty, and the task
        // is in neither remote nor normal-select mode. The new tab carries no soft entries of its
        // own; its fixed baseMenuName later ends up in tabNameBuffer.
        if (AppUtils.isFeatureEnabled(this.fragment.mContext, "", "CANBUS_PIN_DETECT") && this.fragment.functionCode.contains(AppConfig.menuFeatureKey) && ActivityUtils.isEmpty(this.fragment.typeMode)) {
            if (!this.fragment.isRemoteMode && !this.fragment.isNormalSelect) {
                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean orcVelrevo = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean();
                orcVelrevo.setMenuRule(60);
                orcVelrevo.setMenuName(fragment.getString(R.string.obd_pin_check));
                orcVelrevo.setBaseMenuName("引脚检测");
                menuInfo.getData().getAppFunctionMenuList().add(orcVelrevo);
            }
        }

        // Builds the fragment's pendingItems list of OBD entries under the same functionCode,
        // typeMode and mode conditions as the pin-check tab. In addition, the current serial must
        // either not be special or be a car serial.
        if (fragment.functionCode.contains(AppConfig.menuFeatureKey) && ActivityUtils.isEmpty(fragment.typeMode)) {
            if (!fragment.isRemoteMode && !fragment.isNormalSelect) {
                if (!SerialUtils.isSpecialSerial(fragment.currentSerialNo) || SerialUtils.isCarSerial(fragment.currentSerialNo)) {
                    // pendingItems belongs to the fragment and outlives a single run, so it is
                    // emptied first; otherwise entries from an earlier run would be counted again
                    // in the checks below.
                    fragment.pendingItems.clear();

                    // The Austria OBD entry uses one identifier for its parent package id,
                    // RenteBex id and custom type, and it is tied to the current serial.
                    if (GDApplication.isAustriaObdEnabled()) {
                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean orcVelrevo = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean();
                        orcVelrevo.setSoftName(fragment.getResources().getString(R.string.austria_obd));
                        orcVelrevo.setParentPackageId("EOBDEVI");
                        orcVelrevo.setRenteBexId("EOBDEVI");
                        orcVelrevo.setCustomType("EOBDEVI");
                        orcVelrevo.setSerialNum(fragment.currentSerialNo);
                        fragment.pendingItems.add(orcVelrevo);
                    }
                    // The OBFCM entry follows the same pattern as the Austria entry: one
                    // identifier in all three id fields, plus the current serial number.
                    if (GDApplication.isObdFcmEnabled()) {
                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean obFcmSoft = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean();
                        obFcmSoft.setSoftName(fragment.getResources().getString(R.string.str_obfcm_diagnostic));
                        obFcmSoft.setParentPackageId("OBFCM");
                        obFcmSoft.setRenteBexId("OBFCM");
                        obFcmSoft.setCustomType("OBFCM");
                        obFcmSoft.setSerialNum(fragment.currentSerialNo);
                        fragment.pendingItems.add(obFcmSoft);
                    }
                    // EOBD2 is added only when SoftDatabase reports that this soft is installed
                    // for the current serial; its display name comes from the database record.
                    // Unlike the other two entries, it gets no serial number.
                    if (SoftDatabase.getInstance(fragment.mContext).hasSoft(fragment.currentSerialNo, "EOBD2")) {
                        CarIcon enObdIcon = SoftDatabase.getInstance(fragment.mContext).getSoft(fragment.currentSerialNo,
                                "EOBD2");
                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean orcVelrevo = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean();
                        orcVelrevo.setSoftName(enObdIcon.getName());
                        orcVelrevo.setParentPackageId("EOBD2");
                        orcVelrevo.setRenteBexId("EOBD2");
                        orcVelrevo.setCustomType("EOBD2");
                        fragment.pendingItems.add(orcVelrevo);
                    }

                    // A tab with menuRule 61 is added only if pendingItems is non-empty and at
                    // least one of the two flags is on, so EOBD2 on its own never creates this
                    // tab. Example: Austria on, OBFCM off, EOBD2 installed gives two pending items
                    // and a tab named with the Austria label. hasLoaded is set true here, and this
                    // class only ever sets it true; the special-soft removal step further down
                    // depends on it.
                    if (!ActivityUtils.isEmptyList(fragment.pendingItems) && (GDApplication.isAustriaObdEnabled() || GDApplication.isObdFcmEnabled())) {
                        fragment.hasLoaded = true;
                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean orcVelrevo = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean();
                        orcVelrevo.setMenuRule(61);
                        orcVelrevo.setMenuName(GDApplication.isObdFcmEnabled() ? fragment.getString(R.string.obd_tab) : fragment.getString(R.string.austria_obd));
                        orcVelrevo.setBaseMenuName("OBD_OBFCM");
                        menuInfo.getData().getAppFunctionMenuList().add(orcVelrevo);
                    }
                }
            }
        }

        // Every top-level menu takes one of two shapes: a flat velreVoList used when
        // secondMenuListDTO is empty, or groups under secondMenuListDTO. Each branch annotates
        // every entry of its shape before the later filters read those annotations.
        for (int i1 = 0; i1 < menuInfo.getData().getAppFunctionMenuList().size(); i1++) {
            if (ActivityUtils.isEmptyList(menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO())) {
                if (!ActivityUtils.isEmptyList(menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList())) {
                    for (int i2 = 0; i2 < menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().size(); i2++) {
                        // The ranking is looked up by the entry's parentPackageId for the current
                        // serial, whereas the ADAS and online flags below are looked up by its
                        // RenteBex id.
                        String ranking = SoftDatabase.getInstance(fragment.mContext).getRenteBexName(
                                fragment.currentSerialNo, menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().get(i2).getParentPackageId());
                        // isADAS is only written in "adas" mode (case-insensitive); in other modes
                        // the entry keeps whatever flag it arrived with. The ADAS filter further
                        // down depends on this value.
                        if (!TextUtils.isEmpty(fragment.typeMode) && fragment.typeMode.equalsIgnoreCase("adas")) {
                            menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().get(i2).setADAS(SoftDatabase.getInstance(fragment.mContext).isAdasSoft(
                                    fragment.currentSerialNo, menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().get(i2).getRenteBexId()));
                        }
                        // isOnline is only written in "online" mode, which is the same mode in
                        // which the online filter below reads it.
                        if (!TextUtils.isEmpty(fragment.typeMode) && fragment.typeMode.equalsIgnoreCase("online")) {
                            menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().get(i2).setOnline(SoftDatabase.getInstance(fragment.mContext).isOnlineSoft(
                                    fragment.currentSerialNo, menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().get(i2).getRenteBexId()));
                        }
                        // An empty or missing ranking becomes "0", so every annotated entry ends
                        // up with a non-empty ranking string.
                        menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().get(i2).setRanking(ActivityUtils.isEmpty(ranking) ? "0" : ranking);
                    }

                    //HD_ECU车型需要Flash和OnlineFlash功能都开通
                    if (!DeviceModelUtils.getModelCode().equals("1002")) {
                        // Skipped when the device model code is "1002". Otherwise an entry whose
                        // RenteBex id is exactly "HD_ECU" (case-sensitive) is removed unless both
                        // the OnlineFlash and Flash locks report unlocked. For example, Flash
                        // unlocked but OnlineFlash locked still removes it.
                        for (int i4 = 0; i4 < menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().size(); i4++) {
                            if (menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().get(i4).getRenteBexId().equals("HD_ECU")) {
                                // These debug lines log the index where the entry was found and
                                // the two unlock states, before the removal decision is made.
                                CoreUtils.logDebug("cycode", "找到HD_ECU " + i4);
                                CoreUtils.logDebug("cycode", "编程状态1 " + ClientLock.isUnlocked(fragment.mContext, "OnlineFlash"));
                                CoreUtils.logDebug("cycode", "编程状态2 " + ClientLock.isUnlocked(fragment.mContext, "Flash"));
                                if (!ClientLock.isUnlocked(fragment.mContext, "OnlineFlash") || !ClientLock.isUnlocked(fragment.mContext, "Flash")) {
                                    menuInfo.getData().getAppFunctionMenuList().get(i1).getVelreVoList().remove(i4);
                                }
                            }
                        }
                    }
                }
            } else {
                // The grouped shape annotates the entries of every second-level group with the
                // same ranking and ADAS/online rules as the flat shape.
                for (int i3 = 0; i3 < menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().size(); i3++) {
                    for (int i7 = 0; i7 < menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(i3).getVelreVoList().size(); i7++) {
                        String ranking = SoftDatabase.getInstance(fragment.mContext).getRenteBexName(fragment.currentSerialNo,
                                menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(i3).getVelreVoList().get(i7).getParentPackageId());
                        if (!TextUtils.isEmpty(fragment.typeMode) && fragment.typeMode.equalsIgnoreCase("adas")) {
                            menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(i3).getVelreVoList().get(i7).setADAS(SoftDatabase.getInstance(fragment.mContext).isAdasSoft(
                                    fragment.currentSerialNo, menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(i3).getVelreVoList().get(i7).getRenteBexId()));
                        }
                        if (!TextUtils.isEmpty(fragment.typeMode) && fragment.typeMode.equalsIgnoreCase("online")) {
                            menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(i3).getVelreVoList().get(i7).setOnline(SoftDatabase.getInstance(fragment.mContext).isOnlineSoft(
                                    fragment.currentSerialNo, menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(i3).getVelreVoList().get(i7).getRenteBexId()));
                        }
                        menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(i3).getVelreVoList()
                                .get(i7).setRanking(ActivityUtils.isEmpty(ranking) ? "0" : ranking);
                    }
                }

                //HD_ECU车型需要Flash和OnlineFlash功能都开通
                if (!DeviceModelUtils.getModelCode().equals("1002")) {
                    // In the grouped shape, the HD_ECU check only looks at the first second-level
                    // group of the menu; entries in later groups are left untouched.
                    for (int i4 = 0; i4 < menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(0).getVelreVoList().size(); i4++) {
                        if (menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(0).getVelreVoList().get(i4).getRenteBexId().equals("HD_ECU")) {
                            CoreUtils.logDebug("cycode", "找到HD_ECU " + i4);
                            CoreUtils.logDebug("cycode", "编程状态1 " + ClientLock.isUnlocked(fragment.mContext, "OnlineFlash"));
                            CoreUtils.logDebug("cycode", "编程状态2 " + ClientLock.isUnlocked(fragment.mContext, "Flash"));
                            if (!ClientLock.isUnlocked(fragment.mContext, "OnlineFlash") || !ClientLock.isUnlocked(fragment.mContext, "Flash")) {
                                menuInfo.getData().getAppFunctionMenuList().get(i1).getSecondMenuListDTO().get(0).getVelreVoList().remove(i4);
                            }
                        }
                    }
                }
            }
        }

        //远程模式或普通选择时过滤部分车型
        if (fragment.isRemoteMode || fragment.isNormalSelect) {
            // Remote and normal-select modes drop every entry whose soft category is 2, as well as
            // the Austria OBD id compared case-insensitively. Both menu shapes are handled, and an
            // empty or null list is skipped.
            if (menuInfo.getData().getAppFunctionMenuList() != null && menuInfo.getData().getAppFunctionMenuList().size() > 0) {
                for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean appFunctionMenuListBean : menuInfo.getData().getAppFunctionMenuList()) {
                    List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> secondMenuListDTO = appFunctionMenuListBean.getSecondMenuListDTO();
                    if (secondMenuListDTO != null && secondMenuListDTO.size() > 0) {
                        for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean bean : secondMenuListDTO) {
                            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> velreVoList = bean.getVelreVoList();
                            if (velreVoList != null && velreVoList.size() > 0) {
                                Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator = velreVoList.iterator();
                                while (iterator.hasNext()) {
                                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean model = iterator.next();
                                    if (AppUtils.getSoftCategory(model.getRenteBexId()) == 2 || "EOBDEVI".equalsIgnoreCase(model.getRenteBexId())) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!ActivityUtils.isEmptyList(appFunctionMenuListBean.getVelreVoList())) {
                            Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator = appFunctionMenuListBean.getVelreVoList().iterator();
                            while (iterator.hasNext()) {
                                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean model = iterator.next();
                                if (AppUtils.getSoftCategory(model.getRenteBexId()) == 2 || "EOBDEVI".equalsIgnoreCase(model.getRenteBexId())) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        }

        // In "adas" mode only entries flagged as ADAS by the annotation loop survive. adasType
        // "passenger" then keeps only useClassific 2 and "commercial" keeps only useClassific 1;
        // any other or empty adasType keeps every ADAS entry. Example: an ADAS entry with
        // useClassific 1 is removed when adasType is "passenger".
        if (!TextUtils.isEmpty(fragment.typeMode) && fragment.typeMode.equalsIgnoreCase("adas")) {
            CoreUtils.logDebugDefault("adas进来的，只显示支持adas的车型");
            if (menuInfo.getData().getAppFunctionMenuList() != null && menuInfo.getData().getAppFunctionMenuList().size() > 0) {
                for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean appFunctionMenuListBean : menuInfo.getData().getAppFunctionMenuList()) {
                    List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> secondMenuListDTO = appFunctionMenuListBean.getSecondMenuListDTO();
                    if (secondMenuListDTO != null && secondMenuListDTO.size() > 0) {
                        for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean bean : secondMenuListDTO) {
                            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> velreVoList = bean.getVelreVoList();
                            if (velreVoList != null && velreVoList.size() > 0) {
                                Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator = velreVoList.iterator();
                                while (iterator.hasNext()) {
                                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean model = iterator.next();
                                    // Entries that are not ADAS are removed first; the
                                    // classification check applies only to those that remain.
                                    if (!model.isADAS()) {
                                        iterator.remove();
                                    } else {
                                        //区分车型 商用车/轿车
                                        if (!TextUtils.isEmpty(fragment.adasType) && fragment.adasType.equals("passenger")) {
                                            if (model.getUseClassific() != 2) {
                                                iterator.remove();
                                            }
                                        } else if (!TextUtils.isEmpty(fragment.adasType) && fragment.adasType.equals("commercial")) {
                                            if (model.getUseClassific() != 1) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (!ActivityUtils.isEmptyList(appFunctionMenuListBean.getVelreVoList())) {
                            Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator = appFunctionMenuListBean.getVelreVoList().iterator();
                            while (iterator.hasNext()) {
                                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean model = iterator.next();
                                // The flat shape uses the same two-stage rule as the grouped
                                // shape: the ADAS flag first, then the useClassific match for the
                                // chosen adasType.
                                if (!model.isADAS()) {
                                    iterator.remove();
                                } else {
                                    //区分车型 商用车/轿车
                                    if (!TextUtils.isEmpty(fragment.adasType) && fragment.adasType.equals("passenger")) {
                                        if (model.getUseClassific() != 2) {
                                            iterator.remove();
                                        }
                                    } else if (!TextUtils.isEmpty(fragment.adasType) && fragment.adasType.equals("commercial")) {
                                        if (model.getUseClassific() != 1) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // In "online" mode only entries whose isOnline flag the annotation loop set to true are
        // kept, across both menu shapes.
        if (!TextUtils.isEmpty(fragment.typeMode) && fragment.typeMode.equalsIgnoreCase("online")) {
            CoreUtils.logDebugDefault("online进来的，只显示支持online的车型");
            if (menuInfo.getData().getAppFunctionMenuList() != null && menuInfo.getData().getAppFunctionMenuList().size() > 0) {
                for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean appFunctionMenuListBean : menuInfo.getData().getAppFunctionMenuList()) {
                    List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> secondMenuListDTO = appFunctionMenuListBean.getSecondMenuListDTO();
                    if (secondMenuListDTO != null && secondMenuListDTO.size() > 0) {
                        for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean bean : secondMenuListDTO) {
                            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> velreVoList = bean.getVelreVoList();
                            if (velreVoList != null && velreVoList.size() > 0) {
                                Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator = velreVoList.iterator();
                                while (iterator.hasNext()) {
                                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean model = iterator.next();
                                    if (!model.isOnline()) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!ActivityUtils.isEmptyList(appFunctionMenuListBean.getVelreVoList())) {
                            Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator = appFunctionMenuListBean.getVelreVoList().iterator();
                            while (iterator.hasNext()) {
                                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean model = iterator.next();
                                if (!model.isOnline()) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Because && binds tighter than ||, this reads as (pendingItems non-empty and hasLoaded)
        // or remote mode, so remote mode alone is enough to enter. Entries the fragment marks as
        // special softs are removed first.
        if (!ActivityUtils.isEmptyList(fragment.pendingItems) && fragment.hasLoaded || fragment.isRemoteMode) {
            CoreUtils.logDebugDefault("定制obd菜单");
            if (menuInfo.getData().getAppFunctionMenuList() != null && menuInfo.getData().getAppFunctionMenuList().size() > 0) {
                for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean appFunctionMenuListBean : menuInfo.getData().getAppFunctionMenuList()) {
                    List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> secondMenuListDTO = appFunctionMenuListBean.getSecondMenuListDTO();
                    if (secondMenuListDTO != null && secondMenuListDTO.size() > 0) {
                        for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean bean : secondMenuListDTO) {
                            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> velreVoList = bean.getVelreVoList();
                            if (velreVoList != null && velreVoList.size() > 0) {
                                Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator = velreVoList.iterator();
                                while (iterator.hasNext()) {
                                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean model = iterator.next();
                                    if (fragment.isSpecialSoft(model.getRenteBexId())) {
                                        iterator.remove();
                                    }
                                }


                                // After that removal, a group whose remaining entries are all
                                // AUTOSEARCH or ECUAID (case-insensitive) is emptied completely.
                                // Example: [AUTOSEARCH, ECUAID] becomes empty, while [AUTOSEARCH,
                                // another soft] is left as it is.
                                if (velreVoList.size() > 0) {
                                    //有车型就不触发下面自定义逻辑
                                    boolean isAutoSearchOrECUAID = true;
                                    // The scan stops at the first entry that is neither AUTOSEARCH
                                    // nor ECUAID, which leaves the flag false and keeps the whole
                                    // group.
                                    for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean velreVoListBean : velreVoList) {
                                        if (("AUTOSEARCH".equalsIgnoreCase(velreVoListBean.getRenteBexId())
                                                || "ECUAID".equalsIgnoreCase(velreVoListBean.getRenteBexId())) == false) {
                                            isAutoSearchOrECUAID = false;
                                            break;
                                        }
                                    }

                                    // Reached only when every remaining entry is one of the two
                                    // ids, so this removal empties the list.
                                    if (isAutoSearchOrECUAID) {
                                        Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator2 = velreVoList.iterator();
                                        while (iterator2.hasNext()) {
                                            QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean velreVoListBean = iterator2.next();
                                            if ("AUTOSEARCH".equalsIgnoreCase(velreVoListBean.getRenteBexId())
                                                    || "ECUAID".equalsIgnoreCase(velreVoListBean.getRenteBexId())) {
                                                iterator2.remove();
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    } else {
                        // The flat shape applies the same two steps: special softs are removed,
                        // then the list is cleared if only AUTOSEARCH/ECUAID entries remain.
                        if (!ActivityUtils.isEmptyList(appFunctionMenuListBean.getVelreVoList())) {
                            Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator = appFunctionMenuListBean.getVelreVoList().iterator();
                            while (iterator.hasNext()) {
                                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean model = iterator.next();
                                if (fragment.isSpecialSoft(model.getRenteBexId())) {
                                    iterator.remove();
                                }
                            }

                            // The size is checked again because removing special softs may already
                            // have emptied the list.
                            if (appFunctionMenuListBean.getVelreVoList() != null && appFunctionMenuListBean.getVelreVoList().size() > 0) {
                                //有车型就不触发下面自定义逻辑
                                boolean isAutoSearchOrECUAID = true;
                                for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean dataBean : appFunctionMenuListBean.getVelreVoList()) {
                                    if (("AUTOSEARCH".equalsIgnoreCase(dataBean.getRenteBexId())
                                            || "ECUAID".equalsIgnoreCase(dataBean.getRenteBexId())) == false) {
                                        isAutoSearchOrECUAID = false;
                                        break;
                                    }
                                }

                                if (isAutoSearchOrECUAID) {
                                    Iterator<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> iterator2 = appFunctionMenuListBean.getVelreVoList().iterator();
                                    while (iterator2.hasNext()) {
                                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean velreVoListBean = iterator2.next();
                                        if ("AUTOSEARCH".equalsIgnoreCase(velreVoListBean.getRenteBexId())
                                                || "ECUAID".equalsIgnoreCase(velreVoListBean.getRenteBexId())) {
                                            iterator2.remove();
                                        }
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }

        //定制功能入口
        if (fragment.functionCode.equalsIgnoreCase("zf_exclusive_diagnosis")) {
            // For this custom function code, a "coming online soon" web entry with ranking "1" is
            // added. Every flat-shaped menu with a non-empty list gets one at its end. In the
            // grouped shape, only the first group of the very first top-level menu receives it (i6
            // and i7 both 0).
            CoreUtils.logDebugDefault("acme定制需求区域");
            for (int i6 = 0; i6 < menuInfo.getData().getAppFunctionMenuList().size(); i6++) {
                if (ActivityUtils.isEmptyList(menuInfo.getData().getAppFunctionMenuList().get(i6).getSecondMenuListDTO())) {
                    if (!ActivityUtils.isEmptyList(menuInfo.getData().getAppFunctionMenuList().get(i6).getVelreVoList())) {
                        // The web entry uses Custom_Web for all three id fields, and its customUrl
                        // points to a fixed web page.
                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean bean = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean();
                        bean.setSoftName(fragment.getResources().getString(R.string.coming_online_soon));
                        bean.setParentPackageId("Custom_Web");
                        bean.setRenteBexId("Custom_Web");
                        bean.setCustomType("Custom_Web");
                        bean.setCustomUrl("https://portal.example/h5//#!AppH5Newproduct");
                        bean.setRanking("1");
                        menuInfo.getData().getAppFunctionMenuList().get(i6).getVelreVoList().add(bean);

                    }
                } else {

                    for (int i7 = 0; i7 < menuInfo.getData().getAppFunctionMenuList().get(i6).getSecondMenuListDTO().size(); i7++) {
                        if (i6 == 0 && i7 == 0) {
                            QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean bean = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean();
                            bean.setSoftName(fragment.getResources().getString(R.string.coming_online_soon));
                            bean.setParentPackageId("Custom_Web");
                            bean.setRenteBexId("Custom_Web");
                            bean.setCustomType("Custom_Web");
                            bean.setCustomUrl("https://portal.example/h5//#!AppH5Newproduct");
                            bean.setRanking("1");
                            menuInfo.getData().getAppFunctionMenuList().get(i6).getSecondMenuListDTO().get(i7).getVelreVoList().add(bean);

                        }

                    }
                }
            }
        }

        //增加数字服务菜单
        if (DigitalServiceManager.shouldShowService(fragment.mContext)) {
            // The digital-service entry is inserted at position 0 of the first top-level menu's
            // flat velreVoList. This happens only when DigitalServiceManager allows it and
            // functionCode is spec_func_diagnose; add is called on that list directly, so the list
            // must be non-null.
            if ("spec_func_diagnose".equalsIgnoreCase(fragment.functionCode)) {
                if (menuInfo.getData().getAppFunctionMenuList() != null && !menuInfo.getData().getAppFunctionMenuList().isEmpty()) {
                    //给第一个脚本的下面添加数字服务入口
                    menuInfo.getData().getAppFunctionMenuList().get(0).getVelreVoList().add(0, DigitalServiceManager.buildServiceMenuBean(fragment.mContext));
                }
            }
        }

        // Triggered when the preference stored under "mulitVinType" followed by the current serial
        // equals "1", and only for spec_func_diagnose. Each menu with a non-empty flat list gets a
        // RESETMSVIN entry at its end; menus that only have groups get none.
        if ("1".equals(PreferenceStore.getInstance(fragment.mContext).getString("mulitVinType" + fragment.currentSerialNo, ""))) {
            if (fragment.functionCode.equalsIgnoreCase("spec_func_diagnose")) {
                //有车型的菜单末尾追加RESETMSVIN入口
                for (int i6 = 0; i6 < menuInfo.getData().getAppFunctionMenuList().size(); i6++) {
                    if (!ActivityUtils.isEmptyList(menuInfo.getData().getAppFunctionMenuList().get(i6).getVelreVoList())) {
                        // The RESETMSVIN entry gets ranking "99999", isAppSort 1 and a fixed
                        // picUrl string, and uses RESETMSVIN in all three id fields.
                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean bean = new
                                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean();
                        bean.setSoftName(fragment.getResources().getString(R.string.msvin_title));
                        bean.setParentPackageId("RESETMSVIN");
                        bean.setRenteBexId("RESETMSVIN");
                        bean.setCustomType("RESETMSVIN");
                        bean.setIsAppSort(1);
                        bean.setPicUrl("defaultPicUrl");
                        bean.setRanking("99999");
                        menuInfo.getData().getAppFunctionMenuList().get(i6).getVelreVoList().add(bean);
                    }
                }
            }
        }


        //做一次过滤操作
        CarIconFragmentForPublicMenu.filterMenuList(menuInfo);

        // These lists are filled after CarIconFragmentForPublicMenu.filterMenuList has run, so
        // index i of tabNames and tabNameBuffer always refers to the same surviving top-level
        // menu. An empty menuName becomes "error"; baseMenuName is copied as-is and may be null.
        for (int i8 = 0; i8 < menuInfo.getData().getAppFunctionMenuList().size(); i8++) {
            fragment.tabNames.add(ActivityUtils.isEmpty(menuInfo.getData().getAppFunctionMenuList().get(i8).getMenuName()) ? "error" : menuInfo.getData().getAppFunctionMenuList().get(i8).getMenuName());
            fragment.tabNameBuffer.add(menuInfo.getData().getAppFunctionMenuList().get(i8).getBaseMenuName());
        }

        // The listener receives the same menuInfo object that every step above edited, and it is
        // called only after the fragment's tab lists have been rebuilt.
        listener.onLoadSuccess(menuInfo);


    }
}
