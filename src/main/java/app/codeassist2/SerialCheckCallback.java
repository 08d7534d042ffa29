package app.codeassist2;

import org.json.JSONObject;

import app.dialog.LoadingDialog;

/**
 * Reads the code-assist subscription answer: code 0 with data true (or data.subscribed) means
 * subscribed; any other code is passed on with the service's msg kept as the loader's message.
 */
public final class SerialCheckCallback {
    public final DataLoader.LoaderContext loaderContext;
    public final DataLoader.ResultListener listener;

    public SerialCheckCallback(DataLoader.LoaderContext loaderContext, DataLoader.ResultListener listener) {
        this.loaderContext = loaderContext;
        this.listener = listener;
    }

    public void onResponse(String body) {
        LoadingDialog.dismissLoading(loaderContext.context);
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code", -1);
            if (code != 0) {
                loaderContext.owner.message = json.optString("msg");
                listener.onLoaded(false, false, code);
                return;
            }
            Object data = json.opt("data");
            boolean subscribed = Boolean.TRUE.equals(data)
                    || (data instanceof JSONObject && ((JSONObject) data).optBoolean("subscribed"));
            listener.onLoaded(true, subscribed, 0);
        } catch (Exception e) {
            listener.onLoaded(true, false, -1);
        }
    }

    public void onFailure() {
        LoadingDialog.dismissLoading(loaderContext.context);
        listener.onLoaded(false, false, -1);
    }
}
