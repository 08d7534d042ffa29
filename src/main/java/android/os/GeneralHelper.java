/*
 * Static helpers that each wrap one or two platform or library calls: building intent filters and
 * bundles, writing PDF tables into a document, string concatenation, registering algorithm names
 * with a crypto provider, and turning small integer codes into constant names. The methods share
 * no state and need no call order, since each one works only on its arguments. The code-to-name
 * methods use codes starting at 1 and differ only in how they treat a code outside their range:
 * some throw a NullPointerException through throw null, and others return the four-letter string
 * "null" rather than a null reference.
 */
package android.os;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;

import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfPTable;

import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

public final class GeneralHelper {
  public GeneralHelper() {}

  /**
   * Both actions go into one filter, so a receiver registered with it matches an intent carrying
   * either action.
   */
  public static IntentFilter createIntentFilter(String action1, String action2) {
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction(action1);
    localIntentFilter.addAction(action2);
    return localIntentFilter;
  }

  public static Bundle createBundle(String key, int value) {
    Bundle bundle = new Bundle();
    bundle.putInt(key, value);
    return bundle;
  }

  /**
   * Writes the filled table into the document, then hands back a new empty table with the given
   * column count so a report builder can keep filling the returned one. A DocumentException from
   * add propagates, and then no new table is made.
   */
  public static PdfPTable addTableAndCreateNext(Document document, PdfPTable pdfPTable, int columns)
      throws DocumentException {
    document.add(pdfPTable);
    return new PdfPTable(columns);
  }

  public static Object getMenuItem(QueryCarMenuInfoByFunctionId info, int index) {
    return info.getData().getAppFunctionMenuList().get(index);
  }

  /**
   * String concatenation puts the number first: 3 and "px" give "3px".
   */
  public static String prependInt(int number, String text) {
    return number + text;
  }

  /**
   * Returns the builder rather than a String so the caller can keep appending; "id=", 42L and ";"
   * give "id=42;".
   */
  public static StringBuilder buildWithLong(String prefix, long value, String suffix) {
    StringBuilder builder = new StringBuilder();
    builder.append(prefix);
    builder.append(value);
    builder.append(suffix);
    return builder;
  }

  public static StringBuilder concatFive(
      String first, String second, String third, String fourth, String fifth) {
    StringBuilder builder = new StringBuilder();
    builder.append(first);
    builder.append(second);
    builder.append(third);
    builder.append(fourth);
    builder.append(fifth);
    return builder;
  }

  /**
   * Appends first and second to the caller's builder, which stays changed, then registers key with
   * the builder's whole text, including anything it held before, as the class name. The old
   * builder is not cleared; a new empty one is returned for the next registration.
   */
  public static StringBuilder registerAlgorithm(StringBuilder builder, String first, String second,
      ConfigurableProvider configurableProvider, String key) {
    builder.append(first);
    builder.append(second);
    configurableProvider.addAlgorithm(key, builder.toString());
    return new StringBuilder();
  }

  /**
   * The string is resolved through the context's resources, so an unknown resId throws
   * Resources.NotFoundException before the button changes.
   */
  public static void setButtonText(Context context, int resId, Button button) {
    button.setText(context.getResources().getString(resId));
  }

  /**
   * The intent carries only the action, with no extras and no explicit component, so every
   * receiver registered for that action can get it.
   */
  public static void sendBroadcastAction(String action, Context context) {
    context.sendBroadcast(new Intent(action));
  }

  /**
   * The sum is taken in int before integer division, which truncates toward zero: 4, 5, 6 with
   * divisor 2 give 15 / 2 = 7. A divisor of 0 throws ArithmeticException, and very large sums wrap
   * around.
   */
  public static int average(int one, int two, int three, int divisor) {
    return (one + two + three) / divisor;
  }

  /**
   * Maps codes 1 through 5 to fixed key format names; 0, 6 or any other code throws a
   * NullPointerException.
   */
  public static String keyFormatName(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          if (value != 4) {
            if (value == 5) {
              return "Unknown";
            }
            throw null;
          }
          return "PuTTY";
        }
        return "OpenSSHv1";
      }
      return "OpenSSH";
    }
    return "PKCS8";
  }

  /**
   * Codes 1 to 6 map to CONTINUOUS, TEXT, BINARY, PING, PONG and CLOSING; any other code throws a
   * NullPointerException.
   */
  public static String frameTypeName(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          if (value != 4) {
            if (value == 5) {
              return "PONG";
            }
            if (value == 6) {
              return "CLOSING";
            }
            throw null;
          }
          return "PING";
        }
        return "BINARY";
      }
      return "TEXT";
    }
    return "CONTINUOUS";
  }

  /**
   * Codes other than 1 to 3 return the string "null", not a null reference, so a caller's null
   * check will not catch them.
   */
  public static String crossingStateName(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          return "null";
        }
        return "COLLAPSED";
      }
      return "NOT_CROSSED";
    }
    return "CROSSED";
  }

  /**
   * Codes 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING; any other code gives the string "null".
   */
  public static String queueStateName(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          if (value != 4) {
            return "null";
          }
          return "RUNNING";
        }
        return "QUEUED";
      }
      return "QUEUING";
    }
    return "IDLE";
  }

  /**
   * Same mapping as frameTypeName for 1 to 6, but unknown codes return the string "null" instead
   * of throwing.
   */
  public static String frameTypeNameOrNull(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          if (value != 4) {
            if (value == 5) {
              return "PONG";
            }
            if (value != 6) {
              return "null";
            }
            return "CLOSING";
          }
          return "PING";
        }
        return "BINARY";
      }
      return "TEXT";
    }
    return "CONTINUOUS";
  }
}
