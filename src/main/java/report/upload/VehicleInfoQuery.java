/*
 * Resolves a VIN to package IDs and vehicle details and hands them to the callback as a Bundle.
 * Request 100 posts a signed query, and onSuccess passes the parsed result to handleResult.
 * handleResult copies the fields, publishes some to DiagnoseConstants, and goes on through the
 * plate lookup, caching and soft-ID filtering to deliverResult. A failure retries once after two
 * seconds and then falls back to fillFromLocalCache, which replays stored JSON or fills empty
 * fields from the VIN store. Request 101 separately uploads the user's chosen model, and
 * deliverResult drops the callback so that only the first outcome is reported.
 */
package report.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.api.ApiService;
import app.bean.CarIcon;
import app.device2.LoginHelper;
import app.locale.LocaleUtils;
import app.net.BaseCallbackManager;
import app.net.ResultCallback2;
import app.meltetia.AutoCodeResponse;
import app.meltetia.DialogShower;
import app.meltetia.SoftIdFilter;
import app.meltetia.VehicleQueryResult;
import app.meltetia.VinInfo;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LaunchLogger;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.vincache.VinInfoCache;
import app.vincache.VinInfoDao;
import config.AppConfig;
import prefs.PreferenceStore;
import json.JsonParser;
import app.http.RequestException;
import app.http.RequestParams;
import common.SignUtil;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询 VIN 对应的 packageID、品牌、车型等信息
 */
public final class VehicleInfoQuery extends BaseCallbackManager {

    public ApiService service;
    public String vin;
    public String cvn;
    /**
     * Holds comma-separated package IDs; when it is empty, handleResult and fillFromLocalCache
     * take their error or fallback branches.
     */
    public String autoCode = "";
    /**
     * Counts down in onQueryFailed. The first failure leaves 1 and schedules a retry; the second
     * reaches 0 and falls back to the local store, so there are at most two server attempts.
     */
    public int retryCount = 2;
    /**
     * Set when the timeout message fires; after that, onQueryFailed neither retries nor reads the
     * cache again.
     */
    public boolean cancelled = false;
    public String marketCarModel = "";
    public String year = "";
    public String displacement = "";
    public String gearBox = "";
    public String carVender = "";
    public String carBrand = "";
    public String diagCarModel = "";
    public String plate = "";
    public String engine = "";
    public String serialNo = "";
    public String cylinders = "";
    public String camshaft = "";
    /**
     * Holds the raw server reply attached in doInBackground; saveToCache stores it so that
     * fillFromLocalCache can replay it through handleResult.
     */
    public String jsonData = "";
    /**
     * True when the server message matches either vin_map_launch token; such results are not
     * written to the VIN store in saveToCache.
     */
    public boolean vinMapLaunch = false;
    /**
     * Only 1 counts as data collection in isDataCollection, but both 1 and 2 force the vehicle
     * list into the result Bundle.
     */
    public int dataCollectionMode = 0;
    /**
     * Assigned the server result's own list, so the filtering in filterAndDeliver changes that
     * list in place.
     */
    public ArrayList<AutoCodeBean> vehicleList = new ArrayList<>();
    public boolean filterEnabled;
    /**
     * Set on large screens; filterAndDeliver then blanks year, brand and market model before it
     * builds the result.
     */
    public boolean clearVehicle = false;

    public VehicleInfoQuery(Context context) {
        super(context);
        this.filterEnabled = AppUtils.isFilterEnabled(context);
        if (AppUtils.isLargeScreen(context)) {
            this.clearVehicle = true;
        }
    }

