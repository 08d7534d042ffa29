package app.batch;

import java.util.ArrayList;
import java.util.List;

import q7.b_2;

public final class BatchRequest<T> extends Batch<T> {
  public BatchRequest(List items, List loader) {
    super(items, new ArrayList<b_2<T>>(loader));
    pending = loader;
  }

  public List<b_2<T>> pending;
}
