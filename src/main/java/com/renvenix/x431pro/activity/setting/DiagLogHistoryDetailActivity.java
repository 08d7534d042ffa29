package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Detail of one sent diagnostic log (the "diagLogHistoryInfo" extra); its detail page is not part of this tree.
 */
public class DiagLogHistoryDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.diagloghistory_btn);
    }
}
