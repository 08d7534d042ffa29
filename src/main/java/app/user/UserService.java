/*
 * Issues the app's user-account requests: country list, verification codes, login, registration,
 * profile and area edits, avatar upload, friend renaming, VIN upload, storage credentials, email
 * and phone binding, and sub-account deletion. Most methods look up an endpoint by key with
 * getUrlByKey, replace the inherited requestParams field with createParams and fill it. They then
 * optionally pass the URL through signUrl and post with postForString or postForResponse, parsing
 * text with parseJson. The login, binding, avatar and credential methods instead build OkHttp
 * requests themselves, and several fall back to built-in URLs when no configured one is found.
 * Those direct calls use execute() and block the calling thread.
 */
package app.user;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.cache.AppState;
import app.common.AppConfig;
import prefs.PreferenceStore;
import config.ConfigStore;
import app.debug.UrlRecorder;
import app.device2.LoginHelper;
import app.http.ContextInitializer;
import app.http.RequestException;
import app.http.RequestParams;
import app.model.CountryInfo;
import app.model.CountryListResponse;
import app.model.JdResponse;
import app.model.LoginRequest;
import app.model.LoginResponse;
import app.model.RegisterResponse;
import app.model.UpdateNicknameRequest;
import app.model.UserFaceResponse;
import app.net.ApiResponse;
import app.net.BaseApi;
import app.net.BaseResponse;
import common.SignUtil;
import app.util.UrlHelper;
import app.util2.CoreUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关接口业务部分
 */
public final class UserService extends BaseApi {

    public UserService(Context context) {
        super(context);
    }

    /**
     * 获取地区国家列表
     */
    public CountryListResponse getCountryList(String lan) throws RequestException {
        // A cached list is returned only while AppState reports the entry valid for the window
        // 2592000, its code is 0 and it holds at least one country. Otherwise the list is fetched,
        // and only a code-0, non-empty reply is cached.
        String action = "area.get_country_list";

        String url = getUrlByKey(action);
        requestParams = createParams();
        requestParams.put("lan", lan);

        // The key combines the URL and the parameters, so each language gets its own cache entry.
        String cacheKey = getCacheKey(url, requestParams);
        CountryListResponse countryList = null;
        if (AppState.isCacheValid(cacheKey, 2592000L)) {
            countryList = (CountryListResponse) AppState.readCache(cacheKey);
            if (countryList != null && countryList.getCode() == 0) {
                List<CountryInfo> litCountry = countryList.getData();
                if (litCountry != null && litCountry.size() > 0) {
                    return countryList;
                }
            }
        }

        // This fetch runs on a cache miss, an expired entry, or a cached entry with a nonzero code
        // or no countries.
        String result = postForString(url, requestParams);
        if (!TextUtils.isEmpty(result)) {
            countryList = parseJson(result, CountryListResponse.class);
            if (countryList != null && countryList.getCode() == 0) {
                List<CountryInfo> litCountry = countryList.getData();
                if (litCountry != null && litCountry.size() > 0) AppState.writeCache(countryList, cacheKey);
            }
        }
        // A fetched reply with a nonzero code is still returned, just not cached. An empty reply
        // returns whatever the cache read produced, which is null when the cache was not valid.
        return countryList;
    }

    /**
     * 获取验证码信息
     */
    public ApiResponse requestVerifyCode(String req_info, String lang) throws RequestException {
        // Uses the same action as requestSendCode but with isres fixed to "3". The app id is
        // appended to the query string and also sent as support.
        String actionUrl = "verify.req_send_code";

        String url = getUrlByKey(actionUrl);
        url += "&app_id=YOUR_APP_ID";

        requestParams = createParams();
        requestParams.put("req_info", req_info);
        requestParams.put("lan", lang);
        requestParams.put("isres", "3");
        requestParams.put("support", "YOUR_APP_ID");
        return postForResponse(url, requestParams);
    }

    /**
     * 请求发送验证码
     */
    public ApiResponse requestSendCode(String req_info, String lang, String isres) throws RequestException {
        // Lets the caller choose isres; otherwise identical to requestVerifyCode.
        String actionUrl = "verify.req_send_code";

        String url = getUrlByKey(actionUrl);
        url += "&app_id=YOUR_APP_ID";

        requestParams = createParams();
        requestParams.put("req_info", req_info);
        requestParams.put("lan", lang);
        requestParams.put("isres", isres);
        requestParams.put("support", "YOUR_APP_ID");
        return postForResponse(url, requestParams);
    }

