package app.transfer;

import android.content.Context;

/**
 * Base of the remote ECU flash tasks: the context their requests and pages use and the timeout in
 * seconds of their HTTP calls.
 */
public class BaseContextTask {
    public final Context context;
    public int timeOut = 60;

    public BaseContextTask(Context context) {
        this.context = context;
    }
}
