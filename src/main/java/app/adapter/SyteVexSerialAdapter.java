package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.dialog.MessageDialog;
import app.tpms2.BindingStartClickListener;
import app.tpms2.DismissClickListener;
import app.tpms2.SyteVexBindFragment;
import app.tpms4.SytevexBoundSerialNoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The TPMS guns bound to this connector: a cell per gun with its serial number, marked when it is the
 * gun chosen. A tap chooses the gun; the cell's unbind button asks before the binding is removed.
 */
public final class SyteVexSerialAdapter extends BaseAdapter {
    public final Context context;
    public List<SytevexBoundSerialNoBean> serials = new ArrayList<>();
    /** The page the choices and unbinding go to. */
    public SyteVexBindFragment owner;

    public SyteVexSerialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return serials == null ? 0 : serials.size();
    }

    @Override
    public SytevexBoundSerialNoBean getItem(int position) {
        return serials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_sytevex_serial, parent, false);
        final SytevexBoundSerialNoBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.tv_sytevex_serial)).setText(bean.getPressure_serial_number());
        view.setSelected(bean.isCheck());
        view.setOnClickListener(v -> owner.selectSerial(position));
        view.findViewById(R.id.btn_sytevex_unbind).setOnClickListener(v -> {
            owner.unbindSerialNo = bean.getPressure_serial_number();
            owner.messageDialog = new MessageDialog(context, context.getString(R.string.common_title_tips),
                    context.getString(R.string.adas_unbind_device) + " " + bean.getPressure_serial_number(), true);
            owner.messageDialog.setConfirmButton(R.string.common_confirm, false, new BindingStartClickListener(owner));
            owner.messageDialog.setCancelButton(R.string.cancel, false, new DismissClickListener(owner));
            owner.messageDialog.show();
        });
        return view;
    }
}
