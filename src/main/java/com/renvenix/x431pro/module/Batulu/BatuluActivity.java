/*
 * Web page activity that hides its header and shows a WebFragment loaded from the url intent
 * extra. It keeps any orientation the page requests from carrying past a pause.
 */
package com.renvenix.x431pro.module.Batulu;

import android.content.pm.ActivityInfo;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.WebFragment;


public class BatuluActivity extends BaseWebActivity {
    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void loadWebContent() {
        // 8 is the value of View.GONE.
        setHeadVisibility(8);
        addFragment(WebFragment.class.getName(), WebFragment.buildArguments(getUrl()));
    }

    @Override
    public String getUrl() {
        // Returns null when the extra is absent, and that null is what loadWebContent passes on.
        return getIntent().getStringExtra("url");
    }

    public int savedOrientation;
    public static final int DEFAULT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    private int pausedOrientation;
    private boolean orientationRevertedOnPause;

    @Override
    public void onPause() {
        // Pairs with onStart, so any orientation the page requests while visible is undone when it
        // pauses, and reapplied when it resumes.
        pausedOrientation = getRequestedOrientation();
        orientationRevertedOnPause = true;
        super.onPause();
        // 恢复原始方向
        setRequestedOrientation(savedOrientation);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 保存当前方向
         savedOrientation = getRequestedOrientation();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows a pause reapplies the orientation. On the first resume the
        // flag is false, and the orientation stays as onStart found it.
        if (orientationRevertedOnPause) {
            orientationRevertedOnPause = false;
            setRequestedOrientation(pausedOrientation);
        }
    }

}
