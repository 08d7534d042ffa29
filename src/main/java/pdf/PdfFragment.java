package pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Stand-in for the PDF page: shows the document's title and address ("title", "path") and opens
 * the document in the system viewer on tap.
 */
public class PdfFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final String path = args.getString("path", "");
        TextView view = new TextView(mContext);
        view.setText(args.getString("title", "") + "\n" + path);
        view.setOnClickListener(v -> {
            if (!path.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
            }
        });
        return view;
    }
}
