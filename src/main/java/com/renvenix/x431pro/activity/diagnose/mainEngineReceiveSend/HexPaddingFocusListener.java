/*
 * Formats the hex data field when it loses focus: valid, non-empty text is uppercased and, if its
 * length is odd, prefixed with one 0, so "abc" becomes "0ABC".
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

//编辑数据类型数据更改事件
public final class HexPaddingFocusListener implements View.OnFocusChangeListener {
        public final EditText editText;

        public HexPaddingFocusListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b) {
                String content = editText.getText().toString();
                // Runs only when the field's TextWatcher left no error. setText then triggers that
                // watcher again, which recounts the byte length.
                if (editText.getError() == null && !TextUtils.isEmpty(content)) {
                    if (content.length() % 2 == 1) {
                        content = android.os.StringBuilderHelper.newBuilder("0").append(content.toUpperCase()).toString();
                    } else {
                        content = content.toUpperCase();
                    }
                    editText.setText(content);
                }
            }
        }
    }
