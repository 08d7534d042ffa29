package buyerinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestException;
import app.http.RequestParams;
import app.order.InvoiceInfo;
import app.order.InvoiceInfoList;
import app.user.GenericApi;
import toast.ToastUtils;

/**
 * Address and invoice management, the personal centre's buyer row: the signed-in user's invoices (title, tax code and
 * content), as the order service lists them at query_invoice_list. The first commit holds a list answer for invoices
 * only (InvoiceInfoList), none for the receiving addresses.
 */
public class BuyerInfoFragment extends BaseFragment {
    private static final int QUERY_INVOICES = 1001;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.buyer_info_manage);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows);
        ListView list = new ListView(mContext);
        list.setAdapter(adapter);
        request(QUERY_INVOICES);
        return list;
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != QUERY_INVOICES) {
            return super.doInBackground(requestCode);
        }
        GenericApi api = new GenericApi(mContext);
        String url = api.getServiceUrl("query_invoice_list");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no service url for query_invoice_list");
        }
        return api.parseJson(api.request(api.signUrl(url, new RequestParams()), null), InvoiceInfoList.class);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != QUERY_INVOICES) {
            super.onSuccess(requestCode, result);
            return;
        }
        InvoiceInfoList response = (InvoiceInfoList) result;
        if (response == null || response.getCode() != 0) {
            ToastUtils.showToast(mContext, R.string.get_data_fail);
            return;
        }
        rows.clear();
        if (response.getList() != null) {
            for (InvoiceInfo invoice : response.getList()) {
                rows.add(invoice.getInvoicetitle() + "  " + invoice.getTaxCode() + "  " + invoice.getBillcontent());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
