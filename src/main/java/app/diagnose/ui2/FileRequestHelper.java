/*
 * Builds a RequestParams for a file path and queues a RequestTask for it, with the session id, on
 * a thread pool shared under the RequestParams class name. One helper is kept in a static field,
 * created from the context first passed to getInstance. sendRequest fills in the callback, key,
 * token and URL before submitting.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.orderpay.RequestParams;
import app.orderpay.RequestTask;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import util.ThreadPool;

/**
 * 请求助手，负责构建 RequestParams 并提交请求任务。
 */
public final class FileRequestHelper {

    public static FileRequestHelper instance;
    public Context context;

    public FileRequestHelper(Context ctx) {
        context = ctx;
    }

    /**
     * Later calls ignore ctx and return the instance made with the first context.
     */
    public static FileRequestHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new FileRequestHelper(ctx);
        }
        return instance;
    }

    /**
     * 构建请求参数并提交到线程池执行。
     */
    public void sendRequest(String sessionId, String filePath, RequestParams.ResponseCallback callback) {
        RequestParams params = new RequestParams(context);
        params.callback = callback;
        params.key = filePath;

        StorageUtils storageUtils = new StorageUtils(params.context);
        String token = AppUtils.resolveToken(params.context, filePath);
        params.token = token;

        String supportUrl = StorageUtils.baseUrl() + storageUtils.buildPath(
                params.context, params.path, filePath, token);
        // Every doubled slash in the joined URL is collapsed into one; for example, a//b becomes
        // a/b.
        supportUrl = supportUrl.replaceAll("//", "/");
        params.url = supportUrl;

        ThreadPool.get(RequestParams.class.getName()).submit(
                new RequestTask(params, sessionId));
    }

    public interface DoneCallback {
        void onDone();
    }
}
