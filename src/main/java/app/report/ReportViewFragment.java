package app.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

import files.FileUtils2;

/** Stand-in for the saved report viewer: shows the picture or text of the report file named by "report_name". */
public class ReportViewFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        String path = args == null ? null : args.getString("report_name");
        android.graphics.Bitmap picture = null;
        if (path != null) {
            try (java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(path))) {
                picture = android.graphics.BitmapFactory.decodeStream(in);
            } catch (java.io.IOException e) {
                // no readable file: the text view below shows it empty
            }
        }
        if (picture != null) {
            // picture reports (the local list's screenshots) show as the image
            android.widget.ImageView image = new android.widget.ImageView(mContext);
            image.setImageBitmap(picture);
            return image;
        }
        TextView text = new TextView(mContext);
        text.setText(path == null ? "" : FileUtils2.readText(path));
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(text);
        return scroll;
    }
}
