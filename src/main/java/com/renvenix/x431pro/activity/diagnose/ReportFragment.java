package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean;

import java.util.List;

import toast.ToastUtils;

/** Stands in for the long press on a public-menu software entry: its name and version are shown. */
public final class ReportFragment implements BaseQuickAdapter.OnItemLongClickListener {
    public final CarIconFragmentForPublicMenu fragment;
    public final List shownList;

    public ReportFragment(CarIconFragmentForPublicMenu fragment, List shownList, List softList,
            QueryCarMenuInfoByFunctionId menuInfo, PublicCarMenuAdapter adapter) {
        this.fragment = fragment;
        this.shownList = shownList;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= shownList.size() || !(shownList.get(position) instanceof VelreVoListBean)) {
            return false;
        }
        VelreVoListBean soft = (VelreVoListBean) shownList.get(position);
        String version = soft.getVersionNo() == null ? "" : " V" + soft.getVersionNo();
        ToastUtils.show(fragment.mContext, soft.getSoftName() + version);
        return true;
    }
}
