/*
 * On a touch release, hides the keyboard from the touched view and opens a SpinnerPopup under the
 * owner's anchorView. The popup is as wide as that anchor and uses EcuItemClickListener for item
 * clicks.
 */
package app.ecu.update;

import android.view.MotionEvent;
import android.view.View;

import app.dialog.SpinnerPopup;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class TouchPopupListener implements View.OnTouchListener {
    public final ProgressDialog2 owner;

    public TouchPopupListener(ProgressDialog2 ecuselectdialog) {
        owner = ecuselectdialog;
    }

    @Override
    public final boolean onTouch(View anchorView, MotionEvent event) {
        boolean flag1 = false;
        // Action 1 is MotionEvent.ACTION_UP; any other action returns false, so the event is not
        // consumed.
        if(event.getAction() == 1) {
            StringUtils.hideKeyboard(anchorView);
            SpinnerPopup spinnerpopup = new SpinnerPopup(owner.context);
            // The width comes from owner.anchorView rather than the touched view passed in.
            spinnerpopup.width = owner.anchorView.getWidth();
            ArrayList arraylist = new ArrayList();
            spinnerpopup.itemClickListener = new EcuItemClickListener(owner);
            spinnerpopup.showListWithBackground(owner.anchorView, arraylist);
            flag1 = true;
        }
        return flag1;
    }
}
