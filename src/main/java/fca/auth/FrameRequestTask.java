/*
 * Asks the FCA server for a certificate request built from the VIN and a user identity made from
 * cultureInfo. It stores the request in session.dataCallback for the later certificate step and
 * posts its request items to the callback on session.handler, or posts null on any error. The
 * callback must be a FrameSendCallback, or the posted cast fails.
 */
package fca.auth;

import app.auth.certificate.RequestItemPair;
import app.auth.certificate.UserIdentity;

/**
 * 向 FCA 服务器请求帧数据，保存到 dataCallback 后在主线程回调
 */
public final class FrameRequestTask implements Runnable {
    public final FcaTestLogger session;
    public final String vin;
    public final String cultureInfo;
    public final FcaTestLogger.TrackListener callback;

    public FrameRequestTask(FcaTestLogger log, String vin, String cultureInfo, FcaTestLogger.TrackListener frameSendCallback) {
        this.session = log;
        this.vin = vin;
        this.cultureInfo = cultureInfo;
        this.callback = frameSendCallback;
    }


    @Override
    public void run() {
        try {
            session.writeLog("子模式4 步骤2 vin:" + vin + " " + "cultureInfo:" + cultureInfo);
            UserIdentity userIdentity = new UserIdentity(cultureInfo);
            session.dataCallback = session.soapClient.createCertificateRequest(vin, userIdentity);
            session.handler.post(new Runnable() {
                @Override
                public void run() {
                    ((FrameSendCallback) callback).onFrames((RequestItemPair[]) session.dataCallback.scaleType);
                }
            });
        } catch (Exception e) {
            session.writeLog("子模式4 请求服务器返回的 frames err:" + e.toString());
            // Null frames tell the callback that the request failed; session.dataCallback keeps
            // its previous value because the assignment never ran.
            session.handler.post(new Runnable() {
                @Override
                public void run() {
                    ((FrameSendCallback) callback).onFrames(null);
                }
            });
            e.printStackTrace();
        }
    }
}
