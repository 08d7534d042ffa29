/*
 * Touch listener that closes the given DynamicButtonGroup's popup window whenever the view it is
 * attached to is touched.
 */
package widget.touch;

import android.view.MotionEvent;
import android.view.View;

import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

public final class PopupDismissTouchListener implements View.OnTouchListener {
	public PopupDismissTouchListener(DynamicButtonGroup group) {
		this.group = group;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// The field is read again on each touch, so a popup set after construction is still seen;
		// the null check covers a group with no popup yet.
		if (group.popupWindow != null && group.popupWindow.isShowing()) {
			group.popupWindow.dismiss();
		}
		// Returning false leaves the touch unconsumed, so the view still gets its normal handling.
		return false;
	}

	public final DynamicButtonGroup group;
}
