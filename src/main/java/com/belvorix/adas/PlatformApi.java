package com.belvorix.adas;

import com.google.gson.Gson;
import com.belvorix.adas.bean.CalibrationOffset;
import com.belvorix.adas.bean.NetworkResponse;
import com.belvorix.adas.bean.StDeviceBindStatus;
import com.belvorix.adas.bean.StDeviceBindWa913WithPwdCodeStatus;
import com.belvorix.adas.bean.UploadInfoBean;
import com.belvorix.adas.bean.VersionInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.connection.RealCall;

import retrofit2.converter.gson.GsonConverterFactory;

import logging.Logger2;
import logging.LoggerFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import app.feedback.FeedbackUploader;
import app.util.UrlHelper;
import app.device.step.StepOutcome;
import app.device.step.StepResult;

import kotlin.collections.MapsKt;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import retrofit2.http.POST;

/**
 * Synchronous client for the platform's HTTP API, shared through the INSTANCE singleton built in
 * the static initializer. Each public call builds header and form-field maps and runs the Retrofit
 * call through awaitBody. awaitBody unwraps the NetworkResponse envelope via parseResponse, or
 * turns any failure into an UploadException carrying a numbered StepResult. The binding checks map
 * the returned status to a StepOutcome and throw for every status except the one that passes.
 * uploadFile chains getUploadUrl2 with a raw OkHttp PUT of the file and returns the stored file
 * URL.
 */
public final class PlatformApi implements FeedbackUploader {
    public static final Companion Companion = new Companion();
    /** 平台接口服务 */
    public static final String BASE_URL = "https://dataapi.platform.example/api/";
    public static final String TAG = "PlatformApi";
    public static final Logger2 logger = LoggerFactory.getLogger("PlatformApi");
    /**
     * Retrofit-generated implementation of SmartSafeService; assigned once in the constructor and
     * used by every platform call.
     */
    public final SmartSafeService service;

    public static final PlatformApi INSTANCE;

    /**
     * The base URL goes through UrlHelper.process before Retrofit sees it, and the Gson converter
     * decodes every response into the NetworkResponse envelope type that the service methods
     * declare.
     */
    public PlatformApi() {
        // 初始化平台服务
        final Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.baseUrl(UrlHelper.process(BASE_URL));
        final Gson gson = new Gson();
        retrofit.addConverterFactory(GsonConverterFactory.create(gson));

        final Retrofit built = retrofit.build();
        service = built.create(SmartSafeService.class);
    }

    static {
        // 初始化
        INSTANCE = new PlatformApi();
    }

    //region 平台接口
    @Override
    public final void checkBindStatus(final String sn, final String mac) throws UploadException {
        // 检测设备绑定状态
        final StDeviceBindStatus status = awaitBody(service.checkStDeviceBindStatus(MapsKt.hashMapOf(new Pair<>(PlatformApi.HEADER_ACCESS_SN, sn)), MapsKt.hashMapOf(new Pair<>("macData", mac))));
        // Status 3 is the only pass. Statuses 1, 2, 4 and 5 each throw their own outcome, and any
        // other value, such as 0 or 6, leaves the switch and throws NONE below. For example, a
        // status of 5 throws OTHERS_BOUND.
        switch (status.getStatusInfo().getStatusCode()) {
            case 1: // 已绑定
                throw new UploadException(StepResult.NONE, StepOutcome.BOUND);
            case 2:
                throw new UploadException(StepResult.NONE, StepOutcome.IP_ILLEGAL);
            case 3: // 通过校验
                return;
            case 4:
                throw new UploadException(StepResult.NONE, StepOutcome.SN_ERROR);
            case 5:
                throw new UploadException(StepResult.NONE, StepOutcome.OTHERS_BOUND);
        }
        throw new UploadException(StepResult.NONE, StepOutcome.NONE);
    }

