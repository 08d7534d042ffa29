package app.ecu.update;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.ImageFileHelper;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import app.dialog.BaseDialog;
import report.SubmitRequest;

/**
 * Stands in for the dealer sign-up form of the Chery VDS client: user name, phone, dealer (ERP)
 * code, brand (not asked in vendorMode) and supporting documents, taken with the camera (request
 * 10001) or picked (request 10002). Submit hands the checked form to submitCallback; cancel tells
 * it too. ShowDialogListener and ErpRegisterTask open it; its first-commit pieces (SubmitClickListener,
 * TouchPopupListener, HideClickListener, PhotoPickCallback) fill and submit the form.
 */
public final class ProgressDialog2 extends BaseDialog {
    public interface Callback {
        void onSubmit(SubmitRequest request);

        void onCallback();
    }

    public final Context activity;
    public final boolean vendorMode;
    public String erp;
    public final EditText usernameInput;
    public final EditText phoneInput;
    public final EditText erpInput;
    public final EditText brandInput;
    public final View anchorView;
    public final ArrayList<String> imagePaths = new ArrayList<>();
    public final FilterSettings filterSettings;
    public final FrameLayout previewLayout;
    public final ImageView previewImage;
    public final String photoDir = StorageUtils.joinPath(StorageUtils.getBaseDir(), "temp") + "/";
    public File photoFile;
    public Callback submitCallback;
    private final FrameLayout root;

    public ProgressDialog2(Context context, String erp, boolean vendorMode) {
        super(context);
        this.activity = context;
        this.erp = erp;
        this.vendorMode = vendorMode;
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        usernameInput = addInput(form, R.string.chery_vds_register_username_tips);
        phoneInput = addInput(form, R.string.chery_vds_register_userphone_tips);
        erpInput = addInput(form, R.string.login_input_erp);
        erpInput.setText(erp);
        brandInput = addInput(form, R.string.login_select_brand);
        brandInput.setVisibility(vendorMode ? View.GONE : View.VISIBLE);
        anchorView = brandInput;
        filterSettings = new FilterSettings(context, new PhotoPickCallback(this));
        form.addView(filterSettings.view);
        LinearLayout buttons = new LinearLayout(context);
        Button submit = new Button(context);
        submit.setText(R.string.mine_submit);
        submit.setOnClickListener(new SubmitClickListener(this));
        buttons.addView(submit);
        Button cancel = new Button(context);
        cancel.setText(R.string.common_cancel);
        cancel.setOnClickListener(new CallbackClickListener(this));
        buttons.addView(cancel);
        form.addView(buttons);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(form);
        previewImage = new ImageView(context);
        previewLayout = new FrameLayout(context);
        previewLayout.addView(previewImage, new FrameLayout.LayoutParams(-1, -1));
        previewLayout.setOnClickListener(new HideClickListener(this));
        previewLayout.setVisibility(View.GONE);
        root = new FrameLayout(context);
        root.addView(scroll);
        root.addView(previewLayout, new FrameLayout.LayoutParams(-1, -1));
    }

    private EditText addInput(LinearLayout form, int hintRes) {
        EditText input = new EditText(activity);
        input.setHint(hintRes);
        input.setSingleLine(true);
        form.addView(input, new LinearLayout.LayoutParams(-1, -2));
        return input;
    }

    @Override
    public View createContentView() {
        return root;
    }

    /** The readable path of a picked document, null when the Uri cannot be read. */
    public static String getPathFromUri(Context context, Uri uri) {
        return new ImageFileHelper(context, null).getPathFromUri(context, uri);
    }
}
