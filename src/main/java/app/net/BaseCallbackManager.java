/*
 * Base AsyncCallback that reads config values with a fallback and starts requests through the
 * RequestManager singleton. It passes itself to the manager, so subclasses override
 * doInBackground, onSuccess and onFailure to do the work and handle the results.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.NetworkUtils;

import config.ConfigStore;
import app.http.RequestException;
import request.AsyncCallback;
import request.RequestManager;
import app.util2.CoreUtils;

public class BaseCallbackManager implements AsyncCallback {
	public Handler handler;
	public Context context;
	public RequestManager loader;
	public ResultCallback2 callback;

	public BaseCallbackManager(Context context) {
		this.context = context;

	}
	/**
	 * 获取配置
	 *
	 * @param key 配置键
	 * @param defaultValue 默认值
	 * @return 配置值，未配置时返回默认值
	 */
	public final String getConfigOrDefault(String key, String defaultValue) {
		String value = defaultValue;

		try {
			value = ConfigStore.getInstance(context).getValue(key);
			// An empty stored value, or a RequestException thrown before the assignment, leaves
			// defaultValue as the result.
			if (TextUtils.isEmpty(value)) {
				CoreUtils.logErrorTag("netlog", key + "\u6ca1\u6709\u914d\u7f6e\u4e0b\u53d1 \u91c7\u7528\u9ed8\u8ba4\u503c:" + defaultValue);
				value = defaultValue;
			}

		} catch (RequestException e) {
			e.printStackTrace();
		}

		return value;
	}

	@Override
	public Object doInBackground(int requestId) throws RequestException{
		return null;
	}

	@Override
	public void onSuccess(int requestId,Object json) {
	}

	@Override
	public void onFailure(int requestId, int errorCode, Object json) {

	}

	public final void load(int loaderId, boolean lazy) {
		// Only lazy loads check connectivity first. When offline, error code 1 goes to callback if
		// it is set, otherwise to onFailure with a null payload.
		if(lazy && !NetworkUtils.isNetworkAvailable(context)){
			// 网络不可用
			if (callback != null)
				callback.onError(1);
			else
				onFailure(loaderId, 1, null);
		} else {
			if (null == loader) {
				loader = RequestManager.getInstance(context);
			}
			loader.request(loaderId, lazy, this);
		}
	}
}
