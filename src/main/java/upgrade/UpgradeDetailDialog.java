package upgrade;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows an upgrade's title with its detail message, which a click on the title shows or hides.
 */
public final class UpgradeDetailDialog extends Dialog {
    public final TextView msgTextView;

    public UpgradeDetailDialog(Context context, String title, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        msgTextView = new TextView(context);
        msgTextView.setText(message);
        layout.addView(titleView);
        layout.addView(msgTextView);
        titleView.setOnClickListener(new app.ecu.update.DialogActionListener(this, 4));
        setContentView(layout);
    }
}
