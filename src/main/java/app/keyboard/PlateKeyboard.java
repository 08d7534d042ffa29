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

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.input.OnKeyboardListener;

public final class PlateKeyboard {
    public Keyboard keyboard;
    public KeyboardView keyboardView;
    public EditText editText;
    public Activity activity;
    public OnKeyboardListener listener;

    /**
     * EditText
     * 打开键盘
     * 键盘显示样式
     *
     * @param editText
     * @param keyboardView
     * @param whetherInputDialog
     */
    public PlateKeyboard(EditText editText, KeyboardView keyboardView, boolean whetherInputDialog) {
        this.editText = editText;
        this.activity = (Activity) editText.getContext();
        int xmlId = whetherInputDialog ? R.layout.layout_plate_keyboard_for_diaglog : R.layout.layout_plate_keyboard;
        this.keyboard = new Keyboard(this.activity, xmlId);
        this.keyboardView = keyboardView;
        //启用
        this.keyboardView.setKeyboard(this.keyboard);
        this.keyboardView.setEnabled(true);
        //关闭预览
        this.keyboardView.setPreviewEnabled(false);
        //设置点击动作监听
        this.keyboardView.setOnKeyboardActionListener(keyListener);
        //屏蔽系统键盘
        if (Build.VERSION.SDK_INT <= 10) {
            this.editText.setInputType(InputType.TYPE_NULL);
        } else {
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.invoke(this.editText, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean shifted = false;

    public KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        /**
         * Called when the user presses a key. This is sent before the
         * {@link #onKey} is called. For keys that repeat, this is only
         * called once.
         *
         * @param primaryCode the unicode of the key being pressed. If the touch is
         *                    not on a valid key, the value will be zero.
         */
        @Override
        public void onPress(int primaryCode) {

        }

        /**
         * Called when the user releases a key. This is sent after the
         * {@link #onKey} is called. For keys that repeat, this is only
         * called once.
         *
         * @param primaryCode the code of the key that was released
         */
        @Override
        public void onRelease(int primaryCode) {

        }

        /**
         * Send a key press to the listener.
         *
         * @param primaryCode this is the key that was pressed
         * @param keyCodes    the codes for all the possible alternative keys
         *                    with the primary code being the first. If the primary key code is
         *                    a single character such as an alphabet or number or symbol, the alternatives
         *                    will include other characters that may be on the same key or adjacent keys.
         *                    These codes are useful to correct for accidental presses of a key adjacent to
         *                    the intended key.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();

            int start = editText.getSelectionStart();

            if (primaryCode == -3) {         //完成  Complete
                if (listener != null) {
                    listener.onKeyboardEvent(1);
                }
                hideKeyboard();
            } else if (primaryCode == -5) { // 回退 Fallback
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == -1) {  // 大小写切换
                List<Keyboard.Key> keyList = keyboard.getKeys();
                if (shifted) {
                    shifted = false;
                    for (Keyboard.Key key : keyList) {
                        if (key.label != null
                                && "abcdefghijklmnopqrstuvwxyz".indexOf(key.label.toString().toLowerCase()) > -1) {
                            key.label = key.label.toString().toLowerCase();
                            key.codes[0] += 32;
                        }
                    }
                } else {
                    shifted = true;
                    for (Keyboard.Key key : keyList) {
                        if (key.label != null
                                && "abcdefghijklmnopqrstuvwxyz".indexOf(key.label.toString().toLowerCase()) > -1) {
                            key.label = key.label.toString().toUpperCase();
                            key.codes[0] -= 32;
                        }
                    }
                }
                keyboardView.setKeyboard(keyboard);
            } else if (primaryCode == -2) { // 数字键盘切换

            } else if (primaryCode == 57419) { // 左箭头
                if (start > 0) {
                    editText.setSelection(start - 1);
                }
            } else if (primaryCode == 57421) { // 右箭头
                if (start < editText.length()) {
                    editText.setSelection(start + 1);
                }
            } else {
                // Codes in this range are GB2312 area/position pairs, each offset by 160
                if (primaryCode > 1601 && primaryCode < 9000) {
                    String codeText = Integer.toString(primaryCode);
                    int length = codeText.length();
                    byte[] codes;
                    int mid;
                    int part;
                    String str = "";
                    for (int i = 0; i < length; i += 4) {
                        codes = new byte[2];
                        mid = i + 2;
                        part = Integer.parseInt(codeText.substring(i, mid));
                        codes[0] = (byte) (part + 160);
                        part = Integer.parseInt(codeText.substring(mid, codeText.length()));
                        codes[1] = (byte) (part + 160);
                        String temp = "";
                        try {
                            temp = new String(codes, "GB2312");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        str = str + temp;
                    }
                    editable.insert(start, str);
                } else {
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }

        /**
         * Sends a sequence of characters to the listener.
         *
         * @param text
         */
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

    public void hideKeyboard() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }
}
