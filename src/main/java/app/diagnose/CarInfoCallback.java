package app.diagnose;

import report.upload.CarVersionTask;

/** Shows the installed versions of the diagnosed package as the vehicle info page's software information. */
public final class CarInfoCallback implements CarVersionTask.Callback {
    public final VehicleInfoFragment fragment;

    public CarInfoCallback(VehicleInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVersionInfo(String info) {
        if (fragment.isAdded() && fragment.diagInfoView != null) {
            fragment.diagInfoView.setText(info);
        }
    }
}
