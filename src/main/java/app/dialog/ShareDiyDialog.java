/*
 * Plain dialog that inflates the share layout, sets it as content, and keeps the root view and its
 * image view in fields; setCancelable(true) lets the back key cancel it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.location.R;

public final class ShareDiyDialog extends Dialog {
    public Context context;
    public ImageView imageView;
    public View view;

    public ShareDiyDialog(Context context) {
        super(context);
        this.context = context;
        // The theme is set on the dialog's own context, while the layout below is inflated from
        // the context passed in.
        getContext().setTheme(R.style.dialog_normal);
        setCancelable(true);
        View inflate = LayoutInflater.from(this.context).inflate(com.renvenix.x431.diag.R.layout.dialog_layout_share_diy, null, false);
        this.view = inflate;
        setContentView(inflate);
        this.imageView = (ImageView) this.view.findViewById(com.renvenix.x431.diag.R.id.iv_img);
        TextView textView = (TextView) this.view.findViewById(com.renvenix.x431.diag.R.id.tv_text);
    }
}
