package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Host of a diagnosis session: the pages the diagnose engine asks for are shown as fragments in its
 * container.
 */
public class DiagnoseActivity extends BaseActivity {
    /** Set while the diagnose pages ask for no bottom buttons; BaseActivity then hides the empty bar. */
    public boolean bottomHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
    }
}
