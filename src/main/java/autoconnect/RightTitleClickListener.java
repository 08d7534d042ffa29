/*
 * Shared listener with two instances that stops the speech service on any button press and, only
 * for index 0, has the home page presenter resolve its tab with false. As a result resolver it
 * returns 403 for every task result, ignoring the result.
 */
package autoconnect;

import android.os.LogTextHelper;
import android.view.View;

import app.orderpay.IndexedViewActionListener;
import app.util2.CoreUtils;
import com.renvenix.x431pro.activity.HomePagePresenter;
import tasks.ResultResolver;
import tasks.TaskResult;

public final class RightTitleClickListener implements IndexedViewActionListener, ResultResolver {

    public static final RightTitleClickListener instance = new RightTitleClickListener();

    public static final RightTitleClickListener alternate = new RightTitleClickListener();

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
        return 403;
    }
}