    @Override
    public final void verifyPwdCodeBinding(final String sn, final String pwdCode, final String mac) throws UploadException {
        // 检测激活码绑定状态
        final StDeviceBindWa913WithPwdCodeStatus status = awaitBody(service.checkStDeviceBindWa913WithPwdCodeStatus(MapsKt.hashMapOf(new Pair<>(PlatformApi.HEADER_ACCESS_SN, sn)), MapsKt.hashMapOf(new Pair<>("macData", mac), new Pair<>("pwdCode", pwdCode))));
        // Unlike checkBindStatus, status 1 is the pass here. Statuses 2 to 6 each throw their own
        // outcome, and any other value falls through to NONE.
        switch (status.getStatusInfo().getStatusCode()) {
            case 1: // 通过校验
                return;
            case 2:
                throw new UploadException(StepResult.NONE, StepOutcome.IP_ILLEGAL);
            case 3:
                throw new UploadException(StepResult.NONE, StepOutcome.SN_ERROR);
            case 4:
                throw new UploadException(StepResult.NONE, StepOutcome.SN_UNREGISTER_OR_UNBOUND);
            case 5: // 激活码错误
                throw new UploadException(StepResult.NONE, StepOutcome.PWD_CODE_ERROR);
            case 6: // 等待解锁
                throw new UploadException(StepResult.NONE, StepOutcome.WAIT_UNLOCK);
        }
        throw new UploadException(StepResult.NONE, StepOutcome.NONE);
    }

    @Override
    public final void activateBinding(final String sn, final String pwdCode, final String mac) {
        // The returned data is discarded; the call matters only for its effect on the platform and
        // for the UploadException that awaitBody throws on failure.
        awaitBody(service.activateStDeviceBindWa913WithPwdCodeData(MapsKt.hashMapOf(new Pair<>(PlatformApi.HEADER_ACCESS_SN, sn)), MapsKt.hashMapOf(new Pair<>("macData", mac), new Pair<>("pwdCode", pwdCode))));
    }

    @Override
    public final UploadFile getUploadUrl2(final String fileName) {
        // Only the bare file name is sent, with a fixed zip content type, useFileName set to "0"
        // and a fixed module value; the upload info in the response supplies all four URLs.
        final UploadInfoBean.UploadInfo uploadInfo = awaitBody(service.getReportUploadUrl(MapsKt.hashMapOf(new Pair<>("fileName", fileName), new Pair<>("contentType", "application/zip"), new Pair<>("useFileName", "0"), new Pair<>("module", "913s"))))
                .getUploadInfo();
        // uploadFile PUTs to the upload path URL and returns the storage file URL; the CDN URL and
        // file path name are carried but not read there.
        final UploadFile uploadFile = new UploadFile(uploadInfo.getUploadPathUrl(), uploadInfo.getCdnFileUrl(), uploadInfo.getOssFileUrl(), uploadInfo.getFilePathName());

        logger.debug("getUploadUrl(" + fileName + ", application/zip)=" + uploadFile);
        return uploadFile;
    }

    @Override
    public final void feedback(final Map report) {
        // The report map is posted as form fields; the untyped result is only logged.
        final Object result = awaitBody(service.feedback(report));

        logger.debug("feedback(" + report + ")=" + result);
    }

