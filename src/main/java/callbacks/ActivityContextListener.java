package callbacks;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.belvorix.adas.Hilt_ADASActivity;
import com.renvenix.x431pro.activity.ContextInjectable;

/**
 * Injects the ADAS activity once, when its context first becomes available.
 */
public final class ActivityContextListener implements OnContextAvailableListener {
    public final Hilt_ADASActivity activity;

    public ActivityContextListener(Hilt_ADASActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before inject runs, so a later callback skips injection even if it throws.
        if (!activity.injected) {
            activity.injected = true;
            ((ContextInjectable) activity.generatedComponent()).inject();
        }
    }
}
