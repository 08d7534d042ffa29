package com.renvenix.im;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The IM chat screen of the remote support module (its IM client is not part of this tree).
 */
public class IMActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.chats);
    }
}
