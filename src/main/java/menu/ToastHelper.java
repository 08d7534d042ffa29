package menu;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean;

import toast.ToastUtils;

/** Stands in for the tap on an entry of the single-list menu page: the entry's name is shown. */
public final class ToastHelper implements BaseQuickAdapter.OnItemClickListener {
    public final CarIconFragmentForPublicMenu fragment;

    public ToastHelper(CarIconFragmentForPublicMenu fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof VelreVoListBean) {
            ToastUtils.show(fragment.mContext, ((VelreVoListBean) item).getSoftName());
        }
    }
}
