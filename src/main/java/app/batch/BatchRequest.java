/*
 * Gives the parent a new ArrayList copied from the column list and keeps the caller's original
 * list in pending.
 */
package app.batch;

import java.util.ArrayList;
import java.util.List;

import com.bin.david.form.data.column.Column;

public final class BatchRequest<T> extends Batch<T> {
  public BatchRequest(List items, List loader) {
    super(items, new ArrayList<Column<T>>(loader));
    pending = loader;
  }

  public List<Column<T>> pending;
}
