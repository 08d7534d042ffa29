package http;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.http.HttpMethod;
import app.http.ReturnType;
import app.http.SslConfig;
import logging.Logger2;
import logging.LoggerFactory;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs the online diagnostic service's HttpRequests (httpClient), and reads charsets from
 * content types.
 */
public final class HttpUtil {

    public static final Logger2 LOG = LoggerFactory.getLogger(HttpUtil.class.getName());
    public static final HttpUtil httpClient = new HttpUtil();

    private static final Pattern CHARSET = Pattern.compile("(?i)\\bcharset=\\s*(?:[\"'])?([^\\s,;\"']*)");

    private final OkHttpClient client = new OkHttpClient();

    /** A byte order mark found at the start of a body: its charset and how many bytes it takes. */
    public static final class BomInfo {
        public final String charset;
        public final int skipBytes;

        public BomInfo(String charset, int skipBytes) {
            this.charset = charset;
            this.skipBytes = skipBytes;
        }
    }

    /** The charset a Content-Type names, if this platform supports it. */
    public static String getCharsetFromContentType(String contentType) {
        if (contentType == null) {
            return null;
        }
        Matcher m = CHARSET.matcher(contentType);
        return m.find() ? validateCharset(m.group(1).trim().replace("charset=", "")) : null;
    }

    /** The charset name if supported (as given, else upper-cased), otherwise null. */
    public static String validateCharset(String charset) {
        if (charset == null || charset.isEmpty()) {
            return null;
        }
        charset = charset.trim().replaceAll("[\"']", "");
        try {
            if (Charset.isSupported(charset)) {
                return charset;
            }
            charset = charset.toUpperCase(Locale.ENGLISH);
            return Charset.isSupported(charset) ? charset : null;
        } catch (IllegalCharsetNameException e) {
            return null;
        }
    }

    /** Sends the request; the body comes back as the request's expectReturnType asks (text when the status is not 2xx). */
    public HttpResponse execute(HttpRequest request) throws IOException {
        OkHttpClient.Builder builder = client.newBuilder();
        if (request.connectTimeout >= 0) {
            builder.connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (request.readTimeout >= 0) {
            builder.readTimeout(request.readTimeout, TimeUnit.MILLISECONDS);
        }
        if (request.hostnameVerifier != null) {
            builder.hostnameVerifier(request.hostnameVerifier);
        }
        if (request.sslSocketFactory != null) {
            builder.sslSocketFactory(request.sslSocketFactory, SslConfig.TRUST_MANAGER);
        }
        Request.Builder call = new Request.Builder().url(request.url);
        String contentType = null;
        for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
            for (String value : header.getValue()) {
                call.addHeader(header.getKey(), value);
                if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                    contentType = value;
                }
            }
        }
        if (HttpMethod.GET.getName().equalsIgnoreCase(request.method)) {
            call.get();
        } else {
            byte[] body = request.body == null ? new byte[0] : request.body;
            call.method(request.method.toUpperCase(Locale.ENGLISH),
                    RequestBody.create(body, contentType == null ? null : MediaType.parse(contentType)));
        }
        try (Response reply = builder.build().newCall(call.build()).execute()) {
            String returnType = reply.isSuccessful() ? request.expectReturnType : ReturnType.TEXT.getHttpReturnType();
            HttpResponse response = new HttpResponse(reply.code(), returnType);
            response.setHeaders(reply.headers().toMultimap());
            ResponseBody body = reply.body();
            if (body == null || ReturnType.VOID.getHttpReturnType().equalsIgnoreCase(returnType)) {
                return response;
            }
            if (ReturnType.FILE.getHttpReturnType().equalsIgnoreCase(returnType)) {
                File file = new File(request.returnFilePath);
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                try (InputStream in = body.byteStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                response.setReturnValue(file);
            } else if (ReturnType.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(returnType)) {
                response.setReturnValue(body.bytes());
            } else if (ReturnType.INPUT_STREAM.getHttpReturnType().equalsIgnoreCase(returnType)) {
                response.setReturnValue(new ByteArrayInputStream(body.bytes()));
            } else {
                response.setReturnValue(body.string());
            }
            return response;
        }
    }
}
