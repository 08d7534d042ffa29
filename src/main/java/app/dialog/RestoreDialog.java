/*
 * Message dialog that cannot be cancelled, using the default title and a message read from a
 * string resource.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public final class RestoreDialog extends MessageDialog {
    public int messageResId;
    
    public RestoreDialog(Context context) {
        super(context);
        setDialogTitle(defaultTitle);
        messageResId = R.string.no_upan;
        setCancelable(false);
    }
    
    @Override
    public final View createContentView() {
        // The content is inflated anew on each call, and its text comes from messageResId at that
        // moment, not at construction.
        View view = View.inflate(getContext(), R.layout.layout_dialog_message_restore, null);
        TextView message = (TextView) view.findViewById(R.id.tv_message);
        message.setText(getContext().getResources().getString(messageResId));
        
        return view;
    }
}
