/*
 * Builds requests for software version, update, history and configuration data tied to a connector
 * serial number, sends them, and turns the replies into result objects. The SOAP methods share one
 * sequence. Each fills a SoapRequest, wraps it with buildHeader and createEnvelope, calls the
 * transport with an empty action, and hands the envelope, a result class and an array of element
 * names to parseResponse. The REST methods use OkHttp in two ways: signed GET query strings
 * (getCommonlyUsedSoftware, and getSoftUpdateInfo through buildSignedUrl), or a JSON POST with
 * mirrored headers (getSoftFourVersionList through buildRequest). State that outlives a call sits
 * in PreferenceStore: checkProductSysConf writes a per-serial flag and getSoftUpdateInfo caches
 * reply text, while the account type, user id and sign word are read from shared singletons at
 * call time.
 */
package app.velrevo;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.RemindList;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import account.AccountManager;
import app.net.SoapRequest;
import app.net.BaseApi;
import app.device2.AreaUpdater;
import device.CacheKeys;
import app.device2.LoginHelper;
import app.envelope.RequestEnvelope;
import helper.HttpHelper;
import app.util2.CoreUtils;
import app.http.ContextInitializer;
import app.http.RequestException;
import app.http.RequestParams;
import io.reactivex.internal.operators.observable.ObservableCreate;
import prefs.PreferenceStore;
import common.SignUtil;
import app.model.software.CommonlyUsedSoftResult;
import app.model.software.DsSystemFuncVnResult;
import app.model.software.HistoryVelreVoResult;
import app.model.software.LatestDiagSoftsIncreInfoResponse;
import app.model.software.LatestDiagSoftsResponse;
import app.model.software.LatestDivisionSoftsResponse;
import app.model.software.LatestPublicSoftsResponse;
import app.model.software.LocalSoftInfo;
import app.model.software.ResponseResult;
import app.model.software.SoftConfigResult;
import app.model.software.SoftInfoResult;
import app.model.software.SoftUpdateResult;
import app.model.software.SoftVersionInfoResult;
import app.model.software.X431PadSoft;
import app.transport.SoapTransport;
import app.model.Instruction;
import app.model.NamedValue;
import app.model.SysSpecFunc;
import app.model.UpdateConfig;
import app.model.UpdateItem;
import user.UserInfo;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Queries the diagnostic-software services. Most methods send a named operation through a
 * SoapTransport to a service URL looked up by pattern. The REST methods use OkHttp, mostly with the
 * inherited client. A blank serial number returns a result with code -100 and a localized message,
 * and nothing is sent. Whether a failure is rethrown or becomes a null return differs from method
 * to method.
 */
public final class SoftwareManager extends BaseApi {

    /**
     * Passes the context to BaseApi. The context and client fields and the requestParams field
     * come from that base, as do the getServiceUrl, createTransport, createEnvelope, buildHeader,
     * parseResponse, parseJson and createParams helpers used below.
     */
    public SoftwareManager(Context context) {
        super(context);
    }

    /**
     * Only assembles the Observable. ObservableCreate hands every observer that subscribes to the
     * NewApkInfoCall source, so whatever is emitted or signalled as an error comes from that
     * source, once per subscription.
     */
    public final io.reactivex.Observable<ResponseResult> createSoftObservable(String cc, String serialNo, int lanId, int defaultLanId, String apkBit, boolean isFavor, boolean isAutoBit) throws RequestException{
        // NewApkInfoCall takes isAutoBit as its second argument, ahead of cc, which differs
        // from this method's parameter order.
        NewApkInfoCall manager = new NewApkInfoCall(this, isAutoBit, cc, serialNo, lanId, defaultLanId, apkBit, isFavor);
        return new ObservableCreate<>(manager);
    }

