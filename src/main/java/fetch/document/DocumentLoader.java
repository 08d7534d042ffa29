/*
 * Fetches a URL with a GET request and parses the body into an OutputSettings document. The
 * charset is chosen in this order: a byte order mark, then the response's charset, then a meta tag
 * or XML declaration found by a provisional UTF-8 parse of the first bytes. The stream is marked
 * before that prefix is read and reset afterwards, so a second, full parse can reread it from the
 * start. The provisional document is returned only when it was decoded as UTF-8 and covered the
 * whole body. The response then records the charset used, is flagged as read, and has its stream
 * closed and cleared.
 */
package fetch.document;

import com.paypal.android.sdk.payments.e2_2;

import http.ConnectionRequest;
import http.ConnectionResponse;
import http.HttpUtil;
import parser.ErrorList;
import parser.Parser;
import parser.TreeBuilder;
import select.Collector;
import select.Evaluator;
import select.Selector;
import stream.ReadAheadStream;
import xml.Element;
import xml.Node;
import xml.OutputSettings;
import xml.XmlDeclaration;
import xml.XmlNode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;

public final class DocumentLoader {

    /**
     * Fetches the document at {@code uri} with a GET request and parses it,
     * detecting the charset from a byte order mark, the response or the document's meta tags.
     *
     * @param uri the URL to fetch.
     * @return the parsed fetched document
     */
    public static OutputSettings load(URL uri) throws IOException {

        ConnectionRequest m = new ConnectionRequest();
        new ConnectionResponse();
        m.url = uri;
        m.timeout = 5000;
        Method method = Method.GET;
        e2_2.n(method, "Method must not be null");
        m.method = method;
        ConnectionResponse response = ConnectionResponse.execute(m, null);

        e2_2.j(response.executed, "Request must be executed (with .execute(), .get(), or .post() before parsing response");
        // Buffered bytes take priority over the live stream, and wrapping them lets an
        // already-read response be parsed again.
        if (response.byteData != null) { // bytes have been read in to the buffer, parse that
            response.inputStream = new ByteArrayInputStream(response.byteData.array());
            response.inputRead = false; // ok to reparse if in bytes
        }
        e2_2.h(response.inputRead, "Input stream already read and parsed, cannot re-read.");

        InputStream inputStream = response.inputStream;
        String charsetName = response.charset;
        String baseUri = response.url.toExternalForm();
        // The parser is taken from the request that the response carries, cast back to
        // ConnectionRequest.
        Parser parser = ((ConnectionRequest) response.request).parser;

        OutputSettings doc;
        if (inputStream != null) {
            ReadAheadStream input = ReadAheadStream.wrap(inputStream, 0);
            String defaultCharset = "UTF-8";
            // The prefix holds at most max - 1 = 5119 bytes, one less than the mark limit of 5120.
            // The single extra read at fullyRead therefore still stays inside the mark, and reset
            // can succeed.
            int max = 5 * 1024;
            input.mark(max);
            InputStream bounded = ReadAheadStream.wrap(input, max - 1);

            byte[] buffer = new byte[max - 1];
            ByteArrayOutputStream bytesOS = new ByteArrayOutputStream(max - 1);
            int remaining = max - 1;
            int len;
            while ((len = bounded.read(buffer)) != -1) {
                // The copy is capped at remaining, so a read that returns more than is left only
                // contributes up to 5119 bytes in total.
                if (len >= remaining) {
                    bytesOS.write(buffer, 0, remaining);
                    break;
                } else {
                    remaining -= len;
                    bytesOS.write(buffer, 0, len);
                }
            }
            // Write buffer into ByteBuffer
            byte[] buf = bytesOS.toByteArray();
            ByteBuffer data = ByteBuffer.wrap(buf);

            // One more byte read from input after the prefix shows whether the body ended inside
            // it. reset then rewinds input to the mark so a full parse can start from the first
            // byte.
            boolean fullyRead = (input.read() == -1);
            input.reset();

            // look for BOM - overrides any detected charset
            data.mark();
            byte[] bom = new byte[4];
            // Bodies shorter than four bytes leave bom all zero, so none of the byte order mark
            // patterns below match.
            if (data.remaining() >= bom.length) {
                data.get(bom);
                data.rewind();
            }
            HttpUtil.BomInfo bomInfo = null;
            // UTF-32 is tested before UTF-16 because its little-endian mark FF FE 00 00 begins
            // with the UTF-16 little-endian mark FF FE.
            if (bom[0] == 0x00 && bom[1] == 0x00 && bom[2] == (byte) 0xFE && bom[3] == (byte) 0xFF || // BE
                    bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE && bom[2] == 0x00 && bom[3] == 0x00) { // LE
                bomInfo = new HttpUtil.BomInfo("UTF-32", 0);
            } else if (bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF || // BE
                    bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE) { // LE
                bomInfo = new HttpUtil.BomInfo("UTF-8".equals("") ? "" : "UTF-16", 0);
            } else if (bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF) {
                // Only the UTF-8 mark has skipBytes 3, which moves input past EF BB BF. For UTF-16
                // and UTF-32 nothing is skipped, so the mark is left in the stream for the
                // decoder.
                bomInfo = new HttpUtil.BomInfo("UTF-8", 3);
            }
            if (bomInfo != null) {
                charsetName = bomInfo.charset;
                input.skip(bomInfo.skipBytes);
            }

            if (charsetName == null) {
                // there was no byte order mark, so look to the meta tags
                doc = parser.parseInput(Charset.forName("UTF-8").decode(data).toString(), baseUri);
                e2_2.k("meta[http-equiv=content-type], meta[charset]");
                Evaluator evaluator = Selector.compile("meta[http-equiv=content-type], meta[charset]");
                e2_2.m(evaluator);
                Iterator<Element> elements = Collector.collect(evaluator, doc).iterator();
                String foundCharset = null; // if not found, will keep utf-8 as best attempt
                while (elements.hasNext()) {
                    Node meta = elements.next();
                    // Within one element, the http-equiv content type is read first and the
                    // charset attribute is only a fallback. The first element that yields a value
                    // ends the loop, so document order decides between several tags.
                    if (meta.hasAttr("http-equiv"))
                        foundCharset = HttpUtil.getCharsetFromContentType(meta.attr("content"));
                    if (foundCharset == null && meta.hasAttr("charset"))
                        foundCharset = meta.attr("charset");
                    if (foundCharset != null)
                        break;
                }
                // look for <?xml encoding='ISO-8859-1'?>
                if (foundCharset == null && doc.childNodeSize() > 0 && doc.childNode(0) instanceof XmlDeclaration) {
                    XmlNode prolog = (XmlDeclaration) doc.childNode(0);
                    if (prolog.nodeName().equals("xml"))
                        foundCharset = prolog.attr("encoding");
                }
                foundCharset = HttpUtil.validateCharset(foundCharset);
                // Example: meta charset utf-8 on a 3000-byte body keeps the provisional document.
                // The same tag on a 10000-byte body sets doc to null, so the whole stream is
                // parsed.
                if (foundCharset == null || foundCharset.equalsIgnoreCase("UTF-8")) {
                    if (!fullyRead) {
                        doc = null;
                    }
                } else { // need to re-decode
                    // Quotes are stripped, so a declared value of 'ISO-8859-1' becomes ISO-8859-1
                    // before it is used to decode.
                    charsetName = foundCharset.trim().replaceAll("[\"']", "");
                    doc = null;
                }
            } else { // specified by content type header
                e2_2.l(charsetName, "Must set charset arg to character set of file to parse. Set to null to attempt to detect from HTML");
                // A charset that came from the response or from a byte order mark always forces
                // the full parse from the reset stream.
                doc = null;
            }
            if (doc == null) {
                if (charsetName != null) {
                    // When no charset was found, the full parse falls back to UTF-8.
                    defaultCharset = charsetName;
                }
                try {
                    BufferedReader bufReader = new BufferedReader(new InputStreamReader(input, defaultCharset), 32768);
                    // The full parse does not track errors, because the parser's error list is
                    // replaced with a no-tracking one before the tree builder starts.
                    ErrorList errors = parser.errors = ErrorList.noTracking();
                    TreeBuilder treeBuilder = parser.treeBuilder;
                    treeBuilder.initialise(bufReader, baseUri, errors, parser.settings);
                    treeBuilder.runParser();
                    doc = treeBuilder.document;
                } catch (IOException e) {
                    try {
                        input.close();
                    } finally {
                        inputStream.close();
                    }
                    throw e;
                }
                // A document from the full parse records the charset it was actually decoded with.
                doc.syntax.charset = Charset.forName(defaultCharset);
            }
            input.close();
        } else { // empty body
            // A response with no stream yields an empty document that holds only the base URI.
            doc = new OutputSettings(baseUri);
        }
        response.charset = doc.syntax.charset.name(); // so we don't re-look at bom even if not used
        response.inputRead = true;

        // The stream is closed and set to null here whatever happened above. Close errors are
        // ignored because the document is already built.
        InputStream inputStream2 = response.inputStream;
        if (inputStream2 != null) {
            try {
                inputStream2.close();
            } catch (IOException ignored) {
            } finally {
                response.inputStream = null;
            }
        }

        return doc;
    }
}
