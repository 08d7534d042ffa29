/*
 * Sends login, token refresh and OEM step requests as JSON POSTs over OkHttp and keeps the
 * returned tokens, session data and errors in shared public fields. FcaAuthClient holds that state
 * and the one AuthCallback; its public methods store their arguments in fields and then call the
 * private ServerConfig methods, which read those fields back to build each request. ServerConfig
 * picks endpoint URLs and IDs from configuration when it is built, and its static handle methods
 * parse response bodies into the client fields and AuthSession, then post runnables to handler5.
 * Call login before executeOemStep or refresh, since those send idToken as the Authorization
 * header.
 */
package fca.auth;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import callback.ResultCallback;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import app.diag.DiagnoseFlowManager;
import app.http.RequestException;
import app.net.BaseApi;
import app.net.BaseCallbackManager;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.connection.RealCall;
import prefs.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class FcaAuthClient extends BaseCallbackManager {
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the client; that
     * thread must have a Looper, and the runnables posted by the handle methods run there.
     */
    public Handler handler5 = new Handler();
    /**
     * Single slot replaced by each login and refresh call, so if a second call arrives before the
     * first response, that response is handled against the newer callback. handleErrorResponse,
     * handleSgwResponse and handleOemResponse do nothing while it is null.
     */
    public AuthCallback callback5;
    /**
     * Sent verbatim as the Authorization header by refresh and execute; handleLoginResponse sets
     * it from the IdToken key, or to "" when that key is absent.
     */
    public String idToken = "";
    public String refreshToken = "";
    /**
     * Copied from the ExpiresIn key of a login response; -1 when that key is absent.
     */
    public long expiresIn = 0;

    /**
     * Filled by handleErrorResponse: resCode and the raw body at first, then replaced by the
     * errorCode and errorDesc or message keys of a JSON body.
     */
    public int errorCode;
    public String errorDesc;

    /**
     * Read by ServerConfig.login to build the request body; login sets both just before that call.
     */
    public String username;
    public String password;

    public String brand = "FCA";
    public String cipherKey = "1234567890123456";
    public String cipherIv = "txxccdddy123456";
    public String cipherMode = "string";

    /**
     * Overwritten by each executeOemStep call before execute reads it into the request body.
     */
    public String vin = "1C4PJMDS1FW500057";
    public String toolMfgUUID = "1234567890123456";
    public String toolModelUUID = "1234567890123456";
    /**
     * Replaced in the constructor by the device serial number from DiagnoseFlowManager.
     */
    public String toolSerial = "12345";
    public String oemData = "";

    /**
     * Shared by handleSgwResponse and handleOemResponse, so whichever response is handled last
     * decides its value; each sets it to "" when the key is absent.
     */
    public String sessionID = "";
    public String oemBuffer = "";
    public String sgwChallengeResponse = "";

    public AuthSession authSession;
    public ServerConfig serverConfig;

    public String registrationUrl = "https://webapp.autoauth.com/";
    public String resetPasswordUrl = "https://webapp.autoauth.com/resetpassword";
    public String registrationEuropeUrl = "https://www.technicalinformation.fiat.com";
    public String resetPasswordEuropeUrl = "https://www.technicalinformation.fiat.com";

    public String oemIdNissan = "1f1b1230-6a5e-11eb-b1de-271afd166de8";
    public String oemUuid = "f49d2390-56e2-11ed-afcf-436b4aae6428";
    public String regionNorthAmerica = "a1c6b530-33a8-11ed-a024-7987d8f2e2ad";
    public String regionEurope = "b4344480-33a8-11ed-9830-bf7ec39c2812";
    /**
     * Set to true by ServerConfig when uploadIpAutoAuth has any non-empty value, even "0" or
     * "false"; execute then adds toolSourceIP to its body.
     */
    public boolean uploadIpEnabled = false;
    /**
     * Preference value naming the configuration key that holds the two tool UUIDs; when empty,
     * ServerConfig skips the UUID lookup.
     */
    public String uuidsKey;

    /**
     * The order matters: the ServerConfig constructor reads uuidsKey and calls authSession, so
     * both must be set before serverConfig is built. Field initializers have already run by then,
     * so values ServerConfig takes from configuration replace the initial URLs and IDs.
     */
    public FcaAuthClient(Context context) {
        super(context);
        uuidsKey = PreferenceStore.getInstance(context).getString("FCA_UUIDS_KEY", "");
        toolSerial = DiagnoseFlowManager.getInstance().getDeviceInfo().getSerialNo();
        authSession = new AuthSession();
        serverConfig = new ServerConfig(context);
        CoreUtils.logInfo("kelvar","FCA_UUIDS_KEY:"+uuidsKey+" sn:"+toolSerial);
    }

    /**
     * vin is stored first because execute reads it from the client rather than taking it as a
     * parameter. The result is wrapped in a CallbackForwarder for the response callback; callback5
     * is left as it was.
     */
    public final void executeOemStep(int oemStepNumber, String vin, String oemId, String oemRegionCode, JSONObject oemParams, ResultCallback result) {
        this.vin = vin;
        serverConfig.execute(oemStepNumber, oemId, oemRegionCode, oemParams, new CallbackForwarder(result));
    }

    /**
     * Stores the callback and credentials in the fields that ServerConfig.login reads; returns as
     * soon as the request is enqueued, and the outcome arrives later through the handle methods.
     */
    public final void login(String username, String password, AuthCallback callback) {
        callback5 = callback;
        this.username = username;
        this.password = password;
        serverConfig.login(username, password);
    }

    /**
     * Same pattern as login: the token must be stored before serverConfig.refresh runs, because
     * the request body reads the client field.
     */
    public final void refresh(String refreshToken, AuthCallback callback) {
        callback5 = callback;
        this.refreshToken = refreshToken;
        serverConfig.refresh(refreshToken);
    }

    /**
     * Holds the endpoint URLs and does the HTTP work for the enclosing client, reading request
     * values from its fields and writing response values back to them.
     */
    public final class ServerConfig extends BaseApi {
        public String loginUrl = "https://api.autoauth.com/autoauth/login/";
        public String refreshUrl = "https://api.autoauth.com/autoauth/refresh/";
        public String adInitiateUrl = "https://api.autoauth.com/autoauth/ADinitiate/";
        public String adRequestUrl = "https://api.autoauth.com/autoauth/ADrequest/";
        public String adExecuteUrl = "https://api.autoauth.com/autoauth/ADexecute/";
        /** The enclosing client, as the response callbacks and runnables reach it. */
        public final FcaAuthClient client = FcaAuthClient.this;

        /**
         * All overrides sit in one try, so a RequestException from any getConfigValue call skips
         * every later lookup, leaving those values as initialized while overrides already applied
         * stay. The staging block runs after the try in every case and replaces all five endpoint
         * URLs, configured ones included.
         */
        public ServerConfig(Context context) {
            super(context);
            // Server-side configuration may override the default endpoints and IDs
            try {
                String replaceUrl = getConfigValue("FCA_LOGIN_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    loginUrl = replaceUrl;
                }

                replaceUrl = getConfigValue("FCA_LOGIN_OUT_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                }

                replaceUrl = getConfigValue("FCA_REFRESH_TOKEN_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    refreshUrl = replaceUrl;
                }

                replaceUrl = getConfigValue("FCA_AD_INITIATE_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    adInitiateUrl = replaceUrl;
                }

                replaceUrl = getConfigValue("FCA_AD_REQUEST_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    adRequestUrl = replaceUrl;
                }

                replaceUrl = getConfigValue("FCA_ADexecute_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    adExecuteUrl = replaceUrl;
                }

                replaceUrl = getConfigValue("oemID_Nissan");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    oemIdNissan = replaceUrl;
                }

                replaceUrl = getConfigValue("oemRegionCode_North_America");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    regionNorthAmerica = replaceUrl;
                }

                replaceUrl = getConfigValue("oemRegionCode_Europe");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    regionEurope = replaceUrl;
                }

                replaceUrl = getConfigValue("uploadIpAutoAuth");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    uploadIpEnabled = true;
                }

                replaceUrl = getConfigValue("FCA_REGISTRATION_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    registrationUrl = replaceUrl;
                }

                replaceUrl = getConfigValue("FCA_REGISTRATION_RESET_PASSWORD_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    resetPasswordUrl = replaceUrl;
                }

                replaceUrl = getConfigValue("FCA_REGISTRATION_EUROPE_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    registrationEuropeUrl = replaceUrl;
                }

                replaceUrl = getConfigValue("FCA_REGISTRATION_EUROPE_RESET_PASSWORD_URL");
                if (!TextUtils.isEmpty(replaceUrl)) {
                    resetPasswordEuropeUrl = replaceUrl;
                }

                CoreUtils.logInfo("kelvar", "FCA_UUIDS_KEY:"+uuidsKey);
                if(!TextUtils.isEmpty(uuidsKey)){
                    String mfgUUID =getConfigValue(uuidsKey);
                    // A value "A,B" gives toolMfgUUID A and toolModelUUID B, and anything after a
                    // second comma is dropped. A value with no comma, or an empty one, falls back
                    // to authSession with index 0 for the manufacturer UUID and 1 for the model
                    // UUID.
                    if(!TextUtils.isEmpty(mfgUUID)&&mfgUUID.contains(",")){
                        String[] split =mfgUUID.split(",");
                        toolMfgUUID = split[0];
                        toolModelUUID= split[1];
                        CoreUtils.logInfo("kelvar","----FCA 配置下发返回的信息---mfgUUID："+mfgUUID);
                    }else{
                        toolMfgUUID = authSession.getUUIDinfoByModel(uuidsKey, 0);
                        toolModelUUID = authSession.getUUIDinfoByModel(uuidsKey, 1);
                    }
                }

                CoreUtils.logInfo("kelvar", "toolMfgUUID:"+toolMfgUUID+" toolModelUUID:"+toolModelUUID);

            } catch (RequestException e) {
                e.printStackTrace();
            }
            // Test builds and the test-mode flag switch to the staging endpoints
            if (StringUtils.matches(StorageUtils.getSerialNo(), "FCA")||AppUtils.isFlagEnabled(context, "", "isAutoAuthTestModel")) {
                loginUrl = "https://api.staging.autoauth.com:443/autoauth/login/";
                refreshUrl = "https://api.staging.autoauth.com:443/autoauth/refresh/";
                adInitiateUrl = "https://api.staging.autoauth.com:443/autoauth/ADinitiate/";
                adRequestUrl = "https://api.staging.autoauth.com:443/autoauth/ADrequest/";
                adExecuteUrl = "https://api.staging.autoauth.com:443/autoauth/ADexecute/";
            }
        }

        /**
         * Returns the same instance as the client field; the static handle methods use it to reach
         * the client from their ServerConfig argument.
         */
        private FcaAuthClient outer() {
            return FcaAuthClient.this;
        }

        /**
         * The body is built from the client's username and password fields, which
         * FcaAuthClient.login sets before calling, giving for example
         * {"username":"u","password":"p"}.
         */
        private void login(String username, String password) {
            CoreUtils.logErrorTag("kelvar", "**********FCALoginByOkHttp*****登陆*************");
            String jsonParams = null;
            try {
                JSONObject object = new JSONObject();
                object.put("username", outer().username);
                object.put("password", outer().password);
                jsonParams = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CoreUtils.logErrorTag("kelvar", "URL:" + loginUrl);
            MediaType JSON
                    = MediaType.Companion.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsonParams);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(loginUrl)
                    .post(body)
                    .build();

            // enqueue runs the call on OkHttp's dispatcher threads and returns at once, so the
            // FcaLoginCallback built on this ServerConfig, not this method, receives the response.
            Call call = okHttpClient.newCall(request);
            ((RealCall) call).enqueue(new FcaLoginCallback(this));

        }

        /**
         * Posts {"RefreshToken": token} with the current idToken as Authorization, so an earlier
         * login must have set idToken; the response goes to an AutoAuthRefreshCallback built on
         * this ServerConfig.
         */
        private void refresh(String refreshToken) {
            CoreUtils.logErrorTag("kelvar", "**********FCAAutoAuthRefreshByOkHttp*****刷新*************");
            String jsonParams = null;
            try {
                JSONObject json = new JSONObject();
                json.put("RefreshToken", outer().refreshToken);
                jsonParams = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CoreUtils.logErrorTag("kelvar", "URL:" + refreshUrl);

            MediaType JSON
                    = MediaType.Companion.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsonParams);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(refreshUrl)
                    .post(body)
                    .addHeader("Authorization", outer().idToken)
                    .build();

            Call call = okHttpClient.newCall(request);
            ((RealCall) call).enqueue(new AutoAuthRefreshCallback(this));

        }

        /**
         * Builds one JSON body from the step arguments and the client's vin, tool UUIDs and
         * serial, nesting oemParams as an object; toolSourceIP is added only when uploadIpEnabled.
         * The forwarder is handed, with this ServerConfig, to the AuthHttpCallback that receives
         * the response.
         */
        private void execute(int oemStepNumber, String oemID, String oemRegionCode, JSONObject oemParams, CallbackForwarder result) {

            CoreUtils.logErrorTag("kelvar", "**********AutoAuthADexecuteByOkHttp******************");
            String jsonParams = null;
            try {
                JSONObject json = new JSONObject();
                json.put("oemID", oemID);
                json.put("oemStepNumber", oemStepNumber);
                json.put("oemRegionCode", oemRegionCode);
                json.put("oemParams", oemParams);
                json.put("vin", outer().vin);
                json.put("toolMfgUUID", outer().toolMfgUUID);
                json.put("toolModelUUID", outer().toolModelUUID);
                json.put("toolSerial", outer().toolSerial);
                if (outer().uploadIpEnabled) {
                    String localIpAddress = StringUtils.getLocalIpAddress();
                    json.put("toolSourceIP", localIpAddress);
                }
                jsonParams = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CoreUtils.logErrorTag("kelvar", "URL:" + adExecuteUrl);

            MediaType JSON
                    = MediaType.Companion.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsonParams);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(adExecuteUrl)
                    .post(body)
                    .addHeader("Authorization", outer().idToken)
                    .build();

            Call call = okHttpClient.newCall(request);
            ((RealCall) call).enqueue(new AuthHttpCallback(this, result));

        }

        /**
         * Does nothing unless callback5 is set. resCode and the raw body are stored first so a
         * body that is not JSON still leaves values in place. From a JSON body, message wins over
         * errorDesc: with resCode 400 and body {"errorCode":7,"errorDesc":"a","message":"b"},
         * errorCode becomes 7 and errorDesc "b"; with body "oops" they stay 400 and "oops". A
         * LoginErrorRunnable is then posted on handler5.
         */
        public static void handleErrorResponse(ServerConfig serverConfig, String responseData, int resCode){
            FcaAuthClient outer = serverConfig.outer();
            if (outer.callback5 != null) {
                outer.errorCode = resCode;
                outer.errorDesc = responseData;
                try {
                    JSONObject object = new JSONObject(responseData);
                    serverConfig.outer().errorCode = object.has("errorCode") ? object.getInt("errorCode") : resCode;
                    serverConfig.outer().errorDesc = object.has("errorDesc") ? object.getString("errorDesc") : responseData;
                    serverConfig.outer().errorDesc = object.has("message") ? object.getString("message") : serverConfig.outer().errorDesc;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CoreUtils.logErrorTag("kelvar", "请求失败errorCode:" + serverConfig.outer().errorCode + " errorDesc:" + serverConfig.outer().errorDesc);
                serverConfig.outer().handler5.post(new LoginErrorRunnable(serverConfig));
            }
        }

        /**
         * Tokens are stored even with no callback. Missing keys give "" or -1. authSession is
         * updated, and the close runnable posted, only when a callback is set. A body that fails
         * to parse posts onError when a callback is set.
         */
        public static void handleLoginResponse(ServerConfig serverConfig,String responseData){
            try {
                JSONObject object = new JSONObject(responseData);
                serverConfig.outer().idToken = object.has("IdToken") ? object.getString("IdToken") : "";
                // getInt widens to long here; an ExpiresIn value that getInt cannot read throws
                // JSONException and goes to the catch below.
                serverConfig.outer().expiresIn = object.has("ExpiresIn") ? object.getInt("ExpiresIn") : -1L;
                serverConfig.outer().refreshToken = object.has("RefreshToken") ? object.getString("RefreshToken") : "";
                CoreUtils.logInfo("kelvar", "ExpiresIn:" + serverConfig.outer().expiresIn);

                if (serverConfig.outer().callback5 != null) {
                    serverConfig.outer().authSession.setIdToken(serverConfig.outer().idToken);
                    serverConfig.outer().authSession.setExpiresIn(serverConfig.outer().expiresIn);
                    serverConfig.outer().authSession.setRefreshToken(serverConfig.outer().refreshToken);
                    // Posted only after authSession holds all three values, so the runnable sees
                    // them when it runs on handler5's thread.
                    serverConfig.outer().handler5.post((Runnable) new CloseProgressRunnable(serverConfig));
                }


            } catch (JSONException e) {
                e.printStackTrace();
                // The callback is copied into a final local so the runnable reports to the
                // callback present now, even if a later login or refresh replaces callback5 before
                // it runs.
                final AuthCallback callback = serverConfig.outer().callback5;
                if (callback != null) {
                    final String message = e.toString();
                    serverConfig.outer().handler5.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(-1, message);
                        }
                    });
                }
            }
        }

        /**
         * Does nothing unless callback5 is set. Missing keys give "", and both values go to the
         * client fields and authSession before a CloseAuthRunnable is posted on handler5. A body
         * that fails to parse calls onError(-1, ...) directly on the calling thread rather than
         * through handler5.
         */
        public static void handleSgwResponse(ServerConfig serverConfig, String str) {
            if (serverConfig.outer().callback5 != null) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    serverConfig.outer().sgwChallengeResponse = jsonObject.has("sgwChallengeResponse") ? jsonObject.getString("sgwChallengeResponse") : "";
                    serverConfig.outer().sessionID = jsonObject.has("sessionID") ? jsonObject.getString("sessionID") : "";
                    CoreUtils.logInfo("kelvar", "sgwChallengeResponse received:" + !TextUtils.isEmpty(serverConfig.outer().sgwChallengeResponse));


                    serverConfig.outer().authSession.setSgwChallengeResponse(serverConfig.outer().sgwChallengeResponse);
                    serverConfig.outer().authSession.setSessionID(serverConfig.outer().sessionID);
                    serverConfig.outer().handler5.post(new CloseAuthRunnable(serverConfig));


                } catch (JSONException e) {
                    e.printStackTrace();
                    serverConfig.outer().callback5.onError(-1, e.toString());
                }
            }
        }

        /**
         * Same flow as handleSgwResponse but for oemBuffer, posting a CloseLoginRunnable instead;
         * its sessionID overwrites any value an SGW response stored.
         */
        public static void handleOemResponse(ServerConfig serverConfig, String str) {
            if (serverConfig.outer().callback5 != null) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    serverConfig.outer().oemBuffer = jsonObject.has("oemBuffer") ? jsonObject.getString("oemBuffer") : "";
                    serverConfig.outer().sessionID = jsonObject.has("sessionID") ? jsonObject.getString("sessionID") : "";
                    CoreUtils.logInfo("kelvar", "oemBuffer received:" + !TextUtils.isEmpty(serverConfig.outer().oemBuffer));


                    serverConfig.outer().authSession.setOemBuffer(serverConfig.outer().oemBuffer);
                    serverConfig.outer().authSession.setSessionID(serverConfig.outer().sessionID);
                    serverConfig.outer().handler5.post(new CloseLoginRunnable(serverConfig));


                } catch (JSONException e) {
                    e.printStackTrace();
                    serverConfig.outer().callback5.onError(-1, e.toString());
                }
            }
        }
    }

    /**
     * Receiver for outcomes of login and refresh; the parse-failure paths in ServerConfig call
     * onError with code -1 and the exception text.
     */
    public interface AuthCallback {
        void onSuccess(AuthSession session);

        void onError(int code, String message);
    }
}
