/*
 * Builds requests for remote repair-record and device-binding services and turns their JSON
 * replies into response objects. Most methods follow one pattern. They look up an endpoint by key
 * with getServiceUrl and fall back to a fixed address when the lookup is empty. They then fill a
 * RequestParams map, send it through the inherited httpClient, and parse a non-empty reply with
 * parseJson or return null. Some methods add a signature to their parameters, uploadFile works
 * through the inherited params field, and getReportList also caches the raw first-page reply in
 * app-private storage.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.module.mine.model.AitBindingBean;
import com.renvenix.x431pro.utils.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import app.device2.LoginHelper;
import app.meltetia.FilterResponse;
import app.meltetia.RepairRecordResponse;

import app.net.BaseApi;

import config.AppConfig;
import prefs.PreferenceStore;

import app.http.RequestException;
import app.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import common.Md5Util;
import common.SignUtil;

import app.util2.CoreUtils;

/**
 * Api类
 */
public final class AitApi extends BaseApi {

    public AitApi(Context context) {
        super(context);
    }

    /**
     * @param ccUserId     修理账户usid
     * @param serialNumber 设备SN号
     * @param verifyCode   设备请求数字验证
     * @param country      国家名称
     * @return 绑定请求返回
     * @throws RequestException
     */

    public final FilterResponse bindAitDeviceBySn(String ccUserId, String serialNumber, String verifyCode, String country) throws RequestException {
        RequestParams map;
        String serviceUrl = getServiceUrl("binding_ait_device_by_sn");
        CoreUtils.logInfo("ait_log", "X431_BINDING_AIT_DEVICE_BY_SN配置是否下发 url:" + serviceUrl);
        // The fixed fallback address is used only when nothing is configured under this key.
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "http://aitus.service.example/Home/OverseaApi/bindingDevice/";
        }
        map = new RequestParams(null);
        map.put("cc_user_id", ccUserId);
        map.put("serial_number", serialNumber);
        map.put("verify_code", verifyCode);
        // The country argument is sent under the language key.
        map.put("language", country);
        CoreUtils.logInfo("ait_log", "AIT通过SN绑定的参数:" + map);
        String response;
        // This call is a POST, and an empty reply yields null rather than a parsed FilterResponse,
        // so callers must handle both a null result and RequestException.
        response = httpClient.post(serviceUrl, map);
        CoreUtils.logInfo("ait_log", "AIT通过SN绑定的返回json:" + response);
        return !TextUtils.isEmpty(response) ? parseJson(response, FilterResponse.class) : null;
    }

    /**
     * AIT获取绑定的云诊断设备列表
     *
     * @param ccUserId 修理账户usid
     * @throws RequestException
     */
    public final AitBindingBean getAitBindingDevices(String ccUserId) throws RequestException {
        RequestParams requestParams;
        String serviceUrl = getServiceUrl("get_ait_bingding_devices");
        CoreUtils.logInfo("ait_log", "X431_GET_AIT_BINDING_DEVICES 配置是否下发 url:" + serviceUrl);
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "http://aitus.service.example/Home/OverseaApi/getCCDevice/";
        }
        requestParams = new RequestParams(null);
        requestParams.put("cc_user_id", ccUserId);
        CoreUtils.logInfo("ait_log", "查询AIT绑定的序列号列表参数:" + requestParams);
        // Unlike the bind call, this lookup is a GET carrying only cc_user_id.
        String response = httpClient.get(serviceUrl, requestParams);
        CoreUtils.logInfo("ait_log", "查询AIT绑定的序列号列表返回json:" + response);
        return !TextUtils.isEmpty(response) ? parseJson(response, AitBindingBean.class) : null;
    }

    /**
     * 查询云历史列表记录
     *
     * @param vin          VIN码
     * @param plateNumber  车牌号
     * @param serialNumber 序列号
     * @param diagnoseType 诊断类型
     * @param page         页码
     * @param size         每页数量
     * @throws RequestException
     */
    public final RepairRecordResponse getReportList(String vin, String plateNumber, String serialNumber, String diagnoseType, int page, int size) throws RequestException {

        //从配置文件得到接口
        String cacheName = "";
        String serviceUrl = getServiceUrl("report_list");

        RequestParams map;
        String response;

        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "http://ait.service.example/Home/HttApi/reportList?";
        }

        map = new RequestParams(null);
        // VIN takes priority: plate_number is sent and used as the cache name only when no VIN is
        // given. For example, vin V1 with plate P1 sends only vin and caches under V1.
        if (!TextUtils.isEmpty(vin)) {
            map.put("vin", vin);
            cacheName = vin;
        }
        if (!TextUtils.isEmpty(plateNumber) && TextUtils.isEmpty(vin)) {
            map.put("plate_number", plateNumber);
            cacheName = plateNumber;
        }
        if (!TextUtils.isEmpty("")) {
            map.put("cvn", "");
        }
        //获取序列号
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = PreferenceStore.getInstance(context).getString("serialNo");
            if (TextUtils.isEmpty(serialNumber)) {
                serialNumber = AppUtils.getSerialNumber(context);
            }
        }
        map.put("serial_number", serialNumber);

        if (!TextUtils.isEmpty(diagnoseType)) {
            map.put("diagnose_type", diagnoseType);
        }
        // A page or size of zero or less leaves that parameter out of the request entirely.
        if (page > 0) {
            map.put("page", String.valueOf(page));
        }
        if (size > 0) {
            map.put("size", String.valueOf(size));
        }
        CoreUtils.logInfo("XEE", "查询云历史列表参数:" + map);
        response = httpClient.post(serviceUrl, map);
        CoreUtils.logInfo("XEE", "查询历史记录列表返回json:" + response);
        RepairRecordResponse repairRecordResponse = null;
        if (!TextUtils.isEmpty(response)) {
            repairRecordResponse = parseJson(response, RepairRecordResponse.class);
        }
        // 第一页结果缓存到以VIN码或车牌号命名的文件
        if (1 == page && size > 5 && !TextUtils.isEmpty(cacheName)) {
            FileOutputStream fileOutputStream = null;

            ObjectOutputStream objectOutputStream = null;
            try {
                fileOutputStream = context.openFileOutput(cacheName, Context.MODE_PRIVATE);
                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(response);
                objectOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing one, or one that was
                // never opened, does not skip closing the other.
                try {
                    objectOutputStream.close();
                } catch (Exception e) {
                }
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return repairRecordResponse;
    }

    /**
     * 查询云历史TPMS报告列表记录
     *
     * @param serialNumber 序列号
     * @param page         页码
     * @throws RequestException
     */
    public final RepairRecordResponse getTpmsReportList(String serialNumber, int page) throws RequestException {
        //从配置文件得到接口
        RequestParams map;
        String response;
        String serviceUrl = getServiceUrl("tpmsReportList");
        if (TextUtils.isEmpty(serviceUrl)) {
            // With no configured endpoint, the fallback host depends on whether the app is the
            // domestic build.
            if (AppUtils.isDomesticVersion(context)) {
                serviceUrl = "http://ait.service.example/Home/Tpms/tpmsReportList?";
            } else {
                serviceUrl = "http://aitus.service.example/Home/Tpms/tpmsReportList?";
            }
            CoreUtils.logInfo("XEE", "查询 TPMS 报告接口没有配置下发" );
        }
        CoreUtils.logInfo("XEE", "查询 TPMS 报告接口 serviceUrl：" + serviceUrl);
        RepairRecordResponse repairRecordResponse = null;
        map = new RequestParams(null);
        if (!TextUtils.isEmpty(serialNumber)) {
            map.put("serial_number", serialNumber);
        }

        // diagnose_type is always sent as TP, and the page size below is fixed at 6.
        if (!TextUtils.isEmpty("TP")) {
            map.put("diagnose_type", "" + "TP");
        }

        if (page > 0) {
            map.put("page", String.valueOf(page));
        }

        map.put("size", String.valueOf(6));

        CoreUtils.logInfo("XEE", "查询TPMS列表参数 getReportList:" + map);
        response = httpClient.post(serviceUrl, map);
        CoreUtils.logInfo("XEE", "查询TPMS记录列表返回json:" + response);
        return !TextUtils.isEmpty(response) ? parseJson(response, RepairRecordResponse.class) : repairRecordResponse;
    }

    /**
     * 构建带签名的请求参数
     *
     * @param serialNumber serial_number 序列号
     * @param telephone    telephone 修理账户手机号码
     * @param usage        usage 用途
     * @param vin          vin vin码
     * @throws RequestException
     */
    public final RequestParams buildSignedParams(String serialNumber, String telephone, String usage, String vin) throws RequestException {

        String userId = PreferenceStore.getInstance(this.context).getString("user_id");
        String token = PreferenceStore.getInstance(this.context).getString("token");
        // Both a stored user_id and a token are required, and either one missing throws before any
        // parameters are built.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
        }

        RequestParams map = new RequestParams(null);
        // Only the first 24 characters of the token are sent, so a 32-character token is cut to
        // its first 24. The full token is still appended when computing the sign.
        String shortToken = token.length() > 24 ? token.substring(0, 24) : token;
        String configuredAppId = AppConfig.appId;
        map.put("app_id", "<APP_ID>");

        map.put("serial_number", serialNumber);
        map.put("signinout", String.valueOf(0));
        map.put("telephone", telephone);
        map.put("token", shortToken);
        map.put("usage", usage);
        map.put("user_id", userId);
        map.put("vin", vin);
        // The MD5 sign covers the parameter string of the entries put above plus the full token,
        // so a parameter added after this line is not covered by it.
        map.put("sign", Md5Util.md5(new StringBuffer().append(map.getParamString()).append(token).toString()));
        return map;
    }

    /**
     * X431VelreVo 查询子账户PDF报告
     *
     * @param userId 子账户用户id
     * @param page   页码
     * @throws RequestException
     */
    public final RepairRecordResponse getSubAccountReportList(String userId, int page) throws RequestException {
        String serviceUrl = getServiceUrl("getSubAccountReportList");
        // A full-width question mark in the configured or fallback URL is replaced with an ASCII
        // one before use.
        serviceUrl = (TextUtils.isEmpty(serviceUrl) ? "https://ait.service.example/Home/HttApi/getSubAccountReportList?" : serviceUrl)
                .replace("？", "?");
        RepairRecordResponse repairRecordResponse = null;
        RequestParams map = new RequestParams(null);
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (page > 0) {
            map.put("page", String.valueOf(page));
        }
        // The page size is fixed at 10 for this list.
        map.put("size", String.valueOf(10));
        String configuredAppId = AppConfig.appId;
        map.put("app_id", "<APP_ID>");
        String signWord = LoginHelper.getSignWord2();
        // An empty sign word throws before any request is sent.
        if (TextUtils.isEmpty(signWord)) {
            throw new RequestException("token isempty");
        }
        // The sign is computed from the parameters already in the map, so it must stay the last
        // entry added.
        map.put("sign", SignUtil.sign(map.urlParams, signWord));
        CoreUtils.logInfo("XEE", "查询子账户报告返回:" + map);
        String response = httpClient.post(serviceUrl, map);
        CoreUtils.logInfo("XEE", "查询子账户:" + response);
        return !TextUtils.isEmpty(response) ? parseJson(response, RepairRecordResponse.class) : repairRecordResponse;
    }

    /**
     * 上传多媒体文件
     * @param filePath          本地多媒体文件路径
     * @param useThumb          是否返回缩略图地址
     * @param deleteAfterUpload 是否删除照片
     * @return downloadUrl
     * @throws RequestException
     */
    public final String uploadFile(String filePath, boolean useThumb, boolean deleteAfterUpload) throws RequestException {
        String serviceUrl = getServiceUrl("file.upload");
        // The inherited params field is reset on each call and given type 1 before the path is
        // even checked.
        this.params = createParams();
        this.params.put("type", "1");
        // Return values differ by case. An empty path gives null. A missing or unreadable file, a
        // non-zero code or bad JSON gives an empty string. The download address is returned only
        // on success.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        String downloadUrl = "";
        if (file.exists()) {
            try {
                this.params.putFile("file", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            }
            // The endpoint goes through signUrl with the same params that are then posted, file
            // entry included.
            String response = httpClient.post(signUrl(serviceUrl, this.params), this.params);
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    // Only code 0 counts as success. useThumb reads the thumb field instead of url
                    // from data, and the local file is deleted only after such a reply.
                    if (jSONObject.getInt("code") == 0) {
                        downloadUrl = jSONObject.getJSONObject("data").getString(useThumb ? "thumb" : "url");
                        if (deleteAfterUpload) {
                            file.delete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            CoreUtils.logErrorTag("ait_log", "无照片");
        }
        return downloadUrl;
    }

    /**
     * 获取X431 AIT网页链接
     *
     * @param ccUserId 修理账户usid
     */
    public final String getX431AitWebUrl(String ccUserId) {
        // getServiceUrl can throw RequestException, which is caught here so this method declares
        // no exception and returns an empty string instead.
        try {
            String serviceUrl = getServiceUrl("get_x431_ait_web_url");
            CoreUtils.logInfo("ait_log", "X431_GET_AIT_WEB_URL 配置是否下发 url:" + serviceUrl);
            if (TextUtils.isEmpty(serviceUrl)) {
                serviceUrl = "https://usait.portal.example/getrepair";
            }
            // With a user id, a login route is appended, so id 42 gives the base URL followed by
            // /#/login?cc=cc_42. An empty id returns the base URL unchanged.
            return !TextUtils.isEmpty(ccUserId) ? serviceUrl + "/#/login?cc=cc_" + ccUserId : serviceUrl;
        } catch (RequestException e) {
            e.printStackTrace();
            return "";
        }
    }

}
