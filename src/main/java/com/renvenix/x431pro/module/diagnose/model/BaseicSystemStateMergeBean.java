/*
 * Maps a JSON array of system records into a list of these beans, each with an ID, name, UUID and
 * fault entries that carry context, title and two integer repair counts. parseData does the work
 * and reads no instance fields, so any instance can call it.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseicSystemStateMergeBean {

    private List<FaultCodesListBean> faultCodesList;
    private String systemId;
    private String systemName;
    private String systemUUID;

    public List<FaultCodesListBean> getFaultCodesList() {
        return faultCodesList;
    }

    public void setFaultCodesList(List<FaultCodesListBean> faultCodesList) {
        this.faultCodesList = faultCodesList;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemUUID() {
        return systemUUID;
    }

    public void setSystemUUID(String systemUUID) {
        this.systemUUID = systemUUID;
    }

    public static class FaultCodesListBean {

        private String context;
        private String title;

        /**
         * These are primitive ints, so a record whose JSON lacks these keys leaves them at 0 after
         * Gson mapping; Gson matches them by these exact field names.
         */
        private int repair_after;
        private int repair_before;

        public int getRepair_after() {
            return repair_after;
        }

        public void setRepair_after(int repair_after) {
            this.repair_after = repair_after;
        }

        public int getRepair_before() {
            return repair_before;
        }

        public void setRepair_before(int repair_before) {
            this.repair_before = repair_before;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public List<BaseicSystemStateMergeBean> parseData(String jsonObject) {
        List<BaseicSystemStateMergeBean> baseicMergeList = new ArrayList<>();
        try {
            // A string that is not a JSON array throws here, the catch logs it, and the method
            // returns the empty list.
            JSONArray jsonArray = new JSONArray(jsonObject);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); ++i) {
                // optJSONObject returns null for an element that is not an object; the toString
                // call below then throws, the catch ends the loop, and only records parsed before
                // that element are returned.
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                String detail = jsonItem.toString();
                // Each element is serialized back to text and handed to Gson, which fills fields
                // by matching their names to JSON keys.
                BaseicSystemStateMergeBean baseicMerge = gson.fromJson(detail, BaseicSystemStateMergeBean.class);
                baseicMergeList.add(baseicMerge);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseicMergeList;
    }


}
