/*
 * Data holder extending BaseModel with three lists: two of strings and one of SysSpecFunc entries,
 * each read and written through a plain getter and setter. UpdateConfig holds a list of these.
 */
package app.model;

import app.net.BaseModel;

import java.util.List;

public final class Instruction extends BaseModel {
    private List<String> cov_model;
    private List<String> main_func;
    /**
     * Each entry groups function names under one system.
     */
    private List<SysSpecFunc> sys_specfunc;

    public List<String> getCov_model() {
        return cov_model;
    }

    public List<String> getMain_func() {
        return main_func;
    }

    public List<SysSpecFunc> getSys_specfunc() {
        return sys_specfunc;
    }

    public void setCov_model(List<String> cov_model) {
        this.cov_model = cov_model;
    }

    public void setMain_func(List<String> main_func) {
        this.main_func = main_func;
    }

    public void setSys_specfunc(List<SysSpecFunc> sys_specfunc) {
        this.sys_specfunc = sys_specfunc;
    }
}
