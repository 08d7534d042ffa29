package app.velrevo;

import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.LoadingDialog2;
import app.model.software.ResponseResult;

/** Queries the latest four versions (with their notes) of one diagnostic package for the upgrade list. */
public final class SoftwareManagerCall implements io.reactivex.ObservableOnSubscribe<ResponseResult> {

    public final SoftwareManager service;
    public final boolean isAutoBit;
    public final String serialNo;
    public final String renteBexId;
    public final int lanId;
    public final int defaultLanId;
    public final String clientType;
    public final boolean isFavor;

    public SoftwareManagerCall(SoftwareManager service, boolean isAutoBit, String serialNo, String renteBexId,
                               int lanId, int defaultLanId, String clientType, boolean isFavor) {
        this.service = service;
        this.isAutoBit = isAutoBit;
        this.serialNo = serialNo;
        this.renteBexId = renteBexId;
        this.lanId = lanId;
        this.defaultLanId = defaultLanId;
        this.clientType = clientType;
        this.isFavor = isFavor;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<ResponseResult> e) {
        try {
            // A package with sub-packages is asked for in the device's own bitness.
            ResponseResult response = service.getLatestFourVersionsExplain(serialNo, renteBexId, lanId, defaultLanId,
                    clientType, "V1", isFavor ? "1" : "0", "newApk", isAutoBit ? AppUtils.getAutoBit() : "");
            if (response != null && response.getCode() == 0) {
                e.onNext(response);
            } else {
                LoadingDialog2.dismissCurrent(service.context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }
}
