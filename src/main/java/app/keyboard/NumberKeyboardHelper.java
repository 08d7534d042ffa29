/*
 * Digit-only counterpart of the EditText keyboard helper that can serve several fields in turn.
 * The constructor wires the number layout and keyListener to the keyboard_view found in the parent
 * view, but no field is attached until bindEditText is called. onKey reads editText on every
 * press, so bindEditText must come first or the first key press fails with a NullPointerException.
 * Key handling and toggleCase mirror the other helper, without a cancel callback.
 */
package app.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 自定义仅数字键盘
 */
public final class NumberKeyboardHelper {
    public Activity activity;
    public KeyboardView keyboardView;
    public Keyboard keyboard;
    /**
     * Null until bindEditText; replaced each time a different field is bound.
     */
    public EditText editText;
    public boolean shiftLocked = false;
    public boolean lowerCase = true;

    public KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();

            // Cancel only hides the view; there is no listener to notify here.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                // 隐藏键盘
                hide();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // 回退
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        // Deletes the character before the cursor; a cursor at 0 leaves the text
                        // unchanged.
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                // 大小写切换
                try {
                    toggleCase(NumberKeyboardHelper.this);
                    // Reattaching the keyboard redraws labels changed by toggleCase; exceptions
                    // are swallowed.
                    keyboardView.setKeyboard(keyboard);
                } catch (Exception ignored) {
                }
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                if (shiftLocked) {
                    shiftLocked = false;
                    keyboardView.setKeyboard(keyboard);
                } else {
                    shiftLocked = true;
                }
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                // 完成键不做处理
            } else if (primaryCode == 57419) {
                // 光标左移
                if (start > 0) {
                    editText.setSelection(start - 1);
                } else {
                    return;
                }
            } else if (primaryCode == 57421) {
                // 光标右移
                if (start < editText.length()) {
                    editText.setSelection(start + 1);
                } else {
                    return;
                }
            } else {
                // Codes up to 500 insert one char at the cursor, e.g. 49 inserts "1"; larger codes
                // are decoded from their decimal digits.
                if (primaryCode > 500) {
                    // 编码大于500的按键按GB2312解码为汉字
                    try {
                        String content = decodeGb2312(String.valueOf(primaryCode));
                        editable.insert(start, content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    String stringChar = Character.toString(
                            (char) primaryCode);
                    editable.insert(start, stringChar);
                }
            }

        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }

    };

    /**
     * 大小写切换
     */
    public static void toggleCase(NumberKeyboardHelper helper) {
        // When lowerCase is true, letter labels are lowercased and code 0 gains 32 (65 to 97);
        // otherwise they are uppercased and code 0 loses 32.
        List<Keyboard.Key> keys = helper.keyboard.getKeys();
        if (helper.lowerCase) {
            helper.lowerCase = false;
            for (Keyboard.Key key : keys) {
                if (key.label != null
                        && "abcdefghijklmnopqrstuvwxyz".indexOf(key.label.toString().toLowerCase()) > -1) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else {
            helper.lowerCase = true;
            for (Keyboard.Key key : keys) {
                if (key.label != null
                        && "abcdefghijklmnopqrstuvwxyz".indexOf(key.label.toString().toLowerCase()) > -1) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
    }


    /**
     * Each four-character step turns two digits into byte digits+0xa0, e.g. "1601" gives 0xB0 and
     * 0xA1, then decodes them as GB2312. The second byte uses all digits from i+2 to the end of
     * the string, and a decode failure contributes an empty string.
     */
    public final String decodeGb2312(String one) {
        String temp = "";
        for (int i = 0; i < one.length(); i += 4) {
            byte[] result = new byte[2];

            result[0] = (byte) ((Integer.parseInt(one.substring(i, i + 2)) + 0xa0));

            result[1] = (byte) ((Integer.parseInt(one.substring(i + 2,
                    one.length())) + 0xa0));
            String part;
            try {
                part = new String(result, "GB2312");
            } catch (Exception e) {
                e.printStackTrace();
                part = "";
            }
            temp = android.os.StringConcatHelper.concat(temp, part);
        }
        return temp;

    }

    /**
     * @param activity  宿主Activity引用
     * @param parentView 包含键盘视图的页面布局View
     */
    public NumberKeyboardHelper(Activity activity, View parentView) {
        this.activity = activity;

        // 创建虚拟键盘对象
        keyboard = new Keyboard(activity, R.layout.layout_number_keyboard);
        keyboardView = parentView.findViewById(R.id.keyboard_view);
        // Attaching the keyboard and listener here means presses reach onKey even before any field
        // is bound.
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        // 初始化键盘不显示预览
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    /**
     * Returns true only when this call actually hid the view; GONE also frees its layout space.
     */
    public final boolean hide() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public final void bindEditText(EditText editText) {
        // Rebinding the same field returns at once, so the window and field setup below runs once
        // per distinct field.
        if (this.editText == editText)
            return;
        else
            this.editText = editText;
        Activity activity = this.activity;
        // On SDK 10 and below system IME input is turned off through the input type; newer
        // versions hide the IME for the window and, by reflection, stop focus from opening it.
        if (Build.VERSION.SDK_INT <= 10) {
            this.editText.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Method setShowSoftInputOnFocus = EditText.class
                        .getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
