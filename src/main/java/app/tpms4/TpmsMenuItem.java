/*
 * Menu entry model that pairs an integer image resource id with a title string and a support flag.
 */
package app.tpms4;

import app.net.BaseModel;

public final class TpmsMenuItem extends BaseModel {
    private int imageResid;
    private String titleRes;
    /**
     * Defaults to true, so an item counts as supported unless setSupport(false) is called.
     */
    private boolean isSupport = true;

    public int getImageResid() {
        return imageResid;
    }

    public void setImageResid(int imageResid) {
        this.imageResid = imageResid;
    }

    public String getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(String titleRes) {
        this.titleRes = titleRes;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }
}
