/*
 * Abstract dialog that shows an inflated layout; subclasses define cancelTask and
 * confirmSelection, which StopClickListener and BackClickListener call.
 */
package app.ecu.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.BaseDialog;

import com.renvenix.x431.diag.R;

public abstract class HistoryVersionDialog extends BaseDialog {
    /**
     * Field initializers run after super(context), so this inflation relies on this.context
     * already being set by then.
     */
    public ViewGroup contentView = ((ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.dialog_chery_history_version, null));

    public abstract void cancelTask();

    public abstract void confirmSelection();

    public HistoryVersionDialog(Context context) {
        super(context);
    }

    @Override
    public final View getCustomView() {
        return this.contentView;
    }
}
