package diagui;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.widget.ClearEditText;

/** Stands in for the clear button of the public-menu search box: the stored search key is cleared too. */
public final class SearchClearListener implements ClearEditText.OnClearListener {
    public final CarIconFragmentForPublicMenu fragment;

    public SearchClearListener(CarIconFragmentForPublicMenu fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClear() {
        fragment.saveSearchKey();
    }
}
