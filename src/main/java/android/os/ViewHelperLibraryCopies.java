package android.os;

import androidx.recyclerview.widget.RecyclerView;
import keyed.Keyed;

// Uncalled decompiled library internals moved out of ViewHelper; not part of the build.
final class ViewHelperLibraryCopies {
  public static String appendViewValue(RecyclerView rv, StringBuilder sb) {
    sb.append(rv.y());
    return sb.toString();
  }

  public static int hashCombine(Keyed key, int offset, int hashSeed) {
    // int arithmetic wraps silently on overflow.
    return (key.hashCode() + offset) * hashSeed;
  }
}
