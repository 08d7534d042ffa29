/*
 * Fetches per-series car prices for the current car code, caches them and pushes them into the car
 * list adapters; it also posts one app usage record to the server. One shared instance holds every
 * piece of state: the Activity, the request manager and helper, the cached price map, and the
 * usage-record fields that callers fill in before request 10062. Both requests run through the
 * request manager, which calls doInBackground with the request code and then onSuccess or
 * onFailure with the same code. After a failed save, or a save whose reply reports success, the
 * record fields are cleared.
 */
package app.carprice;

import android.app.Activity;

import app.billing.DiagCarPriceModel;
import app.billing.DiagCarPriceResponse;

import app.diagnose.report.CarIconAdapter2;
import app.diagnose.ui2.CarPriceDataHolder;

import app.net.BaseResponse;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import prefs.PreferenceStore;

import request.AsyncCallback;
import request.RequestManager;

import app.http.RequestException;
import app.http.RequestParams;

import toast.ToastUtils;

import share.DiagSoftListClient;

import java.util.Map;

/**
 * 获取车系价格
 */
public final class CarPriceManager implements AsyncCallback {
    /**
     * Created lazily by getInstance; every caller then shares this one object and its cached
     * prices.
     */
    public static CarPriceManager instance = null;

    public Activity activity;
    /**
     * 车系序列化号
     */
    public String carCode;

    public RequestManager requestManager;

    public DiagSoftListClient requestHelper;

    /**
     * 车系价格
     */
    public Map<String, DiagCarPriceModel> carPriceMap;

    /**
     * 车型页面
     */
    public CarIconFragmentForAll carIconFragment;

    /**
     * Only ever set to false here, when the usage record fields are cleared after request 10062.
     */
    public boolean recordSaved;
    /**
     * app使用开始时间
     */
    public String diagStartTime;
    /**
     * app使用结束时间
     */
    public String diagEndTime;
    /**
     * 支付订单号
     */
    public String orderNo;
    /**
     * 应用版本名称
     */
    public String softName;
    /**
     * 车型版本VIN
     */
    public String vinCode;
    /**
     * 车型
     */
    public DiagCarPriceModel softPrice;

    public CarPriceDataHolder dataHolder;

    /**
     * Creates the instance on the first call only; activity, requestManager and requestHelper stay
     * null until a caller sets them.
     */
    public static CarPriceManager getInstance() {
        if (null == instance) {
            instance = new CarPriceManager();
        }
        return instance;
    }

