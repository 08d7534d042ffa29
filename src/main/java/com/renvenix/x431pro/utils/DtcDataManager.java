/*
 * Manages fault-code data-stream records (DtcRecord) kept as JSON files under the dtc_ds
 * directory. The lazily created singleton holds the record being collected: setDTCRecordEnabled
 * fills a new one from the current diagnosis state. parseDtcRecord reads one file into a DtcRecord
 * through parseRecordFields. listDtcRecords parses every .DAT file in a folder and keeps those
 * that pass the optional field filters.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import files.FileUtils2;

public final class DtcDataManager {
    /**
     * Root folder for stored records; dtcTempDir below it is its "temp" subfolder.
     */
    public static final String dtcDsDir = AppPaths.joinPath(AppPaths.getRootDir(), "dtc_ds");
    public static final String dtcTempDir = AppPaths.joinPath(dtcDsDir, "temp");
    /**
     * getInstance creates this on first call, without locking.
     */
    public static DtcDataManager instance = null;
    public DtcRecord currentRecord = null;
    /**
     * Mirrors the last value passed to setDTCRecordEnabled; disabling clears only this flag and
     * leaves currentRecord in place.
     */
    public boolean pending = false;

    public static abstract interface DtcCallback {
    }

    public final void setDTCRecordEnabled(boolean z) {
        this.pending = z;
        // A new record is built only when none exists yet, so enabling twice keeps the first
        // record and its collected data.
        if (z && getInstance().currentRecord == null) {
            DtcRecord dtcRecord = new DtcRecord();
            dtcRecord.setSoft_id(SysListTopViewUtils.getInstance().getSoftID_DTC_DS());
            dtcRecord.setLanguage(DiagnoseConstants.DIAGNOSE_LANGUAGE);
            dtcRecord.setSystem_text_id(DiagnoseInfo.getInstance().getSysNameId());
            dtcRecord.setSystem_uid(DiagnoseInfo.getInstance().getSystemUID());
            // Uses the title of the data-stream fault code, or an empty string when there is none.
            dtcRecord.setFault_code(SysListTopViewUtils.getInstance().getDtcForDataStream() == null ? "" : SysListTopViewUtils.getInstance().getDtcForDataStream().getTitle());
            dtcRecord.setAdditional_info(SysListTopViewUtils.getInstance().getStrAddInfo_DTC_DS());
            this.currentRecord = dtcRecord;
        }
    }

    /**
     * Field names match the JSON keys that parseRecordFields reads. flow_list starts as an empty
     * list so parsed entries can be appended, and file_name defaults to an empty string.
     */
    public static final class DtcRecord implements Serializable {
        private String additional_info;
        private String fault_code;
        private String file_name = "";
        private ArrayList<BasicDataStreamBean> flow_list = new ArrayList<>();
        private String language;
        private String sn;
        private String soft_id;
        private String system_text_id;
        private String system_uid;

        public String getAdditional_info() {
            return this.additional_info;
        }

        public ArrayList<BasicDataStreamBean> getArrDS() {
            return this.flow_list;
        }

        public String getFault_code() {
            return this.fault_code;
        }

        public String getFile_name() {
            return this.file_name;
        }

        public String getLanguage() {
            return this.language;
        }

        public String getSn() {
            return this.sn;
        }

        public String getSoft_id() {
            return this.soft_id;
        }

        public String getSystem_text_id() {
            return this.system_text_id;
        }

        public String getSystem_uid() {
            return this.system_uid;
        }

        public void setAdditional_info(String str) {
            this.additional_info = str;
        }

        public void setArrDS(ArrayList<BasicDataStreamBean> arrayList) {
            this.flow_list = arrayList;
        }

        public void setFault_code(String str) {
            this.fault_code = str;
        }

        public void setFile_name(String str) {
            this.file_name = str;
        }

        public void setLanguage(String str) {
            this.language = str;
        }

        public void setSn(String str) {
            this.sn = str;
        }

        public void setSoft_id(String str) {
            this.soft_id = str;
        }

        public void setSystem_text_id(String str) {
            this.system_text_id = str;
        }

        public void setSystem_uid(String str) {
            this.system_uid = str;
        }
    }

    /**
     * An empty file gives a record with only the default values. Any exception, such as a failed
     * read or malformed JSON, returns null, which callers use to skip or delete the file.
     */
    public static DtcRecord parseDtcRecord(String str) {
        DtcRecord dtcRecord = new DtcRecord();
        try {
            String content = FileUtils2.readFileToString(str);
            if (!TextUtils.isEmpty(content)) {
                parseRecordFields(new JSONObject(content), dtcRecord);
            }
            return dtcRecord;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each filter (str2 soft_id, str3 system_uid, str4 system_text_id, str5 additional_info, str7
     * fault_code) applies only when it is non-empty, so all-empty filters keep every parsable
     * file. For language, str6 only switches the check on: the record is compared with the current
     * DiagnoseConstants.DIAGNOSE_LANGUAGE, not with str6.
     */
    public static Vector<DtcRecord> listDtcRecords(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        Vector<DtcRecord> vector = new Vector<>();
        File file = new File(str);
        if (!file.isDirectory()) {
            return vector;
        }
        for (File file2 : file.listFiles()) {
            // The match is case-sensitive and can be anywhere in the name: "x.DAT.bak" is read,
            // "x.dat" is not.
            if (!file2.isDirectory() && file2.getName().contains(".DAT")) {
                DtcRecord parseDtcRecord = parseDtcRecord(file2.getAbsolutePath());
                // Files that parseDtcRecord returns as null are skipped silently.
                if (parseDtcRecord != null && ((TextUtils.isEmpty(str2) || str2.equals(parseDtcRecord.getSoft_id())) && ((TextUtils.isEmpty(str3) || str3.equals(parseDtcRecord.getSystem_uid())) && ((TextUtils.isEmpty(str4) || str4.equals(parseDtcRecord.getSystem_text_id())) && ((TextUtils.isEmpty(str5) || str5.equals(parseDtcRecord.getAdditional_info())) && ((TextUtils.isEmpty(str7) || str7.equals(parseDtcRecord.getFault_code())) && (TextUtils.isEmpty(str6) || DiagnoseConstants.DIAGNOSE_LANGUAGE.equals(parseDtcRecord.getLanguage())))))))) {
                    vector.add(parseDtcRecord);
                }
            }
        }
        return vector;
    }

    public static DtcDataManager getInstance() {
        if (instance == null) {
            instance = new DtcDataManager();
        }
        return instance;
    }

    /**
     * Every key is optional, and a missing key leaves the field's earlier value. Entries are
     * appended to the existing flow_list, so parsing twice into one record duplicates them. A
     * JSONException, such as a non-object array element, stops parsing there and leaves the fields
     * set so far.
     */
    public static void parseRecordFields(JSONObject jSONObject, DtcRecord dtcRecord) {
        try {
            if (jSONObject.has("sn")) {
                dtcRecord.setSn(jSONObject.getString("sn"));
            }
            if (jSONObject.has("file_name")) {
                dtcRecord.setFile_name(jSONObject.getString("file_name"));
            }
            if (jSONObject.has("language")) {
                dtcRecord.setLanguage(jSONObject.getString("language"));
            }
            if (jSONObject.has("soft_id")) {
                dtcRecord.setSoft_id(jSONObject.getString("soft_id"));
            }
            if (jSONObject.has("fault_code")) {
                dtcRecord.setFault_code(jSONObject.getString("fault_code"));
            }
            if (jSONObject.has("system_uid")) {
                dtcRecord.setSystem_uid(jSONObject.getString("system_uid"));
            }
            if (jSONObject.has("system_text_id")) {
                dtcRecord.setSystem_text_id(jSONObject.getString("system_text_id"));
            }
            if (jSONObject.has("additional_info")) {
                dtcRecord.setAdditional_info(jSONObject.getString("additional_info"));
            }
            if (jSONObject.has("flow_list")) {
                JSONArray jSONArray = jSONObject.getJSONArray("flow_list");
                for (int i = 0; i < jSONArray.length(); i++) {
                    // For example, {"flow_name":"A"} gives a bean with title "A" and no id or
                    // unit.
                    BasicDataStreamBean basicDataStreamBean = new BasicDataStreamBean();
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    if (jSONObject2.has("flow_text_id")) {
                        basicDataStreamBean.setId(jSONObject2.getString("flow_text_id"));
                    }
                    if (jSONObject2.has("flow_name")) {
                        basicDataStreamBean.setTitle(jSONObject2.getString("flow_name"));
                    }
                    if (jSONObject2.has("flow_unit")) {
                        basicDataStreamBean.setUnit(jSONObject2.getString("flow_unit"));
                    }
                    dtcRecord.getArrDS().add(basicDataStreamBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
