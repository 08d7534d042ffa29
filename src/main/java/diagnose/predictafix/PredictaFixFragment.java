/*
 * Screen that shows fix results. When the activity is created, the helper singleton fills the
 * expandable list and title, the two bottom buttons are wired to itemListener, and a receiver is
 * registered for two report result actions. That receiver is unregistered in onDestroyView, and
 * each report result it gets is handed to the helper together with the hosting activity.
 */
package diagnose.predictafix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.diagnose.BaseFragment;

import app.orderpay.IndexedViewClickListener;

public class PredictaFixFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Index 0 pops this fragment; index 1 disables that button before the helper starts generating
     * the PDF report.
     */
    public IndexedViewClickListener itemListener = new IndexedViewClickListener() {
        @Override
        public void onIndexedClick(int index, View v) {
            switch (index) {
                case 0:
                    getParentFragmentManager().popBackStack();
                    break;
                case 1:
                    resetBottomRightEnable(index, false);
                    PredictaFixHelper.getInstance(mContext).generatePdfReport(mContext);
                    break;
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_predicta_fix, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PredictaFixHelper helper = PredictaFixHelper.getInstance(mContext);
        helper.showFaultList(mContext,
                (ExpandableListView) mContentView.findViewById(R.id.expandableListView),
                (TextView) mContentView.findViewById(R.id.tv_head_title));

        LinearLayout bottomLay = (LinearLayout) mContentView.findViewById(R.id.bottom_layout);
        resetBottomRightMenuByFragment(bottomLay, itemListener,
                R.string.select_close, R.string.profile_btn_save);
        baseDrawerViewUtils.setSubtitleAndIcon(mContext.getString(R.string.predicta_fix),
                com.zenmeno.core.R.drawable.fix_predicta_icon);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.report.action_result");
        filter.addAction("com.renvenix.cloudreport.action.result");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within this app.
        ContextCompat.registerReceiver(mContext, this.closeReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(this.closeReceiver);
    }

    /**
     * Forwards both report actions to the helper with the hosting activity, after the tracking
     * hook has seen the broadcast.
     */
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            PredictaFixHelper.getInstance(context).onReportResult(getActivity(), intent);
        }
    };
}