    @Override
    public Object doInBackground(int requestType) throws RequestException {
        if (requestType == 100) {
            // 车辆信息查询 - 根据VIN查询packageID等车辆信息
            if (this.service == null) {
                this.service = new ApiService(this.context);
            }
            ApiService service = this.service;
            String vin = this.vin;
            String cvn = this.cvn;
            String serialNo = this.serialNo;
            // Data-collection mode sends query type 4 and every other mode sends type 3; the same
            // flag is later passed to the cache lookup and stored with cache entries.
            boolean dataCollection = isDataCollection();
            String urlConfig = service.getUrlConfig("getAutoCodeByVin");
            String type;
            if (dataCollection) {
                type = "4";
            } else {
                type = "3";
            }
            // Without a configured URL, the endpoint is chosen by server region.
            if (TextUtils.isEmpty(urlConfig)) {
                if (AppUtils.isChinaServer(service.context)) {
                    urlConfig = "https://cn.vehicle.example/rest/ct/ctSystem/getAutoCodeByVin.json";
                } else {
                    urlConfig = "https://us.vehicle.example/rest/ct/ctSystem/getAutoCodeByVin.json";
                }
            }
            CoreUtils.logInfo("XEE", "力洋查询最终使用的URL:" + urlConfig + " VIN:" + vin + " sn:" + serialNo + " type:" + type);
            RequestParams requestParams = new RequestParams(null);
            HashMap<String, String> map = new HashMap<>();
            String userId = PreferenceStore.getInstance(service.context).getString("user_id");
            String signWord2 = LoginHelper.getSignWord2();
            String appId = AppConfig.appId;
            map.put("app_id", "YOUR_APP_ID");
            map.put("ver", "5.3.0");
            map.put("vin", vin);
            map.put("cvn", cvn);
            map.put("type", type);
            map.put("sn", serialNo);
            // The signed map holds the raw CVN, while the form carries service.encodeCvn(cvn); the
            // user ID is sent as cc outside the signature.
            String sign = SignUtil.sign(signWord2, map);
            requestParams.put("app_id", "YOUR_APP_ID");
            requestParams.put("ver", "5.3.0");
            requestParams.put("vin", vin);
            requestParams.put("type", type);
            requestParams.put("cvn", service.encodeCvn(cvn));
            requestParams.put("cc", userId);
            requestParams.put("sign", sign);
            requestParams.put("sn", serialNo);
            String post = service.httpClient.post(urlConfig, requestParams);
            CoreUtils.logInfo("XEE", "getAutoCodeByVin json:" + post);
            if (AppUtils.isDebugBuild(service.context)) {
                LaunchLogger.logWarning("VinDebug", "getAutoCodeByVin json: " + post);
            }
            if (!TextUtils.isEmpty(post)) {
                AutoCodeResponse response = service.parseJson(post, AutoCodeResponse.class);
                if (response != null) {
                    VehicleQueryResult ctAutoCodeResult = response.getCtAutoCodeResult();
                    if (ctAutoCodeResult != null) {
                        // Keeping the raw reply on the result lets saveToCache persist it and lets
                        // fillFromLocalCache rebuild the same result later.
                        ctAutoCodeResult.setJsonData(post);
                    }
                    // Can be null when the reply has no result object; onSuccess treats this the
                    // same as an empty reply, as failure 408.
                    return ctAutoCodeResult;
                }
            }
            return null;
        } else if (requestType != 101) {
            return null;
        } else {
            // 选车型成功后上传
            if (this.service == null) {
                this.service = new ApiService(this.context);
            }
            String vin = this.vin;
            String modelName = this.marketCarModel;
            String year = this.year;
            String carVender = this.carVender;
            // This reads the field, which the lines above have just made sure is set.
            String urlConfig = service.getUrlConfig("feedBackUserSelectVehicleInfo");
            CoreUtils.logInfo("XEE", "力洋upLoadUserSelectVehicleInfo是否有配置下发 url:" + urlConfig);
            if (TextUtils.isEmpty(urlConfig)) {
                urlConfig = "https://main.vehicle.example/rest/ct/ctSystem/statisticalCarModelSelected.json?";
            }
            Object[] objArr = new Object[1];
            StringBuilder sb = new StringBuilder();
            sb.append("力洋上传最终使用的URL:");
            sb.append(urlConfig);
            sb.append(" VIN:");
            sb.append(vin);
            sb.append(" model:");
            sb.append(modelName);
            sb.append(" year:");
            sb.append(year);
            sb.append(" carVender:");
            sb.append(carVender);
            objArr[0] = sb.toString();
            CoreUtils.logInfo("XEE", objArr);
            RequestParams requestParams = new RequestParams(null);
            HashMap<String, String> map = new HashMap<>();
            String string = PreferenceStore.getInstance(service.context).getString("user_id");
            String signWord2 = LoginHelper.getSignWord2();
            // The signature covers model, vendor, a fixed frequency of 1, the VIN and the year;
            // the user ID goes outside it.
            map.put("carModel", modelName);
            map.put("carVender", carVender);
            map.put("frequency", "1");
            map.put("vin", vin);
            map.put("year", year);
            String sign = SignUtil.sign(signWord2, map);
            requestParams.put("cc", string);
            requestParams.put("vin", vin);
            requestParams.put("carModel", modelName);
            requestParams.put("carVender", carVender);
            requestParams.put("year", year);
            requestParams.put("frequency", "1");
            requestParams.put("sign", sign);
            String post = this.service.httpClient.post(urlConfig, requestParams);
            CoreUtils.logInfo("XEE", "upLoadUserSelectVehicleInfo json:" + post);
            if (TextUtils.isEmpty(post)) {
                return null;
            }
            // The upload result is only logged. This branch returns null in every case, and
            // onSuccess ignores request 101, so the caller never hears about it.
            try {
                // A missing result key throws JSONException, which the catch below turns into
                // null.
                JSONObject resultObject = new JSONObject(post).getJSONObject("carModelSelectedResult");
                if (resultObject == null) {
                    return null;
                }
                if (resultObject.getInt("code") == 0) {
                    CoreUtils.logInfo("XEE", "用户车型选择信息反馈成功");
                    return null;
                }
                CoreUtils.logErrorTag("XEE", "用户车型选择信息反馈失败");
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        // Only the VIN query reports to the caller; results for other request types stop here.
        if (requestType != 100) {
            return;
        }
        if (result == null) {
            onQueryFailed(408, null);
        } else {
            handleResult((VehicleQueryResult) result);
        }
    }

    @Override
    public void onFailure(int requestType, int errorCode, Object errorMsg) {
        if (requestType != 100) {
            return;
        }
        onQueryFailed(errorCode, null);
    }

    // ===================== 辅助方法 =====================

    public final void handleResult(VehicleQueryResult r) {
        if (r.getCode() == 0) {
            // Removes any pending timeout message so that it cannot replace these fresh values
            // with cached ones.
            timeoutHandler.removeMessages(MSG_TIMEOUT);
            // Each field falls back to an empty string, so the later isEmpty checks and Bundle
            // values work with non-null strings.
            this.diagCarModel = StringUtils.isEmpty(r.getDiagCarModel()) ? "" : r.getDiagCarModel();
            this.year = StringUtils.isEmpty(r.getYear()) ? "" : r.getYear();
            this.displacement = StringUtils.isEmpty(r.getDisplacement()) ? "" : r.getDisplacement();
            this.gearBox = StringUtils.isEmpty(r.getGearBox()) ? "" : r.getGearBox();
            this.marketCarModel = StringUtils.isEmpty(r.getCarModel()) ? "" : r.getCarModel();
            this.carVender = StringUtils.isEmpty(r.getCarVender()) ? "" : r.getCarVender();
            this.carBrand = StringUtils.isEmpty(r.getCarBrand()) ? "" : r.getCarBrand();
            this.engine = StringUtils.isEmpty(r.getEngine()) ? "" : r.getEngine();
            this.cylinders = StringUtils.isEmpty(r.getCylinders()) ? "" : r.getCylinders();
            this.camshaft = StringUtils.isEmpty(r.getCamshaft()) ? "" : r.getCamshaft();
            this.autoCode = StringUtils.isEmpty(r.getAutoCode()) ? "" : r.getAutoCode();
            this.vehicleList = (ArrayList<AutoCodeBean>) r.getModelInfos();
            this.vinMapLaunch = !StringUtils.isEmpty(r.getMessage()) &&
                ("vin_map_launch".equalsIgnoreCase(r.getMessage()) ||
                 "vin_map_launch_car".equalsIgnoreCase(r.getMessage()));
            this.jsonData = r.getJsonData();
            // These shared statics are updated before the plate lookup and delivery finish.
            DiagnoseConstants.RECORD_MODEL = this.diagCarModel;
            DiagnoseConstants.RECORD_YEAR = this.year;
            DiagnoseConstants.RECORD_DISPLACEMENT = this.displacement;
            DiagnoseConstants.RECORD_TRANS = this.gearBox;
            DiagnoseConstants.MARKET_CAR_MODEL = this.marketCarModel;

            // With an empty package ID, the query is cached and then reported as error 1;
            // otherwise the plate lookup runs and delivers.
            if (StringUtils.isEmpty(this.autoCode)) {
                saveToCache();
                deliverResult(null);
            } else {
                queryPlateThenDeliver();
            }
            // 奔驰车型单独查询入口ID
            if ("BENZ".equalsIgnoreCase(r.getAutoCode()) || "MERCEDES".equalsIgnoreCase(r.getAutoCode())) {
                // Runs alongside the delivery above. The entrance query has no callback, so its
                // only effect is on the shared entrance ID, which is cleared first so an earlier
                // VIN's value is not kept. Request code 100 is the type AutoEntranceQuery acts on.
                AutoEntranceQuery benzQuery = new AutoEntranceQuery(this.context);
                benzQuery.vin = this.vin;
                benzQuery.cvn = this.cvn;
                benzQuery.callback = null;
                benzQuery.autoCode = r.getAutoCode();
                DiagnoseConstants.RECORD_AutoEntranceID = "";
                benzQuery.load(REQ_BENZ_ENTRANCE, true);
            }
        } else {
            // A nonzero server code counts as a failure and uses up one retry.
            onQueryFailed(r.getCode(), r.getError());
        }
    }

    public final void onQueryFailed(int errorCode, String errorMsg) {
        this.retryCount--;
        // If cancelled, the timeout handler has already filled from the cache, so this returns
        // without doing it again.
        if (this.retryCount == 0 || this.cancelled) {
            if (!this.cancelled) {
                timeoutHandler.removeMessages(MSG_TIMEOUT);
                fillFromLocalCache();
            }
            return;
        }
        CoreUtils.logInfo("XEE", "查询市场车型失败，重试中...");
        // A no-argument Handler binds to the calling thread's Looper, so this thread needs one;
        // the retry reruns request 100 after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                VehicleInfoQuery.this.load(100, true);
            }
        }, 2000L);
    }

    // 超时后回退本地缓存
    private static final int MSG_TIMEOUT = 8448;
    private static final int REQ_BENZ_ENTRANCE = 100;

    /**
     * Only MSG_TIMEOUT is acted on. It marks the query cancelled and serves cached data in place
     * of the server answer.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                CoreUtils.logInfo("XEE", "力洋查询超时,从缓存获取");
                cancelled = true;
                fillFromLocalCache();
            }
        }
    };

    public final void fillFromLocalCache() {
        if (AppUtils.isDebugBuild(this.context)) {
            LaunchLogger.logWarning("VinDebug", "getVINInfoFromVINDAO VIN: " + this.vin);
        }
        // Passes the data-collection flag with the VIN, the same flag that saveToCache stores on
        // each entry.
        VinInfo cached = VinInfoDao.getInstance(this.context).query(this.vin, false, isDataCollection());
        if (cached != null) {
            // Stored JSON is replayed only if it ends with a closing brace; a parse exception
            // falls through to the field-by-field fill below.
            if (!StringUtils.isEmpty(cached.getRemark_json()) && cached.getRemark_json().endsWith("}")) {
                try {
                    CoreUtils.logInfo("XEE", "从缓存获取:" + cached.getRemark_json());
                    AutoCodeResponse resp = JsonParser.getInstance().parse(cached.getRemark_json(), AutoCodeResponse.class);
                    // Replaying runs the full handleResult path, including caching and delivery or
                    // another failure count.
                    handleResult(resp.getCtAutoCodeResult());
                    return;
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }
            // Cached values only fill fields that are still empty, so values already set take
            // priority.
            if (!StringUtils.isEmpty(cached.getModel()) && StringUtils.isEmpty(this.marketCarModel)) {
                this.marketCarModel = cached.getModel();
            }
            if (!StringUtils.isEmpty(cached.getDiagnose_model()) && StringUtils.isEmpty(this.diagCarModel)) {
                this.diagCarModel = cached.getDiagnose_model();
            }
            if (!StringUtils.isEmpty(cached.getYear()) && StringUtils.isEmpty(this.year)) {
                this.year = cached.getYear();
            }
            if (!StringUtils.isEmpty(cached.getVender()) && StringUtils.isEmpty(this.carVender)) {
                this.carVender = cached.getVender();
            }
            if (!StringUtils.isEmpty(cached.getDisplacement()) && StringUtils.isEmpty(this.displacement)) {
                this.displacement = cached.getDisplacement();
            }
            if (!StringUtils.isEmpty(cached.getTrans()) && StringUtils.isEmpty(this.gearBox)) {
                this.gearBox = cached.getTrans();
            }
            if (!StringUtils.isEmpty(cached.getCar_brand()) && StringUtils.isEmpty(this.carBrand)) {
                this.carBrand = cached.getCar_brand();
            }
            if (!StringUtils.isEmpty(cached.getEngine()) && StringUtils.isEmpty(this.engine)) {
                this.engine = cached.getEngine();
            }
            if (!StringUtils.isEmpty(cached.getCylinders()) && StringUtils.isEmpty(this.cylinders)) {
                this.cylinders = cached.getCylinders();
            }
            if (!StringUtils.isEmpty(cached.getCamshaft()) && StringUtils.isEmpty(this.camshaft)) {
                this.camshaft = cached.getCamshaft();
            }
            if (!StringUtils.isEmpty(cached.getPlate()) && StringUtils.isEmpty(this.plate)) {
                this.plate = cached.getPlate();
            }
            CoreUtils.logDebug("VinLog", "getVINInfoFromVINDAO packageID=" + this.autoCode);
            // A cached package ID lets the query still succeed through the plate lookup; without
            // one, the result is error 1.
            if (!StringUtils.isEmpty(cached.getPackage_id()) && StringUtils.isEmpty(this.autoCode)) {
                this.autoCode = cached.getPackage_id();
                CoreUtils.logDebug("VinLog", "getVINInfoFromVINDAO packageID=" + this.autoCode);
                queryPlateThenDeliver();
                return;
            }
        } else {
            // With no cache entry, the current fields, which may be empty, are saved before the
            // error is reported.
            saveToCache();
        }
        deliverResult(null);
    }

    public final void queryPlateThenDeliver() {
        CoreUtils.logErrorTag("XEE", "力洋查询成功:VIN:" + this.vin + " packageID:" + this.autoCode + " 品牌:" + this.carBrand + " 市场车型:" + this.marketCarModel + " 诊断车型:" + this.diagCarModel + "  年款:" + this.year + " 车牌:" + this.plate + " 厂商:" + this.carVender + "  DISPLACEMENT" + this.displacement + "  gearBox:" + this.gearBox + " engine:" + this.engine + " cylinders:" + this.cylinders + " camshaft:" + this.camshaft);
        // A plate that is already known, for example from the cache, skips the lookup.
        if (StringUtils.isEmpty(this.plate)) {
            PlateQueryTask plateTask = new PlateQueryTask(this.context);
            final VehicleInfoQuery self = this;
            // Both outcomes save and go on to delivery, so a failed plate lookup never fails the
            // whole query.
            ResultCallback2 plateCallback = new ResultCallback2() {
                @Override
                public final void onError(int errorCode) {
                    CoreUtils.logErrorTag("XEE", "不查询车牌或查询车牌失败");
                    self.saveToCache();
                    self.filterAndDeliver();
                }

                @Override
                public final void onResult(Bundle data) {
                    self.plate = data.getString("plate");
                    self.saveToCache();
                    self.filterAndDeliver();
                }
            };
            plateTask.vin = this.vin;
            // The callback is attached before any path below can call it.
            plateTask.callback = plateCallback;
            plateTask.timedOut = false;
            // Outside the domestic region, the lookup is skipped by calling the error path
            // directly.
            if (!AppUtils.isDomesticRegion()) {
                CoreUtils.logErrorTag("XEE", "海外项目不查询车牌");
                plateCallback.onError(-1);
                return;
            }
            if (NetworkUtils.isSupportedVin(plateTask.context)) {
                // 设8秒超时
                Message msg = new Message();
                msg.what = 8448;
                // The plate task gets an 8000 ms timeout on its own handler, which is separate
                // from this object's timeoutHandler.
                plateTask.timeoutHandler.sendMessageDelayed(msg, 8000);
                plateTask.load(10019, true);
            } else {
                // For VINs not supported online, the plate is read from the task's cache instead
                // of the network.
                plateTask.loadPlateFromCache();
            }
        } else {
            saveToCache();
            filterAndDeliver();
        }
    }

    public final void filterAndDeliver() {
        String ac = this.autoCode;
        if (!TextUtils.isEmpty(ac)) {
            ArrayList<String> validParts = new ArrayList<>();
            // For example, "A,,B, " splits into A, an empty part, B and a space; the blank parts
            // are dropped and A and B are joined again.
            for (String part : ac.split(",")) {
                if (!StringUtils.isBlank(part)) {
                    validParts.add(part);
                }
            }
            ac = StringUtils.join(validParts);
        }
        this.autoCode = ac;
        // Runs before the brand lookup below, so on large screens the brand is derived again when
        // there is a single package ID.
        if (this.clearVehicle) {
            this.year = "";
            this.carBrand = "";
            this.marketCarModel = "";
        }
        // Looks up the brand only for a single package ID outside data-collection mode, keyed by
        // the stored serial number. The localized name is used when the language is zh and that
        // name is not empty.
        if (StringUtils.isEmpty(this.carBrand) && !this.autoCode.contains(",") && !isDataCollection()) {
            String sn = PreferenceStore.getInstance(this.context).getString("serialNo");
            CarIcon car = SoftDatabase.getInstance(this.context).queryCarIcon(sn, this.autoCode);
            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh") && !StringUtils.isEmpty(car.localizedName(this.context))) {
                this.carBrand = car.localizedName(this.context);
            } else {
                this.carBrand = car.defaultName();
            }
        }
        // Soft-ID filtering runs after the brand check, so the check above saw the unfiltered IDs.
        this.autoCode = SoftIdFilter.filterSoftIds(this.context, this.autoCode, this.filterEnabled);
        ArrayList<AutoCodeBean> srcList = this.vehicleList;
        // srcList and this.vehicleList are the same list, so the removals below also shrink
        // srcList.
        if (srcList != null && srcList.size() > 0) {
            for (AutoCodeBean bean : this.vehicleList) {
                CoreUtils.logInfo("VinLog", "-----服务器返回了车型列表，列表里的软件开始过滤-----");
                bean.setAutoCode(SoftIdFilter.filterSoftIds(this.context, bean.getAutoCode(), this.filterEnabled));
            }
            Iterator<AutoCodeBean> it = this.vehicleList.iterator();
            while (it.hasNext()) {
                AutoCodeBean bean = it.next();
                // Entries whose IDs were all filtered out are removed through the iterator, which
                // avoids a ConcurrentModificationException.
                if (TextUtils.isEmpty(bean.getAutoCode())) {
                    CoreUtils.logErrorTag("VinLog", "力洋返回列表，当前ITEM软件包ID过滤配置软件后为空，过滤掉:" + bean.getCarModel());
                    it.remove();
                }
            }
            if (this.vehicleList.size() == 0) {
                CoreUtils.logErrorTag("VinLog", "力洋返回列表，配置软件包过滤后剩余个数:" + this.vehicleList.size());
            }
        }
        // Because srcList was trimmed in place, an empty autoCode together with a list emptied by
        // filtering ends as error 1.
        if (TextUtils.isEmpty(this.autoCode) && (srcList == null || srcList.size() == 0)) {
            deliverResult(null);
        } else {
            Bundle result = new Bundle();
            result.putString("autoCode", this.autoCode);
            result.putString("market_car_model", this.marketCarModel);
            result.putString("year", this.year);
            result.putString("displacement", this.displacement);
            result.putString("gearBox", this.gearBox);
            result.putString("carVender", this.carVender);
            result.putString("carBrand", this.carBrand);
            result.putString("diag_car_model", this.diagCarModel);
            result.putString("plate", this.plate);
            result.putString("vin", this.vin);
            result.putString("engine", this.engine);
            result.putString("cylinders", this.cylinders);
            result.putString("camshaft", this.camshaft);
            // A single entry is left out of the Bundle unless the mode is 1 or 2; an empty list
            // that is not null adds nothing.
            if (this.vehicleList != null && this.vehicleList.size() > 0) {
                // 车型列表不止一个或 dataCollectionMode 为 1/2 时，放入 vehicles_list
                if (dataCollectionMode == 2 || dataCollectionMode == 1 || vehicleList.size() > 1) {
                    result.putParcelableArrayList("vehicles_list", this.vehicleList);
                }
            } else if (this.vehicleList == null && DialogShower.canShow(this.context) && !StringUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                this.vehicleList = new ArrayList<>();
                AutoCodeBean bean = new AutoCodeBean();
                bean.setAutoCode(this.autoCode);
                bean.setCarModel(this.marketCarModel);
                bean.setYear(this.year);
                bean.setDisplacement(this.displacement);
                bean.setGearBox(this.gearBox);
                bean.setCarVender(this.carVender);
                bean.setDiagCarModel(this.diagCarModel);
                bean.setCarBrand(this.carBrand);
                bean.setEngine(this.engine);
                bean.setCylinders(this.cylinders);
                bean.setCamshaft(this.camshaft);
                this.vehicleList.add(bean);
                result.putParcelableArrayList("vehicles_list", this.vehicleList);
            }
            deliverResult(result);
        }
    }

    /**
     * Writes two stores from one VinInfo object. The order matters because remark_json is set
     * again after the first save.
     */
    public final void saveToCache() {
        VinInfo info = new VinInfo();
        info.setVin(this.vin);
        info.setPlate(this.plate);
        info.setPackage_id(this.autoCode);
        info.setModel(this.marketCarModel);
        info.setDiagnose_model(this.diagCarModel);
        info.setYear(this.year);
        info.setVender(this.carVender);
        info.setDisplacement(this.displacement);
        info.setTrans(this.gearBox);
        info.setCar_brand(this.carBrand);
        info.setEngine(this.engine);
        info.setCylinders(this.cylinders);
        info.setCamshaft(this.camshaft);
        info.setDataCollection(isDataCollection());
        // The first store gets the raw JSON only when the server offered more than one model.
        if (this.vehicleList != null && this.vehicleList.size() > 1) {
            info.setRemark_json(this.jsonData);
        }
        VinInfoCache.getInstance(this.context).save(info);
        // The VIN store, which fillFromLocalCache reads, gets the raw JSON unless the result came
        // from the vin_map_launch path.
        if (!this.vinMapLaunch) {
            info.setRemark_json(this.jsonData);
            VinInfoDao.getInstance(this.context).save(info);
        }
    }

    public final boolean isDataCollection() {
        return 1 == this.dataCollectionMode;
    }

    /**
     * A null Bundle reports error code 1. Clearing the callback makes later calls do nothing, so
     * if both the timeout and a late server reply finish, only the first reaches the caller.
     */
    public final void deliverResult(Bundle data) {
        if (this.callback == null) return;
        if (data != null) {
            this.callback.onResult(data);
        } else {
            this.callback.onError(1);
        }
        this.callback = null;
    }
}
