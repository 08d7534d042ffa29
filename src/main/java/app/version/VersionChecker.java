/*
 * Asks a remote service for the latest available version. fetchLatestVersion resolves a service
 * address from the key version.latest, posts a single parameter vision_no set to 0 together with a
 * service code chosen by region, and parses a non-empty response into an UpgradeResponse. An empty
 * or null response returns null, which callers must handle.
 */
package app.version;

import android.content.Context;
import android.text.TextUtils;

import app.http.RequestException;
import app.http.RequestParams;
import json.JsonParser;
import app.net.BaseApi;
import upgrade.UpgradeResponse;

import com.renvenix.x431pro.utils.AppUtils;

public final class VersionChecker extends BaseApi {

    public VersionChecker(Context ctx) {
        super(ctx);
    }

    public final UpgradeResponse fetchLatestVersion() throws RequestException {
        String versionKey = getServiceUrl("version.latest");

        RequestParams params = android.os.LogTextHelper.createRequestParams(null, "vision_no", "0");
        // Gives 3421 when AppUtils.isChinaVersion is true and 3422 otherwise; the value is only
        // passed on to buildRequestUrl.
        String serviceCode = AppUtils.isChinaVersion(this.context) ? "3421" : "3422";

        String requestId = buildRequestUrl(versionKey, params, serviceCode);
        String response = httpManager.post(requestId, params);

        UpgradeResponse result = null;
        // TextUtils.isEmpty is true for both null and "", so either case returns null without
        // parsing.
        if (!TextUtils.isEmpty(response)) {
            result = JsonParser.getInstance().fromJson(response, UpgradeResponse.class);
        }

        return result;
    }
}
