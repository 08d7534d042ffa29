package netreq;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import prefs.PreferenceStore;

/**
 * The diagnosis notice by text message (diagnose mode 13): the cloud's message service ("sendDiagnoseSms")
 * is told the vehicle (VIN) and package this tablet (serial number) diagnoses; its answer goes to the
 * SmsResultHandler as a message (what 0 sent, 1 refused or failed; obj the cloud's message).
 */
public final class SmsNetRequest extends BaseApi {
    private static SmsNetRequest instance;

    public interface DoneCallback {
        void onDone();
    }

    private SmsNetRequest(Context context) {
        super(context);
    }

    public static synchronized SmsNetRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SmsNetRequest(context.getApplicationContext());
        }
        return instance;
    }

    public final void request(final String vin, final String softId, final SmsResultHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.put("vin", vin);
                params.put("softId", softId);
                params.put("serialNo", PreferenceStore.getInstance(context).getString("serialNo"));
                int what;
                String message;
                try {
                    JSONObject reply = new JSONObject(postForString(getServiceUrl("sendDiagnoseSms"), params));
                    what = reply.optInt("code", -1) == 0 ? 0 : 1;
                    message = reply.optString("message");
                } catch (RequestException | JSONException e) {
                    what = 1;
                    message = e.getMessage();
                }
                handler.sendMessage(Message.obtain(handler, what, message));
            }
        }).start();
    }
}
