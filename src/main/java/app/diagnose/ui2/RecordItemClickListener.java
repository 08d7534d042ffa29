/*
 * Handles a tap on a DTC guide record list. It reads the tapped record from
 * parentFragment.dataList, stores its DTC id in dtcId, issues request(50102), then opens
 * CircuitDiagramWebFragment with that record's content and title. The adapter position is used
 * directly as the index into dataList.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.mine.model.RestBaseItemResult;

import app.util2.CoreUtils;

public final class RecordItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DtcGuideFragment parentFragment;

    public RecordItemClickListener(DtcGuideFragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Logs the whole tapped record before anything else runs.
        CoreUtils.logDebug("cycode", android.os.StringBuilderHelper.newBuilder("记录数据：").append(parentFragment.dataList.get(position)).toString());
        
        // The id is turned into a string by concatenation and is stored before request(50102) is
        // issued.
        parentFragment.dtcId = "" + ((RestBaseItemResult.DataBean.DataListBean) parentFragment.dataList.get(position)).getDtcId();
        parentFragment.request(50102);

        Bundle startArgument = new Bundle();
        // The target class name goes both in the arguments and to replaceFragment, together with
        // the record's content, its title and a localized activity title.
        startArgument.putString("fragmentName", CircuitDiagramWebFragment.class.getName());
        startArgument.putString("content", ((RestBaseItemResult.DataBean.DataListBean) parentFragment.dataList.get(position)).getContent());
        startArgument.putString("act_title", ((RestBaseItemResult.DataBean.DataListBean) parentFragment.dataList.get(position)).getTitle());
        startArgument.putString("activity_title",
                parentFragment.getResources().getString(R.string.repair_circuit_diagram));
        //点击后替换当前的fragement
        parentFragment.replaceFragment(CircuitDiagramWebFragment.class.getName(),
                startArgument, true);
    }
}
