/*
 * Shows readiness (IM) data items in a ListView, one or two items per row. In single-column mode
 * the constructor keeps the whole list as the left column. Otherwise it deals entries alternately
 * into a left and a right list. getCount returns the left list's size, and getView fills the left
 * cell and then either fills or blanks the right cell. DeviceUtils.isSingleColumnMode is asked
 * again at every step, so the mode must not change between construction and display.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DeviceUtils;

import app.cert.DiagnoseStatusHelper;

import java.util.ArrayList;

public final class ImDataListAdapter extends BaseAdapter {
    /**
     * One shared field, overwritten on every getView call. It only refers to the holder of the row
     * being bound at that moment.
     */
    public ImDataHolder holder = null;
    public LayoutInflater inflater;
    public ArrayList<BasicAITHDIMData> mImDataListLeft = new ArrayList<>();
    public ArrayList<BasicAITHDIMData> mImDataListRight = new ArrayList<>();
    public Context context;

    /**
     * Takes a raw ArrayList. In single-column mode the field is assigned the caller's list object
     * itself. In two-column mode each element is cast to BasicAITHDIMData as it is dealt out.
     */
    public ImDataListAdapter(ArrayList list, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mImDataListLeft.clear();
        this.mImDataListRight.clear();
        if (DeviceUtils.isSingleColumnMode(this.context)) {
            this.mImDataListLeft = list;
        } else {
            // Two columns: even entries go left, odd entries go right
            int index = 0;
            // Loops until every index is dealt, then leaves the constructor through the return
            // below.
            while (true) {
                int index2 = index;
                if (index2 >= list.size()) {
                    return;
                }
                // Example: five entries put indices 0, 2 and 4 on the left and 1 and 3 on the
                // right. That gives three rows, and the third row has no right entry.
                if (index2 % 2 == 0) {
                    this.mImDataListLeft.add((BasicAITHDIMData) list.get(index2));
                } else {
                    this.mImDataListRight.add((BasicAITHDIMData) list.get(index2));
                }
                index = index2 + 1;
            }
        }
    }

    @Override
    public final int getCount() {
        // In both modes the row count is the left list's size. In two-column mode the left list
        // holds the larger half (for example 3 of 5), so it covers every right entry.
        if (DeviceUtils.isSingleColumnMode(this.context)) {
            return this.mImDataListLeft.size();
        }
        if (this.mImDataListLeft == null) {
            return 0;
        }
        return this.mImDataListLeft.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position boxed, not the data item.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated once, and its views are cached in a holder stored as the view's
        // tag. Recycled rows read the holder back from the tag.
        if (convertView == null) {
            this.holder = new ImDataHolder();
            convertView = this.inflater.inflate(R.layout.item_list_im_data_new, null);
            this.holder.mImTitleLeft = (TextView) convertView.findViewById(R.id.tv_im_title_left);
            this.holder.mImIconLeft = (ImageView) convertView.findViewById(R.id.iv_im_value_left);
            this.holder.mImValueLeft = (TextView) convertView.findViewById(R.id.tv_im_value_left);
            convertView.findViewById(R.id.ll_im_first);
            // The right-side views are looked up, and the second layout made visible (0 is
            // VISIBLE), only in two-column mode. In single-column mode the right fields stay null,
            // so every later use of them is guarded by the same mode check.
            if (!DeviceUtils.isSingleColumnMode(this.context)) {
                this.holder.mImTitleRight = (TextView) convertView.findViewById(R.id.tv_im_title_right);
                this.holder.mImIconRight = (ImageView) convertView.findViewById(R.id.iv_im_value_right);
                this.holder.mImValueRight = (TextView) convertView.findViewById(R.id.tv_im_value_right);
                this.holder.secondLayout = (LinearLayout) convertView.findViewById(R.id.ll_im_second);
                this.holder.secondLayout.setVisibility(0);
            }
            convertView.setTag(this.holder);
        } else {
            this.holder = (ImDataHolder) convertView.getTag();
        }
        this.holder.mImTitleLeft.setText(this.mImDataListLeft.get(position).getTitle());
        // The right list can be one entry shorter than the left when the count is odd, so the last
        // row may have no right item.
        if (!DeviceUtils.isSingleColumnMode(this.context) && position < this.mImDataListRight.size()) {
            this.holder.mImTitleRight.setText(this.mImDataListRight.get(position).getTitle());
        }
        // The status icon and status text both come from DiagnoseStatusHelper, computed from the
        // same left item.
        this.holder.mImIconLeft.setBackgroundResource(DiagnoseStatusHelper.getStatusIconRes(this.mImDataListLeft.get(position)));
        this.holder.mImValueLeft.setText(DiagnoseStatusHelper.getStatusText(this.context, this.mImDataListLeft.get(position)));
        if (!DeviceUtils.isSingleColumnMode(this.context) && position < this.mImDataListRight.size()) {
            this.holder.mImIconRight.setBackgroundResource(DiagnoseStatusHelper.getStatusIconRes(this.mImDataListRight.get(position)));
            this.holder.mImValueRight.setText(DiagnoseStatusHelper.getStatusText(this.context, this.mImDataListRight.get(position)));
        } else if (!DeviceUtils.isSingleColumnMode(this.context)) {
            this.holder.mImTitleRight.setText("");
            this.holder.mImIconRight.setBackgroundResource(0);
            this.holder.mImValueRight.setText("");
        }
        return convertView;
    }

    public final class ImDataHolder {
        public TextView mImTitleLeft;
        public ImageView mImIconLeft;
        public TextView mImValueLeft;
        public TextView mImTitleRight;
        public ImageView mImIconRight;
        public TextView mImValueRight;
        public LinearLayout secondLayout;

        public ImDataHolder() {
        }
    }
}
