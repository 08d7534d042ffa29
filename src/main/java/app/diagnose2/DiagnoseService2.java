/*
 * Wraps diagnose-service and public-diagnosis server actions as synchronous calls that each return
 * a parsed DiagActionResult. Every method resolves an action key to a relative path with
 * getActionUrl, replaces the inherited requestParams field with fresh parameters from
 * createParams, builds the URL from path and parameters, sends it through httpClient and parses
 * the JSON reply. Because each method reassigns requestParams before filling it, no parameters
 * carry over from an earlier call. An empty or null reply yields null instead of an exception, so
 * callers must check for null; the methods declare RequestException for request failures.
 */
package app.diagnose2;

import android.content.Context;
import android.text.TextUtils;

import app.diagnose2.model.DiagActionResult;
import app.http.RequestException;
import app.locale.LocaleUtils;
import app.net.BaseApi;

public final class DiagnoseService2 extends BaseApi {
    public DiagnoseService2(Context context) {
        super(context);
    }

    /**
     * 取消技师诊断
     *
     * @param diagId 诊断uid
     * @throws RequestException RequestException
     */
    public final DiagActionResult cancelTechDiag(String diagId)
            throws RequestException {
        // The action key is mapped to a relative path by the base class.
        String actionName = "diagnose_service.tech_cancel";
        String relativePath = getActionUrl(actionName);

        requestParams = createParams();
        requestParams.put("diag_id", diagId);
        // The language goes into the parameters that buildUrl receives.
        requestParams.put("lan", LocaleUtils.getLanguage2());

        // On top of that parameter, "&lan=" plus the language is appended literally to the built
        // URL, so the language reaches the server through both.
        String uri = android.os.StringConcatHelper.concat(buildUrl(relativePath, requestParams), "&lan=" + LocaleUtils.getLanguage2());
        String jsonString = httpClient.request(uri, requestParams);
        // TextUtils.isEmpty covers both null and "", so either reply returns null.
        if (TextUtils.isEmpty(jsonString))
            return null;
        // The JSON text is mapped onto DiagActionResult.
        return parseJson(jsonString, DiagActionResult.class);
    }

    /** Ends the remote order orderId ("diagnose_service.finish_order"). */
    public final DiagActionResult finishOrder(String orderId)
            throws RequestException {
        String actionName = "diagnose_service.finish_order";
        String relativePath = getActionUrl(actionName);

        requestParams = createParams();
        requestParams.put("order_id", orderId);

        // Unlike cancelTechDiag, no language is sent for this action.
        String jsonString = httpClient.request(buildUrl(relativePath, requestParams), requestParams);
        if (TextUtils.isEmpty(jsonString))
            return null;
        return parseJson(jsonString, DiagActionResult.class);
    }

    /**
     * 对公诊断 - 取消状态
     *
     * @param pubId  对公诊断ID
     * @param diagId 诊断ID
     * @throws RequestException RequestException
     */
    public final DiagActionResult cancelPublicDiag(String pubId, String diagId)
            throws RequestException {
        String actionName = "public_diag.cancel";
        String relativePath = getActionUrl(actionName);

        requestParams = createParams();
        requestParams.put("pub_id", pubId);
        requestParams.put("diag_id", diagId);

        // The same build, send and parse sequence as the other actions, differing only in the
        // action key and parameters.
        String jsonString = httpClient.request(buildUrl(relativePath, requestParams), requestParams);
        if (TextUtils.isEmpty(jsonString))
            return null;
        return parseJson(jsonString, DiagActionResult.class);
    }

    /**
     * 对公诊断 - 处理状态
     *
     * @param pubId  对公诊断ID
     * @param diagId 诊断ID
     * @throws RequestException RequestException
     */
    public final DiagActionResult handlePublicDiag(String pubId, String diagId)
            throws RequestException {
        String actionName = "public_diag.handle";
        String relativePath = getActionUrl(actionName);

        requestParams = createParams();
        requestParams.put("pub_id", pubId);
        requestParams.put("diag_id", diagId);
        // This is the only public-diagnosis action that sends lan, and only as a parameter, not
        // appended to the URL as in cancelTechDiag.
        requestParams.put("lan", LocaleUtils.getLanguage2());

        String jsonString = httpClient.request(buildUrl(relativePath, requestParams), requestParams);
        if (TextUtils.isEmpty(jsonString))
            return null;
        return parseJson(jsonString, DiagActionResult.class);
    }

    /**
     * 对公诊断 - 处理中状态
     *
     * @param pubId  对公诊断ID
     * @param diagId 诊断ID
     * @throws RequestException RequestException
     */
    public final DiagActionResult queryPublicDiagProcessing(String pubId, String diagId)
            throws RequestException {
        String actionName = "public_diag.processing";
        String relativePath = getActionUrl(actionName);

        requestParams = createParams();
        requestParams.put("pub_id", pubId);
        requestParams.put("diag_id", diagId);

        // An empty reply returns null below.
        String jsonString = httpClient.request(buildUrl(relativePath, requestParams), requestParams);
        if (TextUtils.isEmpty(jsonString))
            return null;
        return parseJson(jsonString, DiagActionResult.class);
    }

    /**
     * 对公诊断 - 异常取消状态
     *
     * @param pubId  对公诊断ID
     * @param diagId 诊断ID
     * @throws RequestException RequestException
     */
    public final DiagActionResult cancelPublicExceptionDiag(String pubId, String diagId)
            throws RequestException {
        String actionName = "public_diag.exception_cancel";
        String relativePath = getActionUrl(actionName);

        requestParams = createParams();
        requestParams.put("pub_id", pubId);
        requestParams.put("diag_id", diagId);

        // Sends pub_id and diag_id with the exception_cancel action key.
        String jsonString = httpClient.request(buildUrl(relativePath, requestParams), requestParams);
        if (TextUtils.isEmpty(jsonString))
            return null;
        return parseJson(jsonString, DiagActionResult.class);
    }
}
