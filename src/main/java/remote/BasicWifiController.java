package remote;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The remote session's controller: holds its ConnectHelper and routes the remote side's special commands to the
 * screen that takes them (AppSettings.listener). A command's "data" goes on as a list when it is a JSON array,
 * otherwise as text.
 */
public final class BasicWifiController {
    private static BasicWifiController instance;
    public ConnectHelper connectHelper = new ConnectHelper();

    public static synchronized BasicWifiController getInstance() {
        if (instance == null) {
            instance = new BasicWifiController();
        }
        return instance;
    }

    public void dispatchCommand(String cmd, JSONObject message) {
        AppSettings.RemoteCommandListener listener = AppSettings.getInstance().listener;
        if (listener == null) {
            return;
        }
        Object data = message.opt("data");
        if (data instanceof JSONArray) {
            ArrayList<Object> items = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) data).length(); i++) {
                items.add(((JSONArray) data).opt(i));
            }
            listener.onRemoteCommand(cmd, items);
        } else {
            listener.onRemoteCommand(cmd, message.optString("data"));
        }
    }
}
