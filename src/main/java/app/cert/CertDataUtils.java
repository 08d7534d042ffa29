/*
 * Sends HTTP requests either as plain calls or, when a stored device certificate lists the
 * request's serial number and the network is up, as an encrypted, signed envelope posted to a
 * certificate service. For the envelope, the request details are packed into JSON, encrypted with
 * a fresh symmetric key, and that key is encrypted with the certificate's cespk; the JSON is
 * signed with the stored cepsk. The certificate record is JSON kept in an external file and
 * mirrored to an internal backup; loadCertInfo reads it and saveCertToFile writes both copies, and
 * several file methods are synchronized on the class. A key pair made by
 * getOrCreateDevicePublicKey waits in preferences until saveCert copies it into the record and
 * blanks those entries. Some server error sub-codes drop a serial number or delete the certificate
 * files, and a toast is then shown on the main thread.
 */
package app.cert;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.ZalreRenBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.google.gson.Gson;

import app.api.ApiClient;
import codec.Base64Utils;
import config.ConfigStore;
import app.zalreren.ZalreRenData;
import app.zalreren.HttpResponseHolder;
import app.zalreren.OnlineServiceMidModel;
import app.zalreren.OnlineServiceResponse;
import app.diag.DeviceInfoCollector;
import app.diag.DiagnoseFlowManager;
import files.FileUtils2;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import json.GsonHolder;
import json.JsonParser;
import app.locale.LocaleUtils;
import app.device2.LoginHelper;
import app.net.BaseResponse;
import prefs.PreferenceStore;
import app.record.ApiRequestRecord;
import app.remote.JsonUtils2;
import crypto.CertCryptoUtils;
import toast.ToastUtils;
import app.task.BackgroundTaskRunner;
import text.StringFormatter;
import app.util2.CoreUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线鉴权设备证书工具类
 * 在线鉴权逻辑封装
 */

public final class CertDataUtils {



    /**
     * 鉴权证书存储的文件位置
     */
    public static String certFilePath = "";

    /**
     * 鉴权证书的备份文件位置
     */
    public static String backupCertFilePath = "";

    static {
        // Both paths are set once, when the class loads, and end in cert.data. The main copy sits
        // under the external directory and the backup sits under "backups" in the internal
        // directory.
        certFilePath = StorageUtils.joinPath(StorageUtils.getExternalDir(), "online_certificate") + File.separator + "cert.data";
        backupCertFilePath = StorageUtils.joinPath(StorageUtils.getInternalDir(), "backups", "online_certificate") + File.separator + "cert.data";
    }


