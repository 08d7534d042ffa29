package app.batch;

import java.util.ArrayList;
import java.util.List;

import app.index.IndexBuffer;
import app.metrics.DefaultMetrics;
import app.metrics.Metrics;
import com.bin.david.form.data.column.Column;
import labels.AlphabetLabelFormatter;
import labels.NumberLabelFormatter;

public class Batch<T> {
  public List<T> items;
  public String tag = null;
  public Metrics metrics;
  public ArrayList results;
  public ArrayList warnings;
  public ArrayList errors;
  public List<Column> dependencies;
  public AlphabetLabelFormatter loader;
  public NumberLabelFormatter processor;
  public IndexBuffer buffer;

  public Batch(List items, List loader) {
    this.buffer = new IndexBuffer();
    this.dependencies = loader;
    this.items = items;
    this.buffer.size = items.size();
    this.buffer.values = new int[this.buffer.size];
    this.results = new ArrayList<Object>();
    this.errors = new ArrayList<Object>();
    this.warnings = new ArrayList<Object>();
    this.metrics = new DefaultMetrics();
  }
}
