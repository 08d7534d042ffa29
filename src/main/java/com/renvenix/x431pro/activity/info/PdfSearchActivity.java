package com.renvenix.x431pro.activity.info;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import norbevo.PdfViewerFragment;

/**
 * Shows the PDF at the "file_path" extra (a report or a guide) with the "title" extra; the
 * viewer searches and pages it.
 */
public class PdfSearchActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            Bundle param = new Bundle();
            param.putString("title", getIntent().getStringExtra("title"));
            param.putString("path", getIntent().getStringExtra("file_path"));
            addFragment(PdfViewerFragment.class.getName(), param);
        }
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }
}
