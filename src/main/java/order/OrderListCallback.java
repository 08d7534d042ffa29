/*
 * Turns the outcome of an HTTP request into exactly one ResultCallback.onResult call. A failed
 * request reports status 3, a parsed body with code 0 reports 4, and any other code or any
 * exception while handling the body reports 5. The body is parsed into a SingleItemResponse
 * through the WorkOrderAction's parseJson, and its log line uses the same action's tag.
 */
package order;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import net.renvotor.ResultCallback;

import app.util2.CoreUtils;

public final class OrderListCallback extends RequestCallBack<String> {
    public final WorkOrderAction action;
    public final ResultCallback callback;

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        // Starts at 5, so a parsed reply with a non-zero code and every exception caught below
        // both report 5; only code 0 raises it to 4.
        int action = 5;
        try {
            SingleItemResponse result = null;
            if (!TextUtils.isEmpty(response.result)) {
                result = this.action.parseJson(response.result, SingleItemResponse.class);
            }
            // An empty body leaves result null, so the code check below throws and the catch
            // reports 5 with code -1.
            CoreUtils.logErrorTag(this.action.tag, "getOrderListByStoreID Result:" + response.result + "-" + (result != null && result.getData() != null ? String.valueOf(result.getData().getTotal()) : "null"));
            if (result.getCode() == 0) {
                action = 4;
            }
            this.callback.onResult(action, 0, result.getCode(), result.getMsg(), result.getData());
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onResult(action, 0, -1, null, null);
        }
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // A transport failure reports status 3 with code -1, no message and no data; the error
        // details are dropped.
        this.callback.onResult(3, 0, -1, null, null);
    }

    public OrderListCallback(WorkOrderAction action, ResultCallback callback) {
        this.action = action;
        this.callback = callback;
    }
}
