/*
 * Looks up version information for a universal tool by serial number, car model and year through
 * SoftwareManager, and emits the response when its code is 0. A null response or any other code
 * dismisses the current loading dialog through the service's context instead of emitting. A thrown
 * exception becomes the stream error.
 */
package app.velrevo;

import app.model.software.ResponseResult;
import app.dialog.LoadingDialog2;
import app.net.BaseResponse;

public final class ShopInfoCall implements io.reactivex.ObservableOnSubscribe<ResponseResult>{
    public final SoftwareManager service;
    public final String serialNo;
    public final String carModel;
    public final int year;

    public ShopInfoCall(SoftwareManager service, String serialNo, String carModel, int year) {
        this.service = service;
        this.serialNo = serialNo;
        this.carModel = carModel;
        this.year = year;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<ResponseResult> e) {
        try {
            ResponseResult response = service.getLatestFourVnsForUniversalTool(serialNo, carModel, year);
            if(response != null) {
                if(response.getCode() == 0) {
                    e.onNext(response);
                } else {
                    LoadingDialog2.dismissCurrent(service.context);
                }
            } else {
                LoadingDialog2.dismissCurrent(service.context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }
}
