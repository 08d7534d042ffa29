/*
 * Dialog that shows comment tags in a flow layout above a radio group, all taken from one inflated
 * layout that createContentView returns. The constructor loads the tag strings from a resource
 * array, wraps them in a TagAdapter, and marks the first tag as checked before the dialog is
 * shown.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;

public final class CommentTagDialog extends BaseDialog {
    public TagAdapter<String> adapter;
    public RadioGroup radioGroup;
    public TagFlowLayout tfl;
    public String[] tags = null;
    public View view;

    public CommentTagDialog(Context context) {
        super(context);
        // Inflated with no parent, so no container applies the root's layout params; this same
        // instance is returned every time createContentView runs.
        this.view = LayoutInflater.from(context).inflate(R.layout.comment_layout, null);
        this.tfl = (TagFlowLayout) this.view.findViewById(R.id.id_flowlayout);
        this.radioGroup = (RadioGroup) this.view.findViewById(R.id.radio_group);
        setupDialog();
        String[] stringArray = context.getResources().getStringArray(R.array.commtent_tag);
        this.tags = stringArray;
        TagAdapter<String> tagAdapter = new TagAdapter<String>(stringArray) {
        };
        this.adapter = tagAdapter;
        this.tfl.setAdapter(tagAdapter);
        // Preselect the first tag and let the layout redraw its selection
        int[] selectedPositions = {0};
        HashSet<Integer> selectedSet = new HashSet<>();
        for (int position : selectedPositions) {
            selectedSet.add(position);
        }
        // The checked set is replaced rather than merged, so only position 0 stays checked;
        // position 0 is recorded even if the tag array is empty.
        this.adapter.mCheckedPosList.clear();
        this.adapter.mCheckedPosList.addAll(selectedSet);
        // The listener is cast to TagFlowLayout, so this step relies on the flow layout being the
        // object registered on the adapter.
        TagAdapter.OnDataChangedListener listener = this.adapter.mOnDataChangedListener;
        if (listener != null) {
            TagFlowLayout layout = (TagFlowLayout) listener;
            layout.mSelectedView.clear();
            layout.changeAdapter();
        }
    }

    @Override // app.dialog.BaseDialog
    public final View createContentView() {
        return this.view;
    }
}
