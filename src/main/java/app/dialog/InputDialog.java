/*
 * Abstract dialog with one text field. Each constructor inflates its own layout, optionally
 * prefills the field and sets the title, and createContentView returns that layout. The show
 * methods attach confirm and cancel listeners built around this dialog and display it, while
 * subclasses supply onSubmit and onConfirm. setInputType, setMessage and the keyboard helpers act
 * on inputField and messageView and skip their work when those are null.
 */
package app.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import com.renvenix.x431pro.utils.AppUtils;

import java.lang.reflect.Field;

/**
 * 输入框对话框
 */
public abstract class InputDialog extends BaseDialog {

	/** 输入框 */
	public EditText inputField;
	/**
	 * Stays null when the dialog is built by the constructor taking an int type, because that
	 * constructor never looks up a message view.
	 */
	public TextView messageView;
	/**
	 * Set by every constructor and returned unchanged by createContentView.
	 */
	public View contentView = null;

	/**
	 * 初始化布局
	 * 
	 * @param context
	 */
	public InputDialog(Context context, String title, String inputString) {
		// Inflates the plain input layout first, so inputField exists before its filters are read.
		this(context);

		try {
			if (!TextUtils.isEmpty(inputString)) {
				// Stays -1 when the field has no LengthFilter or reading its limit fails, and in
				// that case the limit is left unchanged.
				int length = -1;
				// 读取现有的长度限制，文本超出时放宽限制
				InputFilter[] filters = inputField.getFilters();
				for (InputFilter filter : filters) {
					if (filter instanceof InputFilter.LengthFilter) {
						try {
							Class mMax = filter.getClass();
							// The limit is held in LengthFilter's private mMax field and is read
							// here by reflection. Any failure only logs and keeps the previous
							// value.
							Field field = mMax.getDeclaredField("mMax");
							field.setAccessible(true);
							length = field.getInt(filter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Example: with a limit of 20 and a 25-character prefill, all filters are replaced
				// by a single LengthFilter(25) so the whole text fits. Any other filters on the
				// field are dropped.
				if ((length > 0) && (inputString.length() > length)) {
					length = inputString.length();
					InputFilter filter = new InputFilter.LengthFilter(length);
					inputField.setFilters(new InputFilter[] { filter });
				}

				// Set after the limit is widened, because a LengthFilter also trims text that is
				// set from code.
				inputField.setText(inputString);
				// Puts the cursor after the last character.
				inputField.setSelection(inputString.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 设置标题
		setDialogTitle(title);
	}

	/**
	 * 用于初始化控件的构造器
	 * 
	 * @param context
	 */
	public InputDialog(Context context) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_input, null);
		inputField = (EditText) contentView.findViewById(R.id.et_input);
		messageView = (TextView) contentView.findViewById(R.id.tv_message);
	}

	/**
	 * 初始化布局
	 * 
	 * @param context
	 */
	public InputDialog(Context context, String title, String inputString,
			int type) {
		super(context);
		// Uses the VIN input layout. messageView is not bound in this constructor.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_inputvin, null);
		inputField = (EditText) contentView.findViewById(R.id.et_input);

		try {
			if (!TextUtils.isEmpty(inputString)) {
				inputField.setText(inputString);
				inputField.setSelection(inputString.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 设置标题
		setDialogTitle(title);
	}

	/**
	 * 初始化布局
	 * 
	 * @param context
	 */
	public InputDialog(Context context, String title, String inputString,
			String tip) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_input_vmencode, null);
		inputField = (EditText) contentView.findViewById(R.id.et_input);

		try {
			if (!TextUtils.isEmpty(inputString)) {
				inputField.setText(inputString);
				inputField.setSelection(inputString.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 设置标题
		setDialogTitle(title);
		// Bound only in this constructor and filled with tip right away.
		messageView = (TextView) contentView.findViewById(R.id.tv_message);
		messageView.setText(tip);
	}

	/** Input type 2 is a file name: characters a file name cannot hold are dropped as typed. */
	public final void setInputType(int type) {
		// Any type other than 2 changes nothing. The new filter is appended, so existing filters
		// such as a length limit stay active.
		if (type == 2 && inputField != null) {
			InputFilter[] old = inputField.getFilters();
			InputFilter[] filters = java.util.Arrays.copyOf(old, old.length + 1);
			filters[old.length] = (source, start, end, dest, dstart, dend) -> {
				String typed = source.subSequence(start, end).toString();
				// Removes backslash, slash, colon, asterisk, question mark, double quote, angle
				// brackets and bar, so typing "a/b:c" inserts "abc".
				String kept = typed.replaceAll("[\\\\/:*?\"<>|]", "");
				// Returning null accepts the typed text unchanged.
				return kept.equals(typed) ? null : kept;
			};
			inputField.setFilters(filters);
		}
	}

	/**
	 * 设置提示信息
	 * 
	 * @param message
	 *            提示信息
	 */
	public final void setMessage(String message) {
		if (messageView != null) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
	}

	/**
	 * 显示带取消按钮的提交对话框，参数不使用
	 */
	public final void showWithTitle(Context context, String title, String content, boolean showTitle) {
		showWithCancel(true);
	}

	/**
	 * 显示跳过提交对话框
	 */
	public final void showWithSkip(boolean cancel) {
		setConfirmButton(getContext().getResources().getString(
						R.string.btn_confirm), cancel,
				new ReportInputConfirmListener(this));
		// The skip button gets the same cancel flag that the confirm button received.
		setCancelButton(R.string.skip, cancel,
				new AccountClickListener(this));

		show();
	}

	/**
	 * 显示带取消按钮的提交对话框
	 */
	public final void showWithCancel(boolean cancel) {
		setConfirmButton(getContext().getResources().getString(
						R.string.btn_confirm), cancel,
				new ApplyInputClickListener(this));
		// Unlike the confirm button, the cancel button is always passed true here.
		setCancelButton(R.string.btn_canlce, true,
				new ConfirmRemarkClickListener(this));

		// Neither touching outside nor pressing back closes this dialog, so only its buttons can.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setButtonLayout(2);

		show();
	}

	/**
	 * 显示提交对话框
	 */
	public final void showDefault() {
		setConfirmButton(getContext().getResources().getString(
				R.string.btn_confirm), true,
				 new ApplyInputClickListener(this));
		setCancelButton(R.string.btn_canlce, true,
				new SearchAndUpdateClickListener(this));

		// Only touches outside are blocked here; setCancelable keeps whatever the base dialog set.
		setCanceledOnTouchOutside(false);
		setButtonLayout(2);
		show();
	}

	public abstract void onSubmit(String inputString);

	public abstract void onConfirm(String inputString);

	@Override
	public final View createContentView() {
		return contentView;
	}

	/** After the dialog is cancelled: hides the keyboard it opened. */
	public final void afterCancel() {
		if (inputField != null) {
			// Hides the keyboard tied to the field's window.
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
			}
		}
	}

	/** 键盘弹出 */
	public final void showKeyboard() {
		if (inputField != null) {
			// Skipped when the owner activity is not valid. toggleSoftInput flips the keyboard
			// state, so calling this while the keyboard is open hides it.
			if (AppUtils.isActivityValid(getOwnerActivity())){
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.toggleSoftInput(0, 0);
				}
			}
		}
	}
}