    /**
     * 登录接口
     */
    public LoginResponse login(String loginName, String password, String strRand) throws RequestException {
        // 从配置库读取登录地址
        // No entry, or an empty URL, falls back to the regional default below.
        String url = getUrlByKey("login");

        // A configured login URL wins. When it is empty, the region check picks one of two
        // built-in endpoints.
        if (StringUtils.isEmpty(url)) {
            if (AppUtils.isChinaServer(context)) {
                url = "https://api-cn.service.example/api/User/login?action=1";
            } else {
                url = "https://api-us.service.example/api/User/login?action=1";
            }
        }

        // In a debug build aimed at the test server, this replaces even a configured URL.
        if (GDApplication.isDebug && GDApplication.isTestServer) {
            url = "http://test.service.example:8008/dev/?action=passport_service.login";
        }

        UrlRecorder.record(url);
        // Credentials go as form fields, with strRand sent as time and with type and device_token
        // fixed.
        FormBody.Builder b = new FormBody.Builder();
        b.add("app_id", "YOUR_APP_ID");
        b.add("ver", "5.3.0");
        b.add("login_key", loginName);
        b.add("password", password);
        b.add("time", strRand);
        b.add("type", "0");
        b.add("device_token", "");
        RequestBody requestBody = b.build();

        Request.Builder bu = new Request.Builder();
        bu.url(url);
        bu.post(requestBody);
        Request request = bu.build();

        // The parsed LoginResponse is returned only for a 2xx reply with a non-empty body. A
        // non-2xx reply, an empty body or an IOException each yield null.
        try {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    return parseJson(result, LoginResponse.class);
                }
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
     * 设备授权登录，grant_type 为 password 或 refresh_token
     */
    public LoginResponse loginOidc(LoginRequest user, boolean isRefreshToken) throws RequestException {
        // Uses the same lookup-then-region fallback as login, but for the device-authorization
        // endpoint.
        String url = getUrlByKey("login_2023");

        if (StringUtils.isEmpty(url)) {
            if (AppUtils.isChinaServer(context)) {
                url = "https://api-cn.service.example/oidc/deviceauthorization";
            } else {
                url = "https://api-us.service.example/oidc/deviceauthorization";
            }
        }

        // Scope, client_secret and client_id are each resolved in three tiers: a non-empty
        // PreferenceStore value beats the configured value, which beats the built-in default. For
        // example, with no configured scope but a stored login_scope of "openid", "openid" is
        // sent.
        String scope = getUrlByKey("login_scope");
        if (StringUtils.isEmpty(scope)) {
            scope = "openid profile email phone offline_access im.xmpp username";
        }
        scope = !StringUtils.isEmpty(PreferenceStore.getInstance(context).getString("login_scope")) ? PreferenceStore.getInstance(context).getString("login_scope") : scope;

        String client_secret = getUrlByKey("client_secret");
        if (StringUtils.isEmpty(client_secret)) {
            client_secret = AppConfig.appSecret;
        }
        client_secret = !StringUtils.isEmpty(PreferenceStore.getInstance(context).getString("client_secret")) ? PreferenceStore.getInstance(context).getString("client_secret") : client_secret;

        String client_id = getUrlByKey("client_id");
        if (StringUtils.isEmpty(client_id)) {
            client_id = AppConfig.appId;
        }
        client_id = !StringUtils.isEmpty(PreferenceStore.getInstance(context).getString("client_id")) ? PreferenceStore.getInstance(context).getString("client_id") : client_id;

        FormBody.Builder b = new FormBody.Builder();
        b.add("client_id", client_id);
        b.add("app_id", "YOUR_APP_ID");

        b.add("client_secret", client_secret);//APP_SECRET
        b.add("scope", scope);
        // isRefreshToken both selects the grant type here and, further down, adds the Bearer
        // header carrying the stored refresh token.
        b.add("grant_type", isRefreshToken ? "refresh_token" : "password");

        // extended_info describes the device and app as a JSON string. A JSONException stops
        // filling it, but whatever was put before is still sent.
        JSONObject extendedInfo = new JSONObject();
        try {
            extendedInfo.put("device_id", DeviceUtils.getDeviceId(GDApplication.appContext));
            extendedInfo.put("device_brand", Build.BRAND);
            extendedInfo.put("device_model", Build.MODEL);
            Context appContext = GDApplication.appContext;
            String appName;
            try {
                // 读取应用名称
                int labelRes = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).applicationInfo.labelRes;
                // The label resource id comes from the package's own ApplicationInfo; if the
                // package lookup fails, the app name is sent empty.
                appName = appContext.getResources().getString(labelRes);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appName = "";
            }
            extendedInfo.put("app_name", appName);
            extendedInfo.put("app_version", AppUtils.getVersionName(GDApplication.appContext));
            extendedInfo.put("serial_num", PreferenceStore.getInstance(GDApplication.appContext).getString("serialNo"));
            // identity_type is sent only when dealer mode is enabled. It uses the stored
            // DEALER_MODEL_STATE flag, whose default false means normal.
            if (AppUtils.isDealerEnabled()) {
                boolean isdealer = PreferenceStore.getInstance(GDApplication.appContext).getBoolean("DEALER_MODEL_STATE", false);
                extendedInfo.put("identity_type", isdealer ? "dealer" : "normal");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        b.add("extended_info", extendedInfo.toString());//扩展信息

        // Each credential field is added only when non-empty, and the verify code travels as
        // passCode. A null user therefore sends just the client, scope, grant and device data.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getLoginUsername())) {
                b.add("username", user.getLoginUsername());
            }

            if (!TextUtils.isEmpty(user.getLoginPassword())) {
                b.add("password", user.getLoginPassword());
            }

            if (!TextUtils.isEmpty(user.getLoginPhone())) {
                b.add("phone", user.getLoginPhone());
            }

            if (!TextUtils.isEmpty(user.getLoginEmail())) {
                b.add("email", user.getLoginEmail());
            }

            if (!TextUtils.isEmpty(user.getVerifyCode())) {
                b.add("passCode", user.getVerifyCode());
            }
        }

        RequestBody rb = b.build();

        Request.Builder bu = new Request.Builder();
        if (isRefreshToken) {
            // The refresh token rides in the Authorization header, not in the form.
            bu.addHeader("Authorization", "Bearer " + LoginHelper.getRefreshToken());
        }
        bu.url(url);
        bu.post(rb);
        Request request = bu.build();

        try {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    return parseJson(result, LoginResponse.class);
                }
            } else {
                // A non-2xx status yields a synthetic response whose httpCode and code both equal
                // that status; for example, 401 gives code 401. This lets callers tell a rejection
                // from the null returned for an empty 2xx body or an IOException.
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.setHttpCode(response.code());
                loginResponse.setCode(response.code());
                response.close();

                return loginResponse;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 注册
     */
    public RegisterResponse register(String nc,
                         String loginKey,
                         String loginName,
                         String loginMobile,
                         String loginEmail,
                         String verifyCode,
                         String password,
                         String nickName,
                         String email,
                         String zipcode,
                         String company,
                         String address,
                         String contact,
                         String mobile,
                         String officePhone,
                         String qq) throws RequestException {
        // Posts the registration form unsigned. loginKey, login_name, login_mobile and login_email
        // are sent only when non-empty, and nc goes out as nation_id. The rest are put as given,
        // with reg_source fixed at 11 and weixin always empty.
        String action = "register";
        String url = getUrlByKey(action);

        requestParams = createParams();
        if (!StringUtils.isEmpty(loginKey)) {
            requestParams.put("loginKey", loginKey);
        }

        if (!StringUtils.isEmpty(loginName)) {
            requestParams.put("login_name", loginName);
        }

        if (!StringUtils.isEmpty(loginMobile)) {
            requestParams.put("login_mobile", loginMobile);
        }

        if (!StringUtils.isEmpty(loginEmail)) {
            requestParams.put("login_email", loginEmail);
        }

        requestParams.put("nation_id", nc);
        requestParams.put("verify_code", verifyCode);
        requestParams.put("password", password);
        requestParams.put("app_id", "YOUR_APP_ID");
        requestParams.put("nick_name", nickName);
        requestParams.put("email", email);
        requestParams.putInt("reg_source", 11);

        requestParams.put("zipcode", zipcode);
        requestParams.put("company", company);
        requestParams.put("address", address);
        requestParams.put("contact", contact);
        requestParams.put("mobile", mobile);
        requestParams.put("office_phone", officePhone);
        requestParams.put("qq", qq);

        requestParams.put("weixin", "");

        // An empty reply returns null; otherwise the parsed RegisterResponse is returned whatever
        // its code.
        String result = postForString(url, requestParams);

        RegisterResponse rs = null;
        if (!TextUtils.isEmpty(result)) {
            rs = parseJson(result, RegisterResponse.class);
        }

        return rs;
    }

    /**
     * 更改登录密码,验证码或者原密码
     */
    public ApiResponse setPassword(String chpw, String repw) throws RequestException {
        // chpw and repw are sent with type 3. signUrl derives the URL actually posted to from the
        // base URL and the parameters, so signing happens only after every parameter is put.
        String actionUrl = "userinfo.set_password";

        String url = getUrlByKey(actionUrl);
        requestParams = createParams();
        requestParams.put("chpw", chpw);
        requestParams.put("repw", repw);
        requestParams.put("type", 3 + "");
        String action = signUrl(url, requestParams);
        return postForResponse(action, requestParams);
    }

    /**
     * Fetches logo info, narrowed by target_id only when carIds is non-null, and signs the URL the
     * same way as setPassword.
     */
    public JdResponse getCarLogo(String lan, String carIds) throws RequestException {
        String actionUrl = "user.get_base_info_car_logo";

        String url = getUrlByKey(actionUrl);

        requestParams = createParams();
        requestParams.put("lan", lan);
        if (carIds != null) {
            requestParams.put("target_id", carIds);
        }

        String action = signUrl(url, requestParams);
        String result = postForString(action, requestParams);
        JdResponse rs = null;

        try {
            // data 为空字符串时置为 null
            JSONObject obj = new JSONObject(result);
            // org.json's put with a null value removes the key. So {"code":0,"data":""} is
            // rewritten to {"code":0}, and Gson leaves the data field at its default instead of
            // meeting a string there.
            if (obj.has("data") && TextUtils.isEmpty(obj.getString("data"))) {
                obj.put("data", (String) null);
                result = obj.toString();
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object becomes a RequestException and never reaches
            // parseJson.
            throw new RequestException(e.getMessage());
        }

        if (!TextUtils.isEmpty(result)) {
            rs = parseJson(result, JdResponse.class);
        }

        return rs;
    }

    /**
     * 更改用户基本信息
     */
    public ApiResponse setBaseInfo(UpdateNicknameRequest request) throws RequestException {
        // Performs a partial profile update. name, signature, identity_tag, company, address and
        // contact are sent whenever non-null, even if empty. qq, weixin, vcode, email and mobile
        // go only when non-empty, and sex is omitted when it is -1.
        String actionUrl = "user.set_base";

        String url = getUrlByKey(actionUrl);
        requestParams = createParams();
        if (request.getNickname() != null) {
            requestParams.put("name", request.getNickname());
        }

        if (request.getSex() != -1) {
            requestParams.put("sex", request.getSex() + ""); // 性别
        }

        if (request.getSignature() != null) {
            requestParams.put("signature", request.getSignature()); // 用户个性签名
        }

        if (request.getTag() != null) {
            requestParams.put("identity_tag", request.getTag()); // 用户身份标签
        }

        if (request.getCompany() != null) {
            requestParams.put("company", request.getCompany()); // 单位
        }

        if (request.getAddress() != null) {
            requestParams.put("address", request.getAddress()); // 地址
        }

        if (request.getContact() != null) {
            requestParams.put("contact", request.getContact()); // 联系人
        }

        if (!StringUtils.isEmpty(request.getQq())) {
            requestParams.put("qq", request.getQq()); // qq
        }

        if (!StringUtils.isEmpty(request.getWeixin())) {
            requestParams.put("weixin", request.getWeixin()); // weixin
        }

        if (!StringUtils.isEmpty(request.getVcode())) {
            requestParams.put("vcode", request.getVcode());
        }

        if (!StringUtils.isEmpty(request.getEmail())) {
            requestParams.put("email", request.getEmail());
        }

        if (!StringUtils.isEmpty(request.getMobile())) {
            requestParams.put("mobile", request.getMobile());
        }

        String action = signUrl(url, requestParams);
        return postForResponse(action, requestParams);
    }

    /**
     * 设置地址信息，包括国际码
     */

    public ApiResponse setArea(String ncode, String pcode, String ccode) throws RequestException {
        // Sends the three area codes together, then signs and posts like the other profile
        // setters.
        String actionUrl = "user.set_area";

        String url = getUrlByKey(actionUrl);

        requestParams = createParams();
        requestParams.put("ncode", ncode);
        requestParams.put("pcode", pcode);
        requestParams.put("ccode", ccode);
        String action = signUrl(url, requestParams);
        return postForResponse(action, requestParams);
    }

    /**
     * 校验验证码
     */
    public ApiResponse verifyCode(String req_info, String verify_code) throws RequestException {
        // Unlike the profile setters, this posts to the unsigned URL.
        String actionUrl = "verify.verify_code";

        String url = getUrlByKey(actionUrl);

        requestParams = createParams();
        requestParams.put("req_info", req_info);
        requestParams.put("verify_code", verify_code);
        return postForResponse(url, requestParams);
    }

    /**
     * target_id and name are each sent only when non-null, and the URL is signed over whatever was
     * put.
     */
    public ApiResponse renameFriend(String targetId, String name) throws RequestException {
        String actionUrl = "friend.rename";

        String url = getUrlByKey(actionUrl);
        requestParams = createParams();

        if (targetId != null) {
            requestParams.put("target_id", targetId);
        }

        if (name != null) {
            requestParams.put("name", name);
        }

        String action = signUrl(url, requestParams);
        return postForResponse(action, requestParams);
    }

    /**
     * Uploads the image at the path from getPic as a multipart part named pic with a fixed file
     * name. It uses the client from ContextInitializer rather than the inherited httpClient.
     */
    public UserFaceResponse setUserFace(UpdateNicknameRequest userFaceRequest) throws RequestException {
        String actionUrl = "user.set_face";

        String url = getUrlByKey(actionUrl);

        // The parameters stay empty; they serve only as input to signUrl, which produces the URL
        // the file is posted to.
        requestParams = createParams();

        OkHttpClient client = ContextInitializer.getClient(context);
        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM);
        mb.addFormDataPart("pic", "user_face.png",
                RequestBody.create(MediaType.Companion.get("image/png"),
                        new File(userFaceRequest.getPic())));

        MultipartBody postFile = mb.build();

        String action = signUrl(url, requestParams);
        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(action);
        requestBuilder.post(postFile);

        Request request = requestBuilder.build();

        Response response = null;

        // Any exception is logged and yields null, as do a non-2xx reply and an empty body.
        try {
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.e("msp", "setUserFace:" + result);
                if (!TextUtils.isEmpty(result)) {
                    return parseJson(result, UserFaceResponse.class);
                }
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("msp", "setUserFace:" + e.getMessage());
        }

        return null;
    }


    /**
     * Posts to a fixed URL rather than a configured one, sending versionIndex as a decimal string
     * in type. RequestException is caught here, so the method does not throw it and returns null
     * on failure or an empty reply.
     */
    public BaseResponse uploadVinData(String serialNum, String applicationCode, int versionIndex, String vinArray) {
        RequestParams params = new RequestParams(null);
        params.add("serial_number", serialNum);
        params.add("start_flag", applicationCode);
        params.add("type", versionIndex + "");
        params.add("content", vinArray);

        try {
            String s = postForString("http://vin.service.example/VinList/Index/upload_data", params);

            if (!TextUtils.isEmpty(s)) {
                return parseJson(s, BaseResponse.class);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends a GET request. The URL configured under its key, or the built-in one, is built with
     * user_id and access_token and then passed through UrlHelper.process. Any exception, a non-2xx
     * reply or an empty body gives null.
     */
    public ApiResponse getStsCert() throws RequestException {
        String userId = PreferenceStore.getInstance(context).getString("user_id");
        String url = "https://store.service.example/SmallSaas/Order/getAliyunStsCert";
        String access_token = LoginHelper.getAccessToken2();
        url = NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.UrlBuilder.getUrlOrDefault("getAliyunStsCert", url), "user_id",
                userId, "access_token", access_token);
        url = UrlHelper.process(url);

        try {
            HttpUrl.Builder bu = HttpUrl.get(url).newBuilder();

            Request.Builder builder = new Request.Builder();
            builder.url(bu.build());
            Request request = builder.build();

            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                if (!TextUtils.isEmpty(body)) {
                    return parseJson(body, ApiResponse.class);
                }
            }
            response.close();
        } catch (Exception e) {
            CoreUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * Builds a signed GET. email, verify_code, user_id and app_id are signed with LoginHelper's
     * sign word as the key, then sign is added and every entry becomes a query parameter. Since
     * sign is put after SignUtil.sign runs, it is not part of its own input.
     */
    public ApiResponse bindEmail(String email,String token) throws RequestException {
        String url = getUrlByKey("user_bind_email");
        if (StringUtils.isEmpty(url)) {

			if (AppUtils.isChinaServer(context)) {
				url = "https://api-cn.service.example/api/User/bindEmail?";
			} else {
				url = "https://api-us.service.example/api/User/bindEmail?";
			}
		}
        String user_id = PreferenceStore.getInstance(context).getString("user_id");
        String access_token = LoginHelper.getSignWord2();
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("verify_code", token);
        params.put("user_id", user_id);
        params.put("app_id", "YOUR_APP_ID");
        String sign = SignUtil.sign(access_token, params);
        params.put("sign", sign);

        // Query parameter order follows HashMap iteration and is unspecified. HttpUrl.get throws
        // on a malformed base URL before any request is made.
        HttpUrl.Builder urlbuild = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlbuild.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder();
        builder.url(urlbuild.build());
        builder.get();
        Request request = builder.build();

        ApiResponse response = null;

        try {

            Response execute = httpClient.newCall(request).execute();
            if (execute.isSuccessful()) {
                String result = execute.body().string();
                if (!TextUtils.isEmpty(result)) {
                    response = parseJson(result, ApiResponse.class);
                }
            }else {
                // A non-2xx reply gives an ApiResponse carrying only the HTTP status. A 2xx reply
                // with an empty body, or an IOException, leaves null.
                response = new ApiResponse();
                response.setHttpCode(execute.code());
                execute.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Follows the same signed-GET flow as bindEmail, with mobile in place of email and its own
     * endpoint key and built-in fallbacks.
     */
    public  ApiResponse bindMobile(String mobile, String token) throws RequestException {
        String url = getUrlByKey("user_bind_mobile");
        if (StringUtils.isEmpty(url)) {

            if (AppUtils.isChinaServer(context)) {
                url = "https://api-cn.service.example/api/User/bindTel?";
            } else {
                url = "https://api-us.service.example/api/User/bindTel?";
            }
        }
        String user_id = PreferenceStore.getInstance(context).getString("user_id");
        String access_token = LoginHelper.getSignWord2();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verify_code", token);
        params.put("user_id", user_id);
        params.put("app_id", "YOUR_APP_ID");
        String sign = SignUtil.sign(access_token, params);
        params.put("sign", sign);

        HttpUrl.Builder urlbuild = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlbuild.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder();
        builder.url(urlbuild.build());
        builder.get();
        Request request = builder.build();

        ApiResponse response = null;

        try {

            Response execute = httpClient.newCall(request).execute();
            if (execute.isSuccessful()) {
                String result = execute.body().string();
                if (!TextUtils.isEmpty(result)) {
                    response = parseJson(result, ApiResponse.class);
                }
            }else {
                // As in bindEmail, only the HTTP status is set here, so callers must check
                // httpCode rather than the application code.
                response = new ApiResponse();
                response.setHttpCode(execute.code());
                execute.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }





    /**
     * Posts to a configured or built-in URL. Only subCc is in the map when the signature is
     * computed; cc and type are added afterwards, so they are not covered by it.
     */
    public BaseResponse deleteSubAccount(String main_cc, String subCc, String type) throws RequestException {
        String url = getUrlByKey("deleteSubAccount");
        if (TextUtils.isEmpty(url)) {
            url = "https://account.service.example/rest/syscode/deleteSubAccount.json?";
        }
        RequestParams entity = new RequestParams(null);
        entity.put("subCc", subCc);

        String access_token = LoginHelper.getSignWord2();
        // An empty sign word aborts with RequestException before any request is made.
        if (TextUtils.isEmpty(access_token)) {
            throw new RequestException("token is empty");
        }
        String sign = SignUtil.sign(access_token, entity.paramMap);
        entity.put("sign", sign);
        entity.put("cc", main_cc);

        if (!TextUtils.isEmpty(type)) {
            entity.put("type", type);
        }

        // An empty reply gives null; otherwise the parsed BaseResponse is returned whatever its
        // code.
        String result = postForString(url, entity);
        if (!TextUtils.isEmpty(result)) {
            return parseJson(result, BaseResponse.class);
        }
        return null;

    }

}
