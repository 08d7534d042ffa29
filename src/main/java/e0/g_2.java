package e0;

import android.view.View;

/** Stands in for a shrunk library helper: H tells whether a view is missing. */
public final class g_2 {
    public static boolean H(View view) {
        return view == null;
    }
}
