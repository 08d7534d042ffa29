/*
 * Stamps an image onto the last page of an existing PDF, or onto a new page added after it, then
 * replaces the original file with the result and reports a status code. run parses the last page's
 * text with TextBaselineListener to find where the text ends and scales the image to at most 400
 * points wide. It then picks one of three placements: near the top of the page when no text line
 * was found, just below the last line when the image fits there, otherwise on a new page. A
 * PdfStamper writes to a sibling "_merge" file; on success the image and the original PDF are
 * deleted and the merged file is renamed to the original path. The code, 0 or -3, is posted
 * through the owner's Handler to the callback.
 */
package app.report2;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;

import app.dialog.MergeResultListener;
import app.device2.DeviceModelUtils;
import app.util2.CoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * Meant to run once per input: the image and the original PDF are deleted on success, so a second
 * run finds no input and ends in the failure branch.
 */
public final class PdfMergeTask implements Runnable {
    /**
     * Receives the result code; it is cast to MergeResultListener when the result is posted, so it
     * must implement that interface as well.
     */
    public final PdfUtils.MergeCallback callback;
    /**
     * Path of the image to stamp; the file is deleted after a successful merge.
     */
    public final String imagePath;
    /**
     * Supplies the Handler that delivers the result, and is passed to PdfUtils.deleteFile, which
     * rejects null.
     */
    public final PdfUtils owner;
    /**
     * Path of the PDF to stamp; after success the merged output takes over this path.
     */
    public final String pdfPath;

