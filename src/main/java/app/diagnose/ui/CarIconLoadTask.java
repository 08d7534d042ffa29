package app.diagnose.ui;

import android.os.Bundle;

import app.diagnose.web.NormalWebFragment;

/**
 * The PayPal payment page of an order (PayFragment's pay button); its address comes as the "URL"
 * argument.
 */
public class CarIconLoadTask extends NormalWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        if (args != null && !args.containsKey("bundle_key_url")) {
            args.putString("bundle_key_url", args.getString("URL"));
        }
        super.onCreate(savedInstanceState);
    }
}
