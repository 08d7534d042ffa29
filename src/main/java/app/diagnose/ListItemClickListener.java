/*
 * Passes a tapped row of a quick-adapter list to the ADAS fragment's left-menu handler. The row's
 * item is cast to MutiItemViewBean, so any other item type fails the cast.
 */
package app.diagnose;

import android.view.View;

import app.model3.MutiItemViewBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ListItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    public final AdasDiagnoseFragment owner;

        public ListItemClickListener(AdasDiagnoseFragment adasDiagnoseFragment) {
            this.owner = adasDiagnoseFragment;
        }

      @Override
      public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
          owner.onLeftMenuClick((MutiItemViewBean) baseQuickAdapter.getItem(i));
      }
}
