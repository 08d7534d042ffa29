// Stand-in for OkGo's Callback, as PostRequest's stand-in reports to it: the upload's progress in percent, the answer's text or the failure code.
package com.lzy.okgo.callback;

public interface Callback {
    void uploadProgress(int percent);

    void onSuccess(String body);

    void onError(int code);
}
