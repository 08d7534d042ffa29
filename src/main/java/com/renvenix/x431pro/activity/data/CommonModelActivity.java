package com.renvenix.x431pro.activity.data;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Generic page: shows the fragment named by the "fragmentName" extra under the "title" extra.
 */
public class CommonModelActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        setTitleText(extras.getString("title", ""));
        if (savedInstanceState == null && extras.getString("fragmentName") != null) {
            addFragment(extras.getString("fragmentName"), extras);
        }
    }
}
