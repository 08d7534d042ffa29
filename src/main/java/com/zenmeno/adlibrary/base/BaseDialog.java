/*
 * Dialog tied to its host Activity; the context is cast to Activity, so any other context throws
 * ClassCastException.
 */
package com.zenmeno.adlibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseDialog extends Dialog{
	public BaseDialog(Context context) {
		this(context,0);
	}

	public BaseDialog(Context context, int themeResId) {
		super(context,themeResId);
		setOwnerActivity((Activity) context);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}
}
