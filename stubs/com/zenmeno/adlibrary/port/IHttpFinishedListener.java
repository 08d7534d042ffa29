// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the result of one of its requests.
package com.zenmeno.adlibrary.port;

public interface IHttpFinishedListener {
    void onSuccess(Object result);

    void onError(String message, int flag);
}
