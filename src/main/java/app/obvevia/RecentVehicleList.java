/*
 * Holds a list of VehicleInfo2 records; the list is null until setRecentVehiclesList runs, and the
 * getter returns the stored reference itself.
 */
package app.obvevia;

import java.util.List;

import app.net.BaseModel;

public final class RecentVehicleList extends BaseModel {
    private List<VehicleInfo2> recentVehiclesList;

    public List<VehicleInfo2> getRecentVehiclesList() {
        return recentVehiclesList;
    }

    public void setRecentVehiclesList(List<VehicleInfo2> recentVehiclesList) {
        this.recentVehiclesList = recentVehiclesList;
    }
}
