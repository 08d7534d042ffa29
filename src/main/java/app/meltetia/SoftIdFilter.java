/*
 * Decides which diagnostic software package IDs are shown for a device, based on a software list
 * fetched for its serial number and on the current diagnosis mode. cacheUpgradeCenterSofts splits
 * a fetched list into all, passenger-car and heavy-truck ID lists and derives softType. It stores
 * the lists in cacheMap and as Base64 files under cacheDir. getCachedSoftIds reads them back,
 * falling back to the files and restoring softType from a marker entry. enterDiagMode and
 * loadSoftsAndEnter record diagMode and vehicleType, asking the user when needed, and
 * filterSoftIds then uses those static fields plus the cached lists to narrow a comma-separated ID
 * string. All state lives in static fields shared by every caller, so filtering depends on a list
 * having been cached and a mode entered earlier.
 */
package app.meltetia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.RenteBexClassifier;
import com.renvenix.x431pro.utils.StorageUtils;

import app.model.software.SoftItem;
import app.model.software.LatestDiagSoftsIncreInfoResponse;

import app.dialog.LoadingDialog;
import app.dialog.SelectItemDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.orderpay.Analytics;

import app.util2.CoreUtils;

import app.diag.DiagnoseFlowManager;
import app.rentebex.SoftDatabase;
import app.softupdate.SoftUpgradeUtils;
import softsource.VelreVoSource;
import codec.Base64Utils;
import prefs.PreferenceStore;
import toast.ToastUtils;
import files.FileUtils2;
import callback.ResultCallback;
import com.renvenix.x431pro.utils.StringUtils;

/** 屏蔽或者替换软件包ID工具类 */
public final class SoftIdFilter {
    /** 缓存的升级中心诊断软件列表 1.所有软件ID 2.纯轿车检测软件 3.纯重卡检测软件 Key=设备序列号_[Ids/PCIds/HDIds] */
    public static final HashMap<String, List<String>> cacheMap;

    /** 升级中心软件列表缓存文件的保存目录 格式：(存储根目录)/renvenix/cacheSoftIds/序列号_Ids.txt */
    public final static String cacheDir = StorageUtils.getRootPath() + File.separator + "renvenix"
            + File.separator + "cacheSoftIds";

    // 当前进入的诊断模式
    public static int diagMode;
    // 诊断软件类型，-1：未知 0：只有小车 1：只有重卡 2：小车重卡
    public static int softType;
    // 保存当前选择的车型类别： -1：还未选择 0，轿车、1，重卡
    public static int vehicleType;
    // 是否包含电控助手，0：不含有，1：含有
    public static int hasEcuAid;

    // 静态初始化
    static {
        // One list per key, which is the serial number plus "_Ids", "_PCIds" or "_HDIds". Only
        // cacheUpgradeCenterSofts fills it; getCachedSoftIds reads file contents without storing
        // them back here.
        cacheMap = new HashMap<>();
        // -1 marks unknown or not yet chosen for softType, hasEcuAid and vehicleType. diagMode
        // keeps the int default 0, which filterSoftIds treats like any mode not named in its
        // branches.
        softType = -1;
        hasEcuAid = -1;
        vehicleType = -1;
    }

