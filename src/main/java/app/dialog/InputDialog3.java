/*
 * Abstract text-entry dialog that can force upper or lower case, require an exact length before
 * confirming, and mirror the input into a read-only field with separators every groupSize
 * characters. The constructor wires the views and a TextWatcher. onTextChanged rewrites case, and
 * afterTextChanged updates the confirm button and the grouped copy. Subclasses receive the outcome
 * through onInputConfirmed and onInputCancelled.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.keyboard.EditTextKeyboardHelper;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;

public abstract class InputDialog3 extends BaseDialog {

    public Button confirmButton;

    public EditText inputEdit;
    public EditText inputShowEdit;
    public TextView messageView;
    public View contentView = null;
    /**
     * Any nonzero value is used both as a LengthFilter limit and as the exact length that
     * confirmation needs.
     */
    public int maxLength = -1;               // 输入的最大长度, 0: 不限制
    /**
     * Values other than 1 and 2 leave case unchanged.
     */
    public int caseMode = -1;                // 输入的大小写, 1: 大写, 2: 小写
    /**
     * Zero or negative disables grouping; text no longer than this value is also shown ungrouped.
     */
    public int groupSize = -1;               // 分组的字符数, 0: 不分组
    public String groupSeparator = "";     // 分组的分隔符

    @Override
    public final View getContentView() {
        return contentView;
    }

    /**
     * 输入确认
     *
     * @param inputValue 输入的内容
     */
    public abstract void onInputConfirmed(String inputValue);

    public abstract void onInputCancelled(String inputValue);

    /**
     * 自定义输入控件
     *
     * @param context
     * @param title   可以为""，可以为null
     * @param hint    可以为""，可以为null
     */
    public InputDialog3(Context context, String title, String hint, int maxLength, int caseMode, int groupSize, String groupSeparator) {
        super(context);
        this.setTitle(title);
        this.setMessage(hint);
        this.setCancelable(false);

        this.maxLength = maxLength;
        this.caseMode = caseMode;
        this.groupSize = groupSize;
        this.groupSeparator = groupSeparator;

        // Looked up on the dialog itself, not on contentView, which is inflated below.
        confirmButton = (Button) findViewById(R.id.button1);

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_custom_input, null);
        inputEdit = (EditText) contentView.findViewById(R.id.et_input);
        inputShowEdit = (EditText) contentView.findViewById(com.renvenix.location.R.id.et_input_show);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);

        // The display field only mirrors inputEdit and accepts no typing.
        inputShowEdit.setKeyListener(null);
        inputShowEdit.setEnabled(false);
        // 是否需要键盘
        if (DiagnoseConstants.isDiagInputVIN || DiagnoseConstants.isDiagInputHEX) {
            new EditTextKeyboardHelper(inputEdit, contentView, DiagnoseConstants.isDiagInputHEX);
        } else {
            View sv_keyboard = contentView.findViewById(R.id.sv_keyboard);
            sv_keyboard.setVisibility(View.GONE);
        }
        // With no limit, confirming is possible at once, even with empty input; otherwise confirm
        // starts disabled until the length matches.
        if (this.maxLength == 0) {
            confirmButton.setEnabled(true);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(this.maxLength)};
            inputEdit.setFilters(filters);
            confirmButton.setEnabled(false);
        }
        if (hint != null && !hint.isEmpty()) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(hint);
        }
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String val = inputEdit.getText().toString();

                String tmpStr = val;
                if (InputDialog3.this.caseMode == 1) {
                    tmpStr = val.toUpperCase();
                } else if (InputDialog3.this.caseMode == 2) {
                    tmpStr = val.toLowerCase();
                }

                // Rewriting only when the case actually changed prevents endless re-entry, because
                // the nested call from setText finds the text already converted.
                if (!tmpStr.equals(inputEdit.getText().toString())) {
                    inputEdit.setText(tmpStr);
                    // setText resets the cursor, so it is moved back to the end.
                    inputEdit.setSelection(tmpStr.length()); // 保持光标在最后
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String val = inputEdit.getText().toString();
                if (InputDialog3.this.maxLength != 0) {
                    // Only an exact match enables confirm: with maxLength 17, 16 characters or
                    // fewer leave it disabled.
                    if (InputDialog3.this.maxLength == val.length()) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                }
                // 是否需要分组
                int size = InputDialog3.this.groupSize;
                // Example: ABCDEFG with size 3 and separator - gives ABC, then -DEF at index 3
                // (last 6), then -G at index 6 because last 9 exceeds the length 7.
                if (size > 0 && val.length() > size) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(val.substring(0, size));

                    int valLength = val.length();
                    for (int index = size; index < valLength; index = index + size) {
                        // 添加分隔符
                        sb.append(InputDialog3.this.groupSeparator);

                        int last = index + size;
                        // Same as last <= valLength; the final group may be shorter than size.
                        if (last < valLength + 1) {
                            sb.append(val.substring(index, last));
                        } else {
                            sb.append(val.substring(index, valLength));
                        }
                    }
                    val = sb.toString();
                }
                // Text at or under groupSize is shown exactly as typed.
                inputShowEdit.setText(val);
            }
        });
    }
}
