package app.socket;

import android.content.Context;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.GDApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;
import connection.SocketDataCallback;

/**
 * Connects to the inspection-station server, first finding it by broadcast when no address is
 * set, and reports the outcome to callback; errors the server sends go to eventListener.
 */
public final class ConnectTask {
    public final Context context;
    public ConnectHelper callback;
    public EventListener eventListener;
    public final SocketDataCallback listener = new SocketDataCallback() {
        @Override
        public void onStatusChanged(int type, Object obj) {
            if (callback == null) {
                return;
            }
            switch (type) {
            case 0:
            case 4:
                callback.onSuccess();
                break;
            case 1:
                callback.onError(-1);
                break;
            case 2:
                // broadcast discovery timed out
                callback.onError(-2);
                break;
            case 3:
                try {
                    JSONObject server = new JSONObject(String.valueOf(obj));
                    callback.onServerInfo(server.getString("ip"), String.valueOf(server.getInt("port")),
                            server.optInt("server_type", 1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }
        }

        @Override
        public String buildStatusMessage(int status) {
            // Only the heartbeat (3) is built, with the VCI state; other configs send nothing.
            if (status != 3) {
                return "";
            }
            JSONObject json = new JSONObject();
            try {
                json.put("ID", "9011");
                json.put("Value", "1");
                json.put("VciStatus", MainActivity.vciConnected ? "1" : "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return GDApplication.isLineSocketMode ? json + "\r\n" : json.toString();
        }

        @Override
        public void onReceive(String result) {
            CoreUtils.logDebug("ConnectTask", "onReceive:" + result);
            try {
                JSONObject json = new JSONObject(result);
                int code = json.optInt("errorCode", 0);
                if (code != 0 && eventListener != null) {
                    eventListener.onError(code, json.optString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public ConnectTask(Context context) {
        this.context = context;
    }
}
