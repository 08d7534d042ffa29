/*
 * InputFilter for text fields that first rejects input found in a blocked-character string. It
 * then trims input so the field never exceeds maxLength, showing a toast in each case.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import toast.ToastUtils;

public final class InputLimitFilter implements InputFilter {
  public int maxLength;
  public Context context;
  public String blockedChars;

  public InputLimitFilter(Context context, int maxLength, String blockedChars) {
    this.maxLength = maxLength;
    this.context = context;
    this.blockedChars = blockedChars;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    int keep;
    if (blockedChars != null && blockedChars.length() > 0) {
      String content = source.toString();
      if (!TextUtils.isEmpty(content)) {
        // Matches the whole inserted text as a substring of blockedChars: with "#&", typing "&" is
        // rejected but pasting "a&" is not. A blocked space is reported as "null".
        if (blockedChars.indexOf(content) >= 0) {
          String tip = context.getString(R.string.input_limit_char);
          if (content.equalsIgnoreCase(" ")) {
            ToastUtils.show(context, tip + " null");
          } else {
            ToastUtils.show(context, tip + " " + content);
          }
          return "";
        }
      }
    }
    if (maxLength > 0) {
      // Room left once the replaced range is freed. With maxLength 10, dest length 8, nothing
      // selected and "abcd" pasted, keep is 2, so a toast shows and "ab" is returned; null keeps
      // the input unchanged.
      keep = maxLength - (dest.length() - (dend - dstart));
      int sourceInputLength = end - start;
      if (keep < sourceInputLength) {
        if (null != context) {
          ToastUtils.show(context, context.getString(R.string.input_limit_sum));
        }
      }
      if (keep <= 0) {
        return "";
      }
      else if (keep >= sourceInputLength) {
        return null;
      }
      else {
        return source.subSequence(start, start + keep);
      }

    }
    return null;
  }
}
