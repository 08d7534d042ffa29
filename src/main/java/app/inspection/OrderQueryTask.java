/*
 * Runs inspection-order queries and maintenance-rule updates, keyed by integer task ids. An entry
 * method stores its inputs in fields and calls load with an id, and doInBackground does the work
 * for that id. onSuccess then casts the result to the type that doInBackground returned for the
 * same id and reports through the inherited callback. Most ids send an HTTP GET to a URL from
 * ConfigStore, or to a built-in default, and parse the JSON with GsonHolder. The maintenance flow
 * chains 6402 into 6403, which rewrites result maps and instructions on shared
 * InspectionItemRepository items and then runs the same pickup checked item query as 6404.
 */
package app.inspection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.net.BaseCallbackManager;
import app.net.ResultCallback2;
import app.net.BaseResponse;
import app.util2.CoreUtils;
import com.baidu.location.b.OutlinedHelpers;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import config.AppConfig;
import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.FileDownloader;
import json.GsonHolder;
import json.JsonParser;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import order.InspectionItemsData;
import order.InspectionItemsResponse;
import order.ItemListResponse;
import order.NodeResponse;
import order.ProductListResponse;
import order.VehicleItemsResponse;
import order.WorkOrderAction;
import config.ConfigStore;
import text.TextHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each instance keeps one set of query inputs, one callback and one retry budget. Starting a
 * second query on the same instance overwrites the inputs and callback of the first.
 */
public final class OrderQueryTask extends BaseCallbackManager {

    /**
     * Filled from the 6402 response in onSuccess and read by 6403. It is null until then, so 6403
     * must not be loaded before a successful 6402.
     */
    public List<MaintenanceItem> maintenanceItems;
    /**
     * Input for the 8721 store query. No method in this class assigns it, so callers set it
     * directly before loading 8721.
     */
    public String creater;
    /**
     * brand, carSeries and year are set together by startMaintenanceQuery and sent as the brand,
     * car_series and year parameters of the 6402 request.
     */
    public String carSeries;
    public String brand;
    public String year;
    /**
     * Set by queryPickupCheckedItems and sent as order_id by the pickup checked item query, by
     * 6405 and by 8722.
     */
    public String orderId;
    /**
     * The constructor's context, used for the network check, request setup and the string
     * resources formatted into instructions.
     */
    public Context context3;

    public OrderQueryTask(Context context) {
        super(context);
        this.context3 = context;
    }

    /**
     * Retry budget shared by every task id and never reset in this class. Starting from 2, the
     * first failure leads to one reload, and the second failure of any id ends in onError(2).
     */
    public int retryCount = 2;