    /**
     * 构建进行http请求的相关信息到json字符串中
     *
     * @param key
     * @param url
     * @param requestParams
     * @param headerMap
     * @param isGet
     * @return
     */
    public static JSONObject buildRequestJson(String key, String url, RequestParams requestParams, Map<String, String> headerMap, boolean isGet) {
        // Each builder catches its own errors, so this normally returns all three sections. If a
        // put throws, the later sections are left out, and the partial object is still returned
        // instead of an exception.
        JSONObject jsonObject = new JSONObject();
        try {
            //设备信息
            jsonObject.put("sw_info", buildSwInfo());
            //用户信息
            jsonObject.put("user_info", buildUserInfo());
            //业务信息
            jsonObject.put("bz_info", buildBzInfo(key, url, requestParams, headerMap, isGet));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 使用证书加密的方式进行下载请求，未绑定证书时走原来的请求
     *
     * @param key           请求的key
     * @param uri           下载地址
     * @param params        请求参数
     * @param headersSource 请求头
     * @param httpclient
     * @param httpRequest   原来的请求
     * @param record        请求记录
     * @return
     * @throws Exception
     */
    public static HttpResponseHolder downloadCertificate(String key, String uri, List<BasicNameValuePair> params, Header[] headersSource, DefaultHttpClient httpclient, HttpPost httpRequest, ApiRequestRecord record) throws Exception {
        // The holder's success flag only changes at the end, where a JSON body from a 200 response
        // has been parsed. Every other outcome leaves it at its default.
        HttpResponseHolder responseHolder = new HttpResponseHolder();
        HttpResponse response;
        ZalreRenData zalreRenData = loadCertInfo();
        HashMap<String, String> headers = null;
        //把参数转换到系统需要的逻辑
        String pk = "";
        RequestParams requestParams = new RequestParams(null);
        // Every form pair is copied into requestParams. The serial number that is checked against
        // the certificate comes from the last pair whose name is serialNo, compared without case.
        for (final BasicNameValuePair item : params) {
            if (item.getName().equalsIgnoreCase("serialNo")) {
                pk = item.getValue();
            }
            requestParams.add(item.getName(), item.getValue());
        }
        // On the plain path the original request runs unchanged and the holder carries only its
        // raw response.
        if (!isSnBound(zalreRenData, pk)) {
            //走旧逻辑
            response = httpclient.execute(httpRequest);
            responseHolder.response = response;
            return responseHolder;
        }
        headers = new HashMap<>();
        for (Header item : headersSource) {
            headers.put(item.getName(), item.getValue());
        }
        // Any Authorization and deviceid values added here go inside the encrypted JSON, because
        // the new request sends no HTTP headers of its own.
        Map<String, String> headersTemp = addAuthHeaders(uri, headers);
        //构建需要加密的参数
        ZalreRenBean zalreRenBean = zalreRenData.getZalreRenBean();
        String certId = zalreRenBean.getCertId();

        String jsonString = buildRequestJson(key, uri, requestParams, headersTemp, false).toString();
        //非对称加密参数
        String cespk = zalreRenBean.getCespk();
        // A new symmetric key is made for each call. It leaves the device only inside sec_key,
        // encrypted with the certificate's cespk, while sec_text is encrypted with it and sec_sign
        // is made over the same plaintext JSON.
        String secKeyKey = CryptoUtils.generateRandomKey();
        String cespkAddress = PreferenceStore.getInstance(GDApplication.appContext)
                .getString("user_id");
        String sec_key = CertCryptoUtils.encryptWithPublicKey(cespk, secKeyKey);
        //对称加密参数
        String sec_text = CryptoUtils.encrypt(
                secKeyKey.getBytes(StandardCharsets.UTF_8),
                //对称加密用的iv暂时用的是固定值
                "okmijnbhuygvcftr".getBytes(StandardCharsets.UTF_8),
                jsonString);
        //签名
        String sec_sign = CertCryptoUtils.sign(jsonString, zalreRenData.getCepsk());
        //http请求
        Context context = GDApplication.appContext;
        // These shared helpers must be set up before the request. requireNonNull throws a
        // NullPointerException if the JSON parser or Gson instance is missing.
        ContextInitializer.initialize(context);//初始化
        HttpClient2.initialize(context);
        Objects.requireNonNull(JsonParser.getParser());

        Objects.requireNonNull(GsonHolder.getGson());
        String downServerBaseUrl;

        ConfigStore instance = ConfigStore.getInstance(context);
        try {
            // A failed config read becomes a RuntimeException. An empty value falls back to one of
            // two built-in base URLs, chosen by AppUtils.isChinaNetwork.
            downServerBaseUrl = instance.getString("online_cert_base_url");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (TextUtils.isEmpty(downServerBaseUrl)) {
            if (AppUtils.isChinaNetwork(context)) {
                downServerBaseUrl = "https://cn-cert.example:8000";
            } else {
                downServerBaseUrl = "https://cert.example:8000";
            }
        }
        String url = StringFormatter.newBuilder(downServerBaseUrl, "/").append(buildRequestUrlPath(key, uri)).toString();
        // The caller's record is reused when one is given. It logs the new URL, POST and the form
        // pairs, and leaves the headers empty.
        if (null == record) {
            record = new ApiRequestRecord(context);
        }
        record.setmRequestUrl(url);
        record.setMethod("POST");
        HttpPost httpRequest2 = new HttpPost(url);
        //把参数封装到databody里面
        //这里是新逻辑走起，参数固定不变
        List<BasicNameValuePair> paramlist = new LinkedList<BasicNameValuePair>();
        // The form fields are fixed: sn, certId, cc (only when user_id is non-empty), sec_key,
        // sec_text and sec_sign. The original parameters travel only inside sec_text.
        paramlist.add(new BasicNameValuePair("sn", pk));
        paramlist.add(new BasicNameValuePair("certId", zalreRenBean.getCertId()));
        if (!TextUtils.isEmpty(cespkAddress)) {
            paramlist.add(new BasicNameValuePair("cc", cespkAddress)); //传cc
        }
        paramlist.add(new BasicNameValuePair("sec_key", sec_key)); //只传加密后的对称密钥

        paramlist.add(new BasicNameValuePair("sec_text", sec_text)); //传加密后的数据
        paramlist.add(new BasicNameValuePair("sec_sign", sec_sign)); //传签名

        record.setmRequestParams((Arrays.toString(paramlist.toArray())));

        record.setmRequestHeaders("");
        //开始http请求
        String result = "";
        httpRequest2.setEntity(new UrlEncodedFormEntity(paramlist, "utf-8"));
        // The caller's client executes the new request. Exceptions from execute propagate out of
        // this method.
        response = httpclient.execute(httpRequest2);
        responseHolder.response = response;

        if (null != response) {
            int statusCode = response.getStatusLine().getStatusCode();
            //返回成功
            if (statusCode == HttpStatus.SC_OK) {
                Header[] httpContentType = response.getHeaders("Content-Type");
                Header[] headerCode = response.getHeaders("code");
                if (httpContentType == null || !(httpContentType.length > 0)) { //若返回的内容中不包括Content-Type则不好判断返回类型
                } else {
                    String type = httpContentType[0].getValue();
                    if (!StringUtils.isBlank(type)) {
                        if (type.contains("application/json")) {
                            HttpEntity httpEntity = response.getEntity();
                            if (httpEntity != null) {
                                String enCodeType = "UTF-8";
                                // BufferedHttpEntity reads the body into memory before it is
                                // turned into a UTF-8 string.
                                HttpEntity entity = new BufferedHttpEntity(httpEntity);
                                result = EntityUtils.toString(entity, enCodeType);
                                CoreUtils.logErrorTag("CertDataUtils", "下载异常 result：" + result);
                                if (!TextUtils.isEmpty(result)) {
                                    OnlineServiceResponse baseResponse = (OnlineServiceResponse) android.os.JsonHelper
                                            .fromJson(result, OnlineServiceResponse.class);
                                    // A sub-code in the body triggers the error handling. Without
                                    // one, the first "code" response header, if present, is copied
                                    // in as the sub-code, so callers see it in one place.
                                    if (baseResponse.getSubCode() != null) {
                                        //回调错误提示
                                        handleErrorResponse(context, pk, baseResponse);
                                    } else {
                                        if (headerCode != null && headerCode.length > 0) {
                                            String code = headerCode[0].getValue();
                                            CoreUtils.logErrorTag("CertDataUtils", "下载异常 errorCode：" + code);
                                            baseResponse.setSubCode(code);
                                        }
                                    }
                                    // Success here means a non-empty body was parsed, not that the
                                    // service accepted the request.
                                    responseHolder.data = baseResponse;
                                    responseHolder.success = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return responseHolder;
    }

    /**
     * 获取此设备的公钥
     *
     * @param
     * @return
     */
    public static String getOrCreateDevicePublicKey() {
        // The stored pair is reused while both preference entries are non-empty. Otherwise a
        // 2048-bit RSA pair is made, its standard encodings (X.509 public, PKCS#8 private) are
        // Base64-encoded with NO_WRAP, and both are saved. If RSA is unavailable, the stored
        // value, possibly empty, is returned. After saveCert blanks the entries, the next call
        // makes a new pair.
        PreferenceStore instance = PreferenceStore.getInstance(GDApplication.appContext);
        String ceppk = instance.getString("online_device_certificate_ceppk");
        String cepsk = instance.getString("online_device_certificate_cepsk");
        if (TextUtils.isEmpty(ceppk) || TextUtils.isEmpty(cepsk)) {
            //密钥对需要持久化存储
            try {
                //1.密钥生成器和生成密钥大小
                KeyPairGenerator instance1 = KeyPairGenerator.getInstance("RSA");
                instance1.initialize(2048, new SecureRandom());
                //2.新建密钥对
                KeyPair keyPair = instance1.generateKeyPair();
                //3.获取公钥和私钥
                RSAPrivateKey aPrivate = (RSAPrivateKey) keyPair.getPrivate();
                RSAPublicKey aPublic = (RSAPublicKey) keyPair.getPublic();
                //base64后的公钥和私钥
                ceppk = new String(Base64.encode(aPublic.getEncoded(), Base64.NO_WRAP), StandardCharsets.UTF_8);
                cepsk = new String(Base64.encode(aPrivate.getEncoded(), Base64.NO_WRAP), StandardCharsets.UTF_8);
                instance.putString("online_device_certificate_ceppk", ceppk);
                instance.putString("online_device_certificate_cepsk", cepsk);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return ceppk;
    }

    /**
     * 加载证书信息
     *
     * @return
     */
    public synchronized static ZalreRenData loadCertInfo() {
        // The main file wins, and the backup is read only when the main file is missing. Gson
        // returns null for empty text and the parse errors are caught, so a missing file, blank
        // content or bad JSON all give a new empty ZalreRenData; the result is never null.
        String json = "";
        ZalreRenData zalreRenData = null;
        File file = new File(certFilePath);
        File backupFile = new File(backupCertFilePath);
        if (file.exists()) {
            json = FileUtils2.readText(certFilePath);
            //如果备份文件不存在，而且证书文件有内容，就在后台把证书文件同步到备份位置
            if (!TextUtils.isEmpty(json) && !StringUtils.isBlank(json)
                    && !backupFile.exists()) {
                // The copy to the backup location runs as a background task, so this call returns
                // without waiting for it. It happens only when the main file has non-blank text
                // and no backup exists.
                BackgroundTaskRunner.getInstance().execute(new CertFileMoveTask(file, backupFile));
            }
        } else if (backupFile.exists()) {
            json = FileUtils2.readText(backupCertFilePath);
            //如果证书文件不存在，而且备份文件有内容，就在后台用备份文件恢复证书文件
            if (!TextUtils.isEmpty(json) && !StringUtils.isBlank(json)) {
                // When only the backup exists and it is non-blank, a background task copies it
                // back to the main location. The already-read backup text is still used for this
                // call.
                BackgroundTaskRunner.getInstance().execute(new CertFileMoveTask(backupFile, file));
            }
        }
        try {
            zalreRenData = new Gson().fromJson(json, ZalreRenData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zalreRenData == null ? new ZalreRenData() : zalreRenData;
    }


    /**
     * 清除证书的文件
     */
    public synchronized static void clearCertFiles() {
        // Both copies are deleted, so loadCertInfo has nothing to restore from.
        FileUtils2.deleteFile(certFilePath);
        FileUtils2.deleteFile(backupCertFilePath);
    }


    /**
     * 设备信息
     *
     * @return
     */
    public static JSONObject buildSwInfo() {
        // cur_swid and sw_ver are filled only while a diagnose session's running info exists. The
        // language, language id, VIN and license values come from static DiagnoseConstants fields
        // and are always attempted.
        JSONObject jsonObject = new JSONObject();
        try {
            DiagnoseRunningInfo runningInfo = DiagnoseFlowManager.getInstance().getDiagRunningInfo();
            if (null != runningInfo) {
                jsonObject.put("cur_swid", AppUtils.buildSwid(GDApplication.appContext,
                        runningInfo.getSerialNum(), runningInfo.getSoftPackageid()));
                jsonObject.put("sw_ver", runningInfo.getSoftVersion());
            }
            jsonObject.put("sw_lan", DiagnoseConstants.DIAGNOSE_LANGUAGE);
            jsonObject.put("sw_lan_id", LocaleUtils.toLangId(DiagnoseConstants.DIAGNOSE_LANGUAGE));
            jsonObject.put("vin", DiagnoseConstants.VIN_CODE);
            jsonObject.put("lic", DiagnoseConstants.License_MD5);
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logErrorTag("CertDataUtils", Log.getStackTraceString(e));
        }
        return jsonObject;
    }

    /**
     * 用户信息
     *
     * @return
     */
    public static JSONObject buildUserInfo() {
        //需要采集的信息类型
        ArrayList<Integer> typeIds = new ArrayList<>();
        typeIds.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8));
        // Type ids 1 through 8 choose which device details are collected. A fixed diag_type of "0"
        // replaces any value the collector put under that key.
        HashMap<String, String> stringStringHashMap = DeviceInfoCollector.buildInfoMap(GDApplication.appContext, typeIds);
        stringStringHashMap.put("diag_type", "0");
        return mapToJson(stringStringHashMap);
    }

    /**
     * 构建业务信息的数据体
     *
     * @param key
     * @param uri
     * @param headerMap
     * @param isGet
     * @return
     */
    public static JSONObject buildBzInfo(String key, String uri, RequestParams requestParams, Map<String, String> headerMap, boolean isGet) {
        // The body is requestParams.toString(), and method comes from the isGet flag. A null
        // headerMap makes mapToJson throw, and the catch then leaves header, body and method out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("url", uri);
            jsonObject.put("header", mapToJson(headerMap));
            jsonObject.put("body", requestParams.toString());
            jsonObject.put("method", isGet ? "GET" : "POST");
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logErrorTag("CertDataUtils", Log.getStackTraceString(e));
        }
        return jsonObject;
    }

    /**
     * 去掉uri中的协议和主机部分，把剩下的路径拼接到key后面
     */
    public static String buildRequestUrlPath(String keyConfig, String uri) {
        uri = uri.replace("\\", "/");
        int doubleSlash = uri.indexOf("//");
        if (doubleSlash != -1) {
            doubleSlash += 2;
            int tripleSlash = uri.indexOf("/", doubleSlash);
            if (tripleSlash != -1) {
                uri = uri.substring(tripleSlash);
            }
        }
        return keyConfig + uri;
    }

    /**
     * 进行Map和json的转换
     *
     * @param headerMap
     * @return
     */
    public static JSONObject mapToJson(Map<String, String> headerMap) {
        // Each entry is copied one by one and JSON errors are caught per entry. The org.json put
        // removes a key whose value is null, so null-valued entries don't appear.
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : headerMap.entrySet()
        ) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 保存证书
     *
     * @param zalreRenData
     * @param cert
     */
    public static void saveCert(ZalreRenData zalreRenData, String cert) {
        // The waiting key pair from preferences, version "1.0" and the current time are set on the
        // caller's object even when cert is empty. In that case nothing is written and the
        // preference entries stay.
        PreferenceStore instance = PreferenceStore.getInstance(GDApplication.appContext);
        zalreRenData.setCeppk(instance.getString("online_device_certificate_ceppk", ""));
        zalreRenData.setCepsk(instance.getString("online_device_certificate_cepsk", ""));
        zalreRenData.setCertAppVersion("1.0");
        zalreRenData.setSaveTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(cert)) {
            // When cert parses into a bean, the email, phone and area code from zalreRenData are
            // copied into it, and it is re-serialized as JSON and then Base64-encoded. If parsing
            // yields null, the raw cert string is stored as given.
            ZalreRenBean zalreRenBean = zalreRenData.getZalreRenBean(cert);
            if (zalreRenBean != null) {
                zalreRenBean.setEmail(zalreRenData.getEmail());
                zalreRenBean.setPhone(zalreRenData.getPhone());
                zalreRenBean.setAreaCode(zalreRenData.getAreaCode());
                cert = new Gson().toJson(zalreRenBean);
                cert = Base64Utils.encode(cert);
            }
            zalreRenData.setCert(cert);
            saveCertToFile(zalreRenData);
            // The preference entries are blanked only after the write. Until then the key pair
            // exists only in preferences, and afterwards getOrCreateDevicePublicKey will make a
            // new one.
            instance.putString("online_device_certificate_ceppk", "");
            instance.putString("online_device_certificate_cepsk", "");
        }
    }

    /**
     * 保存证书到文件中
     *
     * @param zalreRenData 证书
     */
    public synchronized static void saveCertToFile(ZalreRenData zalreRenData) {
        try {
            String json = new Gson().toJson(zalreRenData);
            // The same JSON goes to both locations. Exceptions are logged, not thrown, and if the
            // first write throws, the backup is not written.
            FileUtils2.writeText(json, certFilePath);
            FileUtils2.writeText(json, backupCertFilePath);
        } catch (Exception e) {
            Log.e("CertDataUtils", Log.getStackTraceString(e));
        }
    }

    /**
     * 进行加密请求
     *
     * @param key
     * @param uri
     * @param requestParams
     * @param headerMap
     * @param isGet
     * @param httpClient
     * @return
     * @throws RequestException
     */
    public static String requestSecureData(String key, String uri, RequestParams requestParams, Map<String, String> headerMap, boolean isGet, HttpClient2 httpClient) throws RequestException {
        String apiResponse = "";
        ZalreRenData zalreRenData = loadCertInfo();
        // The serial number comes from the serialNo parameter, or else from the current diagnose
        // running info. An empty value sends the request down the plain path.
        String serialNo = requestParams.get("serialNo") != null ? requestParams.get("serialNo") : "";
        if (TextUtils.isEmpty(serialNo) && DiagnoseFlowManager.getInstance().getDiagRunningInfo() != null) {
            serialNo = DiagnoseFlowManager.getInstance().getDiagRunningInfo().getSerialNum();
        }
        if (!isSnBound(zalreRenData, serialNo)) {
            //走旧逻辑
            if (isGet) {
                // On the plain path, errors from the client propagate as RequestException. On the
                // secure path, exceptions are caught and the result stays an empty string.
                apiResponse = httpClient.get(uri, requestParams);
            } else {
                apiResponse = httpClient.post(uri, requestParams);
            }
        } else {
            headerMap = addAuthHeaders(uri, headerMap);
            //构建需要加密的参数
            ZalreRenBean zalreRenBean = zalreRenData.getZalreRenBean();
            String certId = zalreRenBean.getCertId();
            String jsonString = buildRequestJson(key, uri, requestParams, headerMap, isGet).toString();
            //非对称加密参数
            String cespk = zalreRenBean.getCespk();
            String secKeyKey = CryptoUtils.generateRandomKey();
            String cespkAddress = PreferenceStore.getInstance(GDApplication.appContext)
                    .getString("user_id");
            try {
                String sec_key = CertCryptoUtils.encryptWithPublicKey(cespk, secKeyKey);
                //对称加密参数
                String sec_text = CryptoUtils.encrypt(
                        secKeyKey.getBytes(StandardCharsets.UTF_8),
                        //对称加密用的iv暂时用的是固定值
                        "okmijnbhuygvcftr".getBytes(StandardCharsets.UTF_8),
                        jsonString);
                //签名
                String sec_sign = CertCryptoUtils.sign(jsonString, zalreRenData.getCepsk());
                //http请求
                OnlineServiceResponse onlineServiceResponse = new ApiClient(GDApplication.appContext).postSecureRequest(key, uri, serialNo, certId, cespkAddress, sec_key, sec_text, sec_sign);
                // A null service response leaves the result as an empty string.
                if (onlineServiceResponse != null) {
                    if (onlineServiceResponse.isSuccess()) {
                        OnlineServiceMidModel data = onlineServiceResponse.getData();
                        //返回值是不是加密了
                        String sec_mode = data.getSec_mode();
                        //返回实际数据
                        if ("1".equals(sec_mode)) {
                            //需要解密
                            //先用RSA私钥解密出对称密钥
                            byte[] decryptRsa = CertCryptoUtils.decryptRsa(zalreRenData.getCepsk(), data.getSec_key());
                            //对称解密
                            String decrypt = CryptoUtils.decrypt(decryptRsa, data.getSec_text());
                            //对返回body进行验签
                            String sec_sign1 = data.getSec_sign();
                            // The signature is checked with SHA256withRSA against the
                            // certificate's cespk, over the UTF-8 bytes of the decrypted text,
                            // using the Base64 NO_WRAP decoded sec_sign. If verification fails or
                            // throws, the result stays empty.
                            boolean verified = false;
                            //验签过程
                            try {
                                RSAPublicKey pubKey = CertCryptoUtils.parsePublicKey(cespk);
                                Signature signature = Signature.getInstance("SHA256withRSA");
                                // 初始化验证对象：使用公钥验证
                                signature.initVerify(pubKey);
                                //添加需要验签的数据信息
                                signature.update(decrypt.getBytes(StandardCharsets.UTF_8));
                                //进行公钥验证
                                verified = signature.verify(Base64.decode(sec_sign1.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //验签通过后返回解密后的数据
                            if (verified) {
                                apiResponse = decrypt;
                            }
                        } else {
                            //直接返回
                            apiResponse = data.getSec_text();
                        }
                    } else {
                        //接口请求错误处理
                        handleErrorResponse(GDApplication.appContext, serialNo, onlineServiceResponse);
                        //如果可以转换成int转换赋值，方便外面的调用
                        String subCode = onlineServiceResponse.getSubCode();
                        if (!TextUtils.isEmpty(subCode)) {
                            // A digits-only sub-code such as "401" becomes code 401. Values with
                            // dashes, such as "405-005", leave the code as it was. A digits-only
                            // value beyond int range throws, and the outer catch then leaves the
                            // result empty.
                            if (TextUtils.isDigitsOnly(subCode)) {
                                onlineServiceResponse.setCode(Integer.valueOf(subCode));
                            }
                        }
                        // The error response is returned as JSON, so callers parse a string on
                        // both success and failure.
                        apiResponse = new Gson().toJson(onlineServiceResponse);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apiResponse;
    }

    /**
     * 给需要鉴权的请求补充Authorization和deviceid请求头
     */
    public static Map<String, String> addAuthHeaders(String uri, Map<String,
            String> headers) {
        // A map that already has an access_token key is returned untouched. A null map with an
        // empty uri returns null. Otherwise the map given is changed in place, or a new one is
        // made.
        if (headers == null || !headers.containsKey("access_token")) {
            if (TextUtils.isEmpty(uri)) {
                return headers;
            }
            if (headers == null) {
                headers = new HashMap<>();
            }
            //需要过滤掉不需要鉴权的服务
            List<String> noAuthKeywords = JsonUtils2.getNoAuthKeywords();
            boolean noAuth = false;
            if (noAuthKeywords != null && !noAuthKeywords.isEmpty()) {
                for (String keyword : noAuthKeywords) {
                    // Any no-auth keyword found as a substring of the uri skips both headers. For
                    // example, keyword "login" matches ".../user/login/x".
                    if (uri.contains(keyword)) {
                        noAuth = true;
                        break;
                    }
                }
            }
            if (!noAuth) {
                String accessToken2 = LoginHelper.getAccessToken2();
                if (!TextUtils.isEmpty(accessToken2)) {
                    // Each header is added only when its value is non-empty, so the result may
                    // have neither header, one, or both.
                    headers.put("Authorization", "Bearer " + accessToken2);
                }
                String device_id = PreferenceStore.getInstance(GDApplication.appContext)
                        .getString("deviceid");
                if (!TextUtils.isEmpty(device_id)) {
                    headers.put("deviceid", device_id);
                }
            }
        }
        return headers;
    }

    /**
     * 处理错误提示
     *
     * @param context
     * @param baseResponse
     */
    public static void handleErrorResponse(Context context, String sn, BaseResponse baseResponse) {
        // The cleanup runs on the computation scheduler, so this method returns at once. "405-005"
        // and "403-010" drop the serial number from the certificate; "500-001" and "500-002"
        // delete both certificate files.
        io.reactivex.ObservableOnSubscribe<BaseResponse> source = new io.reactivex.ObservableOnSubscribe<BaseResponse>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<BaseResponse> emitter) throws Exception {
                if ("405-005".equalsIgnoreCase(baseResponse.getSubCode()) ||
                        "403-010".equalsIgnoreCase(baseResponse.getSubCode())) {
                    //sn校验失败或跨机绑定错误
                    try {
                        removeSn(sn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("500-001".equalsIgnoreCase(baseResponse.getSubCode()) ||
                        "500-002".equalsIgnoreCase(baseResponse.getSubCode())) {
                    //证书解密失败或验证签名失败
                    clearCertFiles();
                }
                // The response is always emitted, so a toast follows for every sub-code, including
                // ones with no cleanup. A null sub-code matches no branch.
                emitter.onNext(baseResponse);
            }
        };
        new io.reactivex.internal.operators.observable.ObservableCreate<>(source)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public final void accept(Object o) throws Exception {
                        BaseResponse response = (BaseResponse) o;
                        if (response != null) {
                            // The toast is shown on the Android main thread, as observeOn sets.
                            // The text comes from getErrorMessage.
                            ToastUtils.showToast(context, getErrorMessage(context, response));
                        }
                    }
                }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    /**
     * 获取错误提示信息
     *
     * @param baseResponse
     * @return
     */
    public static String getErrorMessage(Context context, BaseResponse baseResponse) {
        // The five known sub-codes map to string resources. Any other or empty sub-code uses the
        // response's unified message, and a null response gives an empty string.
        String errMsg = "";
        if (baseResponse != null) {
            if (!TextUtils.isEmpty(baseResponse.getSubCode())) {
                switch (baseResponse.getSubCode()) {
                    case "405-004":
                        //解绑次数告警
                        errMsg = context.getString(R.string.cert_error_aldery_unbind);
                        break;
                    case "405-005":
                        //sn校验失败
                        errMsg = context.getString(R.string.cert_error_sn_no_match);
                        break;
                    case "403-010":
                        //跨机绑定
                        errMsg = context.getString(R.string.cert_error_bind_other_device);
                        break;
                    case "500-001":
                        //证书解密失败
                        errMsg = context.getString(R.string.cert_error_decrypt_failed);
                        break;
                    case "500-002":
                        //验证签名失败
                        errMsg = context.getString(R.string.cert_error_verification_sign_failed);
                        break;
                    default:
                        errMsg = baseResponse.getUnifiedStateMsg();
                        break;
                }
            } else {
                errMsg = baseResponse.getUnifiedStateMsg();
            }
        }
        return errMsg;
    }

    /**
     * 删除sn
     *
     * @param sn
     */
    public synchronized static void removeSn(String sn) {
        // A blank sn, or a certificate with no serial list, returns without writing anything.
        if (StringUtils.isBlank(sn)) {
            return;
        }
        ZalreRenData zalreRenData = CertDataUtils.loadCertInfo();
        ZalreRenBean zalreRenBean = zalreRenData.getZalreRenBean();
        List<String> snList = zalreRenBean.getSnList();
        if (snList == null || snList.isEmpty()) {
            return;
        }
        // Only the first matching entry is removed. The rest are rejoined with commas, so
        // ["A","B","C"] without "B" stores sn "A,C", and the bean is re-serialized and
        // Base64-encoded. When the list becomes empty, cert is set to an empty string. The record
        // is saved even if sn was not in the list.
        snList.remove(sn);
        String cert = "";
        if (!snList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = snList.iterator();
            if (iterator.hasNext()) {
                sb.append(iterator.next());
                while (iterator.hasNext()) {
                    sb.append(",");
                    sb.append(iterator.next());
                }
            }
            zalreRenBean.setSn(sb.toString());
            cert = new Gson().toJson(zalreRenBean);
            cert = Base64Utils.encode(cert);
        }
        zalreRenData.setCert(cert);
        saveCertToFile(zalreRenData);
    }

    /**
     * 根据sn判断是否绑定
     *
     * @param zalreRenData
     * @param sn
     * @return
     */
    public static boolean isSnBound(final ZalreRenData zalreRenData, String sn) {
        // Without a network connection this returns false, so callers use the plain path.
        if (!NetworkUtils.isNetworkConnected(GDApplication.appContext)) {
            //无网络则使用旧接口获取信息
            return false;
        }
        if (zalreRenData.getZalreRenBean() == null || TextUtils.isEmpty(sn)) {
            //没有证书或者传入的sn空，则走旧逻辑
            return false;
        }
        ZalreRenBean zalreRenBean = zalreRenData.getZalreRenBean();
        if (!TextUtils.isEmpty(zalreRenBean.getSn())) {
            // The serial number must equal one comma-separated entry exactly, with no trimming.
            // With sn "A,C", "C" matches; with "A, C", "C" does not, because the entry is " C".
            return Arrays.asList(zalreRenBean.getSn().split(",")).contains(sn);
        }
        return false;
    }
}
