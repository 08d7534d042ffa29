package com.renvenix.x431pro.activity.ObveVia;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Super remote diagnosis, V2 relay (its remote pages are not part of this tree).
 */
public class RemoteSmartLinkActivity2 extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.remote_diag_smartlink);
    }
}
