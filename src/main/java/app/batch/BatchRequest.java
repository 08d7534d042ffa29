package app.batch;

import java.util.ArrayList;
import java.util.List;

import app.text.TextSource;

public final class BatchRequest<T> extends Batch<T> {
  public BatchRequest(List items, List loader) {
    super(items, new ArrayList<TextSource<T>>(loader));
    pending = loader;
  }

  public List<TextSource<T>> pending;
}
