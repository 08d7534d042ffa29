package app.ecu.update;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the attachment strip of the dealer sign-up form: one row per document (a thumbnail
 * for pictures, the file name otherwise), tapped to preview or, in delete mode, to remove; an add
 * button asks for a new one.
 */
public final class FilterSettings {
    public interface ImagePickListener {
        void onImageSelected(String path);

        void onImageRemoved(int index);

        void showPickerDialog();
    }

    public final LinearLayout view;
    private final LinearLayout rows;
    private final ImagePickListener listener;
    public boolean imagesChanged;
    public boolean deleteMode;

    public FilterSettings(Context context, final ImagePickListener listener) {
        this.listener = listener;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        view.addView(rows);
        LinearLayout actions = new LinearLayout(context);
        Button add = new Button(context);
        add.setText("+");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showPickerDialog();
            }
        });
        actions.addView(add);
        Button delete = new Button(context);
        delete.setText("-");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMode = !deleteMode;
            }
        });
        actions.addView(delete);
        view.addView(actions);
    }

    public void setImageData(List<String> paths) {
        rows.removeAllViews();
        List<String> shown = paths == null ? new ArrayList<String>() : paths;
        for (int i = 0; i < shown.size(); i++) {
            final int index = i;
            final String path = shown.get(i);
            View row;
            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
                ImageView image = new ImageView(view.getContext());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                image.setImageBitmap(BitmapFactory.decodeFile(path, options));
                row = image;
            } else {
                TextView name = new TextView(view.getContext());
                name.setText(new File(path).getName());
                row = name;
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteMode) {
                        listener.onImageRemoved(index);
                    } else {
                        listener.onImageSelected(path);
                    }
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(-1, 160));
        }
    }
}
