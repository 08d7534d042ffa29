// Stand-in for the outside translation SDK (com.renvenix.translate): result callback.
package com.renvenix.translate;

public interface TranslateCallBack {
    void success(String result);

    void success(TranslateResult result);

    void fail(int errorCode, String message);
}
