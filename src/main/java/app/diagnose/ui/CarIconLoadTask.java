package app.diagnose.ui;

import android.os.Bundle;

import app.device.share.PayWebFragment;

/**
 * The PayPal page of an order that the pay page opens; its address comes as the "URL" argument.
 */
public class CarIconLoadTask extends PayWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && !args.containsKey("urlkey")) {
            args.putString("urlkey", args.getString("URL"));
        }
        super.onCreate(savedInstanceState);
    }
}
