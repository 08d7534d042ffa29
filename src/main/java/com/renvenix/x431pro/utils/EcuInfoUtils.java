/*
 * Turns ECU records into normalized beans with a module type: "1" when the name contains "ECM",
 * "2" for "SCR", "3" otherwise. normalizeEcuInfo copies and cleans one record and types it by
 * name. assignModuleTypes normalizes a whole list; when the SERVER_ECM_SWITCH preference is off it
 * also marks one record as type "1" even if no name contains "ECM", choosing by module id.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;

import prefs.PreferenceStore;
import app.socket.SocketVehicleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public final class EcuInfoUtils {
    public static HashMap ecuInfoByName = null;
    public static HashMap ecuInfoById2 = null;
    public static ArrayList ecuInfoList = null;
    public static SocketVehicleInfo ecuHelper = new SocketVehicleInfo();
    /** The licence, fuel and licence-id tables ExcelDataLoader reads from the app's sheets. */
    public static ArrayList licenseTypeList;
    public static HashMap fuelTypeMap;
    public static HashMap licenseTypeMap;

    /**
     * Returns a new bean and leaves the input unchanged; its module id is parsed from the name.
     * ECM wins over SCR: "ECM/SCR" gets "1", "SCR" gets "2" and an empty name gets "3".
     */
    public static EP_ECUInfoBean normalizeEcuInfo(EP_ECUInfoBean ecuInfo) {
        EP_ECUInfoBean bean = new EP_ECUInfoBean();
        bean.setArrCalID(ecuInfo.getArrCalID());
        bean.setArrCVN(ecuInfo.getArrCVN());
        bean.setName(AppUtils.formatEcuName(ecuInfo.getName()));
        bean.setModuleId(AppUtils.parseModuleId(ecuInfo.getName()));
        bean.setVIN(ecuInfo.getVIN());
        bean.setType(ecuInfo.getType());
        bean.setVersion(ecuInfo.getVersion());
        if (!TextUtils.isEmpty(bean.getName()) && bean.getName().contains("ECM")) {
            bean.setModuleType("1");
        } else if (TextUtils.isEmpty(bean.getName()) || !bean.getName().contains("SCR")) {
            bean.setModuleType("3");
        } else {
            bean.setModuleType("2");
        }
        return bean;
    }

    public static ArrayList<EP_ECUInfoBean> assignModuleTypes(Context context, ArrayList<EP_ECUInfoBean> ecuInfos) {
        int i = 0;
        int ecmIndex;
        ArrayList<EP_ECUInfoBean> arrayList = new ArrayList<>();
        if (ecuInfos != null) {
            if (!ecuInfos.isEmpty()) {
                // With the switch at its default of 1, each record is only normalized and keeps
                // its type from the name.
                if (1 == PreferenceStore.getInstance(context).getInt("SERVER_ECM_SWITCH", 1)) {
                    while (i < ecuInfos.size()) {
                        arrayList.add(normalizeEcuInfo(ecuInfos.get(i)));
                        i++;
                    }
                } else if (ecuInfos.size() == 1) {
                    EP_ECUInfoBean bean = normalizeEcuInfo(ecuInfos.get(0));
                    if (!"2".equals(bean.getModuleType())) {
                        bean.setModuleType("1");
                    }
                    arrayList.add(bean);
                } else {
                    boolean hasScr = false;
                    boolean hasEcm = false;
                    int scrIndex = -1;
                    int index7EA = -1;
                    int index7E8 = -1;
                    int index7E0 = -1;
                    // Keeps the last index whose module id contains 7E8, 7E0 or 7EA, and the last
                    // index whose name contains SCR.
                    for (int index = 0; index < ecuInfos.size(); index++) {
                        String formatEcuName = AppUtils.formatEcuName(ecuInfos.get(index).getName());
                        String parseModuleId = AppUtils.parseModuleId(ecuInfos.get(index).getModuleId());
                        if (!TextUtils.isEmpty(parseModuleId)) {
                            if (parseModuleId.toUpperCase().contains("7E8")) {
                                index7E8 = index;
                            } else if (parseModuleId.toUpperCase().contains("7E0")) {
                                index7E0 = index;
                            } else if (parseModuleId.toUpperCase().contains("7EA")) {
                                index7EA = index;
                            }
                        }
                        if (!TextUtils.isEmpty(formatEcuName) && formatEcuName.contains("ECM")) {
                            hasEcm = true;
                        }
                        if (!TextUtils.isEmpty(formatEcuName) && formatEcuName.contains("SCR")) {
                            hasScr = true;
                            scrIndex = index;
                        }
                    }
                    // Prefer 7E8, then 7E0, then 7EA as the engine module, skipping the SCR module
                    if (index7E8 != -1 && index7E8 != scrIndex) {
                        ecmIndex = index7E8;
                    } else if (index7E0 != -1 && index7E0 != scrIndex) {
                        ecmIndex = index7E0;
                    } else if (index7EA == -1 || index7EA == scrIndex) {
                        ecmIndex = -1;
                    } else {
                        ecmIndex = index7EA;
                    }
                    // Normalizing in the original order keeps the indices found above pointing at
                    // the same records.
                    Iterator<EP_ECUInfoBean> iterator = ecuInfos.iterator();
                    while (iterator.hasNext()) {
                        arrayList.add(normalizeEcuInfo(iterator.next()));
                    }
                    // Lists that already have an ECM name keep the types normalize assigned.
                    if (hasScr && !hasEcm) {
                        // Example: SCR at index 0, 7E8 at index 0 and 7E0 at index 2 give ecmIndex
                        // 2, so the record at 2 becomes type "1".
                        if (ecmIndex != -1) {
                            arrayList.get(ecmIndex).setModuleType("1");
                        } else {
                            // With no usable candidate the list is sorted by module id and the
                            // lowest is marked, or the second when the lowest is the SCR record,
                            // so the returned order can differ from the input.
                            Collections.sort(arrayList, new Comparator() {
                                @Override
                                public final int compare(Object obj, Object obj2) {
                                    return ((EP_ECUInfoBean) obj).getModuleId().compareTo(((EP_ECUInfoBean) obj2).getModuleId());
                                }
                            });
                            if (arrayList.get(0).getModuleType().equals("2")) {
                                arrayList.get(1).setModuleType("1");
                            } else {
                                arrayList.get(0).setModuleType("1");
                            }
                        }
                    } else if (!hasEcm) {
                        // In this branch no name contains SCR, so the candidate or the lowest
                        // module id is marked without an SCR check.
                        if (ecmIndex != -1) {
                            arrayList.get(ecmIndex).setModuleType("1");
                        } else {
                            Collections.sort(arrayList, new Comparator() {
                                @Override
                                public final int compare(Object obj, Object obj2) {
                                    return ((EP_ECUInfoBean) obj).getModuleId().compareTo(((EP_ECUInfoBean) obj2).getModuleId());
                                }
                            });
                            arrayList.get(0).setModuleType("1");
                        }
                    }
                }
            }
        }
        return arrayList;
    }
}
