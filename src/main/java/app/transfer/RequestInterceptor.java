package app.transfer;

import java.io.IOException;

import app.util2.CoreUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of the remote ECU flash file upload and the status of its answer.
 */
public final class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        CoreUtils.logInfo("devuser", "request:" + request.url());
        Response response = chain.proceed(request);
        CoreUtils.logInfo("devuser", "response code:" + response.code());
        return response;
    }
}
