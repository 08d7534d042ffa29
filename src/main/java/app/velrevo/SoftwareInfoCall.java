/*
 * Lists software by brand, model, page and keyword as an RxJava source, using SoftwareManager's
 * version-list query with type "1". Unlike the similar calls beside it, it dismisses no dialog. It
 * always completes after a call that does not throw, and emits the response first only when the
 * code is 0.
 */
package app.velrevo;

import app.model.software.ResponseResult;
import app.net.BaseResponse;

public final class SoftwareInfoCall implements io.reactivex.ObservableOnSubscribe<ResponseResult> {

    public final SoftwareManager service;
    public final String brandId;
    public final String modelId;
    public final int pageIndex;
    public final int pageSize;
    public final String keyword;

    public SoftwareInfoCall(SoftwareManager service, String brandId, String modelId, int pageIndex, int pageSize, String keyword) {
        this.service = service;
        this.brandId = brandId;
        this.modelId = modelId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<ResponseResult> e) {
        try {
            // NewApkInfoCall's simple query uses this same manager method with type "4"; here the
            // brand and model ids fill its first two parameters.
            ResponseResult response = service.getSoftFourVersionList(brandId, modelId, pageIndex, pageSize, keyword, "1");
            if (response != null) {
                // A null response or a non-zero code emits no item; the stream still completes so
                // subscribers can close the loading dialog.
                if (response.getCode() == 0) {
                    e.onNext(response);
                }
            }
            e.onComplete();
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }
}
