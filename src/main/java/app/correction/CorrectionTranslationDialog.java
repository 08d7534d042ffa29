/*
 * Collects the user's corrections to translated texts plus one or more photos, then uploads the
 * photos and hands the changed items to a callback. The item list is shared by reference with the
 * translation adapter and, through DialogTranslationListener, with ModifyTranslationDialog, which
 * writes edited text back into it and refreshes the adapter. Photos live in photoList, which
 * PhotoAdapter shows and removes from; an optional initial image path seeds it. While open, the
 * dialog registers itself in PhotoSelectHelper.uploadDialog and clears that static reference on
 * dismiss. Confirm checks the network, the login, that at least one item changed and that a photo
 * exists before it starts the upload.
 */
package app.correction;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.ResourceHelper;
import android.os.TokenNameMapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.correction.ui.CorrectionTranslationAdapter;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.device2.LoginHelper;
import app.menu.PhotoSelectHelper;
import app.model2.PhotoInfo;
import translation.CorrectionItem;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.NoScrollGridView;
import com.renvenix.x431pro.widget.NoScrollerListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import json.JsonUtils2;

import common.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader2;
import imageloader.ImageRequestBuilder;

import report.upload.PhotoUploader;

import toast.ToastUtils;

import imagecache.CacheStrategy;

import app.device2.DeviceModelUtils;
import app.device2.ThemeUtils;

