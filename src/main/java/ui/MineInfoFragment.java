package ui;

import app.diagnose.ui.ProfileFragment;

/** Personal information page as tablets open it: the profile screen of ProfileFragment. */
public class MineInfoFragment extends ProfileFragment {
}
