package app.codeassist2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import app.http.ContextInitializer;
import app.http.RequestException;
import app.net.BaseCallbackManager;
import fca.auth.FcaAuthManager;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests of the code-assist lookup: the fault-code query (request 12546) for code, vin and
 * serialNo, whose JSON answer goes to loadCallback, plus the state shared by the subscription check.
 */
public final class DataLoader extends BaseCallbackManager {
    public static final int QUERY_CODE = 12546;

    public String code;
    public String vin;
    public String serialNo;
    public LoadCallback loadCallback;
    public final ArrayList mainList = new ArrayList();
    public final ArrayList errorItems = new ArrayList();
    public final ArrayList warnItems = new ArrayList();
    public String failMessage;
    /** The service's message of the last failed subscription check. */
    public String message;
    /** Where the result rows are built. */
    public LinearLayout resultPanel;
    public final Handler msgHandler = new Handler(Looper.getMainLooper());
    public final LoaderContext loaderContext;

    /** Told the answer of the fault-code query. */
    public interface LoadCallback {
        void onSuccess(String json);

        void onError(int code, String message);
    }

    /** Told the subscription check: request ok, subscribed, and the service's code. */
    public interface ResultListener {
        void onLoaded(boolean success, boolean subscribed, int code);
    }

    /** The context and loader a subscription check runs with. */
    public static final class LoaderContext {
        public final Context context;
        public final DataLoader owner;

        public LoaderContext(Context context, DataLoader owner) {
            this.context = context;
            this.owner = owner;
        }
    }

    public DataLoader(Context context) {
        super(context);
        this.loaderContext = new LoaderContext(context, this);
    }

    public String getUrl(String key, String defaultUrl) {
        return NetworkUtils.getUrlOrDefault(context, key, defaultUrl);
    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        if (requestId != QUERY_CODE) {
            return null;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("code", code);
            body.put("vin", vin);
            body.put("serialNo", serialNo);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
        Request.Builder builder = new Request.Builder()
                .url(getUrl("code_assist_url", "https://usapi.example/v1/transfer/code-assist"))
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json; charset=utf-8")));
        for (Map.Entry<String, String> header : FcaAuthManager.buildSignedHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = ContextInitializer.getClient(context).newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new RequestException("code assist query failed: " + response.code());
            }
            return response.body().string();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        if (loadCallback != null) {
            loadCallback.onSuccess((String) result);
        }
    }

    @Override
    public void onFailure(int requestId, int errorCode, Object result) {
        if (loadCallback != null) {
            loadCallback.onError(errorCode, failMessage != null ? failMessage : context.getString(R.string.get_data_fail));
        }
    }
}
