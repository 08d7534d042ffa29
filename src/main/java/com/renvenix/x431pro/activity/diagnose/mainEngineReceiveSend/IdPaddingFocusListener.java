/*
 * Left-pads a valid CAN ID to 8 uppercase hex digits when the field loses focus, so "7ff" becomes
 * "000007FF".
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

//编辑ID数据项更改事件
public final class IdPaddingFocusListener implements View.OnFocusChangeListener {
        public final EditText editText;

        public IdPaddingFocusListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b) {
                String content = editText.getText().toString();
                if (editText.getError() == null && !TextUtils.isEmpty(content)) {
                    // A null error means the watcher accepted at most 8 characters, which keeps 8
                    // - length from going negative in substring.
                    content = "00000000".substring(0, 8 - content.length()) + content;
                    content = content.toUpperCase();
                    editText.setText(content);
                }
            }
        }
    }
