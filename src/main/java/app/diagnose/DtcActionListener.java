package app.diagnose;

import android.os.Handler;
import android.view.View;

/**
 * What a fault code list hands its rows' buttons to: the row's action by view and position. The
 * translation of the codes reports its failure here (translateFailed, then message 131313 on the
 * handler).
 */
public abstract class DtcActionListener {
    /** Whether the rows show the fault code actions at all. */
    public static boolean dtcEnabled;
    /** Whether the codes may be looked up (parts, guide). */
    public boolean active;
    public boolean translateFailed;
    public Handler handler;

    public abstract void onItemAction(View view, int position);
}
