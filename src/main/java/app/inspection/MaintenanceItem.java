package app.inspection;

import app.net.BaseModel;

/**
 * One maintenance interval from the server: the part type and its mileage and month limits.
 */
public final class MaintenanceItem extends BaseModel {
    private int type;
    private String mileage;
    private String month;

    public int getType() {
        return type;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMonth() {
        return month;
    }
}
