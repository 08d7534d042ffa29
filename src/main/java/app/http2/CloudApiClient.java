/*
 * Wraps the remote endpoints the diagnostic app calls: form-encoded GET and POST requests through
 * the Apache HttpClient to the ECU service, and JSON POST requests through OkHttp to the DDM
 * hosts. Endpoint methods choose a production or test host from the static useProduction flag,
 * which each new instance recomputes from a marker file, so all calls read that one shared flag.
 * Most form requests add a checkCode: the MD5 of some of their fields joined in a fixed order.
 * They parse the body of a 200 reply with the inherited fromJson. Failures mostly yield null,
 * while the DDM wrappers map outcomes onto return codes such as 10, 44, 70 and 80, or onto code
 * -1, and every call blocks its thread until the exchange ends.
 */
package app.http2;

import naming.ActivityNameFormatter;

import android.content.Context;
import android.os.StringBuilderHelper;
import android.text.TextUtils;
import android.util.Log;

import app.config.AbmParamsFile;
import app.model4.AbmRebackResponse;
import app.model4.AuthDataResponse;
import app.model4.GwmBasePzzResponse;
import app.model4.BaseResponse;
import app.model4.ConfigInfo;
import app.model4.GwmConfigInfoGuard;
import app.model4.ConfigInfoListResponse;
import app.model4.GwmConfigInfoPzz;
import app.model4.GwmConfigInfoPzzResponse;
import app.model4.GwmConfigInfoResponse;
import app.model4.ConfirmRequest;
import app.model4.ConfwordRequest;
import app.model4.DataItemResponse;
import app.model4.LoginResponse;
import app.model4.PasswordChangeRequest;
import app.model4.ReturnCodeResponse;
import app.model4.TreeResult;
import app.net.BaseApi;
import app.store.CacheStore;
import app.util.UrlHelper;
import app.util2.CoreUtils;

import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import files.FileUtils2;

import common.Md5Util;

import codec.Base64Utils;

import json.JsonUtils2;

/**
 * Relies on context, fromJson and toJson, which it does not declare and inherits from BaseApi.
 * Constructing any instance rewrites the static useProduction, so host selection for every
 * instance follows the most recent construction.
 */
public final class CloudApiClient extends BaseApi {

    /**
     * Static and public, so one instance's constructor, or any code that assigns it, changes the
     * host choice for every instance. True selects PROD_HOST and PROD_DDM_HOST; false selects
     * DEV_HOST and TEST_DDM_HOST.
     */
    public static boolean useProduction = true;
    // the ECU service's hosts, moved onto the cloud_base_url setting when one is set
    private final String DEV_HOST = UrlHelper.process("http://www.ecu-portal.example:4540/ecu_service/rest/interfaceRestFul");
    /**
     * Read by the form-based methods when useProduction is true; each method appends its own path,
     * such as "/login", to it.
     */
    private final String PROD_HOST = UrlHelper.process("http://www.ecu-portal.example:4270/ecu_service/rest/interfaceRestFul");
    /**
     * Base for the JSON endpoints when useProduction is true; paths that begin with a slash are
     * appended directly, so this value must not end in one.
     */
    private static final String PROD_DDM_HOST = "https://ddm-prod.vendor.example";
    /**
     * Replaces PROD_DDM_HOST in every JSON endpoint method when useProduction is false.
     */
    private static final String TEST_DDM_HOST = "https://ddm-test.vendor.example";
    /**
     * Tag for Log and CoreUtils.logDebug calls in several methods, built once per instance from
     * the class and a "DEV_" prefix builder.
     */
    public String logTag = ActivityNameFormatter.format(CloudApiClient.class, StringBuilderHelper.newBuilder("DEV_"));

    /**
     * The presence of gwmdebug.ini under the storage root switches every instance to the test
     * hosts. Creating or deleting that file takes effect only when the next instance is
     * constructed, because the check runs nowhere else.
     */
    public CloudApiClient(Context context) {
        super(context);
        useProduction = !new File(StorageUtils.getRootPath() + "/gwmdebug.ini").exists();
    }

    /**
     * Sends the serial number as a query parameter on a GET to /logOut. Returns the parsed
     * ReturnCodeResponse for a 200 reply, and null for any other status or for an exception, which
     * is logged under logTag.
     */
    public final ReturnCodeResponse logOut(String str) {
        String str2;
        String str3 = PROD_HOST + "/logOut" + ("?sn=" + str);
        if (!useProduction) {
            str3 = DEV_HOST + "/logOut" + ("?sn=" + str);
        }
        new ArrayList().add(new BasicNameValuePair("sn", str));
        CoreUtils.logDebug("logOut", "sn=" + str);
        ReturnCodeResponse result = null;
        // Every method here that uses HttpClientHolder sets its client field to null right before
        // calling getClient; keep that pair together and in that order when adding a method.
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpGet httpGet = new HttpGet(str3);
        try {
            HttpResponse response = client.execute(httpGet);
            // Only status 200 is parsed; any other code, including other 2xx codes, leaves result
            // null, just as a transport failure does.
            if (response.getStatusLine().getStatusCode() == 200) {
                str2 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("logOut response", str2);
                result = fromJson(str2, ReturnCodeResponse.class);
            }
        } catch (Exception e) {
            Log.e(logTag, "logOut failed", e);
        }
        return result;
    }


