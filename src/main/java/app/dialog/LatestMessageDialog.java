/*
 * Base dialog that shows a message title above a detail view. Subclasses implement
 * onDetailClicked. showMessage sets the title and then shows the dialog, so the title is in place
 * when it appears.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.util2.CoreUtils;
import com.renvenix.x431.diag.R;

public abstract class LatestMessageDialog extends Dialog {
    public Context context;
    public TextView message_title;

    public final void showMessage(String messageTitle) {
        CoreUtils.logDebug("dlg", android.os.StringConcatHelper.concat("LatestMessageDialog.show enter.messageTitle=", messageTitle));
        message_title.setText(messageTitle);
        super.show();
    }

    public LatestMessageDialog(Context context) {
        super(context);
        this.context = context;
        CoreUtils.logDebug("dlg", "LatestMessageDialog.init enter.");
        // The theme is set on the context before setContentView, so the layout is inflated with
        // it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        super.setContentView(R.layout.layout_latest_message);

        message_title = (TextView) findViewById(R.id.message_title);
        TextView message_detail = (TextView) findViewById(R.id.message_detail);
        // Clicks on the detail text go to a MessageDetailListener that holds this dialog.
        message_detail.setOnClickListener(new MessageDetailListener(this));

        // The window size comes from the dp_480 and dp_380 dimensions, cast to whole pixels by
        // truncation.
        getWindow().setLayout((int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_480),
                (int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_380));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    public abstract void onDetailClicked();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CoreUtils.logDebug("dlg", "LatestMessageDialog.onCreate enter.");
        super.onCreate(savedInstanceState);
    }
}
