/*
 * Passes each configuration change reported by a ConfigChangeLayout straight to the given
 * BaseDialog's onConfigurationChanged. The layout needs no knowledge of the dialog's concrete
 * type.
 */
package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

/**
 * Forwards configuration changes from the config layout to the dialog.
 *
 */
public final class DialogConfigListener
        implements ConfigChangeLayout.OnConfigChangeListener {

    public final BaseDialog dialog;

    public DialogConfigListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfigChanged(Configuration config) {
        this.dialog.onConfigurationChanged(config);
    }
}
