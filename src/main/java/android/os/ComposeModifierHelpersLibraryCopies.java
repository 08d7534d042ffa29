package android.os;

import item.Item;
import resource.ResourceHost;

// Uncalled decompiled library internals moved out of ComposeModifierHelpers; not part of the build.
final class ComposeModifierHelpersLibraryCopies {
    /**
     * Searches from node.O().e through each layout node reached by y() and returns V(key) from the
     * first r1.f_2 whose K() reports I(key) as true. If no such node is found, the result is
     * key.a.invoke().
     */
    public static Object findModifierLocal(r1.f_2 node, r1.c_2 key) {
        if (!node.O().m) {
            throw new IllegalArgumentException("ModifierLocal accessed from an unattached node".toString());
        }
        if (!node.O().m) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        // The search starts at O().e, so node itself is never asked for the key.
        androidx.compose.ui.e_2.c_2 current = node.O().e;
        androidx.compose.ui.node.e_2 layoutNode = s1.h_2.f(node);
        while (layoutNode != null) {
            // 0x20 is the kind bit of modifier-local nodes
            if ((layoutNode.x.e.d & 0x20) != 0) {
                // current moves along e, so only entries from the start point onward are visited
                // for this layout node.
                for (; current != null; current = current.e) {
                    if ((current.c & 0x20) != 0) {
                        androidx.compose.ui.e_2.c_2 candidate = current;
                        n0.d_2 stack = null;
                        // This is a depth-first walk over delegates. Only entries with the 0x20
                        // bit are followed. An r1.f_2 candidate that lacks the key is dropped, and
                        // the next one is taken from the stack.
                        while (candidate != null) {
                            if (candidate instanceof r1.f_2) {
                                r1.f_2 localNode = (r1.f_2) candidate;
                                if (localNode.K().I(key)) {
                                    return localNode.K().V(key);
                                }
                            } else if ((candidate.c & 0x20) != 0 && candidate instanceof s1.i_2) {
                                androidx.compose.ui.e_2.c_2 delegate = ((s1.i_2) candidate).o;
                                int matches = 0;
                                // With exactly one matching delegate, it replaces candidate and
                                // the stack is never allocated. With two or more, all of them are
                                // pushed, including the first one held in candidate.
                                for (; delegate != null; delegate = delegate.f) {
                                    if ((delegate.c & 0x20) != 0) {
                                        // Example: delegates A (0x20), B (no bit), C (0x20). A
                                        // becomes candidate on the first match. When C matches, A
                                        // and then C are pushed and candidate is cleared.
                                        if (++matches == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new n0.d_2<>(new androidx.compose.ui.e_2.c_2[16]);
                                            }
                                            if (candidate != null) {
                                                stack.b(candidate);
                                                candidate = null;
                                            }
                                            stack.b(delegate);
                                        }
                                    }
                                }
                                // A single match is already in candidate, so the pop below is
                                // skipped.
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            // The inner loop ends once this yields null, including when no stack
                            // was ever created.
                            candidate = s1.h_2.b(stack);
                        }
                    }
                }
            }
            // For the next layout node, the search restarts at its x.d. If the node or x is null,
            // current becomes null and that node contributes nothing.
            layoutNode = layoutNode.y();
            if (layoutNode != null) {
                androidx.compose.ui.node.i_2 nodes = layoutNode.x;
                if (nodes != null) {
                    current = nodes.d;
                    continue;
                }
            }
            current = null;
        }
        // This is reached only when no visited node reported the key.
        return key.a.invoke();
    }

    /**
     * requireIntersecting, sortParam and obj are ignored, and true is always passed to q.
     */
    public static c1.e_2 intersectWith(q1.o_2 coordinates, q1.o_2 you, boolean requireIntersecting, int sortParam, Object obj) {
        return coordinates.q(you, true);
    }

    public static void applyTitleAndUnit(ResourceHost host, int resId, Item item, Boolean hasUnit, String unit) {
        item.setTitle(host.getString(resId));
        item.setHasUnit(hasUnit);
        item.setUnit(unit);
    }
}
