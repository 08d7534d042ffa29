/*
 * Hosts the social media screen: it inflates the shared single-fragment layout and places a
 * SocialMediaFragment into it, once, when the activity is first created.
 */
package com.renvenix.x431pro.activity.socialMedia;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import socialmedia.SocialMediaFragment;

public class SocialMediaActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Only add the fragment on first creation; it is restored otherwise
        if (savedInstanceState == null) {
            replaceFragment(SocialMediaFragment.class.getName(), null, false);
        }
    }
}
