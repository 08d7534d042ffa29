/*
 * Data holder extending BaseModel with four string fields, read and written through plain getters
 * and setters. UpdateConfig keeps a list of these beside its Instruction list, and any field left
 * unset reads back as null.
 */
package app.model;

import app.net.BaseModel;

public final class UpdateItem extends BaseModel {
    private String mf_bug;
    private String new_func;
    private String opt_func;
    private String summ;

    public String getMf_bug() {
        return mf_bug;
    }

    public String getNew_func() {
        return new_func;
    }

    public String getOpt_func() {
        return opt_func;
    }

    public String getSumm() {
        return summ;
    }

    public void setMf_bug(String mf_bug) {
        this.mf_bug = mf_bug;
    }

    public void setNew_func(String new_func) {
        this.new_func = new_func;
    }

    public void setOpt_func(String opt_func) {
        this.opt_func = opt_func;
    }

    public void setSumm(String summ) {
        this.summ = summ;
    }
}
