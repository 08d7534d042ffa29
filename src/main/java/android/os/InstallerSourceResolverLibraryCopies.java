package android.os;

import android.content.Context;
import androidx.compose.foundation.layout.LayoutWeightElement;
import b0.m0_2;
import com.google.firebase.FirebaseCommonRegistrar;

// Uncalled decompiled library internals moved out of InstallerSourceResolver; not part of the build.
final class InstallerSourceResolverLibraryCopies implements zw.g_2.a_2 {
    public static final InstallerSourceResolver INSTANCE = new InstallerSourceResolver();

    /**
     * contextObject must be a Context, or the cast throws. An empty string is returned when no
     * installer name is reported.
     */
    @Override
    public String b(Object contextObject) {
        Context context = (Context) contextObject;
        String installerSrc = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerSrc != null
            ? FirebaseCommonRegistrar.b(installerSrc)
            : "";
    }

    /**
     * weight, fill, mask and marker are ignored. The element is always built with 1.0 and fill set
     * to true.
     */
    public static androidx.compose.ui.Modifier weightModifier$default(m0_2 scope, androidx.compose.ui.Modifier modifier, float weight, boolean fill, int mask, Object marker) {
        if (!(1.0F > 0.0)) {
            throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString());
        }
        return modifier.then(new LayoutWeightElement(1.0F, true));
    }
}
