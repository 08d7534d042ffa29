package device;

import android.app.Dialog;
import android.view.View;

/** Stands in for the pop-up menu row click: closes the menu and hands the row index (the row's tag) on. */
public final class PopMenuClickListener implements View.OnClickListener {
    public final PopMenu.OnItemClickListener listener;
    public final Dialog dialog;

    public PopMenuClickListener(PopMenu.OnItemClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null && v.getTag() instanceof Integer) {
            listener.onItemClick((Integer) v.getTag());
        }
    }
}