    public PdfMergeTask(PdfUtils owner, String pdfPath, String imagePath, PdfUtils.MergeCallback callback) {
        this.owner = owner;
        this.pdfPath = pdfPath;
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Every ".pdf" in the path becomes "_merge.pdf", so "/r/a.pdf" gives "/r/a_merge.pdf"; a
        // path without ".pdf" maps to itself, which the failure cleanup checks before deleting
        // anything.
        String mergedPdfPath = this.pdfPath.replace(".pdf", "_merge.pdf");
        String resultMessage = null;
        PdfReader reader = null;
        Document document = null;
        FileOutputStream os = null;
        int returnCode = 0;
        try {
            reader = new PdfReader(this.pdfPath);
            // Pages are numbered from 1, so the page count is also the last page's number; every
            // placement below is relative to this page.
            int pdfPageNumber = reader.getNumberOfPages();
            // The Document is only used to read page dimensions; the output is written by the
            // stamper.
            document = new Document(reader.getPageSize(pdfPageNumber));
            PdfReaderContentParser parser = new PdfReaderContentParser(reader);
            // Text positions are collected from the last page only; lastLine stays null when no
            // line was found.
            TextBaselineListener listener = parser.processContent(pdfPageNumber, new TextBaselineListener());
            float lastLineBaseline = 0.0f;
            boolean isEmpty = false;
            if (listener.lastLine != null) {
                lastLineBaseline = listener.lastLine.y;
                // On the special device model the listener's minBaseline replaces the last line's
                // y as the reference height.
                if (DeviceModelUtils.isSpecialModel()) {
                    lastLineBaseline = listener.minBaseline;
                }
            } else {
                isEmpty = true;
            }
            Image image = Image.getInstance(this.imagePath);
            // Width is capped at 400 points and otherwise kept, so 800 becomes 400 and 300 stays
            // 300.
            float imageWidth = image.getWidth() < 400.0f ? image.getWidth() : image.getWidth() < 400.0f ? image.getWidth() : 400.0f;
            // Height is scaled by the same factor to keep the aspect ratio, so an 800x600 image
            // becomes 400x300.
            float imageHeight = (image.getHeight() * imageWidth) / image.getWidth();
            image.scaleAbsolute(imageWidth, imageHeight);
            float pageWidth = document.getPageSize().getWidth();
            // Opening the stream creates or truncates the merged file; a failure from here on
            // leaves a partial file, which the catch block removes.
            os = new FileOutputStream(mergedPdfPath);
            PdfStamper stamper = new PdfStamper(reader, os);
            if (isEmpty) {
                // No text found on the last page: place the image at its top right
                float imageY = (document.getPageSize().getHeight() - imageHeight) - 36.0f;
                float imageX = 0.0f;
                // The image is right-aligned against the page edge; the special model shifts it
                // another 20 points left.
                float imageX2 = pageWidth - imageWidth;
                CoreUtils.logInfo("haizhi", "--特殊位置--imageX:" + imageX2 + "  imageY:" + imageY);
                if (DeviceModelUtils.isSpecialModel()) {
                    imageX = 20.0f;
                }
                image.setAbsolutePosition(imageX2 - imageX, imageY);
                image.setAlignment(5);
                PdfContentByte cb = stamper.getOverContent(pdfPageNumber);
                if (DeviceModelUtils.isSpecialModel()) {
                    // On the special model a white band from x 20 to pageWidth - 20, as tall as
                    // the image, is painted over the page content first, so the image sits on a
                    // blank strip; saveState and restoreState keep the white fill from carrying
                    // over.
                    cb.saveState();
                    cb.setColorFill(BaseColor.WHITE);
                    cb.rectangle(20.0f, imageY, pageWidth - 40.0f, imageHeight);
                    cb.fill();
                    cb.restoreState();
                }
                cb.addImage(image);
            } else {
                // The image's top edge goes 30 points below the reference baseline.
                float imageY2 = lastLineBaseline - 30.0f;
                // If that top is lower than the image height, the bottom edge would fall below y
                // 0: a baseline of 200 gives 170, which is less than 300, so a new page is used.
                if (imageY2 < imageHeight) {
                    // Not enough room below the last line: append a new page for the image
                    float pdfTopHeight = document.getPageSize().getHeight();
                    CoreUtils.logInfo("haizhi", "新开一页  PDF顶部的高度:" + pdfTopHeight);
                    // Adds a page after the last one, sized like page 1 including its rotation;
                    // the reader's page count then includes the new page, and the next line relies
                    // on that.
                    stamper.insertPage(reader.getNumberOfPages() + 1, reader.getPageSizeWithRotation(1));
                    PdfContentByte canvas = stamper.getOverContent(reader.getNumberOfPages());
                    float imageX3 = pageWidth - imageWidth;
                    float imageY3 = pdfTopHeight - imageHeight;
                    // Same top placement as the empty-text case, 36 points below the top, using
                    // the last original page's height.
                    float imageY5 = imageY3 - 36.0f;
                    CoreUtils.logInfo("haizhi", "--新增PDF页面放置图片位置--- imageX:" + imageX3 + " imageY:" + imageY5);
                    if (DeviceModelUtils.isSpecialModel()) {
                        // On the special model the whole new page is first filled light gray
                        // underneath, sized like the page before it, and then a white band is
                        // drawn behind the image as in the other branches.
                        PdfContentByte under = stamper.getUnderContent(reader.getNumberOfPages());
                        if (reader.getNumberOfPages() - 1 > 0) {
                            Rectangle pageSize = reader.getPageSize(reader.getNumberOfPages() - 1);
                            under.saveState();
                            under.setColorFill(new BaseColor(233, 233, 233));
                            under.rectangle(0.0f, 0.0f, pageSize.getWidth(), pageSize.getHeight());
                            under.fill();
                            under.restoreState();
                        }
                        canvas.saveState();
                        canvas.setColorFill(BaseColor.WHITE);
                        canvas.rectangle(20.0f, imageY5, pageWidth - 40.0f, imageHeight);
                        canvas.fill();
                        canvas.restoreState();
                    }
                    image.setAbsolutePosition(DeviceModelUtils.isSpecialModel() ? imageX3 - 20.0f : imageX3, imageY5);
                    image.setAlignment(5);
                    canvas.addImage(image);
                } else {
                    // The bottom edge is the top edge minus the image height: a baseline of 500
                    // with a 300-point image gives a top of 470 and a y of 170.
                    float imageY6 = (imageY2 - imageHeight) - 0.0f;
                    float imageX4 = 0.0f;
                    float imageX5 = pageWidth - imageWidth;
                    CoreUtils.logInfo("haizhi", "--图片放置PDF底部位置--imageX:" + imageX5 + "  imageY:" + imageY6);
                    if (DeviceModelUtils.isSpecialModel()) {
                        imageX4 = 20.0f;
                    }
                    image.setAbsolutePosition(imageX5 - imageX4, imageY6);
                    image.setAlignment(4);
                    PdfContentByte cb2 = stamper.getOverContent(pdfPageNumber);
                    if (DeviceModelUtils.isSpecialModel()) {
                        cb2.saveState();
                        cb2.setColorFill(BaseColor.WHITE);
                        cb2.rectangle(20.0f, imageY6, pageWidth - 40.0f, imageHeight);
                        cb2.fill();
                        cb2.restoreState();
                    }
                    cb2.addImage(image);
                }
            }
            // Closing the stamper writes the merged PDF into os, so it must come before os.close;
            // the reader is closed last.
            stamper.close();
            document.close();
            os.close();
            reader.close();
            // The image and the original PDF are removed before the rename so that the merged file
            // can take the original name; deleteFile returns false, without throwing, when a file
            // is already gone.
            PdfUtils.deleteFile(this.owner, this.imagePath);
            PdfUtils.deleteFile(this.owner, this.pdfPath);
            PdfUtils owner = this.owner;
            String fileCompletePath = this.pdfPath;
            Objects.requireNonNull(owner);
            File newFile = new File(mergedPdfPath);
            File originalFile = new File(fileCompletePath);
            // The rename happens only if the merged file exists; renameTo's result is not checked,
            // and "OK" is set either way.
            if (newFile.exists()) {
                newFile.renameTo(originalFile);
            }
            resultMessage = "OK";
            returnCode = 0;
        } catch (IOException | DocumentException e) {
            Throwable th = e;
            resultMessage = th.toString();
            th.printStackTrace();
            // -3 marks failure, and the message keeps the exception text.
            returnCode = -3;
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            if (reader != null) {
                reader.close();
            }
            // A partial merged file is removed while the original is still in place.
            if (os != null && !mergedPdfPath.equals(this.pdfPath) && new File(this.pdfPath).exists()) {
                new File(mergedPdfPath).delete();
            }
        }
        // The result is posted to the owner's Handler, so onMergeResult runs on the thread that
        // Handler is bound to; only the code is passed on.
        if (this.callback != null) {
            final int code = returnCode;
            final String message = resultMessage;
            this.owner.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((MergeResultListener) PdfMergeTask.this.callback).onMergeResult(code);
                }
            });
        }
    }
}
