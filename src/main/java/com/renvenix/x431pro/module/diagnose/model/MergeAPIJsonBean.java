/*
 * Describes one system's faults: an int count, three identifying Strings and a list of
 * FaultListBean entries, each with plain getters and setters. fault_num is stored apart from
 * fault_list, and nothing here keeps the two in step. The count can therefore differ from
 * fault_list.size(), and callers should not assume they agree. The class extends only Object and
 * defines no toString.
 */
package com.renvenix.x431pro.module.diagnose.model;

import java.util.List;

public class MergeAPIJsonBean {

    private int fault_num;
    private String system_id;
    private String system_name;
    private String system_uid;
    private List<FaultListBean> fault_list;

    public int getFault_num() {
        return fault_num;
    }

    public void setFault_num(int fault_num) {
        this.fault_num = fault_num;
    }

    public String getSystem_id() {
        return system_id;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
    }

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public String getSystem_uid() {
        return system_uid;
    }

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }

    public List<FaultListBean> getFault_list() {
        return fault_list;
    }

    public void setFault_list(List<FaultListBean> fault_list) {
        this.fault_list = fault_list;
    }

    /**
     * A static nested class, so entries can be created without an outer MergeAPIJsonBean instance.
     * It has two description Strings and two int fields, before_repair and after_repair, which
     * read 0 when never set.
     */
    public static class FaultListBean {

        private String fault_code;
        private String fault_des;
        private String fault_description;
        private int before_repair;
        private int after_repair;

        public int getAfter_repair() {
            return after_repair;
        }

        public void setAfter_repair(int after_repair) {
            this.after_repair = after_repair;
        }

        public String getFault_code() {
            return fault_code;
        }

        public void setFault_code(String fault_code) {
            this.fault_code = fault_code;
        }

        public String getFault_des() {
            return fault_des;
        }

        public void setFault_des(String fault_des) {
            this.fault_des = fault_des;
        }

        public String getFault_description() {
            return fault_description;
        }

        public void setFault_description(String fault_description) {
            this.fault_description = fault_description;
        }

        public int getBefore_repair() {
            return before_repair;
        }

        public void setBefore_repair(int before_repair) {
            this.before_repair = before_repair;
        }
    }
}
