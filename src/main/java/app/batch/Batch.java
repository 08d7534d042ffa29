/*
 * Holds a list of items with a column list, a TableInfo whose size and int array match the item
 * count, empty result, warning and error lists, and a TitleDrawFormat. The constructor sets these
 * and leaves tag, loader and processor null.
 */
package app.batch;

import java.util.ArrayList;
import java.util.List;

import com.bin.david.form.data.TableInfo;
import com.bin.david.form.data.format.title.TitleDrawFormat;
import com.bin.david.form.data.format.title.ITitleDrawFormat;
import com.bin.david.form.data.column.Column;
import labels.AlphabetLabelFormatter;
import labels.NumberLabelFormatter;

public class Batch<T> {
  public List<T> items;
  public String tag = null;
  public ITitleDrawFormat metrics;
  public ArrayList results;
  public ArrayList warnings;
  public ArrayList errors;
  public List<Column> dependencies;
  public AlphabetLabelFormatter loader;
  public NumberLabelFormatter processor;
  public TableInfo buffer;

  public Batch(List items, List loader) {
    this.buffer = new TableInfo();
    this.dependencies = loader;
    this.items = items;
    this.buffer.size = items.size();
    // The array starts as all zeros, one slot per item. An empty items list gives size 0 and a
    // zero-length array.
    this.buffer.values = new int[this.buffer.size];
    this.results = new ArrayList<Object>();
    this.errors = new ArrayList<Object>();
    this.warnings = new ArrayList<Object>();
    this.metrics = new TitleDrawFormat();
  }
}
