/*
 * Builds a form of input rows from the field descriptions passed in the arguments. The user fills
 * each row with the system keyboard or with a custom keyboard inside the layout, and the Confirm
 * button encodes all entries into one length-prefixed byte payload for commandSender. onAttach
 * reads the arguments and onCreateFragmentView finds the containers. onActivityCreated then
 * inflates one row per description and appends its input view to itemViews, so itemViews and items
 * share indexes. Each description's style bit mask picks the row layout, case display, length cap
 * and keyboard, and the keyboard choice is stored as the view tag that onEditFocused and the
 * submit code read back.
 */
package app.diagnose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.keyboard.EditTextKeyboardHelper;
import app.text.StringUtils;
import toast.ToastUtils;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicInputDataBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.InputLimitFilter;
import com.renvenix.x431pro.utils.LowerCaseTransformationMethod;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.UpperCaseTransformationMethod;
import com.renvenix.x431pro.widget.IPEditText;
import com.renvenix.x431pro.widget.InputDropdownEditText;
import com.renvenix.x431pro.widget.SquareEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the input fields requested by the diagnose module and sends the entered values back.
 */
@SuppressLint("DefaultLocale")
public class InputWindowFragment extends BaseFragment {
    /** Input field descriptions passed in the arguments. */
    public ArrayList<BasicBean> items;
    /**
     * Header text handed to setTitle in onActivityCreated.
     */
    public String title;
    /**
     * Optional text shown above the fields and placed first in getPromptContent; ignored when
     * empty.
     */
    public String content;
    /**
     * Holds one input view per entry of items, in the same order, because submit and
     * getPromptContent pair them by index.
     */
    public ArrayList<View> itemViews = new ArrayList<>();
    /**
     * Set in onActivityCreated and used afterwards as the context for filters, validation and
     * toasts.
     */
    public FragmentActivity activity;
    public boolean submitted = false;
    public int count = 0;
    public char separator = ' ';
    /**
     * Tag for inputs with no keyboard bit; tags 1 and 2 mark the two custom keyboard styles set in
     * onActivityCreated.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Shared helper for the custom keyboard; onEditFocused creates it or points it at a new field,
     * and dismissKeyboard and onConfigurationChanged check whether it is visible.
     */
    public EditTextKeyboardHelper focusHelper;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.input_window_fragment, null);
        bodyLayout = view.findViewById(R.id.body_layout);
        // The info text is filled and made visible only when content has text.
        if (!TextUtils.isEmpty(content)) {
            TextView infosText = view.findViewById(R.id.infos_Text);
            infosText.setVisibility(View.VISIBLE);
            infosText.setText(content);
        }
        ScrollView scrollview = view.findViewById(R.id.scrollview_layout);

        keyboardView = view.findViewById(R.id.keyboard_view);

        return view;
    }

    /**
     * Container for the custom keyboard; onEditFocused makes it visible and dismissKeyboard hides
     * it.
     */
    public View keyboardView;

    /**
     * Installs an InputLimitFilter whose cap leaves room for one separator per group, so
     * totalLength 16 with splitLength 4 gives 16 + 4 = 20. With no split length, or no total, the
     * cap is totalLength itself. setFilters replaces any filters the field had before, so this
     * must be the only filter source for the field.
     */
    public final void applyLengthFilter(EditText editText, int totalLength, int splitLength, String dp11) {
        int maxLen = totalLength;
        if (splitLength > 0 && totalLength > 0) {
            maxLen += totalLength / splitLength;
        }

        String inputChar = " ";
        // The string handed to the filter is dp11 followed by a space, or a lone space when dp11
        // is empty.
        if (!TextUtils.isEmpty(dp11)) {
            inputChar = android.os.StringConcatHelper.concat(dp11, " ");
        }

        editText.setFilters(new InputFilter[]{
                new InputLimitFilter(activity, maxLen, inputChar)});
    }

    /**
     * Column that receives one row per field plus a trailing spacer.
     */
    public LinearLayout bodyLayout;

    /**
     * Builds the rows. Style bits are tested in order: 0x1000 for square boxes, 0x4000 or 0x2000
     * for a dropdown, 0x400 for IP entry, and the plain edit only when none of these produced a
     * view. Each later block inflates its own view, so a later matching bit replaces the row
     * chosen by an earlier one.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();

        LinearLayout.LayoutParams LLP1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Both names refer to the same LayoutParams object, so the margins set on LLP1 apply to
        // every row added with params_focus.
        LinearLayout.LayoutParams params_focus = LLP1;
        final int margin = (int) getActivity().getResources().getDimension(com.chad.library.R.dimen.dp_10);
        LLP1.bottomMargin = margin;
        LLP1.topMargin = margin;
        setTitle(title);
        initBottomView(new String[]{}, R.string.Confirm);
        if (items.size() <= 2) {
            // Pushes the fields down when there are only a few of them
            int index = 6 - items.size();
            LLP1.topMargin = index * margin;
        }
        LayoutInflater mInflater = LayoutInflater.from(activity);

        for (int k = 0; k < items.size(); k++) {
            BasicInputDataBean basicInputDataBean = (BasicInputDataBean) items.get(k);
            String dp11 = basicInputDataBean.getDislodge();
            int style = basicInputDataBean.getStyle();

            int totalLength = basicInputDataBean.getCtrLength();// Length limit
            int splitLength = basicInputDataBean.getSplitLength();// Group size for separators
            ArrayList<String> choiceList = basicInputDataBean.getArrStrChoice();
            // Bit 0x8000 selects the layouts with the label beside the input instead of above it.
            boolean labelLayout = (style & 0x8000) == 0x8000;
            int layoutId = 0;
            View view = null;
            EditText inputEdit = null;
            EditText squareEditText = null;
            // Square character boxes
            if ((style & 0x1000) == 0x1000) {
                layoutId = labelLayout ? R.layout.square_edit_left_layout : R.layout.square_edit_up_layout;
                view = mInflater.inflate(layoutId, null);

                inputEdit = view.findViewById(R.id.inputEdit);
                squareEditText = view.findViewById(R.id.square_editText);
                // The box display accepts no typing; its text comes only from inputEdit through
                // SquareTextSyncWatcher.
                squareEditText.setKeyListener(null);
                squareEditText.setEnabled(false);
                // Uses 17 boxes when no length limit is given; both fields get the same cap, so
                // the typed text cannot outgrow the boxes.
                int squareSum = totalLength > 0 ? totalLength : 17;
                ((SquareEditText) squareEditText).setSquareSum(squareSum);
                inputEdit.addTextChangedListener(new SquareTextSyncWatcher((SquareEditText) squareEditText));
                // No segment in square text box
                applyLengthFilter(squareEditText, squareSum, 0, dp11);
                applyLengthFilter(inputEdit, squareSum, 0, dp11);

                // Bit 0x200 shows the text in upper case and 0x100 in lower case; when both are
                // set, the lower-case method is applied last and stays.
                if ((style & 0x200) == 0x200) {
                    applyMaskMode(squareEditText, true);
                    applyMaskMode(inputEdit, true);
                }
                if ((style & 0x100) == 0x100) {
                    applyMaskMode(squareEditText, false);
                    applyMaskMode(inputEdit, false);
                }
            }
            // Check whether to use drop-down tables, enumerations
            if ((style & 0x4000) == 0x4000 || (style & 0x2000) == 0x2000) {
                layoutId = (labelLayout) ? R.layout.dropdown_edit_left_layout : R.layout.dropdown_edit_up_layout;
                view = mInflater.inflate(layoutId, null);
                inputEdit = view.findViewById(R.id.dropdown_editText);
                // Bit 0x4000 disables the field itself, while 0x2000 alone keeps it editable.
                if ((style & 0x4000) == 0x4000) {
                    inputEdit.setEnabled(false);
                }
                if ((style & 0x200) == 0x200) {
                    applyMaskMode(inputEdit, true);
                }
                if ((style & 0x100) == 0x100) {
                    applyMaskMode(inputEdit, false);
                }
                applyLengthFilter(inputEdit, totalLength, splitLength, dp11);
                // If the string length is separated
                if (splitLength > 0) {
                    // WebFragment receives the group size and the field as a text watcher. On
                    // submit, spaces are stripped from fields that have a split length, so
                    // separators are never sent.
                    inputEdit.addTextChangedListener(new WebFragment(this, splitLength, inputEdit));
                }
                ((InputDropdownEditText) inputEdit).setDropdownListItemBg(com.renvenix.location.R.color.light_gray);
                if (choiceList.size() > 0) {
                    // There is a dropdown list, and the current input box is a dropdown list type
                    InputDropdownEditText idet = (InputDropdownEditText) inputEdit;
                    idet.setList(choiceList);
                }
            }
            // Check whether to use ip or mac address
            if ((style & 0x400) == 0x400) {
                layoutId = (labelLayout) ? R.layout.ip_edit_left_layout : R.layout.ip_edit_up_layout;
                view = mInflater.inflate(layoutId, null);
                IPEditText ipEditText = view.findViewById(R.id.ip_editText);
                // The IP row leaves inputEdit null so the tag, keyboard and click setup below is
                // skipped; it is added to itemViews and bodyLayout here instead.
                inputEdit = null;
                ipEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Gaining focus hides the custom keyboard.
                            dismissKeyboard();
                        }
                    }
                });
                itemViews.add(ipEditText);
                bodyLayout.addView(view, params_focus);
            }

            if (view == null) {
                // For all other styles
                layoutId = (labelLayout) ? R.layout.normal_edit_left_layout : R.layout.normal_edit_up_layout;
                view = mInflater.inflate(layoutId, null);
                inputEdit = view.findViewById(R.id.normal_editText);
                // Bit 0x10 keeps a single line; otherwise the field takes multi-line text that
                // wraps instead of scrolling sideways.
                if ((style & 0x10) == 0x10) {
                    // Single-line input
                    inputEdit.setSingleLine(true);
                } else {
                    inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    inputEdit.setSingleLine(false);
                    inputEdit.setHorizontallyScrolling(false);
                }
                if ((style & 0x200) == 0x200) {
                    applyMaskMode(inputEdit, true);
                }
                if ((style & 0x100) == 0x100) {
                    applyMaskMode(inputEdit, false);
                }
                applyLengthFilter(inputEdit, totalLength, splitLength, dp11);
                // If the string length is separated
                if (splitLength > 0) {
                    inputEdit.addTextChangedListener(new WebFragment(this, splitLength, inputEdit));
                }
            }

            TextView titleText = (TextView) view.findViewById(R.id.title_Text);
            titleText.setText(basicInputDataBean.getTitle());
            if (inputEdit != null) {
                // The tag records the keyboard style, with bit 4 taking precedence over 2, then 1.
                // Tag 1 makes submit check the text with AppUtils.isValidInput, and tag 2 makes
                // onEditFocused build the helper with hexMode set. Bit 1 alone leaves the tag at
                // DEFAULT_CODE and uses the system numeric keypad with sign and decimal point.
                inputEdit.setTag(DEFAULT_CODE);
                View keyboard = null;
                if ((style & 4) == 4) {
                    keyboard = keyboardView;
                    inputEdit.setTag(1);
                } else if ((style & 2) == 2) {
                    keyboard = keyboardView;
                    inputEdit.setTag(2);
                } else if ((style & 1) == 1) {
                    // Signed decimal number input
                    inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    keyboard = null;
                }
                // Bit 0x800 pre-fills the first choice, but only when choices exist, and puts the
                // cursor after it.
                if (((style & 0x800) == 0x800) && (choiceList.size() > 0)) {
                    // Displays the first position of the default list if the default display is selected
                    inputEdit.setText(choiceList.get(0));
                    inputEdit.setSelection(inputEdit.length());
                }

                // Adding the view here keeps itemViews in step with items, one view per
                // description.
                itemViews.add(inputEdit);
                bodyLayout.addView(view, params_focus);
                EditText finalInputEdit = inputEdit;
                View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
                    if (hasFocus) {
                        dismissKeyboard();
                    }
                };
                // Fields that use the custom keyboard pass focus and clicks to
                // KeyboardEditFocusListener and KeyboardEditClickListener; all other fields hide
                // the custom keyboard and use the system one.
                if (keyboard != null) {
                    // Inputs that use the custom keyboard
                    finalInputEdit.setOnFocusChangeListener(new KeyboardEditFocusListener(this));
                    finalInputEdit.setOnClickListener(new KeyboardEditClickListener(this));

                } else {
                    finalInputEdit.setOnFocusChangeListener(onFocusChangeListener);

                    finalInputEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented public void onClick(View v) {
                            dismissKeyboard();
                            // Focus is requested only when the field does not already have it.
                            if (!finalInputEdit.hasFocus()) {
                                finalInputEdit.setFocusable(true);
                                finalInputEdit.setFocusableInTouchMode(true);
                                finalInputEdit.requestFocus();
                            }
                            InputMethodManager imm = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Toggles the system soft input for this field's window.
                            imm.toggleSoftInputFromWindow(finalInputEdit.getWindowToken(), InputMethodManager.SHOW_IMPLICIT,
                                    InputMethodManager.HIDE_IMPLICIT_ONLY);
                            // Records the click for analytics.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

        }
        // Adds a 20 by 20 pixel spacer after the last row.
        @SuppressLint("UseValueOf") Integer b = 20;
        View spaceLayout = new View(activity);
        bodyLayout.addView(spaceLayout, b, b);
    }

    /**
     * Takes the focused custom-keyboard field, whose tag must be the Integer set in
     * onActivityCreated. An existing helper is kept when its hexMode matches the field's mode (tag
     * 2) and is only retargeted to the field. A mode change, or no helper yet, builds a new one on
     * keyboardView. The keyboard is then shown, and a message posted 5 ms later hides the system
     * soft input; for a SquareEditText it also moves the cursor to the end.
     */
    public static void onEditFocused(InputWindowFragment fragment, View view) {
        boolean isKeyboardEdit = false;
        if ((Integer) view.getTag() == 2) {
            isKeyboardEdit = true;
        }
        if (fragment.focusHelper != null) {
            // Reuses the keyboard helper unless the keyboard mode changed
            if (fragment.focusHelper.hexMode == isKeyboardEdit) {
                if (fragment.focusHelper.editText != view) {
                    fragment.focusHelper.editText = (EditText) view;
                }
            } else {
                fragment.focusHelper = new EditTextKeyboardHelper((EditText) view, fragment.keyboardView, isKeyboardEdit);
            }

        } else {
            fragment.focusHelper = new EditTextKeyboardHelper((EditText) view, fragment.keyboardView, isKeyboardEdit);
        }

        Message msg = Message.obtain();
        if (view instanceof SquareEditText) {
            // Moves the cursor to the end once the keyboard is shown
            msg.obj = view;
            msg.what = 1;
        } else {
            msg.obj = fragment.keyboardView;
            msg.what = 2;
        }

        fragment.keyboardView.setVisibility(View.VISIBLE);
        fragment.handler.sendMessageDelayed(msg, 5);
    }
    

    /**
     * Every message hides the system soft input. Message 1 also places the cursor of the
     * SquareEditText in obj at its end, while messages 2 and 3 get no further handling.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NetworkUtils.hideSoftInput(getActivity());
            if (msg.what == 1) {
                SquareEditText squareEditText = (SquareEditText) msg.obj;
                squareEditText.setSelection(squareEditText.length());
            }

        }
    };
    
    /**
     * Posts message 3 after 100 ms so the handler hides the system soft input after resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        Message msg = Message.obtain();
        msg.what = 3;
        handler.sendMessageDelayed(msg, 100);
    }

    /**
     * While the custom keyboard is visible, builds a new helper from the old one's field, parent
     * view and mode and shows it, before the superclass handles the change.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if(focusHelper!=null&&focusHelper.isVisible()) {
            focusHelper=new EditTextKeyboardHelper(focusHelper.editText,focusHelper.parentView,focusHelper.hexMode);
            focusHelper.show();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back first closes a visible custom keyboard and consumes the key. Otherwise it sends the
     * fixed five-byte reply under command "82" and still consumes the key, so Back never reaches
     * the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dismissKeyboard()) {
                return true;
            }
            String reason = "82";
            byte[] value = new byte[] { 0x00, 0x00, 0x02, 0x00, 0x00 };
            commandSender.sendCommand(reason, value);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when a helper exists and reports itself visible, after hiding keyboardView
     * directly. The focus listeners call it before the system keyboard takes over, and Back uses
     * its result.
     */
    public final boolean dismissKeyboard() {
        if (focusHelper != null&&focusHelper.isVisible()) {
            keyboardView.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the system soft input so it does not stay open over the next screen.
        NetworkUtils.hideSoftInput(getActivity());
    }

    /**
     * Changes only the displayed case through a TransformationMethod; getText still returns the
     * characters as typed, so submit sends them unchanged.
     */
    public final void applyMaskMode(EditText inputEdit, boolean upperCase) {
        TransformationMethod method;
        if (upperCase) {
            method = new UpperCaseTransformationMethod();
        } else {
            method = new LowerCaseTransformationMethod();
        }
        inputEdit.setTransformationMethod(method);
    }

    /**
     * Reads title, content and the serialized field list from the arguments before
     * onActivityCreated uses them. items falls back to an empty list, so the row loop also works
     * when the argument is missing.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Gets the passed parameter
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            content = bundle.getString("content");
            items = (ArrayList<BasicBean>) bundle.getSerializable("data");
        }
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    /**
     * Right button click event processing function.
     * 
     * @param position
     *                 index of button
     * @param v
     *                 button view
     */
    @Override
    public final void rightBottomClickEvent(int position, View v) {
        super.rightBottomClickEvent(position, v);
        switch (position) {
        // Position 0 submits the form.
        case 0:

            ArrayList<String> curContents = new ArrayList<>();
            // Find the input boxes on the dialogue box and assign a value to the array
            for (int i = 0; i < itemViews.size(); i++) {
                View curView = itemViews.get(i);
                EditText t1 = null;
                String str21 = null;
                BasicInputDataBean basicInputDataBean = null;
                // Every field must be non-empty. An empty value falls through to the warning
                // below, focuses that field and aborts the whole submit. A failed isValidInput
                // check on a tag-1 field also returns without sending anything.
                if (curView instanceof IPEditText) {
                    str21 = ((IPEditText) curView).getIpText();
                    if (!TextUtils.isEmpty(str21)) {
                        curContents.add(str21);
                        continue;
                    }

                } else {
                    if (curView instanceof SquareEditText) {
                        t1 = (EditText) curView;
                        str21 = t1.getText().toString();
                        if (!TextUtils.isEmpty(str21)) {
                            int text = (Integer) t1.getTag();
                            if (text == 1) {
                                boolean isMatch = AppUtils.isValidInput(activity, str21);
                                if (!isMatch) {
                                    return;
                                }
                            }
                            curContents.add(str21);
                            continue;
                        }

                    } else {
                        t1 = (EditText) curView;
                        str21 = t1.getText().toString();
                        // Index i is valid for items because itemViews holds exactly one view per
                        // description.
                        basicInputDataBean = (BasicInputDataBean) items.get(i);
                        if (!TextUtils.isEmpty(str21)) {
                            if (basicInputDataBean.getSplitLength() > 0) {
                                // Removes every space, separators included, so the bare characters
                                // are sent.
                                str21 = str21.replaceAll(" ", "");
                            }

                            int type = (int) t1.getTag();
                            if (type == 1) {
                                boolean isMatch = AppUtils.isValidInput(activity, str21);
                                if (!isMatch) {
                                    return;
                                }
                            }
                            curContents.add(str21);
                            continue;
                        }
                    }
                }
                showNoInputWarning(i);
                curView.requestFocus();
                return;
            }

            int num = curContents.size();
            int length = 0;
            // The charset comes from StringUtils for the device's country. Each value costs its
            // byte count plus 3: two bytes for its length and one for the terminator.
            String code = StringUtils.getCharsetName(Locale.getDefault().getCountry());
            for (int i = 0; i < num; i++) {
                try {
                    length += curContents.get(i).getBytes(code).length + 3;// Length (2) + terminator (1)
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Byte 0 is zero. Bytes 1-2 hold length + 3 and bytes 3-4 hold length + 1, both
            // big-endian, and byte 5 holds the low 8 bits of the value count. For example, "AB"
            // and "123" in an ASCII-compatible charset give length 11, a 17-byte array and the
            // header 00 00 0E 00 0C 02.
            byte[] value = new byte[length + 6];// Controlled parameter ID(1), byte length(2), controlled parameter
                                                // length(2), number of segments(1)
            value[0] = 0x00;
            value[1] = (byte) (((length + 3) >> 8) & 0xff);
            value[2] = (byte) ((length + 3) & 0xff);
            value[3] = (byte) (((length + 1) >> 8) & 0xff);
            value[4] = (byte) ((length + 1) & 0xff);
            value[5] = (byte) (num & 0xff);
            int start = 6;
            for (int i = 0; i < num; i++) {
                int len = -1;
                try {
                    byte[] bs = curContents.get(i).getBytes(code);
                    len = bs.length;
                    // Each value gets a big-endian count of its bytes plus the terminator, then
                    // the bytes, then a 0. Continuing the example gives 00 03 41 42 00, then 00 04
                    // 31 32 33 00.
                    value[start] = (byte) (((len + 1) >> 8) & 0xff);
                    value[start + 1] = (byte) ((len + 1) & 0xff);
                    start += 2;
                    System.arraycopy(bs, 0, value, start, len);
                    start = start + len;
                    value[start] = 0;
                    start++;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Sent under the same command string that the Back handler uses.
            commandSender.sendCommand("82", value);
            break;

        default:
            break;
        }
    }

    /**
     * Warns with the field's title followed by the localized no-input text; position is an index
     * into items.
     */
    public final void showNoInputWarning(int position) {
        String warnStr = ((BasicInputDataBean) items.get(position)).getTitle() + " " + activity.getString(R.string.text_no_input);
        ToastUtils.showWarning(activity, warnStr);
    }

    /**
     * Get the prompt content.
     * 
     * @return prompt information
     */
    @Override
    public final String getPromptContent() {
        StringBuffer strbuf = new StringBuffer();
        if (!TextUtils.isEmpty(content)) {
            strbuf.append(content);
            strbuf.append("\n");
        }
        // Adds one line per field: its title and a space, then its value. For plain and dropdown
        // fields, every choice follows on its own line indented by three spaces. For example,
        // title "Mode", value "A" and choices A and B give "Mode A", "   A" and "   B".
        for (int i = 0; i < itemViews.size(); i++) {
            BasicInputDataBean basicInputDataBean = (BasicInputDataBean) items.get(i);
            String title = basicInputDataBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                strbuf.append(title);
                strbuf.append(" ");
            }
            View curView = itemViews.get(i);
            EditText t1 = null;
            String str21 = null;
            ArrayList<String> choiceList = null;
            if (curView instanceof IPEditText) {
                str21 = ((IPEditText) curView).getIpText();
            } else {
                if (curView instanceof SquareEditText) {
                    t1 = (EditText) curView;
                    str21 = t1.getText().toString();
                } else {
                    t1 = (EditText) curView;
                    str21 = t1.getText().toString();
                    choiceList = basicInputDataBean.getArrStrChoice();
                }
            }
            if (!TextUtils.isEmpty(str21)) {
                strbuf.append(str21);
            }
            if (choiceList != null && choiceList.size() > 0) {
                for (int j = 0; j < choiceList.size(); j++) {
                    strbuf.append("\n   ");
                    strbuf.append(choiceList.get(j));
                }
            }
            strbuf.append("\n");
        }

        return strbuf.toString();
    }
}
