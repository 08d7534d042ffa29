/*
 * Keeps the repair-shop record in step between local storage and a server and reports it to a
 * ResultCallback2. loadShopInfo inspects the locally stored record and starts request 10021 (query
 * server) or 10020 (upload), and load then runs doInBackground, whose parsed result reaches
 * onSuccess or onFailure. Those handlers refresh the callback, save the record locally and extend
 * a comma-joined list of serials already uploaded. The fields serialNumber, shopInfo and the
 * inherited callback carry state between these steps, so they must be set before load is called.
 * Tester names are stored as one joined string in ChainSerialStore, with PreferenceStore used as
 * the read fallback.
 */
package app.menu;

import analytics.SensorsDataUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.net.BaseCallbackManager;
import app.net.BaseResponse;
import app.net.ResultCallback2;
import app.user.UserService;
import app.util2.CoreUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ChainSerialStore;
import com.renvenix.x431pro.utils.StringUtils;
import shop.ReportPhotoBinder;
import shop.ShopInfoResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;
import app.http.RequestException;
import app.http.RequestParams;

/**
 * 保存车间信息的Presenter
 */
public final class RepairShopPresenter extends BaseCallbackManager {
    /**
     * Used for URL lookup by key, posting and JSON parsing; its context also supplies the stored
     * user_id sent with both requests.
     */
    public UserService httpClient;
    /**
     * Serial sent with both requests and recorded as uploaded on success; assigned by loadShopInfo
     * and submitShopInfo.
     */
    public String serialNumber;
    /**
     * Record that request 10020 uploads and saveUploadedSerial reads; replaced by the server copy
     * after a successful query.
     */
    public ReportPhotoBinder shopInfo;

    public RepairShopPresenter(Context context) {
        super(context);
        httpClient = new UserService(context);
    }

    /**
     * Stores the serial and callback first because doInBackground and the result handlers read
     * those fields rather than parameters.
     */
    public void loadShopInfo(String serialNumber, ResultCallback2 callback) {
        this.serialNumber = serialNumber;
        this.callback = callback;
        ReportPhotoBinder shopInfo = AppUtils.getShopInfo();
        CoreUtils.logErrorTag("FactoryInfoPersent", "shopInfo: " + shopInfo.toString());
        // This path returns without calling showInfo; the screen is filled later by onSuccess or
        // onFailure for 10021.
        if (shopInfo.isNeedUpdate()) {
            // 强制去服务器请求最新的车行信息
            load(10021, true);
            return;
        }
        // 本地已保存的需要上传的车行信息
        if (shopInfo.isNeedUpLoad(serialNumber)) {
            // The upload in doInBackground reads this.shopInfo, so it must be assigned before
            // load(10020).
            this.shopInfo = shopInfo;
            // 维修商信息上传
            load(10020, true);
        }
        // Reached with or without an upload, so the local record is shown at once while any upload
        // runs in the background.
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopInfo", shopInfo);
        callback.showInfo(bundle);
    }

