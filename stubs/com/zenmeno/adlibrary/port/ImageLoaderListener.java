// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the result of an ad image load.
package com.zenmeno.adlibrary.port;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoaderListener {
    void Loading(View view, String url);

    void onSuccess(View view, Bitmap bitmap, String url);

    void onError(View view, String url, String message);
}