public final class CorrectionTranslationDialog extends BaseDialog {
    public View rootView = null;
    public Context context;
    /**
     * The same list object is handed to PhotoAdapter, so additions and removals here appear in the
     * grid after notifyDataSetChanged.
     */
    public ArrayList<PhotoInfo> photoList = new ArrayList();
    /**
     * Entries are edited in place by the constructor and by ModifyTranslationDialog; confirm sends
     * only those whose trimmed texts differ.
     */
    public List<CorrectionItem> translations;
    /**
     * Passed to the adapter. ModifyTranslationDialog casts its listener back to this type to reach
     * translations and translationAdapter.
     */
    public DialogTranslationListener listener = new DialogTranslationListener(this);
    public CorrectionTranslationAdapter translationAdapter;
    public NoScrollerListView translationListView;
    public TextView uploadImageText;
    public NoScrollGridView photoGridView;
    public TextView addImageText;
    public TextView uploadTipText;
    public TextView indexTitle;
    public TextView originalTitle;
    public TextView correctionTitle;
    public TextView operationTitle;
    public PhotoAdapter photoAdapter;
    public ModifyTranslationDialog modifyDialog;
    public DiagnoseRunningInfo runningInfo;
    public CorrectionTranslationDialog(Context context, List<CorrectionItem> translations, DiagnoseRunningInfo diagnoseRunningInfo, String str) {
        super(context);
        this.context = context;
        // Replaces the literal marker "CONSULT HANDBOOK" in either text with its localized string,
        // which changes the caller's items in place; a null or empty list skips this step and is
        // stored as it is.
        if (translations != null && !translations.isEmpty()) {
            String consult_handbook = context.getString(R.string.diagnose_consult_handbook);
            for (CorrectionItem correctItem : translations) {
                if ("CONSULT HANDBOOK".equals(correctItem.getOriginalText())) {
                    correctItem.setOriginalText(consult_handbook);
                }
                if ("CONSULT HANDBOOK".equals(correctItem.getCorrectionText())) {
                    correctItem.setCorrectionText(consult_handbook);
                }
            }
        }
        this.translations = translations;
        this.runningInfo = diagnoseRunningInfo;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_correct_translation, null);
        setTitle(R.string.btn_correct_translation);
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.common_cancel);
        confirmButton.setText(R.string.common_confirm);
        // Two buttons: button1 runs the confirm and upload path in onClick, and button2 dismisses
        // the dialog.
        setButtonCount(2);
        adjustWindowSize();
        // An optional image path seeds the photo list only when it is non-empty and the file
        // exists; the photo's date comes from the file's last-modified time in dd/MM/yyyy form.
        if (!JsonUtils2.isEmpty(str)) {
            File file = new File(str);
            if (file.exists()) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(file.getPath());
                photoInfo.setTime(AppUtils.formatDate(file.lastModified(), "dd/MM/yyyy"));
                photoList.add(photoInfo);
            }
        }
        addImageText = rootView.findViewById(R.id.tv_add_image);
        uploadTipText = rootView.findViewById(R.id.tv_upload_image_tip);
        indexTitle = rootView.findViewById(R.id.tv_index_title);
        originalTitle = rootView.findViewById(R.id.tv_original_title);
        correctionTitle = rootView.findViewById(R.id.tv_correction_title);
        operationTitle = rootView.findViewById(R.id.tv_operation_title);
        // Grey header backgrounds for the four column titles when the grey table style is on; the
        // theme blocks below may apply them again.
        if (AppUtils.useGreyTableStyle(context)) {
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, indexTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, originalTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, correctionTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, operationTitle);
        }
        translationListView = rootView.findViewById(R.id.listview_correct_translation);
        translationAdapter = new CorrectionTranslationAdapter(context, translations, listener);
        translationListView.setAdapter(translationAdapter);
        uploadImageText = rootView.findViewById(R.id.tv_upload_image);
        uploadImageText.setOnClickListener(new ChoosePhotoClickListener(this));
        photoGridView = rootView.findViewById(R.id.gradview_image);
        photoAdapter = new PhotoAdapter(context, photoList);
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setOnItemClickListener(new PhotoItemClickListener(this));
        // Theme blocks run in order, so later ones override earlier styling of the same views; the
        // white-text block runs last and sets the final background of uploadImageText when it
        // applies.
        if (GDApplication.isThrottle && (ThemeUtils.getThemeType(context) == 15 || ThemeUtils.getThemeType(context) == 1001
                || ThemeUtils.getThemeType(context) == 1002 || ThemeUtils.getThemeType(context) == 1003)) {
            TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.black, addImageText);
            TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.black, uploadTipText);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, indexTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, originalTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, correctionTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, operationTitle);
            uploadImageText.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.commonButtonBackground));
        }
        if (DeviceModelUtils.useWhiteButtonText()) {
            TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.white, uploadImageText);
        }
        if (GDApplication.isWhiteTextTheme) {
            TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.white, addImageText);
            TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.white, uploadTipText);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, indexTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, originalTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, correctionTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, operationTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.title_button_bg_selector_autool, uploadImageText);
        }
        // Static registration lets the photo selection flow find this dialog; dismiss clears it.
        PhotoSelectHelper.uploadDialog = this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                // Ignores rapid repeat taps, then stops at the first failed check (network, login,
                // no changed item, no photo), in most cases with a toast.
                if (!AppUtils.isFastDoubleClick()) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.show(context, R.string.common_network_unavailable);
                        break;
                    } else if (!LoginHelper.requireLogin(context, 1)) {
                        break;
                    } else {
                        ArrayList<CorrectionItem> newItems = new ArrayList<>();
                        for (CorrectionItem correctItem : translations) {
                            // Compares trimmed texts, so a correction that differs only by
                            // surrounding spaces counts as unchanged; for example " Ok" and "Ok "
                            // are equal and the item is skipped.
                            if (!correctItem.getOriginalText().trim().equals(correctItem.getCorrectionText().trim())) {
                                newItems.add(correctItem);
                            }
                        }
                        if (newItems.size() <= 0) {
                            ToastUtils.show(context, R.string.no_error_correction_tip);
                            break;
                        } else {
                            // Collects each photo's path in list order; an empty result stops the
                            // upload with a prompt.
                            ArrayList<String> paths = new ArrayList<>();
                            if (photoList != null && photoList.size() > 0) {
                                for (int i = 0; i < photoList.size(); i++) {
                                    paths.add(photoList.get(i).getPhotoPath());
                                }
                            }
                            if (paths.size() <= 0) {
                                ToastUtils.show(context, R.string.upload_photo_first_tip);
                                break;
                            } else {
                                // The loading indicator is shown before the upload starts. The
                                // callback is built with this dialog and the changed items, so
                                // both are available to it when the uploader calls back.
                                LoadingDialog.showLoadingRes(context, R.string.onlineprograming_uploading);
                                new PhotoUploader(context).uploadPhotos(paths, new UploadConfirmCallback(this, newItems));
                                break;
                            }
                        }
                    }
                }
                break;
            case R.id.button2:
                dismiss();
                break;

        }
        // Runs for every click, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override 
    public final View getContentView() {
        return rootView;
    }

    @Override 
    public final double getWidthRatio(int widthMode) {
        // 50 gives 0.45, 100 gives 0.8, 33 and 67 give 0.33 and 0.5, and any other mode gives 0.5.
        switch (widthMode) {
            case 33:
                return 0.33;
            case 50:
                return 0.45;
            case 67:
                return 0.5;
            case 100:
                return 0.8;
            default:
                return 0.5;
        }
    }

    @Override 
    public final void onConfigChanged(Configuration configuration) {
        // Recomputes the width from the current display metrics, so after a rotation the window
        // again takes 80% of the new width.
        adjustWindowSize();
    }

    @Override 
    public final void dismiss() {
        super.dismiss();
        // Clears the static reference only if it still points here, so a newer dialog's
        // registration is not wiped.
        if (this == PhotoSelectHelper.uploadDialog) {
            PhotoSelectHelper.uploadDialog = null;
        }
    }

    @Override 
    public final void adjustWindowSize() {
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // On a 1080 px wide display this gives 864 px; the height wraps the content.
        attributes.width = (int) (((float) widthPixels) * 0.8f);
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override 
    public final void adjustWindowWidth(int widthMode) {
        int widthPixels;
        double d = getWidthRatio(widthMode);
        int widthPixels2 = getContext().getResources().getDisplayMetrics().widthPixels;
        // Prefers the Activity-based screen size when the context is an Activity, otherwise the
        // resource display metrics.
        if (this.context == null || !(this.context instanceof Activity)) {
            widthPixels = widthPixels2;
        } else {
            widthPixels = DensityUtils.getScreenSize((Activity) this.context)[0];
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Mode 67 on a 1200 px screen gives 1200 × 0.5 = 600 px; the height is left as it was.
        attributes.width = (int) (((double) widthPixels) * d);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    /**
     * Has no methods; ModifyTranslationDialog casts it to DialogTranslationListener to reach the
     * dialog.
     */
    public interface TranslationListener {
    }

    /**
     * Caches a grid cell's two image views in the cell's tag, so recycled cells skip findViewById.
     */
    public final class ViewHolder {
        public ImageView photoView;
        public ImageView deleteView;

    }

    /**
     * Reads the same list object as photoList; a delete reassigns photos to photoList before the
     * refresh.
     */
    public final class PhotoAdapter extends BaseAdapter {
        public Context context;
        public List<PhotoInfo> photos;
        public LayoutInflater inflater;

        public PhotoAdapter(Context context, List<PhotoInfo> list) {
            this.context = context;
            photos = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override 
        public final int getCount() {
            // A null list shows an empty grid instead of failing.
            if (photos == null) {
                return 0;
            }
            return photos.size();
        }

        @Override 
        public final Object getItem(int i) {
            if (photos == null) {
                return null;
            }
            return photos.get(i);
        }

        @Override 
        public final long getItemId(int i) {
            // The position doubles as the id, so ids shift when a photo is removed.
            return i;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // New cells are 100dp square and get a holder; recycled cells reuse the holder stored
            // in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_add_image, null);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_100), context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.dp_100)));
                holder.photoView = convertView.findViewById(R.id.iv_photo);
                holder.deleteView = convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageRequestBuilder controller = ImageLoader2.with(context).load("file://" + photos.get(position).getPhotoPath());
            controller.centerCrop();
            controller.memoryCacheable = false;
            controller.diskCacheStrategy = CacheStrategy.NONE;
            controller.dontAnimate();
            controller.into(holder.photoView);
            holder.deleteView.setVisibility(View.VISIBLE);
            // Each bind sets a new listener that captures this position; removing that photo
            // shifts later items down by one before the grid refreshes.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Removing from the shared list also drops the path from the next confirm's
                    // upload.
                    CorrectionTranslationDialog.this.photoList.remove(position);
                    PhotoAdapter.this.photos = CorrectionTranslationDialog.this.photoList;
                    PhotoAdapter.this.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return convertView;
        }
    }
}
