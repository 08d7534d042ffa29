/*
 * Queries version information for an app as an RxJava source and picks one of two SoftwareManager
 * calls. The simple query asks for a version list with a fixed type "4". The fuller query also
 * sends the platform, channel, package type and category values set in the constructor. A response
 * with code 0 is emitted; otherwise the current loading dialog is dismissed.
 */
package app.velrevo;

import app.model.software.ResponseResult;
import app.dialog.LoadingDialog2;
import app.net.BaseResponse;

// 最新APP
public final class NewApkInfoCall implements io.reactivex.ObservableOnSubscribe<ResponseResult>{
    public final SoftwareManager service;
    public final boolean flag;
    public final String appId;
    public final String appKey;
    public final int lang;
    public final int version;
    public final String sysName;
    public final String platform;
    public final String channel;
    public final String packageType;
    public final String category;
    public final boolean simpleQuery;

    public NewApkInfoCall(SoftwareManager service, boolean simpleQuery, String appId, String appKey, int lang
            , int version, String sysName, boolean flag) {
        this.service = service;
        this.simpleQuery = simpleQuery;
        this.appId = appId;
        this.appKey = appKey;
        this.lang = lang;
        this.version = version;
        // These four request values are the same for every instance, and only the fuller query
        // sends them.
        this.platform = "android";
        this.channel = "v1";
        this.packageType = "newApk";
        this.category = "newApk";
        this.sysName = sysName;
        this.flag = flag;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<ResponseResult> e) {
        try {
            ResponseResult response;
            if(simpleQuery) {
                response = service.getSoftFourVersionList(appId, appKey, lang, version, null, "4");
            } else {
                response = service.getLatestFourVersionsExplain(appId, appKey, lang, version
                        , platform, channel, packageType, category, sysName);
            }
            // A null response and a non-zero code are handled alike: dismissCurrent closes the
            // dialog through the service's context, and the emitter receives nothing from this
            // branch.
            if(response != null) {
                if(response.getCode() == 0) {
                    e.onNext(response);
                } else {
                    LoadingDialog2.dismissCurrent(service.context);
                }
            } else {
                LoadingDialog2.dismissCurrent(service.context);
            }
        } catch(Exception ex) {
            // Only a thrown exception reaches onError, and it is passed on unchanged.
            ex.printStackTrace();
            e.onError(ex);
        }
    }
}
