/*
 * Keeps a SquareEditText display showing the same text as the field this watcher is attached to.
 */
package app.diagnose;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.widget.SquareEditText;

/**
 * Mirrors the typed text into the square display field.
 */
public final class SquareTextSyncWatcher implements TextWatcher {
  public final SquareEditText text;

  public SquareTextSyncWatcher(SquareEditText syncField) {
    this.text = syncField;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // Copies the whole text after every change, so the display follows deletions and pastes as
    // well as single keystrokes.
    String value = s.toString();
    this.text.setText(value);
  }
}
