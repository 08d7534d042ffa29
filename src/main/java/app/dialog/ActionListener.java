package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.utils.ImageFileHelper;
import com.renvenix.x431pro.utils.StorageUtils;

import app.speech.SpeechManager;
import prefs.PreferenceStore;

/**
 * Stands in for the save-report dialog: the report's file name, for readiness reports also the
 * car's series, model and year, and an optional picture (taken or picked, cropped unless
 * selectMode is 1). OK keeps the name as "save_as" and hands on to the report listener.
 */
public final class ActionListener extends DiagnoseDialog {
    /** The first row of a tester list, which adds a new tester instead of naming one. */
    public static final String ADD_NEW_ITEM = "+";
    public static final String RESERVED_ITEM = ADD_NEW_ITEM;
    public static final String TEMP_IMAGE_PATH = StorageUtils.joinPath(StorageUtils.getBaseDir(), "temp", "report_image.png");
    public static String lastImagePath = "";

    public final PreferenceStore preferences;
    public final ImageFileHelper pictureHelper;
    public final LinearLayout layout;
    public final EditText reportNameText;
    public final EditText carSeriesText;
    public final EditText modelText;
    public final EditText yearText;
    public final ImageView previewView;
    public String carSeries = "";
    public String carModel = "";
    public String carYear = "";
    public int selectMode = 0;
    public String mCurrentPhotoPath;
    public Bitmap previewBitmap;

    public ActionListener(Context context, MergeReportInfo.ReportFormatListener listener, MergeReportInfo manager, int reportType) {
        super(context, listener, manager, reportType);
        preferences = PreferenceStore.getInstance(context);
        lastImagePath = preferences.getString("report_select_image_path", "");
        pictureHelper = new ImageFileHelper(context, context instanceof Activity ? (Activity) context : null);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        reportNameText = addField(R.string.im_readiness_report_name);
        carSeriesText = addField(R.string.my_customer_car_brand);
        modelText = addField(R.string.my_customer_car_model);
        yearText = addField(R.string.my_customer_car_year);
        int carFields = reportType == 3 ? View.VISIBLE : View.GONE;
        carSeriesText.setVisibility(carFields);
        modelText.setVisibility(carFields);
        yearText.setVisibility(carFields);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(pictureButton(R.string.tool_item_name_photograph, true));
        buttons.addView(pictureButton(R.string.tool_item_name_album, false));
        layout.addView(buttons);
        previewView = new ImageView(context);
        previewView.setVisibility(View.GONE);
        layout.addView(previewView, new LinearLayout.LayoutParams(-1, 300));
    }

    private EditText addField(int hintRes) {
        EditText field = new EditText(context);
        field.setHint(hintRes);
        field.setSingleLine(true);
        layout.addView(field, new LinearLayout.LayoutParams(-1, -2));
        return field;
    }

    private Button pictureButton(int textRes, final boolean camera) {
        Button button = new Button(context);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pictureHelper.activity == null) {
                    return;
                }
                if (camera) {
                    mCurrentPhotoPath = StorageUtils.joinPath(StorageUtils.getBaseDir(), "temp", "report_camera.jpg");
                    pictureHelper.openCamera(mCurrentPhotoPath);
                } else {
                    pictureHelper.openGallery();
                }
            }
        });
        return button;
    }

    @Override
    public View createContentView() {
        return layout;
    }

    public void init(MergeReportInfo.ReportFormatListener listener, String fileName) {
        adasCallback = listener;
        reportNameText.setText(fileName);
        setTitle(R.string.dialog_title_default);
        setPositiveButton(R.string.btn_confirm, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = reportNameText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    reportNameText.post(new ShakeAnimationTask(ActionListener.this, reportNameText, reportNameText));
                    return;
                }
                preferences.putString("save_as", name);
                carSeries = carSeriesText.getText().toString();
                carModel = modelText.getText().toString();
                carYear = yearText.getText().toString();
                dismiss();
                if (adasCallback != null) {
                    adasCallback.onSelectReportFormatBack();
                }
            }
        });
        setNegativeButton(R.string.common_cancel, true, null);
    }

    /** Speech input fills the focused field; the name field takes the focus. */
    public void startVoiceInput() {
        reportNameText.requestFocus();
        SpeechManager.getInstance().startRecord2();
    }

    /** Marks a field the user has to fill. */
    public void highlightView(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setError(((TextView) view).getHint());
        }
    }

    /** Shows the picture at path as it is, without cropping, and keeps it for the report. */
    public void applyResultPath(String path) {
        if (previewBitmap != null) {
            previewBitmap.recycle();
        }
        previewBitmap = BitmapFactory.decodeFile(path);
        previewView.setScaleType(ImageView.ScaleType.FIT_XY);
        previewView.setImageBitmap(previewBitmap);
        previewView.setVisibility(View.VISIBLE);
        onImageSelected(path);
    }

    /** The report reads its picture from "report_select_image_path". */
    public void onImageSelected(String path) {
        lastImagePath = path;
        preferences.putString("report_select_image_path", path);
    }
}
