package android.os;

import app.diagnose.report.CarIconAdapter3;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.google.gson.Gson;

import app.inspection.InspectionItem;

import items.Item;

import java.util.BitSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import n2.r_2;
import n2.s_2;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import analytics.AnalyticsReporter;

import app.orderpay.Analytics;

public final class JsonHelper {
  public static Object fromJson(String json, Class cls) {
    // A new Gson is built on every call. Gson returns null for a null or empty json string.
    return new Gson().fromJson(json, cls);
  }

  public static String appendClassName(Class cls, StringBuilder sb) {
    sb.append(cls.getName());
    return sb.toString();
  }

  public static String concatFour(String first, String second, String third, String fourth) {
    return first + second + third + fourth;
  }

  public static StringBuilder newBuilderWithCapacity(int capacity, String prefix) {
    // capacity only sets the initial size. A negative capacity throws NegativeArraySizeException.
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

  public static StringBuilder registerAlgorithm(StringBuilder builder, String first, String second,
      ConfigurableProvider configurableProvider, String key) {
    builder.append(first);
    builder.append(second);
    configurableProvider.addAlgorithm(key, builder.toString());
    return new StringBuilder();
  }

  public static HashMap setSubItemText(Context context,  int resId, InspectionItem item) {
    item.setInspection_sub_item(context.getString(resId));
    return new HashMap();
  }

  public static Item addItemWithId(LinkedList list, Item item, int newId) {
    // The given item is added to the list. The returned item is a different, new one carrying
    // newId, and it is not added.
    list.add(item);
    Item newItem = new Item();
    newItem.setId(newId);
    return newItem;
  }

  public static void trackClick(Activity activity, Analytics analytics, String event, String function, String name, int value) {
    // The screen event is logged before the click is reported.
    analytics.logEvent(AppUtils.getScreenName(activity), event);
    AnalyticsReporter.trackFuncClick(function, name, value);
  }

  public static void submitText(ClearEditText et, CarIconAdapter3 adapter, List cars) {
    adapter.filter(cars, et.getText().toString());
  }

  public static void registerAlgorithmNamed(StringBuilder builder, String suffix,
      org.spongycastle.jcajce.provider.config.ConfigurableProvider configurableProvider, String key) {
    builder.append(suffix);
    configurableProvider.addAlgorithm(key, builder.toString());
  }

  public static void setFourBits(BitSet bits, int i1, int i2, int i3, int i4) {
    // A negative index throws IndexOutOfBoundsException, while large indexes make the set grow.
    bits.set(i1);
    bits.set(i2);
    bits.set(i3);
    bits.set(i4);
  }

  public static float toPxFloat(n2.j_2 fontScope, long sp) {
    if (!s_2.a(r_2.c(sp), 4294967296L)) {
      throw new IllegalStateException("Only Sp can convert to Px".toString());
    } else {
      o2.b_2 registry = o2.b_2.a;
      float density = fontScope.D0();
      float density1;
      // The registry lookup runs only on this branch. A null lookup falls back to the same linear
      // product as the else branch.
      if (registry.b(density) && !n2.k_2.a()) {
        float scale;
        scale = fontScope.D0();
        o2.a_2 scaleObj = registry.a(scale);
        if (scaleObj == null) {
          density1 = r_2.d(sp);
          return density1 * fontScope.D0();
        } else {
          scale = r_2.d(sp);
          return scaleObj.b(scale);
        }
      } else {
        density1 = r_2.d(sp);
        return density1 * fontScope.D0();
      }
    }
  }

  public static long toSpFromPx(n2.j_2 scope, float px) {
    float scale;
    float density;
    long sp;
    o2.b_2 registry = o2.b_2.a;
    density = scope.D0();
    // This mirrors toPxFloat: a found lookup converts back, otherwise px is divided by the same
    // D0() value and rounded.
    if (registry.b(density) && !n2.k_2.a()) {
      scale = scope.D0();
      o2.a_2 scaleObj = registry.a(scale);
      if (scaleObj != null) {
        return df0.b_2.F(scaleObj.a(px));
      } else {
        sp = df0.b_2.F(px / scope.D0());
        return sp;
      }
    } else {
      sp = df0.b_2.F(px / scope.D0());
      return sp;
    }
  }

  public static int computeOffset(int count, int base, int caseVal, int numCases) {
    // (caseVal - count * base) * numCases, for example (10 - 2 * 3) * 4 = 16.
    return (caseVal - count * base) * numCases;
  }
}