    /**
     * 将升级中心拉取的软件列表进行生成缓存文件保存
     *
     * @param info        服务器返回的诊断软件
     * @param serialNo    设备序列号
     */
    public static void cacheUpgradeCenterSofts(Object info, String serialNo) {
        // Only the two known response types yield a list. Any other non-null object leaves
        // allSofts null, so no cache is written, but the ECUAID preference below is still stored
        // with the current hasEcuAid.
        List<SoftItem> allSofts = null;
        boolean isFilterPackageId = false;
        if (info != null) {
            if (info instanceof VelreVoSource) {
                allSofts = ((VelreVoSource) info).getX431PadSoftList();
            } else if (info instanceof LatestDiagSoftsIncreInfoResponse) {
                allSofts = ((LatestDiagSoftsIncreInfoResponse) info).getX431PadSoftIncrList();
            }

            // 缓存数据
            List<String> allIdList = new ArrayList<>();
            // allIdList takes every ID, including filtered and empty ones, while the car and truck
            // lists take only IDs that pass the filter below.
            List<String> carIdList = new ArrayList<>();
            List<String> heavyTruckIdList = new ArrayList<>();

            // hasEcuAid is reset to 0 only when a list exists, and becomes 1 if any item's ID
            // equals ECUAID ignoring case.
            if (allSofts != null) {
                // 默认不包含电控助手
                hasEcuAid = 0;
                CoreUtils.logInfo("haizhi", "-----获取到最新的诊断软件列表-------" + allSofts.size());

                boolean hasCar = false;
                boolean hasHD = false;
                boolean hasEV = false;
                boolean hasHDEV = false;

                // 遍历判断是否重卡/小车软件包存在,并保存所有的的软件ID
                for (SoftItem soft : allSofts) {
                    String softClassific = soft.getSoftClassific();
                    String renteBexID = soft.getRenteBexID();

                    // 判断当前账号是否配置了电控助手
                    if ("ECUAID".equalsIgnoreCase(renteBexID)) {
                        CoreUtils.logInfo("haizhi", "-----当前配置了电控助手-------");
                        hasEcuAid = 1;
                    }

                    // Added before filtering, so allIdList mirrors the server list in order,
                    // duplicates included.
                    allIdList.add(renteBexID);
                    // 过滤掉空ID、复位/BMS软件以及保留的软件包ID
                    isFilterPackageId = true;
                    // An ID is excluded when it is empty, begins with RESET, EV_RESET or BMS_
                    // (case-insensitive), or equals one of the first 11 entries of
                    // StringUtils.FILTERED_SOFT_IDS. isFilterPackageId is set true beforehand, so
                    // the empty and prefix cases stay excluded without entering this block.
                    if (!TextUtils.isEmpty(renteBexID)
                            && !renteBexID.toUpperCase().startsWith("RESET")
                            && !renteBexID.toUpperCase().startsWith("EV_RESET")
                            && !renteBexID.toUpperCase().startsWith("BMS_")) {
                        isFilterPackageId = false;
                        String[] filterId = StringUtils.FILTERED_SOFT_IDS;
                        for (int index = 0; index < 11; index++) {
                            if (filterId[index].equalsIgnoreCase(renteBexID)) {
                                isFilterPackageId = true;
                                break;
                            }
                        }
                    }

                    // Classification 1 goes to trucks, 2 to cars, and 3 splits by ID; any other
                    // code is kept only in allIdList. Example: class 3 with ID EV_DFAC, or an ID
                    // containing _HD_, goes to trucks and sets hasHDEV, while class 3 with EV_X
                    // goes to cars and sets hasEV.
                    if (!isFilterPackageId) {
                        // 重卡软件
                        if ("1".equalsIgnoreCase(softClassific)) {
                            heavyTruckIdList.add(renteBexID);
                            hasHD = true;
                        } else if ("2".equalsIgnoreCase(softClassific)) {
                            // 轿车软件
                            carIdList.add(renteBexID);
                            hasCar = true;
                        } else if ("3".equalsIgnoreCase(softClassific)) {
                            // 新能源
                            if (renteBexID.contains("_HD_")
                                    || "EV_DFAC".equalsIgnoreCase(renteBexID)
                                    || renteBexID.startsWith("HD_")) { // 新能源自带的重卡车型
                                heavyTruckIdList.add(renteBexID);
                                hasHDEV = true;
                            } else {
                                // 新能源轿车车型
                                carIdList.add(renteBexID);
                                hasEV = true;
                            }
                        }
                    }
                }

                // 诊断软件类型
                // 0：只有小车
                // 1：只有重卡
                // 2：小车重卡
                if (!hasCar && !hasEV) {
                    // Car only gives 0, truck only gives 1, and both give 2. When no item lands in
                    // either list, softType keeps whatever value it had before this call, so a
                    // type from an earlier list can remain.
                    if (!hasHDEV && !hasHD) {
                        // 无软件时，不设置
                    } else {
                        softType = 1;
                    }
                } else {
                    if (!hasHDEV && !hasHD) {
                        softType = 0;
                    } else {
                        softType = 2;
                    }
                }

                // 将获取到的数据缓存
                cacheMap.put(serialNo + "_Ids", allIdList);
                cacheMap.put(serialNo + "_PCIds", carIdList);
                cacheMap.put(serialNo + "_HDIds", heavyTruckIdList);
                // 生成文件缓存
                File cFile = new File(cacheDir);
                if (!cFile.exists()) {
                    cFile.mkdirs();
                }
                // 软件类编号，防止记录的软件包id里面没有需要的软件类编号，所以单独放在一个标识添加到缓存里,诊断模式选择时使用
                allIdList.add("_Ids" + softType);
                // The marker was appended to the same list object already stored under serial_Ids
                // in cacheMap, so memory and file both end with it. Example: softType 2 gives a
                // last entry of _Ids2, which getCachedSoftIds parses back to 2.
                String allSoftIds = StringUtils.joinWithComma(allIdList);
                // Each file holds the comma-joined IDs, Base64-encoded. In this branch the _Ids
                // file is written every time, while the car and truck files are written only when
                // their list is non-empty and deleted otherwise, so an older list cannot stay on
                // disk.
                FileUtils2.writeFile(Base64Utils.encode(allSoftIds), cacheDir + File.separator + serialNo + "_Ids" + ".txt");
                if (!carIdList.isEmpty()) {
                    allSoftIds = StringUtils.joinWithComma(carIdList);
                    FileUtils2.writeFile(Base64Utils.encode(allSoftIds), cacheDir + File.separator + serialNo + "_PCIds" + ".txt");
                } else {
                    FileUtils2.deleteFile(cacheDir + File.separator + serialNo + "_PCIds" + ".txt");
                }

                if (!heavyTruckIdList.isEmpty()) {
                    allSoftIds = StringUtils.joinWithComma(heavyTruckIdList);
                    FileUtils2.writeFile(Base64Utils.encode(allSoftIds), cacheDir + File.separator + serialNo + "_HDIds" + ".txt");
                } else {
                    FileUtils2.deleteFile(cacheDir + File.separator + serialNo + "_HDIds" + ".txt");
                }

                CoreUtils.logInfo("haizhi", serialNo + "诊断软件SOFT_TYPE:" + softType
                        + "  ps: 0：只有小车  1：只有重卡  2：小车重卡 hasCar:" + hasCar + " hasEV:" + hasEV
                        + " hasHD:" + hasHD + " hasHDEV:" + hasHDEV);
            }

            // 将ECUAID的标识保存起来
            PreferenceStore.getInstance(GDApplication.appContext)
                    .putInt("ECUAID_CONFIG_FLAG" + serialNo, hasEcuAid);
        } else {
            // Reached only for null info; nothing is cached and no preference is stored.
            CoreUtils.logErrorTag("haizhi", "----setUpgradeCenterDiagSofts---不设置---or--isFilterPackageIdFromUpgradeCentertrue");
        }
    }

