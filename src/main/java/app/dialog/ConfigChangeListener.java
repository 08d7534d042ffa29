package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

public final class ConfigChangeListener implements ConfigChangeLayout.OnConfigChangeListener {
    public final BaseDialog owner;

    public ConfigChangeListener(BaseDialog dialog) {
        this.owner = dialog;
    }

    @Override // com.renvenix.x431pro.widget.ConfigChangeLayout.OnConfigChangeListener
    public final void onConfigChanged(Configuration configuration) {
        // Any change the layout reports lays the dialog out again. The configuration argument
        // itself is not used.
        this.owner.refreshLayout();
    }
}
