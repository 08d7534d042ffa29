package app.diagnose;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

/**
 * The ADAS page's side switch: checked folds the function list away (the switch moves to the edge
 * and the grids gain a column), unchecked brings it back.
 */
public final class AdasSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AdasDiagnoseFragment owner;
    public final RelativeLayout.LayoutParams switchParams;

    public AdasSwitchListener(AdasDiagnoseFragment owner, RelativeLayout.LayoutParams switchParams) {
        this.owner = owner;
        this.switchParams = switchParams;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        owner.ll_function_list.setVisibility(checked ? View.GONE : View.VISIBLE);
        switchParams.leftMargin = checked ? 0 : owner.translationLeftMargin;
        button.setLayoutParams(switchParams);
        owner.updateGridColumns();
    }
}
