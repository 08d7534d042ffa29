package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;

/**
 * Info center screen (its content pages are not part of this tree).
 */
public class InfoActivity extends BaseActivity {

    public static void launch(Activity activity) {
        if (activity instanceof SuperActivity) {
            ((SuperActivity) activity).openActivity(InfoActivity.class, SuperActivity.createIntent(activity));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.home_info_center_text);
    }
}
