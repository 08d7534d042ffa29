/*
 * Sends work order requests through the inherited httpUtils, whose get call returns the reply body
 * as a String, and converts the replies. The store's order list and the vehicle inspection items
 * are parsed into typed responses, while uploading one checked item only reports whether the
 * server answered with code 0. Each method catches RequestException itself and signals failure by
 * returning null or false instead of throwing. URLs are looked up through getUrl by key, and two
 * of the methods fall back to a fixed endpoint when that lookup is empty. OrderListCallback also
 * uses this instance's parseJson and tag.
 */
package order;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppContext;

import config.AppConfig;

import com.renvenix.x431pro.utils.FileDownloader;

import app.http.RequestException;
import app.http.RequestParams;

import app.inspection.InspectionItem;

import app.net.BaseApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

public final class WorkOrderAction extends BaseApi {
    /**
     * The log tag for every request and reply logged here; OrderListCallback logs under it as
     * well.
     */
    public String tag = "WorkOderAction";
    public FileDownloader httpClient;

    public WorkOrderAction(Context context) {
        super(context);
        this.httpClient = AppContext.getInstance(context).downloader;
    }

    /** The work orders of a store; null when the request throws or the body is empty. */
    public final SingleItemResponse getOrderListByStoreID(String storeId) {
        SingleItemResponse response = null;
        try {
            RequestParams params = new RequestParams(null);
            params.put("store_id", storeId);
            String body = httpUtils.get(getUrl("getOrderListByStoreID"), params);
            CoreUtils.logErrorTag(tag, "getOrderListByStoreID json:" + body);
            if (!TextUtils.isEmpty(body)) {
                response = parseJson(body, SingleItemResponse.class);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns null when the request throws or the body is empty; order_type is sent as its decimal
     * string.
     */
    public final VehicleItemsResponse fetchVehicleInspectionItems(int orderType) {
        VehicleItemsResponse response = null;
        try {
            String url = getUrl("getVehicleInspectionItems");
            // If getUrl gives null or an empty string for this key, the request still goes to a
            // fixed endpoint.
            if (TextUtils.isEmpty(url)) {
                url = "https://service.example/SmallSaas/Order/getVehicleInspectionItems?";
            }
            RequestParams params = new RequestParams(null);
            params.put("order_type", String.valueOf(orderType));
            String body = httpUtils.get(url, params);
            CoreUtils.logErrorTag(tag, "getVehicleInspectionItems json:" + body);
            if (!TextUtils.isEmpty(body)) {
                response = parseJson(body, VehicleItemsResponse.class);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns true only when the server confirms the save; a request failure and an unparseable
     * reply both end in false.
     */
    public final boolean uploadCheckedItem(InspectionItem item) {
        try {
            String url = getUrl("saveCheckedItem");
            if (TextUtils.isEmpty(url)) {
                url = "https://service.example/SmallSaas/Order/saveCheckedItem?";
            }
            RequestParams params = new RequestParams(null);
            // The order id comes from the global AppConfig and not from the item, so it has to be
            // set before any item is uploaded.
            params.put("order_id", AppConfig.getInstance().orderId);
            params.put("category", item.getCategory());
            params.put("inspection_item", item.getInspection_item());
            params.put("inspection_sub_item", item.getInspection_sub_item());
            params.put("result_option", item.getResult_option());
            params.put("importance", item.getImportance());
            // An empty remark, photo URL or deal method is sent as the literal string NULL instead
            // of being omitted.
            params.put("remark", TextUtils.isEmpty(item.getRemark()) ? "NULL" : item.getRemark());
            params.put("photo_url", TextUtils.isEmpty(item.getPhoto_url()) ? "NULL" : item.getPhoto_url());
            params.put("deal_method", TextUtils.isEmpty(item.getDeal_method()) ? "NULL" : item.getDeal_method());
            params.put("instructions", item.getInstructions());
            params.put("is_custom", String.valueOf(item.getIsCustom()));
            params.put("repair_plan", item.getRepair_plan());
            params.put("standard_range", item.getStandard_range());
            // is_custom and item_id are sent through String.valueOf, so their values travel as
            // plain text like every other parameter.
            params.put("item_id", String.valueOf(item.getItem_id()));
            CoreUtils.logInfo(tag, "uploadCheckedItem params:" + params.toString());
            String json = httpUtils.get(url, params);
            CoreUtils.logErrorTag(tag, "uploadCheckedItem json:" + json);
            try {
                // Success needs a JSON reply with an integer code of 0; a non-zero code falls
                // through to false, and so does a body that fails to parse or lacks code.
                if (new JSONObject(json).getInt("code") == 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (RequestException e2) {
            e2.printStackTrace();
        }
        return false;
    }
}
