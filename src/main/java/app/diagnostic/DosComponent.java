/*
 * Turns service requests into signed HTTP calls, web-view launches or in-process certificate and
 * signing results, and returns JSON text to the caller. A shared static base configuration feeds
 * most lookups: hosts, ports, timeouts, user agents and feature switches. That configuration is
 * loaded on a background thread from shared preferences or from the server, under CONFIG_LOCK, and
 * is read back through getBaseConfigValue. Subclasses supply the location, the user id, the sign
 * key and error recording. init must run before any method that calls
 * diagnosticOnlineProperties.getProperty, because that field is null until init assigns it.
 */
package app.diagnostic;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import diagnostic.online.activity.DiagnosticOnlineBaseWebViewActivity;

import app.http.CommonUtils;
import http.HeaderUtils;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpUtil;
import app.http.ReturnType;
import app.http.SslConfig;
import app.http.HostMatcher;

import java.io.File;
import java.security.Key;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import util.NumberUtil;
import util.StringUtil2;
import app.util.Base64Util;
import hexutil.HexUtils;
import util.DateUtil;
import common.Md5Util;

import org.json.JSONObject;

import app.dos.DosServiceCode;

import app.dos.url.DosRequestPreprocessor;
import app.dos.url.ReturnCodes;

import app.model.KeyValuePair;
import model.FormItem;
import json.JsonUtil;
import logging.Logger2;
import logging.LoggerFactory;
import logging.ClassLoaderUtil;
import common.ActivityUtils;
import logutil.StackTraceUtil;
import app.crypto.CryptoUtils;
import security.ClientLock;
import prefs.SharedPreferencesProviderUtil;
import request.RequestType;
import app.fca.FcaSgwCertificateManager;
import app.response.ResponseConverter;
import app.response.ReturnCodeInfo;
import app.dos.url.AndroidContextUtil;
import app.dos.url.ApplicationInitUtil;
import support.StringHelper;
import app.dos.DosHttpRequest;
import app.dos.DosClientUrlInfo;
import app.dos.DosLocationInfo;
import app.dos.AccessIdAndSignKeyInfo;

import app.diagnostic.online.DiagnosticConfig;
import app.diagnostic.online.DiagnosticFeedbackSender;

/**
 * 诊断组件
 * 提供诊断服务相关功能和接口
 */
public abstract class DosComponent {

    /**
     * Static, so every instance and the reload thread log through one logger. The isDebugEnabled
     * and isInfoEnabled checks below let the code skip building long messages when that level is
     * off.
     */
    public static final Logger2 LOG = LoggerFactory.getLogger(
            DosComponent.class.getName());

    /**
     * 基础配置重新加载锁
     */
    public static final Object CONFIG_LOCK = new Object();
    /**
     * 基础配置重新加载间隔时间：毫秒
     */
    public static long reloadBaseConfigInterval = 1000L * 60 * 60 * 24;
    /**
     * 是否正在重新加载基础配置
     */
    public static volatile boolean reloadingBaseConfig = false;
    /**
     * 上次重新加载基础配置时间：毫秒
     */
    public static volatile long lastReloadBaseConfigTime = -1L;
    /**
     * 重新加载基础配置是否成功
     */
    public static volatile boolean reloadBaseConfigSuccess = false;
    /**
     * 基础配置数据JSON对象
     */
    public static JSONObject baseConfigDataJson = null;

    /**
     * First segment of the User-Agent string that getDefaultUserAgent builds for trusted hosts.
     */
    public String appName = "DosAgentVendor";
    /**
     * Filled by init from diagnosticOnlinePropertiesPath, and replaced there by an empty
     * Properties if loading fails. Many getters call getProperty on it directly, so any call made
     * before init fails with a NullPointerException.
     */
    public Properties diagnosticOnlineProperties;

    /**
     * Inquiry server domain names are trusted by default.
     * dosTrustHosts default value
     */
    public String defaultTrustHosts =
            "*.alpha.example,*.bravo.example,*.charlie.example,*.delta.example," +
                    "*.echo.example,*.foxtrot.example,*.golf.example";

    /**
     * Resource path handed to StringHelper.loadProperties in init. The two literals are joined at
     * compile time into one path.
     */
    public String diagnosticOnlinePropertiesPath = "/assets/DiagnosticOnline" +
            ".properties";

    /**
     * Fallback name of the preferences file used when the properties do not define
     * diagnosticOnlineSharedPreferencesName. That file holds deviceId, baseConfigJsonStr,
     * lastReloadBaseConfigTime, the dpuHardwareId_ entries and custom sign-key entries.
     */
    public String diagnosticOnlineSharedPreferencesName = "DiagnosticOnline";

    /**
     * Fallback name of the main preferences file, used when the properties do not define
     * mainSharedPreferencesName. The user id and the VCI serial are read from it.
     */
    public String mainSharedPreferencesName = "SHARE_DATA";

    /**
     * Key under which the user id is read from the main preferences. getAccessIdAndSignKeyInfo
     * sends that value as the accessId.
     */
    public String userIdKeyInMainSharedPreferences = "user_id";

    /**
     * Key under which getVciSn reads the serial number from the main preferences.
     */
    public String vciSnKeyInMainSharedPreferences = "serialno";

    /**
     * Compiled from the base-config entry dosSelfServiceBizVersionPattern after each successful
     * reload, or set to null when that entry is empty. A failed reload leaves the previous value
     * in place.
     */
    public static Pattern dosSelfServiceBizVersionPattern =
            null;

    /**
     * 添加默认请求头
     *
     * @param httpRequest HTTP请求对象
     */
    public final void addDefaultHeaders(HttpRequest httpRequest) {
        // A null request gets no headers and causes no error.
        if (httpRequest == null) {
            return;
        }

        // Headers are computed per URL, because the host decides whether the trusted-host headers
        // are added.
        String url = httpRequest.url;
        Map<String, String> dosFeatureHttpHeaders =
                this.getDosFeatureHttpHeaders(url);
        // getDosFeatureHttpHeaders returns a fresh map, so an empty one just means there is
        // nothing to add.
        if (dosFeatureHttpHeaders.size() <= 0) {
            return;
        }

        Set<Map.Entry<String, String>> entrySet =
                dosFeatureHttpHeaders.entrySet();
        for (Map.Entry<String, String> httpHeader : entrySet) {
            String headerName = httpHeader.getKey();
            String headerValue = httpHeader.getValue();
            // Null values are skipped, so they never create an empty header list.
            if (headerValue == null) {
                continue;
            }

            // headers maps a name to a list of values. A list is created on first use, so the add
            // below has somewhere to go.
            List<String> headers = httpRequest.headers.get(headerName);
            if (headers == null) {
                headers = new ArrayList<>();
                httpRequest.headers.put(headerName, headers);
            }
            // A value is added only when no value exists yet, so headers the caller set take
            // precedence. For example, a request that already carries a User-Agent keeps its own.
            if (headers.isEmpty()) {
                headers.add(headerValue);
            }
        }
    }

