/*
 * Static helpers for small int arithmetic, string slicing and concatenation, registering OID
 * aliases and algorithm names on providers, inspection item text, empty-text checks and
 * code-to-name lookups. Nothing is shared between methods, and none needs another to run first.
 */
package android.os;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.widget.ClearEditText;

import app.inspection.InspectionItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class TextHelper {
  /**
   * (2 + 3) * 4 + 1 = 21 for lh 2, width 3, height 4, spacing 1; int overflow wraps around.
   */
  public static int computeIndex(int lh, int width, int height, int spacing) {
    return (lh + width) * height + spacing;
  }

  /**
   * "a" hashes to 97, so offset 3 and multiplier 2 give (97 + 3) * 2 = 200; large values wrap
   * around without error.
   */
  public static int hashMix(String seed, int offset, int multiplier) {
    return (seed.hashCode() + offset) * multiplier;
  }

  /**
   * Reads the clock once through a new Date, giving milliseconds since the epoch.
   */
  public static long currentTimeMillis() {
    return (new Date()).getTime();
  }

  /**
   * For "key=value", '=' and offset 1, indexOf gives 3 and the result is "value". If the delimiter
   * is absent, indexOf gives -1, so offset 1 returns the whole text and offset 0 throws
   * StringIndexOutOfBoundsException.
   */
  public static String substringAfter(String text, int delimChar, int offset) {
    return text.substring(text.indexOf(delimChar) + offset);
  }

  /**
   * Appends the item count to the existing text: "n=" with three items gives "n=3".
   */
  public static String appendListSize(ArrayList items, StringBuilder sb) {
    sb.append(items.size());
    return sb.toString();
  }

  public static StringBuilder concatThreeBuilder(String prefix, String op, String text) {
    StringBuilder sb = new StringBuilder();
    sb.append(prefix);
    sb.append(op);
    sb.append(text);
    return sb;
  }

  /**
   * The key is the builder's prior text plus the OID's dotted id: a builder holding "X." and OID
   * 1.2.3 give "X.1.2.3", mapped to algorithm. A new builder seeded with next is returned for the
   * following alias.
   */
  public static StringBuilder registerOidAlias(ASN1ObjectIdentifier identifier, StringBuilder builder,
      ConfigurableProvider configurableProvider, String algorithm, String next) {
    builder.append(identifier.getId());
    configurableProvider.addAlgorithm(builder.toString(), algorithm);
    return new StringBuilder().
            append(next);
  }

  /**
   * Sets the instructions from the resource; the returned HashMap is new and empty.
   */
  public static HashMap setInstructionsText(Context context,  int resId, InspectionItem item) {
    item.setInstructions(context.getString(resId));
    return new HashMap();
  }

  /**
   * Appends both parts to the caller's builder and registers its full text, including earlier
   * contents, under key; the builder keeps the appended text.
   */
  public static void registerSpongyAlgorithm(StringBuilder builder, String first, String second, org.spongycastle.jcajce.provider.config.ConfigurableProvider configurableProvider, String key) {
    builder.append(first);
    builder.append(second);
    configurableProvider.addAlgorithm(key, builder.toString());
  }

  /**
   * True only for zero-length text; text with only spaces counts as not empty.
   */
  public static boolean isTextEmpty(ClearEditText et) {
    return TextUtils.isEmpty(et.getText().toString());
  }

  /**
   * 1 gives "token" and 2 gives "code"; any other code throws a NullPointerException.
   */
  public static String responseTypeName(int value) {
    if (value != 1) {
      if (value != 2) {
        throw null;
      }
      return "code";
    }
    return "token";
  }

  /**
   * Codes 1 to 3 map to INFLEXIBLE, FLEXIBLE_UPPER_BOUND and FLEXIBLE_LOWER_BOUND; others give the
   * string "null".
   */
  public static String flexibilityName(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          return "null";
        }
        return "FLEXIBLE_LOWER_BOUND";
      }
      return "FLEXIBLE_UPPER_BOUND";
    }
    return "INFLEXIBLE";
  }

  /**
   * Codes 1 to 4 map to UNUSED and the three HS circuit names; others give the string "null".
   */
  public static String circuitPurposeName(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          if (value != 4) {
            return "null";
          }
          return "HS_CIRCUIT";
        }
        return "HS_DIRECTORY";
      }
      return "HS_INTRODUCTION";
    }
    return "UNUSED";
  }
}
