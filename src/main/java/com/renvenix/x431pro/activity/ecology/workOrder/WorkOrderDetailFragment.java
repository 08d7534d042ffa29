package com.renvenix.x431pro.activity.ecology.workOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestException;
import app.inspection.InspectionItem;
import app.inspection.InspectionItemGroup;
import app.inspection.InspectionUploader;
import app.net.ResultCallback2;
import config.AppConfig;
import order.VehicleItemsResponse;
import order.WorkOrderAction;
import toast.ToastUtils;

/**
 * The inspection of the work order opened (AppConfig's order): the vehicle inspection items the shop's service
 * lists, each checked normal or to be dealt with and saved to the order at once (InspectionUploader).
 */
public class WorkOrderDetailFragment extends BaseFragment {

    private static final int REQUEST_ITEMS = 0x0de2;

    public ListView itemList;
    public final List<InspectionItem> items = new ArrayList<>();
    public final ItemAdapter adapter = new ItemAdapter();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_detail, container, false);
        ((TextView) view.findViewById(R.id.tv_work_order_id)).setText(AppConfig.getInstance().orderId);
        itemList = view.findViewById(R.id.lv_inspection_items);
        itemList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request(REQUEST_ITEMS);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_ITEMS) {
            return new WorkOrderAction(mContext).fetchVehicleInspectionItems(AppConfig.getInstance().orderType);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_ITEMS && isAdded()) {
            VehicleItemsResponse response = (VehicleItemsResponse) result;
            items.clear();
            if (response != null && response.getData() != null) {
                for (InspectionItemGroup group : response.getData()) {
                    if (group.getData() != null) {
                        items.addAll(group.getData());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }
        super.onSuccess(requestCode, result);
    }

    /** Checks an item with the result chosen and saves it to the order. */
    public void check(final InspectionItem item, int result, int importance) {
        item.setResult_option(getString(result));
        item.setImportance(getString(importance));
        item.setCheck(true);
        new InspectionUploader(mContext).startUpload(item, new ResultCallback2() {
            @Override
            public void onSuccess(Bundle bundle) {
                item.setUploaded(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code) {
                ToastUtils.showToast(mContext, R.string.commit_error);
            }
        });
        adapter.notifyDataSetChanged();
    }

    /** An item's name, the result chosen, and its two results. */
    public final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public InspectionItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspection_check, parent, false);
            final InspectionItem item = getItem(position);
            ((TextView) row.findViewById(R.id.tv_inspection_item)).setText(item.getInspection_item() + " " + item.getInspection_sub_item());
            TextView state = row.findViewById(R.id.tv_inspection_result);
            state.setText(item.getResult_option() == null ? "" : item.getResult_option()
                    + (item.isUploaded() ? " \u2713" : ""));
            row.findViewById(R.id.btn_inspection_normal).setOnClickListener(v -> check(item, R.string.result_normal, R.string.status_normal));
            row.findViewById(R.id.btn_inspection_deal).setOnClickListener(v -> check(item, R.string.result_abnormal_work, R.string.status_deal));
            return row;
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.homepage_smalleco_order);
    }
}