    /**
     * Decrements first, then tests the new value. When 2 becomes 1, it waits and reloads the same
     * id with the same stored fields. When 1 becomes 0, it reports onError(2) and does not reload.
     */
    public final void retry(int taskId) {
        --retryCount;
        if (retryCount <= 0) {
            callback.onError(2);
        } else {
            try {
                // Waits 5000 ms on the calling thread before reloading. If the wait is
                // interrupted, the trace is printed and neither a reload nor onError follows.
                Thread.sleep(5000L);
                load(taskId, true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final Object doInBackground(int taskId) throws RequestException {
        // Stays null unless a branch parses a non-empty body. An empty reply or a caught
        // RequestException therefore reaches onSuccess as null, and the null checks there send it
        // to retry.
        BaseResponse response = null;
        switch (taskId) {
            case 6401:
                // Returns whatever WorkOrderAction yields. onSuccess for 6401 casts it to
                // VehicleItemsResponse and retries when it is null or has no data.
                return new WorkOrderAction(this.context3).fetchVehicleInspectionItems(0);
            case 6402: {
                Context context = this.context3;
                // Every HTTP branch uses the same setup: initialise with the context, get the
                // shared client, and stop with a NullPointerException if either JSON singleton is
                // missing.
                ContextInitializer.init(context);
                HttpClient2 httpClient = HttpClient2.getInstance(context);
                Objects.requireNonNull(GsonHolder.getInstance());
                Objects.requireNonNull(JsonParser.getInstance());
                ConfigStore configStore = ConfigStore.getInstance(context);
                FileDownloader downloader = AppContext.getInstance(context).downloader;
                String brand = this.brand;
                String carSeries = this.carSeries;
                String year = this.year;
                try {
                    // A URL configured under getMaintenanceData is used first. An empty or missing
                    // one falls back to the built-in address.
                    String configUrl = configStore.getUrl("getMaintenanceData");
                    String url = TextUtils.isEmpty(configUrl)
                            ? "https://api.service.example/SmallSaas/Order/getMaintenanceData?" : configUrl;
                    RequestParams params = new RequestParams(null);
                    params.put("brand", brand);
                    params.put("car_series", carSeries);
                    params.put("year", year);
                    CoreUtils.logInfo("WorkOderAction", "-------getMaintenanceData parmas---------:" + params.toString());
                    // A RequestException from this GET is caught below and leaves response null.
                    // Any other exception propagates out of doInBackground.
                    String json = httpClient.get(url, params);
                    CoreUtils.logInfo("WorkOderAction", "---------getMaintenanceData json---------:" + json);
                    if (!TextUtils.isEmpty(json)) {
                        // Parsed as ProductListResponse, the type that onSuccess casts to for
                        // 6402.
                        response = GsonHolder.getInstance().fromJson(json, ProductListResponse.class);
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                return response;
            }
            case 6403: {
                //按保养类型更新对应检查项的结果和说明
                List<MaintenanceItem> temp = this.maintenanceItems;
                // Needs maintenanceItems from an earlier 6402 success. Each item's type picks one
                // or two repository item ids and the status to use when the limit is exceeded, and
                // unknown types are skipped.
                for (int i = 0; i < temp.size(); i++) {
                    MaintenanceItem maintenanceItem = temp.get(i);
                    // Types 7 and 8 share the gearbox oil rules. Types 1, 4, 9 and 10 have only a
                    // mileage rule, type 6 has only a month rule, and types 2, 3, 5, 7, 8 and 11
                    // have both.
                    switch (maintenanceItem.getType()) {
                        case 1:
                            fillMileageResult(maintenanceItem, 122, R.string.status_deal);
                            break;
                        case 2:
                            //空气滤清器
                            fillMileageResult(maintenanceItem, 103, R.string.status_suggest_deal);
                            fillMonthResult(maintenanceItem, 139, R.string.status_suggest_deal);
                            break;
                        case 3:
                            //燃油滤清器
                            fillMileageResult(maintenanceItem, 203, R.string.status_suggest_deal);
                            fillMonthResult(maintenanceItem, 204, R.string.status_suggest_deal);
                            break;
                        case 4:
                            fillMileageResult(maintenanceItem, 105, R.string.status_suggest_deal);
                            break;
                        case 5:
                            fillMileageResult(maintenanceItem, 131, R.string.status_deal);
                            fillMonthResult(maintenanceItem, 132, R.string.status_deal);
                            break;
                        case 6:
                            //刹车油
                            fillMonthResult(maintenanceItem, 119, R.string.status_suggest_deal);
                            break;
                        case 7:
                        case 8:
                            //变速箱油
                            fillMileageResult(maintenanceItem, 126, R.string.status_deal);
                            fillMonthResult(maintenanceItem, 127, R.string.status_deal);
                            break;
                        case 9:
                            //皮带
                            fillMileageResult(maintenanceItem, 110, R.string.status_deal);
                            break;
                        case 10:
                            //空调滤清器
                            fillMileageResult(maintenanceItem, 12, R.string.status_suggest_deal);
                            break;
                        case 11:
                            //防冻液
                            fillMileageResult(maintenanceItem, 115, R.string.status_suggest_deal);
                            fillMonthResult(maintenanceItem, 114, R.string.status_suggest_deal);
                            break;
                        default:
                            break;
                    }
                }
                //更新完成后继续执行下面的接车已检查项查询
                break;
            }
            // Does nothing here and falls through to the pickup checked item query after the
            // switch, leaving the maintenance rules untouched.
            case 6404:
                break;
            case 6405: {
                Context context = this.context3;
                ContextInitializer.init(context);
                HttpClient2 httpClient = HttpClient2.getInstance(context);
                Objects.requireNonNull(GsonHolder.getInstance());
                Objects.requireNonNull(JsonParser.getInstance());
                ConfigStore configStore = ConfigStore.getInstance(context);
                FileDownloader downloader = AppContext.getInstance(context).downloader;
                String orderId = this.orderId;
                try {
                    // Reads the order's already checked items, both standard and custom, into an
                    // InspectionItemsResponse that onSuccess merges into the repository.
                    String configUrl = configStore.getUrl("getCheckedItems");
                    String url = TextUtils.isEmpty(configUrl)
                            ? "https://api.service.example/SmallSaas/Order/getCheckedItems?" : configUrl;
                    RequestParams params = new RequestParams(null);
                    params.put("order_id", orderId);
                    String json = httpClient.get(url, params);
                    CoreUtils.logInfo("WorkOderAction", "getCheckedItem json:" + json);
                    if (!TextUtils.isEmpty(json)) {
                        response = GsonHolder.getInstance().fromJson(json, InspectionItemsResponse.class);
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                return response;
            }
            case 8721: {
                Context context = this.context3;
                ContextInitializer.init(context);
                HttpClient2 httpClient = HttpClient2.getInstance(context);
                Objects.requireNonNull(GsonHolder.getInstance());
                Objects.requireNonNull(JsonParser.getInstance());
                ConfigStore configStore = ConfigStore.getInstance(context);
                FileDownloader downloader = AppContext.getInstance(context).downloader;
                String creater = this.creater;
                try {
                    // Unlike the other branches, this one logs the configured URL before applying
                    // the fallback. An empty value in the log means the default address was used.
                    String url = configStore.getUrl("queryStoreInfo");
                    CoreUtils.logInfo("WorkOderAction", "门店查询配置下发:url:" + url);
                    if (TextUtils.isEmpty(url)) {
                        url = "https://api.service.example/SmallSaas/Store/queryStoreInfo?";
                    }
                    RequestParams params = new RequestParams(null);
                    params.put("creater", creater);
                    CoreUtils.logInfo("WorkOderAction", "getStoreInfoin url" + url + " creater=:" + params.toString());
                    String json = httpClient.get(url, params);
                    CoreUtils.logErrorTag("WorkOderAction", "getStoreInfoin json:" + json);
                    if (!TextUtils.isEmpty(json)) {
                        // Parsed as NodeResponse. On success, onSuccess stores its data in
                        // AppConfig and passes it to the callback in a Bundle.
                        response = GsonHolder.getInstance().fromJson(json, NodeResponse.class);
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                return response;
            }
            // Returns true only when a non-empty response arrives, and false when it is empty or a
            // RequestException is caught. The 8722 branch in onSuccess casts this to Boolean.
            case 8722: {
                Context context = this.context3;
                ContextInitializer.init(context);
                HttpClient2 httpClient = HttpClient2.getInstance(context);
                Objects.requireNonNull(GsonHolder.getInstance());
                Objects.requireNonNull(JsonParser.getInstance());
                ConfigStore configStore = ConfigStore.getInstance(context);
                FileDownloader downloader = AppContext.getInstance(context).downloader;
                String orderId = this.orderId;
                try {
                    String url = configStore.getUrl("getOrderInfo");
                    if (TextUtils.isEmpty(url)) {
                        url = "https://api.service.example/SmallSaas/Order/getOrderInfo?";
                    }
                    RequestParams params = new RequestParams(null);
                    params.put("order_id", orderId);
                    CoreUtils.logInfo("WorkOderAction", "getOrderInfo url" + url + " order_id=:" + params.toString());
                    String json = httpClient.get(url, params);
                    CoreUtils.logErrorTag("WorkOderAction", "getOrderInfo json:" + json);
                    // Only the presence of a body matters here; its content is neither parsed nor
                    // checked.
                    return !TextUtils.isEmpty(json);
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                return false;
            }
            // Unknown ids succeed with Boolean true, and onSuccess ignores them in its default
            // branch.
            default:
                return true;
        }
        //接车已检查项查询
        Context context = this.context3;
        ContextInitializer.init(context);
        HttpClient2 httpClient = HttpClient2.getInstance(context);
        Objects.requireNonNull(GsonHolder.getInstance());
        Objects.requireNonNull(JsonParser.getInstance());
        ConfigStore configStore = ConfigStore.getInstance(context);
        FileDownloader downloader = AppContext.getInstance(context).downloader;
        String orderId = this.orderId;
        try {
            String configUrl = configStore.getUrl("getPickupCheckedItem");
            String url = TextUtils.isEmpty(configUrl) ? "https://api.service.example/SmallSaas/Order/getPickupCheckedItem?"
                    : configUrl;
            RequestParams params = new RequestParams(null);
            params.put("order_id", orderId);
            String json = httpClient.get(url, params);
            if (!TextUtils.isEmpty(json)) {
                // Parsed as ItemListResponse; for 6404, onSuccess stores its data as the
                // repository's sections.
                response = GsonHolder.getInstance().fromJson(json, ItemListResponse.class);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Builds a result map keyed by comparison text, sets it on the repository item, and then sets
     * instructions for the ids that have a mileage message. Example: mileage 10000 for item 103
     * with status_suggest_deal maps '<10000KM' to status_normal and '>10000KM' to
     * status_suggest_deal, and the instructions become the air filter text formatted with
     * '10000KM'.
     */
    public final void fillMileageResult(MaintenanceItem maintenanceItem, int item_id, int importance) {
        String mileage = maintenanceItem.getMileage();
        // With no mileage, the item keeps its old result map and instructions.
        if (TextHelper.isEmpty(mileage)) {
            return;
        }
        // Text with any non-digit character is passed through StringUtils.formatNumber before the
        // KM suffix is added.
        if (!TextUtils.isDigitsOnly(mileage)) {
            mileage = maintenanceItem.getMileage();
            mileage = StringUtils.formatNumber(mileage);
        }
        mileage = mileage + "KM";

        HashMap<String, Integer> result_map = new HashMap<>();
        result_map.put("<" + mileage, R.string.status_normal);
        result_map.put(">" + mileage, importance);
        // Item 122 also accepts the localized result_feed text as a normal outcome, which gives
        // its map three entries.
        if (item_id == Integer.parseInt("122")) {
            String result_feed = context3.getString(R.string.result_feed);
            result_map.put(result_feed, R.string.status_normal);
        }

        // The item is used without a null check, so every id passed here must exist in the
        // repository.
        InspectionItem inspectionItem = InspectionItemRepository.getInstance().findItemById(item_id);
        // The map is set before the instruction choice. Ids with no mileage message here (122, 105
        // and 131) get the new options but keep their old instructions.
        inspectionItem.setResult_map(result_map);
        String instructions;
        if (item_id == 12) {
            instructions = context3.getString(R.string.result_air_conditioning_filter_hit, mileage);
        } else if (item_id == 103) {
            instructions = context3.getString(R.string.result_air_filter_hit, mileage);
        } else if (item_id == 203) {
            instructions = context3.getString(R.string.result_fuel_filter_odo_hit, mileage);
        } else if (item_id == 126) {
            instructions = context3.getString(R.string.result_gearbox_oil_odo_hit, mileage);
        } else if (item_id == 110) {
            instructions = context3.getString(R.string.result_belt_odo_hit, mileage);
        } else if (item_id == 115) {
            instructions = context3.getString(R.string.result_antifreeze_odo_hit, mileage);
        } else {
            return;
        }
        inspectionItem.setInstructions(instructions);
    }

    /**
     * Follows the same steps as fillMileageResult but with a months suffix and no extra entry.
     * Month 12 maps '<12个月' to status_normal and '>12个月' to the given status. Ids 139 and 132 get
     * only the map, not instructions.
     */
    public final void fillMonthResult(MaintenanceItem maintenanceItem, int item_id, int importance) {
        String month = maintenanceItem.getMonth();
        if (TextHelper.isEmpty(month)) {
            return;
        }
        // Text with any non-digit character is passed through StringUtils.formatNumber before the
        // suffix is added.
        if (!TextUtils.isDigitsOnly(month)) {
            month = maintenanceItem.getMonth();
            month = StringUtils.formatNumber(month);
        }
        month = month + "个月";

        HashMap<String, Integer> result_map = new HashMap<>();
        result_map.put("<" + month, R.string.status_normal);
        result_map.put(">" + month, importance);

        InspectionItem inspectionItem = InspectionItemRepository.getInstance().findItemById(item_id);
        inspectionItem.setResult_map(result_map);
        String instructions;
        if (item_id == 204) {
            instructions = context3.getString(R.string.result_fuel_filter_date_hit, month);
        } else if (item_id == 119) {
            instructions = context3.getString(R.string.result_brake_fluid_date_hit, month);
            // For brake fluid (item 119), OutlinedHelpers.appendString adds the
            // result_brake_fluid_hit resource onto the formatted date text, and its result becomes
            // the instructions.
            instructions = OutlinedHelpers.appendString(context3, R.string.result_brake_fluid_hit, new StringBuilder(instructions));
        } else if (item_id == 127) {
            instructions = context3.getString(R.string.result_gearbox_oil_date_hit, month);
        } else if (item_id == 114) {
            instructions = context3.getString(R.string.result_antifreeze_date_hit, month);
        } else {
            return;
        }
        inspectionItem.setInstructions(instructions);
    }

    //查询保养周期
    public final void startMaintenanceQuery(final String brand, final String car_series, final String year, final ResultCallback2 callback) {
        // Stores the inputs that 6402 reads and starts 6402 only when the network is available;
        // otherwise it reports onError(1) at once. On success, onSuccess continues into 6403, but
        // a non-null reply with an empty list ends without a retry or a callback.
        this.brand = brand;
        this.carSeries = car_series;
        this.year = year;
        this.callback = callback;
        CoreUtils.logInfo("order_task", "开始更新保养周期数据 brand:" + brand + " car_series:" + car_series + " year:" + year);
        if (NetworkUtils.isNetworkAvailable(this.context3)) {
            load(6402, true);
        } else {
            callback.onError(1);
        }
    }

    //接车已检查项查询
    public final void queryPickupCheckedItems(String orderId, ResultCallback2 callback) {
        // Sets the orderId and callback that the 6404 flow uses. The callback gets onSuccess(null)
        // only after the repository's sections have been replaced, and onError(1) at once when
        // there is no network.
        this.orderId = orderId;
        this.callback = callback;
        if (NetworkUtils.isNetworkAvailable(this.context3)) {
            load(6404, true);
        } else {
            callback.onError(1);
        }
    }

    @Override
    public final void onFailure(final int requestId, final int msgId, final Object params) {
        // Only 8721 reports a failure here, as onError(2), and only when a callback is set.
        // Failures for every other id are ignored.
        switch (requestId) {
            case 8721:
                if (this.callback != null) {
                    this.callback.onError(2);
                }
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(final int requestId, final Object result) {
        NodeResponse eiStoreInfoGet;
        ProductListResponse licheckCycleGet;
        ItemListResponse responses;
        switch (requestId) {
            case 6401:
                //常规检查项查询
                VehicleItemsResponse itemGetResult = (VehicleItemsResponse) result;
                // A null or empty result goes to retry. A good result is only logged: no data is
                // stored and no callback is made.
                if (itemGetResult == null || itemGetResult.getData() == null || itemGetResult.getData().size() <= 0) {
                    retry(requestId);
                    return;
                }
                CoreUtils.logInfo("order_task", "*********常规检查项查询成功********");
                return;
            case 6402:
                //查询保养周期
                licheckCycleGet = (ProductListResponse) result;
                // A null response retries. A non-null response with no data returns at once, with
                // neither a retry nor a callback.
                if (licheckCycleGet == null || licheckCycleGet.getData() == null || licheckCycleGet.getData().size() <= 0) {
                    if (licheckCycleGet != null) {
                        return;
                    }
                    CoreUtils.logInfo("order_task", "*********查询保养周期失败********");
                    retry(requestId);
                    return;
                }
                CoreUtils.logInfo("order_task", "*********查询保养周期成功********");
                // Stored for 6403. load(6403, false) then runs the rule update followed by the
                // pickup checked item query.
                maintenanceItems = licheckCycleGet.getData();
                load(6403, false);
                return;
            case 6404:
                //接车已检查项查询
                responses = (ItemListResponse) result;
                // A null response, missing data and an empty list all count as failure.
                if (responses == null || responses.getData() == null || responses.getData().size() <= 0) {
                    CoreUtils.logInfo("order_task", "*********接车检查工具查询失败********");
                    InspectionItemRepository.getInstance().sections = null;
                    // Clears the old sections first, so readers see null rather than stale data.
                    // The reload runs the pickup checked item query again.
                    retry(requestId);
                    return;
                }
                CoreUtils.logInfo("order_task", "*********接车检查工具查询成功********");
                InspectionItemRepository.getInstance().sections = responses.getData();
                // The repository already holds the new sections when the callback is told of
                // success.
                this.callback.onSuccess(null);
                return;
            case 6405:
                //检查过的检查项查询
                InspectionItemsResponse aliCheckedItemResponse = (InspectionItemsResponse) result;
                // A null response retries. A response whose data is null ends here with no retry
                // and no callback.
                if (aliCheckedItemResponse == null) {
                    retry(requestId);
                    return;
                }
                InspectionItemsData data = aliCheckedItemResponse.getData();
                if (data == null) {
                    return;
                }
                CoreUtils.logInfo("order_task", "********检查过的item查询成功**********");

                //更新标准检查项
                boolean needShow = false;
                List<InspectionItem> custom;
                // Standard items update the matching repository items in place by item id. Ids
                // that the repository does not hold are skipped.
                if (data.getStandard() != null && data.getStandard().size() > 0) {
                    InspectionItemRepository its = InspectionItemRepository.getInstance();
                    custom = data.getStandard();
                    Objects.requireNonNull(its);
                    for (InspectionItem item : custom) {
                        InspectionItem inspectionItem = its.findItemById(item.getItem_id());
                        if (inspectionItem != null) {
                            inspectionItem.setCheck(true);
                            inspectionItem.setUploaded(true);
                            inspectionItem.setImportance(item.getImportance());
                            //更新重要性
                            Map<String, Integer> rMap = inspectionItem.getResult_map();
                            // importanceId keeps the value of the last result_map key found inside
                            // result_option. A normal or deal match is set at once and stops the
                            // scan, while a suggest_deal value left at the end is set after the
                            // loop. Example: with '<10000KM' mapped to normal, '>10000KM' mapped
                            // to suggest_deal and result_option '>10000KM', only the second key
                            // matches, so suggest_deal is set after the loop. With no match,
                            // importance_id stays unchanged.
                            int importanceId = 0;
                            String result_option = item.getResult_option();
                            if (!TextHelper.isEmpty(result_option)) {
                                for (String key : rMap.keySet()) {
                                    if (result_option.contains(key)) {
                                        importanceId = rMap.get(key);
                                        if (importanceId == R.string.status_normal || importanceId == R.string.status_deal) {
                                            inspectionItem.setImportance_id(importanceId);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (importanceId == R.string.status_suggest_deal) {
                                inspectionItem.setImportance_id(R.string.status_suggest_deal);
                            }
                            // result_option is copied even when it is empty. Photo, deal method
                            // and remark overwrite the stored value only when the server sends
                            // non-empty text.
                            inspectionItem.setResult_option(item.getResult_option());
                            if (!TextHelper.isEmpty(item.getPhoto_url())) {
                                inspectionItem.setPhoto_url(item.getPhoto_url());
                            }
                            if (!TextHelper.isEmpty(item.getDeal_method())) {
                                inspectionItem.setDeal_method(item.getDeal_method());
                            }
                            if (!TextHelper.isEmpty(item.getRemark())) {
                                inspectionItem.setRemark(item.getRemark());
                            }
                        }
                    }
                    // needShow becomes true whenever the standard list is non-empty, even if none
                    // of its ids matched.
                    needShow = true;
                }

                //更新自定义检查项
                if (data.getCustom() != null && data.getCustom().size() > 0) {
                    needShow = true;
                    InspectionItemRepository its = InspectionItemRepository.getInstance();
                    // Custom items replace the repository's allItems list and are numbered from
                    // 10000 upward in list order, so the third custom item gets 10002.
                    int i = 10000;
                    its.allItems = data.getCustom();
                    // Importance text is compared with the localized status strings from the
                    // repository's own context. Any other non-empty text becomes suggest_deal, and
                    // empty text leaves importance_id unchanged.
                    String normal = its.context.getString(R.string.status_normal);
                    String deal = its.context.getString(R.string.status_deal);
                    for (final InspectionItem inspectionItem : its.allItems) {
                        inspectionItem.setCheck(true);
                        inspectionItem.setCustom_index(i++);
                        inspectionItem.setUploaded(true);
                        String importance = inspectionItem.getImportance();
                        if (!TextHelper.isEmpty(importance)) {
                            if (normal.equals(importance)) {
                                inspectionItem.setImportance_id(R.string.status_normal);
                            } else if (deal.equals(importance)) {
                                inspectionItem.setImportance_id(R.string.status_deal);
                            } else {
                                inspectionItem.setImportance_id(R.string.status_suggest_deal);
                            }
                        }
                    }
                }
                // The callback fires only if at least one of the two lists had entries; otherwise
                // the query ends without one.
                if (!needShow) {
                    return;
                }
                callback.onSuccess(null);
                return;
            case 8722:
                //查询订单信息
                if ((Boolean) result) {
                    callback.onSuccess(null);
                    return;
                } else {
                    retry(requestId);
                    return;
                }
            case 8721:
                //门店查询
                if (result != null && (eiStoreInfoGet = (NodeResponse) result) != null && eiStoreInfoGet.getData() != null) {
                    CoreUtils.logInfo("order_task", "*********门店查询成功********");
                    AppConfig.getInstance().storeInfo = eiStoreInfoGet.getData();
                    Bundle args = new Bundle();
                    args.putSerializable("store_info", eiStoreInfoGet.getData());
                    callback.onSuccess(args);
                    return;
                }
                CoreUtils.logErrorTag("order_task", "*********门店查询失败********");
                retry(requestId);
                return;
            // Other ids return without a callback.
            default:
                return;
        }
    }
}
