/*
 * Lists a device's active service items under a notice in a RecyclerView. The constructor builds
 * the row list: a tips entry first, then one entry per bean whose status is 1, so a null or empty
 * bean list still yields a single notice row. The inner adapter shows the notice layout at
 * position 0 and a name/time row at every later position, reading the serial number and entries
 * from the outer dialog. A neutral button labelled confirm is shown, and touching outside cancels
 * the dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import json.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

import vi.LmpServiceBean;
import vi.LmpServiceEntry;

public final class LmpServiceDialog extends BaseDialog {
    public final Context context;
    /**
     * Raw list of LmpServiceEntry; index 0 is always the tips entry, which the adapter relies on
     * by treating position 0 as the notice.
     */
    public ArrayList items;
    public RecyclerView recyclerView;
    public String serialNumber;
    public final View view;

    public LmpServiceDialog(Context context, String str, List<LmpServiceBean> list) {
        super(context);
        this.context = context;
        setTitle(R.string.lmp_card_service);
        this.serialNumber = str;
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        LmpServiceEntry tipsEntry = new LmpServiceEntry();
        tipsEntry.setType(1);
        this.items.add(tipsEntry);
        if (list != null && !list.isEmpty()) {
            for (LmpServiceBean bean : list) {
                // Beans with any other status are dropped; for example statuses 1, 0, 1 give three
                // rows: the notice plus two services.
                if (bean.getStatus() == 1) {
                    LmpServiceEntry serviceEntry = new LmpServiceEntry();
                    serviceEntry.setType(0);
                    serviceEntry.setBean(bean);
                    this.items.add(serviceEntry);
                }
            }
        }
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_lmp_service_re_activation_tip, null);
        this.neutralButton.setVisibility(0);
        this.neutralButton.setText(R.string.common_confirm);
        setCanceledOnTouchOutside(true);
        this.recyclerView = (RecyclerView) this.view.findViewById(R.id.rv_service);
        ServiceAdapter serviceAdapter = new ServiceAdapter();
        this.recyclerView.setAdapter(serviceAdapter);
        // Orientation 1 is vertical, and false means not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
    }

    @Override // app.dialog.BaseDialog
    public final View createContentView() {
        return this.view;
    }

    @Override // app.dialog.BaseDialog, android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public final class ServiceAdapter extends RecyclerView.Adapter {

        public final class ServiceViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public View serviceLayout;
            public TextView timeView;
            public View tipsLayout;
            public TextView tipsView;

            public ServiceViewHolder(View view) {
                super(view);
                this.tipsLayout = view.findViewById(R.id.layout_tips);
                this.serviceLayout = view.findViewById(R.id.layout_service);
                this.nameView = (TextView) view.findViewById(R.id.tv_service_name);
                this.timeView = (TextView) view.findViewById(R.id.tv_service_time);
                this.tipsView = (TextView) view.findViewById(R.id.tv_tips);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ServiceViewHolder(LayoutInflater.from(LmpServiceDialog.this.context).inflate(R.layout.item_lmp_service_re_active, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ServiceViewHolder serviceViewHolder = (ServiceViewHolder) viewHolder;
            // The first row always shows the notice, built only from resources and the serial
            // number; the tips entry itself is not read.
            if (i == 0) {
                // Each row view holds both layouts; 0 shows one and 8 (gone) hides the other, and
                // every bind sets both because holders are recycled between positions.
                serviceViewHolder.tipsLayout.setVisibility(0);
                serviceViewHolder.serviceLayout.setVisibility(8);
                StringBuilder builder = new StringBuilder();
                // The notice text is whatever this helper call puts into the builder, followed by
                // the serial-number label, the serial number, a newline and the detail text.
                android.os.InstallerSourceResolver.appendResourceString(LmpServiceDialog.this.context, R.string.service_active_notice, builder, "\n");
                builder.append(LmpServiceDialog.this.context.getResources().getString(R.string.lmp_serial_number));
                builder.append(LmpServiceDialog.this.serialNumber);
                builder.append("\n");
                builder.append(LmpServiceDialog.this.context.getResources().getString(R.string.lmp_service_active_detail));
                serviceViewHolder.tipsView.setText(builder.toString());
                return;
            }
            serviceViewHolder.tipsLayout.setVisibility(8);
            serviceViewHolder.serviceLayout.setVisibility(0);
            // Entries are cast to LmpServiceEntry, the only type the constructor stores.
            LmpServiceBean bean = ((LmpServiceEntry) LmpServiceDialog.this.items.get(i)).getBean();
            if (bean == null) {
                return;
            }
            serviceViewHolder.nameView.setText(bean.getItem_name());
            // The time is set only when both value and unit are non-empty, and cleared otherwise.
            // They are joined with no separator, so "12" and "months" give "12months".
            if (JsonUtils2.isEmpty(bean.getItem_value()) || JsonUtils2.isEmpty(bean.getItem_unit())) {
                serviceViewHolder.timeView.setText("");
                return;
            }
            serviceViewHolder.timeView.setText(bean.getItem_value() + bean.getItem_unit());
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemCount() {
            // The constructor always assigns items, so here the count is at least 1; the null
            // check matters only if the field is cleared later.
            if (LmpServiceDialog.this.items == null) {
                return 0;
            }
            return LmpServiceDialog.this.items.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemViewType(int i) {
            // View type is 0 for the notice row and 1 for service rows; onCreateViewHolder ignores
            // it and inflates the same layout for both.
            return i == 0 ? 0 : 1;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final long getItemId(int i) {
            // Ids equal positions, so they stay stable only while the list does not change.
            return i;
        }
    }
}
