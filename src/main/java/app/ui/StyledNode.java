/*
 * Immutable description of a styled element. It holds a label, a list of child elements, an int
 * colour, optional background and border brushes, and float and int values for padding, border
 * width, corner radius, line limits and four margins. equals requires an exact class match and
 * compares every field. hashCode mixes the same fields through a 31-based chain. NodeMapper copies
 * these fields into BoxNode instances.
 */
package app.ui;

import android.os.TextFormatHelper;

import androidx.compose.ui.graphics.Brush;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StyledNode extends NodeBase {
    public final String label;
    public final List<NodeElement> children;
    public final int colorArgb;
    public final Brush backgroundBrush;
    public final float paddingStart;
    public final Brush borderBrush;
    public final float borderWidth;
    public final float cornerRadius;
    public final int maxLines;
    public final int minLines;
    public final float marginTop;
    public final float marginEnd;
    public final float marginBottom;
    public final float marginStart;

    /**
     * The DefaultConstructorMarker argument is not used, and every value is stored as given, with
     * no checks.
     */
    public StyledNode(String str, List list, int i, Brush brush, float f, Brush brush2, float f2, float f3, int i2, int i3, float f4, float f5, float f6, float f7, DefaultConstructorMarker defaultConstructorMarker) {
        this.label = str;
        this.children = list;
        this.colorArgb = i;
        this.backgroundBrush = brush;
        this.paddingStart = f;
        this.borderBrush = brush2;
        this.borderWidth = f2;
        this.cornerRadius = f3;
        this.maxLines = i2;
        this.minLines = i3;
        this.marginTop = f4;
        this.marginEnd = f5;
        this.marginBottom = f6;
        this.marginStart = f7;
    }

    public final int hashCode() {
        // The chain starts with the label, then the children, then the background brush. Null
        // brushes count as 0.
        int outerHash = (this.children.hashCode() + (this.label.hashCode() * 31)) * 31;
        Brush brush = this.backgroundBrush;
        Brush brush2 = this.borderBrush;
        // Read from the inside out, the hashFloat calls fold in paddingStart, then the border
        // brush, borderWidth, cornerRadius, maxLines, minLines and the four margins. colorArgb is
        // added last, with no multiplier.
        return TextFormatHelper.hashFloat(this.marginStart, TextFormatHelper.hashFloat(this.marginBottom, TextFormatHelper.hashFloat(this.marginEnd, TextFormatHelper.hashFloat(this.marginTop, (((TextFormatHelper.hashFloat(this.cornerRadius, TextFormatHelper.hashFloat(this.borderWidth, ((brush2 != null ? brush2.hashCode() : 0) + TextFormatHelper.hashFloat(this.paddingStart, ((brush != null ? brush.hashCode() : 0) + outerHash) * 31, 31)) * 31, 31), 31) + this.maxLines) * 31) + this.minLines) * 31, 31), 31), 31), 31) + this.colorArgb;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !StyledNode.class.equals(obj.getClass())) {
            return false;
        }
        StyledNode styledNode = (StyledNode) obj;
        // Float fields compare with ==, so a NaN value never equals itself, and 0.0 equals -0.0.
        return Intrinsics.areEqual(this.label, styledNode.label) && Intrinsics.areEqual(this.backgroundBrush, styledNode.backgroundBrush) && this.paddingStart == styledNode.paddingStart && Intrinsics.areEqual(this.borderBrush, styledNode.borderBrush) && this.borderWidth == styledNode.borderWidth && this.cornerRadius == styledNode.cornerRadius && this.maxLines == styledNode.maxLines && this.minLines == styledNode.minLines && this.marginTop == styledNode.marginTop && this.marginEnd == styledNode.marginEnd && this.marginBottom == styledNode.marginBottom && this.marginStart == styledNode.marginStart && this.colorArgb == styledNode.colorArgb && Intrinsics.areEqual(this.children, styledNode.children);
    }
}