    /**
     * 10020 上传维修商信息，10021 查询服务器上的维修商信息
     */
    @Override
    public Object doInBackground(int id) throws RequestException {
        // Returns the parsed response for the given id, or null when the body is empty; ids other
        // than 10020 and 10021 also give null.
        switch (id) {
            case 10020: {
                String url = httpClient.getUrlByKey("addRepairShop");
                // Falls back to a fixed address when no URL is configured under the key.
                if (TextUtils.isEmpty(url)) {
                    url = "http://service.example/Home/HttApi/addRepairShop";
                }
                RequestParams params = new RequestParams(null);
                params.put("gps_type", "BD");
                // Optional fields are sent only when non-blank, while company name and address are
                // always put.
                if (!StringUtils.isBlank(serialNumber)) {
                    params.put("serial_number", serialNumber);
                }
                params.put("company_fullname", shopInfo.getCompany_fullname());
                params.put("company_address", shopInfo.getCompany_address());
                if (!StringUtils.isBlank(shopInfo.getTelephone())) {
                    params.put("telephone", shopInfo.getTelephone());
                }
                if (!StringUtils.isBlank(shopInfo.getEmail())) {
                    params.put("email", shopInfo.getEmail());
                }
                if (!StringUtils.isBlank(shopInfo.getZip_code())) {
                    params.put("zip_code", shopInfo.getZip_code());
                }
                if (!StringUtils.isBlank(shopInfo.getCity())) {
                    params.put("city", shopInfo.getCity());
                }
                if (!StringUtils.isBlank(shopInfo.getCountry())) {
                    params.put("country", shopInfo.getCountry());
                }
                // Europe region sends coordinates, store type, business hours, province and
                // district. Other regions send the two address lines, state/province and fax, and
                // put city a second time. lon is sent only together with a non-null lat.
                if (AppUtils.isEuropeRegion()) {
                    if (shopInfo.getLat() != null) {
                        params.put("lon", shopInfo.getLon());
                        params.put("lat", shopInfo.getLat());
                    }
                    if (shopInfo.getStore_type() != null) {
                        params.put("store_type", shopInfo.getStore_type());
                    }
                    if (!StringUtils.isBlank(shopInfo.getStart_business_hours())) {
                        params.put("start_business_hours", shopInfo.getStart_business_hours());
                    }
                    if (!StringUtils.isBlank(shopInfo.getEnd_business_hours())) {
                        params.put("end_business_hours", shopInfo.getEnd_business_hours());
                    }
                    if (!StringUtils.isBlank(shopInfo.getProvince())) {
                        params.put("province", shopInfo.getProvince());
                    }
                    if (!StringUtils.isBlank(shopInfo.getDistrict())) {
                        params.put("district", shopInfo.getDistrict());
                    }
                } else {
                    params.put("addressLine1", shopInfo.getAddressline1());
                    params.put("addressLine2", shopInfo.getAddressline2());
                    params.put("city", shopInfo.getCity());
                    params.put("stateProvinceRegion", shopInfo.getAddressProvince());
                    params.put("fax", shopInfo.getFax());
                }
                // Shop id and technician name are added only when the technician feature is on;
                // both puts are gated on storeId being non-blank.
                if (AppUtils.isTechnicianEnabled()) {
                    String storeId = shopInfo.getStoreId();
                    String technicianName = shopInfo.getTechnicianName();
                    if (!StringUtils.isBlank(storeId)) {
                        params.put("shop_id", storeId);
                    }
                    if (!StringUtils.isBlank(storeId)) {
                        params.put("technician_name", technicianName);
                    }
                }
                params.put("user_id", PreferenceStore.from(httpClient.context).getString("user_id"));
                String json = httpClient.postForString(url, params);
                // An empty body becomes null, which onSuccess answers with showError(-1).
                return !TextUtils.isEmpty(json) ? httpClient.parseJson(json, BaseResponse.class) : null;
            }
            case 10021: {
                String queryUrl = httpClient.getUrlByKey("queryRepairShop");
                String url = TextUtils.isEmpty(queryUrl) ? "http://service.example/Home/HttApi/queryRepairShop" : queryUrl;
                // Unlike the upload, the query keeps its parameters on httpClient.requestParams
                // before posting.
                httpClient.requestParams = new RequestParams(null);
                httpClient.requestParams.put("serial_number", serialNumber);
                httpClient.requestParams.put("user_id", PreferenceStore.from(httpClient.context).getString("user_id"));
                String json = httpClient.postForString(url, httpClient.requestParams);
                return !TextUtils.isEmpty(json) ? httpClient.parseJson(json, ShopInfoResponse.class) : null;
            }
            default:
                return null;
        }
    }

    @Override
    public void onFailure(int id, int code, Object error) {
        // Upload failures are ignored. Query failures fall back to the locally saved record, shown
        // only when a callback is set.
        switch (id) {
            case 10020:
                break;
            case 10021:
                if (callback != null) {
                    shopInfo = AppUtils.getShopInfo();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopInfo", shopInfo);
                    callback.showInfo(bundle);
                }
                break;
        }
    }

    /**
     * 处理接口返回结果。
     *  10020: 上传成功后保存已上传的SN
     *  10021: 服务器存在车行信息时直接更新界面并保存到本地，当前SN和服务器SN不一致时重新上传；
     *         否则显示本地保存的车行信息
     */
    @Override
    public void onSuccess(int id, Object result) {
        // A null result, meaning an empty response body, is reported as error -1 for either
        // request.
        if (result == null) {
            if (callback != null) {
                callback.showError(-1);
            }
            return;
        }
        // 提交服务器车行返回信息
        switch (id) {
            case 10020:
                BaseResponse response = (BaseResponse) result;
                // Code 0 means the upload was accepted and the current serial is recorded. The -1
                // call has no effect because saveUploadedSerial acts only on status 0.
                if (response.getCode() == 0) {
                    saveUploadedSerial(0, serialNumber);
                } else {
                    saveUploadedSerial(-1, "");
                }
                break;
            case 10021:
                ShopInfoResponse shopInfoResponse = (ShopInfoResponse) result;
                boolean isSuccessful = shopInfoResponse.getCode() == 0;
                // Only a successful code with data replaces the record; any other reply falls
                // through to showing the local copy.
                if (isSuccessful && shopInfoResponse.getData() != null) {
                    shopInfo = shopInfoResponse.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopInfo", shopInfo);
                    if (callback != null) {
                        callback.showInfo(bundle);
                    }
                    AppUtils.saveShopInfo(shopInfo);
                    // Records the server's serial, then re-uploads when the requested one differs.
                    // Example: requested "B2", server returned "A1", so "A1" is saved and 10020
                    // sends the server record with serial "B2".
                    saveUploadedSerial(0, shopInfo.getSerial_number());
                    // 当前SN和接口请求参数SN不一致时
                    if (!TextUtils.isEmpty(serialNumber) && !serialNumber.equalsIgnoreCase(shopInfo.getSerial_number())) {
                        load(10020, true);
                    }
                } else {
                    if (callback != null) {
                        shopInfo = AppUtils.getShopInfo();
                        // 接口没有返回车行信息时显示本地保存的车行信息
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shopInfo", shopInfo);
                        callback.showInfo(bundle);
                    }
                }
                break;
        }
    }