    /**
     * 更新车系价格
     */
    public void updateCarPriceMap(Map<String, DiagCarPriceModel> carPriceMap) {
        // For each entry in the fragment's adapterMap that is a CarIconAdapter2, swaps in the new
        // price map and redraws it; other adapter types are skipped, and a null fragment or null
        // map changes nothing.
        if (carIconFragment != null) {//列表页面
            if (carPriceMap != null) {
                for (int i = 0; i < carIconFragment.adapterMap.size(); i++) {
                    if (carIconFragment.adapterMap.valueAt(i) instanceof CarIconAdapter2) {
                        CarIconAdapter2 adapter = (CarIconAdapter2) carIconFragment.adapterMap.valueAt(i);
                        adapter.priceMap = carPriceMap;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 查询车系最新价格
     */
    public DiagCarPriceModel getCarPrice(String carCode, String vinCode) {
        // Returns null unless carCode matches the code of the last load and the cache is
        // non-empty; the VIN goes through PriceKeyUtils.toPriceKey first, so map keys must be in
        // that form.
        if (carCode != null && carCode.equals(this.carCode)) {
            if (carPriceMap != null && !carPriceMap.isEmpty()) {
                vinCode = price.PriceKeyUtils.toPriceKey(vinCode);
                return carPriceMap.get(vinCode);
            }
        }
        return null;
    }

    /**
     * 获取车系最新价格
     */
    public void loadCarPrice(String carCode) {
        if (AppUtils.isActivityValid(activity)) {

            // A cache hit needs both the same car code and a non-empty map; otherwise carCode is
            // stored before the request, so getCarPrice matches once the reply arrives.
            if (carCode.equals(this.carCode) && carPriceMap != null && !carPriceMap.isEmpty()) {
                updateCarPriceMap(carPriceMap);
            } else {
                this.carCode = carCode;
                requestManager.request(10061, true, this);
            }
        }
    }

    @Override
    public Object doInBackground(int arg0) throws RequestException {
        switch (arg0) {
            case 10061://获取车系价格信息
                // The query is keyed only by the serial number stored under "serialNo", not by
                // carCode.
                return requestHelper.queryVelreVoList(PreferenceStore.getInstance(activity).getString("serialNo"));
            case 10062://保存APP使用信息
                // softPrice must be set before request 10062 is issued; its id is sent as
                // velreVoPriceId.
                long id = softPrice.getId();
                String url = requestHelper.getUrlByKey("saveConsumerRecord");
                // Falls back to a fixed URL when the helper has no URL for this key.
                if (StringUtils.isEmpty(url)) {
                    url = "http://diagdevice.example/app/account/saveConsumerRecord";
                }
                // Replaces the helper's shared params on every call; the fill, prepare, sign, post
                // order matters because the URL is signed over the prepared params.
                requestHelper.params = new RequestParams(null);
                requestHelper.params.put("velreVoPriceId", String.valueOf(id));
                requestHelper.params.put("diagStartTime", diagStartTime);
                requestHelper.params.put("diagEndTime", diagEndTime);
                requestHelper.params.put("orderNo", orderNo);
                requestHelper.params.put("softName", softName);
                requestHelper.params.put("vinCode", vinCode);
                requestHelper.params.put("userId", PreferenceStore.getInstance(requestHelper.context).getString("useridblockchain"));
                requestHelper.prepareParams(requestHelper.params);
                String response = requestHelper.httpClient.post(requestHelper.signUrl(url, requestHelper.params), requestHelper.params);
                // A null body gives a null result, which onSuccess ignores for 10062, so the
                // record fields are kept.
                return response != null ? requestHelper.parseJson(response, BaseResponse.class) : null;
        }
        return null;
    }

    @Override
    public void onFailure(int arg0, int arg1, Object arg2) {
        // Replies that arrive when no Activity is set are dropped, so no toast or dialog is shown.
        if (activity == null) {
            return;
        }
        switch (arg0) {
            case 10061://获取车系价格信息
                ToastUtils.show(activity, R.string.get_car_price_failure);
                break;
            case 10062://保存APP使用信息
                // Clears the pending record so the next save starts from fresh fields.
                recordSaved = false;
                this.diagStartTime = null;
                this.diagEndTime = null;
                this.orderNo = null;
                this.softName = null;
                this.vinCode = null;
                break;

        }
    }

    @Override
    public void onSuccess(int arg0, Object arg1) {
        if (activity == null) {
            return;
        }
        switch (arg0) {
            case 10061://获取车系价格信息
                if (arg1 != null) {
                    DiagCarPriceResponse response = (DiagCarPriceResponse) arg1;
                    if (response.isSuccess()) {
                        // A successful reply replaces the whole cache and refreshes the adapters.
                        carPriceMap = response.getDiagCarPriceMap();
                        updateCarPriceMap(carPriceMap);
                    } else if (response.getCode() == -1) {
                        // 登录异常需要重新登录
                        LoginDialog loginDlg = new LoginDialog(activity);
                        loginDlg.show();
                    }
                } else {
                    // A null result is treated like a failed request and shows the same toast.
                    ToastUtils.show(activity, R.string.get_car_price_failure);
                }
                break;
            case 10062://保存APP使用信息
                // The record fields are cleared only when the save reply reports success; any
                // other reply keeps them.
                if (arg1 != null) {
                    BaseResponse response = (BaseResponse) arg1;
                    if (response.isSuccess()) {
                        recordSaved = false;
                        this.diagStartTime = null;
                        this.diagEndTime = null;
                        this.orderNo = null;
                        this.softName = null;
                        this.vinCode = null;
                    }
                }
                break;
        }

    }
}
