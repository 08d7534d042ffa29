package app.video;

import android.os.Bundle;

import com.renvenix.x431.diag.R;

import app.diagnose.web.NormalWebFragment;

/** Stand-in for the in-app training video page: the vendor's training video channel in the web view. */
public class TrainingVideoFragment extends NormalWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putString("bundle_key_url", "https://www.youtube.com/channel/UC0000000000000000000000");
            setArguments(args);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.trainingvideos);
    }
}
