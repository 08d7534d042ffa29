package upgrade;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks to confirm an upgrade step; the confirm button runs the action the dialog was given.
 */
public final class UpgradeActionDialog extends Dialog {
    public final Lazy<Function0<Unit>> confirmAction;

    public UpgradeActionDialog(Context context, String confirmText, Function0<Unit> action) {
        super(context);
        confirmAction = LazyKt.lazyOf(action);
        Button confirm = new Button(context);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new app.ecu.update.MenuClickListener(this, 3));
        setContentView(confirm);
    }
}
