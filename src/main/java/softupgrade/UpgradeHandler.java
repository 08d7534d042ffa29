package softupgrade;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

// Stand-in for the upgrade fragment's handler type: a main-thread handler bound to the fragment.
public abstract class UpgradeHandler extends Handler {
    public final UpgradeFragment fragment;

    public UpgradeHandler(UpgradeFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }
}
