/*
 * Handles the answer to a dialog about a vehicle: it always stops the speech service, and only for
 * button index 0 stores the AutoCodeBean's vehicle data on the VinSearchController and then
 * selects software by the bean's auto code.
 */
package autoconnect;

import android.view.View;

import app.orderpay.IndexedViewActionListener;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;

import java.util.Objects;

/**
 * Yes/no answer to the parsed-vehicle question: owner is the VinSearchController, payload the AutoCodeBean.
 */
public final class AutoCodeActionHandler
        implements IndexedViewActionListener {

    public final Object owner;
    public final Object payload;

    public AutoCodeActionHandler(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onIndexedAction(int index, View view) {
        // Both casts run before the null check, so a wrong owner type fails with
        // ClassCastException and a null owner fails at requireNonNull; any index other than 0 only
        // stops speech.
        VinSearchController controllerInst = (VinSearchController) this.owner;
        AutoCodeBean beanInst = (AutoCodeBean) this.payload;
        Objects.requireNonNull(controllerInst);
        DialogUtils.stopSpeechService();
        if (index == 0) {
            controllerInst.saveVehicleInfo(beanInst);
            controllerInst.selectSoft(beanInst.getAutoCode());
        }
    }
}
