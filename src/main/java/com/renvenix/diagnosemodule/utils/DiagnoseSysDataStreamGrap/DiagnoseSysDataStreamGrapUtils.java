/*
 * Keeps shared state for the graphic data stream screens: the parsed configuration of all system
 * pictures, the label of the current system and the labels the user has picked on the picture.
 * Lookups return nothing until configuration JSON has been passed to setSysDataStreamGrapInfo.
 * Clicks on picture regions add or remove labels through onGrapDSPosClickChange. SortDSOnLblChange
 * then uses those labels to move the matching data streams to the front of a list, ordering the
 * rest by title, and clearSysDataStreamGrapInfo resets all of this state.
 */
package com.renvenix.diagnosemodule.utils.DiagnoseSysDataStreamGrap;

import android.os.StringBuilderHelper;
import android.os.JsonHelper;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import json.JsonUtils2;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 用于数据流诊断图形化显示部分的工具类
 */
public class DiagnoseSysDataStreamGrapUtils {

    //所有设定的数据流图形配置信息
    private AllDefineDSGrapInfo allDefineDSGrapInfo;
    //存储当前用户选定的所有LBL信息arrChoiceLbl
    private ArrayList<String> arrChoiceLbl = new ArrayList<>();

    //当前系统的Lbl
    private String currSysLbl = "";


    /**
     * Holds the comparator from the last sort; a new one is built on every SortDSOnLblChange call.
     */
    private Comparator<BasicDataStreamBean> mCollator = null;
    private static DiagnoseSysDataStreamGrapUtils instance;

    //默认文件路径信息
    public static String str_defFilePath = "DS_PIC/sys_ds_grap_info.txt";

    //系统Lbl信息（固定）
    public static String str_lbl_EMS_DIANHUO = "EMS_DIANHUO";
    public static String str_lbl_EMS_JINQI = "EMS_JINQI";
    public static String str_lbl_EMS_PAIQI = "EMS_PAIQI";
    public static String str_lbl_EMS_RANYOU = "EMS_RANYOU";
    public static String str_lbl_ABS = "ABS";
    public static String str_lbl_TPMS = "TPMS";

    //区分是否进入EMS具体界面
    private boolean isShowEMSDetial = false;

    /**
     * Creates the shared instance on the first call; later calls return the same object, so
     * selections and the current label carry over between callers.
     */
    public static DiagnoseSysDataStreamGrapUtils getInstance() {
        if (instance == null) {
            instance = new DiagnoseSysDataStreamGrapUtils();
        }
        return instance;
    }

    //解析数据流图形配置信息的json
    public void setSysDataStreamGrapInfo(String jsonDsGrap) {
        allDefineDSGrapInfo = (AllDefineDSGrapInfo) JsonHelper.fromJson(jsonDsGrap, AllDefineDSGrapInfo.class);
    }

    public boolean IsShowSubSys() {
        if (JsonUtils2.isEmpty(currSysLbl)) {
            return false;
        }
        // Only labels starting with EMS, checked case-sensitively, report sub-systems; for example
        // EMS_JINQI gives true and ABS gives false.
        if (currSysLbl.startsWith("EMS")) {
            return true;
        }
        return false;
    }

    /**
     * With nothing selected the list keeps its order; otherwise it is sorted in place.
     */
    public void SortDSOnLblChange(List<BasicDataStreamBean> arrData) {
        if (arrChoiceLbl.size() == 0) {
            return;
        }
        mCollator = new SortRuleCollatorWithLbl();
        Collections.sort(arrData, mCollator);
    }

    public boolean isLbl(String lbl) {
        if (arrChoiceLbl.size() == 0) {
            return false;
        }
        return arrChoiceLbl.contains(lbl);
    }

    public void clearChoiceLblData() {
        arrChoiceLbl.clear();
    }

    /**
     * Unlike clearChoiceLblData, this also drops the parsed configuration, so later lookups return
     * null until new JSON is set.
     */
    public void clearSysDataStreamGrapInfo() {
        allDefineDSGrapInfo = null;
        arrChoiceLbl.clear();
        currSysLbl = "";
        isShowEMSDetial = false;
    }

    //获取当前系统的图形化界面
    //如果返回的结果为null，说明未定义对当前系统的图形化显示
    public BasicDSGrapInfo getCurrSysDsGrapInfo() {
        if (!JsonUtils2.isEmpty(currSysLbl)) {
            return getDsGrapInfoWithLbl(currSysLbl);
        }
        return null;
    }

