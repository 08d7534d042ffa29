/*
 * Help dialog that shows one fixed image inside an inflated help layout. The view is built once in
 * the constructor and handed back by createContentView.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;

public final class BindingHelpDialog extends BaseDialog {
    public View helpView = null;
    public BindingHelpDialog(Context owner) {
        super(owner);
        applyCustomLayout();
        // It is inflated with a null parent, so the root's layout attributes are not applied here.
        helpView = LayoutInflater.from(owner).inflate(R.layout.layout_dialog_roxie_binding_help, null);
        ImageView imageView = (ImageView) helpView.findViewById(R.id.image_help);
        imageView.setImageResource(R.drawable.serial_number_code_detail_1);
    }
    
    @Override
    public final View createContentView() {
        return helpView;
    }
}
