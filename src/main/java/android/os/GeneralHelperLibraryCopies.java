package android.os;

import entry.Entry;
import entry.TypedEntry;
import java.util.Map;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;
import rawentry.RawEntry;

// Uncalled decompiled library internals moved out of GeneralHelper; not part of the build.
final class GeneralHelperLibraryCopies {
  // Maps an entry to a type code from 1 to 5; 5 when nothing matches.
  public static int typeCodeOf(Entry entry) {
    int code;
    if (entry instanceof TypedEntry) {
      // Types 0 to 3 map to one above themselves (0 gives 1, 3 gives 4); any other type, negative
      // ones included, gives 5.
      int type = ((TypedEntry) entry).getType();
      if (type != 0) {
        if (type != 1) {
          if (type != 2) {
            if (type != 3) {
              code = 5;
            } else {
              code = 4;
            }
          } else {
            code = 3;
          }
        } else {
          code = 2;
        }
      } else {
        code = 1;
      }
    } else if (entry instanceof RawEntry) {
      RawEntry rawEntry = (RawEntry) entry;
      // Primary is tested first, so a primary raw entry gets 2 even when its first byte has the
      // high bit set.
      if (rawEntry.isPrimary()) {
        code = 2;
      } else if ((rawEntry.getBytes()[0] & 128) == 128) {
        code = 3;
      } else if (rawEntry.isSecondary()) {
        code = 4;
      } else {
        code = 5;
      }
    } else {
      code = 5;
    }
    return code;
  }

  public static Map registerEcAlgorithms(org.bouncycastle.jcajce.provider.config.ConfigurableProvider configurableProvider,
                                     String key1, String className1, String key2, String className2) {
    // Both entries are registered with the same generalEcAttributes map, and that map is returned
    // as is.
    configurableProvider.addAlgorithm(key1, className1, org.bouncycastle.jcajce.provider.asymmetric.EC.generalEcAttributes);
    configurableProvider.addAlgorithm(key2, className2, org.bouncycastle.jcajce.provider.asymmetric.EC.generalEcAttributes);
    return org.bouncycastle.jcajce.provider.asymmetric.EC.generalEcAttributes;
  }
}
