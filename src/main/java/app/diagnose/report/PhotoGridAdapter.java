/*
 * Shows the favourite photos as a report section of two rows: a title row and one row holding a
 * flexbox of all images. The constructor decodes every path whose file exists into a padded
 * ImageView at reduced resolution up front. Binding only fills the flexbox when it is empty, so
 * rebinding the row does not add the images twice. Paths with missing files are skipped, yet they
 * still make the section appear.
 */
package app.diagnose.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图片 完成后的拍照子界面
 */
public final class PhotoGridAdapter extends ReportBaseAdapter {

    public Context context;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<View> imageViews = new ArrayList<>();
    public FlexboxLayout.LayoutParams imageLayoutParams;

    public PhotoGridAdapter(Context context, ArrayList<String> imagePaths) {
        super();
        this.context = context;
        this.imagePaths = imagePaths;
        // Each picture cell is 2/5 of the screen width, with a height 2/3 of that; a 1080 px wide
        // screen gives 432 by 288.
        int picWidth = context.getResources().getDisplayMetrics().widthPixels * 2 / 5;
        imageLayoutParams = new FlexboxLayout.LayoutParams(picWidth, picWidth * 2 / 3);

        FlexboxLayout.LayoutParams layoutParamsInner = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (String imagePath : imagePaths) {
            if (new File(imagePath).exists()) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParamsInner);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(10, 10, 10, 10);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 2 halves each dimension, so each decoded bitmap has a quarter
                // of the file's pixels.
                opts.inSampleSize = 2;
                Bitmap bt = BitmapFactory.decodeFile(imagePath, opts);
                imageView.setImageBitmap(bt);
                imageViews.add(imageView);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Always two rows whenever the path list is non-empty, even if no file existed and the
        // flexbox stays empty.
        return (imagePaths != null && !imagePaths.isEmpty()) ? 2 : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new FavorTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, parent, false));
                break;

            case 1:
                holder = new FlexContainerHolder(LayoutInflater.from(context).inflate(R.layout.flexlayout_container, parent, false));
                break;

            default:
                break;
        }
        // Stays null only for an unknown type, which getItemViewType never returns.
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder == null) {
            return;
        }
        if (holder instanceof FlexContainerHolder) {
            FlexContainerHolder flexContainerHolder = (FlexContainerHolder) holder;
            // A view can only have one parent, so the images are added only while the container is
            // still empty.
            if (flexContainerHolder.flexboxContainer.getChildCount() == 0) {
                for (View imageView : imageViews) {
                    // Adding with imageLayoutParams replaces the full-size params the constructor
                    // gave each ImageView.
                    flexContainerHolder.flexboxContainer.addView(imageView, imageLayoutParams);
                }
            }
        }
    }

    public final class FavorTitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public FavorTitleHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            if (GDApplication.useGrayReportTitle) {
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            titleView.setText(R.string.favor_picture);
        }
    }

    public final class FlexContainerHolder extends RecyclerView.ViewHolder {
        public FlexboxLayout flexboxContainer;

        public FlexContainerHolder(View view) {
            super(view);
            flexboxContainer = view.findViewById(R.id.flexbox_layout_container);
        }
    }
}
