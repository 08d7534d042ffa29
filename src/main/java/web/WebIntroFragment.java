package web;

import android.os.Bundle;

import app.diagnose.web.NormalWebFragment;

/**
 * Web page of an introduction (e.g. the partner company); its address comes as the "url" argument.
 */
public class WebIntroFragment extends NormalWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && !args.containsKey("bundle_key_url")) {
            args.putString("bundle_key_url", args.getString("url"));
        }
        super.onCreate(savedInstanceState);
    }
}
