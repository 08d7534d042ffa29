/*
 * Immutable stroke style value holding width, miter limit, cap and join codes plus a path effect,
 * with value-based equality. The constructor resolves a bitmask of defaults before it assigns the
 * final fields. equals, hashCode and toString all read the same five fields, so two strokes that
 * compare equal also hash equal. Cap and join are integer codes that toString turns into readable
 * names.
 */
package app.draw;

import effects.ClientLock;

public final class Stroke extends DrawStyle {
    /**
     * Cap code: 0 prints as Butt, 1 as Round and 2 as Square; any other value is kept as given and
     * prints as Unknown.
     */
    public final int cap;
    /**
     * Join code: 0 prints as Miter, 1 as Round and 2 as Bevel; anything else prints as Unknown.
     */
    public final int join;
    /**
     * Always null in this class, so hashCode adds 0 for it and equals compares it null-safely.
     */
    public final ClientLock pathEffect = null;
    public final float width;
    public final float miter;

    // Each set bit in defaults replaces the matching parameter with its default value.
    public Stroke(float width, float miter, int cap, int join, int defaults) {
        // Example: defaults = 6 (bits 2 and 4) keeps the given width and join but forces miter to
        // 4.0 and cap to 0, which toString shows as Butt. defaults = 0 keeps all four arguments,
        // and bits above 8 have no effect.
        float strokeWidth = width;
        if ((defaults & 1) != 0) {
            strokeWidth = 0.0F;
        }

        if ((defaults & 2) != 0) {
            miter = 4.0F;
        }

        int strokeCap = cap;
        if ((defaults & 4) != 0) {
            strokeCap = 0;
        }

        int strokeJoin = join;
        if ((defaults & 8) != 0) {
            strokeJoin = 0;
        }

        this.width = strokeWidth;
        this.miter = miter;
        this.cap = strokeCap;
        this.join = strokeJoin;
    }

    /**
     * Folds in width bits, miter, cap, join and the path effect hash with multiplier 31, in the
     * same field order that equals checks; the miter step passes the running value and 31 to the
     * helper.
     */
    @Override
    public int hashCode() {
        return ((android.os.TextFormatHelper.hashFloat(this.miter, Float.floatToIntBits(this.width) * 31, 31) + this.cap) * 31 + this.join) * 31 + (this.pathEffect != null ? this.pathEffect.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Each code is matched in turn against 0, 1 and 2, and the first match picks the name; the
        // final branch gives Unknown. For example, cap 3 with join 1 prints cap=Unknown,
        // join=Round.
        boolean matches;
        if (this.cap == 0) {
            matches = true;
        } else {
            matches = false;
        }

        String capName;
        String joinName;
        if (matches) {
            capName = "Butt";
        } else {
            if (this.cap == 1) {
                matches = true;
            } else {
                matches = false;
            }

            if (matches) {
                capName = "Round";
            } else {
                if (this.cap == 2) {
                    matches = true;
                } else {
                    matches = false;
                }

                if (matches) {
                    capName = "Square";
                } else {
                    capName = "Unknown";
                }
            }
        }

        if (this.join == 0) {
            matches = true;
        } else {
            matches = false;
        }

        if (matches) {
            joinName = "Miter";
        } else {
            if (this.join == 1) {
                matches = true;
            } else {
                matches = false;
            }

            if (matches) {
                joinName = "Round";
            } else {
                if (this.join == 2) {
                    matches = true;
                } else {
                    matches = false;
                }

                if (matches) {
                    joinName = "Bevel";
                } else {
                    joinName = "Unknown";
                }
            }
        }

        StringBuilder builder = android.os.StringBuilderHelper.newBuilder("Stroke(width=");
        builder.append(this.width);
        builder.append(", miter=");
        builder.append(this.miter);
        builder.append(", cap=");
        builder.append(capName);
        builder.append(", join=");
        builder.append(joinName);
        builder.append(", pathEffect=");
        builder.append(this.pathEffect);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Any failed check returns false at once. Only passing every check reaches break compare,
     * which jumps to the final result = true. Because the class is final, the instanceof test
     * accepts only exact Stroke instances.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        compare:
        {
            boolean same = true;
            if (this == obj) {
                return true;
            } else {
                boolean matches = obj instanceof Stroke;
                result = false;
                if (!matches) {
                    return false;
                } else {
                    Stroke other = (Stroke) obj;
                    // Floats are compared with Float.compare, so NaN equals NaN while 0.0 and
                    // -0.0 compare unequal, matching the bit-based hashCode.
                    if (Float.compare(this.width, other.width) == 0) {
                        matches = true;
                    } else {
                        matches = false;
                    }

                    if (!matches) {
                        return false;
                    } else {
                        if (Float.compare(this.miter, other.miter) == 0) {
                            matches = true;
                        } else {
                            matches = false;
                        }

                        if (!matches) {
                            return false;
                        } else {
                            if (this.cap == other.cap) {
                                matches = same;
                            } else {
                                matches = false;
                            }

                            if (matches) {
                                if (this.join == other.join) {
                                    matches = same;
                                } else {
                                    matches = false;
                                }

                                // Intrinsics.areEqual treats two nulls as equal and otherwise
                                // calls equals, so a null path effect never throws here.
                                if (matches && kotlin.jvm.internal.Intrinsics.areEqual(this.pathEffect, other.pathEffect)) {
                                    break compare;
                                }
                            }

                            return result;
                        }
                    }
                }
            }
        }

        result = true;
        return result;
    }
}
