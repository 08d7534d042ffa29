/*
 * Loads version explanations for one published software item, paged by start and count, as an
 * RxJava source backed by SoftwareManager. Code 0 emits the response. A null response or any other
 * code only dismisses the current loading dialog, and a thrown exception becomes the stream error.
 */
package app.velrevo;

import app.model.software.ResponseResult;
import app.dialog.LoadingDialog2;
import app.net.BaseResponse;

public final class ServiceInfoCall implements io.reactivex.ObservableOnSubscribe<ResponseResult>{

    public final SoftwareManager service;
    public final String softwareId;
    public final String language;
    public final int start;
    public final int count;

    public ServiceInfoCall(SoftwareManager service, String softwareId, String language, int start, int count) {
        this.service = service;
        this.softwareId = softwareId;
        this.language = language;
        this.start = start;
        this.count = count;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<ResponseResult> e) {
        try {
            ResponseResult response = service.getPubSoftLatestFourVnsExplain(softwareId, language, start, count);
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
            // The exception is passed on unchanged, so onError sees the exact cause from the
            // manager call.
            ex.printStackTrace();
            e.onError(ex);
        }
    }
}
