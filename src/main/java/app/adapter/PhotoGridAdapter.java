package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.model2.PhotoInfo;
import imageloader.ImageLoader2;

/**
 * The screenshot grid: each photo with a check box. Checking adds the photo to the shared
 * selection (at most 9) and sends message 0 to the handler so the counter follows.
 */
public class PhotoGridAdapter extends BaseAdapter {

    public static final int MAX_SELECTED = 9;

    private final Context context;
    public List photos;
    private final List selectedPhotos;
    private final Handler handler;

    public PhotoGridAdapter(Context context, List photos, List selectedPhotos, Handler handler) {
        this.context = context;
        this.photos = photos == null ? new ArrayList() : photos;
        this.selectedPhotos = selectedPhotos;
        this.handler = handler;
    }

    public void setPhotos(List photos) {
        this.photos = photos == null ? new ArrayList() : photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setAdjustViewBounds(true);
            cell.addView(image);
            CheckBox check = new CheckBox(context);
            check.setFocusable(false);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        final PhotoInfo photo = (PhotoInfo) photos.get(position);
        ImageLoader2.getInstance().displayImage("file://" + photo.getPhotoPath(), (ImageView) cell.getChildAt(0));
        CheckBox check = (CheckBox) cell.getChildAt(1);
        check.setOnCheckedChangeListener(null);
        boolean selected = selectedPhotos.contains(photo);
        check.setChecked(selected);
        check.setEnabled(selected || selectedPhotos.size() < MAX_SELECTED);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPhotos.contains(photo)) {
                    selectedPhotos.remove(photo);
                } else if (selectedPhotos.size() < MAX_SELECTED) {
                    selectedPhotos.add(photo);
                }
                notifyDataSetChanged();
                handler.sendEmptyMessage(0);
            }
        });
        return cell;
    }
}
