/*
 * Works out which function flags to report for a serial number: the top lists and flash.
 * fetchFunctionStatusForProducts asks the server for each supported serial's status, and
 * FunctionStatusSaver caches it in preferences under a per-serial key. getFunctionStatus later
 * maps that cached code to flags, or falls back to readStdCfgFlags. That method reads StdCfg.ini
 * from assets and reports only flags that differ from ClientLock's state. Until a status has been
 * fetched, a supported serial's cached value is empty and getFunctionStatus returns an empty map.
 */
package app.orderpay;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ProductDTO;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device2.DeviceModelUtils;
import app.velrevo.ApiClient;
import app.ini.IniReader;
import security.ClientLock;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.PreferenceStore;
import ad.BroadcastSender;
import io.reactivex.schedulers.Schedulers;

public final class FunctionStatusManager {
    /**
     * Puts an entry into map only for a candidate flag whose ini value disagrees with
     * ClientLock.isUnlocked; flags that already match are left out, so the map holds changes only.
     */
    public final void readStdCfgFlags(Map<String, Boolean> map) {
        Context context = GDApplication.appContext;
        ArrayList<String> arrayList = new ArrayList<>();
        // The two top-list flags are candidates only on the X431Pro5_EN_APP app.
        if ("X431Pro5_EN_APP".equals(PreferenceStore.getInstance(context).get("apk_soft_name"))) {
            arrayList.add("CommTopList");
            arrayList.add("AdasTopList");
        }
        boolean addFlash = true;
        // Flash flags are skipped on restricted apps/devices unless flash mode is on, and once the user agreed to modify the config
        if (((AppUtils.isApkSoftNameOneOf("X431_PRO3_V5_APP", "X431_EURO_LINK_APP", "X431Pro5_EN_APP", "X431_TorqueLink_APP", "TC8_APP")
                || (DeviceModelUtils.isSpecialModel() && AppUtils.isSpecialDevice(context))
                || GDApplication.flashMode
                || AppUtils.isRestrictedDevice(context)) && !GDApplication.flashMode)
                || PreferenceStore.getInstance(context).getBoolean("argee_modify_stdcfg", false)) {
            addFlash = false;
        }
        if (addFlash) {
            arrayList.add("OnlineFlash");
            arrayList.add("Flash");
        }
        for (String str : arrayList) {
            boolean enabled = true;
            try {
                // The asset is reopened for each flag; any failure to open or read it counts as
                // disabled for that flag.
                InputStream stream = context.getResources().getAssets().open("StdCfg.ini");
                String value = (String) new IniReader(stream).getValue("STD_CFG", str, "0");
                // Only "1" or "1;" enable a flag; a missing key returns the default "0" and so
                // disables it.
                if (!value.equals("1")) {
                    if (!value.equals("1;")) {
                        enabled = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                enabled = false;
            }
            // Example: Flash reads "1" while ClientLock reports it locked, so Flash=true is put;
            // if it were already unlocked, nothing is added.
            if (enabled != ClientLock.isUnlocked(context, str)) {
                map.put(str, enabled);
            }
        }
    }

    public final Map<String, Boolean> getFunctionStatus(String str) {
        HashMap<String, Boolean> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(str)) {
            return hashMap;
        }
        Context context = GDApplication.appContext;
        String softName = PreferenceStore.getInstance(context).get("apk_soft_name");
        boolean isPro5En = "X431Pro5_EN_APP".equals(softName);
        boolean isProV5 = "X431_PRO_V5_APP".equals(softName);
        String funcStatus = PreferenceStore.getInstance(GDApplication.appContext).getString("pdt_all_func_status" + str, "");
        // For supported serials, codes 1 and 5 turn flash off and 2 turns the top lists off. Code
        // 4 turns flash on, and codes 1, 5 and 4 also turn the top lists on for Pro5_EN. Code 3
        // falls through to the ini file, and any other code, including empty, gives an empty map.
        if (NetworkUtils.isSupportedSerial(str)) {
            // Status cached per serial number by fetchFunctionStatusForProducts
            switch (funcStatus) {
                case "1":
                case "5":
                    if (isPro5En) {
                        putTopListFlags(hashMap, true);
                    }
                    putFlashFlags(hashMap, false);
                    return hashMap;
                case "2":
                    if (isPro5En) {
                        putTopListFlags(hashMap, false);
                    }
                    return hashMap;
                case "3":
                    break;
                case "4":
                    if (isPro5En) {
                        putTopListFlags(hashMap, true);
                    }
                    putFlashFlags(hashMap, true);
                    return hashMap;
                default:
                    return hashMap;
            }
        } else if (isPro5En && BroadcastSender.hasTopListAccess(context, str)) {
            putTopListFlags(hashMap, true);
            return hashMap;
        } else if (!isPro5En && !isProV5) {
            return hashMap;
        }
        readStdCfgFlags(hashMap);
        return hashMap;
    }

    public final void fetchFunctionStatusForProducts(List<ProductDTO> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ProductDTO productDTO : list) {
            String serialNo = productDTO.getSerialNo();
            if (NetworkUtils.isSupportedSerial(serialNo)) {
                // One request per supported serial runs on the io scheduler, with its result
                // delivered on the main thread; FunctionStatusSaver ignores errors, so a failed
                // request leaves the previously cached status.
                new ApiClient(GDApplication.appContext).fetchAllFuncStatus(serialNo, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FunctionStatusSaver(serialNo));
            }
        }
    }

    public static boolean isStatusTwo(String s) {
        return "2".equals(s);
    }

    public final void putFlashFlags(Map<String, Boolean> map, boolean z) {
        map.put("OnlineFlash", Boolean.valueOf(z));
        map.put("Flash", Boolean.valueOf(z));
    }

    public final void putTopListFlags(Map<String, Boolean> map, boolean z) {
        map.put("CommTopList", Boolean.valueOf(z));
        map.put("AdasTopList", Boolean.valueOf(z));
    }
}
