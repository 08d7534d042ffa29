/*
 * Static helpers around Android resources and views, PDF cells, provider registration by object
 * identifier, preference writes, hex logging and code-to-name lookups. No state is shared, and no
 * method depends on another being called first. The lookups take codes starting at 1:
 * loginPromptName and errorKindName throw a NullPointerException through throw null for unknown
 * codes, and the other lookups return the string "null". errorKindNameOrNull pairs with
 * errorKindName, using the same table but returning "null" instead of throwing.
 */
package android.os;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.HomePageItem;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import config.ConfigArrays;

import java.io.PrintStream;
import java.util.ArrayList;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import prefs.PreferenceStore;

import app.diagnose.ui2.ArgumentFragment;

import logging.DebugLog;
import hexutil.HexUtils;

public final class ResourceHelper {
  /**
   * unit is a TypedValue COMPLEX_UNIT constant; COMPLEX_UNIT_DIP with 16 on a display density of
   * 2.0 gives 32.0 pixels, and COMPLEX_UNIT_PX returns the value unchanged.
   */
  public static float toDimension(Context context, int unit, float value) {
    return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
  }

  /**
   * A null a throws a NullPointerException in the StringBuilder constructor, while a null b is
   * appended as "null".
   */
  public static String concatStrings(String a, String b) {
    return (new StringBuilder(a)).append(b).toString();
  }

  public static String appendTwoAndBuild(StringBuilder sb, String a, String b) {
    sb.append(a);
    sb.append(b);
    return sb.toString();
  }

  /**
   * The cell goes into the table; the returned builder is new and empty and unrelated to the cell.
   */
  public static StringBuilder addCellReturnBuilder(PdfPTable table, PdfPCell cell) {
    table.addCell(cell);
    return new StringBuilder();
  }

  /**
   * Registers key against both the OID and the class name, then returns a fresh builder already
   * holding prefix so the next name can be built on it.
   */
  public static StringBuilder registerOidAlgorithm(ConfigurableProvider provider, String key, ASN1ObjectIdentifier oid, String className, String prefix) {
    provider.addAlgorithm(key, oid, className);
    return new StringBuilder().append(prefix);
  }

  /**
   * Returns a mutable ArrayList with one element, so callers may add to it later.
   */
  public static ArrayList singletonList(String value) {
    ArrayList<String> list = new ArrayList<>();
    list.add(value);
    return list;
  }

  /**
   * The bundle is attached before the fragment is returned, so its arguments are in place before
   * any transaction uses it.
   */
  public static ArgumentFragment createFragment(Bundle bundle) {
    ArgumentFragment fragment = new ArgumentFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  public static void setBackgroundResource(Context context, int resId, TextView view) {
    view.setBackground(context.getResources().getDrawable(resId));
  }

  /**
   * Goes through the application context so the store is not tied to any activity's lifetime.
   */
  public static void savePreferenceFlag(GDApplication app, String key, boolean value) {
    PreferenceStore.getInstance(app.getApplicationContext()).putBoolean(key, value);
  }

  /**
   * The title style is applied at index before the item's view is collected, so the list receives
   * the styled view.
   */
  public static void applyAndCollect(HomePageItem item, int index, Typeface typeface, int style, ArrayList result) {
    item.setTitleStyle(index, typeface, style);
    result.add(item.getItemView());
  }

  public static void printConcat(String a, String b, PrintStream out) {
    out.println(a + b);
  }

  /**
   * Prefix and suffix are joined into the class name registered under key and identifier on the
   * Spongy Castle provider.
   */
  public static void registerSpongyOidAlgorithm(String prefix, String suffix, org.spongycastle.jcajce.provider.config.ConfigurableProvider configurableProvider, String key, org.spongycastle.asn1.ASN1ObjectIdentifier identifier) {
    configurableProvider.addAlgorithm(key, identifier, prefix + suffix);
  }

  /**
   * The hex text goes after whatever the builder already holds, and the combined text is logged
   * under tag; the builder stays changed.
   */
  public static void logHex(byte[] bytes, StringBuilder builder, String tag) {
    builder.append(HexUtils.toHex(bytes));
    DebugLog.log(tag, builder.toString());
  }

  /**
   * The checks are exact and case-sensitive: "US-ASCII" gives 1, "UTF-8" or "UTF-16" gives 2, and
   * "utf-8" or "ISO-8859-1" gives 3. A null encoding throws a NullPointerException.
   */
  public static int charsetKind(String encoding) {
    return encoding.equals("US-ASCII") ? 1 : (encoding.startsWith("UTF-") ? 2 : 3);
  }

  public static int[] getKeyTypes() {
    return ConfigArrays.values(11);
  }

  public static int[] getLevels() {
    return ConfigArrays.values(8);
  }

  /**
   * 1 gives USER_REQUIRED, 2 USER_OPTIONAL and 3 PROMPT_LOGIN; any other code throws a
   * NullPointerException.
   */
  public static String loginPromptName(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          throw null;
        }
        return "PROMPT_LOGIN";
      }
      return "USER_OPTIONAL";
    }
    return "USER_REQUIRED";
  }

  /**
   * Codes 1 to 8 name the error kinds; the default branch throws a NullPointerException.
   */
  public static String errorKindName(int value) {
    switch (value) {
      case 1:
        return "NONE";
      case 2:
        return "IO";
      case 3:
        return "TIMEOUT";
      case 4:
        return "PARSE";
      case 5:
        return "INTERRUPTED";
      case 6:
        return "UNKNOWN";
      case 7:
        return "PLATFORM";
      case 8:
        return "NETWORK";
      default:
        throw null;
    }
  }

  /**
   * Same table as errorKindName, but an unknown code returns the string "null".
   */
  public static String errorKindNameOrNull(int value) {
    switch (value) {
      case 1:
        return "NONE";
      case 2:
        return "IO";
      case 3:
        return "TIMEOUT";
      case 4:
        return "PARSE";
      case 5:
        return "INTERRUPTED";
      case 6:
        return "UNKNOWN";
      case 7:
        return "PLATFORM";
      case 8:
        return "NETWORK";
      default:
        return "null";
    }
  }

  /**
   * Codes 1 to 4 give WEP, WPA, NOPASS and INVALID cipher names; other codes give the string
   * "null".
   */
  public static String wifiCipherName(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          if (value != 4) {
            return "null";
          }
          return "WIFICIPHER_INVALID";
        }
        return "WIFICIPHER_NOPASS";
      }
      return "WIFICIPHER_WPA";
    }
    return "WIFICIPHER_WEP";
  }

  /**
   * Code 4 yields the uppercase "NULL", which is a real entry, while codes outside 1 to 7 yield
   * the lowercase "null"; callers must compare case-sensitively to tell them apart.
   */
  public static String layerTypeName(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          if (value != 4) {
            if (value != 5) {
              if (value != 6) {
                if (value != 7) {
                  return "null";
                }
                return "UNKNOWN";
              }
              return "TEXT";
            }
            return "SHAPE";
          }
          return "NULL";
        }
        return "IMAGE";
      }
      return "SOLID";
    }
    return "PRE_COMP";
  }
}
