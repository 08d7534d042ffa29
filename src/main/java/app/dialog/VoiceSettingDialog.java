/*
 * Dialog whose body is a caller-supplied view returned by getContentView; the three-argument
 * constructor also sets the voice-setting title.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

public final class VoiceSettingDialog extends BaseDialog {
    public View contentView;

    @Override
    public final View getContentView() {
        return this.contentView;
    }

    public VoiceSettingDialog(Context context, View v) {
        super(context);
        this.contentView = v;
    }

    public VoiceSettingDialog(Context context, View view, int i) {
        super(context);
        setTitle(R.string.voice_setting);
        this.contentView = view;
    }
}
