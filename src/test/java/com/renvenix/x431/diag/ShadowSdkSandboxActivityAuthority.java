package com.renvenix.x431.diag;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host: Android 15's ActivityThread asks SdkSandboxActivityAuthority whether an activity it launches
 * belongs to the SDK sandbox, through a system context and package-manager call that Robolectric does not have.
 * MainActivity launches its screens through LocalActivityManager, which takes that path; no intent here is a
 * sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
