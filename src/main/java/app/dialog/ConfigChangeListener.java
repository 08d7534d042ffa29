package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

public final class ConfigChangeListener implements ConfigChangeLayout.OnConfigChangeListener {
    public final AndroidCanvas owner;

    public ConfigChangeListener(AndroidCanvas androidCanvas) {
        this.owner = androidCanvas;
    }

    @Override // com.renvenix.x431pro.widget.ConfigChangeLayout.OnConfigChangeListener
    public final void onConfigChanged(Configuration configuration) {
        // Any change the layout reports triggers updateLayout. The configuration argument itself
        // is not used.
        this.owner.updateLayout();
    }
}
