package app.dos.url;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.diagnostic2.DiagnosticOnlineUrlBuilder;
import app.dos.AccessIdAndSignKeyInfo;
import app.dos.DosHttpRequest;
import app.http.HostMatcher;
import http.HttpRequest;
import model.FormItem;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import util.NumberUtil;
import util.StringUtil2;

/**
 * Turns a DOS HTTP request into the HTTP call the online diagnostic service expects: the signed
 * traditional url, headers, body and timeouts.
 */
public final class DosRequestPreprocessor {
    private DosRequestPreprocessor() {
    }

    /** Settles the request type and method that the parsed fields imply. */
    public static void preprocess(DosHttpRequest request) {
        request.requestType = request.getRequestType();
        request.method = request.getMethod();
    }

    public static HttpRequest buildHttpRequest(DosHttpRequest request, String protocolDomainPort, String trustHosts,
            String vciSn, String applicationId, String applicationVersionName, AccessIdAndSignKeyInfo keyInfo) {
        HttpRequest httpRequest = new HttpRequest();
        String ignoreItems = request.configs == null ? null : request.configs.get("xdosHttpTraditionalUrlIgnoreItems");
        httpRequest.url = DiagnosticOnlineUrlBuilder.getTraditionalUrl(keyInfo.signKey, protocolDomainPort,
                request.serviceCode, request.serviceName, request.serviceVersion, request.urlRelativePath, vciSn,
                keyInfo.accessId, applicationId, applicationVersionName, request.diagnosticSoftCodes,
                StringUtil2.nullToEmpty(request.diagnosticSoftVersions) + StringUtil2.nullToEmpty(request.diagnosticSoftVersionsSuffix),
                null, NumberUtil.parseLong(request.timestamp), request.urlParameters, ignoreItems);
        httpRequest.method = request.getMethod();
        if (request.headers != null) {
            for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
                httpRequest.headers.put(header.getKey(), new ArrayList<>(header.getValue()));
            }
        }
        if (!StringUtil2.isBlank(keyInfo.authorization) && HostMatcher.matchesHost(hostOf(httpRequest.url), trustHosts)) {
            List<String> authorization = new ArrayList<>();
            authorization.add(keyInfo.authorization);
            httpRequest.headers.put("Authorization", authorization);
        }
        RequestBody body = toRequestBody(request);
        if (body != null) {
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                httpRequest.body = buffer.readByteArray();
            } catch (IOException e) {
                throw new IllegalArgumentException("buildHttpRequest: body of " + request, e);
            }
            MediaType contentType = body.contentType();
            if (contentType != null) {
                List<String> type = new ArrayList<>();
                type.add(contentType.toString());
                httpRequest.headers.put("Content-Type", type);
            }
        }
        httpRequest.connectTimeout = request.connectTimeout;
        httpRequest.readTimeout = request.readTimeout;
        httpRequest.expectReturnType = request.expectReturnType;
        httpRequest.returnFilePath = request.returnFilePath;
        return httpRequest;
    }

    private static String hostOf(String url) {
        try {
            return new URI(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /** The request body as given, else the form: urlencoded for text only, multipart with any file. */
    private static RequestBody toRequestBody(DosHttpRequest request) {
        FormItem requestBody = request.requestBody;
        if (requestBody != null && requestBody.getValue() != null) {
            Object value = requestBody.getValue();
            MediaType octets = MediaType.parse("application/octet-stream");
            if (value instanceof File) {
                return RequestBody.create((File) value, octets);
            }
            if (value instanceof byte[]) {
                return RequestBody.create((byte[]) value, octets);
            }
            return RequestBody.create(String.valueOf(value).getBytes(StandardCharsets.UTF_8),
                    MediaType.parse("text/plain; charset=utf-8"));
        }
        List<FormItem> items = request.formItems;
        if (items == null || items.isEmpty()) {
            return null;
        }
        boolean hasFile = false;
        for (FormItem item : items) {
            hasFile |= item.getValue() instanceof File;
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
            for (FormItem item : items) {
                form.add(item.getName(), item.getValue() == null ? "" : String.valueOf(item.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (FormItem item : items) {
            if (item.getValue() instanceof File) {
                File file = (File) item.getValue();
                multipart.addFormDataPart(item.getName(), file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
            } else {
                multipart.addFormDataPart(item.getName(), item.getValue() == null ? "" : String.valueOf(item.getValue()));
            }
        }
        return multipart.build();
    }
}
