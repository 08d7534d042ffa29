package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431.diag.R;

/**
 * Report list of the red-style editions (its list pages are not part of this tree).
 */
public class ReportsActivityForRed extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.my_report);
    }
}