    public final ReturnCodeResponse postFlashRecord(String str, String str2, String str3, String str4, String str5, String str6) {
        String str7;
        List arrayList;
        String str8 = PROD_HOST + "/flashRecord";
        if (!useProduction) {
            str8 = DEV_HOST + "/flashRecord";
        }
        // The digest input is token, msg, fileID, vin and version joined with no separator, in
        // that order; carType is sent in the form but is not part of the digest. Reordering the
        // terms, or adding a field to them, changes the checkCode.
        String a = Md5Util.digest(str + str2 + str3 + str4 + str5);
        arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("token", str));
        arrayList.add(new BasicNameValuePair("msg", str2));
        arrayList.add(new BasicNameValuePair("fileID", str3));
        arrayList.add(new BasicNameValuePair("vin", str4));
        arrayList.add(new BasicNameValuePair("version", str5));
        arrayList.add(new BasicNameValuePair("carType", str6));
        arrayList.add(new BasicNameValuePair("checkCode", a));
        CoreUtils.logDebug("flashRecord", "token=" + str + ", msg=" + str2 + ", fileID=" + str3 + ", vin=" + str4 + ", version=" + str5 + ", carType=" + str6 + ", checkCode=" + a);
        ReturnCodeResponse result = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str8);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            // A non-200 reply or any exception returns null, and the exception is dropped without
            // logging.
            if (response.getStatusLine().getStatusCode() == 200) {
                str7 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("flashRecord response", str7);
                result = fromJson(str7, ReturnCodeResponse.class);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Requests file information for one tree node. Here the checkCode digests only the treeID, not
     * the token. Returns null on a non-200 reply or on any exception.
     */
    public final AuthDataResponse getFileInfo(String str, String str2) {
        String str3;
        String str4 = PROD_HOST + "/getFileInfo";
        if (!useProduction) {
            str4 = DEV_HOST + "/getFileInfo";
        }
        String a = Md5Util.digest(str2);
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("token", str));
        arrayList.add(new BasicNameValuePair("treeID", str2));
        arrayList.add(new BasicNameValuePair("checkCode", a));
        CoreUtils.logDebug("getFileInfo", "token=" + str + ", treeID=" + str2 + ", checkCode=" + a);
        AuthDataResponse result = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str4);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                str3 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("getFileInfo response", str3);
                result = fromJson(str3, AuthDataResponse.class);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Sends only the token and no checkCode. The path and log labels spell "getDirVerson";
     * changing that spelling in the path changes the URL requested.
     */
    public final DataItemResponse getDirVersion(String str) {
        String str2;
        String str3 = PROD_HOST + "/getDirVerson";
        if (!useProduction) {
            str3 = DEV_HOST + "/getDirVerson";
        }
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("token", str));
        CoreUtils.logDebug("getDirVerson", "token=" + str);
        DataItemResponse result = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str3);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                str2 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("getDirVerson response", str2);
                result = fromJson(str2, DataItemResponse.class);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Fetches the tree for one language. When the parsed return code is 10, it also stores the raw
     * JSON body as tree.txt under a tree directory in the app's files dir. The result depends only
     * on the request: a failed save is logged but still returns the parsed TreeResult.
     */
    public final TreeResult getTree(String str, String language) {
        String str3;
        String str4 = PROD_HOST + "/getTree";
        if (!useProduction) {
            str4 = DEV_HOST + "/getTree";
        }
        CoreUtils.logDebug("treetrace", "getTree   language:" + language);
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("token", str));
        arrayList.add(new BasicNameValuePair("language", language));
        CoreUtils.logDebug("getTree", "token=" + str + ", language=" + language);
        TreeResult treeResult = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str4);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            // treeResult is still null at this point, so a non-200 reply returns null, and so does
            // an exception in the catch below.
            if (response.getStatusLine().getStatusCode() != 200) {
                return treeResult;
            }
            str3 = EntityUtils.toString(response.getEntity());
            CoreUtils.logDebug("getTree response", str3);
            CoreUtils.logDebug("treetrace", "getTree    language:" + language + "     json:" + str3);
            treeResult = fromJson(str3, TreeResult.class);
        } catch (Exception e) {
            return treeResult;
        }

        // If fromJson produced null, getReturnCode throws here and the outer catch swallows it, so
        // the method returns null without touching any file.
        try {
            if (treeResult.getReturnCode() == 10) {
                String dir = context.getFilesDir().getPath() + "/tree/";
                String s = dir + "tree.txt";
                CoreUtils.logDebug("treetrace", "getTree   filePath:" + s);
                // mkdirs also creates missing parent directories, so the first call on a fresh
                // install works.
                if (!new File(dir).exists()) {
                    new File(dir).mkdirs();
                }
                File file = new File(s);
                // Deleting and then recreating the file discards the previously saved tree before
                // the new body has been written.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                //先读取服务器端的数据，保存到指定文件
                int a = FileUtils2.INIT_FLAG;
                boolean flag = false;
                // An empty body leaves flag false, so the empty file just created is deleted below
                // instead of being kept.
                if (!TextUtils.isEmpty(str3)) {
                    try {
                        // The file is written in GB2312, not the UTF-8 used for the request form.
                        // Java's getBytes substitutes the charset's replacement byte for
                        // characters GB2312 cannot encode, and anyone reading tree.txt must decode
                        // it as GB2312.
                        flag = FileUtils2.writeBytes(str3.getBytes("GB2312"), s);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        flag = false;
                    }
                }
                // No tree.txt is left behind after an empty body or a failed write.
                if (!flag) {
                    if (file.exists()) {
                        file.delete();//如果保存失败，清除创建的file
                    }
                    CoreUtils.logDebug("getTree response", "save failed.......");
                }
            }
        } catch (Exception e) {

        }

        return treeResult;
    }

    /**
     * Logs in with serial number and password as form fields. The checkCode is the MD5 of sn
     * followed by pwd, and the debug log masks the password. Returns null on a non-200 reply or on
     * an exception, which is logged.
     */
    public final LoginResponse login(String sn, String pwd) {
        String str2;
        String str3 = PROD_HOST + "/login";
        if (!useProduction) {
            str3 = DEV_HOST + "/login";
        }
        String a = Md5Util.digest(sn + pwd);
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("sn", sn));
        arrayList.add(new BasicNameValuePair("pwd", pwd));
        arrayList.add(new BasicNameValuePair("checkCode", a));
        CoreUtils.logDebug("login", "sn=" + sn + ", pwd=******" + ", checkCode=" + a);
        LoginResponse result = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str3);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                str2 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("login response", str2);
                CoreUtils.logDebug("treetrace", "login   json:" + str2);
                result = fromJson(str2, LoginResponse.class);
            }
        } catch (Exception e) {
            Log.e(logTag, "login failed", e);
        }
        return result;
    }

    /**
     * Fetches model configuration for a VIN, with checkCode equal to the MD5 of token followed by
     * vin. Returns null on a non-200 reply or on an exception.
     */
    public final GwmConfigInfoResponse getModelConfig(String str, String str2) {
        String str3;
        String str4 = PROD_HOST + "/modelGetConfigInfo";
        if (!useProduction) {
            str4 = DEV_HOST + "/modelGetConfigInfo";
        }
        String a = Md5Util.digest(str + str2);
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("token", str));
        arrayList.add(new BasicNameValuePair("vin", str2));
        arrayList.add(new BasicNameValuePair("checkCode", a));
        CoreUtils.logDebug("modelGetConfigInfo", "token=" + str + ", vin=" + str2 + ", checkCode=" + a);
        GwmConfigInfoResponse result = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str4);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                str3 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("modelGetConfigInfo response", str3);
                result = fromJson(str3, GwmConfigInfoResponse.class);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same request shape and checkCode rule as getModelConfig, sent to the guard path and parsed
     * into GwmConfigInfoGuard; returns null on any failure.
     */
    public final GwmConfigInfoGuard getGuardConfig(String str, String str2) {
        String str3;
        String str4 = PROD_HOST + "/guardGetConfigInfo";
        if (!useProduction) {
            str4 = DEV_HOST + "/guardGetConfigInfo";
        }
        String a = Md5Util.digest(str + str2);
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("token", str));
        arrayList.add(new BasicNameValuePair("vin", str2));
        arrayList.add(new BasicNameValuePair("checkCode", a));
        CoreUtils.logDebug("guardGetConfigInfo", "token=" + str + ", vin=" + str2 + ", checkCode=" + a);
        GwmConfigInfoGuard result = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str4);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                str3 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("guardGetConfigInfo response", str3);
                result = fromJson(str3, GwmConfigInfoGuard.class);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public final ReturnCodeResponse postMessageRecord(String str, String str2, String str3, String str4) {
        String str5;
        String str6 = PROD_HOST + "/messageRecord";
        if (!useProduction) {
            str6 = DEV_HOST + "/messageRecord";
        }
        // The digest covers token, msg and fileID in that order; carType is sent in the form but
        // left out of the checkCode.
        String a = Md5Util.digest(str + str2 + str3);
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("token", str));
        arrayList.add(new BasicNameValuePair("msg", str2));
        arrayList.add(new BasicNameValuePair("fileID", str3));
        arrayList.add(new BasicNameValuePair("carType", str4));
        arrayList.add(new BasicNameValuePair("checkCode", a));
        CoreUtils.logDebug("messageRecord", "token=" + str + ", msg=" + str2 + ", fileID=" + str3 + ", carType=" + str4 + ", checkCode=" + a);
        ReturnCodeResponse result = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str6);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                str5 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("messageRecord response", str5);
                result = fromJson(str5, ReturnCodeResponse.class);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Form version of the pzz flash record, where every field name carries the "pzz" prefix.
     * Returns the parsed GwmBasePzzResponse on 200, and null otherwise or on an exception.
     */
    public final GwmBasePzzResponse postPzzFlashRecord(String str, String str2, String str3, String str4, String str5, String str6) {
        String str7;
        String str8 = PROD_HOST + "/pzzFlashRecord";
        if (!useProduction) {
            str8 = DEV_HOST + "/pzzFlashRecord";
        }
        // The digest joins token, vin, ecuCode, eigenvalueCode and configInfo; the message (str2)
        // is sent but not digested.
        String a = Md5Util.digest(str + str3 + str4 + str5 + str6);
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("pzztoken", str));
        arrayList.add(new BasicNameValuePair("pzzmsg", str2));
        arrayList.add(new BasicNameValuePair("pzzvin", str3));
        arrayList.add(new BasicNameValuePair("pzzecuCode", str4));
        arrayList.add(new BasicNameValuePair("pzzeigenvalueCode", str5));
        arrayList.add(new BasicNameValuePair("pzzconfigInfo", str6));
        arrayList.add(new BasicNameValuePair("pzzcheckCode", a));
        CoreUtils.logDebug("pzzFlashRecord", "pzztoken=" + str + ", pzzmsg=" + str2 + ", pzzvin=" + str3 + ", pzzecuCode=" + str4 + ", pzzeigenvalueCode=" + str5 + ", pzzconfigInfo=" + str6 + ", pzzcheckCode=" + a);
        GwmBasePzzResponse result = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str8);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                str7 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("pzzFlashRecord response", str7);
                result = fromJson(str7, GwmBasePzzResponse.class);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * JSON version of the pzz flash record, sent to the DDM host. Returns null when the status is
     * not 2xx or the body parses to null. When the server reports success it sets code 10, success
     * true and the server message. When the server reports failure it sets only the message and
     * success false, leaving the return code at its default. An exception yields a fresh response
     * whose only set field is code 44.
     */
    public final GwmBasePzzResponse savePzzFlashRecord(String pzzToken, String pzzMsg, String pzzVin, String pzzEcuCode, String pzzEigenvalueCode, String pzzConfigInfo) {
        GwmBasePzzResponse basePzzResponse = null;
        // ConfwordRequest takes msg, vin, token, eigenvalueCode, ecuCode and configInfo in that
        // order, which differs from this method's parameter order; keep the mapping when editing
        // either one.
        ConfwordRequest confword = new ConfwordRequest(pzzMsg, pzzVin, pzzToken, pzzEigenvalueCode, pzzEcuCode, pzzConfigInfo);
        try {
            String json = toJson(confword);
            CoreUtils.logDebug(logTag, "pzzFlashRecord---jsonParams:" + json);
            RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), json);
            String _url = PROD_DDM_HOST + "/afterSalesConfWordInfo/saveAfterSalesConfWordInfo";
            if (!useProduction)
                _url = TEST_DDM_HOST + "/afterSalesConfWordInfo/saveAfterSalesConfWordInfo";
            Request request = new Request.Builder().url(_url).post(body).build();
            // Builds a new OkHttpClient for this call instead of using the shared AppContext
            // client that postJsonForObject uses.
            OkHttpClient okClient = new OkHttpClient();
            Call call = okClient.newCall(request);
            Response response = null;
            response = call.execute();

            // isSuccessful covers every 2xx status, unlike the form methods, which accept only
            // exactly 200.
            if (response.isSuccessful()) {
                String jsonBodyConf = response.body().string();
                ConfigInfoListResponse wordResponse = null;
                wordResponse = fromJson(jsonBodyConf, ConfigInfoListResponse.class);
                if (wordResponse != null) {
                    basePzzResponse = new GwmBasePzzResponse();
                    basePzzResponse.setPzzmessage(wordResponse.getMsg());
                    if (wordResponse.isSuccess()) {
                        basePzzResponse.setPzzreturnCode(10);
                    }
                    basePzzResponse.setPzzsuccess(wordResponse.isSuccess());
                }
                CoreUtils.logDebug(logTag, "pzzFlashRecord---jsonBodyConf:" + jsonBodyConf);
            } else {
                // On a non-2xx status the body is not read; the response is logged and closed, and
                // the method returns null.
                CoreUtils.logDebug("devtrace", "pzzFlashRecord..jsonBodyConf.." + response);
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            basePzzResponse = new GwmBasePzzResponse();
            basePzzResponse.setPzzreturnCode(44);
        }
        return basePzzResponse;
    }

    /**
     * Form version of the pzz configuration query. Returns the parsed GwmConfigInfoPzzResponse on
     * 200, and null otherwise or on an exception.
     */
    public final GwmConfigInfoPzzResponse getPzzConfig(String str, String str2, String str3) {
        String str4;
        String str5 = PROD_HOST + "/pzzGetConfigInfo";
        if (!useProduction) {
            str5 = DEV_HOST + "/pzzGetConfigInfo";
        }
        // TextUtils.isEmpty is also true for null, so a missing ecuCode is sent as an empty field.
        // With token "t" and vin "V", the digest input is "tV", not "tVnull".
        if (TextUtils.isEmpty(str3)) {
            str3 = "";
        }
        String a = Md5Util.digest(str + str2 + str3);
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("pzztoken", str));
        arrayList.add(new BasicNameValuePair("pzzvin", str2));
        arrayList.add(new BasicNameValuePair("pzzecuCode", str3));
        arrayList.add(new BasicNameValuePair("pzzcheckCode", a));
        CoreUtils.logDebug("pzzGetConfigInfo", "pzztoken=" + str + ", pzzvin=" + str2 + ", pzzecuCode=" + str3 + ", pzzcheckCode=" + a);
        GwmConfigInfoPzzResponse result = null;
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost(str5);
        try {
            //传递表单参数
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            //发送请求
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                str4 = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("pzzGetConfigInfo response", str4);
                result = fromJson(str4, GwmConfigInfoPzzResponse.class);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * JSON version of the pzz configuration query. It passes its four arguments unchanged, in
     * order, to ConfirmRequest, and converts the ConfigInfoListResponse reply into the
     * GwmConfigInfoPzzResponse shape that getPzzConfig returns. Returns null when the status is
     * not 2xx or the body parses to null, and a response with code 44 on an exception.
     */
    public final GwmConfigInfoPzzResponse getPzzConfigJson(String str, String str2, String str3, String CanIdFlag) {
        GwmConfigInfoPzzResponse basePzzResponse = null;
        ConfirmRequest confword = new ConfirmRequest(str, str2, str3, CanIdFlag);
        try {
            String json = toJson(confword);
            CoreUtils.logDebug(logTag, "pzzGetConfigInfo---jsonParams:" + json);
            RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), json);
            String _url = PROD_DDM_HOST + "/queryDiagnosisEquipment/getConfWord";
            if (!useProduction)
                _url = TEST_DDM_HOST + "/queryDiagnosisEquipment/getConfWord";
            Request request = new Request.Builder().url(_url).post(body).build();
            OkHttpClient okClient = new OkHttpClient();

            Call call = okClient.newCall(request);
            Response response = null;
            response = call.execute();

            if (response.isSuccessful()) {
                String jsonBodyConf = response.body().string();
                CoreUtils.logDebug(logTag, "pzzGetConfigInfo---jsonBodyConf:" + jsonBodyConf);
                ConfigInfoListResponse wordResponse = null;
                wordResponse = fromJson(jsonBodyConf, ConfigInfoListResponse.class);
                if (wordResponse != null) {
                    CoreUtils.logDebug(logTag, "pzzGetConfigInfo---wordResponse!=null:");
                    basePzzResponse = new GwmConfigInfoPzzResponse();
                    basePzzResponse.setPzzmessage(wordResponse.getMsg());
                    basePzzResponse.setPzzsuccess(wordResponse.isSuccess());
                    // Success maps to 10. On failure, statusCode "100010" maps to 70, and "100020"
                    // or "100030" maps to 80. Any other value maps to -1; a null statusCode also
                    // becomes -1, because equals is called on the literal.
                    if (wordResponse.isSuccess()) {
                        basePzzResponse.setPzzreturnCode(10);
                    } else {
                        if ("100010".equals(wordResponse.getStatusCode())) {
                            basePzzResponse.setPzzreturnCode(70);
                        } else if ("100020".equals(wordResponse.getStatusCode()) || "100030".equals(wordResponse.getStatusCode())) {
                            basePzzResponse.setPzzreturnCode(80);
                        } else {
                            basePzzResponse.setPzzreturnCode(-1);
                        }
                    }
                    // Runs for failed replies too. Each entry contributes only ecuCode, configInfo
                    // and eigenvalueCode. Null or empty data leaves pzzconfigInfo unset rather
                    // than setting an empty list.
                    List<ConfigInfo> list = wordResponse.getData();
                    ArrayList<GwmConfigInfoPzz> backlist = new ArrayList<GwmConfigInfoPzz>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            GwmConfigInfoPzz item = new GwmConfigInfoPzz();
                            item.setEcuCode(list.get(i).getEcuCode());
                            item.setConfigInfo(list.get(i).getConfigInfo());
                            item.setEigenvalueCode(list.get(i).getEigenvalueCode());
                            backlist.add(item);
                        }
                        basePzzResponse.setPzzconfigInfo(backlist);
                    }
                }
            } else {
                Log.d("devtrace", "responsetConf.." + response);
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Replaces any partly built response, so after an exception only the return code 44 is
            // set.
            basePzzResponse = new GwmConfigInfoPzzResponse();
            basePzzResponse.setPzzreturnCode(44);
        }
        return basePzzResponse;
    }

    public final ReturnCodeResponse notImplemented() {
        throw null;
    }

    /**
     * Shared JSON POST used by several wrappers. It sends through AppContext's shared OkHttpClient
     * and returns the fromJson result only for a 2xx status. It returns null for other statuses
     * and for exceptions, and the caller casts the Object to cls.
     */
    public final Object postJsonForObject(String url, String jsonParams, Class<?> cls) {
        Object obj = null;
        OkHttpClient client = AppContext.getInstance().okHttpClient;
        RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), jsonParams);
        CoreUtils.logDebug(logTag, "getPostResponse..params=" + jsonParams + ",,,url=" + url);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
            // The body is read before the status check so that failure bodies also reach the log;
            // an OkHttp body can be read only once, so this string is the only copy.
            String jsonBodyConf = response.body().string();
            if (response.isSuccessful()) {
                obj = fromJson(jsonBodyConf, cls);
            }
            CoreUtils.logDebug(logTag, "getPostResponse..response.." + response.isSuccessful() + "---" + jsonBodyConf);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns the body text whatever the HTTP status; the result is null only when the call or the
     * body read throws, so callers must handle both null and error bodies.
     */
    public final String postJsonForString(String url, String jsonParams) {
        String jsonBodyConf = null;
        OkHttpClient client = AppContext.getInstance().okHttpClient;
        RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), jsonParams);
        CoreUtils.logDebug(logTag, "getPostResponseString..params=" + jsonParams + ",,,url=" + url);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
            jsonBodyConf = response.body().string();
            CoreUtils.logDebug(logTag, "getPostResponseString..response.." + response.isSuccessful() + "---" + jsonBodyConf);
        } catch (Exception e) {
            jsonBodyConf = null;
            e.printStackTrace();
        }
        return jsonBodyConf;
    }

    /**
     * Adds checkCode to the caller's JSON, overwriting any existing checkCode key, and posts it
     * through postJsonForObject. Invalid jsonParams returns null without sending anything.
     */
    public final BaseResponse saveVehicleConfig(String checkCode, String jsonParams) {
        String _url = PROD_DDM_HOST + "/afterSalesVehicleConfig/save";
        if (!useProduction)
            _url = TEST_DDM_HOST + "/afterSalesVehicleConfig/save";
        try {
            JSONObject jsonObj = new JSONObject(jsonParams);
            jsonObj.put("checkCode", checkCode);
            return (BaseResponse) postJsonForObject(_url, jsonObj.toString(), BaseResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * op is a CacheStore key at AbmParamsFile.abmParamsPath. An empty op means a new submission:
     * the request is cached under a fresh key before posting. A non-empty op refers to an entry
     * already stored and does not write it again. The entry is deleted once any response parses,
     * whatever its code, so a failed send leaves it in place.
     */
    public final BaseResponse saveVehicleConfigNew(String sn, String checkCode, String jsonParams, String op) {
        BaseResponse baseResponse = null;
        try {
            String abmParamsPath = AbmParamsFile.abmParamsPath;
            CacheStore cacheStore = new CacheStore(abmParamsPath);
            JSONObject jsonObj = new JSONObject(jsonParams);
            jsonObj.put("checkCode", checkCode);
            if (!TextUtils.isEmpty(sn)) {
                jsonObj.put("sn", sn);
            }
            String p = op;
            // Example: with op null at millisecond time 1000, the key is "1000" and the stored
            // value is "WriteCalibrationParams&&&" followed by the JSON that includes checkCode
            // and, when present, sn.
            if (TextUtils.isEmpty(p)) {
                p = String.valueOf(System.currentTimeMillis());
                cacheStore.setProperty2(p, "WriteCalibrationParams&&&" + jsonObj.toString());
            }
            String _url = PROD_DDM_HOST + "/afterSalesVehicleConfig/saveNew";
            if (!useProduction)
                _url = TEST_DDM_HOST + "/afterSalesVehicleConfig/saveNew";
            baseResponse = (BaseResponse) postJsonForObject(_url, jsonObj.toString(), BaseResponse.class);
            // Deletes the entry whenever postJsonForObject returns a parsed object; a null result,
            // from a non-2xx status or an exception, keeps it.
            if (baseResponse != null) {
                cacheStore.deleteProperty(p);
            }
        } catch (JSONException e) {
            baseResponse = new BaseResponse();
            baseResponse.setCode(-1);
            baseResponse.setMsg(e.getMessage());
        }
        return baseResponse;
    }

    /**
     * Posts an ECU key replacement result with checkCode added. The response is tagged actionType
     * 23 before the request, so error responses carry it too. It copies code, msg and data only
     * when each key is present, and data must be a JSON object.
     */
    public final BaseResponse ecuKeyReplacementResult(String checkCode, String jsonParams) {
        String _url = PROD_DDM_HOST + "/zqxzd/ecu-key-replacement-result";
        if (!useProduction)
            _url = TEST_DDM_HOST + "/zqxzd/ecu-key-replacement-result";

        BaseResponse response = new BaseResponse();
        response.setActionType(23);
        try {
            JSONObject jsonObj = new JSONObject(jsonParams);
            jsonObj.put("checkCode", checkCode);
            String result = postJsonForString(_url, jsonObj.toString());
            // postJsonForString returns null on failure, so a failed call, like a non-JSON or
            // wrong-typed body, throws in this block and becomes code -1 with the exception
            // message.
            JSONObject resultJson = new JSONObject(result);
            if (resultJson.has("code")) {
                response.setCode(resultJson.getInt("code"));
            }
            if (resultJson.has("msg")) {
                response.setMsg(resultJson.getString("msg"));
            }
            if (resultJson.has("data")) {
                JSONObject data = resultJson.getJSONObject("data");
                response.setJsonData(data.toString());
            }
        } catch (Exception e) {
            response.setCode(-1);
            response.setMsg(e.getMessage());
        }

        return response;
    }

    /**
     * Same flow as ecuKeyReplacementResult on the key-reset path, tagged actionType 24; a failed
     * call or malformed body gives code -1 with the exception message.
     */
    public final BaseResponse keyResetResult(String checkCode, String jsonParams) {
        String _url = PROD_DDM_HOST + "/zqxzd/key-reset-result";
        if (!useProduction)
            _url = TEST_DDM_HOST + "/zqxzd/key-reset-result";

        BaseResponse response = new BaseResponse();
        response.setActionType(24);
        try {
            JSONObject jsonObj = new JSONObject(jsonParams);
            jsonObj.put("checkCode", checkCode);
            String result = postJsonForString(_url, jsonObj.toString());
            JSONObject resultJson = new JSONObject(result);
            if (resultJson.has("code")) {
                response.setCode(resultJson.getInt("code"));
            }
            if (resultJson.has("msg")) {
                response.setMsg(resultJson.getString("msg"));
            }
            if (resultJson.has("data")) {
                JSONObject data = resultJson.getJSONObject("data");
                response.setJsonData(data.toString());
            }
        } catch (Exception e) {
            response.setCode(-1);
            response.setMsg(e.getMessage());
        }

        return response;
    }

    /**
     * Posts calibration diagnostic data with sn and checkCode added, tagged actionType 25. Its
     * reply uses different keys from the two methods above.
     */
    public final BaseResponse calibrationDiagnostic(String sn, String checkCode, String jsonParams) {
        String _url = PROD_DDM_HOST + "/calibrationParameters/diagnostic";
        if (!useProduction)
            _url = TEST_DDM_HOST + "/calibrationParameters/diagnostic";

        BaseResponse response = new BaseResponse();
        response.setActionType(25);
        try {
            JSONObject jsonObj = new JSONObject(jsonParams);
            jsonObj.put("sn", sn);
            jsonObj.put("checkCode", checkCode);
            String result = postJsonForString(_url, jsonObj.toString());
            JSONObject resultJson = new JSONObject(result);
            if (resultJson.has("code")) {
                response.setCode(resultJson.getInt("code"));
            }
            // The message comes from "message" and the payload from "result", read with getString,
            // instead of "msg" and a "data" object.
            if (resultJson.has("message")) {
                response.setMsg(resultJson.getString("message"));
            }
            if (resultJson.has("result")) {
                response.setJsonData(resultJson.getString("result"));
            }
        } catch (Exception e) {
            response.setCode(-1);
            response.setMsg(e.getMessage());
        }

        return response;
    }

    /**
     * Rebuilds the request from only vin, result, softNoBack, groupNo and softNoTarget in
     * jsonParams, plus sn and checkCode; every other key is dropped. It then posts inline, the
     * same way postJsonForObject does, returning null on a non-2xx status or an exception.
     */
    public final BaseResponse saveSoftBag(String sn, String checkCode, String jsonParams) {
        String vin = JsonUtils2.getString(jsonParams, "vin");
        String result = JsonUtils2.getString(jsonParams, "result");
        String str = JsonUtils2.getString(jsonParams, "softNoBack");
        // An empty or missing softNoBack is sent as the four-letter string "null", not a JSON
        // null. Other fields pass through as JsonUtils2 returns them, and toJsonString leaves out
        // any key whose value is null.
        if (TextUtils.isEmpty(str)) {
            str = "null";
        }
        String groupNo = JsonUtils2.getString(jsonParams, "groupNo");
        String str2 = JsonUtils2.getString(jsonParams, "softNoTarget");
        jsonParams = toJsonString("sn", sn, "vin", vin, "checkCode", checkCode, "result", result, "softNoBack", str, "groupNo", groupNo, "softNoTarget", str2);
        CoreUtils.logDebug(logTag, "ecuUploadFlashRecord---params=" + jsonParams);
        // Logs the same line a second time through the overload that takes an extra false
        // argument.
        CoreUtils.logDebug(logTag, "ecuUploadFlashRecord---params=" + jsonParams, false);
        String _url = PROD_DDM_HOST + "/afterSalesProduceRecord/saveSoftBagNew";
        if (!useProduction)
            _url = TEST_DDM_HOST + "/afterSalesProduceRecord/saveSoftBagNew";
        BaseResponse baseResponse = null;
        OkHttpClient client = AppContext.getInstance().okHttpClient;
        RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), jsonParams);
        CoreUtils.logDebug(logTag, "getPostResponse..params=" + jsonParams + ",,,url=" + _url);
        Request request = new Request.Builder().url(_url).post(body).build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            String jsonBodyConf = response.body().string();
            CoreUtils.logDebug(logTag, jsonBodyConf, false);
            if (response.isSuccessful()) {
                baseResponse = fromJson(jsonBodyConf, BaseResponse.class);
            }
            CoreUtils.logDebug(logTag, "getPostResponse..response.." + response.isSuccessful() + "---" + jsonBodyConf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResponse;
    }

    /**
     * Changes the device password on the DDM host. Both passwords are Base64-encoded, and the
     * checkCode is the MD5 of sn followed by the old password. The outcome becomes a
     * ReturnCodeResponse: success gives 10 with success true, and anything else gets a code chosen
     * below.
     */
    public final ReturnCodeResponse updatePassword(String sn, String oldPassword, String password, String jsonParams) {
        BaseResponse baseResponse = null;
        try {
            // With sn "S" and old password "p", the digest input is "Sp"; the new password does
            // not affect the checkCode.
            String checkCode = Md5Util.digest(sn + oldPassword);
            PasswordChangeRequest request = new PasswordChangeRequest(sn, checkCode, Base64Utils.encode(oldPassword), Base64Utils.encode(password), jsonParams);
            String json = toJson(request);
            CoreUtils.logDebug(logTag, "updatePasswordDdm---jsonParams:" + "******");
            RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), json);
            String _url = PROD_DDM_HOST + "/queryDiagnosisEquipment/updatePassword";
            if (!useProduction)
                _url = TEST_DDM_HOST + "/queryDiagnosisEquipment/updatePassword";
            Request _request = new Request.Builder().url(_url).post(body).build();
            OkHttpClient okClient = new OkHttpClient();
            Call call = okClient.newCall(_request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                String jsonBodyPwd = response.body().string();
                CoreUtils.logDebug(logTag, "updatePasswordDdm---jsonBodyPwd:" + jsonBodyPwd);
                baseResponse = fromJson(jsonBodyPwd, BaseResponse.class);
                if (baseResponse != null && baseResponse.isSuccess()) {
                    CoreUtils.logDebug(logTag, "updatePasswordDdm---dDMresponse!=null");
                }
            } else {
                response.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        ReturnCodeResponse response1;
        // Failure codes are taken from the message text, not a status field. "100010" gives 70;
        // "100020" or "100030" gives 80. Other messages, an unparsed reply, a non-2xx status and
        // an exception all give 44.
        if (baseResponse != null && baseResponse.isSuccess()) {
            response1 = new ReturnCodeResponse();
            response1.setReturnCode(10);
            response1.setSuccess(true);
        } else {
            response1 = new ReturnCodeResponse();
            int returnCode = 44;
            if (baseResponse != null) {
                if ("100010".equals(baseResponse.getMsg())) {
                    returnCode = 70;
                } else if ("100020".equals(baseResponse.getMsg()) || "100030".equals(baseResponse.getMsg())) {
                    returnCode = 80;
                }
                response1.setReturnCode(returnCode);
            } else {
                response1.setReturnCode(returnCode);
            }
        }

        return response1;
    }

    /**
     * Takes only vin from jsonParams and posts sn, vin and checkCode. Returns the parsed
     * AbmRebackResponse, or null on a non-2xx status or an exception.
     */
    public final AbmRebackResponse queryAbmRebackInfo(String sn, String checkCode, String jsonParams) {
        String params = toJsonString("sn", sn, "vin", JsonUtils2.getString(jsonParams, "vin"), "checkCode", checkCode);
        String url = PROD_DDM_HOST + "/queryDiagnosisEquipment/getABMRebackInfo";
        if (!useProduction)
            url = TEST_DDM_HOST + "/queryDiagnosisEquipment/getABMRebackInfo";
        CoreUtils.logDebug(logTag, "abmGetConfigInfo---params=" + params + "---url=" + url);
        return (AbmRebackResponse) postJsonForObject(url, params, AbmRebackResponse.class);
    }

    /**
     * Builds a JSON object from alternating key/value arguments.
     */
    public static String toJsonString(String... strArr) {
        // Example: toJsonString("a","1","b") has length 3, so the loop runs 3/2 = 1 time and
        // yields {"a":"1"}; an odd trailing key is dropped. A repeated key keeps its last value,
        // and a null value makes JSONObject.put remove the key rather than store null.
        JSONObject jSONObject = new JSONObject();
        for (int i = 0; i < strArr.length / 2; i++) {
            try {
                // A null key makes put throw JSONException; that pair is skipped after the stack
                // trace prints, and the remaining pairs are still added.
                jSONObject.put(strArr[i * 2], strArr[(i * 2) + 1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONObject.toString();
    }

}
