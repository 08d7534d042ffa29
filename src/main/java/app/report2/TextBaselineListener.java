/*
 * Works as an iText render listener that records the baseline y of each text chunk on a page and
 * keeps the smallest baseline and last line after each text block.
 */
package app.report2;

import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.ArrayList;

public final class TextBaselineListener implements RenderListener {
    public ArrayList lines = new ArrayList();
    public float minBaseline = 0.0F;
    public TextLine lastLine;

    public final void beginTextBlock() {
    }

    /**
     * lastLine is the most recent chunk overall, because lines is never cleared. Example:
     * baselines 700 then 650 leave minBaseline at 650.
     */
    public final void endTextBlock() {
        if (this.lines.size() > 0) {
            ArrayList lines = this.lines;
            TextLine line = (TextLine)lines.get(lines.size() - 1);
            this.lastLine = line;
            if (line != null) {
                // 0 means no baseline has been recorded yet
                this.minBaseline = this.minBaseline == 0.0F ? line.y : Math.min(line.y, this.minBaseline);
            }
        }

    }

    public final void renderImage(ImageRenderInfo info) {
    }

    /**
     * Each chunk adds one TextLine holding the y of its baseline's bounding box.
     */
    public final void renderText(TextRenderInfo info) {
        info.getText();
        com.itextpdf.awt.geom.Rectangle2D.Float bounds = info.getBaseline().getBoundingRectange();
        float x = bounds.x;
        float y = bounds.y;
        TextLine line = new TextLine(y);
        this.lines.add(line);
    }
}
