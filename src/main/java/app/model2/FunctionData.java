/*
 * Model pairing a system name index with a function type, both strings behind plain getters and
 * setters; SystemListData keeps a list of these.
 */
package app.model2;

import app.net.BaseModel;

public final class FunctionData extends BaseModel {
    private String sys_name_index;
    private String function_type;

    public String getFunction_type() {
        return function_type;
    }

    public String getSys_name_index() {
        return sys_name_index;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public void setSys_name_index(String sys_name_index) {
        this.sys_name_index = sys_name_index;
    }
}
