/*
 * Forwards each configuration change from a ConfigChangeLayout to the BaseDialog's
 * onConfigurationChanged after first writing a debug log line.
 */
package app.dialog;

import android.content.res.Configuration;

import app.util2.CoreUtils;
import com.renvenix.x431pro.widget.ConfigChangeLayout;

public final class LoggingDialogConfigListener
        implements ConfigChangeLayout.OnConfigChangeListener {

    public final BaseDialog dialog;

    public LoggingDialogConfigListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfigChanged(Configuration config) {
        // Logged before forwarding, so the entry is written even if the dialog's handling throws.
        CoreUtils.logDebug("casey",
                "BaseActivity.onconfigchange enter.");
        this.dialog.onConfigurationChanged(config);
    }
}
