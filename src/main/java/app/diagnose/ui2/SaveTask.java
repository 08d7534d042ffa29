/*
 * A confirmation dialog whose confirm step deletes one icon's software folder and its database
 * entry, then refreshes the fragment. Offline, it asks the icon manager for a refresh. Online, it
 * reloads car icons when the fragment has neither a car icon nor playback mode, and otherwise
 * starts an update check. Cancel does nothing.
 */
package app.diagnose.ui2;

import app.bean.CarIcon;
import app.dialog.ConfirmDialog;
import files.FileUtils2;
import app.rentebex.SoftDatabase;
import caricon.CarIconManager;
import com.renvenix.x431pro.utils.AppUtils;

public final class SaveTask extends ConfirmDialog {

    public final CarIcon carIcon;

    public final CarIconFragment2 fragment;

    public SaveTask(CarIconFragment2 carIconFragment2, CarIcon carIcon) {
        this.fragment = carIconFragment2;
        this.carIcon = carIcon;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        this.fragment.isResumed = true;
        FileUtils2.deleteFile(carIcon.softPath);
        SoftDatabase softDatabase = this.fragment.carDataHelper;
        softDatabase.deleteSoft(carIcon.serialNo, carIcon.renteBexId);
        if (AppUtils.isNetworkConnected(this.fragment.getActivity())) {
            CarIconFragment2 carIconFragment2 = this.fragment;
            // Both flags false means a reload; either flag true means an update check.
            if (!carIconFragment2.hasCarIcon && !carIconFragment2.playbackMode) {
                carIconFragment2.reloadCarIcons();
                return;
            } else {
                carIconFragment2.startUpdateCheck();
                return;
            }
        }
        CarIconManager.getInstance(this.fragment.getActivity()).requestIconRefresh();
    }
}
