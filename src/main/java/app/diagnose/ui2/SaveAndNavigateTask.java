/*
 * A confirmation dialog whose confirm step deletes the listed software names for the icon's serial
 * number, then the icon's software folder and its own database entry. Online, it starts an update
 * check when the fragment has a car icon or is in playback mode, and reloads car icons otherwise.
 * Offline, it asks the icon manager for a refresh. Cancel does nothing.
 */
package app.diagnose.ui2;

import java.util.List;

import app.bean.CarIcon;
import app.dialog.ConfirmDialog;
import files.FileUtils2;
import app.rentebex.SoftDatabase;
import caricon.CarIconManager;
import com.renvenix.x431pro.utils.AppUtils;

public final class SaveAndNavigateTask extends ConfirmDialog {

    /**
     * Names are read as strings and each is deleted under carIcon.serialNo before the icon's own
     * entry.
     */
    public final List names;
    public final CarIcon carIcon;

    public final CarIconFragment2 fragment;

    public SaveAndNavigateTask(CarIconFragment2 carIconFragment2, List list, CarIcon carIcon) {
        this.fragment = carIconFragment2;
        names = list;
        this.carIcon = carIcon;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        this.fragment.isResumed = true;
        for (String name : (List<String>) names) {
            this.fragment.carDataHelper.deleteSoft(carIcon.serialNo, name);
        }
        FileUtils2.deleteFile(carIcon.softPath);
        SoftDatabase softDatabase = this.fragment.carDataHelper;
        softDatabase.deleteSoft(carIcon.serialNo, carIcon.renteBexId);
        if (AppUtils.isNetworkConnected(this.fragment.getActivity())) {
            CarIconFragment2 carIconFragment2 = this.fragment;
            if (carIconFragment2.hasCarIcon || carIconFragment2.playbackMode) {
                carIconFragment2.startUpdateCheck();
                return;
            } else {
                carIconFragment2.reloadCarIcons();
                return;
            }
        }
        CarIconManager.getInstance(this.fragment.getActivity()).requestIconRefresh();
    }
}
