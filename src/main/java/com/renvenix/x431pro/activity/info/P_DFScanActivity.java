package com.renvenix.x431pro.activity.info;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import norbevo.PdfViewerFragment;

/** Shows a PDF a web page links to: the "url" extra, which the viewer downloads first. */
public class P_DFScanActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            Bundle param = new Bundle();
            param.putString("path", getIntent().getStringExtra("url"));
            addFragment(PdfViewerFragment.class.getName(), param);
        }
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }
}
