package com.renvenix.x431pro.activity.ecology.workOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestException;
import app.inspection.AreaDialogHolder;
import config.AppConfig;
import order.SingleItemResponse;
import order.WorkOrderAction;

/** The work orders of the signed-in user's store (AppConfig's store); an order tapped opens its inspection. */
public class WorkOrderListFragment extends BaseFragment {

    private static final int REQUEST_ORDERS = 0x0de1;

    public ListView orderList;
    public TextView emptyText;
    public final List<AreaDialogHolder> orders = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_list, container, false);
        orderList = view.findViewById(R.id.lv_work_orders);
        emptyText = view.findViewById(R.id.tv_work_orders_empty);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<>());
        orderList.setAdapter(adapter);
        orderList.setEmptyView(emptyText);
        orderList.setOnItemClickListener((parent, row, position, id) -> {
            AreaDialogHolder order = orders.get(position);
            AppConfig.getInstance().orderId = order.getOrder_id();
            AppConfig.getInstance().orderInfo = order;
            replaceFragment(WorkOrderDetailFragment.class.getName(), 1);
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request(REQUEST_ORDERS);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_ORDERS) {
            return new WorkOrderAction(mContext).getOrderListByStoreID(AppConfig.getInstance().storeInfo.getStore_id());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_ORDERS && isAdded()) {
            SingleItemResponse response = (SingleItemResponse) result;
            orders.clear();
            adapter.clear();
            if (response != null && response.getCode() == 0 && response.getData() != null && response.getData().getList() != null) {
                orders.addAll(response.getData().getList());
            }
            for (AreaDialogHolder order : orders) {
                adapter.add(order.getOrder_id() + "  " + order.getCar_brand() + " " + order.getCar_model() + " " + order.getYear());
            }
            return;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.homepage_smalleco_order);
    }
}