    public String getCurrSysLbl() {
        return currSysLbl;
    }

    //根据Lbl查找对应的图形化显示
    public BasicDSGrapInfo getDsGrapInfoWithLbl(String lbl) {
        // Returns null when no configuration has been parsed or the parsed list is empty.
        if (allDefineDSGrapInfo == null ||
                allDefineDSGrapInfo.getArrData() == null ||
                allDefineDSGrapInfo.getArrData().size() == 0) {
            return null;
        }
        String strLBl;
        for (BasicDSGrapInfo dsGrapInfo : allDefineDSGrapInfo.getArrData()) {
            strLBl = dsGrapInfo.getLbl();
            // Matching ignores case and stops at the first hit, so duplicate labels resolve to the
            // earliest entry.
            if (strLBl.equalsIgnoreCase(lbl)) {
                return dsGrapInfo;
            }
        }

        return null;
    }

    //根据EMS功能所处位置确定其所属的系统图形化信息，同时设置currSysLbl
    public BasicDSGrapInfo getSysDSGrapInfoInEMSByPos(int posEMS) {
        // Position 2 maps to EMS_JINQI, 3 to EMS_PAIQI, 4 to EMS_RANYOU, and any other value, such
        // as 1 or 0, to EMS_DIANHUO. The chosen label becomes the current system even when no
        // configuration matches it.
        String lblEMS = str_lbl_EMS_DIANHUO;
        if (posEMS == 2) {
            lblEMS = str_lbl_EMS_JINQI;
        }
        if (posEMS == 3) {
            lblEMS = str_lbl_EMS_PAIQI;
        }
        if (posEMS == 4) {
            lblEMS = str_lbl_EMS_RANYOU;
        }
        currSysLbl = lblEMS;
        return getDsGrapInfoWithLbl(lblEMS);
    }

    //当状态位发生变化时，更新arrChoiceLbl
    public void onGrapDSPosClickChange(String strLbl, boolean isClicl) {
        // The contains checks keep each label at most once, and removing a label that is absent
        // does nothing.
        if (isClicl) {
            if (!arrChoiceLbl.contains(strLbl)) {
                arrChoiceLbl.add(strLbl);
            }
        } else {
            if (arrChoiceLbl.contains(strLbl)) {
                arrChoiceLbl.remove(strLbl);
            }
        }
    }

    public void setCurrSysLbl(String currSysLbl) {
        this.currSysLbl = currSysLbl;
    }

    public void setShowEMSDetial(boolean showEMSDetial) {
        isShowEMSDetial = showEMSDetial;
    }

    public boolean isShowEMSDetial() {
        return isShowEMSDetial;
    }

    public class SortRuleCollatorWithLbl implements Comparator<BasicDataStreamBean> {
        public RuleBasedCollator collator = null;

        public SortRuleCollatorWithLbl() {
            // A device whose country is CN gets the Chinese collator; any other locale uses its
            // own collation rules.
            Locale mLoc = Locale.getDefault();
            if (mLoc.getCountry().equalsIgnoreCase("CN")) {
                collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
            } else {
                collator = (RuleBasedCollator) Collator.getInstance(mLoc);
            }
        }

        /**
         * Each serial number is turned into text and looked up among the chosen labels, so chosen
         * streams sort first. For example, with serials 5 and 9 and only "9" chosen, 9 comes
         * before 5. When both or neither are chosen, the titles decide the order.
         */
        @Override
        public int compare(BasicDataStreamBean o1, BasicDataStreamBean o2) {
            //优先显示arrChoiceLbl中数据流
            if (arrChoiceLbl.contains(StringBuilderHelper.newBuilder("").append(o1.getSn()).toString()) &&
                    !arrChoiceLbl.contains(StringBuilderHelper.newBuilder("").append(o2.getSn()).toString())) {
                return -1;
            } else if (!arrChoiceLbl.contains(StringBuilderHelper.newBuilder("").append(o1.getSn()).toString()) &&
                    arrChoiceLbl.contains(StringBuilderHelper.newBuilder("").append(o2.getSn()).toString())) {
                return 1;
            }

            String t1 = o1.getTitle();
            String t2 = o2.getTitle();
            return collator.compare(t1, t2);
        }
    }
}
