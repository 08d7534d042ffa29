package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.order.OrderInfo;
import app.order.OrderListResponse;
import app.orderpay.UnpaidOrderFetcher;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** My orders: the user's orders for the "serialNo" it is handed, fetched by UnpaidOrderFetcher. */
public class OrderListFragment extends BaseFragment {
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.mine_my_order);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows);
        ListView list = new ListView(mContext);
        list.setAdapter(adapter);
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        String serialNo = args != null ? args.getString("serialNo") : null;
        Observable.create(new UnpaidOrderFetcher(mContext, serialNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showOrders, this::showLoadError);
        return list;
    }

    private void showLoadError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(mContext, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
    }

    private void showOrders(OrderListResponse response) {
        rows.clear();
        if (response.getOrderList() != null) {
            for (OrderInfo order : response.getOrderList()) {
                rows.add(order.getOrdername() + "  " + order.getOrdersn() + "  " + order.getTotalprice());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
