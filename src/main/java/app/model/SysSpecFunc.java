/*
 * Data holder extending BaseModel that groups a list of function names under one system, given by
 * a name string and an integer type. Instruction keeps a list of these, and the accessors do no
 * checks.
 */
package app.model;

import app.net.BaseModel;

import java.util.List;

public final class SysSpecFunc extends BaseModel {
    private List<String> func_name;
    private String sys_name;
    private int sys_type;

    public List<String> getFunc_name() {
        return func_name;
    }

    public String getSys_name() {
        return sys_name;
    }

    public int getSys_type() {
        return sys_type;
    }

    public void setFunc_name(List<String> func_name) {
        this.func_name = func_name;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public void setSys_type(int sys_type) {
        this.sys_type = sys_type;
    }
}
