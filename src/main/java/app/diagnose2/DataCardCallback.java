/*
 * Handles the asynchronous OkHttp reply to a data-card lookup and caches the first entry's prompt
 * and address in preferences. On a successful status the body is parsed through the host
 * fragment's parseJson. The first entry's prompt info and URL info are stored under
 * SIM_SEARCH_TIPS and SIM_SEARCH_ADDRESS, or both keys are cleared when the data list is empty.
 * Network failures are only logged and leave stored values as they were.
 */
package app.diagnose2;

import com.renvenix.x431pro.module.mine.model.DataCardInfoBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import common.ActivityUtils;
import dialog.AlertDialogHelper;
import prefs.PreferenceStore;
import app.util2.CoreUtils;

public final class DataCardCallback implements Callback {
    /**
     * Supplies both the JSON parser and the context used to open the preference store.
     */
    public final SensorFragment host;

    public DataCardCallback(final SensorFragment host) {
        this.host = host;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        CoreUtils.logDebugDefault(AlertDialogHelper.appendMessage(e, new StringBuilder("getDataCardInfo  onFailure---")));
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        CoreUtils.logDebugDefault("getDataCardInfo  onResponse---" + response.code());
        try {
            // The body is read before the status check so it can be logged for error codes too; an
            // OkHttp body can be consumed only once, so result is the sole copy.
            final String result = response.body().string();
            CoreUtils.logDebugDefault("getDataCardInfo body---" + result);
            // Non-2xx replies skip all preference writes, keeping values from an earlier lookup.
            if (response.isSuccessful()) {
                final DataCardInfoBean obj = host.parseJson(result, DataCardInfoBean.class);
                // An empty list clears both keys rather than leaving values from a previous lookup
                // in place.
                if (ActivityUtils.isEmptyList(obj.getData())) {
                    CoreUtils.logError("SIM查询为空，清空提示语!!!");
                    PreferenceStore.getInstance(host.context).putString("SIM_SEARCH_ADDRESS", "");
                    PreferenceStore.getInstance(host.context).putString("SIM_SEARCH_TIPS", "");
                } else {
                    CoreUtils.logDebugDefault("SIM查询提示语：" + obj.getData().get(0).getPromptInfo());
                    PreferenceStore.getInstance(host.context).putString("SIM_SEARCH_TIPS", obj.getData().get(0).getPromptInfo());

                    CoreUtils.logDebugDefault("SIM查询地址：" + obj.getData().get(0).getUrlInfo());
                    PreferenceStore.getInstance(host.context).putString("SIM_SEARCH_ADDRESS", obj.getData().get(0).getUrlInfo());
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
