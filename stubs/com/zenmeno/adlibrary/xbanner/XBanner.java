// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its carousel banner view; only its click callback is used.
package com.zenmeno.adlibrary.xbanner;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;

public class XBanner extends RelativeLayout {
    public XBanner(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Map<String, String> map, String adType, View view, int position);
    }
}
