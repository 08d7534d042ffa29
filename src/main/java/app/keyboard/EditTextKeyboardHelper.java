/*
 * Drives an on-screen KeyboardView as the only input source for one EditText. A constructor picks
 * a Keyboard layout and a KeyboardView, then setupKeyboard attaches them, registers keyListener
 * and keeps the system soft keyboard from opening for the field. Each key press reaches
 * keyListener.onKey, which edits the field's Editable at the cursor, moves the cursor, flips
 * letter case through toggleCase, or hides the view. The lowerCase and shiftLocked flags persist
 * between presses and change only inside onKey and toggleCase.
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
import com.renvenix.x431pro.activity.GDApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.input.OnKeyboardListener;

/**
 * 自定义键盘
 */
public final class EditTextKeyboardHelper {
    public Activity activity;
    public KeyboardView keyboardView;
    public Keyboard keyboard;
    public EditText editText;
    /**
     * Flipped by the mode-change key; the keyboard is reattached to the view only when going from
     * locked to unlocked.
     */
    public boolean shiftLocked = false;
    /**
     * Read and flipped by toggleCase, which decides from it whether letter keys are lowered or
     * raised.
     */
    public boolean lowerCase = true;
    /**
     * Stored by the constructors that take a View; no method here reads it.
     */
    public View parentView;
    public boolean hexMode = false;
    /**
     * May be null; when set it receives event 1 on the cancel key, just before the view is hidden.
     */
    public OnKeyboardListener callback;

