/*
 * Holds the activity together with the interval task and voltage session that RunnableTask and
 * VoltageFetcher create lazily and reuse.
 */
package autoconnect;

import android.app.Activity;
import android.content.Context;

import diagnose.VoltageSession;

public final class ConnectContext {

    public final Activity activity;

    public IntervalTask intervalTask;

    public VoltageSession vehicleSession;

    public ConnectContext(Context activity) {
        this.activity = (Activity) activity;
    }

}
