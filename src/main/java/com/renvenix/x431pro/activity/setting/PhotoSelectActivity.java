package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;

import app.correction.CorrectionTranslationDialog;
import app.menu.PhotoSelectHelper;
import app.model2.PhotoFolder;
import app.model2.PhotoInfo;
import app.ui2.PhotoFolderLoader;
import app.ui2.PhotoListLoader;

/**
 * Stand-in for the photo picker of the diagnostic log and the translation correction: a grid of the
 * app's screenshots ("isScreenShot") or of every picture on the device, with up to
 * PhotoSelectHelper.maxPhotoCount chosen. Confirming puts the choice on the open log screen and
 * correction dialog. With "isCannotDeselect" the photos chosen before stay chosen.
 */
public class PhotoSelectActivity extends Activity {

    public final ArrayList<PhotoFolder> folderList = new ArrayList<>();
    public final ArrayList<PhotoInfo> photoList = new ArrayList<>();
    public final ArrayList<PhotoInfo> selectedList = new ArrayList<>();
    public boolean disableSelected;
    public Handler handler;

    private PhotoAdapter adapter;
    private TextView emptyView;
    private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSelected = getIntent().getBooleanExtra("isCannotDeselect", false);
        handler = new Handler(Looper.getMainLooper(), msg -> {
            // 1002: a loader has filled photoList and selectedList.
            if (msg.what == 1002) {
                emptyView.setVisibility(photoList.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
            return true;
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(this);
        emptyView.setText(R.string.select_photo_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(photoList.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button confirm = new Button(this);
        confirm.setText(R.string.btn_confirm);
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (getIntent().getBooleanExtra("isScreenShot", false)) {
            new PhotoListLoader(this).start();
        } else {
            new PhotoFolderLoader(this).start();
        }
    }

    private void toggle(PhotoInfo photo) {
        if (photo.isNotEnable()) {
            return;
        }
        if (selectedList.contains(photo)) {
            selectedList.remove(photo);
        } else if (selectedList.size() < PhotoSelectHelper.maxPhotoCount) {
            selectedList.add(photo);
        }
        adapter.notifyDataSetChanged();
    }

    /** Hands the chosen photos to the log screen and the correction dialog that opened the picker. */
    private void confirm() {
        ArrayList<PhotoInfo> chosen = new ArrayList<>(selectedList);
        PhotoSelectHelper.selectedPhotos = chosen;
        SendDiagnosticLogActivity1 logActivity = PhotoSelectHelper.logActivity;
        if (logActivity != null) {
            logActivity.photoList.clear();
            logActivity.photoList.addAll(chosen);
            if (logActivity.imageAdapter != null) {
                logActivity.imageAdapter.notifyDataSetChanged();
            }
        }
        CorrectionTranslationDialog uploadDialog = PhotoSelectHelper.uploadDialog;
        if (uploadDialog != null) {
            uploadDialog.photoList.clear();
            uploadDialog.photoList.addAll(chosen);
            if (uploadDialog.photoAdapter != null) {
                uploadDialog.photoAdapter.notifyDataSetChanged();
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    private Bitmap thumbnail(String path, int size) {
        Bitmap bitmap = thumbnails.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                thumbnails.put(path, bitmap);
            }
        }
        return bitmap;
    }

    private final class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public Object getItem(int position) {
            return photoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : 200;
            if (image == null) {
                image = new ImageView(PhotoSelectActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            PhotoInfo photo = photoList.get(position);
            image.setImageBitmap(thumbnail(photo.getPhotoPath(), size));
            boolean chosen = selectedList.contains(photo);
            image.setPadding(chosen ? 8 : 0, chosen ? 8 : 0, chosen ? 8 : 0, chosen ? 8 : 0);
            image.setBackgroundColor(chosen ? Color.BLUE : Color.TRANSPARENT);
            image.setAlpha(photo.isNotEnable() ? 0.5f : 1f);
            return image;
        }
    }
}
