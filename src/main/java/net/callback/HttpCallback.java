package net.callback;

import net.error.DownloadError;
import net.response.HttpResponse;

/** The answer of an HTTP request whose body is read as text: the response, or why it failed. */
public abstract class HttpCallback {
    public abstract void onSuccess(HttpResponse<String> response);

    public abstract void onFailure(DownloadError errorType, String errorMessage);
}
