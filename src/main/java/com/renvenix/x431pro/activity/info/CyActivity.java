/*
 * Supplies the title and URL for the base web screen; the URL is a configured address looked up by
 * key, with a built-in default, plus five query parameters copied from the launching intent's
 * string extras of the same names.
 */
package com.renvenix.x431pro.activity.info;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.utils.NetworkUtils.UrlBuilder;

public class CyActivity extends BaseWebActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final String getUrl() {
        return UrlBuilder.appendParams(false,UrlBuilder.getUrl("changyiHome", "http://www.partner.example/system/anzhuo.php"),
                "ma", getIntent().getStringExtra("ma"),
                "phone",getIntent().getStringExtra("phone"),
                "serialNo",getIntent().getStringExtra("serialNo"),
                "launchToken",getIntent().getStringExtra("launchToken"),
                "askurl",getIntent().getStringExtra("askurl"));
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.launch_repair_infomation);
    }
}