    /**
     * Acts only on status 0. It marks factory_saved_state as "2" and appends the serial to the
     * list taken from shopInfo. Example: "A1" plus "B2" gives "A1,B2", and "A1" again leaves it
     * unchanged. A null serial becomes "", so a non-empty list is kept as is. The check is by
     * substring, so "A1" counts as present in "A12".
     */
    public void saveUploadedSerial(int Status, String serialNumber) {
        if (Status == 0) {
            if (serialNumber == null) {
                serialNumber = "";
            }
            ChainSerialStore.instance.putString("factory_saved_state", "2");
            // 保存上传成功的SN
            String uploadedSerial = "";
            if (shopInfo != null) {
                // Registers the shop name as an analytics super property before the list is built.
                SensorsDataUtils.registerSuperProperty("repair_shop_name", shopInfo.getCompany_fullname());
                uploadedSerial = shopInfo.getUploadSerialList();
            }
            if (TextUtils.isEmpty(uploadedSerial)) {
                uploadedSerial = serialNumber;
            } else if (!uploadedSerial.contains(serialNumber)){
                uploadedSerial = uploadedSerial + "," + serialNumber;
            }
            ChainSerialStore.instance.putString("factory_uploaded_serial_list", uploadedSerial);
            // After the joined list is stored, the record's own list is set to this single serial
            // only.
            shopInfo.setUploadSerialList(serialNumber);
        }
    }

    // 保存车间信息
    public void submitShopInfo(String sn, ReportPhotoBinder submitShopInfo) {
        // Marks save state "1" and clears the uploaded list on the new record. It is saved locally
        // before the upload starts, so the new record persists even if the upload fails.
        serialNumber = sn;
		submitShopInfo.setSaveState("1");
        submitShopInfo.setUploadSerialList("");
        shopInfo = submitShopInfo;
        // 保存新车行信息
        AppUtils.saveShopInfo(submitShopInfo);

        load(10020, true);
    }

    /**
     * New names go to the front of the list. Null and already-present names are ignored, and the
     * whole list is rewritten on each change.
     */
    public void addTester(String tester) {
        if (tester != null) {
            List<String> testers = getTesters();
            if (!testers.contains(tester)) {
                testers.add(0, tester);
                setTesters(testers);
            }
        }
    }

    /**
     * If joining fails, the IOException is printed and nothing is stored; a null list is ignored.
     */
    public void setTesters(List<String> testers) {
        if (testers != null) {
            try {
                String serial = StringUtils.joinList(testers);
                ChainSerialStore.instance.putString("testers", serial);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads ChainSerialStore first and PreferenceStore only when that is empty. Blank data or a
     * parse error yields a new empty ArrayList, which addTester can add to.
     */
    public List<String> getTesters() {
        String serial = ChainSerialStore.instance.getString("testers");
        if (TextUtils.isEmpty(serial)) {
            serial = PreferenceStore.from(context).getString("testers");
        }
        if (!StringUtils.isBlank(serial)) {
            try {
                return StringUtils.parseList(serial);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Null is stored as "", so getLastTester never sees a null from this store.
     */
    public void setLastTester(String tester) {
        String oldTester = tester == null ? "" : tester;
        ChainSerialStore.instance.putString("last_tester", oldTester);
    }


    /**
     * Uses the same two-store fallback and turns null into "".
     */
    public String getLastTester() {
        String last_tester = ChainSerialStore.instance.getString("last_tester");
        if (TextUtils.isEmpty(last_tester)) {
            last_tester = PreferenceStore.from(context).getString("last_tester");
        }
        return last_tester == null ? "" : last_tester;
    }
}
