/*
 * Static helpers for wiring a RecyclerView to a virtual layout manager and list layout config,
 * sizing PDF tables, reading trimmed EditText text, building and logging strings, registering
 * provider algorithms, writing preferences, starting an activity with a bundle extra and
 * code-to-name lookups. The methods keep no state and can be called in any order.
 */
package android.os;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.model3.MutiItemViewBean;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.itextpdf.text.pdf.PdfPTable;

import config.ConfigArrays;

import java.util.List;

import layout.ListLayoutConfig;

import org.apache.commons.compress.harmony.pack200.PackingUtils;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import prefs.PreferenceStore;

import app.http.RequestParams;

import logging.DebugLog;

public final class ViewHelper {
  public ViewHelper() {}

  /**
   * The layout manager is set on the view first, then a config for count items is built with
   * auto-expand off, start as the vertical gap and end as the horizontal gap. The config is only
   * returned, not attached to the manager here.
   */
  public static ListLayoutConfig configureLayoutHelper(
      RecyclerView view,
      VirtualLayoutManager layoutManager,
      int count,
      int start,
      int end) {
    view.setLayoutManager(layoutManager);
    ListLayoutConfig listLayoutConfig = new ListLayoutConfig(count);
    listLayoutConfig.setAutoExpand(false);
    listLayoutConfig.setVGap(start);
    listLayoutConfig.setHGap(end);
    return listLayoutConfig;
  }

  /**
   * The percentage applies to t; the returned table is a separate new one with the given column
   * count and no width set.
   */
  public static PdfPTable setTableWidthPercent(PdfPTable t, float percent, int columns) {
    t.setWidthPercentage(percent);
    return new PdfPTable(columns);
  }

  /**
   * trim removes leading and trailing whitespace and control characters: "  abc \n" becomes "abc".
   */
  public static String getTrimmedText(EditText et) {
    return et.getText().toString().trim();
  }

  /**
   * A null message is appended as the text "null".
   */
  public static String appendErrorMessage(IllegalArgumentException e, StringBuilder sb) {
    sb.append(e.getMessage());
    return sb.toString();
  }

  public static String appendClassName(Object obj, StringBuilder sb) {
    sb.append(obj.getClass().getName());
    return sb.toString();
  }

  public static String concatThree(String first, String second, String third) {
    return first + second + third;
  }

  public static String appendPayload(RequestParams params, StringBuilder sb) {
    sb.append(params.toString());
    return sb.toString();
  }

  /**
   * prefix + suffix is registered as the class name for key; the returned builder already holds
   * next so the following registration can build on it.
   */
  public static StringBuilder registerConcatenatedAlgorithm(String prefix, String suffix,
      ConfigurableProvider configurableProvider, String key, String next) {
    configurableProvider.addAlgorithm(key, prefix + suffix);
    return new StringBuilder().
            append(next);
  }

  /**
   * The registered name includes whatever the builder held before suffix, and the old builder
   * keeps that text; a new builder seeded with next is returned.
   */
  public static StringBuilder registerBuiltAlgorithm(StringBuilder builder, String suffix, org.spongycastle.jcajce.provider.config.ConfigurableProvider configurableProvider, String key, String next) {
    builder.append(suffix);
    configurableProvider.addAlgorithm(key, builder.toString());
    return new StringBuilder().
            append(next);
  }

  public static MutiItemViewBean createItemWithId(int id) {
    MutiItemViewBean bean = new MutiItemViewBean();
    bean.itemId = id;
    return bean;
  }

  /**
   * Uses the application context so the write is not tied to an activity.
   */
  public static void savePreference(GDApplication app, String key, String value) {
    PreferenceStore.getInstance(app.getApplicationContext()).putString(key, value);
  }

  /**
   * The whole Bundle is stored as one extra under extraKey, so the started screen reads it back
   * with getBundleExtra(extraKey).
   */
  public static void startActivityWithExtra(String extraKey, Bundle extras, androidx.fragment.app.FragmentActivity activity, Class targetClass) {
    Intent intent = new Intent();
    intent.putExtra(extraKey, extras);
    AppUtils.startActivity(activity, targetClass, intent);
  }

  /**
   * The flag is joined with no separator: "ready" and true log "readytrue".
   */
  public static void logMessage(String message, boolean flag, String tag) {
    DebugLog.log(tag, message + flag);
  }

  /**
   * Count then suffix: a builder holding "files: ", three items and " found" give "files: 3
   * found".
   */
  public static void logListSize(List items, StringBuilder builder, String suffix) {
    builder.append(items.size());
    builder.append(suffix);
    PackingUtils.log(builder.toString());
  }

  public static int[] getTypeCodes() {
    return ConfigArrays.values(29);
  }

  /**
   * value is unboxed, so a null Long throws a NullPointerException; 1000L, 2 and 3 give 1005.
   */
  public static long sumLongs(Long value, long valueS, long valueMs) {
    return value + valueS + valueMs;
  }

  /**
   * 1 gives VIDEO_CODEC and 2 gives AUDIO_CODEC; any other code throws a NullPointerException.
   */
  public static String codecTypeName(int value) {
    if (value != 1) {
      if (value != 2) {
        throw null;
      }
      return "AUDIO_CODEC";
    }
    return "VIDEO_CODEC";
  }

  /**
   * 1 gives BoundReached and 2 gives Finished; other codes give the string "null".
   */
  public static String boundStateName(int value) {
    if (value != 1) {
      if (value != 2) {
        return "null";
      }
      return "Finished";
    }
    return "BoundReached";
  }
}
