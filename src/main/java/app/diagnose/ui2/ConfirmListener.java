package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import app.diagnose.ui.ProfileFragment;

/** Stands in for the confirm button of the incomplete-user-info prompt: the profile page opens. */
public final class ConfirmListener implements View.OnClickListener {
    public final CarIconFragmentForAll fragment;

    public ConfirmListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.replaceFragment(ProfileFragment.class.getName());
    }
}
