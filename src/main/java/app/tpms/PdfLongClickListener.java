package app.tpms;

import android.view.View;

/** The guide's PDF takes long presses without acting on them. */
public final class PdfLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