    /**
     * 合并AutoSearch的软件包ID与服务器返回的软件包ID
     *
     * @param autoSearchIds AutoSearch软件包ID
     * @param serverIds     服务器返回的软件包ID
     */
    public static String mergeSoftIds(String autoSearchIds, String serverIds) {
        // Server IDs come first in the result, in their order and without duplicates. Each server
        // ID's parent from StringUtils.getParentSoftId is recorded, so an AutoSearch ID equal to
        // such a parent is dropped in favour of the more specific server ID. All comparisons use
        // case-sensitive List.contains.
        CoreUtils.logInfo("haizhi", "合并: AUTOSEARCH 软件包ID：" + autoSearchIds
                + "  服务器返回软件包ID ：" + serverIds);
        // When one side is empty the other is returned unchanged, so duplicates within it are not
        // removed.
        if (TextUtils.isEmpty(autoSearchIds)) {
            return serverIds;
        }
        if (TextUtils.isEmpty(serverIds)) {
            return autoSearchIds;
        }
        List<String> mergedIds = new ArrayList<>();
        List<String> parentIds = new ArrayList<>();
        for (String id : serverIds.split(",")) {
            if (!mergedIds.contains(id)) {
                mergedIds.add(id);
                parentIds.add(StringUtils.getParentSoftId(id));
            }
        }
        for (String id : autoSearchIds.split(",")) {
            if (!mergedIds.contains(id) && !parentIds.contains(id)) {
                mergedIds.add(id);
            }
        }
        // 只剩两个且属于子母车关系时，取服务器返回的软件包ID
        if (mergedIds.size() == 2 && StringUtils.getParentSoftId(mergedIds.get(0))
                .equalsIgnoreCase(StringUtils.getParentSoftId(mergedIds.get(1)))) {
            // With exactly two IDs sharing a parent, the one equal to the whole serverIds string
            // is returned, which can only match when the server sent a single ID. Example: server
            // X_A and AutoSearch X_B with the same parent gives X_A. If neither matches, both are
            // joined below.
            for (String id : mergedIds) {
                if (serverIds.equalsIgnoreCase(id)) {
                    CoreUtils.logInfo("haizhi", "与autoSearch 合并后,只有两个软件包ID，且属于子母车关系，取服务器返回的软件包ID：" + id);
                    return id;
                }
            }
        }
        String result = StringUtils.joinWithComma(mergedIds);
        CoreUtils.logInfo("haizhi", "合并后的 软件包ID：" + result);
        return result;
    }

    /**
     * 生成读取/写入车辆信息的功能码
     *
     * @param serialNo 用于查询的序列号
     * @param vinCode  VIN码，为空时生成读取信息的功能码
     * @param isInit   是否附加初始化标记
     * @return 支持时返回功能码，如{FunType=3}，否则返回空串
     */
    public static String buildWriteInfoCommand(String serialNo, String vinCode, boolean isInit) {
        // An empty string means unsupported. Writing needs StorageUtils.containsSoft to report
        // HD_WRITE_INFO for the serial, and reading needs HD_READ_INFO. Example: VIN ABC with
        // isInit gives {FunType=4},{VIN=ABC},{INIT=2}; without isInit it gives
        // {FunType=4}{VIN=ABC}, with no commas.
        String command = "";
        if (!TextUtils.isEmpty(vinCode)) {
            // 写入VIN码
            if (StorageUtils.containsSoft(serialNo, "HD_WRITE_INFO")) {
                command = "{FunType=4}{VIN=" + vinCode + "}";
                if (isInit) {
                    command = "{FunType=4}," + "{VIN=" + vinCode + "},{INIT=2}";
                }
            }
        } else {
            if (StorageUtils.containsSoft(serialNo, "HD_READ_INFO")) {
                command = "{FunType=3}";
            }
        }
        return command;
    }

