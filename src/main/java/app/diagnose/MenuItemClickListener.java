/*
 * Handles the confirm button of an ItemMenuFragment menu. It finds the button bean whose title
 * matches the displayed title, sends that index as a single byte through the owner, and then
 * blocks further sends. The owner's selectionSent flag is shared state: once it is set, later
 * clicks only record the analytics event.
 */
package app.diagnose;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class MenuItemClickListener implements View.OnClickListener {
  public final ArrayList items;
  public final ItemMenuFragment owner;
  public final Button button;
  public final TextView titleView;

  public MenuItemClickListener(ItemMenuFragment menuFragment, ArrayList items, TextView titleTv, Button confirmBtt) {
    this.owner = menuFragment;
    this.items = items;
    this.titleView = titleTv;
    this.button = confirmBtt;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (owner.selectionSent) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }

    // Index of the button whose title is shown
    int index = 0;
    for (int i = 0; i < items.size(); i++) {
      String title = ((BasicButtonBean) items.get(i)).getTitle();
      if (title.equals(titleView.getText())) {
        index = i;
        break;
      }
    }

    // prepareNextCommand runs before the selection is sent; the flag and the disabled button then
    // prevent a second send.
    owner.diagnoseCallback.prepareNextCommand();
    byte val = ByteHexHelper.intToHexByte(index);

    ItemMenuFragment.onSelectionMade(owner);
    ItemMenuFragment.sendSelection(owner, owner.commandId, val);
    owner.selectionSent = true;
    button.setEnabled(false);

    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
