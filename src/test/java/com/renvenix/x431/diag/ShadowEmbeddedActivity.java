package com.renvenix.x431.diag;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric host: Robolectric's ShadowActivity answers getParent() from its own field, which only
 * ActivityController sets. Activities that MainActivity embeds through LocalActivityManager are attached by the
 * framework with their parent, so the framework's field is answered when the shadow's is empty, and such an
 * activity's finish() asks its parent to close it, as the framework's finish() does.
 */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {

    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : ReflectionHelpers.getField(realActivity, "mParent");
    }

    @Implementation
    @Override
    protected void finish() {
        Activity parent = ReflectionHelpers.getField(realActivity, "mParent");
        if (parent != null) {
            parent.finishFromChild(realActivity);
        } else {
            super.finish();
        }
    }
}