    /** Runs the callback with the request code once a serial number is set; without one the user is told. */
    public static void request(Context context, int requestCode, ResultCallback callback) {
        // Passes code 0 with the request code as data. When the serial is missing, the callback is
        // not invoked at all.
        if (TextUtils.isEmpty(PreferenceStore.getInstance(context).getString("serialNo"))) {
            ToastUtils.show(context, R.string.serial_empty);
            return;
        }
        callback.onResult(0, requestCode);
    }

    /** 当前诊断模式是否为 51 */
    /**
     * AI diagnosis runs on the connector: with a serial number set, the waiting page is told the
     * tapped position; without one the user is told and nothing starts.
     */
    public static void checkAiDiag(Context context, int position, ResultCallback callback) {
        // The listener is stored before the serial check, so it is replaced even when the method
        // returns early.
        aidiag.AiDiagManager.getInstance().listener = callback;
        if (TextUtils.isEmpty(PreferenceStore.getInstance(context).getString("serialNo"))) {
            ToastUtils.show(context, R.string.serial_empty);
            return;
        }
        callback.onResult(0, position);
    }

    /**
     * Tests mode 51 only. filterSoftIds uses 42 for its own EV test and calls this method in its
     * default branch.
     */
    public static boolean isEvMode() {
        return diagMode == 51;
    }

    /**
     * 软件类型只有重卡或选择了重卡，且没有选择轿车时为true
     */
    public static boolean hasHeavyDutyType() {
        // vehicleType 1 always yields true, and softType 1 yields true unless vehicleType is 0.
        // Example: softType 1 with vehicleType -1 gives true; softType 1 with vehicleType 0 gives
        // false; softType 2 with vehicleType -1 gives false.
        if ((softType == 1 || vehicleType == 1) && vehicleType != 0) {
            return true;
        }
        return false;
    }

