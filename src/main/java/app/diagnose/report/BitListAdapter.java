/*
 * Builds the bit rows for one byte of a coding string and turns user edits on those rows back into
 * that string. Each BitItemBean becomes a checkbox row when its bitAtt is 0 and a spinner row
 * otherwise. On a change the matching bean is updated and VmEncodeFragment.getNewSerialValue
 * recomputes the byte. The result, as two uppercase hex digits, then replaces that byte's
 * characters in the fragment's encodeEdit before refreshEncodeValue is called. Both listeners cast
 * callback to BitCodingCallbackImpl to reach the fragment, and they refuse the edit with a toast
 * when the fragment's selectPosition and selection differ.
 */
package app.diagnose.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.CanNullDefSpinner;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.VmEncodeFragment;
import app.diagnose.VmEncodeFragment.BitCodingCallbackImpl;
import app.util2.CoreUtils;
import bean.BitItemBean;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class BitListAdapter extends BaseAdapter {
    /**
     * Set from outside; while it is null, rows still display but no change reaches the fragment.
     * Any value other than a BitCodingCallbackImpl fails the casts in the listeners.
     */
    public VmEncodeFragment.EncodeCallback callback;
    public Context context;
    /**
     * Not set by the constructor; while it is null the list shows no rows, which also keeps
     * getView from being called.
     */
    public List<BitItemBean> items;
    public LayoutInflater inflater;

    public BitListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        // With items set, an out-of-range position throws from List.get rather than returning
        // null.
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BitViewHolder viewHolder;
        BitItemBean bean = items.get(position);
        CoreUtils.logDebug("yhx", "getView.bean=" + bean);
        // A new row and holder are built on every call, replacing any convertView passed in.
        viewHolder = new BitViewHolder();
        // bitAtt 0 selects a single-bit checkbox row; every other value selects a spinner row for
        // a multi-bit field.
        if (bean.getBitAtt() == 0) {
            convertView = inflater.inflate(R.layout.item_gridlist_bit, null);
            viewHolder.bitNo = (TextView) convertView.findViewById(R.id.bit_no);
            viewHolder.bitDes = (TextView) convertView.findViewById(R.id.bit_des);
            if (AppUtils.useWhiteText(context)) {
                android.os.TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.white, viewHolder.bitDes);
            }
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.bit_check);
        } else {
            convertView = inflater.inflate(R.layout.item_gridlist_bit_spinner, null);
            viewHolder.bitNo = (TextView) convertView.findViewById(R.id.bit_no);
            viewHolder.spinner = (CanNullDefSpinner) convertView.findViewById(R.id.bits_spinner);
        }
        convertView.setTag(viewHolder);

        List<String> bitDescs = bean.getBitDescs();
        if (bean.getBitAtt() == 0) {
            // Example: bitSn 5 gives the label "bit   5", with three spaces.
            viewHolder.bitNo.setText(android.os.StringBuilderHelper.newBuilder("bit   ").append(String.valueOf(bean.getBitSn())).toString());

            // Set before the listener below is attached, so restoring a checked bean during
            // binding doesn't fire the listener and rewrite the coding.
            viewHolder.checkBox.setChecked(bean.isChecked());

            // Only the first description is shown; a null or empty list leaves the layout's own
            // text.
            if (bitDescs != null && !bitDescs.isEmpty()) {
                viewHolder.bitDes.setText(bitDescs.get(0));
            }

            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CoreUtils.logDebug("yhx", "onCheckedChanged enter.");
                    if (callback != null) {
                        VmEncodeFragment fragment = ((BitCodingCallbackImpl) callback).getFragment();
                        // On a mismatch the box keeps its new state, but no bean and no coding
                        // text is changed.
                        if (fragment.selectPosition != fragment.selection) {
                            ToastUtils.show(fragment.mContext, R.string.vw_coding_pos_not_match);
                        } else {
                            CoreUtils.logDebug("yhx", "checkBoxChanged.position=" + position + ",isChecked=" + isChecked
                                    + ",selection=" + fragment.selection);
                            ArrayList bitsBeans = fragment.bitsBeanList;
                            if (bitsBeans != null && !bitsBeans.isEmpty()) {
                                // This assumes fragment.bitsBeanList holds the beans in the same
                                // order as this adapter's rows.
                                BitItemBean vmBitsBean = fragment.bitsBeanList.get(position);
                                // Only checkbox-type beans take the new checked state.
                                if (vmBitsBean != null && vmBitsBean.getBitAtt() == 0) {
                                    vmBitsBean.setChecked(isChecked);
                                }
                                CoreUtils.logDebug("yhx", "checkBoxChanged.vmBitsBean=" + vmBitsBean);
                                // The recomputed byte is rendered in uppercase hex and padded to
                                // two digits: 10 gives "A" and then "0A", and 181 gives "B5". The
                                // splice below keeps the coding length only for results from 0 to
                                // 255.
                                String newValue = Integer.toHexString(VmEncodeFragment.getNewSerialValue(fragment)).toUpperCase();
                                if (newValue.length() == 1) {
                                    newValue = android.os.StringConcatHelper.concat("0", newValue);
                                }
                                CoreUtils.logDebug("yhx", android.os.StringConcatHelper.concat("checkBoxChanged.newValue=", newValue));
                                CoreUtils.logDebug("yhx", android.os.StringBuilderHelper.newBuilder("checkBoxChanged.serialValue=")
                                        .append(ByteHexHelper.hexString2binaryString(newValue)).toString());
                                // The byte is shown after conversion by
                                // ByteHexHelper.hexString2binaryString, not as hex.
                                fragment.serialValueView.setText(ByteHexHelper.hexString2binaryString(newValue));
                                String coding = fragment.encodeEdit.getText().toString();
                                if (!TextUtils.isEmpty(coding) && !TextUtils.isEmpty(newValue)) {
                                    // replace the two hex digits of the selected byte
                                    StringBuilder builder = new StringBuilder(coding);
                                    // Example: selection 3 with coding "0011223344" gives start 6,
                                    // so "33" is replaced, and newValue "A5" yields "001122A544".
                                    // The coding must have at least selection * 2 characters, or
                                    // replace throws.
                                    int start = fragment.selection * 2;
                                    String updated = builder.replace(start, start + 2, newValue).toString();
                                    fragment.encodeEdit.setText(updated);
                                    // The cursor is moved to the end of the rewritten text.
                                    fragment.encodeEdit.setSelection(updated.length());
                                    fragment.refreshEncodeValue(updated);
                                }
                            }
                        }
                    }
                    // Tracking runs whether or not the change was applied.
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

        } else {
            // bitSn packs a bit range: the high nibble is the first bit and the low nibble the
            // second, so 0x52 gives "bit 5-2".
            int prefix = (bean.getBitSn() & 0xF0) >> 4;
            int suffix = bean.getBitSn() & 0x0F;
            StringBuffer sb = new StringBuffer();
            sb.append("bit ");
            sb.append(prefix);
            sb.append("-");
            sb.append(suffix);

            CoreUtils.logDebug("yhx", androidx.appcompat.widget.WidgetTextHelper.appendBuffer(sb, android.os.StringBuilderHelper.newBuilder("bitSpinnerSn=")));
            viewHolder.bitNo.setText(sb.toString());
            // A fresh adapter is built on each bind over the bean's description list, so spinner
            // positions index bitDescs.
            BitSpinnerAdapter adapter = new BitSpinnerAdapter(context, bean.getBitDescs());

            viewHolder.spinner.setAdapter(adapter);
            // Keeps the scrollbar shown instead of letting it fade.
            viewHolder.spinner.setScrollBarFadeDuration(0);
            viewHolder.spinner.setScrollbarFadingEnabled(false);
            // -1 means no choice was stored, and the spinner then stays on its default position.
            if (bean.getSelectedSpinnerItem() != -1) {
                viewHolder.spinner.setSelection(bean.getSelectedSpinnerItem());
            }

            viewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    boolean isFirstSelected = bean.isSpinnerFirst();
                    CoreUtils.logDebug("yhx", "viewHolder.spinner..onIntemClick enter,i=" + i + ",l=" + l + ",isSpinnerFirst=" + isFirstSelected);
                    // The spinner reports its initial position once after layout. When the bean
                    // has never had a choice, that first report only hides the shown item and
                    // clears spinnerFirst, so the row looks empty and the coding is left alone.
                    // Later reports take the else branch.
                    if (isFirstSelected && bean.getSelectedSpinnerItem() == -1) {
                        view.setVisibility(View.INVISIBLE);
                        bean.setSpinnerFirst(false);
                    } else {
                        if (AppUtils.useWhiteText(context) && view instanceof TextView) {
                            android.os.TokenNameMapper.setTextColorRes(context,
                                    com.calleza.cybersdk.R.color.white,
                                    (TextView) view);
                        }
                        view.setVisibility(View.VISIBLE);

                        if (callback != null) {
                            // bitValues must follow the same order as bitDescs, because the
                            // spinner position indexes both. currentValue is updated even when the
                            // position hasn't changed.
                            bean.setCurrentValue(bean.getBitValues().get(i));

                            // A report of the position already stored, such as the one caused by
                            // setSelection during binding, is ignored, so re-binding a row doesn't
                            // rewrite the coding.
                            if (bean.getSelectedSpinnerItem() != i) {
                                // The new position is stored before the position-match check, so
                                // it stays recorded even when the edit is refused below.
                                bean.setSelectedSpinnerItem(i);
                                VmEncodeFragment fragment = ((BitCodingCallbackImpl) callback).getFragment();
                                if (fragment.selectPosition != fragment.selection) {
                                    ToastUtils.show(fragment.mContext, R.string.vw_coding_pos_not_match);
                                } else {
                                    ArrayList bitsBeans = fragment.bitsBeanList;
                                    if (bitsBeans != null && !bitsBeans.isEmpty()) {
                                        CoreUtils.logDebug("yhx", "spinnerOnItemChanged.vmBitsBean="
                                                + fragment.bitsBeanList.get(position));
                                        String newValue = Integer.toHexString(VmEncodeFragment.getNewSerialValue(fragment)).toUpperCase();
                                        if (newValue.length() == 1) {
                                            newValue = android.os.StringConcatHelper.concat("0", newValue);
                                        }
                                        CoreUtils.logDebug("yhx", android.os.StringConcatHelper.concat("spinnerOnItemChanged.newValue=", newValue));
                                        CoreUtils.logDebug("yhx", android.os.StringBuilderHelper.newBuilder("spinnerOnItemChanged.serialValue=")
                                                .append(ByteHexHelper.hexString2binaryString(newValue)).toString());
                                        // When selection is at or past the end of
                                        // initFrameBeanList, the recomputed value is dropped and
                                        // the byte is read back from the coding text itself.
                                        // Example: coding "0011AB" with selection 2 gives rest
                                        // "AB", so newValue is "AB"; a single leftover "A" becomes
                                        // "0A".
                                        if (fragment.initFrameBeanList.size() <= fragment.selection) {
                                            // beyond the known bytes the value is taken from the coding text
                                            String rest = fragment.encodeEdit.getText().toString().substring(fragment.selection * 2);
                                            if (rest.length() == 1) {
                                                newValue = android.os.StringConcatHelper.concat("0", rest);
                                            } else {
                                                newValue = rest.substring(0, 2);
                                            }
                                        }
                                        fragment.serialValueView.setText(ByteHexHelper.hexString2binaryString(newValue));
                                        // Unlike the checkbox path, this path also refreshes the
                                        // serial-number label: selection 4 gives the label string,
                                        // a space and "4".
                                        fragment.serialNoView.setText(fragment.getString(R.string.str_serilno) + " "
                                                + fragment.selection);
                                        String coding = fragment.encodeEdit.getText().toString();
                                        if (!TextUtils.isEmpty(coding) && !TextUtils.isEmpty(newValue)) {
                                            // replace the two hex digits of the selected byte
                                            StringBuilder builder = new StringBuilder(coding);
                                            int start = fragment.selection * 2;
                                            String updated = builder.replace(start, start + 2, newValue).toString();
                                            fragment.encodeEdit.setText(updated);
                                            fragment.encodeEdit.setSelection(updated.length());
                                            fragment.refreshEncodeValue(updated);
                                        }
                                    }
                                }
                            } else {
                                CoreUtils.logDebug("yhx", "viewHolder.spinner..onIntemClick enter .bean.getSelectedSpinnerItem() ==i");
                            }
                        }
                    }
                    // Tracking runs for every report, including the first, hidden one.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        return convertView;
    }

    /**
     * Checkbox rows fill bitNo, bitDes and checkBox; spinner rows fill bitNo and spinner; the
     * fields a row doesn't use stay null.
     */
    public final class BitViewHolder {
        public TextView bitDes;
        public CheckBox checkBox;
        public TextView bitNo;
        public CanNullDefSpinner spinner;
    }

    /**
     * Spinner adapter whose closed view and dropdown rows use the same layout and allow multi-line
     * text, so long descriptions wrap instead of being cut to one line.
     */
    public final class BitSpinnerAdapter extends ArrayAdapter<String> {
        public Context context;
        public List<String> items;

        public BitSpinnerAdapter(Context context, List<String> objects) {
            super(context, R.layout.simple_spinner_item_vmencode, objects);
            // The list is kept here as well as passed to the superclass; both view methods read it
            // from this field.
            items = objects;
            this.context = context;

        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given and inflates only when it is null.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.simple_spinner_item_vmencode, parent, false);

            }
            TextView view = (TextView) convertView.findViewById(android.R.id.text1);
            view.setSingleLine(false);
            view.setText(items.get(position));
            return convertView;
        }

        /**
         * The closed spinner shows the selected description the same way as a dropdown row.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.simple_spinner_item_vmencode, parent, false);

            }

            TextView view = (TextView) convertView.findViewById(android.R.id.text1);
            view.setSingleLine(false);
            view.setText(items.get(position));
            return convertView;
        }
    }
}
