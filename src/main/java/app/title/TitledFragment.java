/*
 * Fragment whose title and selected item come from its arguments, falling back to getBundle() when
 * there are no arguments. Both are read in onActivityCreated, so getFragmentTitle returns the
 * superclass title until then or whenever the stored title is empty. The title is pushed with
 * setTitle only when the host is not a MutiActivity.
 */
package app.title;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.WebFragment;

/**
 * 自定义Fragment页面的标题
 */
public class TitledFragment extends WebFragment {
    public String title;
    public int selectItem;

    @Override
    public final String getFragmentTitle() {
        if (!TextUtils.isEmpty(title))
            return title;

        return super.getFragmentTitle();
    }

    @Override
    public final int getSelectItem() {
        return selectItem;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args == null)
            args = getBundle();

        if (args != null) {
            title = args.getString("title");
            // Defaults to 0 when the key is absent; with no bundle at all, the field keeps its
            // previous value.
            selectItem = args.getInt("selectItem", 0);
        }

        if (!(getActivity() instanceof MutiActivity)) {
            if (!TextUtils.isEmpty(title))
                setTitle(title);
        }
    }
}
