package app.diagnose.ui2;

import android.view.View;

import prefs.PreferenceStore;

/** Unread answers to the user's feedback: the red dot shows, and the feedback page marks its records tab ("adas_feedback_red"). */
public final class LearnResultConsumer implements io.reactivex.functions.Consumer<Integer> {
    public final LearnModeSelectFragment fragment;

    public LearnResultConsumer(LearnModeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Integer unread) {
        boolean show = unread > 0;
        fragment.redDot.setVisibility(show ? View.VISIBLE : View.GONE);
        PreferenceStore.getInstance(fragment.mContext).putBoolean("adas_feedback_red", show);
    }
}
