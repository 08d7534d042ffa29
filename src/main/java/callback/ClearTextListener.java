package callback;

import com.renvenix.x431pro.widget.ClearEditText;

import app.ui2.SelectLogFileFragment2;

/**
 * Clearing the date filter of the log selection shows every record again.
 */
public final class ClearTextListener implements ClearEditText.OnClearListener {
    public final SelectLogFileFragment2 fragment;

    public ClearTextListener(SelectLogFileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClear() {
        fragment.adapter.setRecords(fragment.logItems);
    }
}
