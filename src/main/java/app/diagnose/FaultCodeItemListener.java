/*
 * Handles fault-code clicks in a FaultCodeFragment. A code with a non-empty title opens
 * DtcHelpActivity for that title, unless its context is the handbook placeholder; otherwise an
 * invalid-code toast is shown.
 */
package app.diagnose;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;

import toast.ToastUtils;

import java.util.ArrayList;

import diagnose.FaultCodeFragment;

public final class FaultCodeItemListener implements FaultCodeFragment.OnItemClickListener {
    public final FaultCodeFragment owner;

    public FaultCodeItemListener(FaultCodeFragment owner) { this.owner = owner; }

    @Override
    public final void onFaultCodeClick(BasicFaultCodeBean item) {
        String title = item.getTitle();
        FaultCodeFragment f = owner;
        ArrayList<BasicFaultCodeBean> list = FaultCodeFragment.faultCodes;
        Context mContext = f.mContext;
        // The placeholder is compared both as the literal English text and as the localized
        // string, so either form is rejected.
        if (!title.isEmpty() && !item.getContext().equals("CONSULT HANDBOOK")
                && !item.getContext().equals(owner.getString(R.string.diagnose_consult_handbook))) {
            DtcHelpActivity.launchForFaultCode(owner.getActivity(), title);
        } else {
            ToastUtils.showTextGravity(owner.mContext, R.string.invalid_faultcode, 17);
        }
    }
}
