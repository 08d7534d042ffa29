/*
 * OkHttp Callback that hands the reply body to a ResponseListener with 0 for a successful status
 * and -1 otherwise, or -1 with the exception text on failure. It calls the listener directly on
 * OkHttp's thread, without posting to a handler.
 */
package app.net;

import java.io.IOException;

import app.callback.ResponseListener;
import app.util2.CoreUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CallbackAdapter implements Callback {
	public final ResponseListener listener;

	/**
	 * @param listener 结果回调
	 */
	public CallbackAdapter(ResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onResponse(Call req, final Response response) throws IOException {
		// The body is read before the status check, so error replies also pass their body on.
		final String json = response.body().string();

		CoreUtils.logInfo("netlog", "onResponse json :" + json);
		if (response.isSuccessful()) {// 可用这个判断状态或者对应处理,可以抽取得到多个需要判断的情况

			listener.onResult(0, json);

		} else {

			listener.onResult(-1, json);

		}

	}

	@Override
	public final void onFailure(Call req, final IOException e) {
		CoreUtils.logInfo("netlog", "onFailure:" + e);

		listener.onResult(-1, e.toString());

	}
}
