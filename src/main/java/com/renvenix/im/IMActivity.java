package com.renvenix.im;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import chat.ui.ChatFragment;

/**
 * The IM chat screen of the remote support module (ChatFragment: the chat with the user of the chat session).
 */
public class IMActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.chats);
        if (savedInstanceState == null) {
            addFragment(ChatFragment.class.getName(), getIntent().getExtras());
        }
    }
}
