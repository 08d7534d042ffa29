package app.diagnose.ui;

import android.widget.EditText;

import com.renvenix.x431pro.activity.BaseFragment;

import prefs.PreferenceStore;

/**
 * The connector activation page as its captcha and serial-read callbacks (CaptchaCallback,
 * SerialReadCallback, QrcodeListCallback) see it: the serial and password fields that a read from
 * the built-in connector fills, the preferences the serial is kept in, the handler told when a
 * read fails, and the serial number with the builder of its forwarding page's address.
 * SerialInputFragment is the page.
 */
public abstract class FrameSender extends BaseFragment {
    public EditText serialInput;
    public EditText passwordInput;
    public PreferenceStore preferences;
    public SerialReadHandler serialReadHandler;
    public String serialNo;
    public UrlBuilder urlBuilder;

    /** Told when a read of the connector's serial number and password ends; failed is true on failure. */
    public interface SerialReadHandler {
        void onReadFinished(boolean failed);
    }

    /** The address of the page that forwards a serial number. */
    public interface UrlBuilder {
        String buildUrl(String serialNo);
    }
}
