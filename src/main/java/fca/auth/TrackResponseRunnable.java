/*
 * Sends collected track data through the logger's auth service, then reports the outcome through
 * the logger's handler. On success it clears the auth context's connection and listener links,
 * logs, and calls the result callback with true. On any exception it logs the message and tries to
 * read it as a SOAP response, turning it into an error code and description. It then posts a
 * failure dialog that reports false once confirmed. The service call runs on whichever thread
 * executes this runnable; only the reporting is moved to the handler.
 */
package fca.auth;

import app.util2.CoreUtils;
import app.auth.certificate.SoapClient;
import com.renvenix.x431pro.utils.SoapXmlParser;

import java.util.HashMap;

public final class TrackResponseRunnable implements Runnable {
    public final FcaTestLogger.ResultCallback callback;
    public final byte[] trackData;
    public final FcaTestLogger host;

    public TrackResponseRunnable(FcaTestLogger fcaTestLogger, byte[] bArr, FcaTestLogger.ResultCallback resultCallback) {
        this.host = fcaTestLogger;
        this.trackData = bArr;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Exceptions from this call or from the cleanup lines that follow all take the failure
            // path below.
            this.host.soapClient.trackResponse(this.trackData);
            FcaTestLogger fcaTestLogger = this.host;
            // release the references held by the finished request
            SoapClient client = fcaTestLogger.soapClient.authContext;
            // The connection's back reference is cleared first, because once the next line nulls
            // the field it can no longer be reached.
            client.connection.owner = null;
            client.connection = null;
            client.listener = null;
            // Posted so writeLog and the success callback run on the handler's thread instead of
            // this one.
            fcaTestLogger.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    TrackResponseRunnable.this.host.writeLog("trackResponse  ok:");
                    TrackResponseRunnable.this.callback.onResult(true);
                }
            });
        } catch (Exception e) {
            this.host.writeLog("trackResponse  err:" + e.getMessage());
            FcaTestLogger fcaTestLogger = this.host;
            String message = e.getMessage();
            final FcaTestLogger.ResultCallback resultCallback = this.callback;
            // Maps each field name to its element path inside the SOAP envelope of a track
            // response.
            HashMap hashMap = new HashMap();
            hashMap.put("success", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/success");
            hashMap.put("iat", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/iat");
            hashMap.put("exp", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/exp");
            hashMap.put("errorDescription", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/errorDescription");
            hashMap.put("errorCode", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/errorCode");
            try {
                // If this parse succeeds, the message becomes code plus description. For example,
                // code 12 with description "expired" gives "errorCode:12\nexpired". If parsing
                // throws, the raw exception message is kept.
                HashMap extractValues = (HashMap) SoapXmlParser.extractValues(message, hashMap);
                String str = (String) extractValues.get("iat");
                String str2 = (String) extractValues.get("exp");
                boolean parseBoolean = SoapXmlParser.parseBoolean((String) extractValues.get("success"));
                String str3 = (String) extractValues.get("errorDescription");
                String str4 = (String) extractValues.get("errorCode");
                CoreUtils.logInfo("haizhi", "result:" + parseBoolean);
                CoreUtils.logInfo("haizhi", "errorDescription:" + str3);
                CoreUtils.logInfo("haizhi", "errorCode:" + str4);
                message = "errorCode:" + str4 + "\n" + str3;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The failure dialog is posted whether or not the message could be parsed.
            fcaTestLogger.handler.post(new TrackFailureRunnable(fcaTestLogger, message, resultCallback));
            e.printStackTrace();
        }
    }
}