    /** 记录诊断模式，确定车型类别（必要时弹窗选择）后回调 */
    public static void enterDiagMode(final Context context, int vehicleModeIndex,
                                     final ResultCallback callback) {
        // 当前已在诊断主界面或诊断进行中时，直接返回当前车型类别
        if (DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)
                || MainActivity.isDiagRunning) {
            // diagMode and vehicleType stay unchanged here, so the callback gets the type chosen
            // on the earlier entry.
            callback.onResult(vehicleType, "");
            return;
        }
        boolean isTCEnter = AppUtils.isTcEnter(context);
        CoreUtils.logInfo("haizhi", "智能诊断进入模式 :" + vehicleModeIndex);
        // Recorded before branching, so filterSoftIds sees the mode even while a chooser dialog is
        // still open.
        diagMode = vehicleModeIndex;// 记录当前诊断模式
        // Fixed modes set vehicleType directly: 40, 90 and 44 mean truck, 43 means car, and 9
        // means car only in the car-only build.
        if (vehicleModeIndex == 40 || vehicleModeIndex == 90 || vehicleModeIndex == 44) {// 重卡检测
            vehicleType = 1;
            callback.onResult(vehicleType, "");
        } else if (vehicleModeIndex == 43 || (vehicleModeIndex == 9 && GDApplication.isCarOnlyVersion())) {// 小车检测
            vehicleType = 0;
            callback.onResult(vehicleType, "");
        } else if ((softType == 2 || isTCEnter) && vehicleModeIndex == 0) { // 选择车辆模式
            List<String> vecTypeList = Arrays.asList(new String[]{
                    context.getString(R.string.passenger_vehicle),
                    context.getString(R.string.heavy_duty_vehicle)});
            if (isTCEnter) {
                vecTypeList = softType == 0 ? Arrays.asList(new String[]{
                        context.getString(R.string.passenger_vehicle),
                        context.getString(com.zenmeno.core.R.string.maintenance_moto)}) : softType == 1 ? Arrays
                        .asList(new String[]{context.getString(R.string.heavy_duty_vehicle),
                                context.getString(com.zenmeno.core.R.string.maintenance_moto)}) : Arrays.asList(new String[]{
                        context.getString(R.string.passenger_vehicle),
                        context.getString(R.string.heavy_duty_vehicle),
                        context.getString(com.zenmeno.core.R.string.maintenance_moto)});
            }
           // Items are matched by their displayed text ignoring case, so the labels above and the
           // comparisons below must come from the same resources. Picking maintenance_moto opens
           // the module with select_area_id 16 and does not call back. That cast requires context
           // to be an Activity.
           SelectItemDialog carModelSelectDialog = new SelectItemDialog(
                    context, vecTypeList,context.getString(R.string.vehicle_type_tip)) {
                @Override
                public final void onItemSelected(String carToType) {
                    if(carToType.equalsIgnoreCase(mContext.getString(R.string.heavy_duty_vehicle))){
                        SoftIdFilter.vehicleType = 1;
                        callback.onResult(1, "");
                    }else if(carToType.equalsIgnoreCase(mContext.getString(R.string.passenger_vehicle))){
                        SoftIdFilter.vehicleType = 0;
                        callback.onResult(0, "");
                    }else if(carToType.equalsIgnoreCase(mContext.getString(com.zenmeno.core.R.string.maintenance_moto))){
                        DiagnoseFlowManager.getInstance().openDiagModule((Activity) context,DiagnoseFlowManager.carIconFlag,0,new Intent().putExtra("select_area_id",16));
                        android.support.v4.media.MediaHelper.trackClick(mContext, Analytics.Holder.INSTANCE, "传统诊断",
                                "traditional_diagnosis", "", 1);
                    }
                }
            };
            // Outside touches cannot close the chooser, which would otherwise leave the callback
            // unanswered. The call is repeated after show.
            carModelSelectDialog.setCanceledOnTouchOutside(false);
            carModelSelectDialog.show();
            carModelSelectDialog.setCanceledOnTouchOutside(false);
        } else {
            // The fallback passes softType as the type code without setting vehicleType. softType
            // -1 reaches the caller as unknown, and 2 can arrive here for nonzero modes.
            callback.onResult(softType, "");
        }
    }

    /**
     * 通过服务器配置进行过滤
     */
    public static String filterByConfigList(String serverSoftIds, List<String> configSoftList) {
        // Empty or null input is returned as is.
        if (StringUtils.isEmpty(serverSoftIds)) {
            return serverSoftIds;
        }

        // Upper-casing here means the result is upper case even when no ID is replaced.
        serverSoftIds = serverSoftIds.toUpperCase();
        if (serverSoftIds.contains(",")) {
            List<String> filterPackageIDs = new ArrayList<>();
            String[] availablePackageIDs = serverSoftIds.split(",");
            List<String> newAvailablePackageIDs;
            List<String> noMatchConfigPackageID = new ArrayList<>();
            for (String itemSoftId : availablePackageIDs) {
                // 记录已经添加的软件，过滤掉重复的
                if (!StringUtils.isEmpty(itemSoftId) && !filterPackageIDs.contains(itemSoftId)) {
                    // Each distinct ID is expanded through SoftIdTables.getSubSoftIds. The ID
                    // itself is appended to a non-empty expansion so that it can also be matched.
                    newAvailablePackageIDs = SoftIdTables.getSubSoftIds(itemSoftId);
                    if (newAvailablePackageIDs.size() == 0) {
                        // 如果没有明确的配置某个软件包ID有哪些子车型，则默认使用其值本身
                        noMatchConfigPackageID.add(itemSoftId);
                    } else {
                        if (!newAvailablePackageIDs.contains(itemSoftId)) {
                            newAvailablePackageIDs.add(itemSoftId);
                        }

                        // The first expansion entry found in configSoftList replaces the whole
                        // group, so the table's order sets the priority. Example: ID A expanding
                        // to [A1, A2, A], with A2 and A configured, keeps only A2.
                        String commonId = findFirstCommon(newAvailablePackageIDs,
                                configSoftList);
                        if (!TextUtils.isEmpty(commonId)) {
                            if (!filterPackageIDs.contains(commonId)) {
                                filterPackageIDs.add(commonId);
                            }
                        } else {// 配置中没有匹配时，保留全部相关车型
                            for (String id : newAvailablePackageIDs) {
                                if (!filterPackageIDs.contains(id)) {
                                    filterPackageIDs.add(id);
                                }
                            }
                        }
                    }
                }

            }

            // IDs without table entries are placed first, then the chosen ones. If no ID had a
            // table entry, filterPackageIDs is empty and the upper-cased input is returned
            // unchanged.
            if (filterPackageIDs.size() > 0) {
                if (noMatchConfigPackageID.size() > 0) {
                    noMatchConfigPackageID.addAll(filterPackageIDs);
                    serverSoftIds = StringUtils.joinWithComma(noMatchConfigPackageID);
                } else {
                    serverSoftIds = StringUtils.joinWithComma(filterPackageIDs);
                }
            }
        } else {
            // A single ID is replaced only when its expansion contains a configured entry;
            // otherwise the upper-cased ID is kept.
            List<String> ids = SoftIdTables.getSubSoftIds(serverSoftIds.toUpperCase());
            if (ids.size() != 0) {
                String commonId = findFirstCommon(ids, configSoftList);
                if (!TextUtils.isEmpty(commonId)) {
                    serverSoftIds = commonId;
                }
            }
        }
        return serverSoftIds;
    }

    /**
     * 查找第一个重复的元素
     */
    public static String findFirstCommon(List<String> subList, List<String> allList) {
        // Order follows subList, not allList. Returns an empty string rather than null when
        // nothing is shared, which callers test with TextUtils.isEmpty.
        for (String id : subList) {
            if (allList.contains(id)) {
                return id;
            }
        }

        return "";
    }

    /**
     * 从第一个数组中移除第二个数组中的元素（本身或其母车型在第二个数组中）
     *
     * @param first  主数组
     * @param second 需要移除的元素数组
     */
    public static String removeListedSoftIds(String first, List<String> second) {
        // Matching is exact and case-sensitive, and an ID is dropped when it or its parent is
        // listed. Example: first A1,B with second [A] drops A1 when A is its parent, giving B. The
        // order of the kept IDs is preserved.
        String[] firstArray = first.split(",");
        List<String> list = new ArrayList<>();

        for (String id : firstArray) {
            if (!second.contains(id) && !second.contains(StringUtils.getParentSoftId(id))) {
                list.add(id);
            }
        }
        return StringUtils.joinWithComma(list);
    }

    /**
     * 加载升级中心车型信息，并在加载完成后进入诊断
     */
    public static void loadSoftsAndEnter(final Context context, final int mode,
                                         final ResultCallback callback) {
        // 没有从升级中心获取过车型数据，则重新获取
        final String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
        // This read also refreshes softType from the cached marker, which enterDiagMode then
        // reads. An empty result means neither memory nor file holds a list for this serial.
        List<String> configPackageIds = SoftIdFilter.getCachedSoftIds(serialNo, "_Ids");
        if (configPackageIds.isEmpty()) {
            LoadingDialog.showLoadingRes(context, R.string.caricon_loading);
            // Code 0 counts as success. The loading dialog is dismissed in both outcomes before
            // anything else runs.
            SoftUpgradeUtils.requestUpgradeSoftList(context, new ResultCallback() {
                @Override
                public final void onResult(int code, Object data) {
                    LoadingDialog.dismissLoading(context);
                    if (code == 0) {
                        enterDiagMode(context, mode, callback);
                    } else {
                        // On failure vehicleType is reset to -1 and passed on, so the caller still
                        // proceeds, but later filtering treats the type as unknown.
                        vehicleType = -1;
                        ToastUtils.show(context,R.string.check_soft_version_failure);
                        callback.onResult(vehicleType, ""); // 依然进入车辆识别界面
                    }
                }
            });
        } else {
            enterDiagMode(context, mode, callback);
        }

    }

    /**
     * 过滤软件包ID<br>
     * 1.按当前诊断模式处理新能源软件包ID<br>
     * 2.TC项目转换软件包ID<br>
     * 3.按升级中心配置过滤掉未配置的软件包ID
     */
    public static String filterSoftIds(Context context, String serverSoftIds, boolean hasEvSoft) {
        // Three stages run in order on the comma-separated string: EV handling by diagMode, TC
        // conversion, then narrowing by the cached list. Each stage works on the result of the one
        // before.
        CoreUtils.logInfo("haizhi", "-----开始识别软件软件包ID总过滤------：" + serverSoftIds + " isEvProject:" + hasEvSoft);
        if (TextUtils.isEmpty(serverSoftIds)) {
            return serverSoftIds;
        }

        // 判断当前模式是否为新能源
        boolean isEvMode = diagMode == 42;
        // Mode 42 or hasEvSoft converts every ID via StringUtils.toEvSoftIds. Modes 43, 40 and 30
        // drop IDs starting with EV_ (case-sensitive). Any other mode except 51 appends the
        // converted IDs after the originals.
        if (isEvMode || hasEvSoft) {
            // 只有新能源车型，转换为新能源软件包ID
            serverSoftIds = StringUtils.toEvSoftIds(serverSoftIds);
            CoreUtils.logInfo("haizhi", "-----只有新能源车型，转换后软件包ID：" + serverSoftIds);
        } else if (diagMode == 43 || diagMode == 40 || diagMode == 30) { // 当前模式没有新能源车型，过滤掉EV_开头的软件包ID
            if (!StringUtils.isEmpty(serverSoftIds)) {
                if (serverSoftIds.contains(",")) {
                    String[] serverEvSoftArr = serverSoftIds.split(",");
                    List<String> evList = new ArrayList<>();
                    for (String evId : serverEvSoftArr) {
                        if (!evId.startsWith("EV_")) {
                            evList.add(evId);
                        }
                    }
                    serverSoftIds = StringUtils.joinWithComma(evList);
                    evList.clear();
                } else {
                    if (serverSoftIds.startsWith("EV_")) {
                        // A lone EV_ ID leaves an empty string, which makes the later stages skip
                        // their work and return it as is.
                        serverSoftIds = "";
                    }
                }
            }
            CoreUtils.logInfo("haizhi", "-----当前模式没有新能源车型，过滤新能源后软件包ID：" + serverSoftIds);
        }
        else {
            // 增加所有的新能源车型
            if (!(diagMode == 43 || diagMode == 40 || diagMode == 30) && !isEvMode()) {
                // Within this branch only the isEvMode check can still fail, since modes 43, 40
                // and 30 were already handled above. Example: A in mode 0 becomes A followed by
                // the converted form of A.
                serverSoftIds += "," + StringUtils.toEvSoftIds(serverSoftIds);
                CoreUtils.logInfo("haizhi", "-----增加新能源车型，合并后软件包ID：" + serverSoftIds);
            }

        }

        // TC项目：转换软件包ID并去重
        if (AppUtils.isTcProject(context)) {
            // Each ID maps through SoftIdTables.getTcSoftIds and StringUtils.selectSoftId to one
            // ID. Results are deduplicated in first-seen order, so two IDs mapping to the same TC
            // ID collapse to one.
            if (!StringUtils.isEmpty(serverSoftIds)) {
                serverSoftIds = serverSoftIds.toUpperCase();
                if (serverSoftIds.contains(",")) {
                    String[] idsArray = serverSoftIds.split(",");
                    List<String> filterPackageIDs = new ArrayList<>();
                    List<String> coreTransList;
                    String itemId;
                    for (String pId : idsArray) {
                        coreTransList = SoftIdTables.getTcSoftIds(pId);
                        itemId = StringUtils
                                .selectSoftId(coreTransList, false);
                        if (!filterPackageIDs.contains(itemId)) {
                            filterPackageIDs.add(itemId);
                        }
                    }
                    serverSoftIds = StringUtils.joinWithComma(filterPackageIDs);
                } else {
                    List<String> coreTransList = SoftIdTables
                            .getTcSoftIds(serverSoftIds);
                    serverSoftIds = StringUtils.selectSoftId(
                            coreTransList, false);
                }
            }
            CoreUtils.logInfo("haizhi", "-----当前是TC项目，条件转换后软件包ID：" + serverSoftIds);
        }

        // 按升级中心配置过滤（模式93除外）
        if (diagMode != 93 && !TextUtils.isEmpty(serverSoftIds)) {
            // Mode 93 keeps the result of the earlier stages. The serial from preferences selects
            // which cached lists apply.
            String key = PreferenceStore.getInstance(context).getString("serialNo");

            CoreUtils.logInfo("haizhi", "根据升级中心配置的软件过滤serialNo：" + key + " :" + serverSoftIds);

            // This read also reloads softType from the _Ids marker before the branches below test
            // it. The list itself still contains the marker entry, which matches no real ID.
            List<String> configList = getCachedSoftIds(key, "_Ids");
            if (configList.isEmpty()) {
                // 按重卡分类表过滤
                if (AppUtils.isHeavyDutyClassifyEnabled()) {
                    // With no cached list, filtering happens only when heavy-duty classification
                    // is enabled. The config list is empty, so filterByConfigList keeps every
                    // expansion, and then only IDs that are keys of
                    // RenteBexClassifier.packageClasses survive. Otherwise the string passes
                    // through unchanged.
                    String filteredIds = filterByConfigList(serverSoftIds, configList);
                    // 只保留分类表中存在的软件包ID
                    if (!TextUtils.isEmpty(filteredIds) && !RenteBexClassifier.packageClasses.isEmpty()) {
                        List<String> classifiedIds = new ArrayList<>();
                        Set<?> tableKeys = RenteBexClassifier.packageClasses.keySet();
                        for (String id : filteredIds.split(",")) {
                            if (tableKeys.contains(id)) {
                                classifiedIds.add(id);
                            } else {
                                CoreUtils.logWarnTag("HeavyDutyClassify", "renteBexId not in the table:", id);
                            }
                        }
                        filteredIds = StringUtils.joinWithComma(classifiedIds);
                    }
                    serverSoftIds = filteredIds;
                }
            } else {
                // The car branch needs a known softType and a vehicleType other than 1. Example:
                // softType 2 with vehicleType 0 narrows to _PCIds and removes IDs, or children of
                // IDs, listed in _HDIds. softType -1 skips both branches and keeps the full _Ids
                // list.
                if ((softType == 0 || vehicleType == 0) && vehicleType != 1
                        && softType != -1) {// 升级中心配置为纯小车检测
                    // 只保留小车的软件列表，并移除重卡的软件包ID
                    configList = getCachedSoftIds(key, "_PCIds");

                    CoreUtils.logInfo("haizhi", "当前AutoSearch是纯小车检测小车软件个数:" + configList.size());
                    serverSoftIds = removeListedSoftIds(serverSoftIds,
                            getCachedSoftIds(key, "_HDIds"));
                    CoreUtils.logErrorTag("haizhi", "过滤掉重卡的软件包ID后:", serverSoftIds);
                } else if (hasHeavyDutyType() && softType != -1) {
                    // 只保留重卡的软件列表，并移除小车的软件包ID
                    configList = getCachedSoftIds(key, "_HDIds");
                    CoreUtils.logInfo("haizhi", "当前AutoSearch是纯重卡检测 重卡软件个数:" + configList.size());
                    serverSoftIds = removeListedSoftIds(serverSoftIds,
                            getCachedSoftIds(key, "_PCIds"));
                    CoreUtils.logErrorTag("haizhi", "过滤掉小车的软件包ID后:", serverSoftIds);
                }
                // Runs with whichever list the branches left, so sub-IDs are chosen against cars,
                // trucks or all IDs.
                serverSoftIds = filterByConfigList(serverSoftIds, configList);
                CoreUtils.logInfo("haizhi", "-----过滤掉专用通用后：" + serverSoftIds);
                String[] availablePackageIDs = serverSoftIds.split(",");
                List<String> filterPackageIDs = new ArrayList<>();
                // An ID survives if it or its parent is configured, or if SoftDatabase reports it
                // downloaded. In each case a repeat of an already kept ID is skipped, so the
                // result has no duplicates.
                for (String serverId : availablePackageIDs) {
                    // 软件包ID本身在升级中心配置中
                    boolean condition1 = configList.contains(serverId);
                    // 软件包ID的母车型在升级中心配置中
                    boolean condition2 = configList.contains(StringUtils
                            .getParentSoftId(serverId));
                    if (condition1 || condition2) {
                        if (filterPackageIDs.contains(serverId)) {
                            continue;
                        }
                    } else {
                        // 服务器没有配置该软件：已经下载过的依然显示，否则过滤掉
                        if (SoftDatabase.getInstance(context).querySoft(serverId).isDownloaded
                                && !filterPackageIDs.contains(serverId)) {
                            CoreUtils.logErrorTag("haizhi", "服务器没有配置该软件，或者存在对应不上母车的子车，但是已经下载的:",
                                    serverId);
                        } else {
                            CoreUtils.logErrorTag("haizhi", "服务器没有配置该软件，过滤掉:", serverId);
                            continue;
                        }
                    }

                    filterPackageIDs.add(serverId);
                }

                serverSoftIds = StringUtils.joinWithComma(filterPackageIDs);
            }

        }
        CoreUtils.logInfo("haizhi", "-----过滤掉升级中心未配置的软件包ID后：" + serverSoftIds);

        return serverSoftIds;
    }

    /** 读取升级中心缓存的软件包ID列表，内存中没有时读取缓存文件 */
    public static List<String> getCachedSoftIds(String serialNo, String cacheType) {
        // Memory is checked first, and an empty in-memory list also falls back to the file. An
        // empty car or truck list therefore reads its deleted file and ends as an empty result.
        List<String> lsIds = cacheMap.get(serialNo + cacheType);
        // 从缓存文件读取
        if (lsIds == null || lsIds.size() == 0) {
            try {
                String cacheTxtFilePath = cacheDir + File.separator + serialNo + cacheType + ".txt";
                File cacheFile = new File(cacheTxtFilePath);
                if (cacheFile.exists()) {
                    // The content is Base64-decoded and split on commas. The result comes from
                    // Arrays.asList, so it is fixed-size. It is not stored into cacheMap, so each
                    // call reads the file again until cacheUpgradeCenterSofts fills the map.
                    String content = Base64Utils.decode(FileUtils2.readFile(cacheTxtFilePath));
                    CoreUtils.logInfo("haizhi", "_getCacheData-从缓存TXT文件读取升级中心软件列表("
                            + serialNo + cacheType + "):content:" + content);
                    if (!TextUtils.isEmpty(content)) {
                        String[] idArray = content.split(",");
                        lsIds = Arrays.asList(idArray);
                    } else {
                        lsIds = null;
                    }

                } else {
                    lsIds = null;
                }
            } catch (Exception e) {
                // Any read or decode failure is treated like a missing file.
                e.printStackTrace();
                lsIds = null;
            }
        }

        // 从缓存中获取服务返回的车系软件类型（_Ids列表的最后一项）
        if (lsIds != null && lsIds.size() > 0) {
            // Applies only to _Ids. A last entry such as _Ids1 sets the shared softType to 1 as a
            // side effect of reading, and a non-number after the prefix sets it to -1.
            if ("_Ids".equalsIgnoreCase(cacheType)) {
                String ids = lsIds.get(lsIds.size() - 1);
                if (ids.startsWith("_Ids")) {
                    String softType_ = ids.replace("_Ids", "");
                    try {
                        softType = Integer.parseInt(softType_);
                    } catch (NumberFormatException e) {
                        // 解析失败时为未知
                        softType = -1;
                    }
                    CoreUtils.logInfo("haizhi", "从缓存里获取到的诊断软件SOFT_TYPE:" + softType + "  ps: 0：只有小车  1：只有重卡  2：小车重卡");
                }
            }
        }

        // Callers always get a non-null list, which is empty when nothing is cached.
        if (lsIds == null) {
            CoreUtils.logErrorTag("haizhi", "当前类型没有配置软件：" + cacheType);
            return new ArrayList<>();
        }

        return lsIds;
    }
}
