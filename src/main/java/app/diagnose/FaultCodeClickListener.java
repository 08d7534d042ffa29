/*
 * Turns a tap on a fault code in FaultCodeFragment into a diagnostic launch: the launcher gets the
 * fragment's context, its title values at indexes 0 and 1, and the tapped code's title.
 */
package app.diagnose;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import diagnose.FaultCodeFragment;
import launcher.MaxFixLauncher;

public final class FaultCodeClickListener
        implements FaultCodeFragment.OnFaultCodeClickListener {
    public final FaultCodeFragment fragment;

    @Override
    public final void onFaultCodeClick(BasicFaultCodeBean faultCodeBean) {
        FaultCodeFragment faultCodeFragment = this.fragment;
        MaxFixLauncher.startDiagnostic(faultCodeFragment.mContext, faultCodeFragment.getTitleValue(0), this.fragment.getTitleValue(1), faultCodeBean.getTitle());
    }

    public FaultCodeClickListener(FaultCodeFragment faultCodeFragment) {
        this.fragment = faultCodeFragment;
    }
}
