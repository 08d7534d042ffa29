package build;

import com.renvenix.x431pro.activity.GDApplication;

/** Stand-in for the build flags: a formal build talks to the production servers. */
public final class BuildFlags {
    private BuildFlags() {
    }

    public static boolean isFormal() {
        return !GDApplication.isTestServer;
    }
}
