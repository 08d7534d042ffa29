/*
 * Sends HTTP requests with OkHttp and delivers each outcome on the thread that owns handler. Each
 * request builds a fresh client through buildClient and enqueues the call, and the OkHttp callback
 * then posts a Runnable to handler. There are two reporting styles: requestId-based methods end in
 * the abstract onRequestResult, while listener-based ones call a ResponseListener with 0 or -1 and
 * a text. Methods differ in whether a non-2xx status counts as failure and whether its body is
 * passed on, as noted on each one.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.callback.ResponseListener;
import config.ConfigStore;
import app.http.ContextInitializer;
import app.http.RequestException;
import app.util2.CoreUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

/**
 * HTTP执行者,既http请求执行者
 */
public abstract class HttpRequester {

	/**
	 * Receives requestId-based results on handler's thread: true with the body on success, or
	 * false with an empty string, the error body or the exception text, depending on which
	 * callback class reported.
	 */
	public abstract void onRequestResult(boolean value, String body, int requestId);

	/**
	 * Builds a new client for each request, with 30 s connect and 50 s read timeouts plus
	 * ContextInitializer's setup from the application context. If that setup throws, a plain
	 * OkHttpClient with library defaults is returned instead, without these timeouts.
	 */
	public static OkHttpClient buildClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(30, TimeUnit.SECONDS);
		builder.readTimeout(50, TimeUnit.SECONDS);
		try {
			// 使用系统默认的证书和主机名校验
			ContextInitializer.configureBuilder(builder, GDApplication.appContext);
			ContextInitializer.configureBuilderExtras(builder, GDApplication.appContext);
			return new OkHttpClient(builder);
		} catch (Exception e) {
			e.printStackTrace();
			return new OkHttpClient();
		}
	}

	public Context context;

	public HttpRequester(Context context) {
		this.context = context;
	}

	public String baseUrl;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that constructs this object. That thread must have a Looper, and every result Runnable runs
	 * there.
	 */
	public Handler handler = new Handler();

	// 配置

	/**
	 * 获取配置
	 * 
	 * @param key 配置键
	 * @param defaultValue 默认值
	 * @return 配置值，未配置时返回默认值
	 */
	public final String getConfig(String key, String defaultValue) {
		// Falls back to defaultValue when the store returns an empty value or throws
		// RequestException before the assignment.
		String value = defaultValue;

		try {
			value = ConfigStore.getInstance(context).getValue(key);
			if (TextUtils.isEmpty(value)) {
				CoreUtils.logErrorTag("netlog", key + "\u6ca1\u6709\u914d\u7f6e\u4e0b\u53d1 \u91c7\u7528\u9ed8\u8ba4\u503c:" + defaultValue);
				value = defaultValue;
			}

		} catch (RequestException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Callback for the requestId-based getJson and post; it keeps the requester and the id it
	 * reports back to.
	 */
	public final class ResultCallback implements Callback {
		private final HttpRequester requester;
		private final int requestId;

		/**
		 * @param requester 请求执行者
		 * @param requestId 请求编号
		 */
		public ResultCallback(HttpRequester requester, int requestId) {
			super();
			this.requester = requester;
			this.requestId = requestId;
		}

		@Override
		public final void onResponse(Call call, Response response) throws IOException {
			// Only a successful status reads the body. Otherwise the response is closed unread and
			// onRequestResult gets false with an empty string, so error bodies are dropped.
			if (response.isSuccessful()) {
				final String json = response.body().string();
				requester.handler.post(new SuccessRunnable(ResultCallback.this, json));
			} else {
				response.close();
				requester.handler.post(new EmptyResultRunnable(ResultCallback.this));
			}
		}

		public final class EmptyResultRunnable implements Runnable {
			private final ResultCallback owner;

			public EmptyResultRunnable(ResultCallback owner) {
				this.owner = owner;
			}

			@Override
			public final void run() {
				// A failure with no body: the requester sees the empty string, not null.
				owner.requester.onRequestResult(false, "", owner.requestId);
			}
		}

		public final class SuccessRunnable implements Runnable {
			private final ResultCallback owner;
			private final String json;

			public SuccessRunnable(ResultCallback owner, String json) {
				this.owner = owner;
				this.json = json;
			}

			@Override
			public final void run() {
				owner.requester.onRequestResult(true, json, owner.requestId);
			}
		}

		@Override
		public final void onFailure(Call call, IOException e) {
			CoreUtils.logInfo("netlog", "onFailure:" + e);
			// Transport failures report false, with the exception's toString as the body.
			requester.handler.post(new FailureRunnable(ResultCallback.this, e));
		}

		public final class FailureRunnable implements Runnable {
			private final ResultCallback owner;
			private final IOException e;

			public FailureRunnable(ResultCallback owner, IOException e) {
				this.owner = owner;
				this.e = e;
			}

			@Override
			public final void run() {
				owner.requester.onRequestResult(false, e.toString(), owner.requestId);
			}
		}
	}

	/**
	 * Sends json as an application/json UTF-8 body with the given headers, and every header value
	 * must be non-null. Any HTTP reply, whatever its status, is reported as 0 with its body; -1
	 * with the exception text is reported only for transport failures.
	 */
	public final void postJson(String url, Map<String, String> headers, final String json, final ResponseListener callback) {
		Headers.Builder headerBuilder = new Headers.Builder();
		Set<String> names = headers.keySet();
		for (Iterator it = names.iterator(); it.hasNext(); ) {
			String name = (String) it.next();
			String value = headers.get(name);
			Objects.requireNonNull(value);
			headerBuilder.add(name, value);
		}

		Headers rHeaders = headerBuilder.build();

		CoreUtils.logInfo("netlog", "json:" + json);

		RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), json);

		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.headers(rHeaders);
		builder.post(body);
		Request request = builder.build();
		OkHttpClient client = buildClient();

		final Call call = client.newCall(request);
		((RealCall) call).enqueue(new Callback() {
			@Override
			public void onResponse(Call req, final Response response) throws IOException {
				// The body is read on OkHttp's thread before posting, because the Runnable gets
				// only the captured string.
				final String json = response.body().string();
				CoreUtils.logInfo("netlog", "onResponse json:" + json);
				handler.post(new Runnable() {
					public void run() {
						callback.onResult(0, json);
					}
				});
			}

			@Override
			public void onFailure(Call req, final IOException e) {
				CoreUtils.logInfo("netlog", "--------onFailure--------------:" + e);
				handler.post(new Runnable() {
					public void run() {
						callback.onResult(-1, e.toString());
					}
				});
			}
		});
	}

	/**
	 * Enqueues a plain GET whose outcome reaches onRequestResult with requestId through
	 * ResultCallback.
	 */
	public final void getJson(String url, int requestId) {
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.get();
		Request request = builder.build();
		OkHttpClient client = buildClient();
		final Call call = client.newCall(request);
		ResultCallback callback = new ResultCallback(HttpRequester.this, requestId);
		((RealCall) call).enqueue(callback);

	}

	/**
	 * Posts the form; like getJson, the result goes to onRequestResult with requestId.
	 */
	public final void post(String url, FormBody body, int requestId) {
		// Uses the same ResultCallback path as getJson, so a non-2xx reply reports false with an
		// empty string.
		Request request = new Request.Builder().url(url).post(body).build();
		buildClient().newCall(request).enqueue(new ResultCallback(HttpRequester.this, requestId));
	}

	/**
	 * Posts the form; the callback gets 0 and the reply's body, or -1 and the failure's text, on the
	 * handler's thread.
	 */
	public final void post(String url, FormBody body, final callback.ResultCallback callback) {
		// Adapts the listener to a ResponseListener and sends no extra headers. Because
		// postFormData reports every HTTP reply as 0, a non-2xx status also arrives as 0 with its
		// body.
		postFormData(url, new java.util.HashMap<String, String>(), body, (code, text) -> callback.onResult(code, text));
	}

	/**
	 * Sends a GET with no body and the given headers, whose values must be non-null. A 2xx status
	 * gives 0 and the body, any other status gives -1 and the body, and a transport failure gives
	 * -1 and the exception text.
	 */
	public final void postForm(String url, Map<String, String> header, final ResponseListener callback) {
		Headers.Builder headerBuilder = new Headers.Builder();
		Set<String> names = header.keySet();
		for (Iterator it = names.iterator(); it.hasNext(); ) {
			String name = (String) it.next();
			String value = header.get(name);
			Objects.requireNonNull(value);
			headerBuilder.add(name, value);
		}

		Headers rHeader = headerBuilder.build();

		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.headers(rHeader);
		builder.get();
		Request request = builder.build();
		OkHttpClient client = buildClient();
		final Call call = client.newCall(request);
		((RealCall) call).enqueue(new Callback() {
			public void onResponse(Call req, final Response response) throws IOException {
				final String json = response.body().string();
				CoreUtils.logInfo("netlog", "response json:" + json);
				if (response.isSuccessful()) {// 可用这个判断状态或者对应处理,可以抽取得到多个需要判断的情况
					handler.post(new Runnable() {
						public void run() {
							callback.onResult(0, json);
						}
					});

				} else {
					handler.post(new Runnable() {
						public void run() {
							callback.onResult(-1, json);
						}
					});
				}
			}

			@Override
			public void onFailure(Call req, final IOException e) {
				CoreUtils.logInfo("netlog", "onFailure:" + e);
				handler.post(new Runnable() {
					public void run() {
						callback.onResult(-1, e.toString());

					}
				});
			}
		});
	}


	/**
	 * 带请求头的表单提交
	 */
	public final void postFormData(String url, Map<String, String> header, FormBody formBody, final ResponseListener callback) {
		// Posts the form with the given headers, whose values must be non-null. As in postJson,
		// every HTTP reply maps to 0 with its body, and only an IOException maps to -1.
		Headers.Builder headerBuilder = new Headers.Builder();
		Set<String> names = header.keySet();
		for (Iterator it = names.iterator(); it.hasNext(); ) {
			String name = (String) it.next();
			String value = header.get(name);
			Objects.requireNonNull(value);
			headerBuilder.add(name, value);
		}

		Headers rHeader = headerBuilder.build();

		OkHttpClient client = buildClient();
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		builder.headers(rHeader);
		builder.post(formBody);
		Request request = builder.build();

		final Call call = client.newCall(request);
		((RealCall) call).enqueue(new Callback() {
			@Override
			public void onResponse(Call req, final Response response) throws IOException {
				final String json = response.body().string();

				CoreUtils.logInfo("netlog", "onResponse json:" + json);
				handler.post(new Runnable() {
					public void run() {
						callback.onResult(0, json);
					}
				});
			}

			@Override
			public void onFailure(Call req, final IOException e) {
				CoreUtils.logErrorTag("netlog", "onFailure:" + e);
				handler.post(new Runnable() {
					public void run() {
						callback.onResult(-1, e.toString());
					}
				});
			}
		});
	}

	/**
	 * Callback for postFormDataWithCode. Unlike ResultCallback it always reads the body, so
	 * onRequestResult gets false with the error body for a non-2xx status, and false with the
	 * exception text on a transport failure.
	 */
	public final class ResponseCallback implements Callback {
		private final HttpRequester callback;
		private final int responseCode;

		/**
		 * @param callback 请求执行者
		 * @param responseCode 请求编号
		 */
		public ResponseCallback(HttpRequester callback, int responseCode) {
			super();
			this.callback = callback;
			this.responseCode = responseCode;
		}

		@Override
		public final void onResponse(Call call, Response response) throws IOException {
			String json = response.body().string();
			if (response.isSuccessful()) {// 可用这个判断状态或者对应处理,可以抽取得到多个需要判断的情况
				callback.handler.post(new SuccessRunnable(ResponseCallback.this, json));
			} else {
				callback.handler.post(new ErrorRunnable(ResponseCallback.this, json));
			}
		}

		public final class SuccessRunnable implements Runnable {
			private final ResponseCallback owner;
			private final String json;

			public SuccessRunnable(ResponseCallback callback, String json) {
				super();
				owner = callback;
				this.json = json;
			}

			@Override
			public final void run() {
				owner.callback.onRequestResult(true, json, owner.responseCode);
			}
		}

		public final class ErrorRunnable implements Runnable {
			private final ResponseCallback owner;
			private final String json;

			public ErrorRunnable(ResponseCallback callback, String json) {
				super();
				owner = callback;
				this.json = json;
			}

			@Override
			public final void run() {
				owner.callback.onRequestResult(false, json, owner.responseCode);
			}
		}

		@Override
		public final void onFailure(Call call, IOException e) {
			CoreUtils.logInfo("netlog", "onFailure:" + e);
			callback.handler.post(new FailureRunnable(ResponseCallback.this, e));
		}

		public final class FailureRunnable implements Runnable {
			private final IOException e;
			private final ResponseCallback owner;

			public FailureRunnable(ResponseCallback callback, IOException e_) {
				super();
				e = e_;
				owner = callback;
			}

			@Override
			public final void run() {
				owner.callback.onRequestResult(false, e.toString(), owner.responseCode);
			}
		}

	}

	/**
	 * Posts the form without extra headers; responseCode is only the id passed back to
	 * onRequestResult, not an HTTP status.
	 */
	public final void postFormDataWithCode(String url, FormBody formBody, final int responseCode) {
		OkHttpClient client = buildClient();
		Request.Builder builder = new Request.Builder();
		builder.url(url);

		builder.post(formBody);

		Request request = builder.build();

		final Call call = client.newCall(request);
		((RealCall) call).enqueue(new ResponseCallback(HttpRequester.this, responseCode));

	}

	/**
	 * Posts any body with no extra headers. As in postForm, a 2xx status gives 0 and any other
	 * status gives -1, each with the reply body, and a transport failure gives -1 with the
	 * exception text.
	 */
	public final void postBody(String url, RequestBody body, final ResponseListener callback) {

		OkHttpClient client = buildClient();
		Request.Builder builder = new Request.Builder();
		builder.url(url);

		builder.post(body);
		Request request = builder.build();

		final Call call = client.newCall(request);
		((RealCall) call).enqueue(new Callback() {

			@Override
			public void onResponse(Call req, final Response response) throws IOException {
				final String json = response.body().string();

				CoreUtils.logInfo("netlog", "onResponse json :" + json);
				if (response.isSuccessful()) {// 可用这个判断状态或者对应处理,可以抽取得到多个需要判断的情况
					handler.post(new Runnable() {

						public void run() {
							callback.onResult(0, json);

						}
					});

				} else {
					handler.post(new Runnable() {

						public void run() {
							callback.onResult(-1, json);
						}
					});

				}

			}

			@Override
			public void onFailure(Call req, final IOException e) {
				CoreUtils.logInfo("netlog", "onFailure:" + e);
				handler.post(new Runnable() {

					@Override
					public void run() {
						callback.onResult(-1, e.toString());

					}
				});
			}
		});
	}
}
