package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.io.File;
import java.util.List;

import app.model2.PhotoInfo;
import imagecache.CacheStrategy;
import imageloader.ImageLoader2;
import imageloader.ImageRequestBuilder;

/**
 * Photo grid of the feedback screen: one cell per attached photo, then an add cell while fewer
 * than MAX_PHOTOS are attached. A cell's hint, the photo's file name shown on long press, and its delete mark start hidden.
 */
public final class PhotoGridAdapter extends BaseAdapter {
    public static final int MAX_PHOTOS = 5;
    public final Context context;
    public final List<PhotoInfo> photos;
    public final LayoutInflater inflater;

    public PhotoGridAdapter(Context context, List<PhotoInfo> photos) {
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        int size = photos == null ? 0 : photos.size();
        return size < MAX_PHOTOS ? size + 1 : size;
    }

    @Override
    public final Object getItem(int position) {
        return photos != null && position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_image, null);
            holder = new ViewHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.hintView = new TextView(context);
            ((ViewGroup) convertView).addView(holder.hintView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.deleteView.setVisibility(View.GONE);
        holder.hintView.setVisibility(View.GONE);
        if (photos != null && position < photos.size()) {
            holder.hintView.setText(new File(photos.get(position).getPhotoPath()).getName());
            ImageRequestBuilder request = ImageLoader2.with(context).load("file://" + photos.get(position).getPhotoPath());
            request.centerCrop();
            request.memoryCacheable = false;
            request.diskCacheStrategy = CacheStrategy.NONE;
            request.into(holder.photoView);
        } else {
            holder.photoView.setImageResource(R.drawable.add_bg);
        }
        return convertView;
    }

    public static final class ViewHolder {
        public ImageView photoView;
        public ImageView deleteView;
        public TextView hintView;
    }
}
