package app.socket;

import android.content.Context;

import com.renvenix.x431pro.utils.ItemInfo;

import java.util.ArrayList;

import app.dialog.ItemPickerDialog;

/** Asks the OBD connector state before the check; the choice is sent as CommunicationStatus. */
public final class ObdCheckDialog extends ItemPickerDialog {
    public final DiagnoseUploader uploader;
    public final DiagnoseUploader.ResultListener listener;

    public ObdCheckDialog(DiagnoseUploader uploader, Context context, String title, String damaged, String notFound,
            String normal, DiagnoseUploader.ResultListener listener) {
        super(context, items(damaged, notFound, normal), 1);
        setTitle(title);
        this.uploader = uploader;
        this.listener = listener;
    }

    private static ArrayList<ItemInfo> items(String... texts) {
        ArrayList<ItemInfo> list = new ArrayList<>();
        for (String text : texts) {
            list.add(new ItemInfo(0, 0, text));
        }
        return list;
    }

    @Override
    public void onItemPicked(String text) {
        uploader.communicationStatus = text;
        listener.onFinished(true);
    }
}
