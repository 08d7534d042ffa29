/*
 * Plain model extending BaseModel that holds a package identifier and an integer soft-state flag,
 * read and written only through its getters and setters.
 */
package app.pkg;

import app.net.BaseModel;

public final class PackageStatusBean extends BaseModel {
    private int packageId;
    private int softStateFlag;

    public int  getPackageId() {
        return packageId;
    }

    public int  getSoftStateFlag() {
        return softStateFlag;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setSoftStateFlag(int softStateFlag) {
        this.softStateFlag = softStateFlag;
    }

}
