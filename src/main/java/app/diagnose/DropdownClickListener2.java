/*
 * Click handler that opens a dropdown of button titles anchored to a text view, and writes the
 * chosen title back into that text view.
 */
package app.diagnose;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.dialog.SpinnerPopup;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public final class DropdownClickListener2 implements View.OnClickListener {
    public final ItemMenuFragment owner;
    public final ArrayList items;
    public final TextView anchor;

      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
          // Titles are copied in item order, so a clicked position refers to the same entry in
          // both lists.
          final ArrayList<String> arrayList = new ArrayList<>();
          List list = arrayList;

          for (int i = 0; i < this.items.size(); i++) {
              arrayList.add(((BasicButtonBean) this.items.get(i)).getTitle());
          }

          ItemMenuFragment itemMenuFragment = this.owner;
          // The popup is created once and kept on the fragment, so later clicks reuse it and
          // replace only its width and item listener.
          if (itemMenuFragment.popup == null) {
              itemMenuFragment.popup = new SpinnerPopup(itemMenuFragment.context);
          }
          // The anchor width is read at click time, after layout, so the popup follows the field's
          // current size.
          this.owner.popup.width = anchor.getWidth();
          this.owner.popup.itemClickListener = new AdapterView.OnItemClickListener() {
              @Override
              @SensorsDataInstrumented
              public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                  // list is the same title list passed to showList, so position i maps directly to
                  // the text that was shown.
                  DropdownClickListener2.this.anchor.setText((CharSequence) list.get(i));
                  SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
              }
          };
          this.owner.popup.showList(anchor, arrayList);
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }

    public DropdownClickListener2(ItemMenuFragment itemMenuFragment, ArrayList arrayList, TextView textView) {
          this.owner = itemMenuFragment;
          this.items = arrayList;
          this.anchor = textView;
      }
}
