/*
 * Looks up a plate number for a VIN and falls back to a local cache on error or timeout. Step
 * 10019 posts the VIN to a configured URL, or to the built-in default, and parses the reply into a
 * PlateResponse. The callback gets a Bundle with key "plate" on success, or onFailure(-1). Message
 * 8448 on timeoutHandler marks the query as timed out and answers from PlateCache. onSuccess and
 * onFailure both remove that message and return early once timedOut is set, so a reply that
 * arrives after the timeout is dropped.
 */
package report.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.net.BaseCallbackManager;
import app.meltetia.PlateInfo;
import app.meltetia.PlateResponse;
import app.util2.CoreUtils;
import ep.PlateCache;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import json.GsonHolder;
import json.JsonParser;
import config.ConfigStore;
import com.renvenix.x431pro.utils.StringUtils;

public final class PlateQueryTask extends BaseCallbackManager {
    public String plate;
    public String vin = "";
    /**
     * Nothing here resets this flag, so once a timeout fires, every later result on this instance
     * is ignored.
     */
    public boolean timedOut = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the task, so that
     * thread must have one.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            if (message.what == 8448) {
                CoreUtils.logInfo("XEE", "车牌查询超时,从缓存获取");
                PlateQueryTask.this.timedOut = true;
                PlateQueryTask.this.loadPlateFromCache();
            }
        }
    };
    public Context context;

    @Override
    public final Object doInBackground(int i) throws RequestException {
        // An empty VIN or any other task id returns null without sending a request.
        if (i == 10019 && !TextUtils.isEmpty(this.vin)) {
            ContextInitializer.init(this.context);
            HttpClient2 httpClient2 = HttpClient2.getInstance(this.context);
            JsonParser.getInstance();
            GsonHolder.getInstance();
            ConfigStore configStore = ConfigStore.getInstance(this.context);
            String str = this.vin;
            try {
                String string = configStore.getString("get_plate_by_vin");
                if (TextUtils.isEmpty(string)) {
                    string = "http://plate.vendor.example/Home/HttApi/getPlateByVin?";
                }
                RequestParams params = new RequestParams(null);
                params.add("vin", str);
                String post = httpClient2.post(string, params);
                CoreUtils.logErrorTag("XEE", "vin查询车牌返回json:".concat(String.valueOf(post)));
                if (!TextUtils.isEmpty(post)) {
                    return JsonParser.getInstance().fromJson(post, PlateResponse.class);
                }
                return null;
            } catch (RequestException e) {
                e.printStackTrace();
                // The exception is rethrown after printing, not swallowed, so the caller of
                // doInBackground sees the request failure.
                throw e;
            }
        }
        return null;
    }

    public PlateQueryTask(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * An entry cached for the VIN gives onSuccess with its plate, or "" if the plate is empty. No
     * entry gives onFailure(-1). callback must already be set, because this method does not check
     * it for null.
     */
    public final void loadPlateFromCache() {
        PlateInfo plateInfo = PlateCache.getInstance(this.context).getPlateInfo(this.vin);
        if (plateInfo != null) {
            this.plate = StringUtils.isEmpty(plateInfo.getPlate()) ? "" : plateInfo.getPlate();
            Bundle bundle = new Bundle();
            bundle.putString("plate", this.plate);
            callback.onSuccess(bundle);
            return;
        }
        callback.onFailure(-1);
    }

    @Override
    public final void onFailure(int i, int errorCode, Object obj) {
        if (i == 10019) {
            if (this.timedOut) {
                return;
            }
            // Removing the pending timeout stops it from later sending a second answer from the
            // cache.
            this.timeoutHandler.removeMessages(8448);
            loadPlateFromCache();
        }
    }

    @Override
    public final void onSuccess(int i, Object t) {
        if (i == 10019) {
            if (this.timedOut) {
                return;
            }
            this.timeoutHandler.removeMessages(8448);
            PlateResponse plateResponse = (PlateResponse) t;
            // A missing reply or data field fails directly with -1 and, unlike onFailure, does not
            // try the cache.
            if (plateResponse == null || plateResponse.getData() == null) {
                if (this.callback != null) {
                    this.callback.onFailure(-1);
                    return;
                }
                return;
            }

            this.plate = plateResponse.getData().getPlate_number();
            if (!StringUtils.isNotEmpty(this.plate)) {
                this.plate = "";
            }
            // A null or empty plate becomes "", so the Bundle never carries null under "plate".
            this.plate = !StringUtils.isEmpty(this.plate) ? this.plate : "";
            if (this.callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("plate", this.plate);
                this.callback.onSuccess(bundle);
            }
        }
    }
}
