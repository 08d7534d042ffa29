/*
 * Logs failed HTTP calls made through OkHttp. intercept sends the request down the chain and times
 * it. For a response outside the 2xx range that HttpLogHelper.shouldSkip does not exclude, it
 * gathers the URL, method, duration, the request body (only when it looks like text), the headers
 * and the response body into an ApiRequestRecord. HttpLogHelper.save then stores that record with
 * the held Context. Successful responses pass through without any of this work, and the response
 * from the chain is returned to the caller.
 */
package com.renvenix.x431pro.module.log.interceptor;

import android.content.Context;

import com.renvenix.x431pro.utils.StringUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import app.util2.CoreUtils;

import app.record.ApiRequestRecord;

import httplog.HttpLogHelper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.http.RealInterceptorChain;

import okio.Buffer;
import okio.BufferedSource;

public class OKHttpLogInterceptor implements Interceptor {

	private static final String TAG = "OKHttpLogInterceptor";
	/**
	 * Passed to each ApiRequestRecord and to HttpLogHelper.save, and held for as long as the
	 * interceptor lives.
	 */
	public Context context;

	public OKHttpLogInterceptor(Context context){
		this.context = context;
	}

	@Override
	public final Response intercept(Chain chain) throws IOException {
		long startNs = System.nanoTime();
		// The cast assumes OkHttp hands in its RealInterceptorChain; any other Chain
		// implementation would throw ClassCastException here.
		Request request = ((RealInterceptorChain) chain).request();
		Response response = ((RealInterceptorChain) chain).proceed(request);
		long endNs = System.nanoTime();
		if (!response.isSuccessful()) {
			HttpUrl requestUrl = request.url();
			String url = requestUrl.toString();
			int errorCode = response.code();
			// Returns before any body is read when the helper chooses to skip this URL and code
			// pair.
			if (HttpLogHelper.shouldSkip(url, errorCode))
				return response;
			String method = request.method();
			// The nanosecond gap is divided by 1e6 and truncated to whole milliseconds, so
			// 12,345,678 ns becomes 12.
			long duration = (long) ((endNs - startNs)/1e6d);

			String requestParams = "";
			try {
				RequestBody rb = request.body();
				if(rb == null){
					requestParams = "";
				}else{
					// Only log the request body when its first code points look like plain text
					Buffer buffer = new Buffer();
					// Writes the whole request body into memory; the request has already been
					// sent, so this copy is read only for the log.
					rb.writeTo(buffer);
					Charset utf8 = Charset.forName("UTF-8");
					MediaType contentType = rb.contentType();
					// Uses the charset from the Content-Type header, and falls back to UTF-8 when
					// there is no content type or it names no charset.
					Charset charset = contentType != null ? contentType.charset(utf8) : utf8;
					boolean isPlaintext;
					try {
						Buffer prefix = new Buffer();
						// At most the first 64 bytes go into prefix, so buffer keeps every byte
						// for the later readString.
						long byteCount = buffer.size() < 64 ? buffer.size() : 64;
						buffer.copyTo(prefix, 0, byteCount);
						isPlaintext = true;
						// Checks up to 16 code points; any control character that is not
						// whitespace, such as 0x00, marks the body as binary. An empty body counts
						// as text and logs as an empty string.
						for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
							int codePoint = prefix.readUtf8CodePoint();
							if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
								isPlaintext = false;
								break;
							}
						}
					} catch (EOFException e) {
						// A multi-byte character cut off at the 64-byte limit makes
						// readUtf8CodePoint throw EOFException, and the body is then treated as
						// not text.
						isPlaintext = false;
					}

					if(isPlaintext){
						requestParams = buffer.readString(charset);
					}else{
						requestParams = "";
					}

				}
			}catch (Exception e){
				// Any failure while reading the request body is logged and leaves the parameters
				// empty, so the call itself still completes.
				requestParams = "";
				e.printStackTrace();
				CoreUtils.logErrorTag("a", "getRequestBodyStr Exception:", e.getMessage());
			}

			String requestHeaders = HttpLogHelper.getHeaders(request);
			String responseBody = "";
			try {
				ResponseBody rb = response.body();
				// Bodies of unknown length (contentLength -1) or zero length are not read, and
				// they fall back to response.toString() below.
				if(rb != null && rb.contentLength() > 0){
					BufferedSource source = rb.source();
					source.request(Long.MAX_VALUE); // Buffer the entire body.
					Buffer buffer = source.buffer();
					MediaType contentType = rb.contentType();
					if(contentType != null) {
						Charset charset = contentType.charset(Charset.defaultCharset());
						// Reading from a clone leaves the buffered bytes in the source, so the
						// caller still receives the full body. The fallback charset here is the
						// platform default rather than UTF-8, and a body with no content type is
						// left unread.
						responseBody = buffer.clone().readString(charset);
					}
				}
				// When no body text was read, the response's own toString (protocol, code,
				// message, URL) is stored instead.
				if(StringUtils.isEmpty(responseBody)){
					responseBody = response.toString();
				}
			}catch (Exception e){
				e.printStackTrace();
				CoreUtils.logErrorTag("a", "getResponseBodyStr Exception:", e.getMessage());
			}

			ApiRequestRecord httpRequestInfo = new ApiRequestRecord(context);
			httpRequestInfo.setmRequestUrl(url);
			// Stored as text with a unit suffix, for example "12ms".
			httpRequestInfo.setmRequestDuration(duration+"ms");
			httpRequestInfo.setMethod(method);
			httpRequestInfo.setmRequestParams(requestParams);
			httpRequestInfo.setmRequestHeaders(requestHeaders);
			httpRequestInfo.setmResponse(responseBody);
			httpRequestInfo.setErrorCode(errorCode);
			CoreUtils.logDebug(TAG, "OKHttp intercept httpRequestInfo: " + httpRequestInfo.toString());
			HttpLogHelper.save(httpRequestInfo,context);
		}
		return response;
	}

	
}
