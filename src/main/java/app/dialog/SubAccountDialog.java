package app.dialog;

import android.content.Context;
import android.os.Handler;

import com.renvenix.x431.diag.R;

import java.text.DateFormat;
import java.util.Date;

import app.model.UserInfo;

/** Details of one sub-account of the user-type page: its account id and when its rights end. */
public class SubAccountDialog extends MessageDialog {
    /** The user-type page's handler, for messages about the list. */
    public Handler handler;

    public SubAccountDialog(Context context, UserInfo user) {
        super(context, context.getString(R.string.user_sub),
                user.getSubCc() + "\n" + DateFormat.getDateInstance().format(new Date(user.getEndTime())));
        setPositiveButton(R.string.common_confirm, true, null);
    }
}
