package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.utils.ImageFileHelper;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.ConfigChangeLayout;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import app.speech.SpeechManager;
import prefs.PreferenceStore;
import shop.ReportPhotoBinder;

/**
 * Stands in for the report-info dialog of devices without the full one: the shop's country, the
 * currency of the report and the shop photo (taken or picked, then cropped to TEMP_PHOTO_PATH by
 * the result handling in MergeReportInfo). OK stores the shop info and hands on to the report
 * listener.
 */
public final class CountrySelectDialog extends DiagnoseDialog {
    public static final String CAMERA_PATH = StorageUtils.joinPath(StorageUtils.getBaseDir(), "temp", "report_info_camera.jpg");
    public static final String TEMP_PHOTO_PATH = StorageUtils.joinPath(StorageUtils.getBaseDir(), "temp", "report_info_photo.png");

    public final ImageFileHelper tvfrPictureHelper;
    public final ReportPhotoBinder photoBinder;
    public final ConfigChangeLayout layout;
    public final EditText countryText;
    public final ImageView previewImage;
    public String selectedCurrency;
    public String resultPath;
    public boolean resultHandled;

    public CountrySelectDialog(Context context, MergeReportInfo.ReportFormatListener listener, MergeReportInfo manager, int reportType) {
        super(context, listener, manager, reportType);
        tvfrPictureHelper = new ImageFileHelper(context, context instanceof Activity ? (Activity) context : null);
        final PreferenceStore preferences = PreferenceStore.getInstance(context);
        photoBinder = preferences.getObject(ReportPhotoBinder.class);
        selectedCurrency = preferences.getString("report_currency", "");
        layout = new ConfigChangeLayout(context, null);
        layout.setOnConfigChangeListener(new OrientationListener(this));
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        countryText = new EditText(context);
        countryText.setHint(R.string.mine_tv_country);
        countryText.setText(photoBinder.getCountry());
        fields.addView(countryText, new LinearLayout.LayoutParams(-1, -2));
        List<String> currencies = new ArrayList<>();
        for (Currency currency : Currency.getAvailableCurrencies()) {
            currencies.add(currency.getCurrencyCode());
        }
        java.util.Collections.sort(currencies);
        Spinner currencySpinner = new Spinner(context);
        currencySpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, currencies));
        if (currencies.contains(selectedCurrency)) {
            currencySpinner.setSelection(currencies.indexOf(selectedCurrency));
        }
        currencySpinner.setOnItemSelectedListener(new CurrencySpinnerListener(this));
        fields.addView(currencySpinner);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(pictureButton(R.string.tool_item_name_photograph, true));
        buttons.addView(pictureButton(R.string.tool_item_name_album, false));
        fields.addView(buttons);
        layout.addView(fields);
        previewImage = new ImageView(context);
        layout.addView(previewImage);
        setOrientation(context.getResources().getConfiguration().orientation);
        setTitle(R.string.dialog_title_default);
        setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoBinder.setCountry(countryText.getText().toString());
                preferences.putString(ReportPhotoBinder.class.getName(), new Gson().toJson(photoBinder));
                preferences.putString("report_currency", selectedCurrency == null ? "" : selectedCurrency);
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

    /** Fields and photo side by side in landscape, stacked in portrait. */
    public void setOrientation(int orientation) {
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        layout.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            int height = child == previewImage ? 300 : -2;
            child.setLayoutParams(landscape ? new LinearLayout.LayoutParams(0, height, 1)
                    : new LinearLayout.LayoutParams(-1, height));
        }
    }

    /** Speech input fills the country field. */
    public void startVoiceInput() {
        countryText.requestFocus();
        SpeechManager.getInstance().startRecord2();
    }
}
