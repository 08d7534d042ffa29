package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import app.diagnose.web.NormalWebFragment;

/**
 * The web chats page; its address and title come as the "bundle_key_url" and "title" extras.
 */
public class ChatsWebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitleText(title);
        }
        if (savedInstanceState == null) {
            addFragment(NormalWebFragment.class.getName(), getIntent().getExtras());
        }
    }
}