    @Override
    public final AppVersion getAppVersionInfo(final String sn, final AppVersion.AppKind appKey) {
        // 按应用类型选择appkey
        final String appkeyValue;
        // Maps the app kind to the appkey form value. The default branch throws for any kind other
        // than the two handled, and a null kind throws NullPointerException from the switch
        // itself. The version request then returns null when the response carries no client info.
        switch (appKey) {
            case SYSTEM:
                appkeyValue = "XX_DOWNLOADSYSTEM_WA939";
                break;
            case FIRMWARE:
                appkeyValue = "SS_DOWNLOADBIN_WA939";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // 检测设备系统版本信息
        final VersionInfo.ClientInfo clientInfo = awaitBody(service.checkAppVersion(MapsKt.hashMapOf(new Pair<>(PlatformApi.HEADER_ACCESS_SN, sn)), MapsKt.hashMapOf(new Pair<>(PlatformApi.APP_VERSION, "0"), new Pair<>("appkey", appkeyValue))))
                .getClientInfo();
        // 判空
        if ((clientInfo != null)) {
            // 获取版本
            return new AppVersion(clientInfo.getVersion(), clientInfo.getUrl(), clientInfo.getSize(), clientInfo.isImportant(), clientInfo.getName(), clientInfo.getRemark());
        }
        // 无版本信息
        return null;
    }

    /**
     * Works in two steps: it fetches an upload target for the file name, then streams the file to
     * it with an HTTP PUT on a new OkHttp client. HTTP errors surface from checkResponseSuccess
     * with code 7. Any other exception during the PUT becomes code 8 with the request URL.
     */
    @Override
    public final String uploadFile(final String path, final ProgressCallback callback) {
        try {
            final UploadFile uploadInfo = getUploadUrl2(new File(path).getName());
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            final TimeUnit unit = TimeUnit.SECONDS;
            // Connect, read and write each time out after 60 seconds. callTimeout caps the whole
            // call at 1800 seconds, that is 30 minutes, which bounds the total time even for large
            // files.
            builder.connectTimeout(60L, unit);
            builder.readTimeout(60L, unit);
            builder.writeTimeout(60L, unit);
            builder.callTimeout(1800, unit);
            builder.pingInterval(5L, unit);
            // A fresh client per upload, so no connection pool is shared with other uploads.
            final OkHttpClient client = new OkHttpClient(builder);

            // 请求上传文件
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(uploadInfo.uploadPathUrl);
            // ProgressUploadBody streams the file from disk and reports percent progress to the
            // callback as bytes are written.
            requestBuilder.method("PUT", new ProgressUploadBody(path, callback));
            final okhttp3.Call call = client.newCall(requestBuilder.build());
            // try-with-resources closes the response, and with it the body that
            // checkResponseSuccess returns, whether the check passes or throws.
            try (okhttp3.Response response = call.execute()) {
                // 断言成功应答
                checkResponseSuccess(response);
            } catch (UploadException se) {
                // Rethrown unchanged so that the generic catch below does not rewrap an HTTP error
                // as code 8.
                throw se;
            } catch (Exception e) {
                // The cast relies on OkHttpClient.newCall returning OkHttp's internal RealCall;
                // the original request supplies the URL for both the log and the error.
                final RealCall realCall = (RealCall) call;
                logger.debug(realCall.getOriginalRequest().url().toString(), e);
                throw new UploadException(new StepResult(8, realCall.getOriginalRequest().url().toString()), StepOutcome.NONE);
            }
            // 返回上传路径
            return uploadInfo.ossFileUrl;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same throwable, checked or not, without wrapping, so
            // callers see the UploadException itself.
            throw sneakyThrow(thrown);
        }
    }
    //endregion

    //region 帮助方法
    /** 提交请求 */
    public final <T> T awaitBody(final Call<NetworkResponse<T>> call) {
        // Executes the call on the calling thread, blocking until the response arrives, and
        // returns the envelope's data. The inner catches turn anything except UploadException into
        // code 8 with the request URL. The outer catch rethrows without a checked-exception
        // declaration.
        try {
            try {
                final Response<NetworkResponse<T>> response = call.execute();
                // 断言成功应答
                return parseResponse(response);
            } catch (UploadException se) {
                throw se;
            } catch (Exception e) {
                logger.debug(call.request().url().toString(), e);
                throw new UploadException(new StepResult(8, call.request().url().toString()), StepOutcome.NONE);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** 解析服务器 */
    public final <T> T parseResponse(final Response<NetworkResponse<T>> response) throws UploadException {
        // 服务器是否正确响应
        if (!response.isSuccessful()) {
            // 网络异常
            logger.debug(response.toString());
            // A non-2xx HTTP status gives code 7 with the status code and message. For example,
            // status 404 with message Not Found gives "code=404 message=Not Found" in both the
            // StepResult and the exception text.
            throw new UploadException(new StepResult(7, "code=" + response.raw().code() + " message=" + response.raw().message()),
                    StepOutcome.NONE,
                    "code=" + response.raw().code() + " message=" + response.raw().message()
            );
        }
        // 解析应答
        final NetworkResponse<T> body = response.body();
        // A successful HTTP response can still carry an error: the envelope's own code must equal
        // HTTP_OK, otherwise code 6 is thrown with the server's msg.
        if ((body != null)) {
            // 服务器返回的错误
            if ((body.getCode() != HTTP_OK)) {
                throw new UploadException(new StepResult(6, body.getMsg()),
                        StepOutcome.NONE,
                        body.getMsg()
                );
            }
            return body.getData();
        }
        logger.debug("解析错误" + response);

        final ResponseBody responseBody = response.raw().body();
        // No envelope was decoded, so code 4 is thrown with the raw body's toString text, or null
        // when the raw response has no body.
        throw new UploadException(new StepResult(4, (responseBody != null) ? responseBody.toString() : null),
                StepOutcome.NONE,
                responseBody != null ? responseBody.toString() : null
        );
    }

    /** 断言成功应答 */
    public final ResponseBody checkResponseSuccess(final okhttp3.Response response) throws UploadException {
        // 检测网络应答
        if ((response.isSuccessful())) {
            // 返回应答内容
            return response.body();
        }
        // 网络异常
        logger.debug(response.toString());
        // A non-2xx status from the upload PUT is reported with code 7, in the same form as
        // parseResponse. On success the body is returned unread, and the caller's response owns
        // its closing.
        throw new UploadException(new StepResult(7, "code=" + response.code() + " message=" + response.message()),
                StepOutcome.NONE,
                "code=" + response.code() + " message=" + response.message()
        );
    }

    /** 抛出异常而无需声明受检异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to the erased type parameter is unchecked, so the throwable leaves this method
        // unchanged. The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(...) and satisfy the compiler; the method never returns.
        throw (T) thrown;
    }
    //endregion

    //region 内置服务接口

    /** 头字段声明 */
    @SuppressWarnings("SpellCheckingInspection")
    public static final String HEADER_ACCESS_SN = "access-sn";
    /**
     * Compared with the envelope's code field in parseResponse, not with the HTTP status.
     */
    private static final int HTTP_OK = 200;
    /**
     * Form field name for the version being checked; getAppVersionInfo always sends it as "0".
     */
    public static final String APP_VERSION  = "version";

    /** 平台接口 */
    public interface SmartSafeService {
        /** 激活绑定 */
        @retrofit2.http.FormUrlEncoded
        @POST("tool/activateStDeviceBindWa913WithPwdCodeData")
        Call<NetworkResponse<Object>> activateStDeviceBindWa913WithPwdCodeData(
            @retrofit2.http.HeaderMap final HashMap<String, String> header,
            @retrofit2.http.FieldMap final HashMap<String, String> field
        );

        /** 获取版本 */
        @retrofit2.http.FormUrlEncoded
        @POST("client/checkAppVersion")
        Call<NetworkResponse<VersionInfo>> checkAppVersion(
                @retrofit2.http.HeaderMap final HashMap<String, String> header,
                @retrofit2.http.FieldMap final HashMap<String, String> field
        );

        /** 检测设备绑定状态 */
        @retrofit2.http.FormUrlEncoded
        @POST("tool/checkStDeviceBindStatus")
        Call<NetworkResponse<StDeviceBindStatus>> checkStDeviceBindStatus(
                @retrofit2.http.HeaderMap final HashMap<String, String> header,
                @retrofit2.http.FieldMap final HashMap<String, String> field
        );

        /** 检测激活码绑定状态 */
        @retrofit2.http.FormUrlEncoded
        @POST("tool/checkStDeviceBindWa913WithPwdCodeStatus")
        Call<NetworkResponse<StDeviceBindWa913WithPwdCodeStatus>> checkStDeviceBindWa913WithPwdCodeStatus(
            @retrofit2.http.HeaderMap final HashMap<String, String> header,
            @retrofit2.http.FieldMap final HashMap<String, String> field
        );

        /** 反馈信息 */
        @retrofit2.http.FormUrlEncoded
        @POST("feedback/upload")
        Call<NetworkResponse<Object>> feedback(@retrofit2.http.FieldMap final Map<String, String> field);

        /**
         * 平台参数修正获取数据
         */
        @retrofit2.http.FormUrlEncoded
        @POST("device/getCalibrationData")
        Call<NetworkResponse<CalibrationOffset>> getCalibrationData(
                @retrofit2.http.HeaderMap final HashMap<String, String> header,
                @retrofit2.http.FieldMap final HashMap<String, String> field
        );

        /** 获取上传路径 */
        @retrofit2.http.FormUrlEncoded
        @POST("common/getReportUploadUrl")
        Call<NetworkResponse<UploadInfoBean>> getReportUploadUrl(@retrofit2.http.FieldMap final HashMap<String, String> field);

        /**
         * 平台参数修正保存数据
         */
        @POST("device/saveCalibrationData")
        Call<NetworkResponse<Object>> saveCalibrationData(
                @retrofit2.http.HeaderMap final HashMap<String, String> header,
                @retrofit2.http.Body
                final HashMap<String, Object> field
        );

        /**
         * 平台设置配置参数
         */
        @POST("device/setConfiguredCalibrationData")
        Call<NetworkResponse<Object>> setConfiguredCalibrationData(
                @retrofit2.http.HeaderMap final HashMap<String, String> header
        );

        /** 解绑 */
        @retrofit2.http.FormUrlEncoded
        @POST("tool/unbindStDeviceWithWa913Data")
        Call<NetworkResponse<Object>> unbindStDeviceWithWa913Data(
                @retrofit2.http.HeaderMap final HashMap<String, String> header,
                @retrofit2.http.FieldMap final HashMap<String, String> field
        );
    }
    //endregion

    public static final class Companion {}
}
