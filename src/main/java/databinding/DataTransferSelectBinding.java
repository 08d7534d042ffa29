package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.diag.R;

/**
 * Views of data_transfer_select_layout, found once when the layout is bound.
 */
public final class DataTransferSelectBinding {
    private final View root;
    public final LinearLayout contentLayout;
    public final ListView firstList;
    public final ListView secondList;

    private DataTransferSelectBinding(View root) {
        this.root = root;
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.firstList = root.findViewById(R.id.first_list);
        this.secondList = root.findViewById(R.id.second_list);
    }

    public static DataTransferSelectBinding bind(View root) {
        return new DataTransferSelectBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
