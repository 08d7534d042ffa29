/*
 * Reacts to configuration changes from a ConfigChangeLayout by passing only the new orientation
 * value to CountrySelectDialog.setOrientation. The rest of the configuration is ignored.
 */
package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

public final class OrientationListener
        implements ConfigChangeLayout.OnConfigChangeListener {

    public final CountrySelectDialog dialog;

    public OrientationListener(CountrySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfigChanged(Configuration config) {
        this.dialog.setOrientation(config.orientation);
    }
}
