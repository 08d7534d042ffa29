package app.diagnose;

import com.renvenix.x431pro.widget.ClearEditText;

/** Clearing the model search box shows every model again. */
public final class SearchClearListener implements ClearEditText.OnClearListener {
    public final ModelSelectFragment owner;

    public SearchClearListener(ModelSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClear() {
        owner.filterMenus("");
    }
}
