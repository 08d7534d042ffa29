/*
 * Web screen whose content is a NormalWebFragment configured from the launching intent's extras.
 * Its title depends on whether this is a remote-diagnosis version or device.
 */
package com.renvenix.x431pro.activity.smartLink;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.utils.AppUtils;

import app.diagnose.web.NormalWebFragment;

public class SmartLinkActivity extends BaseWebActivity {

    public static final int defaultFlag = 0;

    @Override
    public final String getPageTitle() {
        // Uses the remote-diagnosis title when either check holds, and the plain title otherwise.
        return (AppUtils.isRemoteDiagVersion() || AppUtils.isRemoteDiagDevice(activity)) ? getString(R.string.remote_diag_smartlink) : getString(R.string.smartlink);
    }

    @Override
    public final String getUrl() {
        // Returns no address, because loadWebContent supplies the content through the fragment.
        return null;
    }

    @Override
    public final void loadWebContent() {
        Intent intent = getIntent();
        // A missing intent gives the fragment null arguments instead of failing.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        addFragment(NormalWebFragment.class.getName(), bundle);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
