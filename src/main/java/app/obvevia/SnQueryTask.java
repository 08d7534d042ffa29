/*
 * Looks up the account tied to a serial number in the background and reports its cc to a
 * SnQueryCallback. Callers set serialNumber and callback2 and then call load with tag 40033.
 * doInBackground runs the ApiClient query, and the base class routes the result to onSuccess or
 * onFailure.
 */
package app.obvevia;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.module.mine.model.UserInfoResultResponse;

import app.velrevo.ApiClient;

import app.net.BaseCallbackManager;

import app.util2.CoreUtils;

import app.http.RequestException;

public final class SnQueryTask extends BaseCallbackManager {
    public SnQueryCallback callback2;

    /** 序列号 */
    public String serialNumber;

    public String cc;
    public String userName;

    /**
     * 序列号查询 回调
     */
    public interface SnQueryCallback {
        public void onSuccess(String accountCc);
    }

    public SnQueryTask(Context context) {
        super(context);
    }

    @Override
    public Object doInBackground(int tag) throws RequestException {
        // Only tag 40033 runs a query; any other tag yields null.
        switch (tag) {
            case 40033:
                return new ApiClient(context).getUserInfoBySn(serialNumber);
        }
        return null;
    }

    @Override
    public void onSuccess(int tag, Object result) {
        switch (tag) {
            case 40033:
                UserInfoResultResponse response = (UserInfoResultResponse) result;
                // cc is taken only when the response has a non-empty user name; otherwise the
                // callback receives whatever cc already held, which is null on a new task.
                if (response != null && !TextUtils.isEmpty(response.getUserName())) {
                    userName = response.getUserName();
                    cc = response.getCc();
                    CoreUtils.logInfo("devuser", "SN查询，查询到用户账号CC:" + cc + " userName:" + userName);
                }
                if (null != callback2) {
                    callback2.onSuccess(cc);
                }
                break;
        }
    }

    @Override
    public void onFailure(int tag, int result, Object object) {
        switch (tag) {
            case 40033:
                // A failed query still calls back, with an empty string, so the caller always
                // hears once per load.
                if (null != callback2) {
                    callback2.onSuccess("");
                }
                break;
        }
    }
}
