package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.utils.ImageFileHelper;
import com.renvenix.x431pro.utils.StorageUtils;

import prefs.PreferenceStore;
import shop.ReportPhotoBinder;

/**
 * Stands in for the shop-picture dialog of a report: a repair category and the shop photo (taken
 * or picked, then cropped to TEMP_PHOTO_PATH by the result handling in MergeReportInfo). OK stores
 * the shop info and hands on to the report listener.
 */
public final class CameraPhotoDialog extends DiagnoseDialog {
    public static final String CAMERA_PATH = StorageUtils.joinPath(StorageUtils.getBaseDir(), "temp", "shop_camera.jpg");
    public static final String TEMP_PHOTO_PATH = StorageUtils.joinPath(StorageUtils.getBaseDir(), "temp", "shop_photo.png");

    public final ImageFileHelper tvfrPictureHelper;
    public final ReportPhotoBinder photoBinder;
    public final LinearLayout layout;
    public final TextView categoryText;
    public final ImageView previewImage;
    public String resultPath;
    public boolean resultHandled;

    public CameraPhotoDialog(Context context, MergeReportInfo.ReportFormatListener listener, MergeReportInfo manager, int reportType) {
        super(context, listener, manager, reportType);
        tvfrPictureHelper = new ImageFileHelper(context, context instanceof Activity ? (Activity) context : null);
        photoBinder = PreferenceStore.getInstance(context).getObject(ReportPhotoBinder.class);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        categoryText = new TextView(context);
        categoryText.setPadding(0, 16, 0, 16);
        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RepairCategoryDialog(CameraPhotoDialog.this.context, new TextTagUpdater(CameraPhotoDialog.this)).show();
            }
        });
        layout.addView(categoryText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(pictureButton(R.string.tool_item_name_photograph, true));
        buttons.addView(pictureButton(R.string.tool_item_name_album, false));
        layout.addView(buttons);
        previewImage = new ImageView(context);
        layout.addView(previewImage, new LinearLayout.LayoutParams(-1, 300));
        setTitle(R.string.dialog_title_default);
        setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceStore.getInstance(CameraPhotoDialog.this.context)
                        .putString(ReportPhotoBinder.class.getName(), new Gson().toJson(photoBinder));
                if (adasCallback != null) {
                    adasCallback.onSelectReportFormatBack();
                }
            }
        });
        setNegativeButton(R.string.common_cancel, true, null);
    }

    private Button pictureButton(int textRes, final boolean camera) {
        Button button = new Button(context);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvfrPictureHelper.activity == null) {
                    return;
                }
                resultHandled = false;
                if (camera) {
                    tvfrPictureHelper.openCamera(CAMERA_PATH);
                } else {
                    tvfrPictureHelper.openGallery();
                }
            }
        });
        return button;
    }

    @Override
    public View createContentView() {
        return layout;
    }
}
