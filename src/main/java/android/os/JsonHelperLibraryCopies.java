package android.os;

import items.Item;
import java.util.LinkedList;
import n2.r_2;
import n2.s_2;

// Uncalled decompiled library internals moved out of JsonHelper; not part of the build.
final class JsonHelperLibraryCopies {
  public static Item addItemWithId(LinkedList list, Item item, int newId) {
    // The given item is added to the list. The returned item is a different, new one carrying
    // newId, and it is not added.
    list.add(item);
    Item newItem = new Item();
    newItem.setId(newId);
    return newItem;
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
}
