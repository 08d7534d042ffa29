/*
 * Shared handler with three instances that serves as a dialog button listener, task result
 * resolver and dialog cancel listener. A button press stops the speech service and, only for index
 * 0, has the home page presenter resolve its tab with false. The resolver maps every task result
 * to -1, and cancel only reads the ADAS fragment companion.
 */
package autoconnect;

import android.os.LogTextHelper;
import android.view.View;

import app.device.callback.Dialog2;
import app.orderpay.IndexedViewActionListener;
import app.util2.CoreUtils;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.belvorix.adas.ADASFragment;
import tasks.ResultResolver;
import tasks.TaskResult;

public final class CancelClickListener implements IndexedViewActionListener, ResultResolver, Dialog2.CancelListener {

    public static final CancelClickListener instance = new CancelClickListener();

    public static final CancelClickListener alternate = new CancelClickListener();

    public static final CancelClickListener cancelInstance = new CancelClickListener();

    @Override
    public final void onIndexedAction(int index, View view) {
        CoreUtils.logInfo("zwmn", LogTextHelper.concatInt("rightTitleClick index: ", index));
        DialogUtils.stopSpeechService();
        if (index == 0) {
            HomePagePresenter.instance.resolveTab(false);
        }
    }

    @Override
    public final Object resolveResult(TaskResult result) {
        return -1;
    }

    @Override
    public final void onCancel() {
        ADASFragment.Companion companion = ADASFragment.Companion;
    }
}
