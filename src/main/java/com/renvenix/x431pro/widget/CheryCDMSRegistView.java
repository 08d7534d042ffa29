package com.renvenix.x431pro.widget;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.diag.R;

import java.io.File;
import java.util.ArrayList;

import adapter.FileListAdapter;

/**
 * The new-energy (Chery CDMS) part of the registration form: brand, connector serial, dealer ERP code, region
 * and the attached documents (a photo taken into photoFile or files picked).
 */
public class CheryCDMSRegistView extends LinearLayout {

    public final Context context;
    public final EditText brandEdit;
    public final EditText serialNumEdit;
    public final EditText erpEdit;
    public final EditText regionEdit;
    public final ArrayList<String> filePaths = new ArrayList<>();
    public final FileListAdapter fileAdapter;
    public final File photoFile;

    public CheryCDMSRegistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        brandEdit = addField(R.string.login_select_brand, InputType.TYPE_CLASS_TEXT);
        serialNumEdit = addField(R.string.connector_serial_tips, InputType.TYPE_CLASS_NUMBER);
        erpEdit = addField(R.string.login_input_erp, InputType.TYPE_CLASS_TEXT);
        regionEdit = addField(R.string.register_select_contury, InputType.TYPE_CLASS_TEXT);
        fileAdapter = new FileListAdapter(context);
        ListView files = new ListView(context);
        files.setAdapter(fileAdapter);
        addView(files, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        photoFile = new File(context.getCacheDir(), "chery_register_photo.jpg");
    }

    private EditText addField(int hint, int inputType) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setInputType(inputType);
        edit.setSingleLine(true);
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return edit;
    }

    public String getBrandText() {
        return brandEdit.getText().toString().trim();
    }

    /** The brand typed, "" for the "other brand" choice. */
    public String getSelectedBrand() {
        String brand = getBrandText();
        return context.getString(R.string.chery_brand_ohter).equalsIgnoreCase(brand) ? "" : brand;
    }

    public String getSerialNum() {
        return serialNumEdit.getText().toString().trim();
    }

    public String getInputErp() {
        return erpEdit.getText().toString().trim();
    }

    public String getRegion() {
        return regionEdit.getText().toString().trim();
    }

    public ArrayList<String> getFilePathsList() {
        return filePaths;
    }

    /** The file path behind a picked document's uri, or null when it has none. */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
