/*
 * Static one-call helpers: Gson deserialization, string and builder concatenation, registering
 * algorithm names on Bouncy Castle and Spongy Castle providers, setting inspection item text from
 * string resources, logging one click to two analytics sinks, filtering a car list and a small
 * offset calculation. Each method uses only its arguments and keeps no state.
 */
package android.os;

import app.diagnose.report.CarIconAdapter3;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.google.gson.Gson;

import app.inspection.InspectionItem;

import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import analytics.AnalyticsReporter;

import app.orderpay.Analytics;

public final class JsonHelper {
  /**
   * A new Gson with default settings is built on each call, so no type adapters are shared; the
   * raw Class means the caller must cast the result.
   */
  public static Object fromJson(String json, Class cls) {
    return new Gson().fromJson(json, cls);
  }

  /**
   * Mutates sb and returns its whole contents: "type=" with String.class gives
   * "type=java.lang.String".
   */
  public static String appendClassName(Class cls, StringBuilder sb) {
    sb.append(cls.getName());
    return sb.toString();
  }

  public static String concatFour(String first, String second, String third, String fourth) {
    return first + second + third + fourth;
  }

  /**
   * The capacity only presizes the buffer; the length is just that of prefix.
   */
  public static StringBuilder newBuilderWithCapacity(int capacity, String prefix) {
    return new StringBuilder(capacity).append(prefix);
  }

  public static StringBuilder concatAll(String p0, String p1, String p2, String p3) {
    StringBuilder sb = new StringBuilder();
    sb.append(p0);
    sb.append(p1);
    sb.append(p2);
    sb.append(p3);
    return sb;
  }

  /**
   * Same steps as the helper of this name in GeneralHelper, but on the Bouncy Castle provider
   * type; the caller's builder keeps the appended text.
   */
  public static StringBuilder registerAlgorithm(StringBuilder builder, String first, String second,
      ConfigurableProvider configurableProvider, String key) {
    builder.append(first);
    builder.append(second);
    configurableProvider.addAlgorithm(key, builder.toString());
    return new StringBuilder();
  }

  /**
   * Sets the sub-item text from the resource; the returned HashMap is new and empty and holds
   * nothing from the item.
   */
  public static HashMap setSubItemText(Context context,  int resId, InspectionItem item) {
    item.setInspection_sub_item(context.getString(resId));
    return new HashMap();
  }

  /**
   * The screen name and event are logged first, then the function click is tracked; both calls run
   * on every invocation.
   */
  public static void trackClick(Activity activity, Analytics analytics, String event, String function, String name, int value) {
    analytics.logEvent(AppUtils.getScreenName(activity), event);
    AnalyticsReporter.trackFuncClick(function, name, value);
  }

  /**
   * The adapter gets the field's current text as the filter string each time this runs.
   */
  public static void submitText(ClearEditText et, CarIconAdapter3 adapter, List cars) {
    adapter.filter(cars, et.getText().toString());
  }

  /**
   * Unlike registerAlgorithm, nothing is returned, and the builder is left holding the registered
   * text.
   */
  public static void registerAlgorithmNamed(StringBuilder builder, String suffix,
      org.spongycastle.jcajce.provider.config.ConfigurableProvider configurableProvider, String key) {
    builder.append(suffix);
    configurableProvider.addAlgorithm(key, builder.toString());
  }

  public static void setFourBits(BitSet bits, int i1, int i2, int i3, int i4) {
    bits.set(i1);
    bits.set(i2);
    bits.set(i3);
    bits.set(i4);
  }

  /**
   * With count 2, base 3, caseVal 10 and numCases 4 this gives (10 - 6) * 4 = 16; the result is
   * negative when caseVal is below count * base.
   */
  public static int computeOffset(int count, int base, int caseVal, int numCases) {
    return (caseVal - count * base) * numCases;
  }
}
