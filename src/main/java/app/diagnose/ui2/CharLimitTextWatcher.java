/*
 * Limits the remark field of CarSearchFragment to 140 characters as measured by
 * CarSearchFragment.countChars, and otherwise shows a running "len/140" counter.
 */
package app.diagnose.ui2;

import android.text.Editable;

import app.text.SimpleTextWatcher;

public final class CharLimitTextWatcher extends SimpleTextWatcher {
    public final CarSearchFragment owner;
    public int currentTextLength = 0;

    public CharLimitTextWatcher(CarSearchFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        String text = editable.toString();
        long count = CarSearchFragment.countChars(text);
        final int len = (int) count;
        currentTextLength = owner.remarkEditText.getSelectionStart();
        int selectionEnd = owner.remarkEditText.getSelectionEnd();

        // The remark holds at most 140 characters
        if (len > 140) {
            // When over the limit, this removes the text from one before the cursor up to the
            // selection end, which is the last typed character when nothing is selected. For
            // example, with the cursor at 141 and no selection it deletes the range 140 to 141. It
            // then resets the text and moves the cursor to the end, and the counter is not updated
            // on this branch.
            editable.delete(currentTextLength - 1, selectionEnd);
            owner.remarkEditText.setText(editable);
            owner.remarkEditText.setSelection(editable.length());
        } else {
            String msg = len + "/140";
            owner.remarkCountView.setText(msg);
        }
    }
}
