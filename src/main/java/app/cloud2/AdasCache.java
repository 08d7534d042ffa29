package app.cloud2;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the cloud copy progress dialog: the back key is taken while the transfer runs,
 * so the dialog closes only through its close button.
 */
public final class AdasCache implements DialogInterface.OnKeyListener {
    public final CloudFileViewModel owner;

    public AdasCache(CloudFileViewModel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
