package app.diagnose;

import app.common.CarInfo;

/**
 * What the battery report's vehicle rows show: the report page (for its labels) and the diagnosed car.
 */
public final class VehicleInfoProviderImpl implements ReportShowFragment.VehicleInfoProvider {
    public final ReportShowFragment fragment;
    public final CarInfo carInfo;

    public VehicleInfoProviderImpl(ReportShowFragment fragment, CarInfo carInfo) {
        this.fragment = fragment;
        this.carInfo = carInfo;
    }
}
