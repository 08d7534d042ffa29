/*
 * Saves the checked data-stream choices of each vehicle system as Base64-encoded JSON files, and
 * rebuilds such choices into CacheRecord objects. saveRecord fills in a missing file name and
 * modify time on the record, writes only the checked streams of each system, encodes the JSON text
 * and writes it to basePath plus the file name. parseRecord goes the other way from a JSON object,
 * appending rebuilt system beans and ID lists to a CacheRecord. isFileExists and deleteFile
 * address the same files by name, and ModifyTimeComparator sorts records by the modify time that
 * saveRecord stamps.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import datetime.DateFormatter;

public final class DataStreamCache {

    /**
     * Directory that saveRecord, deleteFile and isFileExists all resolve file names against.
     */
    public static final String basePath = StorageUtils.joinPath(StorageUtils.getDataDir(), "");
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static DataStreamCache instance = null;

    /**
     * Checks whether a record file of this name exists under basePath.
     */
    public static boolean isFileExists(String file_name) {
        return android.os.ComposeModifierHelpers.fileExists(android.os.TokenNameMapper.appendThree(new StringBuilder(), basePath, file_name, ""));
    }

    /**
     * Returns false for a null record or a JSON failure; otherwise returns whatever
     * FileUtils2.writeFile reports.
     */
    public static boolean saveRecord(CacheRecord lRecord) {
        if (lRecord == null) {
            return false;
        }
        String file_name = lRecord.getFile_name();
        // A missing or empty name is built from the current time as formatted by DateFormatter,
        // with its dashes, colons and spaces removed.
        if (TextUtils.isEmpty(file_name)) {
            file_name = DateFormatter.format("YYYY-MM-DD hh:mm:ss").replace("-", "").replace(":", "").replace(" ", "");
        }
        // Zero means the record was never stamped; the current time in milliseconds is used so
        // that ModifyTimeComparator can order it.
        if (lRecord.getModify_time() == 0) {
            lRecord.setModify_time(System.currentTimeMillis());
        }

        // Written back onto the caller's record, so afterwards getFile_name gives the name
        // actually used on disk.
        lRecord.setFile_name(file_name);

        JSONObject json = new JSONObject();

        try {
            json.put("", lRecord.getSn());
            json.put("soft_id", lRecord.getSoft_id());
            json.put("modify_time", lRecord.getModify_time());
            json.put("file_name", lRecord.getFile_name());
            json.put("language", lRecord.getLanguage());
            // One JSON entry per system bean in getArrDS, in list order.
            JSONArray flow_listArray = new JSONArray();
            for (int i = 0; i < lRecord.getArrDS().size(); i++) {
                BasicSystemStatusBean lTempBean = lRecord.getArrDS().get(i);
                JSONObject dataObj1 = new JSONObject();
                dataObj1.put("", lTempBean.getSystemID());
                // Only beans of the top-list info subtype carry an abbreviation to store.
                if (lTempBean instanceof BasicSysListTopSystemInfoBean) {
                    dataObj1.put("", ((BasicSysListTopSystemInfoBean) lTempBean).getAbbrSystem());
                }
                dataObj1.put("sys_title", lTempBean.getSystemName());
                int TempArrDSSize = lTempBean.getSelectDataStreamInfoList().size();
                JSONArray flowArray = new JSONArray();

                for (int j = 0; j < TempArrDSSize; j++) {
                    BasicSelectMenuBean mSelectMenuBean = lTempBean.getSelectDataStreamInfoList().get(j);
                    // Only checked streams are stored; a system with none checked still gets an
                    // entry with an empty flow_list.
                    if (mSelectMenuBean.isCheck()) {
                        JSONObject flowArrayObj = new JSONObject();
                        flowArrayObj.put("flow_text_id", mSelectMenuBean.getId());
                        flowArrayObj.put("flow_name", mSelectMenuBean.getTitle());
                        flowArrayObj.put("flow_unit", mSelectMenuBean.getUnit());
                        flowArray.put(flowArrayObj);
                    }
                }
                dataObj1.put("flow_list", flowArray);
                flow_listArray.put(dataObj1);
            }
            json.put("", flow_listArray);
            String jsonStr = json.toString();
            String base64Str = "";
            if (jsonStr != null) {
                try {
                    // NO_WRAP keeps the Base64 text on one line; if UTF-8 were unsupported, the
                    // empty base64Str would be written instead.
                    base64Str = new String(Base64.encode(jsonStr.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The file name is appended straight to basePath.
            return files.FileUtils2.writeFile(base64Str, basePath + file_name + "");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public DataStreamCache() {
        new ArrayList<CacheRecord>();
    }

    /**
     * Returns FileUtils2's result for removing the named file under basePath.
     */
    public static boolean deleteFile(String fileName) {
        String filePath = basePath + fileName + "";
        return files.FileUtils2.deleteFile(filePath);
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static DataStreamCache getInstance() {
        if (instance == null) {
            instance = new DataStreamCache();
        }
        return instance;
    }

    //解析JSON数据到记录
    public static void parseRecord(JSONObject lObj, CacheRecord mCache) {
        // Expects the JSON object form, not the Base64 file text. Each key is optional, and a
        // missing key leaves the record's field as it was. The lists in mCache are only appended
        // to, never cleared, so parsing into a record that was already used adds duplicates. A
        // JSONException stops parsing at that point and keeps whatever was already added.
        try {
            if (lObj.has("")) {
                mCache.setSn(lObj.getString(""));
            }
            if (lObj.has("modify_time")) {
                mCache.setModify_time(lObj.getLong("modify_time"));
            }
            if (lObj.has("file_name")) {
                mCache.setFile_name(lObj.getString("file_name"));
            }
            if (lObj.has("language")) {
                mCache.setLanguage(lObj.getString("language"));
            }
            if (lObj.has("soft_id")) {
                mCache.setSoft_id(lObj.getString("soft_id"));
            }

            if (lObj.has("")) {
                JSONArray flow_listArray = lObj.getJSONArray("");
                for (int i = 0; i < flow_listArray.length(); i++) {
                    // Every system is rebuilt as the top-list info subtype, whatever type it was
                    // saved from.
                    BasicSysListTopSystemInfoBean mSysListTopSystemInfoBean = new BasicSysListTopSystemInfoBean();

                    JSONObject systemListObj = flow_listArray.getJSONObject(i);
                    // 系统ID
                    if (systemListObj.has("")) {
                        mSysListTopSystemInfoBean.setSystemID(systemListObj.getString(""));
                        // System IDs are collected in arrSysID in array order.
                        mCache.getArrSysID().add(systemListObj.getString(""));
                    }
                    // 系统名字
                    if (systemListObj.has("sys_title")) {
                        mSysListTopSystemInfoBean.setSystemName(systemListObj.getString("sys_title"));
                    }
                    // 当前ABBR
                    String abbr = "";
                    if (systemListObj.has("")) {
                        abbr = systemListObj.getString("");
                        mSysListTopSystemInfoBean.setAbbrSystem(abbr);
                    }

                    // 数据流列表
                    if (systemListObj.has("flow_list")) {
                        JSONArray dataStreamListArray = systemListObj.getJSONArray("flow_list");
                        // IDs of this system's streams, in order.
                        ArrayList<String> dataStreamIDList = new ArrayList<String>();
                        for (int j = 0; j < dataStreamListArray.length(); j++) {
                            JSONObject dataStreamObj = dataStreamListArray.getJSONObject(j);
                            BasicSelectMenuBean mSelectMenuBean = new BasicSelectMenuBean();
                            // Each restored stream is marked checked, since saveRecord stores only
                            // checked ones, and it takes its system's abbreviation, which stays
                            // blank when none was saved.
                            mSelectMenuBean.setCheck(true);
                            mSelectMenuBean.setSysAbbr(abbr);

                            if (dataStreamObj.has("flow_text_id")) {
                                mSelectMenuBean.setId(dataStreamObj.getString("flow_text_id"));
                                dataStreamIDList.add(dataStreamObj.getString("flow_text_id"));
                            }
                            if (dataStreamObj.has("flow_name")) {
                                mSelectMenuBean.setTitle(dataStreamObj.getString("flow_name"));
                            }
                            if (dataStreamObj.has("flow_unit")) {
                                mSelectMenuBean.setUnit(dataStreamObj.getString("flow_unit"));
                            }
                            mSysListTopSystemInfoBean.getSelectDataStreamInfoList().add(mSelectMenuBean);
                        }
                        // arrDSID gets a list only for systems that have a flow_list, so its
                        // indices line up with arrDS only when every system had one.
                        mCache.getArrDSID().add(dataStreamIDList);
                    }
                    // Added even without a flow_list, so arrDS holds one bean per saved system.
                    mCache.getArrDS().add(mSysListTopSystemInfoBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Serializable holder for one cached selection: identifying strings, file name, modify time
     * and the system beans, plus the ID lists that parseRecord fills.
     */
    public final static class CacheRecord implements Serializable {
        private String sn;
        private String soft_id;
        /**
         * Empty until saveRecord assigns a name.
         */
        private String file_name = "";
        /**
         * Zero marks a record that has not been stamped yet; saveRecord replaces it with the
         * current time.
         */
        private long modify_time = 0L;
        private String language;
        /**
         * System IDs in the order parseRecord read them.
         */
        private ArrayList<String> arrSysID = new ArrayList<>();
        /**
         * One list of stream IDs for each parsed system that had a flow_list.
         */
        private ArrayList<ArrayList<String>> arrDSID = new ArrayList<>();


        /**
         * System beans whose checked streams saveRecord writes; exposed through getArrDS.
         */
        private ArrayList<BasicSystemStatusBean> flow_list = new ArrayList<BasicSystemStatusBean>();

        /**
         * Returns the live list, so changes made by the caller alter the record directly.
         */
        public ArrayList<BasicSystemStatusBean> getArrDS() {
            return flow_list;
        }

        public ArrayList<ArrayList<String>> getArrDSID() {
            return arrDSID;
        }

        public ArrayList<String> getArrSysID() {
            return arrSysID;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getLanguage() {
            return language;
        }

        public long getModify_time() {
            return modify_time;
        }

        public String getSn() {
            return sn;
        }

        public String getSoft_id() {
            return soft_id;
        }

        public void setArrDS(ArrayList<BasicSystemStatusBean> flow_list) {
            this.flow_list = flow_list;
        }

        public void setArrDSID(ArrayList<ArrayList<String>> arrDSID) {
            this.arrDSID = arrDSID;
        }

        public void setArrSysID(ArrayList<String> arrSysID) {
            this.arrSysID = arrSysID;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setModify_time(long modify_time) {
            this.modify_time = modify_time;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSoft_id(String soft_id) {
            this.soft_id = soft_id;
        }

    }
}
