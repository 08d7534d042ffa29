/*
 * Describes one outgoing Dos HTTP request as public mutable fields, with helpers that append
 * headers, URL parameters and form items. toJson serializes the whole description by hand into a
 * JSON string. The constructor fills in defaults: GET, timeouts of -1, a fresh timestamp, an
 * Accept-Encoding gzip header and the URL_JAVA request type. getRequestType and getMethod derive
 * their results from requestBody and formItems and write them back into requestType and method.
 * toJson calls both, so serializing also updates those two fields. Set the body and form items
 * before reading the method, the type or the JSON, because those reads depend on them.
 */
package app.dos;

import android.os.LogTextHelper;
import android.os.ResourceHelper;

import app.common.CommonUtils;
import app.http.FormItemType;
import app.http.HttpMethod;
import app.http.ReturnType;

import model.FormItem;
import app.model.KeyValuePair;

import app.util.Base64Util;

import request.RequestType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DosHttpRequest {

    /** 请求的相对路径 */
    public String urlRelativePath;

    /** 建立网络连接超时时间 */
    public int connectTimeout;

    /** 读取网络数据超时时间 */
    public int readTimeout;

    /** 服务代码 */
    public String serviceCode;

    /** 服务名称 */
    public String serviceName;

    /** 服务版本 */
    public String serviceVersion;

    /** 诊断支持的软件代码列表 */
    public String diagnosticSoftCodes;

    /** 诊断支持的软件版本或者是软件版本的生效时间列表 */
    public String diagnosticSoftVersions;

    /** 诊断软件版本后缀 */
    public String diagnosticSoftVersionsSuffix;

    /** 访问时间戳 */
    public String timestamp;

    /** 配置项 */
    public ConcurrentHashMap<String, String> configs;

    /** HTTP 访问方法 */
    public String method;
    /** HTTP 访问url参数 */
    public ArrayList<KeyValuePair<String,String>> urlParameters;
    /** HTTP 请求头 */
    public ConcurrentHashMap<String,List<String>> headers;

    public String requestType;
    /** request body,可能没有值 */
    public FormItem requestBody;
    /** form表单内容 */
    public ArrayList<FormItem> formItems;

    /** 用户期望的网络返回结果类型 */
    public String expectReturnType;
    /** 接收到的返回结果保存路径 */
    public String returnFilePath;

    /**
     * Timeouts start at -1 and change only through their setters. diagnosticSoftCodes starts as
     * the text of its own field name rather than as an empty string.
     */
    public DosHttpRequest() {
        this.method = HttpMethod.GET.getName();
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.diagnosticSoftCodes = "diagnosticSoftCodes";
        this.diagnosticSoftVersions = "";
        this.diagnosticSoftVersionsSuffix = "";
        // The timestamp is taken once, when the object is built, as the decimal count of
        // milliseconds since the epoch; nothing in this class refreshes it.
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.configs = new ConcurrentHashMap<>();
        this.urlParameters = new ArrayList<>();
        // Each header name maps to a list of values so that addHeaders can add several values
        // under one name. The Accept-Encoding entry is present from the start.
        final ConcurrentHashMap<String, List<String>> map = new ConcurrentHashMap<>();
        // accept gzip-encoded responses
        map.put("Accept-Encoding", ResourceHelper.singletonList("gzip"));
        this.headers = map;
        this.requestType = RequestType.URL_JAVA.getRequestType();
        this.formItems = new ArrayList<>();
        // By default the caller expects the response as text; returnFilePath stays null until
        // assigned.
        this.expectReturnType = ReturnType.TEXT.getHttpReturnType();
    }

    public final void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public final void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public final void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public final void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public final void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * @return the method
     */
    public final String getMethod() {
        // formItemCount is -1 for a null list, which fails the >= 1 test below just as an empty
        // list does.
        final int formItemCount = this.formItems == null ? -1 : this.formItems.size();
        // Any method other than POST (compared ignoring case, and including null) becomes "POST"
        // when a body object exists, at least one form item exists, or the request type is
        // FormPost or BodyPost. A non-null requestBody is enough here even if its value is null,
        // while getRequestType ignores such a body. Calling getRequestType here can also rewrite
        // requestType. Example: GET with one form item becomes POST.
        if (!HttpMethod.POST.getName().equalsIgnoreCase(this.method)) {
            //  不是"post"
            if (this.requestBody != null || formItemCount >= 1 || "FormPost".equalsIgnoreCase(this.getRequestType())
                || "BodyPost".equalsIgnoreCase(this.getRequestType())) {
                //  有requestBody或者form表单,请求以"post"为准
                this.method = "POST";
            }
        }
        // A null method reaches this point only when none of the POST conditions held, and it is
        // reset to GET, so this method never returns null.
        if (this.method == null) {
            this.method = HttpMethod.GET.getName();
        }
        return this.method;
    }

    @Override
    public final String toString() {
        // Reads the method and requestType fields directly instead of through the getters, so
        // unlike toJson it changes nothing. The proxy, SSL and local address entries are fixed
        // "null" text.
        return new StringBuilder(256)
            .append("DosHttpRequest [")
            .append("diagnosticOnlineUrlFeature=").append("DiagnosticOnline").append(", ")
            .append("method=").append(this.method).append(", ")
            .append("connectTimeout=").append(this.connectTimeout).append(", ")
            .append("readTimeout=").append(this.readTimeout).append(", ")
            .append("serviceCode=").append(this.serviceCode).append("")
            .append(this.serviceName).append(", ")
            .append("serviceVersion=").append(this.serviceVersion).append(", ")
            .append("urlRelatviePath=").append(this.urlRelativePath).append(", ")
            .append("diagnosticSoftCodes=").append(this.diagnosticSoftCodes).append(", ")
            .append("diagnosticSoftVersions=").append(this.diagnosticSoftVersions).append("")
            .append(this.diagnosticSoftVersionsSuffix).append(", ")
            .append("timestamp=").append(this.timestamp).append(", ")
            .append("configs=").append(this.configs).append(", ")
            .append("urlParameters=").append(this.urlParameters).append(", ")
            .append("headers=").append(this.headers).append(", ")
            .append("requestType=").append(this.requestType).append(", ")
            .append("requestBody=").append(this.requestBody).append(", ")
            .append("formItems=").append(this.formItems).append(", ")
            .append("expectReturnType=").append(this.expectReturnType).append(", ")
            .append("returnFilePath=").append(this.returnFilePath).append(", ")
            .append("proxyInfo=").append("null").append(", ")
            .append("sslSocketFactory=").append("null").append(", ")
            .append("sslContext=").append("null").append(", ")
            .append("hostnameVerifier=").append("null").append(", ")
            .append("localAddress=").append("null")
            .append("]")
            .toString();
    }

    /**
     * 根据请求内容确定请求类型
     */
    public final String getRequestType() {
        if (this.requestBody != null && this.requestBody.getValue() != null) {
            this.requestType = RequestType.BODY_POST.getRequestType();
        }
        else if (this.formItems != null && this.formItems.size() >= 1) {
            this.requestType = RequestType.FORM_POST.getRequestType();
        }
        else if (RequestType.toDosRequestTypeEnum(this.requestType) == null) {
            this.requestType = RequestType.URL_JAVA.getRequestType();
        }
        return this.requestType;
    }

    /**
     * 设置formItem表单内容
     */
    public final void setFormItems(final List<FormItem> formItems) {
        // The argument must be non-null. An empty list is ignored and keeps the current items,
        // while a non-empty list replaces all of them in the given order.
        if (!formItems.isEmpty()) {
            this.formItems.clear();
            this.formItems.addAll(formItems);
        }
    }

    /**
     * 添加一个文本类型的表单项
     */
    public final void addTextFormItem(final String name, final String value) {
        // Appends without checking the name, so adding the same name twice produces two entries,
        // each of type "text".
        this.formItems.add(new FormItem("text", name, value));
    }

    /**
     * 添加请求头, 空值跳过, 已有的值不重复添加
     */
    public final void addHeaders(final Map<String, String> headers) {
        // The headers argument must be non-null; an empty map returns at once without touching the
        // stored headers.
        if (headers.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            // Null or empty values are skipped before any list is created, so they never leave an
            // empty list under their name.
            if (value == null || value.isEmpty()) {
                continue;
            }
            // Names are matched exactly, case included, so "accept-encoding" gets its own list
            // next to the default "Accept-Encoding".
            List<String> valueList = this.headers.get(key);
            if (valueList == null) {
                valueList = new ArrayList<String>();
                this.headers.put(key, valueList);
            }
            // Values already present under a name (by equals) are not added again, so adding the
            // same value twice keeps one entry.
            if (!valueList.contains(value)) {
                valueList.add(value);
            }
        }
    }

    /**
     * 添加一个url参数
     */
    public final void addUrlParameter(final String name, final String value) {
        // Parameters keep their insertion order and duplicates are allowed; toJson writes them as
        // an array of key/value objects in that order.
        this.urlParameters.add(new KeyValuePair<String, String>(name, value));
    }

    public final String toJson() {
        // The JSON is built in a fixed field order. Every section ends with a comma except the
        // final proxyInfo, and most string values go through CommonUtils.appendQuotedString.
        final StringBuilder builder = new StringBuilder(200);
        builder.append("{");
        // diagnosticOnlineUrlFeature
        {
            builder.append("\"diagnosticOnlineUrlFeature\":");
            CommonUtils.appendQuotedString(builder, "DiagnosticOnline");
            builder.append(",");
        }
        // method, connectTimeout, readTimeout, serviceCode, serviceVersion, urlRelatviePath, diagnosticSoftCodes, diagnosticSoftVersions, timestamp
        {
            // method
            builder.append("\"method\":");
            // This uses getMethod rather than the field, so serializing can change method to POST
            // or GET as a side effect.
            CommonUtils.appendQuotedString(builder, this.getMethod());
            builder.append(",");
            // connectTimeout
            builder.append("\"connectTimeout\":");
            // The timeouts are written through appendQuotedString as text from String.valueOf, for
            // example "-1", rather than as bare numbers.
            CommonUtils.appendQuotedString(builder, String.valueOf(this.connectTimeout));
            builder.append(",");
            // readTimeout
            builder.append("\"readTimeout\":");
            CommonUtils.appendQuotedString(builder, String.valueOf(this.readTimeout));
            builder.append(",");
            // serviceCode, [serviceName]
            builder.append("\"serviceCode\":");
            CommonUtils.appendQuotedString(builder, this.serviceCode);
            builder.append(",");
            builder.append("");
            CommonUtils.appendQuotedString(builder, this.serviceName);
            builder.append(",");
            // serviceVersion
            builder.append("\"serviceVersion\":");
            CommonUtils.appendQuotedString(builder, this.serviceVersion);
            builder.append(",");
            // urlRelatviePath
            builder.append("\"urlRelatviePath\":");
            CommonUtils.appendQuotedString(builder, this.urlRelativePath);
            builder.append(",");
            // diagnosticSoftCodes
            builder.append("\"diagnosticSoftCodes\":");
            CommonUtils.appendQuotedString(builder, this.diagnosticSoftCodes);
            builder.append(",");
            // diagnosticSoftVersions
            builder.append("\"diagnosticSoftVersions\":");
            CommonUtils.appendQuotedString(builder, this.diagnosticSoftVersions);
            builder.append(",");
            // diagnosticSoftVersionsSuffix
            builder.append("");
            CommonUtils.appendQuotedString(builder, this.diagnosticSoftVersionsSuffix);
            builder.append(",");
            // timestamp
            builder.append("\"timestamp\":");
            CommonUtils.appendQuotedString(builder, this.timestamp);
            builder.append(",");
        }
        // configs
        {
            // size is -1 for a null map, so a null configs and an empty configs both produce an
            // empty object.
            final int size = this.configs == null ? -1 : this.configs.size();
            builder.append("\"configs\":{");
            int index = -1;
            if (size >= 1) {
                for (Map.Entry<String, String> entry : this.configs.entrySet()) {
                    // index counts entries already written, so a comma goes before every entry
                    // except the first.
                    index++;
                    if (index >= 1) {
                        builder.append(",");
                    }
                    builder.append("\"");
                    // Only the config value goes through appendQuotedString; the key is placed
                    // between the quotes as it is.
                    builder.append(entry.getKey());
                    builder.append("\":");
                    CommonUtils.appendQuotedString(builder, entry.getValue());
                }
            }
            builder.append("},");
        }
        // url parameters
        {
            // As with configs, a null list gives an empty array. Indexing by position follows the
            // list's insertion order.
            final int size = this.urlParameters == null ? -1 : this.urlParameters.size();
            builder.append("\"urlParameters\":[");
            if (size >= 1) {
                for (int i = 0; i < size; i++) {
                    final KeyValuePair<String, String> keyValuePair = this.urlParameters.get(i);
                    if (i != 0) {
                        builder.append(",");
                    }
                    builder.append("{")
                        .append("\"key").append("\":");
                    CommonUtils.appendQuotedString(builder, keyValuePair.getKey());
                    builder.append(",").append("\"value").append("\":");
                    CommonUtils.appendQuotedString(builder, keyValuePair.getValue());
                    builder.append("}");
                }
            }
            builder.append("],");
        }
        // headers
        {
            final int size = this.headers == null ? -1 : this.headers.size();
            builder.append("\"headers\":{");
            int index = -1;
            if (size >= 1) {
                for (Map.Entry<String, List<String>> nameValuesEntry : this.headers.entrySet()) {
                    final List<String> values = nameValuesEntry.getValue();
                    // A header name with a null or empty value list is skipped before index
                    // advances, so the commas stay correct. For example, A:[] and B:[x] write only
                    // "B":["x"].
                    final int length = values == null ? -1 : values.size();
                    if (length <= 0) {
                        continue;
                    }
                    index++;
                    if (index != 0) {
                        builder.append(",");
                    }
                    builder.append("\"");
                    builder.append(nameValuesEntry.getKey());
                    builder.append("\":[");
                    for (int i = 0; i < length; i++) {
                        final String value = values.get(i);
                        if (i != 0) {
                            builder.append(",");
                        }
                        builder.append("\"");
                        // Header values are escaped with escapeJsonString and wrapped in quotes
                        // here, not through appendQuotedString.
                        builder.append(CommonUtils.escapeJsonString(value));
                        builder.append("\"");
                    }
                    builder.append("]");
                }
            }
            builder.append("},");
        }
        // requestType
        {
            builder.append("\"requestType\":");
            // Calls getRequestType, which can rewrite requestType before it is written.
            CommonUtils.appendQuotedString(builder, this.getRequestType());
            builder.append(",");
        }
        // requestBody
        {
            FormItem requestBody = this.requestBody;
            builder.append("\"requestBody\":");
            // A body whose value is null is written as JSON null, consistent with getRequestType,
            // which ignores such a body.
            if (requestBody == null || requestBody.getValue() == null) {
                builder.append("null");
            }
            else {
                // In every supported branch below, the written type is set from the value's class
                // rather than taken from the item.
                String formItemType = requestBody.getType();
                final String name = requestBody.getName();
                final Object value = requestBody.getValue();
                String formValue;
                if (value instanceof String) {
                    formItemType = FormItemType.TEXT.getHttpFormItemType();
                    formValue = (String) value;
                }
                else if (value instanceof File) {
                    formItemType = FormItemType.FILE.getHttpFormItemType();
                    final File file = (File) value;
                    // A File body is written as its absolute path, not its contents.
                    formValue = file.getAbsolutePath();
                }
                else if (value instanceof byte[]) {
                    formItemType = ReturnType.BYTE_ARR.getHttpReturnType();
                    final byte[] byteData = (byte[]) value;
                    // A byte array is written as Base64 text, tagged with the BYTE_ARR return type
                    // name.
                    formValue = Base64Util.encode(byteData, "");
                }
                else if (value instanceof Byte[]) {
                    formItemType = ReturnType.BYTE_ARR.getHttpReturnType();
                    final Byte[] byteData = (Byte[]) value;
                    // 拆箱, null元素按0处理
                    final int length = byteData == null ? 0 : byteData.length;
                    final byte[] byteData2 = new byte[length];
                    for (int i = 0; i < length; i++) {
                        // Null elements of a Byte[] become 0 before encoding, so {1, null, 3}
                        // encodes the bytes 1, 0, 3.
                        byteData2[i] = byteData[i] == null ? (byte) 0 : byteData[i].byteValue();
                    }
                    formValue = Base64Util.encode(byteData2, "");
                }
                else {
                    // Any other value class stops serialization with IllegalArgumentException, and
                    // no partial JSON is returned.
                    throw new IllegalArgumentException(LogTextHelper.appendClassName(FormItem.class, new StringBuilder("requestBody Type Unsupported: "), ". The Supported List: [String,byte[],Byte[],File]"));
                }
                builder.append("{")
                    .append("\"type").append("\":");
                CommonUtils.appendQuotedString(builder, formItemType);
                builder.append(",").append("\"name").append("\":");
                CommonUtils.appendQuotedString(builder, name);
                builder.append(",").append("\"value").append("\":");
                CommonUtils.appendQuotedString(builder, formValue);
                builder.append("}");
            }
            builder.append(",");
        }
        // formItems
        {
            final int size = this.formItems == null ? -1 : this.formItems.size();
            builder.append("\"formItems\":[");
            int index = -1;
            if (size >= 1) {
                for (int i = 0; i < size; i++) {
                    final FormItem formItem = this.formItems.get(i);
                    String formItemType = formItem.getType();
                    final String name = formItem.getName();
                    final Object value = formItem.getValue();
                    // Items with a null value are skipped before index advances, so commas
                    // separate only the items actually written.
                    if (value == null) {
                        continue;
                    }
                    index++;
                    if (index != 0) {
                        builder.append(",");
                    }
                    String formValue;
                    // Only File values get a new type (FILE) and become an absolute path. Any
                    // other value must be a String, since it is cast directly, and it keeps the
                    // item's own type.
                    if (value instanceof File) {
                        formItemType = FormItemType.FILE.getHttpFormItemType();
                        final File file = (File) formItem.getValue();
                        formValue = file.getAbsolutePath();
                    }
                    else {
                        formValue = (String) value;
                    }
                    builder.append("{")
                        .append("\"type").append("\":");
                    CommonUtils.appendQuotedString(builder, formItemType);
                    builder.append(",").append("\"name").append("\":");
                    CommonUtils.appendQuotedString(builder, name);
                    builder.append(",").append("\"value").append("\":");
                    CommonUtils.appendQuotedString(builder, formValue);
                    builder.append("}");
                }
            }
            builder.append("],");
        }
        // expectReturnType
        {
            builder.append("\"expectReturnType\":");
            CommonUtils.appendQuotedString(builder, this.expectReturnType);
            builder.append(",");
        }
        // returnFilePath
        {
            builder.append("\"returnFilePath\":");
            CommonUtils.appendQuotedString(builder, this.returnFilePath);
            builder.append(",");
        }
        // proxyInfo
        {
            // proxyInfo is written as null every time, and as the last member it takes no trailing
            // comma.
            builder.append("\"proxyInfo\":");
            builder.append("null");
        }
        // end
        builder.append("}");
        return builder.toString();
    }
}
