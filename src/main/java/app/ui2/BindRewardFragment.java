/*
 * Web page screen for claiming the bind reward: it sets its title from a string resource and
 * resets the title bar's right menu with 0.
 */
package app.ui2;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;

/**领取绑定奖励*/
public class BindRewardFragment extends WebFragment {

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.bind_reward_claim);
        resetTitleRightMenu(0);
    }
}
