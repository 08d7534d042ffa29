/*
 * Holds a shared map of decode hints and two helpers that turn a zxing Result into readable text.
 * fixTextEncoding is the entry point. Text that fits ISO-8859-1 is re-decoded as GB2312. Other
 * text is replaced by the output of decodeByteSegments when the result carries raw byte segments.
 * decodeByteSegments checks the byte structure of each raw segment by hand and decodes it as UTF-8
 * or GBK. The class keeps no state except the static hint map, which is filled once when the class
 * loads.
 */
package scanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for decoding barcode hints and the text of barcode results.
 */
public final class BarcodeResultDecoder {

    /**
     * Public, static and mutable, so a caller that changes this map changes the hints every other
     * user of this class sees.
     */
    public static final EnumMap hints;

    static {
        // Keyed by DecodeHintType, filled in this block and never reassigned afterwards.
        hints = new EnumMap(DecodeHintType.class);
        // Listing all these symbologies under POSSIBLE_FORMATS lets a reader that honours the hint
        // try each one.
        List possibleFormats = new ArrayList();
        possibleFormats.add(BarcodeFormat.AZTEC);
        possibleFormats.add(BarcodeFormat.CODABAR);
        possibleFormats.add(BarcodeFormat.CODE_39);
        possibleFormats.add(BarcodeFormat.CODE_93);
        possibleFormats.add(BarcodeFormat.CODE_128);
        possibleFormats.add(BarcodeFormat.DATA_MATRIX);
        possibleFormats.add(BarcodeFormat.EAN_8);
        possibleFormats.add(BarcodeFormat.EAN_13);
        possibleFormats.add(BarcodeFormat.ITF);
        possibleFormats.add(BarcodeFormat.MAXICODE);
        possibleFormats.add(BarcodeFormat.PDF_417);
        possibleFormats.add(BarcodeFormat.QR_CODE);
        possibleFormats.add(BarcodeFormat.RSS_14);
        possibleFormats.add(BarcodeFormat.RSS_EXPANDED);
        possibleFormats.add(BarcodeFormat.UPC_A);
        possibleFormats.add(BarcodeFormat.UPC_E);
        possibleFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possibleFormats);
        // Declares UTF-8 as the character set to assume for the encoded text.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * Each byte segment gets its own charset choice before the segments are joined, so one result
     * can mix UTF-8 and GBK segments.
     */
    public static String decodeByteSegments(Result result) {
        StringBuffer stringbuffer = new StringBuffer();
        // Without BYTE_SEGMENTS metadata the result is empty. Each segment is classified and
        // decoded on its own, then appended in order.
        Map metadata = result.getResultMetadata();
        List list = metadata == null ? null : (List) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
        if (list == null) {
            return stringbuffer.toString();
        }
        for (int i = 0; i < list.size(); i++) {
            byte[] bytesResource = (byte[]) list.get(i);

            // Calculate whether it is encoded in UTF8 or GBK. UTF8 shall be the first.
            boolean isUtf8 = true;
            try {
                int rawsize = bytesResource.length;
                for (int j = 0; j < rawsize; j++) {
                    byte b = bytesResource[j];
                    // A byte of the form 0xxxxxxx is ASCII and needs no continuation byte.
                    if ((b & 0x80) == 0) {
                        continue; // Single byte encoded, go to the next
                    }
                    // 110xxxxx starts a two-byte sequence, and the next byte must be a
                    // continuation 10xxxxxx. For example, C4 followed by E3 fails here because E3
                    // has bit 0x40 set, so that segment is read as GBK.
                    if ((b & 0xC0) == 0xC0 && (b & 0x20) == 0) {
                        if (++j >= rawsize || !((bytesResource[j] & 0x80) == 0x80 && (bytesResource[j] & 0x40) == 0)) {
                            isUtf8 = false;  // Not a valid UTF8 sequence
                            break;
                        }
                    } else if ((b & 0xE0) == 0xE0 && (b & 0x10) == 0) {
                        if (j + 2 >= rawsize || !((bytesResource[++j] & 0x80) == 0x80 && (bytesResource[j] & 0x40) == 0 && (bytesResource[++j] & 0x80) == 0x80 && (bytesResource[j] & 0x40) == 0)) {
                            isUtf8 = false; // Not a valid UTF8 sequence
                            break;
                        }
                    } else if ((b & 0xF0) == 0xF0 && (b & 0x8) == 0) {
                        if (j + 3 >= rawsize || !((bytesResource[++j] & 0x80) == 0x80 && (bytesResource[j] & 0x40) == 0 && (bytesResource[++j] & 0x80) == 0x80 && (bytesResource[j] & 0x40) == 0 && (bytesResource[++j] & 0x80) == 0x80 && (bytesResource[j] & 0x40) == 0)) {
                            isUtf8 = false; // Not a valid UTF8 sequence
                            break;
                        }
                    } else {
                        isUtf8 = false; // Not a valid UTF8 lead byte
                        break;
                    }
                }
                // The choice covers the whole segment: a single bad sequence sends all of its
                // bytes to GBK.
                stringbuffer.append(isUtf8 ? new String(bytesResource, "utf-8") : new String(bytesResource, "GBK"));
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                // Only this segment is dropped; later segments are still decoded and appended.
                unsupportedencodingexception.printStackTrace();
            }
        }
        return stringbuffer.toString();
    }

    /**
     * Returns text unchanged when neither branch applies, and returns "" if a charset name is
     * rejected with UnsupportedEncodingException.
     */
    public static String fixTextEncoding(String text, Result rawResult) {
        String retStr = text;
        String charsetISO = "ISO-8859-1";
        String charsetUTF8 = "utf-8";
        String charsetGB = "GB2312";

        try {
            // Text that fits ISO-8859-1 is re-read as GB2312, otherwise it is decoded from the raw byte segments.
            boolean isISO = Charset.forName(charsetISO).newEncoder().canEncode(text);
            boolean isUTF8 = Charset.forName(charsetUTF8).newEncoder().canEncode(text);
            if (isISO) {
                // Recovers the original bytes through ISO-8859-1, one byte per character, then
                // decodes those bytes as GB2312.
                retStr = new String(text.getBytes(charsetISO), charsetGB);
            } else if (isUTF8 && rawResult.getResultMetadata() != null
                    && rawResult.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS) != null) {
                // Reached for text with characters above U+00FF. When raw segments exist, they
                // take precedence over the text passed in.
                retStr = BarcodeResultDecoder.decodeByteSegments(rawResult);
            }
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            retStr = "";
        }

        return retStr;
    }

}
