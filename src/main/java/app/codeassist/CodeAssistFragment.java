/*
 * Shows the code-assist screen: it inflates the layout, then once the activity exists it fills the
 * layout's container with result views from a shared CodeAssistView instance and sets the drawer
 * subtitle and icon.
 */
package app.codeassist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

import app.codeassist2.CodeAssistView;
import app.diagnose.BaseFragment;

public class CodeAssistFragment extends BaseFragment {
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the caller; container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.layout_code_assist, container, false);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after super.onActivityCreated, then looks up view_container inside mContentView and
        // hands it to the singleton, which builds the result views into it.
        CodeAssistView.getInstance(mContext)
			.buildResultViews(mContext, (LinearLayout) mContentView.findViewById(R.id.view_container));
        baseDrawerViewUtils.setSubtitleAndIcon(mContext.getString(R.string.code_assist), com.zenmeno.core.R.drawable.fix_identifix_icon);
    }
}
