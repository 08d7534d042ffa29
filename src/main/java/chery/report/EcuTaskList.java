/*
 * Holds a list of EcuUpgradeTask entries; the field keeps an m prefix that the getCheryEcuList and
 * setCheryEcuList accessors drop.
 */
package chery.report;

import app.net.BaseModel;

import java.util.List;

public final class EcuTaskList extends BaseModel {
    private List<EcuUpgradeTask> mCheryEcuList;

    public List<EcuUpgradeTask> getCheryEcuList() {
        return mCheryEcuList;
    }

    public void setCheryEcuList(List<EcuUpgradeTask> cheryEcuList) {
        this.mCheryEcuList = cheryEcuList;
    }
}