    public KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // Read once per press, so every branch below works from the cursor position at the
            // moment the key was pressed.
            int start = editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                if (callback != null) {
                    callback.onKeyboardEvent(1);
                }
                hide();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // 回退
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        // Removes the one character before the cursor, e.g. "AB" with the cursor
                        // at 2 becomes "A"; at position 0 nothing is deleted.
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                try {
                    // Any exception is swallowed, so a failed toggle leaves the press with no
                    // effect.
                    toggleCase(EditTextKeyboardHelper.this);
                    // Reattaching the same keyboard makes the view redraw the labels that
                    // toggleCase changed.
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
                // Codes up to 500 are inserted as one char, e.g. 65 inserts "A"; larger codes go
                // through decodeGb2312 as their decimal digits.
                if (primaryCode > 500) {// 编码大于500的按键按GB2312解码为汉字
                    try {
                        String content = decodeGb2312(String.valueOf(primaryCode));
                        editable.insert(start, content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    String stringChar = Character.toString((char) primaryCode);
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
     * Splits a decimal digit string into two-digit numbers, adds 0xa0 to each to form a two-byte
     * GB2312 sequence, and decodes it. For the four-digit input "1601", loop step 0 produces bytes
     * 16+0xa0=0xB0 and 1+0xa0=0xA1. The second byte takes every digit from i+2 to the end of the
     * string, not just two. A decode failure prints the stack trace and contributes an empty part.
     */
    public final String decodeGb2312(String one) {
        String temp = "";
        for (int i = 0; i < one.length(); i += 4) {
            byte[] b = new byte[2];
            b[0] = (byte) ((Integer.parseInt(one.substring(i, i + 2)) + 0xa0));
            b[1] = (byte) ((Integer.parseInt(one.substring(i + 2,
                    one.length())) + 0xa0));
            String part;
            try {
                part = new String(b, "GB2312");
            } catch (Exception e) {
                e.printStackTrace();
                part = "";
            }
            temp = android.os.StringConcatHelper.concat(temp, part);
        }
        return temp;

    }

    /**
     * The decimal layout is used only when digit is true and hexModeControl is false; every other
     * combination gets the hex layout.
     */
    public EditTextKeyboardHelper(EditText editText, View view, boolean hexModeControl,
                           boolean digit) {
        this.editText = editText;
        // The EditText must have an Activity as its context, otherwise this cast throws
        // ClassCastException.
        this.activity = (Activity) editText.getContext();
        this.hexMode = hexModeControl;
        this.parentView = view;
        int layout = R.layout.layout_hex_input_keyboard;
        if (digit) {
            if (!hexModeControl) {
                layout = R.layout.layout_dec_input_keyboard;
            }
        }
        keyboard = new Keyboard(activity, layout);//键盘布局xml文件
        // The keyboard view is looked up in the whole activity, not in the passed view, which is
        // only stored.
        keyboardView = activity.findViewById(R.id.keyboard_view);
        setupKeyboard();
    }

    public EditTextKeyboardHelper(EditText editText, View view, boolean hexModeControl) {
        this.editText = editText;
        this.activity = (Activity) editText.getContext();
        this.hexMode = hexModeControl;
        this.parentView = view;
        keyboard = new Keyboard(activity,
                hexMode ? R.layout.layout_hex_input_keyboard : R.layout.layout_vin_keyboard_for_diaglog);//键盘布局xml文件
        // Unlike the four-argument form, the keyboard view is looked up inside the passed view.
        keyboardView = view.findViewById(R.id.keyboard_view);
        setupKeyboard();
    }

    /**
     * Uses the caller's view and layout as given; hexMode stays false and parentView stays null.
     */
    public EditTextKeyboardHelper(EditText editText, KeyboardView keyBoard, int layout) {
        this.editText = editText;
        this.activity = (Activity) editText.getContext();
        keyboard = new Keyboard(activity, layout);//键盘布局xml文件
        keyboardView = keyBoard;
        setupKeyboard();
    }

    public EditTextKeyboardHelper(EditText editText) {
        this.editText = editText;
        this.activity = (Activity) editText.getContext();
        int layout = R.layout.layout_keyboard;
        // Either flag swaps in the low-height layout.
        if (GDApplication.A1 || GDApplication.I1) {
            layout = R.layout.layout_keyboard_lowheight;
        }
        keyboard = new Keyboard(activity, layout);//键盘布局xml文件
        keyboardView = activity.findViewById(R.id.keyboard_view);
        setupKeyboard();
    }

    /**
     * 大小写切换
     */
    public static void toggleCase(EditTextKeyboardHelper mKeyboardUtil) {
        // Only keys whose lowercased label occurs in the alphabet string are touched. When
        // lowerCase is true, labels are lowercased and code 0 is raised by 32, e.g. 65 becomes 97;
        // otherwise labels are uppercased and code 0 is lowered by 32. The flag is flipped first,
        // so two calls restore the original codes.
        List<Keyboard.Key> keys = mKeyboardUtil.keyboard.getKeys();
        if (mKeyboardUtil.lowerCase) {
            mKeyboardUtil.lowerCase = false;
            for (Keyboard.Key key : keys) {
                if (key.label != null
                        && "abcdefghijklmnopqrstuvwxyz".indexOf(key.label.toString().toLowerCase()) > -1) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else {
            mKeyboardUtil.lowerCase = true;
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
     * Called last by every constructor, after keyboard and keyboardView are assigned.
     */
    public final void setupKeyboard() {
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        // 初始化键盘不显示预览
        keyboardView.setPreviewEnabled(false);
        Activity activity = this.activity;
        EditText editText = this.editText;
        // On SDK 10 and below the field simply stops accepting system IME input; newer versions
        // keep the input type and hide the IME instead.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                // Looked up by reflection; any lookup or invocation failure is only printed,
                // leaving the system keyboard able to open on focus.
                Method setShowSoftInputOnFocus = EditText.class
                        .getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        keyboardView.setOnKeyboardActionListener(keyListener);

        if (GDApplication.w0)
            keyboardView.setBackgroundResource(R.color.color_494949);
    }

    /**
     * 隐藏虚拟键盘
     */
    public final void hide() {
        // INVISIBLE keeps the view's layout space, unlike the GONE used by the number keyboard
        // helper.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    public final boolean isVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示虚拟键盘
     */
    public final void show() {
        // Handles both GONE and INVISIBLE, so it also reveals a view that was collapsed elsewhere.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }
}
