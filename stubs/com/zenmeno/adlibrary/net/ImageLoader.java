// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its image download from the ad server, which is not rebuilt: a load ends in onError.
package com.zenmeno.adlibrary.net;

import android.content.Context;

public class ImageLoader extends HttpUtils {
    public ImageLoader(Context context) {
        super(context);
    }
}