    /**
     * Asks the diagnostic-software service whether the product configuration lets the user pick
     * software, and records the answer per serial number as a preference flag. It has no
     * blank-serial check, so the request goes out with whatever serialNo is given. Transport or
     * parse failures return null.
     */
    public final SoftConfigResult checkProductSysConf(String serialNo, String displayLan, String apkBit)
            throws RequestException {
        String serviceUrl = getServiceUrl("diagsoftservice.*");
        // An empty lookup result is replaced by a fixed endpoint chosen by
        // AppUtils.isChinaMainland(), so the call still goes out when service configuration is
        // missing. A RequestException thrown by getServiceUrl itself is outside the try and
        // reaches the caller.
        if (TextUtils.isEmpty(serviceUrl)) {
            if (AppUtils.isChinaMainland()) {
                serviceUrl = "http://cn-api.service.example/services/velreVoService?wsdl";
            } else {
                serviceUrl = "http://us-api.service.example/services/velreVoService?wsdl";
            }
        }
        String operation = "checkProductSysConf";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("displayLan", displayLan);
        // apiVersion and apkType are fixed strings here, apkBit comes from the caller, and the
        // account type is read from the AccountManager singleton at the moment of the call.
        requestParams.addProperty("apiVersion", "V1");
        requestParams.addProperty("apkType", "newApk");
        requestParams.addProperty("apkBit", apkBit);
        requestParams.addProperty("accountType", AccountManager.getInstance().getAccountType());
        SoftConfigResult mSoftConfigResult = null;
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams), requestParams);
            httpClient.call("", reqEnv);
            mSoftConfigResult = parseResponse(
                    SoftConfigResult.class, reqEnv, new String[]{"velreVoVersionDetailLanDTOList"});
            // The key is the fixed prefix followed by serialNo, so each connector keeps its own
            // flag. It becomes true only for a non-null, successful result whose
            // getAllowSelectSoftSize() is above zero. A null result, a failure code or a size of 0
            // all write false. If createTransport or call throws first, neither write runs and the
            // previously stored value stays.
            if (mSoftConfigResult != null && mSoftConfigResult.isSuccess() && (mSoftConfigResult.getAllowSelectSoftSize() > 0)) {
                PreferenceStore.getInstance(this.context).putBoolean(("is_need_choose_config_soft" + serialNo), true);
            } else
                PreferenceStore.getInstance(this.context).putBoolean(("is_need_choose_config_soft" + serialNo), false);
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers see null instead of a
            // RequestException for transport or parsing errors.
            e.printStackTrace();
        }
        return mSoftConfigResult;
    }

    /** The newest version of the package softName for serialNo, for the signed-in user cc (whose token signs the request). */
    public final SoftInfoResult querySoftInfo(String softName, String serialNo, String cc, String token) throws RequestException {
        // Passes serialNo and softName on with the current language id and
        // LocaleUtils.getZhLangId() as the default language. The callee takes serialNo before
        // softName, the reverse of this method's order.
        return getLatestSoftInfoBySoftName(serialNo, softName, app.locale.LocaleUtils.getCurrentLangId(), app.locale.LocaleUtils.getZhLangId());
    }

    /**
     * Looks up the newest version info of one package by name. The service URL is looked up and
     * the URL and parameters are logged before the blank-serial check, so a blank serial still
     * costs a lookup and two log lines. Transport or parse failures return null.
     */
    public final SoftInfoResult getLatestSoftInfoBySoftName(String serialNo, String softName, String lanId, String defaultLanId) throws RequestException {
        String serviceUrl = getServiceUrl("x431paddiagsoftservice.*");
        String operation = "getVelreVoLatestInfoBySoftName";
        CoreUtils.logErrorTag("msp",
                (new StringBuilder()).append("getVelreVoLatestInfoBySoftName--Url:")
                        .append(serviceUrl).toString());
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("softName", softName);
        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("defaultLanId", defaultLanId);
        requestParams.addProperty("accountType", AccountManager.getInstance().getAccountType());
        CoreUtils.logErrorTag("msp",
                (new StringBuilder()).append("getVelreVoLatestInfoBySoftName, requestParams: ")
                        .append(requestParams.toString()).toString());
        if (StringUtils.isBlank(serialNo)) {
            SoftInfoResult result = new SoftInfoResult();
            result.setCode(-100);
            result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return result;
        }
        SoftInfoResult mSoftInfoResult = null;
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);
            mSoftInfoResult = parseResponse(SoftInfoResult.class, reqEnv, new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSoftInfoResult;
    }

    /**
     * Fetches the connector's frequently used software, with usage rates, through a signed GET. cc
     * goes out as serial_number and erpLanId as type. The returned result is never null: on a
     * non-2xx reply or any exception it holds only what was set before the failure. A missing user
     * id or sign word throws RequestException before anything is sent.
     */
    public final CommonlyUsedSoftResult getCommonlyUsedSoftware(String cc, String erpLanId) throws RequestException {
        String baseUrl = "";
        try {
            // A failed lookup is only printed. It and an empty URL both fall back to the fixed
            // base. The path is appended directly, so a base must end with a slash, as the default
            // does, for the joined URL to be well formed.
            baseUrl = getServiceUrl("ait_golo365");
        } catch (RequestException e1) {
            e1.printStackTrace();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://assist.service.example/";
        }
        String url = baseUrl + "Home/IntelligentDiagnose/getCommonlyUsedSoftware";

        // Assigns the inherited requestParams field from createParams(). The local alias params is
        // that same object, so the app_id and user_id put into it below also land in the field.
        requestParams = createParams();
        requestParams.put("serial_number", cc);
        requestParams.put("type", erpLanId);

        RequestParams params = requestParams;

        String tempUrl = url + "?";

        // mParams is a second RequestParams. It receives a copy of every entry of params and then
        // the sign, and only mParams is turned into the query string.
        RequestParams mParams = new RequestParams(null);
        String userId = PreferenceStore.getInstance(context).getString("user_id");
        String signWord = LoginHelper.getSignWord2();
        // Signing needs both values. An empty user id read from preferences, or an empty sign
        // word, throws here, before the request is built.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(signWord)) {
            throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        if (params == null) {
            params = new RequestParams(null);
        }
        params.put("app_id", "YOUR_APP_ID");
        params.put("user_id", userId);

        // Entries are copied in the iteration order of params.values. The sign is computed over
        // params, which holds the same entries, so the query and the signed data carry the same
        // values.
        Iterator<Entry<String, String>> iter = params.values.entrySet().iterator();
        Entry<String, String> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            mParams.add(entry.getKey(), entry.getValue());
        }
        mParams.put("sign", SignUtil.createSign(params, signWord));
        // tempUrl already ends with a question mark, so the query string is appended to it
        // directly.
        tempUrl += mParams.toQueryString();

        Request.Builder builder = new Request.Builder();
        builder.url(tempUrl);
        Request request = builder.build();

        Response response;
        CommonlyUsedSoftResult softResult = new CommonlyUsedSoftResult();
        try {
            // execute() runs synchronously on the caller's thread with the inherited client. The
            // body is read only for a 2xx status, and any other response is closed explicitly.
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonStr = response.body().string();
                JSONObject jsonObj = new JSONObject(jsonStr);
                // code and msg are copied whenever code is present. getString throws if msg is
                // missing, which lands in the catch with code already set on the result.
                if (jsonObj.has("code")) {
                    softResult.setCode(jsonObj.getInt("code"));
                    softResult.setMessage(jsonObj.getString("msg"));

                    // Only code 0 fills the maps. Each data item yields one LocalSoftInfo keyed by
                    // soft_id, with rate as its frequency, plus a second map from soft_id to
                    // itself. A repeated soft_id overwrites the earlier entry, so items A with
                    // rate 3 and then A with rate 5 leave one entry with frequency 5.
                    if (jsonObj.getInt("code") == 0) {
                        Map<String, LocalSoftInfo> softInfos = new HashMap<String, LocalSoftInfo>();
                        Map<String, String> softStrInfos = new HashMap<String, String>();
                        JSONArray softInfoJs = jsonObj.getJSONArray("data");
                        // getJSONArray throws instead of returning null when data is absent. A
                        // code-0 reply without data therefore ends in the catch, with code and
                        // message set but no maps.
                        if (softInfoJs != null) {
                            int softLength = softInfoJs.length();
                            for (int i = 0; i < softLength; i++) {
                                JSONObject object = softInfoJs.getJSONObject(i);

                                LocalSoftInfo info = new LocalSoftInfo();
                                info.setRenteBexId(object.getString("soft_id"));
                                info.setFrequency(object.getInt("rate"));
                                softInfos.put(object.getString("soft_id"), info);
                                softStrInfos.put(object.getString("soft_id"), object.getString("soft_id"));
                            }
                            softResult.setSmartSelections(softInfos);
                            softResult.setSmartKey(softStrInfos);
                        }

                    }
                }
            } else {
                response.close();
            }
        } catch (Exception e) {
            // Errors, including JSON ones, are only logged, and the partly filled result is
            // returned.
            CoreUtils.logThrowable(e);
        }

        return softResult;
    }


    /**
     * POSTs the query as JSON to the mycar base URL, sends the same six fields again as headers,
     * and builds the version list by hand from the reply. A non-2xx reply gives null. After an
     * exception the result, if already created, keeps its code and message but may lack the soft
     * list, because the list is attached only after the whole loop completes.
     */
    public final ResponseResult getSoftFourVersionList(String serialNo,
                                                 String renteBexId,
                                                 int lanId,
                                                 int defaultLanId,
                                                 String dsUpgKey,
                                                 String unionKey
    ) throws RequestException {

        ResponseResult mResponseResult = null;
        String url = getNewMycarBaseUrl() + "/velreVo/getSoftFourVersionList";
        // A LinkedHashMap keeps the headers in insertion order. buildRequest skips null values, so
        // a null unionKey, serialNo or renteBexId sends no header of that name. The numeric ids
        // become strings here but stay numbers in the JSON body. unionKey travels as rowNum in
        // both places.
        Map<String, String> headerParam = new LinkedHashMap<>();
        headerParam.put("autoBit", AppUtils.getAutoBit());
        headerParam.put("defaultLanId", String.valueOf(defaultLanId));
        headerParam.put("lanId", String.valueOf(lanId));
        headerParam.put("rowNum", unionKey);
        headerParam.put("serialNo", serialNo);
        headerParam.put("renteBexId", renteBexId);
        try {
            JSONObject jsObject = new JSONObject();
            // In org.json, put with a null value removes the key, so null strings are left out of
            // the body just as they are left out of the headers.
            jsObject.put("autoBit", AppUtils.getAutoBit());
            jsObject.put("defaultLanId", defaultLanId);
            jsObject.put("lanId", lanId);
            jsObject.put("rowNum", unionKey);
            jsObject.put("serialNo", serialNo);
            jsObject.put("renteBexId", renteBexId);
            String paramsBody = jsObject.toString();

            MediaType JSON = MediaType.Companion.parse("application/json; charset=utf-8");
            // The media type names UTF-8, and RequestBody.create uses that charset to encode the
            // JSON text.
            RequestBody body = RequestBody.create(paramsBody, JSON);
            Request build = buildRequest(url, headerParam, body);
            Response response = client.newCall(build).execute();
            if (response.isSuccessful()) {
                String jsonStr = response.body().string();
                mResponseResult = new ResponseResult();
                JSONObject jsObj = new JSONObject(jsonStr);
                List<X431PadSoft> softLists = new ArrayList<X431PadSoft>();
                // code and message are copied only when present, so a reply without code leaves
                // the result's default value.
                if (jsObj.has("code")) {
                    mResponseResult.setCode(jsObj.getInt("code"));
                }
                if (jsObj.has("message")) {
                    mResponseResult.setMessage(jsObj.getString("message"));
                }
                if (jsObj.has("data")) {
                    JSONObject dataObj = jsObj.getJSONObject("data");
                    // Each element of x431PadSoftIncrList becomes one X431PadSoft, with
                    // renteBexID, versionNo and dsUpgInfo set only when present. Softs are
                    // appended in reply order.
                    if (dataObj.has("x431PadSoftIncrList")) {
                        JSONArray x431 = dataObj.getJSONArray("x431PadSoftIncrList");
                        for (int i = 0; i < x431.length(); i++) {
                            X431PadSoft info = new X431PadSoft();
                            JSONObject data = x431.getJSONObject(i);
                            if (data != null && data.has("renteBexID")) {
                                info.setRenteBexID(data.getString("renteBexID"));
                            }
                            if (data != null && data.has("versionNo")) {
                                info.setVersionNo(data.getString("versionNo"));
                            }
                            if (data != null && data.has("dsUpgInfo")) {
                                // With a dsUpgKey, the first element that carries dsUpgInfo ends
                                // the whole method. Its text is saved under that key, the result
                                // is returned with no soft list, and later elements are not read.
                                // Without a key the field is read as an array of name/value pairs
                                // instead.
                                if (dsUpgKey != null) {
                                    // Raw upgrade info is stored under the given key and the call ends here
                                    AreaUpdater.saveBytes(data.getString("dsUpgInfo").getBytes(), dsUpgKey, "VelreVoUpgInfo");
                                    return mResponseResult;
                                } else {
                                    ArrayList<NamedValue> dsUpgInfo = new ArrayList<NamedValue>();
                                    JSONArray dsUpgInfos = data.getJSONArray("dsUpgInfo");
                                    for (int j = 0; j < dsUpgInfos.length(); j++) {
                                        NamedValue value = new NamedValue();
                                        JSONObject dsUpgInfo2 = dsUpgInfos.getJSONObject(j);
                                        if (dsUpgInfo2.has("name")) {
                                            value.setName(dsUpgInfo2.getString("name"));
                                        }
                                        if (dsUpgInfo2.has("value")) {
                                            // Each value is a string that NetworkUtils.decodeValue
                                            // turns into JSON text with optional instruction and
                                            // update arrays. A decoded value that does not parse
                                            // throws JSONException and aborts the rest of the
                                            // parse.
                                            String decodeValue = NetworkUtils.decodeValue(dsUpgInfo2.getString("value"));
                                            UpdateConfig updateConfig = new UpdateConfig();
                                            JSONObject ict = new JSONObject(decodeValue);
                                            // Every instruction entry becomes one Instruction. Its
                                            // main_func, sys_specfunc and cov_model lists are set
                                            // only when the matching key exists, and the others
                                            // stay unset.
                                            if (ict.has("instruction")) {
                                                JSONArray instructionArray = ict.getJSONArray("instruction");
                                                ArrayList<Instruction> instructionList = new ArrayList<Instruction>();
                                                for (int x = 0; x < instructionArray.length(); x++) {
                                                    Instruction instruction = new Instruction();
                                                    JSONObject jins = instructionArray.getJSONObject(x);
                                                    if (jins.has("main_func")) {
                                                        JSONArray main_funcs = jins.getJSONArray("main_func");
                                                        ArrayList<String> main_func = new ArrayList<String>();
                                                        for (int y = 0; y < main_funcs.length(); y++) {
                                                            main_func.add(main_funcs.getString(y));
                                                        }
                                                        instruction.setMain_func(main_func);
                                                    }
                                                    if (jins.has("sys_specfunc")) {
                                                        JSONArray sys_specfuncs = jins.getJSONArray("sys_specfunc");
                                                        ArrayList<SysSpecFunc> sys_specfuncList = new ArrayList<SysSpecFunc>();
                                                        for (int y = 0; y < sys_specfuncs.length(); y++) {
                                                            SysSpecFunc sysSpecFunc = new SysSpecFunc();
                                                            JSONObject spec = sys_specfuncs.getJSONObject(y);
                                                            // A SysSpecFunc is added for every sys_specfunc
                                                            // entry, even one with none of the three keys.
                                                            // sys_type is read with getInt, so a value that is
                                                            // not numeric throws and ends the parse.
                                                            if (spec.has("sys_name")) {
                                                                sysSpecFunc.setSys_name(spec.getString("sys_name"));
                                                            }
                                                            if (spec.has("sys_type")) {
                                                                sysSpecFunc.setSys_type(spec.getInt("sys_type"));
                                                            }
                                                            if (spec.has("func_name")) {
                                                                ArrayList<String> func_name = new ArrayList<String>();
                                                                JSONArray func_names = spec.getJSONArray("func_name");
                                                                for (int z = 0; z < func_names.length(); z++) {
                                                                    func_name.add(func_names.getString(z));
                                                                }
                                                                sysSpecFunc.setFunc_name(func_name);
                                                            }
                                                            sys_specfuncList.add(sysSpecFunc);
                                                        }
                                                        instruction.setSys_specfunc(sys_specfuncList);
                                                    }
                                                    if (jins.has("cov_model")) {
                                                        JSONArray cov_models = jins.getJSONArray("cov_model");
                                                        ArrayList<String> cov_model = new ArrayList<String>();
                                                        for (int y = 0; y < cov_models.length(); y++) {
                                                            cov_model.add(cov_models.getString(y));
                                                        }
                                                        instruction.setCov_model(cov_model);
                                                    }
                                                    instructionList.add(instruction);
                                                }
                                                updateConfig.setInstruction(instructionList);
                                            }
                                            if (ict.has("update")) {
                                                JSONArray updateList = ict.getJSONArray("update");
                                                ArrayList<UpdateItem> updateItems = new ArrayList<UpdateItem>();
                                                for (int xx = 0; xx < updateList.length(); xx++) {
                                                    // Fresh builders for each update entry keep joined
                                                    // text from one entry out of the next.
                                                    StringBuilder sbSum = new StringBuilder();
                                                    StringBuilder sbNew_Func = new StringBuilder();
                                                    StringBuilder sbOpt_func = new StringBuilder();
                                                    StringBuilder sbBugs = new StringBuilder();
                                                    UpdateItem updateItems2 = new UpdateItem();
                                                    JSONObject updateObj = updateList.getJSONObject(xx);
                                                    // summ, new_func, opt_func and mf_bug are each
                                                    // joined with commas, with blank entries skipped as
                                                    // StringUtils.isBlank judges them. So ["a", "", "b"]
                                                    // becomes "a,b", and an array holding only blanks
                                                    // sets an empty string rather than leaving the field
                                                    // unset.
                                                    if (updateObj.has("summ")) {
                                                        JSONArray summ = updateObj.getJSONArray("summ");
                                                        for (int y = 0; y < summ.length(); y++) {
                                                            if (!StringUtils.isBlank(summ.getString(y))) {
                                                                if (sbSum.length() > 0) {
                                                                    sbSum.append(",");
                                                                }
                                                                sbSum.append(summ.getString(y));
                                                            }
                                                        }
                                                        updateItems2.setSumm(sbSum.toString());
                                                    }
                                                    if (updateObj.has("new_func")) {
                                                        JSONArray new_funcs = updateObj.getJSONArray("new_func");
                                                        for (int y = 0; y < new_funcs.length(); y++) {
                                                            if (!StringUtils.isBlank(new_funcs.getString(y))) {
                                                                if (sbNew_Func.length() > 0) {
                                                                    sbNew_Func.append(",");
                                                                }
                                                                sbNew_Func.append(new_funcs.getString(y));
                                                            }
                                                        }
                                                        updateItems2.setNew_func(sbNew_Func.toString());
                                                    }
                                                    if (updateObj.has("opt_func")) {
                                                        JSONArray opt_func = updateObj.getJSONArray("opt_func");

                                                        for (int y = 0; y < opt_func.length(); y++) {
                                                            if (!StringUtils.isBlank(opt_func.getString(y))) {
                                                                if (sbOpt_func.length() > 0) {
                                                                    sbOpt_func.append(",");
                                                                }
                                                                sbOpt_func.append(opt_func.getString(y));
                                                            }
                                                        }
                                                        updateItems2.setOpt_func(sbOpt_func.toString());

                                                    }
                                                    if (updateObj.has("mf_bug")) {
                                                        // Despite the reused local name, this array is
                                                        // mf_bug; it is joined the same way and stored
                                                        // through setMf_bug.
                                                        JSONArray opt_func = updateObj.getJSONArray("mf_bug");

                                                        for (int y = 0; y < opt_func.length(); y++) {
                                                            if (!StringUtils.isBlank(opt_func.getString(y))) {
                                                                if (sbBugs.length() > 0) {
                                                                    sbBugs.append(",");
                                                                }
                                                                sbBugs.append(opt_func.getString(y));
                                                            }
                                                        }
                                                        updateItems2.setMf_bug(sbBugs.toString());
                                                    }
                                                    updateItems.add(updateItems2);
                                                }
                                                updateConfig.setUpdate(updateItems);
                                            }
                                            value.setValue(updateConfig);
                                        }
                                        dsUpgInfo.add(value);
                                    }
                                    info.setDsUpgInfo(dsUpgInfo);
                                }
                            }
                            // The soft is added whether or not it had a dsUpgInfo field, so every
                            // element without an early return appears in the list.
                            softLists.add(info);
                        }
                        mResponseResult.setX431PadSoftList(softLists);

                    }
                }

            }
        } catch (Exception e1) {
            // The exception is printed and swallowed. The caller gets null when no 2xx reply
            // arrived, or a possibly partial result otherwise.
            e1.printStackTrace();
        }


        return mResponseResult;
    }


    /**
     * Fetches update information for connector cc with a signed GET and maps the JSON through
     * parseJson. With an autoCode it also reorders the first reminder list and caches the reply
     * text. A non-2xx reply or an exception after the blank check yields null.
     */
    public final SoftUpdateResult getSoftUpdateInfo(String cc,
                                              String lanId,
                                              String defaultLanId,
                                              String autoCode
    ) throws RequestException {
        SoftUpdateResult softUpdateResult = null;
        String baseUrl = "";
        try {
            // A lookup failure is only printed. It and an empty URL lead to the fixed endpoint.
            baseUrl = getServiceUrl("getSoftUpdateInfo");
        } catch (RequestException e1) {
            e1.printStackTrace();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://main.service.example//rest/syscode/getSoftUpdateInfo.json";
        }
        Map<String, String> tmpParams = new HashMap<>();
        // autoCode joins the query only when non-null, and it is never part of the signed string
        // below.
        if (autoCode != null) {
            tmpParams.put("autoCode", autoCode);
        }
        tmpParams.put("serialNo", cc);
        tmpParams.put("lanId", lanId);
        tmpParams.put("defaultLanId", defaultLanId);

        // The query value named cc is the stored user's id, read from the UserInfo object in
        // preferences. The serialNo value is this method's cc argument.
        tmpParams.put("cc", PreferenceStore.getInstance(context).getObject(UserInfo.class).getUser_id());

        // The signed data is defaultLanId, lanId and cc concatenated in that order after an empty
        // prefix, with nulls skipped. For defaultLanId "1", lanId "2" and cc "A1" it is "12A1".
        List<String> paramList = new ArrayList<>();
        if (defaultLanId != null) {
            paramList.add(defaultLanId);
        }
        if (lanId != null) {
            paramList.add(lanId);
        }

        if (cc != null) {
            paramList.add(cc);
        }
        // The URL and sign are built before the blank-serial check, so that work, including
        // reading UserInfo and the sign word, happens even when the method then returns the -100
        // result.
        String url = buildSignedUrl(baseUrl, LoginHelper.getSignWord2(), "",
                tmpParams, paramList);
        if (StringUtils.isBlank(cc)) {
            softUpdateResult = new SoftUpdateResult();
            softUpdateResult.setCode(-100);
            softUpdateResult.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return softUpdateResult;
        }

        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();
            Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                String jsonStr = response.body().string();
                softUpdateResult = parseJson(jsonStr, SoftUpdateResult.class);
                // The reorder and the cache write need both an autoCode and at least one update
                // info, and only the first info's reminder list is touched.
                if (autoCode != null && softUpdateResult.getUpdateInfos() != null
                        && softUpdateResult.getUpdateInfos().size() > 0) {
                    List<RemindList> remindList = softUpdateResult.getUpdateInfos()
                            .get(0).getRemindList();
                    // With at least two reminders, if the last one's versionNo equals the current
                    // version, that entry moves to the front. Tracing [v3, v2, v1] with current
                    // v1: add at 0 gives [v1, v3, v2, v1], then removing the last gives [v1, v3,
                    // v2].
                    if (remindList.size() >= 2) {
                        if (remindList.get(remindList.size() - 1).getVersionNo()
                                .equals(softUpdateResult.getUpdateInfos()
                                        .get(0).getCurrentVersionNo())) {
                            remindList.add(0, remindList.get(remindList.size() - 1));
                            remindList.remove(remindList.size() - 1);
                        }
                    }
                    // The cached text is the reply exactly as received, so the reordering above is
                    // not in it. The key is CacheKeys.cachePrefix followed by cc and then
                    // autoCode.
                    PreferenceStore.getInstance(context).putString(CacheKeys.cachePrefix + cc + autoCode, jsonStr);
                }
            } else {
                response.close();
            }
        } catch (Exception e) {
            // Errors inside the try are printed and swallowed, so the caller receives either null
            // or the parsed result.
            e.printStackTrace();
        }
        return softUpdateResult;
    }

    /** The server's software report of the connector (JSON text), or null when it cannot be had. */
    public final String querySoftReport(String serialNo) {
        // The address comes from NetworkUtils.getConfigUrl under querySoftReport, with a fixed
        // default. HttpUrl adds serialNo as an encoded query parameter. HttpUrl.get throws
        // IllegalArgumentException for a malformed address, which the catch turns into null.
        String url = NetworkUtils.getConfigUrl(context, "querySoftReport",
                "http://main.service.example/rest/softReport/querySoftReport.json");
        try {
            Request request = new Request.Builder()
                    .url(okhttp3.HttpUrl.get(url).newBuilder().addQueryParameter("serialNo", serialNo).build())
                    .get().build();
            // Uses a client from ContextInitializer rather than the inherited one. A non-2xx
            // status gives null without reading the body.
            Response response = ContextInitializer.createHttpClient(context).newCall(request).execute();
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据系列号获取相应的ERP代码
     *
     * @param serialNo 序列号
     * @return String
     */
    public final String getErpCode(String serialNo) {
        LinkedList<BasicNameValuePair> params = new LinkedList<>();

        // The form carries the app id stored in preferences under apk_soft_name, and the serial
        // number.
        params.add(new BasicNameValuePair("APP_ID", PreferenceStore.getInstance(context).getString("apk_soft_name")));
        params.add(new BasicNameValuePair("serialNo", serialNo));
        String erpCode = "";
        String sysUrl = NetworkUtils.getConfigUrl(
                context, "getAppZYSoftByKey",
                "http://main.service.example/rest/syscode/getAppZYSoftByKey.json");
        try {
            // HttpHelper.postForm receives the configured address and the form pairs. Its return
            // value is used as the address of a follow-up GET, and the JSON from that GET supplies
            // erpCode.
            String accessUrl = HttpHelper.postForm(sysUrl, params);
            OkHttpClient client = ContextInitializer.createHttpClient(context);
            Request.Builder builder = new Request.Builder();
            builder.url(accessUrl);
            builder.get();
            Response response = client.newCall(builder.build()).execute();
            // The body is read whatever the status, so a reply that is not JSON makes the
            // JSONObject constructor throw and the method return null.
            String bodyString = response.body().string();
            CoreUtils.logDebug(SoftwareManager.class.getSimpleName(), "url=" + accessUrl + ",getSysSoftConf bodyString=" + bodyString);
            JSONObject obj = new JSONObject(bodyString);
            // erpCode is returned only when the key exists, and its text may be empty. A reply
            // without the key also ends in null.
            if (obj.has("erpCode")) {
                erpCode = obj.optString("erpCode");
                return erpCode;
            }
        } catch (Exception e) {
            // ignored; falls through to return null
        }
        return null;
    }

    /**
     * Queries the system-function version entries of a serial number in one language. Failures
     * during sending or parsing return null. The request is built before the blank-serial check,
     * which then returns the -100 result without sending.
     */
    public final DsSystemFuncVnResult getDsSystemFuncVns(String serialNo, String lanId) throws RequestException {
        String serviceUrl = getServiceUrl("x431paddiagsoftservice.*");
        String operation = "queryDsSystemFuncVns";
        DsSystemFuncVnResult dsSystemFuncVnResult = null;
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        String softPkgId = null;
        String languageCode = null;
        String sysFuncType = null;
        if (!StringUtils.isBlank(softPkgId)) {
            requestParams.addProperty("renteBexId", softPkgId);
        }
        if (!StringUtils.isBlank(languageCode)) {
            requestParams.addProperty("sysFuncNameEn", languageCode);
        }
        if (!StringUtils.isBlank(sysFuncType)) {
            requestParams.addProperty("sysFuncType", sysFuncType);
        }

        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("accountType", AccountManager.getInstance().getAccountType());
        if (StringUtils.isBlank(serialNo)) {
            dsSystemFuncVnResult = new DsSystemFuncVnResult();
            dsSystemFuncVnResult.setCode(-100);
            dsSystemFuncVnResult.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return dsSystemFuncVnResult;
        }

        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);
            dsSystemFuncVnResult = parseResponse(
                    DsSystemFuncVnResult.class, reqEnv,
                    new String[]{"dsSysFuncVnDetails"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dsSystemFuncVnResult;

    }


    /**
     * Queries the connector's earlier diagnostic software, with languageCode sent as softId.
     * IOException and XmlPullParserException are wrapped in RequestException, so unlike the
     * null-returning methods these failures reach the caller; runtime exceptions pass through
     * unwrapped.
     */
    public final HistoryVelreVoResult getHistoryDiagSofts(String serialNo, String languageCode, String lanId,
                                                     String defaultLanId) throws RequestException {

        String serviceUrl = getServiceUrl("x431paddiagsoftservice.*");
        String operation = "queryHistoryDiagSofts";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("softId", languageCode);
        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("defaultLanId", defaultLanId);
        // apkBit is taken from AppUtils at call time, not from the caller.
        requestParams.addProperty("apkBit", AppUtils.getApkBit());
        if (StringUtils.isBlank(serialNo)) {
            HistoryVelreVoResult result = new HistoryVelreVoResult();
            result.setCode(-100);
            result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return result;
        }
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams), requestParams);
            httpClient.call("", reqEnv);
            return parseResponse(HistoryVelreVoResult.class, reqEnv, new String[]{"x431PadSoftList"});
        } catch (IOException e) {
            throw new RequestException(e);
        } catch (XmlPullParserException e) {
            throw new RequestException(e);
        }
    }


    /**
     * The serial number is checked before the service lookup, so a blank serial causes no lookup
     * at all. Transport or parse failures return null.
     */
    public final ResponseResult getLatestFourVersionsExplain(String serialNo,
                                                       String languageCode,
                                                       int lanId,
                                                       int defaultLanId,
                                                       String clientType,
                                                       String apiVersion,
                                                       String newOldApk,
                                                       String apkType,
                                                       String apkBit) throws RequestException {
        ResponseResult mResponseResult = null;
        String serviceUrl;

        if (StringUtils.isBlank(serialNo)) {
            mResponseResult = new ResponseResult();
            mResponseResult.setCode(-100);
            mResponseResult.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return mResponseResult;
        }

        serviceUrl = getServiceUrl("x431paddiagsoftservice.*");
        // isBaseAllFuncMode picks the operation and also decides, below, whether clientType,
        // newOldApk and apkType are sent. The languageCode argument is sent as renteBexId.
        String operation = NetworkUtils.isBaseAllFuncMode(serialNo) ? "queryLatesDiagSoftsFourVnBaseAllFunc" : "queryLatesFourVersionsExplain";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("renteBexId", languageCode);
        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("defaultLanId", defaultLanId);
        requestParams.addProperty("apiVersion", apiVersion);
        if (!NetworkUtils.isBaseAllFuncMode(serialNo)) {
            requestParams.addProperty("clientType", clientType);
            requestParams.addProperty("newOldApk", newOldApk);
            requestParams.addProperty("apkType", apkType);
        }
        requestParams.addProperty("apkBit", apkBit);
        requestParams.addProperty("accountType", AccountManager.getInstance().getAccountType());

        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);
            mResponseResult = parseResponse(
                    ResponseResult.class, reqEnv, new String[]{"x431PadSoftList"});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mResponseResult;
    }


    /**
     * Uses the public-soft service with pdtType fixed to Universal Tool. No default language and
     * no account type are sent, and failures return null.
     */
    public final ResponseResult getLatestFourVnsForUniversalTool(String serialNo, String softName, int lanId) throws RequestException {

        String serviceUrl = getServiceUrl("x431padpublicsoftservice.*");
        String operation = "queryLatesFourVnsExplainForUniversalTool";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("pdtType", "Universal Tool");
        requestParams.addProperty("softName", softName);
        requestParams.addProperty("serialNo", serialNo);

        if (StringUtils.isBlank(serialNo)) {
            ResponseResult result = new ResponseResult();
            result.setCode(-100);
            result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return result;
        }
        ResponseResult response = null;
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);
            response = parseResponse(
                    ResponseResult.class, reqEnv, new String[]{"x431PadSoftList"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;

    }

    /**
     * The serial number is checked first. In base-all-func mode the request carries apiVersion v1
     * and apkBit "32" but no cc or newOldApk. Otherwise it carries cc, newOldApk newApk and the
     * apkBit from AppUtils.
     */
    public final LatestDiagSoftsResponse getLatestDiagSofts(String cc, String serialNo, String lanId, String defaultLanId) throws RequestException {
        String serviceUrl;
        if (StringUtils.isBlank(serialNo)) {
            LatestDiagSoftsResponse result = new LatestDiagSoftsResponse();
            result.setCode(-100);
            result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return result;
        }
        serviceUrl = getServiceUrl("x431paddiagsoftservice.*");
        // isBaseAllFuncMode is asked again below. The operation name and the parameter set stay
        // consistent only while both calls give the same answer for this serialNo.
        String operation = NetworkUtils.isBaseAllFuncMode(serialNo) ? "queryLatestDiagSoftsBaseAllFunc" : "queryLatestDiagSofts";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("lanId", lanId);

        requestParams.addProperty("defaultLanId", defaultLanId);
        requestParams.addProperty("accountType", AccountManager.getInstance().getAccountType());

        if (!NetworkUtils.isBaseAllFuncMode(serialNo)) {
            requestParams.addProperty("cc", cc);
            requestParams.addProperty("newOldApk", "newApk");
            requestParams.addProperty("apkBit", AppUtils.getApkBit());
        } else {
            requestParams.addProperty("apiVersion", "v1");
            requestParams.addProperty("apkBit", "32");
        }

        LatestDiagSoftsResponse response = null;
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);

            response = parseResponse(
                    LatestDiagSoftsResponse.class, reqEnv, new String[]{"x431PadSoftList"});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Follows the same mode split as getLatestDiagSofts. In addition it uses a fixed fallback
     * endpoint when no URL is configured, may add an isSoftHiden flag, an ssid and an optional
     * location, and parses with no element names. Failures return null.
     */
    public final LatestDiagSoftsIncreInfoResponse getIncrementalDiagSofts(String cc,
                                                                    String serialNo,
                                                                    String lanId,
                                                                    String defaultLanId,
                                                                    String lon,
                                                                    String lat) throws RequestException {
        LatestDiagSoftsIncreInfoResponse response = null;
        if (StringUtils.isBlank(serialNo)) {
            response = new LatestDiagSoftsIncreInfoResponse();
            response.setCode(-100);
            response.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return response;
        }

        String serviceUrl = getServiceUrl("x431paddiagsoftservice.*");
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "http://main.service.example/services/x431PadVelreVoService?wsdl";
        }
        String operation = NetworkUtils.isBaseAllFuncMode(serialNo) ? "queryLatestDiagSoftsIncrCdnAllFunc" : "queryLatestDiagSoftsIncrCdn";
        CoreUtils.logDebug("dev", (new StringBuilder()).append("getAllIncreSoftsOfSerialNo.serviceUrl=").append(serviceUrl).toString());
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("lanId", lanId);
        // The property is added only when AppUtils.isSoftHidden() holds, and its value is Y; it
        // never carries N.
        if (AppUtils.isSoftHidden()) {
            requestParams.addProperty("isSoftHiden", "Y");
        }
        requestParams.addProperty("defaultLanId", defaultLanId);
        // ssid is read and sent only when getNetworkType(context) does not return 1.
        if (NetworkUtils.getNetworkType(context) != 1) {
            requestParams.addProperty("ssid", AppUtils.getSsid(context));
        }
        if (!NetworkUtils.isBaseAllFuncMode(serialNo)) {
            requestParams.addProperty("newOldApk", "newApk");
            requestParams.addProperty("cc", cc);
            requestParams.addProperty("apkBit", AppUtils.getApkBit());
        } else {
            requestParams.addProperty("apiVersion", "v1");
            requestParams.addProperty("apkBit", "32");
        }

        // lon and lat are left out when null, whereas getPdtVelreVoSubPacks and
        // getLatestPublicSoftsByLocation always put them.
        if (lon != null) {
            requestParams.addProperty("lon", lon);
        }

        if (lat != null) {
            requestParams.addProperty("lat", lat);
        }
        requestParams.addProperty("accountType", AccountManager.getInstance().getAccountType());
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams), requestParams);
            httpClient.call("", reqEnv);
            response = parseResponse(LatestDiagSoftsIncreInfoResponse.class, reqEnv, new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Queries the sub-packs for a serial number. lon and lat are added even when null, autoBit
     * only when AppUtils.isAutoBitEnabled(), and the blank-serial check comes after all of this,
     * ssid read included. Failures return null.
     */
    public final LatestDivisionSoftsResponse getPdtVelreVoSubPacks(String serialNo,
                                                              String langId,
                                                              String defaultLangId,
                                                              String lon,
                                                              String lat) throws RequestException {
        String serviceUrl = getServiceUrl("x431paddiagsoftservice.*");
        String operation = "queryPDTVelreVoSubPack";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("lanId", langId);
        requestParams.addProperty("defaultLanId", defaultLangId);
        requestParams.addProperty("accountType", AccountManager.getInstance().getAccountType());
        requestParams.addProperty("lon", lon);
        requestParams.addProperty("lat", lat);

        if (NetworkUtils.getNetworkType(context) != 1) {
            requestParams.addProperty("ssid", AppUtils.getSsid(context));
        }

        if (AppUtils.isAutoBitEnabled()) {
            // autoBit goes out as the integer 2, not as a string.
            requestParams.addProperty("autoBit", 2);
        }
        if (StringUtils.isBlank(serialNo)) {
            LatestDivisionSoftsResponse result = new LatestDivisionSoftsResponse();
            result.setCode(-100);
            result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return result;
        }
        LatestDivisionSoftsResponse response = null;
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);
            response = parseResponse(
                    LatestDivisionSoftsResponse.class, reqEnv, new String[]{"velreVoSubPackList"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Queries the public software for a serial number in one language. It wraps IOException and
     * XmlPullParserException like getHistoryDiagSofts, and other runtime exceptions pass through
     * unwrapped.
     */
    public final LatestPublicSoftsResponse getLatestPublicSofts(String serialNo, String lanId, String defaultLanId) throws RequestException {

        String serviceUrl = getServiceUrl("x431padpublicsoftservice.*");
        String operation = "queryLatestPublicSofts";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("defaultLanId", defaultLanId);
        if (StringUtils.isBlank(serialNo)) {
            LatestPublicSoftsResponse result = new LatestPublicSoftsResponse();
            result.setCode(-100);
            result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return result;
        }
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);

            return parseResponse(
                    LatestPublicSoftsResponse.class, reqEnv, new String[]{"x431PadSoftList"});
        } catch (IOException e) {
            throw new RequestException(e);
        } catch (XmlPullParserException e) {
            throw new RequestException(e);
        }
    }


    /**
     * Sends the same operation as getLatestPublicSofts, adding lon and lat even when null and,
     * when getNetworkType is not 1, the ssid. Failures are wrapped the same way.
     */
    public final LatestPublicSoftsResponse getLatestPublicSoftsByLocation(String serialNo, String lanId, String defaultLanId, String
            lon, String lat) throws RequestException {
        String serviceUrl = getServiceUrl("x431padpublicsoftservice.*");
        String operation = "queryLatestPublicSofts";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("defaultLanId", defaultLanId);
        requestParams.addProperty("lon", lon);
        requestParams.addProperty("lat", lat);
        if (NetworkUtils.getNetworkType(context) != 1) {
            requestParams.addProperty("ssid", AppUtils.getSsid(context));
        }
        if (StringUtils.isBlank(serialNo)) {
            LatestPublicSoftsResponse result = new LatestPublicSoftsResponse();
            result.setCode(-100);
            result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return result;
        }
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);

            return parseResponse(
                    LatestPublicSoftsResponse.class, reqEnv, new String[]{"x431PadSoftList"});
        } catch (IOException e) {
            throw new RequestException(e);
        } catch (XmlPullParserException e) {
            throw new RequestException(e);
        }
    }

    public final SoftVersionInfoResult getLatestSoftVersionInfoForUniversalTool(Integer lanId, String softName, String serialNo) throws RequestException {
        String serviceUrl = getServiceUrl("x431padpublicsoftservice.*");
        // On a test server the looked-up URL is replaced by the fixed test endpoint. The lookup
        // still runs first and may still throw.
        if (GDApplication.isTestServer) {
            serviceUrl = "http://test.service.example:8000/services/x431PadPublicSoftService?wsdl";
        }
        String operation = "queryLatestSoftVersionInfoForUniversalTool";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("pdtType", "Universal Tool");
        requestParams.addProperty("softName", softName);
        requestParams.addProperty("serialNo", serialNo);
        if (StringUtils.isBlank(serialNo)) {
            SoftVersionInfoResult result = new SoftVersionInfoResult();
            result.setCode(-100);
            result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return result;
        }
        // This log line runs only after the blank check passes, so it records exactly the values
        // that are sent.
        CoreUtils.logErrorTag("jdoe", "lanId : " + lanId
                + "lanId : " + lanId
                + "  pdtType : " + "Universal Tool"
                + " softName  : " + softName
                + " serialNo  : " + serialNo
        );
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);

            // Every exception from sending or parsing, runtime ones included, is wrapped in
            // RequestException.
            return parseResponse(SoftVersionInfoResult.class, reqEnv, new String[0]);
        } catch (Exception e) {
            throw new RequestException(e);
        }
    }


    /** The latest version of public package softId for product type productType, in language lanId. */
    public final SoftVersionInfoResult queryPublicSoftLatestVersion(int productType, String softId, String lanId) throws RequestException {
        // There is no blank check here. productType, softId and lanId go out as given, and any
        // failure is wrapped in RequestException.
        String serviceUrl = getServiceUrl("x431padpublicsoftservice.*");
        SoapRequest requestParams = new SoapRequest("queryPublicSoftLatestVersion");
        requestParams.addProperty("pdtType", productType);
        requestParams.addProperty("softId", softId);
        requestParams.addProperty("lanId", lanId);
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams), requestParams);
            httpClient.call("", reqEnv);
            return parseResponse(SoftVersionInfoResult.class, reqEnv, new String[0]);
        } catch (Exception e) {
            throw new RequestException(e);
        }
    }

    /**
     * The name goes out as pubSoftName. Failures return null, unlike getLatestPublicSofts, which
     * throws.
     */
    public final ResponseResult getPubSoftLatestFourVnsExplain(String serialNo, String softName, int lanId, int defaultLanId) throws RequestException {
        String serviceUrl = getServiceUrl("x431padpublicsoftservice.*");
        String operation = "queryPubSoftLatesFourVnsExplain";
        SoapRequest requestParams = new SoapRequest(operation);
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("pubSoftName", softName);
        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("defaultLanId", defaultLanId);
        if (StringUtils.isBlank(serialNo)) {
            ResponseResult result = new ResponseResult();
            result.setCode(-100);
            result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return result;
        }
        ResponseResult response = null;
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);
            response = parseResponse(ResponseResult.class, reqEnv, new String[]{"x431PadSoftList"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;

    }

    /**
     * Queries the sub-packs of one soft, with languageCode sent as renteBexId. On failure the
     * exception is logged through CoreUtils and rethrown wrapped, so the closing log line appears
     * only after a completed call.
     */
    public final LatestDivisionSoftsResponse getVelreVoSubPackOneSoft(String serialNo, String languageCode, String lanId, String defaultLanId) throws RequestException {
        LatestDivisionSoftsResponse mLatestDivisionSoftsResponse = null;
        CoreUtils.logDebug("dev", (new StringBuilder()).append("queryTheSoftDivisions enter, renteBexId=")
                .append(languageCode).append(",serialNo=").append(serialNo).append("lanId=").append(lanId).toString());
        String serviceUrl = getServiceUrl("x431paddiagsoftservice.*");
        CoreUtils.logDebug("dev", (new StringBuilder()).append("queryTheSoftDivisions enter, serviceUrl=")
                .append(serviceUrl).toString());
        SoapRequest requestParams = new SoapRequest("queryVelreVoSubPackOneSoft");
        requestParams.addProperty("serialNo", serialNo);
        requestParams.addProperty("renteBexId", languageCode);
        requestParams.addProperty("lanId", lanId);
        requestParams.addProperty("defaultLanId", defaultLanId);
        requestParams.addProperty("accountType", AccountManager.getInstance().getAccountType());
        if (AppUtils.isAutoBitEnabled()) {
            requestParams.addProperty("autoBit", 2);
        }
        if (NetworkUtils.getNetworkType(context) != 1) {
            requestParams.addProperty("ssid", AppUtils.getSsid(context));
        }
        if (StringUtils.isBlank(serialNo)) {
            mLatestDivisionSoftsResponse = new LatestDivisionSoftsResponse();
            mLatestDivisionSoftsResponse.setCode(-100);
            mLatestDivisionSoftsResponse.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return mLatestDivisionSoftsResponse;
        }
        try {
            SoapTransport httpClient = createTransport(serviceUrl);
            RequestEnvelope reqEnv = createEnvelope(buildHeader(requestParams),
                    requestParams);
            httpClient.call("", reqEnv);
            mLatestDivisionSoftsResponse = parseResponse(
                    LatestDivisionSoftsResponse.class, reqEnv,
                    new String[]{"velreVoSubPackList"});
        } catch (Exception e) {
            CoreUtils.logThrowable(e);
            throw new RequestException(e);
        }
        CoreUtils.logDebug("dev", (new StringBuilder()).append("queryTheSoftDivisions response=")
                .append(mLatestDivisionSoftsResponse).toString());
        return mLatestDivisionSoftsResponse;
    }

    /**
     * Resolves the mycar base address. A failed lookup is printed, and it or an empty value gives
     * the fixed default. getSoftFourVersionList appends a path that starts with a slash, so the
     * base should not end with one.
     */
    public final String getNewMycarBaseUrl() {
        String mycarUrl = "";
        try {
            mycarUrl = getServiceUrl("newmycar_host_pool");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mycarUrl)) {
            mycarUrl = "https://v2.service.example/prod-api/software/ucapi";
        }
        return mycarUrl;
    }

    /** A POST of body to url carrying each non-null header. */
    private Request buildRequest(String url, Map<String, String> headers, RequestBody body) {
        // post(body) makes every request built here a POST. header() replaces any earlier value
        // under the same name, so each key in headers yields at most one header.
        Request.Builder builder = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Null values are skipped, because OkHttp's header() does not accept a null value.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }

    /** url with params as its query plus "sign": the prefix and signValues joined, signed with signWord. */
    private String buildSignedUrl(String url, String signWord, String prefix, Map<String, String> params,
                                  List<String> signValues) {
        // The signed data is the prefix followed by signValues in list order, with no separator.
        // It is built apart from the query, so which values are signed depends only on signValues.
        StringBuilder data = new StringBuilder(prefix);
        for (String value : signValues) {
            data.append(value);
        }
        RequestParams query = new RequestParams(params);
        // SignUtil.createSign turns that string and signWord into the sign, which is put into the
        // same RequestParams as the plain parameters before toQueryString produces the text after
        // the question mark.
        query.put("sign", SignUtil.createSign(data.toString(), signWord));
        return url + "?" + query.toQueryString();
    }
}
