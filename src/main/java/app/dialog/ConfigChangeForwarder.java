/*
 * Relays configuration-change callbacks from a ConfigChangeLayout listener to the BaseDialog given
 * at construction by calling that dialog's onConfigChange with the new Configuration.
 */
package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

public final class ConfigChangeForwarder implements ConfigChangeLayout.OnConfigChangeListener {
    public final BaseDialog owner;

    public ConfigChangeForwarder(BaseDialog base) {
        super();
        owner = base;
    }


    @Override
    public final void onConfigChanged(Configuration newConfig) {
        owner.onConfigChange(newConfig);
    }
}
