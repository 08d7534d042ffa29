package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.BulletinDay;

import java.util.ArrayList;

/** The learning area's notices: the banner shows the newest one's title and opens them all; with none it hides. */
public final class LearnDataConsumer implements io.reactivex.functions.Consumer<ArrayList<BulletinDay>> {
    public final LearnModeSelectFragment fragment;

    public LearnDataConsumer(LearnModeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ArrayList<BulletinDay> days) {
        fragment.bulletinDays = days;
        if (days.isEmpty()) {
            fragment.newAreaLayout.setVisibility(View.GONE);
            return;
        }
        fragment.notifyText.setText(days.get(0).getTitle());
        fragment.newAreaLayout.setVisibility(View.VISIBLE);
    }
}