    /**
     * 重新加载基础配置
     */
    public final void reloadBaseConfig() {
        // Starts a new thread on every call and returns at once; the result shows up later in the
        // static fields. This catch covers only creating and starting the thread. Failures inside
        // the reload are handled in reloadBaseConfigCore.
        try {
            final DosComponent component = this;
            Thread refreshBaseConfigThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The captured instance is passed in so that its preference names are used
                    // when saving the result.
                    reloadBaseConfigCore(component);
                }
            });
            refreshBaseConfigThread.start();
        } catch (Exception e) {
            LOG.logError("a.reloadBaseConfig: " +
                    "diagnosticOnlinePropertiesPath=" +
                    diagnosticOnlinePropertiesPath, e);
        }
    }

    /**
     * 重新加载基础配置核心方法
     */
    private void reloadBaseConfigCore(DosComponent component) {
        // The lock is static, so reloads from every instance run one after another. A second
        // caller waits here until the first reload has finished.
        synchronized (CONFIG_LOCK) {
            String baseConfigJsonStr = null;
            JSONObject dosHttpResponseJson = null;
            boolean reloadFromSharedPreferences = false;
            if (LOG.isDebugEnabled()) {
                LOG.logDebug("a" +
                        ".reloadBaseConfigCore: start...");
            }
            if (reloadingBaseConfig) {
                LOG.logInfo("a" +
                        ".reloadBaseConfigCore: reloading");
                reloadingBaseConfig = false;
                return;
            }
            try {
                long tmpLastReloadBaseConfigTime;
                // reloadingBaseConfig lets getBaseConfigValue hold off starting another reload
                // while this one runs. Success stays false until a valid data object has been
                // stored.
                reloadingBaseConfig = true;
                reloadBaseConfigSuccess = false;

                // 尝试优先从共享偏好设置中重新加载
                try {
                    String diagnosticOnlineSharedPreferencesName =
                            getDiagnosticOnlineSharedPreferencesName();
                    // Reads the time of the last server reload saved in preferences, possibly by
                    // another instance; "0" when it is absent.
                    String tmpLastReloadBaseConfigTimeStr =
                            SharedPreferencesProviderUtil.getString(
                                    diagnosticOnlineSharedPreferencesName,
                                    "lastReloadBaseConfigTime", "0");
                    tmpLastReloadBaseConfigTime =
                            NumberUtil.parseLong(
                                    tmpLastReloadBaseConfigTimeStr);
                    LOG.logInfo("a" +
                            ".reloadBaseConfigCore: lastReloadBaseConfigTime="
                            + lastReloadBaseConfigTime +
                            " tmpLastReloadBaseConfigTime=" +
                            tmpLastReloadBaseConfigTime);

                    // A saved time newer than the in-memory one means the stored text is fresher
                    // than what is loaded. For example, in-memory -1 at startup and a stored 5000
                    // make the code read the text from preferences instead of the network.
                    if (lastReloadBaseConfigTime < tmpLastReloadBaseConfigTime)
                    {
                        reloadFromSharedPreferences = true;
                        baseConfigJsonStr =
                                SharedPreferencesProviderUtil.getString(
                                        diagnosticOnlineSharedPreferencesName,
                                        "baseConfigJsonStr", null);
                        baseConfigJsonStr =
                                StringUtil2.toStringOrEmpty(baseConfigJsonStr);
                        // 验证一下是否是Json对象格式。
                        if (!(baseConfigJsonStr.startsWith("{") &&
                                baseConfigJsonStr.endsWith("}"))) {
                            baseConfigJsonStr = null;
                        }
                    }
                } catch (Throwable e) {
                    LOG.logError("a" +
                            ".reloadBaseConfigCore: try to reload from SharedPreferences fail",
                            e);
                    baseConfigJsonStr = null;
                }

                // 如果共享偏好设置中没有数据，则从服务器重新加载
                if (StringUtil2.isEmpty(baseConfigJsonStr)
                        || !(baseConfigJsonStr.startsWith("{")
                        && baseConfigJsonStr.endsWith("}"))) {
                    reloadFromSharedPreferences = false;

                    // 从服务器请求基础配置
                    baseConfigJsonStr = getBaseConfig();
                    baseConfigJsonStr =
                            StringUtil2.toStringOrEmpty(baseConfigJsonStr);
                    LOG.logInfo("a.reloadBaseConfigCore: reload from server: " +
                            "baseConfigJsonStr=" + baseConfigJsonStr);
                } else {
                    LOG.logInfo("a.reloadBaseConfigCore: reload from " +
                            "SharedPreferences: baseConfigJsonStr=" +
                            baseConfigJsonStr);
                }
                // Decrypts only text shaped like an object; otherwise dosHttpResponseJson stays
                // null and the code below falls back to internalServerError. The key and IV are
                // obtained for getDeviceId, which saves its id, so later runs ask for them with
                // the same id.
                if (baseConfigJsonStr.startsWith("{") &&
                        baseConfigJsonStr.endsWith("}")) {
                    // Decrypting the DosHttpResponse JSON Object
                    KeyValuePair keyIvPair =
                            ClientLock.getKeyPair(getDeviceId());
                    dosHttpResponseJson =
                            JsonUtil.decryptJsonObject(JsonUtil.parseJson(baseConfigJsonStr),
                            (Key) keyIvPair.getKey(), (byte[]) keyIvPair.getValue());
                }
                // A missing or non-integer code counts as internalServerError, so an unreadable
                // response is treated as a failure.
                int returnCode = JsonUtil.getIntOrDefault(dosHttpResponseJson,
                        "code",
                        ReturnCodes.internalServerError.returnCode);
                JSONObject dataJson = null;
                try {
                    // Only an object under "data" counts; optJSONObject yields null for other
                    // types. The NULL check clears a JSON null as well.
                    dataJson = dosHttpResponseJson == null ? null :
                            dosHttpResponseJson.has("data") ?
                                    dosHttpResponseJson.optJSONObject("data") :
                                    null;
                    if (dataJson != null && JSONObject.NULL.equals(dataJson)) {
                        dataJson = null;
                    }
                } catch (Exception e) {
                    // ignore parse exception
                }
                // Both conditions must hold. On failure baseConfigDataJson keeps its previous
                // value, so readers go on seeing the last good configuration.
                if (returnCode == ReturnCodes.ok.returnCode
                        && dataJson != null) {
                    reloadBaseConfigSuccess = true;
                    // Static, so every instance reads this data through getBaseConfigValue.
                    baseConfigDataJson = dataJson;
                    if (LOG.isDebugEnabled()) {
                        LOG.logDebug("a" +
                                ".reloadBaseConfigCore" + ": baseConfigJsonStr="
                                + baseConfigJsonStr +
                                " \r\ndecryptAesJsonData baseConfigDataJson=" +
                                baseConfigDataJson);
                    }

                    // Validity period in milliseconds, taken from the server; the default is one
                    // day (1000 × 60 × 60 × 24 = 86,400,000).
                    reloadBaseConfigInterval =
                            JsonUtil.getLongOrDefault(dataJson,
                            "baseConfigTermOfValidity"
                                    , 1000L * 60 * 60 * 24);
                    // Lower bound of 15 minutes (900,000 ms). For example, a server value of
                    // 60,000 is raised to 900,000, which limits how often getBaseConfigValue asks
                    // for a reload.
                    if (reloadBaseConfigInterval < 1000L * 60 * 15) {
                        reloadBaseConfigInterval = 1000L * 60 * 15; // 15分钟
                        LOG.logInfo("a" +
                                ".reloadBaseConfigCore: Ignore server config " +
                                "baseConfigTermOfValidity. use " +
                                "BASE_CONFIG_TERM_OF_VALIDITY_MIN=" +
                                reloadBaseConfigInterval);
                    }

                    // Only text fetched from the server is saved. Text that came from preferences
                    // is already stored. The saved text is the response as received, before
                    // decryption.
                    if (!reloadFromSharedPreferences) {
                        String diagnosticOnlineSharedPreferencesName =
                                component.getDiagnosticOnlineSharedPreferencesName();
                        SharedPreferencesProviderUtil.put(
                                diagnosticOnlineSharedPreferencesName,
                                "baseConfigJsonStr", baseConfigJsonStr);
                    }

                    String dosSelfServiceBizVersionPatternStr =
                            JsonUtil.getStringOrDefault(dataJson,
                                    "dosSelfServiceBizVersionPattern", null);
                    // An empty value clears the pattern. A value that is not a valid regular
                    // expression makes Pattern.compile throw; the outer catch then marks the
                    // reload as failed, although the data and the interval were already updated
                    // above.
                    dosSelfServiceBizVersionPattern = StringUtil2.isEmpty(dosSelfServiceBizVersionPatternStr)
                            ? null :
                            Pattern.compile(dosSelfServiceBizVersionPatternStr);

                    LOG.logInfo("a" +
                            ".reloadBaseConfigCore: " +
                            "dosSelfServiceBizVersionPatternStr=" +
                            dosSelfServiceBizVersionPatternStr +
                            " dosSelfServiceBizVersionPattern=" +
                            dosSelfServiceBizVersionPattern);
                }
            } catch (Throwable e) {
                // Any failure in the steps above, decryption included, ends here. Whatever static
                // state was already set stays as it is.
                reloadBaseConfigSuccess = false;
                LOG.logError("a" + ".reloadBaseConfigCore", e);
            } finally {
                // The finally block clears the flag and records the time whatever happened. That
                // timestamp is what makes getBaseConfigValue wait 60 seconds before asking for
                // another reload while no data has been loaded.
                reloadingBaseConfig = false;
                lastReloadBaseConfigTime = System.currentTimeMillis();
            }

            try {
                // After a server attempt, successful or not, the time is saved so that other
                // readers comparing timestamps can see it. A load from preferences leaves the
                // stored time unchanged.
                if (!reloadFromSharedPreferences) {
                    String diagnosticOnlineSharedPreferencesName =
                            component.getDiagnosticOnlineSharedPreferencesName();
                    SharedPreferencesProviderUtil.put(
                            diagnosticOnlineSharedPreferencesName,
                            "lastReloadBaseConfigTime",
                            String.valueOf(lastReloadBaseConfigTime));
                }
            } catch (Throwable e) {
                LOG.logError("a" +
                        ".reloadBaseConfigCore", e);
            }
            if (LOG.isInfoEnabled()) {
                LOG.logInfo("a" +
                        ".reloadBaseConfigCore: " + "reloadFromSharedPreferences=" + reloadFromSharedPreferences +
                        " reloadBaseConfigSuccess=" + reloadBaseConfigSuccess + " " +
                        "lastReloadBaseConfigTime=" + lastReloadBaseConfigTime +
                        " end");
            }
        }
    }

    /**
     * 执行HTTP请求
     *
     * @param httpRequest HTTP请求对象
     * @return HTTP响应对象
     * @throws Exception 如果执行失败
     */
    public final HttpResponse executeHttpRequest(HttpRequest httpRequest)
            throws Exception {
        String fullUrl = null;
        try {
            // httpRequest dosFeedbackEnable
            String urlIndexOf = DiagnosticFeedbackSender.feedbackUrlPrefix;
            // Requests whose URL contains the feedback prefix are allowed only when the cached
            // base config sets dosFeedbackEnable. With no cached entry the default is false, so
            // feedback is blocked until the configuration enables it. Passing true as onlyLocal
            // means this check never starts a reload.
            if (httpRequest.url.indexOf(urlIndexOf) >= 0) {
                String dosFeedbackEnableStr = getBaseConfigValue(
                        "dosFeedbackEnable", null, true);
                boolean dosFeedbackEnable =
                        StringUtil2.parseBoolean(dosFeedbackEnableStr, false);
                if (!dosFeedbackEnable) {
                    if (LOG.isDebugEnabled()) {
                        LOG.logDebug("a" +
                                ".execute: httpRequest dosFeedbackEnable=false");
                    }
                    // Gives a 200 response whose body is configDisableError JSON, not an
                    // exception, so callers have to read the JSON code to notice the block.
                    HttpResponse dosHttpResponse = new HttpResponse(200,
                            ReturnType.TEXT.getHttpReturnType());
                    dosHttpResponse.setReturnValue(
                            ReturnCodes.buildErrorJson(
                                    ReturnCodes.configDisableError,
                                    "a" +
                                            ".execute: httpRequest " +
                                            "dosFeedbackEnable=false", 0));
                    return dosHttpResponse;
                }
            }

            String expectReturnType = httpRequest.expectReturnType;
            // File downloads need a target path. A blank one ends the call with
            // missingRequiredParameterError JSON before any network work.
            if (ReturnType.FILE.getHttpReturnType()
                    .equalsIgnoreCase(expectReturnType)) {
                String returnFilePath = httpRequest.returnFilePath;
                if (StringUtil2.isBlank(returnFilePath)) {
                    HttpResponse dosHttpResponse = new HttpResponse(200,
                            ReturnType.TEXT.getHttpReturnType());
                    dosHttpResponse.setReturnValue(ReturnCodes.buildErrorJson(
                            ReturnCodes.missingRequiredParameterError,
                            "a" +
                                    ".execute: httpRequest " +
                                    "expectReturnType=" + expectReturnType
                                    + " returnFilePath=" + returnFilePath, 0));
                    return dosHttpResponse;
                }
                // This File is used only to log the target and its canonical path.
                File returnFile = new File(returnFilePath);
                if (LOG.isDebugEnabled()) {
                    StringBuilder sb = new StringBuilder(300);
                    sb.append("a" +
                            ".execute: httpRequest url=").append(httpRequest.url).append(" returnFilePath=").append(httpRequest.returnFilePath);
                    try {
                        sb.append(" returnFile=").append(returnFile);
                        if (returnFile.exists()) {
                            sb.append(" returnFile.getCanonicalPath()=").append(returnFile.getCanonicalPath());
                        } else {
                            sb.append(" FileNotFound");
                        }
                    } catch (Throwable e2) {
                        LOG.logError("a" +
                                ".execute: " +
                                "httpRequest throwable url=" + httpRequest.url,
                                e2);
                    }
                    LOG.logDebug(sb.toString());
                }

                String checkDeviceFilePathResultJsonStr;
                if (StringUtil2.isBlank(returnFilePath)) {
                    checkDeviceFilePathResultJsonStr = ReturnCodes.buildErrorJson(
                            ReturnCodes.deviceFilePathError,
                            "isBlank returnFilePath=" + returnFilePath, 0);
                } else if (!StringUtil2.isBlank(returnFilePath)) {
                    checkDeviceFilePathResultJsonStr = null;
                } else {
                    checkDeviceFilePathResultJsonStr = ReturnCodes.buildErrorJson(
                            ReturnCodes.deviceFilePathError,
                            "!isReturnFilePathOk returnFilePath=" + returnFilePath, 0);
                }
                if (!StringUtil2.isEmpty(checkDeviceFilePathResultJsonStr)) {
                    HttpResponse dosHttpResponse =
                            new HttpResponse(400, ReturnType.TEXT.getHttpReturnType());
                    dosHttpResponse.setReturnValue(checkDeviceFilePathResultJsonStr);
                    return dosHttpResponse;
                }
            }

            // Default headers are added before the TLS settings and the send. Headers the caller
            // set are kept as they are.
            addDefaultHeaders(httpRequest);

            HostnameVerifier hostnameVerifier =
                    httpRequest.hostnameVerifier;
            // When the request has no verifier of its own and the platform default is not
            // SslConfig's, SslConfig's verifier is set on the request. The socket factory below
            // follows the same rule.
            if (hostnameVerifier == null) {
                HostnameVerifier defaultHostnameVerifier =
                        HttpsURLConnection.getDefaultHostnameVerifier();
                if (defaultHostnameVerifier != SslConfig.HOSTNAME_VERIFIER) {
                    httpRequest.hostnameVerifier =
                            SslConfig.HOSTNAME_VERIFIER;
                }
            }
            SSLSocketFactory sslSocketFactory =
                    httpRequest.sslSocketFactory;
            if (sslSocketFactory == null) {
                SSLSocketFactory defaultSSLSocketFactory =
                        HttpsURLConnection.getDefaultSSLSocketFactory();
                if (defaultSSLSocketFactory != SslConfig.SOCKET_FACTORY) {
                    httpRequest.sslSocketFactory =
                            SslConfig.SOCKET_FACTORY;
                }
            }

            HttpResponse dosHttpResponse;
            try {
                // A send failure is logged under HttpUtil's logger and rethrown, so the outer
                // catch can report it.
                dosHttpResponse = HttpUtil.httpClient.execute(httpRequest);
            } catch (Exception e) {
                HttpUtil.LOG.error("HttpUtil.send: httpRequest=" + httpRequest, e);
                throw e;
            }

            // Status codes of 400 and above are logged as warnings and returned to the caller, not
            // thrown.
            if (dosHttpResponse.getHttpStatusCode() >= 400) {
                LOG.warn("a.execute" +
                        ": httpRequest=" + httpRequest + " httpResponse=" + dosHttpResponse);
            } else {
                if (LOG.isDebugEnabled()) {
                    LOG.logDebug("a.execute" + ": httpRequest=" + httpRequest + " httpResponse=" + dosHttpResponse);
                }
            }

            return dosHttpResponse;
        } catch (Exception e) {
            if (httpRequest == null) {
                fullUrl = "";
            } else {
                fullUrl = httpRequest.url;
            }
            try {
                LOG.logError("a" +
                        ".execute: httpRequest exception: " + e + " fullUrl=" +
                        fullUrl + " httpRequest=" + httpRequest, e);
                String throwableStackTrace =
                        android.util.Log.getStackTraceString(e);
                String requestId = "";
                if (httpRequest != null) {
                    String lastRequestId = null;
                    List<String> values = HeaderUtils
                            .getHeaderValues(httpRequest.headers,
                                    "x-request-id");
                    // Takes the last x-request-id value. With no value at all, requestId ends up
                    // null rather than the empty string set above.
                    int valueSize = values.size();
                    if (valueSize > 0) {
                        lastRequestId = values.get(valueSize - 1);
                    }
                    requestId = lastRequestId;
                }

                String sendContent = "a" +
                        ".execute: httpRequest exception: " + e + " fullUrl=" +
                        fullUrl + " throwableStackTrace:" +
                        throwableStackTrace;
                // A failure while reporting is caught below, so the caller still receives the
                // original exception.
                DiagnosticFeedbackSender.sendFeedback(fullUrl, requestId,
                        sendContent);


                // recordError is called only when the failed URL yields soft codes that are not
                // the literal placeholder "diagnosticSoftCodes".
                DosClientUrlInfo dosUrlInfo = new DosClientUrlInfo(fullUrl);
                String diagnosticSoftCodes =
                        dosUrlInfo.getDiagnosticSoftCodes();
                if (!StringHelper.isEmptyString(diagnosticSoftCodes) &&
                        !"diagnosticSoftCodes".equalsIgnoreCase(diagnosticSoftCodes)) {
                    recordError(sendContent);
                }
            } catch (Exception e2) {
                LOG.logError("aa" +
                        ".execute: httpRequest exception2: " + e2 +
                        " fullUrl=" + fullUrl + " httpRequest=" + httpRequest,
                        e2);
            }
            // Rethrows the original exception so callers see the real cause, not a reporting
            // error.
            throw e;
        }
    }

    /**
     * 执行HTTP请求
     *
     * @param dosHttpRequestList DOS HTTP请求列表
     * @return HTTP响应对象
     * @throws Exception 如果执行失败
     */
    public final String executeHttpRequests(List<DosHttpRequest> dosHttpRequestList) throws Exception {
        // null maps to -1, so both a null list and an empty list produce
        // missingRequiredParameterError JSON that shows the size.
        int dosHttpRequestsSize =
                dosHttpRequestList == null ? -1 : dosHttpRequestList.size();
        if (dosHttpRequestsSize <= 0) {
            return ReturnCodes.buildErrorJson(
                    ReturnCodes.missingRequiredParameterError,
                    "dosHttpRequestsSize=" + dosHttpRequestsSize, 0);
        }

        // A single request goes through executeDosHttpRequest, which also covers the local
        // certificate services and real HTTP sends.
        if (dosHttpRequestsSize == 1) {
            return executeDosHttpRequest(dosHttpRequestList.get(0));
        }

        // 多个请求时 requestType 必须全部为 URL_ONLY 或全部为 URL_WEB_VIEW
        boolean isUrlOnlyRequestTypeForList = true;
        // With two or more requests, all must be URL_ONLY or all must be URL_WEB_VIEW, compared
        // without regard to case. Mixed or other types give parameterError JSON. The batch path
        // does not send any HTTP request; it only builds URLs.
        for (DosHttpRequest request : dosHttpRequestList) {
            if (!RequestType.URL_ONLY.getRequestType().equalsIgnoreCase(request.getRequestType())) {
                isUrlOnlyRequestTypeForList = false;
                break;
            }
        }
        if (!isUrlOnlyRequestTypeForList) {
            boolean isUrlWebViewRequestTypeForList = true;
            for (DosHttpRequest request : dosHttpRequestList) {
                if (!RequestType.URL_WEB_VIEW.getRequestType().equalsIgnoreCase(request.getRequestType())) {
                    isUrlWebViewRequestTypeForList = false;
                    break;
                }
            }
            if (!isUrlWebViewRequestTypeForList) {
                return ReturnCodes.buildErrorJson(ReturnCodes.parameterError,
                        "dosHttpRequestsSize=" + dosHttpRequestsSize +
                                " When dosHttpRequestsSize>=2. " +
                                "requestType must all are the same: " +
                                RequestType.URL_ONLY.getRequestType() + " Or "
                                + RequestType.URL_WEB_VIEW.getRequestType(), 0);
            }
        }



        List<HttpRequest> httpRequestList = new ArrayList<>();
        String applicationId = ApplicationInitUtil.getApplicationId();
        String applicationVersionName =
                ApplicationInitUtil.getApplicationVersionName();

        for (int i = 0; i < dosHttpRequestsSize; i++) {
            DosHttpRequest dosHttpRequest = dosHttpRequestList.get(i);
            // Null elements are checked only here, after the type loops, and a single null stops
            // the whole batch with error JSON.
            if (dosHttpRequest == null) {
                return ReturnCodes.buildErrorJson(
                        ReturnCodes.missingRequiredParameterError,
                        "dosHttpRequest=null", 0);
            }

            String vciSn = getVciSn();

            String serviceCode = dosHttpRequest.serviceCode;
            String bizCode = dosHttpRequest.serviceName;
            // Requests whose serviceCode or bizCode matches the base-config entry keep the
            // timeouts they already have. All other requests get the configured defaults whenever
            // their value is -1 or lower.
            if (!DosServiceCode.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode().equalsIgnoreCase(serviceCode)
                            && !DosServiceCode.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode().equalsIgnoreCase(bizCode)) {
                if (dosHttpRequest.connectTimeout <= -1) {
                    dosHttpRequest.connectTimeout = getHttpConnectTimeout();
                }

                if (dosHttpRequest.readTimeout <= -1) {
                    dosHttpRequest.readTimeout = getHttpReadTimeout();
                }
            }

            String serviceProtocolDomainPort = null;
            // With a blank serviceCode no domain is looked up, and null is passed to
            // buildHttpRequest.
            if (!StringUtil2.isBlank(serviceCode)) {
                serviceProtocolDomainPort =
                        getServiceProtocolDomainPort(serviceCode, bizCode,
                                dosHttpRequest.serviceVersion);
            }

            AccessIdAndSignKeyInfo accessIdAndSignKeyInfo =
                    getAccessIdAndSignKeyInfo(dosHttpRequest);


            // An empty sign key stops the batch with needToLoginError JSON only when the request's
            // configs set needToSignUrl to true; otherwise the URL is built without a key.
            if (StringUtil2.isEmpty(accessIdAndSignKeyInfo.signKey)) {
                String needToSignUrlStr =
                        dosHttpRequest.configs.get("needToSignUrl");
                boolean needToSignUrl =
                        StringUtil2.parseBoolean(needToSignUrlStr, false);
                if (needToSignUrl) {
                    return ReturnCodes.buildErrorJson(
                            ReturnCodes.needToLoginError,
                            "DosComponent: Url signKey is blank", 0);
                }
            }

            // Turns each request into a full URL using the domain, the trusted hosts, the serial,
            // the app identity and the sign-key info.
            HttpRequest httpRequest = DosRequestPreprocessor.buildHttpRequest(
                    dosHttpRequest, serviceProtocolDomainPort,
                    getDosTrustHosts(), vciSn,
                    applicationId, applicationVersionName,
                    accessIdAndSignKeyInfo);
            httpRequestList.add(httpRequest);
        }

        int httpRequestsSize = httpRequestList.size();
        // For URL_ONLY the result is {"code":…,"message":…,"data":[url1,url2,…]}, with each URL
        // normalized and escaped. Nothing is sent or launched.
        if (RequestType.URL_ONLY.getRequestType()
                .equalsIgnoreCase(dosHttpRequestList.get(0).getRequestType())) {
            StringBuilder paramsStringBuilder = new StringBuilder(1000);
            paramsStringBuilder.append("{\"");
            paramsStringBuilder.append("code");
            paramsStringBuilder.append("\":\"");
            ReturnCodeInfo returnCodeInfo = ReturnCodes.ok;
            paramsStringBuilder.append(
                    returnCodeInfo.getReturnCodeText());
            paramsStringBuilder.append("\",");

            paramsStringBuilder.append("\"message\":\"");
            String reasonPhrase = returnCodeInfo.reasonPhrase;
            paramsStringBuilder.append(ReturnCodes.escapeJson(reasonPhrase));
            paramsStringBuilder.append("\",");

            paramsStringBuilder.append("\"data\":[");

            for (int i = 0; i < httpRequestsSize; i++) {
                HttpRequest httpRequest = httpRequestList.get(i);
                // A comma goes before every element after the first, so two requests give
                // ["u1","u2"].
                if (i >= 1) {
                    paramsStringBuilder.append(",");
                }
                paramsStringBuilder.append("\"");
                String url = httpRequest.url;
                paramsStringBuilder.append(
                        ReturnCodes.escapeJson(StringUtil2.normalizeUrl(url)));
                paramsStringBuilder.append("\"");
            }


            paramsStringBuilder.append(
                    "]}");

            String resultJsonStr = paramsStringBuilder.toString();

            return resultJsonStr;
        }

        // The web-view path builds the same URL list JSON, and then starts the activity before
        // returning it.
        StringBuilder paramsStringBuilder = new StringBuilder(2000);
        paramsStringBuilder.append("{\"");
        paramsStringBuilder.append(
                "code");
        paramsStringBuilder.append("\":\"");
        ReturnCodeInfo returnCodeInfo = ReturnCodes.ok;
        paramsStringBuilder.append(returnCodeInfo.getReturnCodeText());
        paramsStringBuilder.append("\",");

        paramsStringBuilder.append("\"message\":\"");
        String reasonPhrase = returnCodeInfo.reasonPhrase;
        paramsStringBuilder.append(ReturnCodes.escapeJson(reasonPhrase));
        paramsStringBuilder.append("\",");

        paramsStringBuilder.append("\"data\":[");

        for (int i = 0; i < httpRequestsSize; i++) {
            HttpRequest httpRequest = httpRequestList.get(i);
            if (i >= 1) {
                paramsStringBuilder.append(",");
            }
            paramsStringBuilder.append("\"");
            String url = httpRequest.url;
            paramsStringBuilder.append(ReturnCodes.escapeJson(StringUtil2.normalizeUrl(url)));
            paramsStringBuilder.append("\"");
        }


        paramsStringBuilder.append("]}");

        String resultJsonStr = paramsStringBuilder.toString();

        // The activity receives a JSON array of the original requests, made with toJson, not the
        // URLs built above.
        StringBuilder stringBuilder = new StringBuilder(1000);
        stringBuilder.append("[");
        for (int i = 0; i < dosHttpRequestsSize; i++) {
            DosHttpRequest dosHttpRequest = dosHttpRequestList.get(i);
            if (i >= 1) {
                stringBuilder.append(",");
            }
            stringBuilder.append(dosHttpRequest.toJson());
        }
        stringBuilder.append("]");
        String dosHttpRequestListJsonStr = stringBuilder.toString();

        DosHttpRequest dosHttpRequest = dosHttpRequestList.get(0);
        // The activity class comes from the first request's configs, or else from the properties,
        // or else the built-in activity.
        Class<?> webViewIntentClass =
                getUrlWebViewIntentClass(dosHttpRequest);
        Context context =
                ApplicationInitUtil.getGlobalApplicationContext();
        if (context == null) {
            LOG.logError("a.execute: " +
                    "dosHttpRequests globalApplicationContext=null" +
                    " dosHttpRequestsSize=" + dosHttpRequestsSize +
                    " requestType=" +
                    RequestType.URL_WEB_VIEW.getRequestType() + " " +
                    "dosHttpRequestList=" + dosHttpRequestList);
        }
        Intent intent = new Intent(context, webViewIntentClass);
        String dosHttpRequestListKey = "dosHttpRequestList";
        intent.putExtra(dosHttpRequestListKey,
                dosHttpRequestListJsonStr);
        if (LOG.isDebugEnabled()) {
            LOG.logDebug("a.execute: dosHttpRequests " +
                    "requestType=" +
                    RequestType.URL_WEB_VIEW.getRequestType() +
                    " dosHttpRequestListJsonStr=" +
                    dosHttpRequestListJsonStr);
        }
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return resultJsonStr;
    }

    /**
     * 执行DosHttpRequest请求
     *
     * @param dosHttpRequest 要执行的HTTP请求
     * @return 执行结果
     */
    public final String executeDosHttpRequest(DosHttpRequest dosHttpRequest) throws Exception {
        // A null request gives missingRequiredParameterError JSON instead of an exception.
        if (dosHttpRequest == null) {
            return ReturnCodes.buildErrorJson(
                    ReturnCodes.missingRequiredParameterError,
                    "dosHttpRequest=null", 0);
        }
        String expectReturnType = dosHttpRequest.expectReturnType;
        // A file download needs a path. A blank path gives deviceFilePathError before any other
        // work.
        if (ReturnType.FILE.getHttpReturnType()
                .equalsIgnoreCase(expectReturnType)) {
            String returnFilePath = dosHttpRequest.returnFilePath;
            if (StringUtil2.isBlank(returnFilePath)) {
                return ReturnCodes.buildErrorJson(
                        ReturnCodes.deviceFilePathError,
                        "returnFilePath Format Error: " + dosHttpRequest.returnFilePath, 0);
            }
        }

        String toStringOrEmpty = dosHttpRequest.serviceCode;
        String serviceCode;
        serviceCode = toStringOrEmpty;

        String serviceName = dosHttpRequest.serviceName;
        String bizCode = serviceName;

        String serviceVersion = dosHttpRequest.serviceVersion;

        // 自助服务本地服务(比如FCA SGW系统的车辆证书信息/车辆挑战码签名)
        if ("FcaSgwLocalService".equalsIgnoreCase(serviceCode)) {
            String fcaSgwCertificateUuid = (String) ((KeyValuePair) dosHttpRequest.urlParameters.get(0)).getValue();

            String resultJsonStr = null;
            if (bizCode.equalsIgnoreCase("Certificate")) {
                FcaSgwCertificateManager fcaSgwCertificateManager =
                        FcaSgwCertificateManager.INSTANCE;
                // A placeholder result that every branch below overwrites.
                resultJsonStr = ReturnCodes.buildErrorJson(
                        ReturnCodes.internalServerError,
                        "getFcaSgwCertificate: init", 0);
                Logger2 certificateLog = FcaSgwCertificateManager.LOG;
                if (certificateLog.isDebugEnabled()) {
                    certificateLog.logDebug("a.getFcaSgwCertificate: fcaSgwCertificateUuid=" + fcaSgwCertificateUuid);
                }
                if (StringUtil2.isEmpty(fcaSgwCertificateUuid)) {
                    resultJsonStr = ReturnCodes.buildErrorJson(
                            ReturnCodes.missingRequiredParameterError,
                            "getFcaSgwCertificate: fcaSgwCertificateUuid=" + fcaSgwCertificateUuid, 0);
                    certificateLog.logError("getFcaSgwCertificate: resultJsonStr=" + resultJsonStr);
                } else {
                    long nowTime = System.currentTimeMillis();
                    boolean isNeedToReloadFcaSgwCertificate;
                    // Reload rule when no certificates are loaded: reload unless a reload is
                    // running or the last one was within 60 s. Reload rule when certificates are
                    // loaded: within termOfValidity, reload only if preferences hold a newer time;
                    // past it, reload. Example: termOfValidity 3,600,000, last reload at 0, now
                    // 4,000,000 gives a reload.
                    if (fcaSgwCertificateManager.certificates == null) {
                        if (FcaSgwCertificateManager.reloading
                                || nowTime - FcaSgwCertificateManager.lastReloadTime <= 60000L) {
                            if (certificateLog.isDebugEnabled()) {
                                certificateLog.logInfo("a.isNeedToReloadFcaSgwCertificate: false 1 fcaSgwCertificateMap=null nowTime="
                                        + nowTime + " lastReloadFcaSgwCertificateTime="
                                        + FcaSgwCertificateManager.lastReloadTime);
                            }
                            isNeedToReloadFcaSgwCertificate = false;
                        } else {
                            certificateLog.logInfo("a" +
                                    ".isNeedToReloadFcaSgwCertificate: true fcaSgwCertificateMap=null reloadingFcaSgwCertificate="
                                    + FcaSgwCertificateManager.reloading + " nowTime=" + nowTime
                                    + " lastReloadFcaSgwCertificateTime="
                                    + FcaSgwCertificateManager.lastReloadTime);
                            isNeedToReloadFcaSgwCertificate = true;
                        }
                    } else if (nowTime - FcaSgwCertificateManager.lastReloadTime
                            <= FcaSgwCertificateManager.termOfValidity) {
                        DiagnosticConfig diagnosticOnlineConfig =
                                ApplicationInitUtil.getDiagnosticOnlineConfig();
                        if (diagnosticOnlineConfig == null) {
                            certificateLog.logError("a" +
                                    ".isNeedToReloadFcaSgwCertificate: false diagnosticOnlineConfig=null");
                            isNeedToReloadFcaSgwCertificate = false;
                        } else {
                            // The configuration object is cast to DosComponent to find the
                            // preferences file that holds the saved certificate reload time.
                            long tmpLastReloadFcaSgwCertificateTime = NumberUtil.parseLong(
                                    SharedPreferencesProviderUtil.getString(
                                            ((DosComponent) diagnosticOnlineConfig).getDiagnosticOnlineSharedPreferencesName(),
                                            "lastReloadFcaSgwCertificateTime", "0"));
                            if (FcaSgwCertificateManager.lastReloadTime < tmpLastReloadFcaSgwCertificateTime) {
                                certificateLog.logInfo("a" +
                                        ".isNeedToReloadFcaSgwCertificate: true lastReloadFcaSgwCertificateTime="
                                        + FcaSgwCertificateManager.lastReloadTime
                                        + " tmpLastReloadFcaSgwCertificateTime=" + tmpLastReloadFcaSgwCertificateTime);
                                isNeedToReloadFcaSgwCertificate = true;
                            } else {
                                if (certificateLog.isDebugEnabled()) {
                                    certificateLog.logInfo("a" +
                                            ".isNeedToReloadFcaSgwCertificate: false 2 nowTime=" + nowTime
                                            + " lastReloadFcaSgwCertificateTime="
                                            + FcaSgwCertificateManager.lastReloadTime
                                            + " fcaSgwCertificateMap"
                                            + (fcaSgwCertificateManager.certificates == null ? "=null"
                                            : ".keySet()=" + ((AbstractMap) fcaSgwCertificateManager.certificates).keySet().toString()));
                                }
                                isNeedToReloadFcaSgwCertificate = false;
                            }
                        }
                    } else {
                        certificateLog.logInfo("a.isNeedToReloadFcaSgwCertificate: true nowTime=" + nowTime
                                + " lastReloadFcaSgwCertificateTime="
                                + FcaSgwCertificateManager.lastReloadTime
                                + " RELOAD_FCA_SGW_CERTIFICATE_INTERVAL_TIME="
                                + FcaSgwCertificateManager.termOfValidity);
                        isNeedToReloadFcaSgwCertificate = true;
                    }
                    if (isNeedToReloadFcaSgwCertificate) {
                        if (certificateLog.isDebugEnabled()) {
                            certificateLog.logDebug("a.getFcaSgwCertificate: reloadFcaSgwCertificate fcaSgwCertificateUuid="
                                    + fcaSgwCertificateUuid);
                        }
                        fcaSgwCertificateManager.reloadFcaSgwCertificate();
                    }

                    // 证书UUID统一为大写十六进制
                    String tmpFcaSgwCertificateUuid;
                    // Normalizes the uuid to upper-case hex: hex input is upper-cased, Base64
                    // input is decoded and then hex-encoded, anything else is used as it is. The
                    // hex test runs first, so "0a1b", which is also valid Base64, becomes "0A1B"
                    // and is not decoded.
                    if (StringUtil2.isHex(fcaSgwCertificateUuid)) {
                        tmpFcaSgwCertificateUuid = fcaSgwCertificateUuid.toUpperCase(Locale.US);
                    } else if (StringUtil2.isBase64(fcaSgwCertificateUuid)) {
                        tmpFcaSgwCertificateUuid = StringUtil2.toStringOrEmpty(
                                HexUtils.toHex(Base64Util.decode(fcaSgwCertificateUuid))).toUpperCase(Locale.US);
                    } else {
                        tmpFcaSgwCertificateUuid = fcaSgwCertificateUuid;
                    }
                    ConcurrentHashMap fcaSgwCertificateMap = fcaSgwCertificateManager.certificates;
                    JSONObject fcaSgwCertificateJson;
                    if (fcaSgwCertificateMap == null) {
                        fcaSgwCertificateJson = null;
                    } else {
                        fcaSgwCertificateJson = (JSONObject) fcaSgwCertificateMap.get(tmpFcaSgwCertificateUuid);
                    }
                    // No matching entry, including the case where the map is still null after the
                    // reload check, gives certificateNotFoundError.
                    if (fcaSgwCertificateJson == null) {
                        resultJsonStr = ReturnCodes.buildErrorJson(ReturnCodes.certificateNotFoundError,
                                "getFcaSgwCertificate: fcaSgwCertificateUuid=" + fcaSgwCertificateUuid
                                        + " tmpFcaSgwCertificateUuid=" + tmpFcaSgwCertificateUuid, 0);
                        certificateLog.logError("getFcaSgwCertificate: resultJsonStr=" + resultJsonStr);
                    } else {
                        if (certificateLog.isDebugEnabled()) {
                            certificateLog.logDebug("a" + ".getFcaSgwCertificate: fcaSgwCertificateUuid="
                                    + fcaSgwCertificateUuid + " tmpFcaSgwCertificateUuid=" + tmpFcaSgwCertificateUuid
                                    + " fcaSgwCertificateJson=" + fcaSgwCertificateJson);
                        }
                        // The PEM text must not be blank; a blank value also counts as certificate
                        // not found, and the error message names it.
                        String certificatePem = JsonUtil.getString(fcaSgwCertificateJson, "certificate");
                        if (!StringUtil2.isBlank(certificatePem)) {
                            long currentTime = System.currentTimeMillis();
                            String currentTimeStr = DateUtil.formatMillis(currentTime);
                            // Both bounds are in milliseconds and default to 0 when missing. So a
                            // missing notBefore always counts as reached, and a missing notAfter
                            // counts as expired.
                            long notBefore = JsonUtil.getLongOrDefault(fcaSgwCertificateJson, "notBefore", 0L);
                            long notAfter = JsonUtil.getLongOrDefault(fcaSgwCertificateJson, "notAfter", 0L);
                            // A certificate that is not yet valid gives an error and one reload,
                            // unless this call already reloaded above.
                            if (notBefore > currentTime) {
                                resultJsonStr = ReturnCodes.buildErrorJson(ReturnCodes.certificateNotReachedEffectiveDateError,
                                        "getFcaSgwCertificate: fcaSgwCertificateUuid=" + fcaSgwCertificateUuid
                                                + " notBefore=" + notBefore + "(" + DateUtil.formatMillis(notBefore)
                                                + ") nowTime=" + currentTime + "(" + currentTimeStr + ")", 0);
                                certificateLog.logError("getFcaSgwCertificate: resultJsonStr=" + resultJsonStr);
                                if (!isNeedToReloadFcaSgwCertificate) {
                                    fcaSgwCertificateManager.reloadFcaSgwCertificate();
                                }
                            } else if (notAfter >= currentTime) {
                                try {
                                    JSONObject resultJson = new JSONObject();
                                    ReturnCodeInfo returnCodeInfo = ReturnCodes.ok;
                                    resultJson.put("code", returnCodeInfo.getReturnCodeText());
                                    resultJson.put("message", returnCodeInfo.reasonPhrase);
                                    resultJson.put("data", certificatePem);
                                    resultJsonStr = resultJson.toString();
                                } catch (Exception e) {
                                    FcaSgwCertificateManager.LOG.logError(
                                            "getFcaSgwCertificate: exception fcaSgwCertificateUuid=" + fcaSgwCertificateUuid, e);
                                    // If JSONObject.put throws, the same JSON is built by hand
                                    // with escaping, so a valid certificate is still returned.
                                    try {
                                        ReturnCodeInfo returnCodeInfo = ReturnCodes.ok;
                                        resultJsonStr = new StringBuilder(5000).append("{\"").append("code")
                                                .append("\":\"").append(returnCodeInfo.getReturnCodeText()).append("\"")
                                                .append(",\"").append("message").append("\":\"")
                                                .append(ReturnCodes.escapeJson(returnCodeInfo.reasonPhrase)).append("\"")
                                                .append(",\"").append("data").append("\":\"")
                                                .append(ReturnCodes.escapeJson(certificatePem)).append("\"")
                                                .append("}").toString();
                                    } catch (Exception e2) {
                                        FcaSgwCertificateManager.LOG.logError(
                                                "getFcaSgwCertificate: exception2 fcaSgwCertificateUuid=" + fcaSgwCertificateUuid, e2);
                                    }
                                }
                                Logger2 finallyLog = FcaSgwCertificateManager.LOG;
                                if (finallyLog.isDebugEnabled()) {
                                    finallyLog.logDebug("a" + ".getFcaSgwCertificate: finally fcaSgwCertificateUuid="
                                            + fcaSgwCertificateUuid + " resultJsonStr=" + resultJsonStr);
                                }
                            } else {
                                // An expired certificate gives certificateExpiredError and
                                // triggers a reload, unless this call already reloaded.
                                resultJsonStr = ReturnCodes.buildErrorJson(ReturnCodes.certificateExpiredError,
                                        "getFcaSgwCertificate: fcaSgwCertificateUuid=" + fcaSgwCertificateUuid
                                                + " notAfter=" + notAfter + "(" + DateUtil.formatMillis(notAfter)
                                                + ") nowTime=" + currentTime + "(" + currentTimeStr + ")", 0);
                                certificateLog.logError("getFcaSgwCertificate: resultJsonStr=" + resultJsonStr);
                                if (!isNeedToReloadFcaSgwCertificate) {
                                    fcaSgwCertificateManager.reloadFcaSgwCertificate();
                                }
                            }
                        } else {
                            resultJsonStr = ReturnCodes.buildErrorJson(ReturnCodes.certificateNotFoundError,
                                    "getFcaSgwCertificate: fcaSgwCertificateUuid=" + fcaSgwCertificateUuid
                                            + " tmpFcaSgwCertificateUuid=" + tmpFcaSgwCertificateUuid
                                            + " certificatePem=" + certificatePem, 0);
                            certificateLog.logError("getFcaSgwCertificate: resultJsonStr=" + resultJsonStr);
                        }
                    }
                }
            } else if (bizCode.equalsIgnoreCase("EcuChallengeSign")) {
                // The challenge comes from the first form item named ecuChallenge, in any case.
                // With null form items the size is -1, the loop does not run, and the challenge
                // stays empty.
                String ecuChallenge = "";
                int formItemsSize = -1;
                List<FormItem> formItems = dosHttpRequest.formItems;
                formItemsSize = formItems == null ? -1 : formItems.size();
                for (int i = 0; i < formItemsSize; i++) {
                    FormItem formItem = formItems.get(i);
                    String formItemName = formItem.getName();
                    if ("ecuChallenge".equalsIgnoreCase(formItemName)) {
                        ecuChallenge = (String) formItem.getValue();
                        break;
                    }
                }
                FcaSgwCertificateManager fcaSgwCertificateManager =
                        FcaSgwCertificateManager.INSTANCE;
                ReturnCodes.internalServerError.getEcuChallengeSign();
                // A blank challenge gives missingRequiredParameterError JSON, and no key is
                // loaded.
                if (StringUtil2.isBlank(ecuChallenge)) {
                    resultJsonStr = ReturnCodes.buildErrorJson(ReturnCodes.missingRequiredParameterError,
                            "getFcaSgwCertificate: fcaSgwCertificateUuid=" + fcaSgwCertificateUuid
                                    + " ecuChallenge=" + ecuChallenge, 0);
                    FcaSgwCertificateManager.LOG.logError("getEcuChallengeSign: resultJsonStr=" + resultJsonStr);
                } else {
                    String tmpFcaSgwCertificateUuid;
                    if (StringUtil2.isHex(fcaSgwCertificateUuid)) {
                        tmpFcaSgwCertificateUuid = fcaSgwCertificateUuid.toUpperCase(Locale.US);
                    } else if (StringUtil2.isBase64(fcaSgwCertificateUuid)) {
                        tmpFcaSgwCertificateUuid = StringUtil2.toStringOrEmpty(
                                HexUtils.toHex(Base64Util.decode(fcaSgwCertificateUuid))).toUpperCase(Locale.US);
                    } else {
                        tmpFcaSgwCertificateUuid = fcaSgwCertificateUuid;
                    }
                    ConcurrentHashMap fcaSgwCertificateMap;
                    JSONObject fcaSgwCertificateJson;
                    // The map is consulted only when the uuid is not blank and the map holds
                    // entries.
                    if (!StringUtil2.isBlank(tmpFcaSgwCertificateUuid)
                            && (fcaSgwCertificateMap = fcaSgwCertificateManager.certificates) != null
                            && !fcaSgwCertificateMap.isEmpty()) {
                        fcaSgwCertificateJson = (JSONObject) fcaSgwCertificateManager.certificates.get(tmpFcaSgwCertificateUuid);
                    } else {
                        fcaSgwCertificateJson = null;
                    }
                    // 找不到对应证书时使用第一个证书
                    if (fcaSgwCertificateJson == null) {
                        if (fcaSgwCertificateManager.certificates == null) {
                            fcaSgwCertificateManager.reloadFcaSgwCertificate();
                        }
                        ConcurrentHashMap reloadedCertificateMap = fcaSgwCertificateManager.certificates;
                        if (reloadedCertificateMap != null && !reloadedCertificateMap.isEmpty()) {
                            fcaSgwCertificateJson = (JSONObject) ((Map.Entry) fcaSgwCertificateManager.certificates
                                    .entrySet().iterator().next()).getValue();
                        }
                    }
                    // The private key text is read from the certificatePrivateKey field of the
                    // chosen entry.
                    String privateKeyStr = fcaSgwCertificateJson == null ? null
                            : JsonUtil.getString(fcaSgwCertificateJson, "certificatePrivateKey");
                    String privateKeyStrLogInfo = privateKeyStr == null ? "=null"
                            : ".length()=" + privateKeyStr.length();
                    PrivateKey privateKey;
                    if (!StringUtil2.isBlank(privateKeyStr)) {
                        // If the key cannot be loaded, privateKey stays null, and the branch below
                        // reports certificatePrivateKeyNotFoundError.
                        try {
                            privateKey = CryptoUtils.loadPrivateKey(privateKeyStr);
                        } catch (Exception e) {
                            FcaSgwCertificateManager.LOG.logError("a"
                                    + ".getEcuChallengeSign: exception toPrivateKey fcaSgwCertificateUuid="
                                    + fcaSgwCertificateUuid + " ecuChallenge=" + ecuChallenge
                                    + " privateKeyStr" + privateKeyStrLogInfo, e);
                            ResponseConverter.convertThrowable(e);
                            privateKey = null;
                        }
                    } else {
                        privateKey = null;
                    }
                    if (privateKey != null) {
                        byte[] ecuChallengeBytes;
                        // Challenge text that is valid hex is decoded as hex, for example "0A0B"
                        // gives the bytes 0x0A 0x0B; any other text is decoded as Base64.
                        if (StringUtil2.isHex(ecuChallenge)) {
                            ecuChallengeBytes = HexUtils.fromHex(ecuChallenge);
                        } else {
                            ecuChallengeBytes = Base64Util.decode(ecuChallenge);
                        }
                        // 随机前缀 + 挑战码 一起签名, 结果为 随机前缀 + 签名
                        int randomPrefixLength = FcaSgwCertificateManager.defaultSize;
                        byte[] randomPrefix = new byte[randomPrefixLength];
                        byte[] signData = new byte[ecuChallengeBytes.length + randomPrefixLength];
                        new SecureRandom().nextBytes(randomPrefix);
                        System.arraycopy(randomPrefix, 0, signData, 0, randomPrefixLength);
                        System.arraycopy(ecuChallengeBytes, 0, signData, randomPrefixLength, ecuChallengeBytes.length);
                        try {
                            // SHA256withRSA needs an RSA private key. Any other key type fails in
                            // initSign, and the catch below turns the exception into the result
                            // JSON.
                            Signature signature = Signature.getInstance("SHA256withRSA");
                            signature.initSign(privateKey);
                            signature.update(signData);
                            byte[] signBytes = signature.sign();
                            // The result is the prefix followed by the signature, so the verifier
                            // can rebuild the signed data. A 2048-bit RSA key gives a 256-byte
                            // signature, so the result is the prefix length plus 256 bytes, sent
                            // in Base64 as data.
                            byte[] resultBytes = new byte[signBytes.length + randomPrefixLength];
                            System.arraycopy(randomPrefix, 0, resultBytes, 0, randomPrefixLength);
                            System.arraycopy(signBytes, 0, resultBytes, randomPrefixLength, signBytes.length);
                            JSONObject resultJson = new JSONObject();
                            ReturnCodeInfo returnCodeInfo = ReturnCodes.ok;
                            resultJson.put("code", returnCodeInfo.getReturnCodeText());
                            resultJson.put("message", returnCodeInfo.reasonPhrase);
                            resultJson.put("data", Base64Util.encodeBase64(resultBytes, "BASIC"));
                            resultJsonStr = resultJson.toString();
                        } catch (Exception e) {
                            FcaSgwCertificateManager.LOG.logError("a"
                                    + ".getEcuChallengeSign: exception sign fcaSgwCertificateUuid="
                                    + fcaSgwCertificateUuid + " ecuChallenge=" + ecuChallenge, e);
                            resultJsonStr = ResponseConverter.convertThrowable(e);
                        }
                        Logger2 signLog = FcaSgwCertificateManager.LOG;
                        if (signLog.isDebugEnabled()) {
                            signLog.logDebug("a" + ".getEcuChallengeSign: fcaSgwCertificateUuid="
                                    + fcaSgwCertificateUuid + " resultJsonStr=" + resultJsonStr);
                        }
                    } else {
                        resultJsonStr = ReturnCodes.buildErrorJson(ReturnCodes.certificatePrivateKeyNotFoundError,
                                "getFcaSgwCertificate: fcaSgwCertificateUuid=" + fcaSgwCertificateUuid
                                        + " tmpFcaSgwCertificateUuid=" + tmpFcaSgwCertificateUuid
                                        + " privateKeyStr" + privateKeyStrLogInfo, 0);
                        FcaSgwCertificateManager.LOG.logError("getEcuChallengeSign: resultJsonStr=" + resultJsonStr);
                    }
                }
            } else {
                // Any other bizCode under the local service gives bizCodeError.
                resultJsonStr = ReturnCodes.buildErrorJson(
                        ReturnCodes.bizCodeError,
                        "execute: serviceCode=" + serviceCode + " bizCode="
                                + bizCode, 0);
            }

            if (LOG.isDebugEnabled()) {
                StringBuilder sb =
                        new StringBuilder("a" +
                                ".execute: serviceCode=");
                sb.append(serviceCode);
                sb.append(" bizCode=");
                sb.append(bizCode);
                sb.append(" certificateUuid=");
                sb.append(fcaSgwCertificateUuid);
                sb.append(" returnJsonStr=");
                sb.append(resultJsonStr);
                LOG.logDebug(sb.toString());
            }
            // The local service returns here, so none of the HTTP steps below run for it.
            return resultJsonStr;
        }

        // Same timeout rule as in the batch path: the base-config request keeps its own values,
        // and the others get defaults when theirs is -1 or lower.
        if (!DosServiceCode.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode().equalsIgnoreCase(serviceCode)
                        && !DosServiceCode.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode().equalsIgnoreCase(bizCode)) {
            if (dosHttpRequest.connectTimeout <= -1) {
                dosHttpRequest.connectTimeout = getHttpConnectTimeout();
            }

            if (dosHttpRequest.readTimeout <= -1) {
                dosHttpRequest.readTimeout = getHttpReadTimeout();
            }
        }

        //判断是否需要登录
        AccessIdAndSignKeyInfo accessIdAndSignKeyInfo =
                getAccessIdAndSignKeyInfo(dosHttpRequest);
        // When there is no sign key and needToSignUrl is true, needToLoginError is returned before
        // any URL is built.
        if (StringUtil2.isEmpty(accessIdAndSignKeyInfo.signKey)) {
            String needToSignUrlStr =
                    dosHttpRequest.configs.get("needToSignUrl");
            boolean needToSignUrl =
                    StringUtil2.parseBoolean(needToSignUrlStr, false);
            if (needToSignUrl) {
                return ReturnCodes.buildErrorJson(
                        ReturnCodes.needToLoginError,
                        "DosComponent: Url signKey is blank", 0);
            }
        }

        String serviceProtocolDomainPort = null;
        // With a blank serviceCode, null is passed as the domain and buildHttpRequest works from
        // the request alone.
        if (!StringUtil2.isBlank(serviceCode)) {
            serviceProtocolDomainPort =
                    getServiceProtocolDomainPort(serviceCode, bizCode,
                            serviceVersion);
        }

        String vciSn = getVciSn();

        String applicationId = ApplicationInitUtil.getApplicationId();
        String applicationVersionName =
                ApplicationInitUtil.getApplicationVersionName();

        HttpRequest httpRequest = DosRequestPreprocessor.buildHttpRequest(
                dosHttpRequest, serviceProtocolDomainPort, getDosTrustHosts(),
                vciSn, applicationId, applicationVersionName, accessIdAndSignKeyInfo);
        // URL_ONLY returns the normalized, escaped URL as a one-element data array without sending
        // anything.
        if (RequestType.URL_ONLY.getRequestType()
                .equalsIgnoreCase(dosHttpRequest.getRequestType())) {
            StringBuilder paramsStringBuilder = new StringBuilder(1000);
            paramsStringBuilder.append("{\"");
            paramsStringBuilder.append(
                    "code");
            paramsStringBuilder.append("\":\"");
            ReturnCodeInfo returnCodeInfo = ReturnCodes.ok;
            paramsStringBuilder.append(
                    returnCodeInfo.getReturnCodeText());
            paramsStringBuilder.append("\",");

            paramsStringBuilder.append("\"message\":\"");
            String reasonPhrase = returnCodeInfo.reasonPhrase;
            paramsStringBuilder.append(
                    ReturnCodes.escapeJson(reasonPhrase));
            paramsStringBuilder.append("\",");
            paramsStringBuilder.append("\"");
            paramsStringBuilder.append("data");
            paramsStringBuilder.append("\":[");

            paramsStringBuilder.append(
                    "\"");
            String url = httpRequest.url;
            paramsStringBuilder.append(
                    ReturnCodes.escapeJson(StringUtil2.normalizeUrl(url)));
            paramsStringBuilder.append("\"");

            paramsStringBuilder.append("]");
            paramsStringBuilder.append("}");

            String resultJsonStr = paramsStringBuilder.toString();
            return resultJsonStr;
        }

        // URL_WEB_VIEW opens the activity with this request, after checking that the built URL is
        // not blank.
        if (RequestType.URL_WEB_VIEW.getRequestType()
                .equalsIgnoreCase(dosHttpRequest.getRequestType())) {
            String url = StringUtil2.normalizeUrl(httpRequest.url);
            if (StringUtil2.isBlank(url)) {
                // A blank URL is wrapped in a 500 response and run through convertResponse, so the
                // caller gets the same JSON shape as for a network reply.
                HttpResponse dosHttpResponse = new HttpResponse(500,
                        ReturnType.TEXT.getHttpReturnType());
                StringBuilder sb = new StringBuilder(1000);
                sb.append("serviceCode=");
                sb.append(serviceCode);
                sb.append(" bizCode=");
                sb.append(bizCode);
                sb.append(" serviceVersion=");
                sb.append(serviceVersion);
                sb.append(" urlRelatviePath=");
                sb.append(dosHttpRequest.urlRelativePath);
                sb.append(" url=");
                sb.append(url);
                String errorJsonStr = ReturnCodes.buildErrorJson(
                        ReturnCodes.urlFormatError, sb.toString(), 0);
                dosHttpResponse.setReturnValue(errorJsonStr);
                String resultJsonStr =
                        ResponseConverter.convertResponse(dosHttpResponse);
                return resultJsonStr;
            }
            Class<?> webViewIntentClass =
                    getUrlWebViewIntentClass(dosHttpRequest);
            Context context =
                    ApplicationInitUtil.getGlobalApplicationContext();
            if (context == null) {
                LOG.logError("a.execute: " +
                        "dosHttpRequest globalApplicationContext=null" +
                        " dosHttpRequest=" + dosHttpRequest);
            }
            Intent intent = new Intent(context, webViewIntentClass);
            String dosHttpRequestListKey = "dosHttpRequestList";
            // Uses the same extra key as the batch path, but here it holds one request object
            // where the batch path stores an array.
            intent.putExtra(dosHttpRequestListKey, dosHttpRequest.toJson());
            if (LOG.isDebugEnabled()) {
                StringBuilder sb =
                        new StringBuilder("a" +
                                ".execute: dosHttpRequest requestType=");
                sb.append(RequestType.URL_WEB_VIEW.getRequestType());
                sb.append(" url=");
                sb.append(url);
                LOG.logDebug(sb.toString());
            }
            // NEW_TASK is needed because the start comes from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // The result lists the URL that was opened, in the same JSON shape as URL_ONLY.
            StringBuilder paramsStringBuilder = new StringBuilder(1000);
            paramsStringBuilder.append("{\"code");
            paramsStringBuilder.append("\":\"");
            ReturnCodeInfo returnCodeInfo = ReturnCodes.ok;
            paramsStringBuilder.append(
                    returnCodeInfo.getReturnCodeText());
            paramsStringBuilder.append("\",");

            paramsStringBuilder.append("\"message\":\"");
            String reasonPhrase = returnCodeInfo.reasonPhrase;
            paramsStringBuilder.append(
                    ReturnCodes.escapeJson(reasonPhrase));
            paramsStringBuilder.append("\",");

            paramsStringBuilder.append("\"data\":[");
            paramsStringBuilder.append("\"");
            paramsStringBuilder.append(ReturnCodes.escapeJson(StringUtil2.normalizeUrl(httpRequest.url)));
            paramsStringBuilder.append("\"");
            paramsStringBuilder.append("]}");

            String resultJsonStr = paramsStringBuilder.toString();
            return resultJsonStr;
        }

        // All other request types are really sent. Exceptions from executeHttpRequest reach the
        // caller after being reported, and the response is converted to JSON text.
        HttpResponse dosHttpResponse = executeHttpRequest(httpRequest);
        String resultJsonStr =
                ResponseConverter.convertResponse(dosHttpResponse);
        return resultJsonStr;
    }

    /**
     * 获取访问ID和签名密钥信息。
     *
     * @param dosHttpRequest 包含请求的HTTP对象
     * @return 包含访问ID和签名密钥的信息对象
     */
    public final AccessIdAndSignKeyInfo getAccessIdAndSignKeyInfo(
            DosHttpRequest dosHttpRequest) {
        AccessIdAndSignKeyInfo accessIdAndSignKeyInfo = new AccessIdAndSignKeyInfo();

        // xdosSignKeyType in configs picks the credential source: "config" takes the id, key and
        // authorization from configs; "dpuHardwareIdMd5" hashes a stored hardware id; empty uses
        // the user id and getSignKey; any other value is used as a preference key.
        String signKeyType = null;
        Map<String, String> configs =
                dosHttpRequest == null ? null : dosHttpRequest.configs;
        if (configs != null && !configs.isEmpty()) {
            signKeyType = configs.get("xdosSignKeyType");
        }
        if ("config".equalsIgnoreCase(signKeyType)) {
            if (configs != null && !configs.isEmpty()) {
                // In config mode each missing entry leaves that field null. An empty configs map
                // sets nothing.
                accessIdAndSignKeyInfo.accessId =
                        configs.get("xdosAccessId");
                accessIdAndSignKeyInfo.signKey =
                        configs.get("xdosSignKey");
                accessIdAndSignKeyInfo.authorization =
                        configs.get("xdosAuthorization");
            }
        } else {
            if ("dpuHardwareIdMd5".equalsIgnoreCase(signKeyType)) {
                // The hardware id is saved per serial, for example under "dpuHardwareId_S1" for
                // serial "S1". A read failure leaves "", and that text is hashed below.
                String dpuHardwareId = "";
                String vciSn = getVciSn();
                try {
                    String serviceCodeDiagnosticOnlineSharedPreferencesName =
                            getDiagnosticOnlineSharedPreferencesName();
                    String dpuHardwareIdMd5SharedPreferencesKey =
                            "dpuHardwareId_" + vciSn;
                    dpuHardwareId = SharedPreferencesProviderUtil.getString(serviceCodeDiagnosticOnlineSharedPreferencesName,
                            dpuHardwareIdMd5SharedPreferencesKey, null);
                    dpuHardwareId = StringUtil2.toStringOrEmpty(dpuHardwareId);
                } catch (Throwable e) {
                    LOG.logError("a.getDpuHardwareId: vciSn=" +
                            vciSn, e);
                    dpuHardwareId = "";
                }
                if (LOG.isDebugEnabled()) {
                    LOG.logDebug("a" +
                            ".getDpuHardwareId: vciSn=" + vciSn + " " +
                            "dpuHardwareId" + (dpuHardwareId == null ?
                            "=null" :
                            ".length()=" + dpuHardwareId.length()));
                }
                // The MD5 result is lower-cased with Locale.US so the key text does not depend on
                // the device language. accessId is the fixed text dpuHardwareIdMd5.
                String signKey =
                        Md5Util.md5(StringUtil2.toStringOrEmpty(dpuHardwareId));
                if (signKey != null) {
                    signKey = signKey.toLowerCase(Locale.US);
                }
                accessIdAndSignKeyInfo.accessId = "dpuHardwareIdMd5";
                accessIdAndSignKeyInfo.signKey = signKey;
            } else {
                if (StringUtil2.isEmpty(signKeyType)) {
                    // The sign key and the authorization use getUserId from the subclass, but
                    // accessId is read from the main preferences under
                    // userIdKeyInMainSharedPreferences, so the two sources can differ.
                    String userId = getUserId();
                    String signKey = getSignKey(userId);
                    String signKeyType2 = "dosSignKey";
                    // 利用AccessId字段保存user_id参数.
                    String mainSharedPreferencesUserId =
                            SharedPreferencesProviderUtil.getString(getMainSharedPreferencesName(),
                                    userIdKeyInMainSharedPreferences, null);
                    mainSharedPreferencesUserId =
                            StringUtil2.toStringOrEmpty(mainSharedPreferencesUserId);
                    if (StringUtil2.isBlank(mainSharedPreferencesUserId)) {
                        LOG.logWarn("a" +
                                ".getUserId: this" +
                                ".userIdKeyInMainSharedPreferences=" +
                                userIdKeyInMainSharedPreferences + " userId=" + mainSharedPreferencesUserId);
                    }
                    accessIdAndSignKeyInfo.accessId = mainSharedPreferencesUserId;
                    accessIdAndSignKeyInfo.signKey = signKey;

                    // The authorization becomes prefix, space, user id, when both are non-empty;
                    // for example prefix "Bearer" and user "42" give "Bearer 42".
                    // diagnosticOnlineProperties must not be null at this point.
                    String autoAuthorizationPrefix = StringHelper.emptyIfNull(diagnosticOnlineProperties.getProperty("autoAuthorizationPrefix"));
                    autoAuthorizationPrefix = StringUtil2.toStringOrEmpty(autoAuthorizationPrefix);
                    if (!StringUtil2.isEmpty(autoAuthorizationPrefix) && !StringUtil2.isEmpty(userId)) {
                        accessIdAndSignKeyInfo.authorization = autoAuthorizationPrefix + " " + userId;
                    }

                    // An empty type is recorded as dosSignKey in the returned info.
                    signKeyType = signKeyType2;
                } else {
                    // 自定义系统级自动登录参数: xdosSignKeyType=自定义SharedPreferences的key名称.
                    String serviceCodeDiagnosticOnlineSharedPreferencesName =
                            getDiagnosticOnlineSharedPreferencesName();
                    // A custom type names its own preference key. The key value is read from the
                    // diagnostic preferences, and the type name itself is sent as accessId.
                    String signKeyTypeSharedPreferencesKey =
                            signKeyType;
                    String signKey = SharedPreferencesProviderUtil.getString(serviceCodeDiagnosticOnlineSharedPreferencesName,
                            signKeyTypeSharedPreferencesKey, null);
                    signKey = StringUtil2.toStringOrEmpty(signKey);
                    accessIdAndSignKeyInfo.accessId = signKeyType;
                    accessIdAndSignKeyInfo.signKey = signKey;
                }
            }
        }

        // A blank key is only logged here. Callers decide through needToSignUrl whether to stop.
        accessIdAndSignKeyInfo.signKeyType = signKeyType;
        if (StringUtil2.isBlank(accessIdAndSignKeyInfo.signKey)) {
            LOG.logWarn("a" +
                    ".getAccessIdAndSignKeyInfo: accessIdAndSignKeyInfo=" +
                    accessIdAndSignKeyInfo);
        }

        return accessIdAndSignKeyInfo;
    }

    /**
     * 获取基础配置信息
     *
     * @return 基础配置信息字符串
     */
    public final String getBaseConfig() {
        String baseConfigJsonStr = "";
        // Up to three attempts, 3,000 ms apart (30 × 100). The sleep also follows the last failed
        // attempt, so a total failure costs three requests plus about 9 seconds of waiting.
        int tryTimesMax = 3;

        long intervalTimeEach = 30L * 100L;
        if (LOG.isInfoEnabled()) {
            LOG.logInfo("a" +
                    ".getBaseConfig: tryTimesMax=" + tryTimesMax + " interval="
                    + intervalTimeEach);
        }

        int i;
        for ( i = 1; i <= tryTimesMax; i++) {
            try {
                if (LOG.isInfoEnabled()) {
                    LOG.logInfo("a.getBaseConfig: " +
                            "[" + i + "/" + tryTimesMax + "] start");
                }
                // Success means the raw response parses as an object whose top-level code is ok.
                // Any other text, or an exception, leads to the next attempt.
                baseConfigJsonStr = requestBaseConfig();
                baseConfigJsonStr = StringUtil2.toStringOrEmpty(baseConfigJsonStr);
                int returnCode = 0;
                JSONObject dosHttpResponseJson = null;
                if (baseConfigJsonStr.startsWith("{") && baseConfigJsonStr.endsWith("}")) {
                    dosHttpResponseJson = JsonUtil.parseJson(baseConfigJsonStr);
                }
                returnCode = JsonUtil.getIntOrDefault(dosHttpResponseJson, "code", ReturnCodes.internalServerError.returnCode);
                if (returnCode == ReturnCodes.ok.returnCode) {
                    if (LOG.isInfoEnabled()) {
                        LOG.logInfo("a.getBaseConfig: " +
                                "[" + i + "/" + tryTimesMax + "] success");
                    }
                    return baseConfigJsonStr;
                }
            } catch (Exception e) {
                LOG.logWarn("a" +
                        ".getBaseConfig: [" + i + "/" + tryTimesMax + "] " + "exception", e);
            }

            try {
                Thread.sleep(intervalTimeEach);
            } catch (InterruptedException e) {
                LOG.logError("a.getBaseConfig: [" + (i + 1) + "/" + tryTimesMax + " Thread.sleep exception", e);
            }
        }

        // After the loop i is tryTimesMax + 1, so a full failure is logged as [4/3].
        LOG.logError("a.getBaseConfig: [" + i + "/" + tryTimesMax + "]" + " fail. baseConfigJsonStr=" + baseConfigJsonStr);

        // Returns the last response text, which may be empty or error JSON. reloadBaseConfigCore
        // treats that as a failure.
        return baseConfigJsonStr;
    }

    /**
     * 请求基础配置信息
     *
     * @return 基础配置信息字符串
     */
    public final String requestBaseConfig() {
        String baseConfigJsonStr = "";
        // Logs the process name, thread id and current stack so the caller that caused a fetch can
        // be traced. Each part has its own catch so a failure there does not stop the request.
        if (LOG.isInfoEnabled()) {
            StringBuilder sb = new StringBuilder(800);
            sb.append("a" +
                    ".getBaseConfig: processName=");
            try {
                sb.append(ApplicationInitUtil.getProcessName());
            } catch (Exception e) {
                LOG.logError("a.getBaseConfig: exception getProcessName", e);
            }

            try {
                sb.append(" currentThreadId=");
                sb.append(Thread.currentThread().getId());
                sb.append(" ");
                sb.append(StackTraceUtil.getCurrentStackTrace());
            } catch (Exception e) {
                LOG.logError("a.getBaseConfig: " +
                        "exception Thread.currentThread().getId", e);
            }

            LOG.logInfo(sb.toString());
        }
        try {
            // Fixed timeouts of 45 s for connect and 90 s for read. The base-config codes exempt
            // this request from the defaults, and getServiceProtocolDomainPort sends it to the
            // default domain without a lookup of its own.
            DosHttpRequest dosHttpRequest = new DosHttpRequest();
            dosHttpRequest.serviceCode = DosServiceCode.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode();
            dosHttpRequest.serviceName = DosServiceCode.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode();
            dosHttpRequest.serviceVersion = DosServiceCode.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceVersion();
            dosHttpRequest.connectTimeout = 1000 * 45;
            dosHttpRequest.readTimeout = 1000 * 90;
            // Any exception is logged, and "" is returned, which getBaseConfig counts as a failed
            // attempt.
            baseConfigJsonStr = executeDosHttpRequest(dosHttpRequest);
            if (LOG.isDebugEnabled()) {
                LOG.logDebug("a.getBaseConfig: " +
                        "baseConfigJsonStr=" + baseConfigJsonStr);
            }
        } catch (Exception e) {
            LOG.logError("a" +
                    ".getBaseConfig", e);
        }
        return baseConfigJsonStr;
    }

    /**
     * 获取基础配置值
     *
     * @param key          配置键
     * @param defaultValue 默认值
     * @param onlyLocal    是否仅使用本地配置
     * @return 配置值
     */
    public final String getBaseConfigValue(String key, String defaultValue,
                                      boolean onlyLocal) {
        String value = defaultValue;
        boolean isNeedToReloadBaseConfig = false;
        LOG.logInfo("a" +
                ".getBaseConfigValue: key=" + key + " defaultValue=" +
                defaultValue + " onlyLocal=" + onlyLocal);
        // With onlyLocal set, the cached data is read without starting a reload; header, host,
        // timeout and feature lookups use that mode.
        if (!onlyLocal) {
            long nowTime = System.currentTimeMillis();
            // With no data, a reload starts unless one is running or the last attempt was within
            // 60 s. For example, after a failure at t = 0, a call at 30,000 waits and a call at
            // 61,000 reloads. The initial time of -1 makes the first call reload.
            if (baseConfigDataJson == null) {
                if (reloadingBaseConfig
                        || (nowTime - lastReloadBaseConfigTime <= 1000L * 60)) {
                    if (LOG.isDebugEnabled()) {
                        LOG.logInfo("a" +
                                ".isNeedToReloadBaseConfig: false " + "1 " +
                                "baseConfigDataJson=null nowTime=" + nowTime +
                                " lastReloadBaseConfigTime=" +
                                lastReloadBaseConfigTime);
                    }
                    isNeedToReloadBaseConfig = false;
                } else {
                    StringBuilder sb =
                            new StringBuilder("a" +
                                    ".isNeedToReloadBaseConfig: true " +
                                    "baseConfigDataJson=null reloadingBaseConfig=");
                    sb.append(reloadingBaseConfig);
                    sb.append(" nowTime=");
                    sb.append(nowTime);
                    sb.append(" lastReloadBaseConfigTime=");
                    sb.append(lastReloadBaseConfigTime);
                    LOG.logInfo(sb.toString());
                    isNeedToReloadBaseConfig = true;
                }
            } else {
                // With data present and within the interval, a reload starts only when preferences
                // hold a newer time from another writer; past the interval it starts anyway.
                if (nowTime - lastReloadBaseConfigTime <= reloadBaseConfigInterval)
                {
                    String diagnosticOnlineSharedPreferencesName =
                            getDiagnosticOnlineSharedPreferencesName();
                    String tmpLastReloadBaseConfigTimeStr =
                            SharedPreferencesProviderUtil.getString(diagnosticOnlineSharedPreferencesName,
                                    "lastReloadBaseConfigTime", "0");
                    long tmpLastReloadBaseConfigTime =
                            NumberUtil.parseLong(tmpLastReloadBaseConfigTimeStr);
                    if (lastReloadBaseConfigTime < tmpLastReloadBaseConfigTime)
                    {
                        isNeedToReloadBaseConfig = true;
                        LOG.logInfo("a" +
                                ".isNeedToReloadBaseConfig: true " +
                                "lastReloadBaseConfigTime=" +
                                lastReloadBaseConfigTime +
                                " tmpLastReloadBaseConfigTime=" +
                                tmpLastReloadBaseConfigTime);
                    } else {
                        isNeedToReloadBaseConfig = false;
                        if (LOG.isDebugEnabled()) {
                            StringBuilder sb =
                                    new StringBuilder("a" +
                                            ".isNeedToReloadBaseConfig: " +
                                            "false " + "2 nowTime=");
                            sb.append(nowTime);
                            sb.append(" lastReloadBaseConfigTime=");
                            sb.append(lastReloadBaseConfigTime);
                            sb.append(" dosSelfServiceBizVersionPattern=");
                            sb.append(dosSelfServiceBizVersionPattern);
                            sb.append(" baseConfigDataJson=");
                            sb.append(baseConfigDataJson);
                            LOG.logInfo(sb.toString());
                        }
                    }
                } else {
                    isNeedToReloadBaseConfig = true;
                    StringBuilder sb = new StringBuilder("a" +
                            ".isNeedToReloadBaseConfig: true nowTime=");
                    sb.append(nowTime);
                    sb.append(" lastReloadBaseConfigTime=");
                    sb.append(lastReloadBaseConfigTime);
                    sb.append(" RELOAD_BASE_CONFIG_INTERVAL_TIME=");
                    sb.append(reloadBaseConfigInterval);
                    LOG.logInfo(sb.toString());
                }
            }

            if (isNeedToReloadBaseConfig) {
                // 从服务器请求基础配置
                LOG.logInfo("a.getBaseConfigValue: reloadBaseConfig key=" + key +
                        " defaultValue=" + defaultValue + " onlyLocal=" +
                        onlyLocal);
                // The reload runs on its own thread, so the value below comes from the data as it
                // is now; the first call after startup may get defaultValue.
                reloadBaseConfig();
            }
        }
        // A missing key gives defaultValue. A null key skips the lookup and returns defaultValue.
        if (baseConfigDataJson != null && key != null) {
            value = JsonUtil.getStringOrDefault(baseConfigDataJson, key, defaultValue);
        }

        LOG.logInfo("a" +
                ".getBaseConfigValue: baseConfigDataJson key=" + key + " " + "defaultValue=" + defaultValue + " onlyLocal=" + onlyLocal + " value=" + value);
        return value;
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID字符串
     */
    public final String getDeviceId() {
        // The text deviceId is used as the preference key. The id is created once with ClientLock,
        // saved, and reused later, also for the key lookup in reloadBaseConfigCore.
        String deviceId = "deviceId";
        try {
            String diagnosticOnlineSharedPreferencesName =
                    getDiagnosticOnlineSharedPreferencesName();
            String deviceIdSharedPreferencesKey =
                    deviceId;
            deviceId = SharedPreferencesProviderUtil.getString(diagnosticOnlineSharedPreferencesName,
                    deviceIdSharedPreferencesKey, null);
            deviceId = StringUtil2.toStringOrEmpty(deviceId);
            if (StringUtil2.isEmpty(deviceId)) {
                deviceId = ClientLock.generateDeviceId();
                SharedPreferencesProviderUtil.put(diagnosticOnlineSharedPreferencesName,
                        deviceIdSharedPreferencesKey, deviceId);
            }
        } catch (Exception e) {
            LOG.logError("a.getDeviceId", e);
        }
        return deviceId;
    }

    /**
     * 获取DOS功能HTTP头信息
     *
     * @param url URL地址
     * @return 包含HTTP头信息的Map
     */
    public final Map<String, String> getDosFeatureHttpHeaders(String url) {
        Map<String, String> dosFeatureHttpHeaders =
                new HashMap<>();

        // The host decides both the user agent and whether the device, request, locale and
        // location headers are added.
        String host = CommonUtils.extractHost(url);
        boolean isDosTrustHost = isDosTrustHost(host);

        // Per-host user-agent key: dots become underscores and _userAgent is appended, so
        // "api.host.test" gives "api_host_test_userAgent". An empty host gives "_userAgent".
        String dosHostUserAgent =
                StringUtil2.isEmpty(host) ? "" : host.replaceAll("\\.", "_");
        dosHostUserAgent =
                new StringBuilder().append(dosHostUserAgent).append("_" +
                "userAgent").toString();
        String userAgent = getBaseConfigValue(dosHostUserAgent, null, true);
        userAgent = StringUtil2.toStringOrEmpty(userAgent);
        // When no per-host value exists, trusted hosts get getDefaultUserAgent and other hosts get
        // the base-config dosUserAgent. A blank result adds no User-Agent header.
        if (StringUtil2.isEmpty(userAgent)) {
            if (isDosTrustHost(host)) {
                userAgent = getDefaultUserAgent();
            } else {
                String dosUserAgent = "dosUserAgent";
                userAgent = getBaseConfigValue(dosUserAgent, null, true);
            }
        }
        userAgent = StringUtil2.toStringOrEmpty(userAgent);
        if (!StringHelper.isBlank(userAgent)) {
            dosFeatureHttpHeaders.put(
                    "User-Agent", userAgent);
        }

        // Device id, request id, locales and location are sent only to hosts matched by
        // getDosTrustHosts.
        if (isDosTrustHost) {
            String deviceIdHttpHeaderValue = getDeviceId();
            if (!StringHelper.isBlank(deviceIdHttpHeaderValue)) {
                dosFeatureHttpHeaders.put(
                        "xdosdeviceid", deviceIdHttpHeaderValue);
            }

            // 请求ID: 日期 + 20位随机串 + 4位校验
            StringBuilder sb = new StringBuilder(100);
            // A UUID without dashes has 32 hex characters, so taking the first 20 (4 × 5) always
            // fits. The id is an 8-digit date, those 20 characters and the first 4 characters of
            // the MD5 of the date plus the 20, 32 characters in all, lower-cased.
            String requestIdSuffix =
                    UUID.randomUUID().toString().replaceAll("\\-", "");
            String requestIdSuffixLocalCase =
                    requestIdSuffix.toLowerCase(Locale.US);
            String requestIdSuffixTrim =
                    requestIdSuffixLocalCase.substring(0, 4 * 5);
            String nowDateStr = DateUtil.formatDate(new Date(), "yyyyMMdd", DateUtil.DEFAULT_ZONE);
            sb.append(nowDateStr);
            sb.append(requestIdSuffixTrim);
            String crc32Str = Md5Util.md5(
                    new StringBuilder().append(nowDateStr).append(requestIdSuffixTrim).toString());
            String crc32StrTrim = crc32Str.substring(0, 4);
            String crc32StrTrimLocalCase = crc32StrTrim.toLowerCase(Locale.US);
            sb.append(crc32StrTrimLocalCase);
            String requestIdHttpHeaderValue = sb.toString();
            sb.setLength(0);
            requestIdHttpHeaderValue = requestIdHttpHeaderValue.toLowerCase(Locale.US);
            if (!StringHelper.isBlank(requestIdHttpHeaderValue)) {
                dosFeatureHttpHeaders.put(
                        "xdosrequestid", requestIdHttpHeaderValue);
            }

            // Two locale headers are sent: the app locale from AndroidContextUtil, and the system
            // default, which falls back to "en-US" if converting it throws.
            String appLocaleHttpHeaderValue = AndroidContextUtil.getLocaleString();
            if (!StringHelper.isBlank(appLocaleHttpHeaderValue)) {
                dosFeatureHttpHeaders.put(
                        "xdosapplocale", appLocaleHttpHeaderValue);
            }

            String systemLocaleHttpHeaderValue = "en-US";
            try {
                systemLocaleHttpHeaderValue =
                        StringUtil2.localeToString(Locale.getDefault());
            } catch (Exception e) {
                // 保持默认值 en-US
            }
            if (!StringHelper.isBlank(systemLocaleHttpHeaderValue)) {
                dosFeatureHttpHeaders.put(
                        "xdossystemlocale", systemLocaleHttpHeaderValue);
            }

            // Location is added only when base config sets locationInfoEnable, which defaults to
            // false. The subclass's fix must have a time of at least 1, a longitude in [-180, 180]
            // and a latitude in [-90, 90]; a latitude of 91, for example, drops the header.
            boolean locationInfoEnable = isLocationInfoEnable();
            DosLocationInfo dosLocationInfo = null;
            if (locationInfoEnable) {
                dosLocationInfo = getLocation();
                if (dosLocationInfo != null) {
                    Long locateTime = dosLocationInfo.locateTime;
                    Double longitude = dosLocationInfo.longitude;
                    Double latitude = dosLocationInfo.latitude;
                    if (locateTime != null && longitude != null && latitude != null) {
                        long locateTimeTmp = locateTime;
                        double longitudeTmp = longitude;
                        double latitudeTmp = latitude;
                        if (locateTimeTmp >= 1 &&
                                longitudeTmp >= -180 && longitudeTmp <= 180 &&
                                latitudeTmp >= -90 && latitudeTmp <= 90) {
                            String locationInfoStr =
                                    dosLocationInfo.toParamString();
                            byte[] locationInfoStrBytes = locationInfoStr.getBytes(StringUtil2.CHARSET);

                            byte[] encryptedJsonBytes = locationInfoStrBytes;
                            try {
                                encryptedJsonBytes =
                                        StringHelper.encryptBytes(locationInfoStrBytes, StringHelper.KEY, StringHelper.IV);
                            } catch (Exception e) {
                                LOG.logError("a" +
                                        ".getDosFeatureHttpHeaders: " + "exception url=" + url + " " +
                                        "dosLocationInfo=" + dosLocationInfo,
                                        e);
                                encryptedJsonBytes = locationInfoStrBytes;
                            }
                            int encryptedJsonBytesSize = encryptedJsonBytes == null ? -1 : encryptedJsonBytes.length;
                            if (encryptedJsonBytesSize <= 0) {
                                encryptedJsonBytes = locationInfoStrBytes;
                            }
                            String locationInfoHttpHeaderValue = null;
                            // The bytes are encoded as URL-safe Base64 so the value can travel in
                            // an HTTP header.
                            locationInfoHttpHeaderValue = Base64Util.encodeBase64(encryptedJsonBytes, "URL");
                            if (!StringUtil2.isEmpty(locationInfoHttpHeaderValue)) {
                                dosFeatureHttpHeaders.put(
                                        "xdoslocationinfo", locationInfoHttpHeaderValue);
                            }
                        }
                    }
                }

                if (LOG.isDebugEnabled()) {
                    StringBuilder debugLogStringBuilder = new StringBuilder(1000);
                    debugLogStringBuilder.append("a" +
                            ".getDosFeatureHttpHeaders: locationInfoEnable=");
                    debugLogStringBuilder.append(locationInfoEnable);
                    debugLogStringBuilder.append(
                            " dosLocationInfo=");
                    debugLogStringBuilder.append(dosLocationInfo);
                    LOG.logDebug(debugLogStringBuilder.toString());
                }
            }
        }

        if (LOG.isDebugEnabled()) {
            StringBuilder debugLogStringBuilder = new StringBuilder(1000);
            debugLogStringBuilder.append("a" + ".getDosFeatureHttpHeaders: url=");
            debugLogStringBuilder.append(url);
            debugLogStringBuilder.append(" host=");
            debugLogStringBuilder.append(host);
            debugLogStringBuilder.append(" isDosTrustHostResult=");
            debugLogStringBuilder.append(isDosTrustHost);
            debugLogStringBuilder.append(" dosFeatureHttpHeaders=");
            debugLogStringBuilder.append(dosFeatureHttpHeaders);
            LOG.logDebug(debugLogStringBuilder.toString());
        }

        return dosFeatureHttpHeaders;
    }

    /**
     * 获取信任的DOS主机列表
     *
     * @return 信任的DOS主机列表字符串
     */
    public final String getDosTrustHosts() {
        // Order of sources: base config, then the properties file, then defaultTrustHosts. The
        // result is a comma-separated list of host patterns that HostMatcher checks.
        String dosTrustHosts = "dosTrustHosts";
        String dosTrustHostsValue = getBaseConfigValue(dosTrustHosts, null, true);
        dosTrustHostsValue = StringUtil2.toStringOrEmpty(dosTrustHostsValue);
        if (StringUtil2.isBlank(dosTrustHostsValue)) {
            dosTrustHostsValue = StringUtil2.toStringOrEmpty(
                    diagnosticOnlineProperties.getProperty("dosTrustHosts"));
        }
        if (StringUtil2.isBlank(dosTrustHostsValue)) {
            dosTrustHostsValue = defaultTrustHosts;
        }
        return dosTrustHostsValue;
    }

    /**
     * 获取日志文件最大数量
     *
     * @return 日志文件最大数量
     */
    public final int getLogFileCountMax() {
        // The default is 10. A property value is trimmed and cut to at most 31 characters before
        // parsing; text that cannot be parsed keeps 10, and 0 or less becomes 1. For example "abc"
        // gives 10 and "0" gives 1.
        int logFileCountMax = 10;

        String logFileCountMaxStr = "logFileCountMax";
        String logFileCountMaxStrFromProperties =
                diagnosticOnlineProperties.getProperty(logFileCountMaxStr);
        if (!StringHelper.isBlank(logFileCountMaxStrFromProperties)) {
            String valueStr = logFileCountMaxStrFromProperties;
            if (valueStr != null) {
                valueStr = valueStr.trim();
                if (valueStr.length() > 30) {
                    valueStr = valueStr.substring(0, 31);
                }
            }
            try {
                logFileCountMax =
                        Integer.parseInt(valueStr.trim(), 10);
            } catch (Exception e) {
                // 保持默认值
            }
        }
        if (logFileCountMax <= 0) {
            logFileCountMax = 1;
        }
        return logFileCountMax;
    }

    /**
     * 获取服务的协议域名端口
     *
     * @param serviceCode    服务代码
     * @param bizCode        业务代码
     * @param serviceVersion 服务版本
     * @return 服务的协议域名端口
     */
    public final String getServiceProtocolDomainPort(String serviceCode, String bizCode, String serviceVersion) {
        String serviceProtocolDomainPort = null;
        boolean baseConfigOnlyLocal = false;

        // The base-config service goes straight to the default domain, since finding its address
        // in base config would need that configuration first.
        if (DosServiceCode.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode().equalsIgnoreCase(serviceCode)
                && DosServiceCode.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode().equalsIgnoreCase(bizCode)) {
            serviceProtocolDomainPort = getProtocolDomainPortDefault();
            return serviceProtocolDomainPort;
        }

        // A blank version becomes V1000. For serviceCode S and bizCode B the keys tried are
        // S_B_ProtocolDomainPort, then S_V1000_ProtocolDomainPort, then S_ProtocolDomainPort.
        serviceVersion = !StringUtil2.isBlank(serviceVersion) ? serviceVersion : "V1000";

        if (DosServiceCode.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode().equalsIgnoreCase(serviceCode)
                && DosServiceCode.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode().equalsIgnoreCase(bizCode)) {
            // Feedback lookups use only the cached data, so sending feedback does not start a
            // base-config reload.
            baseConfigOnlyLocal = true;
        }

        if (!StringUtil2.isBlank(serviceCode)) {
            serviceProtocolDomainPort = getBaseConfigValue(serviceCode + "_" + bizCode + "_" + "ProtocolDomainPort", null, baseConfigOnlyLocal);
            if (StringUtil2.isBlank(serviceProtocolDomainPort)) {
                serviceProtocolDomainPort = getBaseConfigValue(serviceCode + "_" + serviceVersion + "_" + "ProtocolDomainPort", null, baseConfigOnlyLocal);
                if (StringUtil2.isBlank(serviceProtocolDomainPort)) {
                    serviceProtocolDomainPort = getBaseConfigValue(serviceCode + "_" + "ProtocolDomainPort", null, baseConfigOnlyLocal);
                }
            }
        }

        // With nothing configured, feedback uses the feedbackProtocolDomainPort property when it
        // is set; every other case uses getProtocolDomainPortDefault.
        if (StringUtil2.isBlank(serviceProtocolDomainPort)) {
            if (DosServiceCode.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode().equalsIgnoreCase(serviceCode)
                    && DosServiceCode.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode().equalsIgnoreCase(bizCode)) {
                String feedbackProtocolDomainPort = "feedbackProtocolDomainPort";
                String feedbackProtocolDomainPortFromProperties = StringHelper.emptyIfNull(diagnosticOnlineProperties.getProperty(feedbackProtocolDomainPort));
                if (!StringUtil2.isBlank(feedbackProtocolDomainPortFromProperties)) {
                    serviceProtocolDomainPort = feedbackProtocolDomainPortFromProperties;
                    return serviceProtocolDomainPort;
                }
            }
            serviceProtocolDomainPort = getProtocolDomainPortDefault();
        }

        return serviceProtocolDomainPort;
    }

    /**
     * 获取URL WebView Intent类
     *
     * @param dosHttpRequest DOS HTTP请求
     * @return URL WebView Intent类
     */
    public final Class<?> getUrlWebViewIntentClass(DosHttpRequest dosHttpRequest) {
        Class<?> aClass = null;
        String urlWebViewIntentClassName = "urlWebViewIntentClass";
        // A class named in the request's configs comes first, then the property, then
        // DiagnosticOnlineBaseWebViewActivity. Load failures are logged and lead to the next
        // option.
        if (dosHttpRequest != null && dosHttpRequest.configs != null && dosHttpRequest.configs.containsKey(urlWebViewIntentClassName)) {
            String urlWebViewIntentClass = dosHttpRequest.configs.get(urlWebViewIntentClassName);
            if (!StringUtil2.isBlank(urlWebViewIntentClass)) {
                try {
                    aClass = ClassLoaderUtil.loadClass(urlWebViewIntentClass);
                } catch (Throwable e) {
                    LOG.logError("a.getUrlWebViewIntentClass: " +
                            "urlWebViewIntentClass=" + urlWebViewIntentClass, e);
                }
            }
        }

        if (aClass == null) {
            String urlWebViewIntentClass = StringHelper.emptyIfNull(diagnosticOnlineProperties.getProperty(urlWebViewIntentClassName));
            if (!StringUtil2.isBlank(urlWebViewIntentClass)) {
                try {
                    aClass = ClassLoaderUtil.loadClass(urlWebViewIntentClass);
                } catch (Throwable e) {
                    LOG.logError("a" +
                            ".getUrlWebViewIntentClass: " + urlWebViewIntentClass, e);
                }
            }

            if (aClass == null) {
                aClass = DiagnosticOnlineBaseWebViewActivity.class;
            }
        }

        return aClass;
    }

    /**
     * 获取VCI序列号.
     *
     * @return VCI序列号
     */
    public final String getVciSn() {
        String mainSharedPreferencesVciSn = getMainSharedPreferencesName();
        // Reads the serial from the main preferences. A blank serial is logged and returned as "".
        String vciSn = SharedPreferencesProviderUtil.getString(mainSharedPreferencesVciSn, vciSnKeyInMainSharedPreferences, null);
        vciSn = StringUtil2.toStringOrEmpty(vciSn);
        if (StringUtil2.isBlank(vciSn)) {
            LOG.logWarn("a.getVciSn: this" +
                    ".vciSnKeyInMainSharedPreferences=" + vciSnKeyInMainSharedPreferences + " vciSn=" + vciSn);
        }
        return vciSn;
    }

    /**
     * 初始化组件.
     */
    public final void init() {
        LOG.logInfo("a" +
                ".init: start " +
                "diagnosticOnlinePropertiesPath=" + diagnosticOnlinePropertiesPath);

        try {
            // A failure to load only logs here; the null check below then installs empty
            // Properties.
            diagnosticOnlineProperties = StringHelper.loadProperties(diagnosticOnlinePropertiesPath);
        } catch (Exception e) {
            LOG.logError("a" +
                    ".init: " + "diagnosticOnlinePropertiesPath=" + diagnosticOnlinePropertiesPath, e);
        }

        {
            // First try to obtain remote configuration during initialization.
            reloadBaseConfig();
        }

        if (diagnosticOnlineProperties == null) {
            LOG.logError("a.init" +
                    ": diagnosticOnlineProperties=null " +
                    "diagnosticOnlinePropertiesPath=" + diagnosticOnlinePropertiesPath);
            diagnosticOnlineProperties = new Properties();
        }

        LOG.logInfo("a.init" + ": end " +
                "diagnosticOnlinePropertiesPath=" + diagnosticOnlinePropertiesPath);
    }

    /**
     * Sets blank preference names and keys back to their literal defaults.
     */
    public DosComponent() {
        if (StringUtil2.isBlank("/assets/DiagnosticOnline.properties")) {
            diagnosticOnlinePropertiesPath = "/assets/DiagnosticOnline.properties";
        }
        if (StringUtil2.isBlank(diagnosticOnlineSharedPreferencesName)) {
            diagnosticOnlineSharedPreferencesName = "DiagnosticOnline";
        }
        if (StringUtil2.isBlank(mainSharedPreferencesName)) {
            mainSharedPreferencesName = "SHARE_DATA";
        }
        if (StringUtil2.isBlank(userIdKeyInMainSharedPreferences)) {
            userIdKeyInMainSharedPreferences = "user_id";
        }
        if (StringUtil2.isBlank(vciSnKeyInMainSharedPreferences)) {
            vciSnKeyInMainSharedPreferences = "serialno";
        }
    }

    /**
     * 判断位置信息是否启用
     *
     * @return 如果位置信息启用，则返回 true，否则返回 false
     */
    public final boolean isLocationInfoEnable() {
        String locationInfoEnable = "locationInfoEnable";
        String locationInfoEnableStrDefault = "false";
        // Reads only the cached base config; an absent entry gives "false".
        String baseConfigValue =
                getBaseConfigValue(locationInfoEnable,
                        locationInfoEnableStrDefault, true);
        boolean value = StringHelper.parseBoolean(baseConfigValue);
        if (LOG.isDebugEnabled()) {
            LOG.debug("a.isLocationInfoEnable: baseConfigValue=" + baseConfigValue + " value=" + value);
        }
        return value;
    }

    /**
     * 判断目标主机是否为受信任的主机
     *
     * @param host 目标主机地址
     * @return 如果目标主机为受信任的主机，则返回 true，否则返回 false
     */
    public final boolean isDosTrustHost(String host) {
        // Empty hosts are never trusted. Otherwise the host is matched against the list from
        // getDosTrustHosts, which is read again on each call.
        if (StringHelper.isEmptyString(host)) {
            return false;
        }

        String dosTrustHosts = getDosTrustHosts();
        return !(StringUtil2.isBlank(host) ||
                StringUtil2.isBlank(dosTrustHosts)) &&
                HostMatcher.matchesHost(host, dosTrustHosts);
    }

    /**
     * 获取诊断服务的协议域名端口
     *
     * @return 诊断服务的协议域名端口
     */
    public final String getProtocolDomainPortDefault() {
        // The protocolDomainPort property, or "" when absent. buildHttpRequest gets that empty
        // value when nothing else is configured.
        String protocolDomainPort = StringHelper.emptyIfNull(
                diagnosticOnlineProperties.getProperty("protocolDomainPort"));
        return protocolDomainPort;

    }

    /**
     * 获取默认的用户代理字符串
     *
     * @return 默认的用户代理字符串
     */
    public final String getDefaultUserAgent() {
        // Built as
        // appName-V<APP_VERSION>-Android-<SDK_INT>-<applicationId>-<versionCode>-<versionName>.
        // For example, on SDK 33 it begins DosAgentVendor-V… and contains -Android-33-.
        String defaultUserAgent =
                appName + "-V" + StringHelper.APP_VERSION + "-Android-" + Build.VERSION.SDK_INT +
                        "-" + ApplicationInitUtil.getApplicationId() + "-" + ApplicationInitUtil.getApplicationVersionCode() +
                        "-" + ApplicationInitUtil.getApplicationVersionName();
        return defaultUserAgent;
    }

    /**
     * 获取诊断在线SharedPreferences名称。
     *
     * @return 诊断在线SharedPreferences名称
     */
    public final String getDiagnosticOnlineSharedPreferencesName() {
        // The diagnosticOnlineSharedPreferencesName property, when not empty, overrides the field.
        // Every read of the diagnostic preferences in this class goes through this method.
        String diagnosticOnlineSharedPreferencesName = "diagnosticOnlineSharedPreferencesName";
        String diagnosticOnlineSharedPreferencesNameFromProperties = StringHelper.emptyIfNull(diagnosticOnlineProperties.getProperty(diagnosticOnlineSharedPreferencesName));
        diagnosticOnlineSharedPreferencesNameFromProperties = StringHelper.isEmptyString(diagnosticOnlineSharedPreferencesNameFromProperties)
                ? this.diagnosticOnlineSharedPreferencesName
                : diagnosticOnlineSharedPreferencesNameFromProperties;
        return diagnosticOnlineSharedPreferencesNameFromProperties;
    }

    /**
     * 获取当前设备的地理位置信息
     *
     * @return 地理位置信息
     */
    public abstract DosLocationInfo getLocation();

    /**
     * 获取用户签名密钥
     *
     * @param userId 用户ID
     * @return 用户签名密钥
     */
    public abstract String getSignKey(String userId);

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public abstract String getUserId();

    /**
     * 记录错误信息
     *
     * @param message 错误信息
     */
    public abstract void recordError(String message);

    /** Whether the DOS log is also collected for upload. */
    public abstract boolean isCollectLogEnable();

    /**
     * 获取连接超时时间
     *
     * @return 连接超时时间（毫秒）
     */
    public final int getHttpConnectTimeout() {
        // Order of sources: base config, then the property, then 45,000 ms. Any value of -1 or
        // lower, or text that does not parse, counts as unset, so 0 is accepted as a real value.
        int connectTimeout = NumberUtil.parseIntOrDefault(
                getBaseConfigValue("httpConnectTimeout", null, true), -1);
        if (connectTimeout <= -1) {
            connectTimeout = NumberUtil.parseIntOrDefault(
                    diagnosticOnlineProperties.getProperty("httpConnectTimeout"), -1);
        }
        if (connectTimeout <= -1) {
            connectTimeout = 45000;
        }
        return connectTimeout;
    }

    /**
     * 获取读取超时时间
     *
     * @return 读取超时时间（毫秒）
     */
    public final int getHttpReadTimeout() {
        // Same rule as the connect timeout, with a final default of 90,000 ms.
        int readTimeout = NumberUtil.parseIntOrDefault(
                getBaseConfigValue("httpReadTimeout", null, true), -1);
        if (readTimeout <= -1) {
            readTimeout = NumberUtil.parseIntOrDefault(
                    diagnosticOnlineProperties.getProperty("httpReadTimeout"), -1);
        }
        if (readTimeout <= -1) {
            readTimeout = 90000;
        }
        return readTimeout;
    }

    /**
     * 获取主共享首选项名称
     *
     * @return 主共享首选项名称
     */
    public final String getMainSharedPreferencesName() {
        // The mainSharedPreferencesName property, when not empty, overrides the field. getVciSn
        // and the user-id lookup read the main preferences through this method.
        String mainSharedPreferencesVciSn = "mainSharedPreferencesName";
        String mainSharedPreferencesVciSnFromProperties =
                diagnosticOnlineProperties.getProperty(
                        mainSharedPreferencesVciSn);
        mainSharedPreferencesVciSnFromProperties =
                StringHelper.emptyIfNull(mainSharedPreferencesVciSnFromProperties);
        mainSharedPreferencesVciSnFromProperties =
                StringHelper.isEmptyString(mainSharedPreferencesVciSnFromProperties)
                        ? this.mainSharedPreferencesName
                        :
                        mainSharedPreferencesVciSnFromProperties;
        return mainSharedPreferencesVciSnFromProperties;
    }
}
